package galdalix.nice.interactive.utils

import android.app.Activity
import android.provider.MediaStore
import android.view.View

import galdalix.nice.interactive.databinding.PopupAddPhotoFromGalleryBinding

import java.io.File
import java.util.ArrayList

object FetchImagesFromGallery {

    /**
     * How many of the newest gallery images the popup offers.
     */
    private const val LATEST_IMAGES_LIMIT = 20

    /**
     * Returns the file paths of the newest images in the device's media store, newest first, at
     * most LATEST_IMAGES_LIMIT of them. When there are none, or the store cannot be read, the
     * popup's "latest from gallery" row is hidden and the list is empty.
     */
    fun fetchLatestGalleryImages(
        activity: Activity,
        binding: PopupAddPhotoFromGalleryBinding
    ): ArrayList<String> {
        val imagesList = ArrayList<String>()
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
        try {
            activity.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )?.use { cursor ->
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext() && imagesList.size < LATEST_IMAGES_LIMIT) {
                    val path = cursor.getString(dataColumn)
                    // Rows whose file is gone (deleted outside the store) are skipped.
                    if (path != null && File(path).exists()) {
                        imagesList.add(path)
                    }
                }
            }
        } catch (e: Exception) {
            // Reading the store needs the storage permission; without it the list stays empty.
            e.printStackTrace()
        }

        val rowVisibility = if (imagesList.isEmpty()) View.GONE else View.VISIBLE
        binding.txtLatestFromGallery.visibility = rowVisibility
        binding.recyclerImgList.visibility = rowVisibility
        return imagesList
    }
}
