/*
 * Looks up, on each read, activity_sensor_detail's views on the calling activity: the TextViews
 * tv_station_name and tv_date, a container, ten numbered EditTexts and a Button.
 */
package kotlinx.android.synthetic.main.activity_sensor_detail

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import com.pritetia.kotlinbase.R

// Views of layout activity_sensor_detail the code uses, as the synthetic-views plugin makes them.
val Activity.tv_station_name: TextView get() = findViewById(R.id.tv_station_name)
val Activity.tv_date: TextView get() = findViewById(R.id.tv_date)
/**
 * ll_container is declared as a GridLayout, so GridLayout members are reachable without a cast.
 */
val Activity.ll_container: GridLayout get() = findViewById(R.id.ll_container)
/**
 * edt_1 to edt_10 are separate properties, each bound to the id with the same number; there is no
 * indexed access.
 */
val Activity.edt_1: EditText get() = findViewById(R.id.edt_1)
val Activity.edt_2: EditText get() = findViewById(R.id.edt_2)
val Activity.edt_3: EditText get() = findViewById(R.id.edt_3)
val Activity.edt_4: EditText get() = findViewById(R.id.edt_4)
val Activity.edt_5: EditText get() = findViewById(R.id.edt_5)
val Activity.edt_6: EditText get() = findViewById(R.id.edt_6)
val Activity.edt_7: EditText get() = findViewById(R.id.edt_7)
val Activity.edt_8: EditText get() = findViewById(R.id.edt_8)
val Activity.edt_9: EditText get() = findViewById(R.id.edt_9)
val Activity.edt_10: EditText get() = findViewById(R.id.edt_10)
val Activity.btn_ok: Button get() = findViewById(R.id.btn_ok)
