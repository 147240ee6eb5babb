/*
 * Checks APICaller against a local HTTP server that each test starts fresh. The server answers by
 * path and records the last request's Authorization header and body, so tests can check what was
 * sent as well as what the callback received. await holds each test until a callback runs, driving
 * the main looper meanwhile, because success must arrive on the main thread.
 */
package galdalix.nice.interactive.ApiUtils

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** APICaller parses an answer into the class it is given, or reports a failure, on the main thread. */
@RunWith(RobolectricTestRunner::class)
class APICallerTest {

    private lateinit var server: HttpServer
    /**
     * The Authorization header, a space, then the raw body of the latest request.
     */
    private var lastRequest = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back through server.address
        // below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            lastRequest = exchange.requestHeaders.getFirst("Authorization") + " " +
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // token answers an object with an extra field; themes answers an array whose second
            // element lacks file_name; broken answers a cut-off object; any other path gets 500.
            val (code, body) = when (exchange.requestURI.path) {
                "/api/token" -> 200 to """{"csrfName":"csrf_test","csrfHash":"abc123","extra":1}"""
                "/api/themes" -> 200 to """[{"id":"7","file_name":"a.png"},{"id":"8"}]"""
                "/api/broken" -> 200 to """{"csrfName": """
                else -> 500 to "{}"
            }
            val bytes = body.toByteArray()
            // The declared length must match the bytes written. The use block closes the body,
            // which ends the exchange.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Publishes the server's base address under galdalix.api.base. The tests expect relative
        // paths such as api/token to be sent there.
        System.setProperty("galdalix.api.base", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared so that no later test sees the address of a stopped server.
        System.clearProperty("galdalix.api.base")
    }

    /** Runs the main looper until the callback has answered: the parsed model, or "failure". */
    private fun await(call: (APICaller.APICallBack) -> Unit): Any? {
        var result: Any? = null
        var done = false
        call(object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                // Success must be delivered on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper())
                result = modelclass; done = true
                return null
            }

            override fun onFailure() {
                result = "failure"; done = true
            }
        })
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper every 10 ms for up to 10 s, so callbacks posted to it from other
        // threads get to run.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails when neither callback ran within 10 s.
        assertTrue("no callback", done)
        return result
    }

    @Test
    fun postRequestSendsFormAndHeadersAndParsesIntoTheGivenClass() {
        val headers = hashMapOf(APIConstant.Parameter.AUTHORIZATION to APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)
        val body = hashMapOf(APIConstant.Parameter.DEVICE_ID to "device-1".toRequestBody())
        val model = await { APICaller.postRequest("api/token", body, headers, RefreshCfrsTokenModel::class.java, it) }
        // The answer's extra field is ignored; only csrfName and csrfHash reach the model.
        assertEquals(RefreshCfrsTokenModel("csrf_test", "abc123"), model)
        assertTrue(lastRequest.startsWith(APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY))
        // The body map is sent as multipart form data, so the part name device_id and its value
        // appear in the raw body.
        assertTrue(lastRequest.contains("name=\"device_id\"") && lastRequest.contains("device-1"))
    }

    @Test
    fun jsonArrayAnswerBecomesAListOfTheElementClass() {
        val list = await { APICaller.getRequestWithJSONARRAY("api/themes", HashMap(), NewHomeDataModel.LatestThemes::class.java, it) }
        // Each array element becomes one LatestThemes. The second element parses even though it
        // has no file_name.
        assertEquals(listOf("7", "8"), (list as List<*>).map { (it as NewHomeDataModel.LatestThemes).id })
    }

    @Test
    fun httpErrorUnparsableBodyAndNoServerAllReportFailure() {
        // Three ways to fail: a 500 status, a body that is not complete JSON, and, once the server
        // is stopped, no connection at all.
        assertEquals("failure", await { APICaller.getRequest("api/missing", HashMap(), RefreshCfrsTokenModel::class.java, it) })
        assertEquals("failure", await { APICaller.getRequest("api/broken", HashMap(), RefreshCfrsTokenModel::class.java, it) })
        server.stop(0)
        assertEquals("failure", await { APICaller.getRequest("api/token", HashMap(), RefreshCfrsTokenModel::class.java, it) })
    }
}
