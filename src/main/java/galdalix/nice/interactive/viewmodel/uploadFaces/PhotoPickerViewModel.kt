package galdalix.nice.interactive.viewmodel.uploadFaces

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent

/**
 * Pages through the device's images, newest first, and keeps the list of recently used images.
 */
class PhotoPickerViewModel : ViewModel() {

    private val _recentImages = MutableLiveData<List<Uri>>()
    val recentImages: LiveData<List<Uri>>
        get() = _recentImages

    /**
     * Each value is one new page, which the picker appends to what it shows; a page is handed out
     * once, so observing again does not append it twice.
     */
    private val _galleryImages = SingleLiveEvent<List<Uri>>()
    val galleryImages: LiveData<List<Uri>>
        get() = _galleryImages

    /**
     * True while a page is being read; the picker asks for no further page meanwhile.
     */
    @Volatile
    var isLoading: Boolean = false
        private set

    private var loadedCount = 0
    private var hasMoreImages = true

    /**
     * Reads the next page (or, without isLoadMore, the first one again) and posts it, so it may
     * run on any thread. Once a page comes back short, later load-more calls do nothing.
     */
    fun loadGalleryImages(contentResolver: ContentResolver, isLoadMore: Boolean = false) {
        synchronized(this) {
            if (isLoading) return
            if (isLoadMore && !hasMoreImages) return
            isLoading = true
        }
        if (!isLoadMore) {
            loadedCount = 0
            hasMoreImages = true
        }
        val page = ArrayList<Uri>()
        try {
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                if (cursor.moveToPosition(loadedCount)) {
                    do {
                        page.add(
                            ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                cursor.getLong(idColumn)
                            )
                        )
                    } while (page.size < PAGE_SIZE && cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            // Without the read permission the store cannot be queried; the page stays empty.
            e.printStackTrace()
        }
        loadedCount += page.size
        hasMoreImages = page.size == PAGE_SIZE
        if (page.isNotEmpty() || !isLoadMore) {
            Handler(Looper.getMainLooper()).post { _galleryImages.value = page }
        }
        isLoading = false
    }

    fun getRecentImages(context: Context) {
        _recentImages.postValue(readRecentImages(context))
    }

    /**
     * Puts uri first in the recent list, drops an older copy of it and keeps at most
     * RECENT_IMAGES_LIMIT entries.
     */
    fun updateRecentImages(context: Context, uri: Uri) {
        val recent = readRecentImages(context).toMutableList()
        recent.remove(uri)
        recent.add(0, uri)
        val kept = recent.take(RECENT_IMAGES_LIMIT)
        context.getSharedPreferences(RECENT_IMAGES_PREFS, Context.MODE_PRIVATE).edit()
            .putString(RECENT_IMAGES_KEY, kept.joinToString("\n"))
            .apply()
        _recentImages.postValue(kept)
    }

    private fun readRecentImages(context: Context): List<Uri> {
        val stored = context.getSharedPreferences(RECENT_IMAGES_PREFS, Context.MODE_PRIVATE)
            .getString(RECENT_IMAGES_KEY, "") ?: ""
        return stored.split("\n").filter { it.isNotEmpty() }.map { Uri.parse(it) }
    }

    companion object {
        private const val PAGE_SIZE = 60
        private const val RECENT_IMAGES_LIMIT = 8
        private const val RECENT_IMAGES_PREFS = "recent_images"
        private const val RECENT_IMAGES_KEY = "recent_image_uris"
    }
}
