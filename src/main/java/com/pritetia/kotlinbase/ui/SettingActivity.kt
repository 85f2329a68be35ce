/*
 * Lets the user pick a storage directory and remembers its absolute path in SPUtils under SP_PATH,
 * showing it in tv_path. btnSelect asks for storage permissions and opens the system
 * directory-tree picker with request code 1. onActivityResult turns the returned tree URI into a
 * file path and stores it. When that conversion fails, both the view and the stored value fall
 * back to DEFAULT_PATH.
 */
package com.pritetia.kotlinbase.ui

import android.Manifest
import android.app.Activity
import android.content.Intent

import androidx.documentfile.provider.DocumentFile

import butterknife.OnClick

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.util.RxPermissionsUtil

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    // Preference key shared by the read in initEventAndData and both writes in onActivityResult.
    final val SP_PATH = "sppath"
    // Shown when nothing has been stored yet, and stored when path conversion fails.
    final val DEFAULT_PATH = "/storage/emulated/0/"

    override fun getLayout(): Int = R.layout.activity_setting

    override fun initEventAndData() {
        tv_path.setText(SPUtils.getInstance().getString(SP_PATH, DEFAULT_PATH))
    }

    @OnClick(R.id.btn_select)
    fun btnSelect() {
        RxPermissionsUtil.requestPermission(
            this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            try {
                // This throws when no installed app handles ACTION_OPEN_DOCUMENT_TREE; the catch
                // turns that into a toast.
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1)
            } catch (e: Exception) {
                ToastUtils.showShort("请先安装文件管理器")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code 1 is the directory picker started in btnSelect
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            var uri = data!!.data
            if (uri != null) {
                var file = DocumentFile.fromTreeUri(this, uri)
                // A tree URI that does not resolve to a directory is rejected, and the stored path
                // stays as it was.
                if (file?.isDirectory!! == false) {
                    ToastUtils.showShort("请选择正确的目录")
                } else {
                    try {
                        // uri2File can throw for URIs it cannot map to a real file; the catch
                        // below handles that.
                        var filePath = UriUtils.uri2File(
                            file?.uri!!
                        ).getAbsolutePath();

                        tv_path.setText(filePath)
                        SPUtils.getInstance().put(SP_PATH, filePath)
                    } catch (e: Exception) {
                        // The view and the preference are reset together so the shown path always
                        // matches the saved one.
                        tv_path.setText(DEFAULT_PATH)
                        LogUtils.e("路径选择出现异常,已设置默认路径")
                        SPUtils.getInstance().put(SP_PATH, DEFAULT_PATH)
                    }
                }
            }
        }
        // Runs for every result, including request codes this class does not handle.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
