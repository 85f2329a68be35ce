/*
 * Wraps Glide requests that cache both source and transformed images on disk; the into(view)
 * variants load asynchronously, while loadBitmap blocks until the image is ready.
 */
package com.pritetia.kotlinbase.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.pritetia.kotlinbase.widgets.GlideRoundTransform
import java.util.concurrent.ExecutionException

object GlideUtils {
    fun load(context: Context?, view: ImageView?, url:String?) {
        // The nullable parameters are forced with !!, so a null context or view throws
        // NullPointerException before any request starts.
        Glide.with(context!!).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view!!)
    }

    fun loadRounded(context: Context?, view: ImageView?, url:String?) {
        Glide.with(context!!).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GlideRoundTransform(context))
                .into(view!!)
    }

    /**
     * placeholder is a drawable resource id shown until the image arrives.
     */
    fun load(context: Context?, view: ImageView?, url:String?, placeholder: Int) {
        Glide.with(context!!).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .into(view!!)
    }

    fun loadBitmap(context: Context?, url: String?): Bitmap? {
        try {
            // get() blocks the caller until decoding ends, so this must run off the main thread;
            // SIZE_ORIGINAL keeps the source dimensions, and a load failure or interruption ends
            // in null.
            return Glide.with(context!!).asBitmap().load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }
}
