// Backend stand-in (not app code): a small multipart/form-data parser (text fields and file parts)
// for the request bodies the stand-in accepts.
package galdalix.nice.interactive.backend

import kotlin.text.Charsets.ISO_8859_1
import kotlin.text.Charsets.UTF_8

internal class Form(val fields: Map<String, String>, val files: List<FilePart>) {

    class FilePart(val name: String, val filename: String, val bytes: ByteArray)

    operator fun get(name: String): String? = fields[name]

    companion object {
        private val CRLF2 = "\r\n\r\n".toByteArray(ISO_8859_1)
        private val NAME = Regex("\\bname=\"([^\"]*)\"", RegexOption.IGNORE_CASE)
        private val FILENAME = Regex("\\bfilename=\"([^\"]*)\"", RegexOption.IGNORE_CASE)

        fun parse(contentType: String?, body: ByteArray): Form {
            val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType ?: "")?.groupValues?.get(1)
                ?: return Form(emptyMap(), emptyList())
            val delimiter = "--$boundary".toByteArray(ISO_8859_1)
            val fields = LinkedHashMap<String, String>()
            val files = ArrayList<FilePart>()
            var at = indexOf(body, delimiter, 0)
            while (at >= 0) {
                val start = at + delimiter.size
                // "--" after the delimiter closes the body.
                if (start + 1 >= body.size || (body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte())) break
                val next = indexOf(body, delimiter, start)
                val headerEnd = indexOf(body, CRLF2, start)
                if (next < 0 || headerEnd < 0 || headerEnd > next) break
                val headers = String(body, start, headerEnd - start, UTF_8)
                // The part's content ends with the CRLF that precedes the next delimiter.
                val content = body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, next - 2))
                val name = NAME.find(headers)?.groupValues?.get(1) ?: ""
                val filename = FILENAME.find(headers)?.groupValues?.get(1)
                if (filename != null) files += FilePart(name, filename, content) else fields[name] = String(content, UTF_8)
                at = next
            }
            return Form(fields, files)
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
