/*
 * Builds a single Intent step by step and starts it from the given context. Each setter returns
 * the same Router through apply, so calls chain; to sets the target class, the put methods add
 * extras, and launch passes the Intent to startActivity.
 */
package com.pritetia.kotlinbase.widgets.router

import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Starts an activity: Router.newIntent(context).to(X::class.java).putString(key, value).launch().
 */
class Router private constructor(private val context: Context) {
    private val intent = Intent()

    fun to(cls: Class<*>) = apply { intent.setClass(context, cls) }

    fun putInt(key: String, value: Int) = apply { intent.putExtra(key, value) }

    fun putString(key: String, value: String?) = apply { intent.putExtra(key, value) }

    fun putSerializable(key: String, value: Serializable?) = apply { intent.putExtra(key, value) }

    fun launch() = context.startActivity(intent)

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Router(context)
    }
}
