package kotlinx.android.synthetic.main.activity_history

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.pritetia.kotlinbase.R

// Views of layout activity_history the code uses, as the synthetic-views plugin makes them.
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
