package com.pritetia.kotlinbase.pages

import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.pritetia.kotlinbase.AppTest
import com.pritetia.kotlinbase.util.TOKEN
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Posts [json] to the server as the stored token's user; the answer's data. */
fun post(path: String, json: String) = OkHttpClient().newCall(
    Request.Builder().url("http://127.0.0.1:${AppTest.server.port()}/$path").header("token", SPUtils.getInstance().getString(TOKEN))
        .post(json.toRequestBody("application/json".toMediaType())).build()
).execute().body!!.string().let { JsonParser.parseString(it).asJsonObject["data"] }

/** Pull-to-refresh: runs the layout's refresh listener (autoRefresh's animation never reaches it here). */
fun SmartRefreshLayout.pull() = (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener")
    .apply { isAccessible = true }.get(this) as OnRefreshListener).onRefresh(this)
