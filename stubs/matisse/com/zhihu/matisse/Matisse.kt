// Stand-in for the Matisse library (not served by any registry): hands an image choice to the
// system's picker and reads the picked Uris back from its result.
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zhihu.matisse.engine.impl.GlideEngine
import java.util.EnumSet

class Matisse private constructor(private val activity: Activity) {
    fun choose(mimeTypes: Set<MimeType>) = SelectionCreator(activity, mimeTypes)

    companion object {
        /** maxSelectable of the last picker opened; the system picker cannot cap the count itself. */
        internal var maxSelectable = Int.MAX_VALUE

        @JvmStatic
        fun from(activity: Activity) = Matisse(activity)

        /** The picked Uris (several in clipData, one in data), at most maxSelectable of them. */
        @JvmStatic
        fun obtainResult(data: Intent?): List<Uri> {
            val clip = data?.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
            return uris.take(maxSelectable)
        }
    }
}

enum class MimeType(private val mimeTypeName: String) {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    override fun toString() = mimeTypeName

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.allOf(MimeType::class.java)
    }
}

/** The picker's settings; the ones the system picker has no use for are only kept. */
class SelectionCreator internal constructor(private val activity: Activity, val mimeTypes: Set<MimeType>) {
    var countable = false; private set
    var maxSelectable = 1; private set
    var orientation = -1; private set
    var thumbnailScale = 0.5f; private set
    var showPreview = true; private set
    var imageEngine: GlideEngine? = null; private set

    fun countable(countable: Boolean) = apply { this.countable = countable }

    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }

    fun restrictOrientation(orientation: Int) = apply { this.orientation = orientation }

    fun thumbnailScale(scale: Float) = apply { thumbnailScale = scale }

    fun imageEngine(engine: GlideEngine) = apply { imageEngine = engine }

    fun showPreview(showPreview: Boolean) = apply { this.showPreview = showPreview }

    /** Opens the system's image picker (several images when maxSelectable > 1) for [requestCode]. */
    fun forResult(requestCode: Int) {
        Matisse.maxSelectable = maxSelectable
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.toString() }.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        activity.startActivityForResult(intent, requestCode)
    }
}
