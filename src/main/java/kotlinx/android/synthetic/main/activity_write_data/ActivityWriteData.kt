package kotlinx.android.synthetic.main.activity_write_data

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.pritetia.kotlinbase.R
import com.skydoves.powerspinner.PowerSpinnerView

// Views of layout activity_write_data the code uses, as the synthetic-views plugin makes them.
val Activity.spi_hehu: PowerSpinnerView get() = findViewById(R.id.spi_hehu)
val Activity.spi_gate: PowerSpinnerView get() = findViewById(R.id.spi_gate)
val Activity.spi_date: TextView get() = findViewById(R.id.spi_date)
val Activity.edt_water_height: EditText get() = findViewById(R.id.edt_water_height)
val Activity.edt_rain: EditText get() = findViewById(R.id.edt_rain)
