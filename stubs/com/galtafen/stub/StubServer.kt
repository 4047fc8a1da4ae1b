// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Core: an in-memory HTTP server on the JDK's HttpServer with Gson: routing, sessions, the
// {"error": …} shape, multipart parsing and the uploaded files it serves back.
package com.galtafen.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubError(val status: Int, message: String) : RuntimeException(message)

fun fail(status: Int, message: String): Nothing = throw StubError(status, message)

fun notFound(what: String): Nothing = fail(404, "${what}が見つかりません。")

fun forbidden(): Nothing = fail(403, "この操作を行う権限がありません。")

/** A non-JSON answer (PDF, uploaded files, cookies on top of JSON). */
class Reply(
    val status: Int,
    val bytes: ByteArray,
    val contentType: String,
    val headers: Map<String, String> = emptyMap(),
)

class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

class Call(
    val server: StubServer,
    val method: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val body: ByteArray,
    private val contentType: String,
    private val host: String?,
    val sessionUser: User?,
) {
    val world: World get() = server.world
    val user: User get() = sessionUser ?: fail(401, "ログインしてください。")

    fun param(name: String): String = params.getValue(name)

    fun intParam(name: String): Int = param(name).toIntOrNull() ?: fail(400, "$name が正しくありません。")

    fun q(name: String): String? = query[name]?.trim()?.takeIf { it.isNotEmpty() }

    val json: JsonObject by lazy {
        if (body.isEmpty() || contentType.startsWith("multipart/")) {
            JsonObject()
        } else {
            val element = JsonParser.parseString(String(body, Charsets.UTF_8))
            if (element.isJsonObject) element.asJsonObject else JsonObject()
        }
    }

    fun <T> body(type: Class<T>): T = StubServer.gson.fromJson(json, type)

    inline fun <reified T> body(): T = body(T::class.java)

    /** The body as the app's request class, after checking that the named fields are given. */
    inline fun <reified T> bodyWith(vararg required: String): T {
        required.forEach { need(it) }
        return body(T::class.java)
    }

    fun str(name: String): String? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    fun int(name: String): Int? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt()

    fun bool(name: String): Boolean? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean

    /** A required, non-blank text field of the JSON body or of the multipart form. */
    fun need(name: String): String =
        (if (contentType.startsWith("multipart/")) part(name) else str(name))?.trim()?.takeIf { it.isNotEmpty() }
            ?: fail(400, "$name を入力してください。")

    val action: String get() = str("action").orEmpty()

    val parts: List<Part> by lazy { parseMultipart(body, contentType) }

    fun part(name: String): String? = parts.firstOrNull { it.name == name && it.fileName == null }?.text

    fun files(): List<Part> = parts.filter { it.fileName != null }

    fun baseUrl(): String = "http://" + (host ?: "127.0.0.1:${server.port}")

    /** Keeps an uploaded file and gives the URL it is served back at. */
    fun store(part: Part): String = world.storeUpload(part, baseUrl())
}

private class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: (Call) -> Any?) {
    val literals = segments.count { !it.startsWith("{") }

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        segments.forEachIndexed { i, seg ->
            if (seg.startsWith("{")) params[seg.trim('{', '}')] = path[i] else if (seg != path[i]) return null
        }
        return params
    }
}

class StubServer private constructor(val world: World) {
    private lateinit var http: HttpServer
    private val routes = mutableListOf<Route>()

    val port: Int get() = http.address.port

    /** What the app's server setting takes: http://127.0.0.1:PORT/ */
    val url: String get() = "http://127.0.0.1:$port/"

    fun get(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("GET", path, auth, handler)
    fun post(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("POST", path, auth, handler)
    fun put(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("PUT", path, auth, handler)
    fun patch(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("PATCH", path, auth, handler)
    fun delete(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("DELETE", path, auth, handler)

    private fun add(method: String, path: String, auth: Boolean, handler: (Call) -> Any?) {
        routes += Route(method, path.trim('/').split('/'), auth, handler)
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            dispatch(ex)
        } catch (e: StubError) {
            jsonReply(e.status, mapOf("error" to e.message))
        } catch (e: JsonSyntaxException) {
            jsonReply(400, mapOf("error" to "リクエストの形式が正しくありません。"))
        } catch (e: Exception) {
            e.printStackTrace()
            jsonReply(500, mapOf("error" to "サーバーエラー: ${e.message}"))
        }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.set("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun dispatch(ex: HttpExchange): Reply {
        // The tutorial client builds URLs with a double slash, so empty segments are dropped.
        val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val body = ex.requestBody.readBytes()
        val method = ex.requestMethod.uppercase()
        val candidates = routes.mapNotNull { r -> r.match(method, path)?.let { r to it } }
        val (route, params) = candidates.maxByOrNull { it.first.literals }
            ?: fail(404, "見つかりません: $method /${path.joinToString("/")}")
        val token = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
            .map { it.trim() }.firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')
        val call = Call(
            this, method, params, query, body,
            ex.requestHeaders.getFirst("Content-Type").orEmpty(), ex.requestHeaders.getFirst("Host"),
            synchronized(world) { world.sessionUser(token) },
        )
        if (route.auth && call.sessionUser == null) fail(401, "ログインしてください。")
        return when (val result = synchronized(world) { route.handler(call) }) {
            is Reply -> result
            else -> jsonReply(200, result ?: mapOf("ok" to true))
        }
    }

    companion object {
        const val SESSION_COOKIE = "galtafen_session"

        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        fun jsonReply(status: Int, body: Any, headers: Map<String, String> = emptyMap()): Reply =
            Reply(status, gson.toJson(body).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8", headers)

        /** Starts the stand-in on 127.0.0.1 (port 0 = a free port), seeded from stubs/seed.json. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seed: File = defaultSeedFile()): StubServer {
            val server = StubServer(World.fromSeed(seed))
            server.registerAll()
            server.http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { server.handle(it) }
                executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "galtafen-stub").apply { isDaemon = true } }
                start()
            }
            return server
        }

        fun defaultSeedFile(): File {
            System.getProperty("galtafen.stub.seed")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/seed.json")
                if (candidate.isFile) return candidate
                dir = dir.parentFile
            }
            return File("stubs/seed.json")
        }
    }

    private fun staticFile(path: String): Reply {
        val root = world.stubsDir
        val file = java.io.File(root, path).canonicalFile
        if (!file.path.startsWith(root.canonicalPath) || !file.isFile) notFound("ファイル")
        val type = when (file.extension) { "json" -> "application/json; charset=utf-8"; "mp3" -> "audio/mpeg"; else -> "application/octet-stream" }
        return Reply(200, file.readBytes(), type)
    }

    private fun registerAll() {
        authRoutes()
        userPrefRoutes()
        fleetRoutes()
        notificationRoutes()
        talkRoutes()
        almanacRoutes()
        shiftRoutes()
        economyRoutes()
        boardRoutes()
        missionRoutes()
        councilRoutes()
        warningRoutes()
        saluteRoutes()
        chronicleRoutes()
        avatarRoutes()
        adminRoutes()
        // The tutorial client fetches its script and voice files without cookies; they are served
        // from stubs/tutorial/ and stubs/tutorial-audio/ when those files are there.
        get("tutorial/{file}", auth = false) { c -> staticFile("tutorial/${c.param("file")}") }
        get("tutorial-audio/{set}/{file}", auth = false) { c -> staticFile("tutorial-audio/${c.param("set")}/${c.param("file")}") }
        get("uploads/{id}/{name}", auth = false) { c ->
            val upload = c.world.uploads[c.param("id")] ?: notFound("ファイル")
            Reply(200, upload.bytes, upload.contentType)
        }
    }
}

private fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
    if (!contentType.startsWith("multipart/")) return emptyList()
    val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
    val text = String(body, Charsets.ISO_8859_1) // byte-preserving
    return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
        val headerEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
        val headers = chunk.substring(0, headerEnd).trim().lines().associate {
            it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim()
        }
        val disposition = headers["content-disposition"].orEmpty()
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
        val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
        Part(
            name,
            fileName?.let { String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) },
            headers["content-type"],
            content.toByteArray(Charsets.ISO_8859_1),
        )
    }
}

/**
 * Runs the stand-in on its own until stopped:
 * `mvn -B -ntp -q -o test-compile exec:java -Dexec.mainClass=com.galtafen.stub.StubServerKt -Dexec.classpathScope=test -Dgaltafen.stub.port=8787`
 * (the port may also be the first argument; 8787 when none is given).
 */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("galtafen.stub.port")?.toIntOrNull() ?: 8787
    val server = StubServer.start(port)
    println("GaltaFen stand-in server listening at ${server.url} (seed: ${StubServer.defaultSeedFile()})")
    Thread.currentThread().join()
}
