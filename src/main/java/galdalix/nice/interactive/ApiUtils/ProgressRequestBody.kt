package galdalix.nice.interactive.ApiUtils

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

/**
 * A file upload body that reports how much of the file has been written, as a percentage, on the
 * main thread; onFinish once the whole file is sent, onError if reading or sending fails.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val listener: UploadCallbacks
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        try {
            FileInputStream(file).use { input ->
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    uploaded += read
                    val percentage = if (total == 0L) 100 else (100 * uploaded / total).toInt()
                    mainHandler.post { listener.onProgressUpdate(percentage) }
                    read = input.read(buffer)
                }
            }
        } catch (e: Exception) {
            mainHandler.post { listener.onError() }
            throw e
        }
        mainHandler.post { listener.onFinish() }
    }
}
