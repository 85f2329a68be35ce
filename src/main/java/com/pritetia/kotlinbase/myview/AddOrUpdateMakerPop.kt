/*
 * A centered XPopup dialog for adding or editing a map marker. Given only a position, it creates a
 * new entry; given a Marker, it prefills title and description from the marker's title and
 * snippet. On confirm it requires both fields to be non-empty, posts them with the position to the
 * save-or-update endpoint, then posts an AddMakerEvent on EventBus and dismisses. A latLng or a
 * marker must be supplied, because the request dereferences mLatLng with !!.
 */
package com.pritetia.kotlinbase.myview

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.event.AddMakerEvent
import com.pritetia.kotlinbase.event.Position
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.widgets.ClearEditText
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

//创建传入上下文的Pop
class AddOrUpdateMakerPop(context: Activity, latLng: LatLng? = null, marker: Marker? = null) :
    CenterPopupView(context) {
    private var mContext: Activity = context
    var mLatLng: LatLng? = latLng
    var mMarker: Marker? = marker

    /**
     * With no latLng passed, the position falls back to the marker's own position; with neither
     * argument, mLatLng stays null.
     */
    init {
        if (latLng == null) {
            mLatLng = marker?.position
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_add_maker
    }

    /**
     * Caps the dialog at 85% of the window height; for example, a 1600 px window gives a 1360 px
     * maximum.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * .85f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // The fields are prefilled only in edit mode, that is, when a marker was given.
        if (mMarker != null) {
            findViewById<ClearEditText>(R.id.edt_title).setText(mMarker?.title.toString())
            findViewById<EditText>(R.id.edt_desc).setText(mMarker?.snippet.toString())
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            var title = findViewById<ClearEditText>(R.id.edt_title).text.toString()
            var desc = findViewById<EditText>(R.id.edt_desc).text.toString()
            // Each empty field ends the click and shows an error on that field. The title is
            // checked before the description, so only the first empty field is flagged.
            if (title.isEmpty()) {
                findViewById<ClearEditText>(R.id.edt_title).run {
                    requestFocus()
                    setError("请填写标题")
                }
                return@setOnClickListener
            }
            if (desc.isEmpty()) {
                findViewById<EditText>(R.id.edt_desc).run {
                    requestFocus()
                    setError("请填写描述")
                }
                return@setOnClickListener
            }
            RxHttpScope().launch {

                // The id is the marker's period, or empty when adding. The text fields are read
                // again here and hold the same values that were just validated.
                RxHttp.postJson("/phone/wlsl/tab/saveOrUpdate")
                    .add("id", mMarker?.period ?: "")
                    .add(
                        "tabName",
                        findViewById<ClearEditText>(R.id.edt_title).text.toString()
                    )
                    .add(
                        "tabRemark",
                        findViewById<EditText>(R.id.edt_desc).text.toString()
                    )
                    .add(
                        "position",
                        Position(
                            mLatLng!!.longitude,
                            mLatLng!!.latitude
                        ).toString()
                    )
                    .add(
                        "tabImg"
                        , ""
                    )
                    .add(
                        "layerTreeId", "0"
                    )
                    .toParser(object : MyRxhttpResponseParser<Any>() {})
                    .await()
                // Posted only after the await returns. The event carries the validated title and
                // desc plus the original marker, which is null when adding.
                EventBus.getDefault()
                    .post(AddMakerEvent(title, desc, mMarker))

                dismiss()


            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
    }
}
