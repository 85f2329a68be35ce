/*
 * Fragment versions of the lookups: every read calls requireView, so reading a property while the
 * fragment has no view throws IllegalStateException rather than returning null; rulerView is typed
 * as the app's RulerView.
 */
package kotlinx.android.synthetic.main.tab1_fragment

import android.view.SurfaceView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.widgets.RulerView

// Views of layout tab1_fragment the code uses, as the synthetic-views plugin makes them.
val Fragment.surface_preview_play_1: SurfaceView get() = requireView().findViewById(R.id.surface_preview_play_1)
val Fragment.surface_preview_play_2: SurfaceView get() = requireView().findViewById(R.id.surface_preview_play_2)
val Fragment.tv_real_kaidu: TextView get() = requireView().findViewById(R.id.tv_real_kaidu)
val Fragment.tv_set: TextView get() = requireView().findViewById(R.id.tv_set)
val Fragment.rulerView: RulerView get() = requireView().findViewById(R.id.rulerView)
