/*
 * Groups a row View with its Int tag, the tv_id TextView, the up and down EditTexts and ib_del.
 */
package com.pritetia.kotlinbase.bean

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

data class UDViewBean(
    var udView: View,
    var tag:Int,
    var tv_id:TextView,
    var edt_up: EditText,
    var edt_down: EditText,
    var ib_del: ImageButton
){

}
