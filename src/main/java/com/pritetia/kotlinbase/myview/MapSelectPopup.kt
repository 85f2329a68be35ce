/*
 * Attached popup that switches an AMap between normal and satellite display. It remembers the
 * choice in SPUtils under the key ditutype, with 1 for normal and 2 for satellite. onCreate first
 * highlights the stored choice, which defaults to 1 when nothing is saved. It then wires both rows
 * so that a tap moves the highlight, saves the value, sets the map type and closes the popup after
 * 300 ms. mMap may be null, in which case only the highlight and the stored value change.
 */
package com.pritetia.kotlinbase.myview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.maps2d.AMap
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.HorizontalAttachPopupView
import com.pritetia.kotlinbase.R

class MapSelectPopup(context: Context, var mMap: AMap?) : HorizontalAttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_attach_type
    }

    override fun onCreate() {
        super.onCreate()
        // Any stored value other than 1, not just 2, marks the satellite row as selected.
        if (SPUtils.getInstance().getInt(ditutype, 1) == 1) {
            findViewById<TextView>(R.id.tv_vector).setTextColor(resources.getColor(R.color.app_blue))
            findViewById<TextView>(R.id.tv_3d).setTextColor(resources.getColor(R.color.text_shallow_black))
            findViewById<ImageView>(R.id.rb_vector_bg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.rb_3d_bg).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_3d).setTextColor(resources.getColor(R.color.app_blue))
            findViewById<TextView>(R.id.tv_vector).setTextColor(resources.getColor(R.color.text_shallow_black))
            findViewById<ImageView>(R.id.rb_3d_bg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.rb_vector_bg).visibility = View.GONE
        }
        findViewById<ConstraintLayout>(R.id.cl_vector).setOnClickListener {
            findViewById<TextView>(R.id.tv_vector).setTextColor(resources.getColor(R.color.app_blue))
            findViewById<TextView>(R.id.tv_3d).setTextColor(resources.getColor(R.color.text_shallow_black))
            findViewById<ImageView>(R.id.rb_vector_bg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.rb_3d_bg).visibility = View.GONE
            // The value is saved before the map changes, so the choice persists even when mMap is
            // null.
            SPUtils.getInstance().put(ditutype, 1)
            mMap?.mapType = AMap.MAP_TYPE_NORMAL
            delayDismiss(300)
        }
        findViewById<ConstraintLayout>(R.id.cl_3d).setOnClickListener {
            findViewById<TextView>(R.id.tv_3d).setTextColor(resources.getColor(R.color.app_blue))
            findViewById<TextView>(R.id.tv_vector).setTextColor(resources.getColor(R.color.text_shallow_black))
            findViewById<ImageView>(R.id.rb_3d_bg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.rb_vector_bg).visibility = View.GONE
            SPUtils.getInstance().put(ditutype, 2)
            mMap?.mapType = AMap.MAP_TYPE_SATELLITE
            delayDismiss(300)
        }
    }

    companion object {
        /**
         * The same key is used for reading and writing, so renaming it drops every previously
         * saved choice back to the default of 1.
         */
        const val ditutype = "ditutype"
    }
}
