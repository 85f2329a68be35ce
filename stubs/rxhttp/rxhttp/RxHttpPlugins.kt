// Stand-in for the RxHttp library (not served by any registry): set-up, the awaitable answer and
// running a call; written from the app's callers, the HTTP work done by OkHttp.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser

/** Global set-up: the client, the base address (read per request) and the per-request assembly. */
object RxHttpPlugins {
    lateinit var client: OkHttpClient
    var baseUrl: () -> String = { "" }
    var onParamAssembly: (Param) -> Unit = {}

    fun init(client: OkHttpClient) = apply { this.client = client }
    fun setBaseUrl(provider: () -> String) = apply { baseUrl = provider }
    fun setOnParamAssembly(f: (Param) -> Unit) = apply { onParamAssembly = f }
}

/** A request's answer, parsed when awaited. */
fun interface IAwait<T> {
    suspend fun await(): T
}

/** Runs the call off the main thread and hands its response to [parser]; throws on a network error. */
suspend fun <T> Call.await(parser: Parser<T>): T =
    withContext(Dispatchers.IO) { execute().use { parser.onParse(it) } }

fun <T> Call.toParser(parser: Parser<T>) = IAwait { await(parser) }
