// Stand-in for the Hikvision network SDK (a camera device, not served by any registry): logins to
// the cameras below, live-view handles of logged-in users, and the last error code.
package com.hikvision.netsdk

import android.view.SurfaceHolder

/** Live-view parameters: channel, stream type (0 main), blocking flag (0/1), surface to draw on. */
class NET_DVR_PREVIEWINFO {
    var lChannel = 0
    var dwStreamType = 0
    var bBlocked = 0
    var hHwnd: SurfaceHolder? = null
}

/**
 * The SDK. Error codes: 1 wrong user or password, 3 not initialised, 4 no such channel, 7 cannot
 * connect, 17 bad parameter (empty address, unknown play handle), 47 unknown user id.
 */
object HCNetSDK {
    /** The cameras, "ip:port" to user and password; the server replacement seeds the same ones. */
    private val cameras = mapOf(
        "127.0.0.1:8000" to ("admin" to "Cam12345"),
        "127.0.0.1:8001" to ("admin" to "Cam12345"),
        "127.0.0.1:8002" to ("admin" to "Cam12345"),
        "127.0.0.1:8003" to ("admin" to "Cam12345") // seeded with another password: refused (1)
    )
    private val users = HashMap<Int, String>() // user id to "ip:port"
    private val plays = HashMap<Int, Int>() // play handle to user id
    private var next = 0
    private var inited = false
    var lastError = 0
        private set

    fun init(): Boolean {
        inited = true
        return done(0)
    }

    /** A user id (>= 0), or -1 with the error set. */
    fun login(ip: String?, port: String?, user: String?, password: String?): Int {
        val key = "$ip:$port"
        val code = when {
            !inited -> 3
            ip.isNullOrEmpty() -> 17
            key !in cameras -> 7
            cameras[key] != (user to password) -> 1
            else -> 0
        }
        if (!done(code)) return -1
        users[next] = key
        return next++
    }

    /** Ends the login and its live views. */
    fun logout(userId: Int): Boolean {
        if (users.remove(userId) == null) return done(47)
        plays.values.removeAll { it == userId }
        return done(0)
    }

    /** A play handle (>= 0) for a logged-in user on channel 1, or -1 with the error set. */
    fun realPlay(userId: Int, info: NET_DVR_PREVIEWINFO): Int {
        if (!done(if (userId !in users) 47 else if (info.lChannel != 1) 4 else 0)) return -1
        plays[next] = userId
        return next++
    }

    fun stopRealPlay(handle: Int) = done(if (plays.remove(handle) == null) 17 else 0)

    /** Whether the handle is playing, for a change of its surface. */
    fun surfaceChanged(handle: Int) = done(if (handle in plays) 0 else 17)

    private fun done(code: Int): Boolean {
        lastError = code
        return code == 0
    }
}
