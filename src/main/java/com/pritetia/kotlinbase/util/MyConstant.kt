package com.pritetia.kotlinbase.util

val USERROLE = "role"

val USERNAME = "username"

val CACHE_WRITEDATA = "writedata"

/**
 * MyUtils.token reads this SPUtils key, so renaming it loses any token already stored.
 */
val TOKEN = "token"

/**
 * SPUtils key of the server's base address; DEFAULT_BASE_URL is used until one is stored.
 */
val BASE_URL = "baseUrl"

val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
