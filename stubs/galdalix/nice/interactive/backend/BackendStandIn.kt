// Backend stand-in (not app code): a small HTTP server on 127.0.0.1 standing in for the app's
// backend. It serves the endpoints of APIConstant.API_ENDPOINTS and the older endpoints of
// APIManager (under api/legacy/), keeps its state in memory for the run (files in a temp folder),
// and serves a seed catalogue (seed.json). Runs in the tests' JVM (start/stop) or from main.
package galdalix.nice.interactive.backend

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.text.Charsets.UTF_8

object BackendStandIn {
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val lock = Any()
    internal val json = jacksonObjectMapper()
    internal lateinit var root: File
    internal lateinit var catalogue: Catalogue
    internal var state = State()

    /** The bound port, 0 when stopped. */
    val port: Int get() = server?.address?.port ?: 0

    /** "http://127.0.0.1:<port>/", null when stopped. */
    val baseUrl: String? get() = server?.let { "http://127.0.0.1:$port/" }

    /** The folder holding the catalogue's art, uploaded faces and results for this run. */
    val filesDir: File get() = root

    /** Maintenance mode: while true APP_MAINTENANCE_API answers status "error" with [maintenanceMessage]. */
    @Volatile var maintenance = false
    @Volatile var maintenanceMessage = "The app is under maintenance. Please try again later."

    /** Starts the server (port 0 = any free port) and returns its base URL; a running server is kept. */
    @Synchronized
    fun start(port: Int = 0): String {
        baseUrl?.let { return it }
        root = Files.createTempDirectory("galdalix-backend").toFile()
        catalogue = Catalogue(Catalogue.loadSeed(), root)
        state = State()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return baseUrl!!
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        if (::root.isInitialized) root.deleteRecursively()
    }

    private val served = mutableListOf<String>()

    /** The paths of the API requests answered since the last reset, oldest first (files left out). */
    val requests: List<String> get() = synchronized(lock) { served.toList() }

    /** Themes per page of every paged answer (the seed's page_size until set; reset() restores it). */
    var pageSize: Int
        get() = catalogue.pageSize
        set(value) = synchronized(lock) { catalogue.pageSize = value }

    /** Forgets all users, faces, likes, saves, feedback and subscriptions; the catalogue stays. */
    fun reset() {
        synchronized(lock) { state = State(); served.clear(); catalogue.pageSize = catalogue.seed.pageSize }
        maintenance = false
    }

    /** The last OTP issued for this e-mail (sign-up or password reset); no mail is sent. */
    fun lastOtp(email: String): String? = synchronized(lock) { state.lastOtp[email.lowercase()] }

    /** Adds a verified e-mail account, as a finished sign-up leaves it; returns its wix user id. */
    fun addUser(email: String, password: String, name: String = email.substringBefore("@")): String = synchronized(lock) {
        state.userByEmail(email)?.wix ?: User("u${state.next()}", email, password, name).also { it.verified = true; state.users[it.wix] = it }.wix
    }

    /** Feedback received so far, oldest first. */
    val feedback: List<Feedback> get() = synchronized(lock) { state.feedback.toList() }

    /** The FCM token and the place (lat, lag, country; empty when not sent) registered for a device, or null. */
    fun fcmToken(deviceId: String): Map<String, String>? = synchronized(lock) { state.fcmTokens[deviceId] }

    /** The subscription record saved for a user (SAVE_SUSBCRIPTION_DETAILS fields), or null. */
    fun subscription(wixUser: String): Map<String, String>? = synchronized(lock) { state.subscriptions[wixUser]?.toMap() }

    /** The ids of the faces a user has uploaded and not deleted, oldest first. */
    fun faceIds(wix: String): List<String> = synchronized(lock) { state.faces.filter { it.wix == wix }.map { it.id } }

    /** The wix user id of the e-mail account, or null. */
    fun userIdOf(email: String): String? = synchronized(lock) { state.userByEmail(email)?.wix }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/").split("/")
                .joinToString("/") { URLDecoder.decode(it.replace("+", "%2B"), UTF_8) }
            if (path.startsWith("uploads/") || path.startsWith("assets/")) return sendFile(ex, path)
            val form = Form.parse(ex.requestHeaders.getFirst("Content-Type"), ex.requestBody.readBytes())
            val req = Req(ex, path, form, "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"}/")
            val result = synchronized(lock) { served += path; if (path.startsWith(Legacy.PREFIX)) Legacy.handle(req) else Api.handle(req) }
            send(ex, 200, json.writeValueAsBytes(result), "application/json; charset=utf-8")
        } catch (e: HttpError) {
            send(ex, e.code, json.writeValueAsBytes(mapOf("status" to "error", "message" to e.message)), "application/json")
        } catch (e: Exception) {
            send(ex, 500, json.writeValueAsBytes(mapOf("status" to "error", "message" to e.toString())), "application/json")
        }
    }

    private fun sendFile(ex: HttpExchange, path: String) {
        // The older couple-video screen asks for a theme's face crops (face1, face2) under uploads/facescreenshots/.
        val file = File(root, path.replace("uploads/facescreenshots/", "uploads/face-themes/")).canonicalFile
        if (!file.path.startsWith(root.canonicalPath) || !file.isFile) return send(ex, 404, ByteArray(0), "text/plain")
        send(ex, 200, file.readBytes(), mime(file.extension))
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    internal fun mime(ext: String) = when (ext.lowercase().removePrefix(".")) {
        "png" -> "image/png"; "gif" -> "image/gif"; "mp4" -> "video/mp4"; "jpg", "jpeg" -> "image/jpeg"; "webp" -> "image/webp"
        else -> "application/octet-stream"
    }

    /** `main [port]`: runs the stand-in until the process ends (default port 8080, as the app's default base URL). */
    @JvmStatic
    fun main(args: Array<String>) {
        println("Backend stand-in listening on " + start(args.firstOrNull()?.toInt() ?: 8080))
        Thread.currentThread().join()
    }
}

/** One request: the decoded path (no leading "/"), the form fields and files, and the base URL it came in on. */
internal class Req(val ex: HttpExchange, val path: String, val form: Form, val base: String) {
    /** The path's segments after [prefix], or null when the path does not start with it. */
    fun tail(prefix: String): List<String>? = (prefix.trimEnd('/') + "/").let { if (path.startsWith(it)) path.removePrefix(it).split("/") else null }

    fun field(name: String) = form[name]?.trim() ?: ""
}

internal class HttpError(val code: Int, message: String) : Exception(message)

/** A request the stand-in turns down; answered with status "error" and the message. */
internal class Refusal(message: String) : Exception(message)
