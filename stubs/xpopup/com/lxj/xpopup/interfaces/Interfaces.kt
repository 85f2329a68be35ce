// Stand-in for the XPopup library (not served by any registry): its listener and image-loader interfaces.
package com.lxj.xpopup.interfaces

import android.content.Context
import android.widget.ImageView
import java.io.File

/** Called when a confirm popup's confirm button is pressed. */
interface OnConfirmListener {
    fun onConfirm()
}

/** Loads the image viewer's picture into its ImageView. */
interface XPopupImageLoader {
    fun loadImage(position: Int, url: Any, imageView: ImageView)
    fun getImageFile(context: Context, uri: Any): File?
}
