// Stand-in for the RxHttp library (not served by any registry): the parser types the app extends.
package rxhttp.wrapper.parse

import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Turns a response into the caller's value. */
interface Parser<T> {
    fun onParse(response: Response): T
}

/** A parser that knows its T from the type argument its subclass gives it. */
abstract class TypeParser<T> : Parser<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
