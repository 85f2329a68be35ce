/*
 * Bundles a view, an integer tag and four widgets into one mutable data-class record.
 */
package com.pritetia.kotlinbase.bean

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

data class QsdViewBean(var qsdView: View, var tag: Int, var tv_id:TextView, var edt_lng:EditText, var edt_lat:EditText, var ib_del:ImageButton)
