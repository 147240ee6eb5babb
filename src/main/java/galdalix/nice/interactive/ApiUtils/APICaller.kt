/*
 * Every public request method builds an OkHttp request from APIConstant.BASE_URL plus a relative
 * path and ends in send, passing a parse function that suits the answer: readValue for one model,
 * listOf for a JSON array. One shared client and one shared Jackson mapper serve all calls.
 * APIManager also uses formBody, listOf, mapper and send, so changes to them reach its requests
 * too.
 */
package galdalix.nice.interactive.ApiUtils

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends the app's requests to the backend (APIConstant.BASE_URL + endpoint) and parses each JSON
 * answer into the model class the caller names. The callback always runs on the main thread:
 * onSuccess with the parsed model, or onFailure when the request fails, the server answers an
 * HTTP error or the body does not parse.
 */
object APICaller {

    /**
     * send calls onSuccess with the parsed value typed as Any and ignores the Class it returns.
     * onFailure carries no reason; the reason is only written to the log.
     */
    interface APICallBack {
        fun <T> onSuccess(modelclass: T): Class<T>?
        fun onFailure()
    }

    private const val TAG = "APICaller"

    /**
     * One client serves every request, APIManager's included. A call that exceeds 60 seconds to
     * connect, or 120 to read or write, fails into onFailure.
     */
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()

    /**
     * Fields that the model classes lack are skipped instead of failing the parse. The Kotlin
     * module lets Jackson fill the constructor parameters of Kotlin classes.
     */
    internal val mapper: ObjectMapper = ObjectMapper().registerKotlinModule()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * OkHttp runs enqueue callbacks on its own threads, so results are posted through this handler
     * to reach the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postRequest(
        url: String,
        body: HashMap<String, RequestBody>,
        headers: HashMap<String, String>,
        cls: Class<*>,
        apiCallBack: APICallBack
    ) {
        send(post(url, headers, formBody(body).build()), apiCallBack) { mapper.readValue(it, cls) }
    }

    fun getRequest(url: String, headers: HashMap<String, String>, cls: Class<*>, apiCallBack: APICallBack) {
        send(get(url, headers), apiCallBack) { mapper.readValue(it, cls) }
    }

    /**
     * For endpoints whose answer is a JSON array: the callback receives a List of elementCls.
     */
    fun getRequestWithJSONARRAY(
        url: String,
        headers: HashMap<String, String>,
        elementCls: Class<*>,
        apiCallBack: APICallBack
    ) {
        // Inside this object, listOf resolves to the member listOf(json, elementCls), not the
        // standard library's, so the answer is parsed as an array.
        send(get(url, headers), apiCallBack) { listOf(it, elementCls) }
    }

    fun postMultipartRequest(
        url: String,
        headers: HashMap<String, String>,
        body: HashMap<String, RequestBody>,
        image: MultipartBody.Part,
        cls: Class<*>,
        apiCallBack: APICallBack
    ) {
        send(post(url, headers, formBody(body).addPart(image).build()), apiCallBack) { mapper.readValue(it, cls) }
    }

    fun postMultipleMultipartRequest(
        url: String,
        headers: HashMap<String, String>,
        body: HashMap<String, RequestBody>,
        images: List<MultipartBody.Part>,
        cls: Class<*>,
        apiCallBack: APICallBack
    ) {
        val builder = formBody(body)
        images.forEach { builder.addPart(it) }
        send(post(url, headers, builder.build()), apiCallBack) { mapper.readValue(it, cls) }
    }

    /**
     * Jackson is asked for an ArrayList of elementCls, so elements come back as elementCls objects
     * rather than maps. An empty array gives an empty list, which still counts as success.
     */
    internal fun listOf(json: String, elementCls: Class<*>): List<Any?> =
        mapper.readValue(json, mapper.typeFactory.constructCollectionType(ArrayList::class.java, elementCls))

    internal fun formBody(body: Map<String, RequestBody?>): MultipartBody.Builder {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Null values are dropped, and each field is sent with no file name. Fields follow the
        // map's iteration order, which a HashMap does not fix.
        body.forEach { (name, value) -> if (value != null) builder.addFormDataPart(name, null, value) }
        return builder
    }

    /**
     * The URL is plain concatenation, so paths must not start with '/'. For example,
     * "api/app_search" becomes BASE_URL + "api/app_search".
     */
    private fun get(url: String, headers: Map<String, String>): Request =
        Request.Builder().url(APIConstant.BASE_URL + url).also { r -> headers.forEach { r.header(it.key, it.value) } }.get().build()

    private fun post(url: String, headers: Map<String, String>, body: RequestBody): Request =
        Request.Builder().url(APIConstant.BASE_URL + url).also { r -> headers.forEach { r.header(it.key, it.value) } }.post(body).build()

    internal fun send(request: Request, apiCallBack: APICallBack, parse: (String) -> Any?) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "${request.url}: ${e.message}")
                mainHandler.post { apiCallBack.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every branch, which releases its connection.
                val model = response.use {
                    try {
                        // A non-2xx status gives null without reading the body. A missing or
                        // unparsable body throws into the catch. These cases, and a body that
                        // parses to null, all end in onFailure.
                        if (it.isSuccessful) parse(it.body!!.string()) else null
                    } catch (e: Exception) {
                        Log.e(TAG, "${request.url}: ${e.message}")
                        null
                    }
                }
                if (model == null) {
                    // After a parse error this line still runs, so it logs the 2xx code.
                    Log.e(TAG, "${request.url}: HTTP ${response.code}")
                    mainHandler.post { apiCallBack.onFailure() }
                } else {
                    mainHandler.post { apiCallBack.onSuccess(model) }
                }
            }
        })
    }
}
