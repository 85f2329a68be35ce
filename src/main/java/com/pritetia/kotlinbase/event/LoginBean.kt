/*
 * Holds a user's account fields, role list and jwtToken; only id is read-only, and every other
 * field can be reassigned.
 */
package com.pritetia.kotlinbase.event

data class LoginBean(
        val id: Int/*用户ID*/,
        var username: String,
        var password: String,
        var salt: String,
        var name: String,
        var phone: String,
        var email: String,
        var enabled: String,
        var jwtToken: String,
        var roles: List<Role>
)
