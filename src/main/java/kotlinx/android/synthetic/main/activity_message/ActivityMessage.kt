package kotlinx.android.synthetic.main.activity_message

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pritetia.kotlinbase.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// Views of layout activity_message the code uses, as the synthetic-views plugin makes them.
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.rv_msg: RecyclerView get() = findViewById(R.id.rv_msg)
