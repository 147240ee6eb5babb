package galdalix.nice.interactive.WhatsappSticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Build

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * One WhatsApp sticker pack: its details and its files, kept in the pack's own folder under the
 * app's files dir. Stored with Gson (StickerBook, DataArchiver), so it holds no Context or Uri.
 */
class StickerPack(
    identifier: String,
    name: String,
    publisher: String,
    version: Int,
    trayImage: Uri,
    publisherWebsite: String,
    aboutText: String,
    privacyPolicyWebsite: String,
    licenseAgreementWebsite: String,
    mContext: Context
) {
    val identifier: String = identifier
    val name: String = name
    val publisher: String = publisher
    val publisherWebsite: String = publisherWebsite
    val aboutText: String = aboutText
    val privacyPolicyWebsite: String = privacyPolicyWebsite
    val licenseAgreementWebsite: String = licenseAgreementWebsite

    /**
     * WhatsApp reloads the pack's files only when this value changes.
     */
    var image_data_version: String = version.toString()

    val trayImageFile: String = TRAY_IMAGE_FILE

    val stickers: ArrayList<Sticker> = ArrayList()

    class Sticker(val imageFileName: String, val emojis: List<String>)

    init {
        // The tray icon is copied now: the Uri may point at a file that is later overwritten.
        readBitmap(mContext, trayImage)?.let {
            writeFile(packDir(mContext, identifier), TRAY_IMAGE_FILE, fitInSquare(it, TRAY_IMAGE_SIZE),
                Bitmap.CompressFormat.PNG, TRAY_IMAGE_MAX_BYTES)
        }
    }

    /**
     * Adds the image at uri as a sticker: fitted into 512 x 512 on a transparent ground and saved
     * as WebP. A null or unreadable uri adds nothing.
     */
    fun addSticker(uri: Uri?, context: Context) {
        if (uri == null) return
        val bitmap = readBitmap(context, uri) ?: return
        val fileName = "sticker_${System.currentTimeMillis()}_${stickers.size}.webp"
        @Suppress("DEPRECATION")
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
        else Bitmap.CompressFormat.WEBP
        if (writeFile(packDir(context, identifier), fileName, fitInSquare(bitmap, STICKER_SIZE), format, STICKER_MAX_BYTES)) {
            stickers.add(Sticker(fileName, emptyList()))
        }
    }

    /**
     * Puts pack into the sticker book in place of the entry with its identifier and raises its
     * image_data_version, so WhatsApp fetches the changed files.
     */
    fun updateStickerPack(pack: StickerPack) {
        pack.image_data_version = ((pack.image_data_version.toIntOrNull() ?: 0) + 1).toString()
        StickerBook.addStickerPackExisting(pack)
    }

    companion object {
        private const val TRAY_IMAGE_FILE = "tray_icon.png"
        private const val TRAY_IMAGE_SIZE = 96
        private const val TRAY_IMAGE_MAX_BYTES = 50 * 1024
        private const val STICKER_SIZE = 512
        private const val STICKER_MAX_BYTES = 100 * 1024

        /**
         * The folder holding one pack's files.
         */
        fun packDir(context: Context, identifier: String): File {
            return File(File(context.filesDir, "stickers"), identifier)
        }

        private fun readBitmap(context: Context, uri: Uri): Bitmap? {
            return try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * The whole image, scaled to fit a size x size square and centred on a transparent ground.
         */
        private fun fitInSquare(source: Bitmap, size: Int): Bitmap {
            val square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            square.eraseColor(Color.TRANSPARENT)
            val scale = minOf(size.toFloat() / source.width, size.toFloat() / source.height)
            val width = source.width * scale
            val height = source.height * scale
            val left = (size - width) / 2
            val top = (size - height) / 2
            Canvas(square).drawBitmap(source, null, RectF(left, top, left + width, top + height),
                Paint(Paint.FILTER_BITMAP_FLAG))
            return square
        }

        /**
         * Writes bitmap in format, lowering the quality until it fits maxBytes (PNG ignores the
         * quality and is written as is). Returns whether the file was written.
         */
        private fun writeFile(dir: File, fileName: String, bitmap: Bitmap, format: Bitmap.CompressFormat, maxBytes: Int): Boolean {
            return try {
                dir.mkdirs()
                var quality = 100
                var bytes: ByteArray
                do {
                    val out = ByteArrayOutputStream()
                    bitmap.compress(format, quality, out)
                    bytes = out.toByteArray()
                    quality -= 10
                } while (bytes.size > maxBytes && quality > 0 && format != Bitmap.CompressFormat.PNG)
                File(dir, fileName).writeBytes(bytes)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
