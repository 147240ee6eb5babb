package galdalix.nice.interactive.WhatsappSticker

import android.content.Context

import galdalix.nice.interactive.app.MyAPP

/**
 * The app's sticker packs in memory, loaded once from DataArchiver. Calls that come before init
 * load through the application context.
 */
object StickerBook {

    private val stickerPacks = ArrayList<StickerPack>()
    private var isLoaded = false

    @Synchronized
    fun init(context: Context?) {
        if (isLoaded || context == null) return
        stickerPacks.clear()
        stickerPacks.addAll(DataArchiver.readStickerBookJSON(context))
        isLoaded = true
    }

    @Synchronized
    fun getStickerPackById(identifier: String?): StickerPack? {
        init(MyAPP.appContext)
        return stickerPacks.firstOrNull { it.identifier == identifier }
    }

    /**
     * Adds pack, or replaces the pack with the same identifier.
     */
    @Synchronized
    fun addStickerPackExisting(pack: StickerPack) {
        init(MyAPP.appContext)
        val index = stickerPacks.indexOfFirst { it.identifier == pack.identifier }
        if (index >= 0) stickerPacks[index] = pack else stickerPacks.add(pack)
    }

    @Synchronized
    fun getAllStickerPacks(): List<StickerPack> {
        init(MyAPP.appContext)
        return ArrayList(stickerPacks)
    }

    /**
     * Saves the book after a pack's data version changed, so the provider serves the new version
     * and files. A null version (no pack) saves nothing.
     */
    fun updatePackdataVersion(context: Context, version: String?) {
        if (version == null) return
        DataArchiver.writeStickerBookJSON(getAllStickerPacks(), context)
    }
}
