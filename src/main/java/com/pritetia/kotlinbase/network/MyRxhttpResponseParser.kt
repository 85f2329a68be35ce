package com.pritetia.kotlinbase.network

import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Response
import rxhttp.IAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.TypeParser

/**
 * Parses the server's envelope {"code","msg","data"}: answers data as T (the type argument the
 * subclass gives); a code other than 200 throws with the server's msg.
 */
abstract class MyRxhttpResponseParser<T> : TypeParser<T>() {
    override fun onParse(response: Response): T {
        val json = JsonParser.parseString(response.body!!.string()).asJsonObject
        if (json.get("code")?.asInt != 200) throw IllegalStateException(json.get("msg")?.asString ?: "HTTP ${response.code}")
        return gson.fromJson(json.get("data"), type)
    }

    companion object {
        val gson = Gson()
    }
}

/** The request's answer parsed by MyRxhttpResponseParser<T>. */
inline fun <reified T> RxHttp.toResponse(): IAwait<T> = toParser(object : MyRxhttpResponseParser<T>() {})
