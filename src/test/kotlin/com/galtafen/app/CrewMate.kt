package com.galtafen.app

import com.galtafen.stub.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Another crew member acting on the stand-in beside the user under test: the app's own request
 * classes, sent as that member's session, for the steps of a job that belong to someone else.
 */
internal class CrewMate(private val server: StubServer, username: String) {
    private val token = synchronized(server.world) {
        server.world.openSession(server.world.userNamed(username) ?: error("no user $username"))
    }

    /** POSTs [body] as JSON to [path] (below the server's root) and returns the reply; a refusal throws. */
    fun post(path: String, body: Any): String {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Cookie", "${StubServer.SESSION_COOKIE}=$token")
        connection.outputStream.use { it.write(StubServer.gson.toJson(body).toByteArray()) }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream).use { it.readBytes().decodeToString() }
        check(status < 400) { "$path: $status $text" }
        return text
    }
}
