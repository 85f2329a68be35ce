/*
 * Looks up, on each read, activity_monitor's views on the calling activity: two parallel groups of
 * three PowerSpinnerViews and one SurfaceView, with the second group's properties and ids ending
 * in 2.
 */
package kotlinx.android.synthetic.main.activity_monitor

import android.app.Activity
import android.view.SurfaceView
import com.pritetia.kotlinbase.R
import com.skydoves.powerspinner.PowerSpinnerView

// Views of layout activity_monitor the code uses, as the synthetic-views plugin makes them.
val Activity.spi_hehu: PowerSpinnerView get() = findViewById(R.id.spi_hehu)
val Activity.spi_gate: PowerSpinnerView get() = findViewById(R.id.spi_gate)
val Activity.spi_jiekou: PowerSpinnerView get() = findViewById(R.id.spi_jiekou)
/**
 * Tab1Fragment's properties reach the same two surface ids, but through a fragment's view.
 */
val Activity.surface_preview_play_1: SurfaceView get() = findViewById(R.id.surface_preview_play_1)
val Activity.spi_hehu2: PowerSpinnerView get() = findViewById(R.id.spi_hehu2)
val Activity.spi_gate2: PowerSpinnerView get() = findViewById(R.id.spi_gate2)
val Activity.spi_jiekou2: PowerSpinnerView get() = findViewById(R.id.spi_jiekou2)
val Activity.surface_preview_play_2: SurfaceView get() = findViewById(R.id.surface_preview_play_2)
