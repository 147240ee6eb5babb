// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (the image picker library is not served by
// the registry). with(activity) starts a builder; createIntent hands the caller an intent for
// ImagePickerActivity, which lets the user pick an image from the gallery or take one with the camera
// and returns it as a file in the app's cache folder (result data = file Uri), or RESULT_ERROR with a
// message that getError reads.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    class Builder(private val activity: Activity) {
        private var camera = false
        private var maxWidth = 0
        private var maxHeight = 0

        /** Accepted; no cropping screen is rebuilt (see ImagePickerActivity). */
        fun crop(): Builder = this

        fun galleryOnly(): Builder = apply { camera = false }

        fun cameraOnly(): Builder = apply { camera = true }

        /** The returned image is scaled down to fit within width x height pixels. */
        fun maxResultSize(width: Int, height: Int): Builder = apply {
            maxWidth = width
            maxHeight = height
        }

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(ImagePickerActivity.EXTRA_CAMERA, camera)
                    .putExtra(ImagePickerActivity.EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(ImagePickerActivity.EXTRA_MAX_HEIGHT, maxHeight)
            )
        }
    }

    companion object {
        const val RESULT_ERROR = 64
        internal const val EXTRA_ERROR = "imagepicker.extra.error"

        fun with(activity: Activity): Builder = Builder(activity)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
