package com.pritetia.kotlinbase.util

val USERROLE = "role"

val USERNAME = "username"

val CACHE_WRITEDATA = "writedata"

/**
 * MyUtils.token reads this SPUtils key, so renaming it loses any token already stored.
 */
val TOKEN = "token"
