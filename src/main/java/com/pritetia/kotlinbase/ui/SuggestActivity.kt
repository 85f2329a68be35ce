/*
 * Collects feedback text and up to three images picked through Matisse once storage permissions
 * are granted. Picked URIs build up in picList, and refreshView redraws three fixed slots from
 * that list after each pick or delete, so list order decides which slot shows which image. Tapping
 * a slot image opens an XPopup viewer that loads the file path through the nested ImageLoader.
 * Confirming checks only that the text is non-empty, shows a toast and closes the screen.
 */
package com.pritetia.kotlinbase.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.ImageView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.util.GlideUtils
import com.pritetia.kotlinbase.util.RxPermissionsUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.android.synthetic.main.activity_suggest.*
import java.io.File

class SuggestActivity : BaseActivity() {

    private val REQUEST_CODE_CHOOSE = 1001
    /**
     * Holds the chosen image URIs in slot order; refreshView, the delete handlers and the preview
     * handlers all read it by fixed index.
     */
    var picList: MutableList<Uri> = mutableListOf()

    override fun getLayout(): Int = R.layout.activity_suggest

    override fun initEventAndData() {

    }

    @OnClick(R.id.btn_pic)
    fun picSelect() {
        RxPermissionsUtil.requestPermission(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            // Three is the cap, so a full list shows a toast instead of opening the picker.
            if (picList.size == 3) {
                ToastUtils.showShort("最多上传3张图片")
            } else {

                Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(3 - picList.size)//最多共3张
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                    .thumbnailScale(0.85f)//缩放比例
                    .imageEngine(GlideEngine())//使用的图片加载引擎
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the list unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainResult(data)
            // New URIs are appended after the existing ones, so earlier picks keep their slots.
            picList.addAll(result)
            refreshView()
        }
    }

    /**
     * Each slot is filled from its list index and made visible; slots past the list are hidden.
     */
    private fun refreshView() {
        // Hiding all three first is what hides a slot emptied by a delete.
        listOf(rl_1, rl_2, rl_3).forEach { it.visibility = View.GONE }
        picList.forEachIndexed { index, uri ->
            when (index) {
                0 -> {
                    // Glide gets a file path converted from the content URI rather than the URI
                    // itself.
                    GlideUtils.load(this, iv_1, UriUtils.uri2File(uri).absolutePath)
                    rl_1.visibility = View.VISIBLE
                }
                1 -> {
                    GlideUtils.load(this, iv_2, UriUtils.uri2File(uri).absolutePath)
                    rl_2.visibility = View.VISIBLE
                }
                2 -> {
                    GlideUtils.load(this, iv_3, UriUtils.uri2File(uri).absolutePath)
                    rl_3.visibility = View.VISIBLE
                }

            }
        }
    }

    @OnClick(R.id.ib_1)
    fun delIb1() {
        // Each delete handler removes by fixed index; the later images move up a slot.
        picList.removeAt(0)
        refreshView()
    }

    @OnClick(R.id.ib_2)
    fun delIb2() {
        picList.removeAt(1)
        refreshView()
    }

    @OnClick(R.id.ib_3)
    fun delIb3() {
        picList.removeAt(2)
        refreshView()
    }

    @OnClick(R.id.iv_1)
    fun iv1View() {
        // The preview uses the same URI-to-path conversion as the slot and passes iv_1 as the
        // viewer's source view.
        XPopup.Builder(mContext)
            .asImageViewer(iv_1, UriUtils.uri2File(picList[0]).absolutePath, ImageLoader())
            .show()
    }

    @OnClick(R.id.iv_2)
    fun iv2View() {
        XPopup.Builder(mContext)
            .asImageViewer(iv_2, UriUtils.uri2File(picList[1]).absolutePath, ImageLoader())
            .show()
    }

    @OnClick(R.id.iv_3)
    fun iv3View() {
        XPopup.Builder(mContext)
            .asImageViewer(iv_3, UriUtils.uri2File(picList[2]).absolutePath, ImageLoader())
            .show()
    }

    @OnClick(R.id.tv_confirm)
    fun confirm() {
        // Only emptiness is checked, so text made only of spaces passes.
        if (edt_suggest.text.toString().isEmpty()) {
            ToastUtils.showShort("请填写内容")
        } else {
            ToastUtils.showShort("提交成功")
            finish()
        }
    }

    /**
     * Gives the XPopup viewer its loading: loadImage draws into a view at full size, and
     * getImageFile fetches the image as a file through Glide.
     */
    class ImageLoader : XPopupImageLoader {
        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            //按原始尺寸加载图片
            Glide.with(imageView).load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .override(Target.SIZE_ORIGINAL)
                ).into(imageView)
        }

        override fun getImageFile(context: Context, uri: Any): File? {
            try {
                // submit().get() blocks the calling thread until the download ends; any failure is
                // printed and the method returns null.
                return Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

}
