/*
 * Each URI is routed through one UriMatcher. query answers metadata and sticker lists with
 * MatrixCursors built fresh from a copy of StickerBook's packs. openAssetFile returns read-only
 * descriptors for files in a pack's folder, getType names the MIME type, and insert, delete and
 * update always throw. StickerBook is loaded through this provider's context on the first request
 * and then kept in memory, so the provider does not re-read the JSON file afterwards.
 */
package galdalix.nice.interactive.WhatsappSticker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import galdalix.nice.interactive.BuildConfig

import java.io.File
import java.io.FileNotFoundException

/**
 * Answers WhatsApp's read-only queries for the app's sticker packs, under the authority
 * BuildConfig.CONTENT_PROVIDER_AUTHORITY:
 * - metadata: every pack's details; metadata/<identifier>: one pack's;
 * - stickers/<identifier>: a pack's sticker files and their emojis;
 * - stickers_asset/<identifier>/<file>: the bytes of a tray icon or sticker.
 * The packs come from StickerBook.
 */
class StickerContentProvider : ContentProvider() {

    /**
     * '*' matches exactly one segment, so "metadata/a/b" or "stickers_asset/a" matches nothing. A
     * file URI needs both a pack identifier and a file name.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, METADATA, MATCH_ALL_PACKS)
        addURI(AUTHORITY, "$METADATA/*", MATCH_ONE_PACK)
        addURI(AUTHORITY, "$STICKERS/*", MATCH_STICKERS)
        addURI(AUTHORITY, "$STICKERS_ASSET/*/*", MATCH_STICKER_FILE)
    }

    /**
     * Loads nothing here; packs are read on the first query or file request.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * After the first load, init returns at once, so each call only copies the list already in
     * memory.
     */
    private fun stickerPacks(): List<StickerPack> {
        StickerBook.init(context)
        return StickerBook.getAllStickerPacks()
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // projection, selection, selectionArgs and sortOrder are ignored; every match returns all
        // of its columns.
        return when (uriMatcher.match(uri)) {
            MATCH_ALL_PACKS -> packsCursor(uri, stickerPacks())
            // An unknown identifier gives an empty cursor, not an error.
            MATCH_ONE_PACK -> packsCursor(uri, stickerPacks().filter { it.identifier == uri.lastPathSegment })
            // Likewise, an unknown pack gives an empty sticker cursor.
            MATCH_STICKERS -> stickersCursor(uri, stickerPacks().firstOrNull { it.identifier == uri.lastPathSegment })
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    private fun packsCursor(uri: Uri, packs: List<StickerPack>): Cursor {
        // The 13 column names pair by position with the 13 values in each row, so add or reorder
        // both together.
        val cursor = MatrixCursor(
            arrayOf(
                PACK_IDENTIFIER, PACK_NAME, PACK_PUBLISHER, PACK_ICON, ANDROID_STORE_LINK, IOS_STORE_LINK,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK
            )
        )
        val storeLink = "https://play.google.com/store/apps/details?id=${context?.packageName}"
        for (pack in packs) {
            // The icon column holds the tray file name, which openAssetFile accepts under
            // stickers_asset/<identifier>/. The iOS link and email are empty. The two flags are 0,
            // so the will-not-cache and animated columns both read false.
            cursor.addRow(
                arrayOf<Any>(
                    pack.identifier, pack.name, pack.publisher, pack.trayImageFile, storeLink, "",
                    "", pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                    pack.image_data_version, 0, 0
                )
            )
        }
        // Lets observers registered on uri be told through the content resolver when it changes.
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    private fun stickersCursor(uri: Uri, pack: StickerPack?): Cursor {
        val cursor = MatrixCursor(arrayOf(STICKER_FILE_NAME, STICKER_EMOJI))
        // Emojis are joined with commas. Stickers added by addSticker have none, so their emoji
        // column is an empty string.
        pack?.stickers?.forEach { sticker ->
            cursor.addRow(arrayOf<Any>(sticker.imageFileName, sticker.emojis.joinToString(",")))
        }
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    /**
     * Opens a file only when it is the tray icon or a sticker of the named pack, so no other file
     * of the app can be read through this provider.
     */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
        val segments = uri.pathSegments
        if (uriMatcher.match(uri) != MATCH_STICKER_FILE || segments.size != 3) {
            throw FileNotFoundException("Unknown URI: $uri")
        }
        val identifier = segments[1]
        val fileName = segments[2]
        val pack = stickerPacks().firstOrNull { it.identifier == identifier }
            ?: throw FileNotFoundException("No sticker pack $identifier")
        if (fileName != pack.trayImageFile && pack.stickers.none { it.imageFileName == fileName }) {
            throw FileNotFoundException("No file $fileName in sticker pack $identifier")
        }
        // The folder comes from StickerPack.packDir; if the file is missing,
        // ParcelFileDescriptor.open throws FileNotFoundException.
        val file = File(StickerPack.packDir(context!!, identifier), fileName)
        // mode is ignored: the file is always opened read-only, from offset 0, with its length
        // left unknown.
        return AssetFileDescriptor(
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
            0,
            AssetFileDescriptor.UNKNOWN_LENGTH
        )
    }

    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            MATCH_ALL_PACKS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.$METADATA"
            MATCH_ONE_PACK -> "vnd.android.cursor.item/vnd.$AUTHORITY.$METADATA"
            MATCH_STICKERS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.$STICKERS"
            // Only the ending decides. The tray icon is saved as tray_icon.png and stickers as
            // .webp, so these two types cover both.
            MATCH_STICKER_FILE -> if (uri.lastPathSegment?.endsWith(".png") == true) "image/png" else "image/webp"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * All three writes throw, because packs change only through StickerBook and StickerPack.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Sticker packs are read-only")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Sticker packs are read-only")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Sticker packs are read-only")
    }

    companion object {
        /**
         * UriMatcher matches only URIs with exactly this authority; any other falls to NO_MATCH
         * and is rejected.
         */
        private const val AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY

        // Paths and column names WhatsApp reads.
        private const val METADATA = "metadata"
        private const val STICKERS = "stickers"
        private const val STICKERS_ASSET = "stickers_asset"

        private const val PACK_IDENTIFIER = "sticker_pack_identifier"
        private const val PACK_NAME = "sticker_pack_name"
        private const val PACK_PUBLISHER = "sticker_pack_publisher"
        private const val PACK_ICON = "sticker_pack_icon"
        private const val ANDROID_STORE_LINK = "android_play_store_link"
        private const val IOS_STORE_LINK = "ios_app_download_link"
        private const val PUBLISHER_EMAIL = "sticker_pack_publisher_email"
        private const val PUBLISHER_WEBSITE = "sticker_pack_publisher_website"
        private const val PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website"
        private const val LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website"
        private const val IMAGE_DATA_VERSION = "image_data_version"
        private const val AVOID_CACHE = "whatsapp_will_not_cache_stickers"
        private const val ANIMATED_STICKER_PACK = "animated_sticker_pack"
        private const val STICKER_FILE_NAME = "sticker_file_name"
        private const val STICKER_EMOJI = "sticker_emoji"

        /**
         * These are distinct positive codes; UriMatcher.NO_MATCH is -1, so it never collides with
         * them.
         */
        private const val MATCH_ALL_PACKS = 1
        private const val MATCH_ONE_PACK = 2
        private const val MATCH_STICKERS = 3
        private const val MATCH_STICKER_FILE = 4
    }
}
