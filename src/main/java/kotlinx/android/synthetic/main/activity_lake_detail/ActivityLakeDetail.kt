/*
 * Each property calls findViewById on the receiving activity at every read, keeping no cache, and
 * gives the result its declared view type.
 */
package kotlinx.android.synthetic.main.activity_lake_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pritetia.kotlinbase.R

// Views of layout activity_lake_detail the code uses, as the synthetic-views plugin makes them.
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_name2: TextView get() = findViewById(R.id.tv_name2)
val Activity.tv_bianjie: TextView get() = findViewById(R.id.tv_bianjie)
val Activity.tv_area: TextView get() = findViewById(R.id.tv_area)
val Activity.tv_addr: TextView get() = findViewById(R.id.tv_addr)
val Activity.tv_subject: TextView get() = findViewById(R.id.tv_subject)
/**
 * v_level is declared as a plain View, so only View members are reachable through it.
 */
val Activity.v_level: View get() = findViewById(R.id.v_level)
val Activity.tv_level: TextView get() = findViewById(R.id.tv_level)
