/*
 * Requests runtime permissions through RxPermissions and turns the combined result into callbacks;
 * the second overload replaces the denial callback with a fixed toast.
 */
package com.pritetia.kotlinbase.util

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions3.RxPermissions

object RxPermissionsUtil {
    /**
     * onGranted runs only when every requested permission is granted. onDenied runs if any one is
     * denied.
     */
    fun requestPermission(
            context: FragmentActivity,
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
    ) {
        val rxPermissions = RxPermissions(context)
        // request emits one combined boolean, so exactly one of the two callbacks runs per result.
        rxPermissions.request(*permissions).subscribe { granted ->
            if (granted) {
                onGranted.invoke()
            } else {
                onDenied.invoke()
            }
        }
    }

    fun requestPermission(
            context: FragmentActivity,
            permissions: Array<String>,
            onGranted: () -> Unit
    ) {
        val rxPermissions = RxPermissions(context)
        rxPermissions.request(*permissions).subscribe { granted ->
            if (granted) {
                onGranted.invoke()
            } else {
                // The toast asks the user to grant access to the image library, so this overload
                // suits only that request.
                ToastUtils.showShort("无法打开图片资源库, 请先授予权限")
            }
        }
    }
}
