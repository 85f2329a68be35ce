// Stand-in for the RxHttp library (not served by any registry): building a request (GET with query
// values, POST with one JSON object) against the base address set in RxHttpPlugins.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.IAwait
import rxhttp.RxHttpPlugins
import rxhttp.toParser
import rxhttp.wrapper.parse.Parser

/** The request being built: path, headers and added values. */
class Param(val path: String, val isJson: Boolean) {
    val headers = Headers.Builder()
    val values = LinkedHashMap<String, Any?>()

    fun addHeader(key: String, value: String) = apply { headers.add(key, value) }
}

class RxHttp private constructor(val param: Param) {
    private var assembly = true

    fun add(key: String, value: Any?) = apply { param.values[key] = value }
    fun addAll(json: String?) = apply {
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { param.values[it.key] = it.value }
    }
    fun setAssemblyEnabled(enabled: Boolean) = apply { assembly = enabled }

    fun newCall(): Call {
        if (assembly) RxHttpPlugins.onParamAssembly(param)
        // The base address is always prefixed here; RxHttp itself uses a path that already starts
        // with http as the full address.
        val url = (RxHttpPlugins.baseUrl().trimEnd('/') + "/" + param.path.trimStart('/')).toHttpUrl()
        val b = Request.Builder().headers(param.headers.build())
        if (param.isJson) b.url(url).post(gson.toJson(param.values).toRequestBody(JSON))
        else b.url(url.newBuilder().apply { param.values.forEach { (k, v) -> addQueryParameter(k, v?.toString()) } }.build())
        return RxHttpPlugins.client.newCall(b.build())
    }

    fun <T> toParser(parser: Parser<T>): IAwait<T> = newCall().toParser(parser)

    companion object {
        private val gson = Gson()
        private val JSON = "application/json; charset=utf-8".toMediaType()
        fun get(path: String) = RxHttp(Param(path, false))
        fun postJson(path: String) = RxHttp(Param(path, true))
    }
}
