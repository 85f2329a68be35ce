package com.pritetia.kotlinbase.app

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.pritetia.kotlinbase.util.BASE_URL
import com.pritetia.kotlinbase.util.DEFAULT_BASE_URL
import com.pritetia.kotlinbase.util.MyUtils
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

/**
 * Sets up utilcode (which also tracks the open activities) and RxHttp: the base address is read
 * from SPUtils on each request, and every request carries the stored token unless it turns
 * assembly off.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        RxHttpPlugins.init(OkHttpClient.Builder().build())
            .setBaseUrl { SPUtils.getInstance().getString(BASE_URL, DEFAULT_BASE_URL) }
            .setOnParamAssembly { it.addHeader("token", MyUtils.token) }
    }

    companion object {
        /**
         * Ends the app by finishing every open activity.
         */
        @JvmStatic
        fun exitApp() = ActivityUtils.finishAllActivities()
    }
}
