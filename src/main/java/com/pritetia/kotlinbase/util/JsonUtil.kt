/*
 * Thin wrappers around one shared Gson instance; the untyped readers turn JSON into Lists and Maps
 * of Gson's default values, and getJsonValue builds on jsonToMap.
 */
package com.pritetia.kotlinbase.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtil {
    private val gson: Gson = GsonBuilder().create()

    /**
     * Object对象直接转换成String的json格式
     */
    fun objectToJson(obj: Any?): String? {
        return gson.toJson(obj)
    }

    /**
     * 将json格式的字符串转成list对象
     */
    fun jsonToList(jsonStr: String?): List<*>? {
        var objList: List<*>? = null
        try {
            // With a wildcard element type, Gson yields numbers as Double and objects as maps, so
            // [1,2] gives [1.0, 2.0]; malformed JSON is logged and returns null.
            val type = object : TypeToken<List<*>?>() {}.type
            objList = gson.fromJson(jsonStr, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return objList
    }

    /**
     * json泛型
     * @param json  json数据
     * @param type  类型
     */
    fun json2List(json: String?, type: Type?): Any? = gson.fromJson(json, type)

    /**
     * 将json格式的字符串转成map对象
     */
    fun jsonToMap(jsonStr: String?): Map<*, *>? {
        var objMap: Map<*, *>? = null
        try {
            val type = object : TypeToken<Map<*, *>?>() {}.type
            objMap = gson.fromJson(jsonStr, type)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return objMap
    }

    /**
     * 将json格式转换成bean 对象
     */
    fun <T : Any?> jsonToBean(jsonStr: String?, cl: Class<T>): T {
        // Unlike jsonToList and jsonToMap, this does not catch parse errors, so malformed JSON
        // throws JsonSyntaxException to the caller.
        return gson.fromJson(jsonStr, cl)
    }

    /**
     * 得到json中指定数据
     */
    fun getJsonValue(jsonStr: String?, key: String?): Any? {
        // Reads only top-level keys; for {"a":1} the key a returns 1.0, and empty or unparsable
        // input returns null.
        val map: Map<*, *>? = jsonToMap(jsonStr)
        return if (map != null && map.size > 0) {
            map[key]
        } else null
    }

    fun <T> stringToArray(s: String, clazz: Class<Array<T>>): List<T> {
        val array = gson.fromJson(s, clazz)
        return listOf(*array)
    }
}
