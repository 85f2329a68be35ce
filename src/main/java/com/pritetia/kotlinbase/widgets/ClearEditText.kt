package com.pritetia.kotlinbase.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The layouts' text field (plain EditText behaviour).
 */
class ClearEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
