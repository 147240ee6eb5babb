package galdalix.nice.interactive.WhatsappSticker

import android.content.Context

import com.google.gson.Gson

import java.io.File

/**
 * Keeps the sticker book as one JSON file in the app's files dir, which StickerBook reads back
 * on start and the sticker content provider serves from.
 */
object DataArchiver {

    private const val STICKER_BOOK_FILE = "sticker_book.json"

    fun writeStickerBookJSON(packs: List<StickerPack>, context: Context) {
        try {
            File(context.filesDir, STICKER_BOOK_FILE).writeText(Gson().toJson(packs))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The packs written last; empty when nothing was written yet or the file cannot be read.
     */
    fun readStickerBookJSON(context: Context): List<StickerPack> {
        val file = File(context.filesDir, STICKER_BOOK_FILE)
        if (!file.exists()) return emptyList()
        return try {
            Gson().fromJson(file.readText(), Array<StickerPack>::class.java)?.toList() ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
