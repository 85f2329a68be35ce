package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.TextView
import com.pritetia.kotlinbase.R

// Views of layout activity_setting the code uses, as the synthetic-views plugin makes them.
val Activity.tv_path: TextView get() = findViewById(R.id.tv_path)
