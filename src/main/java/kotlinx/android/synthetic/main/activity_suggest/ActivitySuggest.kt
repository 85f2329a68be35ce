/*
 * Looks up, on each read, activity_suggest's views on the calling activity: the EditText
 * edt_suggest and three numbered pairs, where each rl_N is a FrameLayout and iv_N the ImageView
 * with the same number.
 */
package kotlinx.android.synthetic.main.activity_suggest

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.pritetia.kotlinbase.R

// Views of layout activity_suggest the code uses, as the synthetic-views plugin makes them.
val Activity.edt_suggest: EditText get() = findViewById(R.id.edt_suggest)
val Activity.rl_1: FrameLayout get() = findViewById(R.id.rl_1)
val Activity.iv_1: ImageView get() = findViewById(R.id.iv_1)
val Activity.rl_2: FrameLayout get() = findViewById(R.id.rl_2)
val Activity.iv_2: ImageView get() = findViewById(R.id.iv_2)
val Activity.rl_3: FrameLayout get() = findViewById(R.id.rl_3)
val Activity.iv_3: ImageView get() = findViewById(R.id.iv_3)
