package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.widget.FrameLayout
import com.pritetia.kotlinbase.R

// Views of layout activity_web the code uses, as the synthetic-views plugin makes them.
val Activity.container: FrameLayout get() = findViewById(R.id.container)
