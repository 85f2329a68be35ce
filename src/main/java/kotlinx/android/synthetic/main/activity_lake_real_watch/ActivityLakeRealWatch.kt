package kotlinx.android.synthetic.main.activity_lake_real_watch

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.widgets.ClearEditText

// Views of layout activity_lake_real_watch the code uses, as the synthetic-views plugin makes them.
val Activity.edt_query: ClearEditText get() = findViewById(R.id.edt_query)
val Activity.rv_lake_real: RecyclerView get() = findViewById(R.id.rv_lake_real)
