// Part of the stand-in for the image picker library com.github.dhaval2404.imagepicker (not served by
// the registry). Opens the gallery (ACTION_GET_CONTENT for images) or the camera (ACTION_IMAGE_CAPTURE
// into a cache file shared through the app's FileProvider, authority "<package>.provider"), copies the
// chosen image into cacheDir/image_picker scaled down to the requested maximum size, and finishes with
// RESULT_OK and the file Uri as data. No cropping screen is rebuilt: uCrop 2.2.0's activity, the one
// on the class path, needs the dropped support-library AppCompat, so crop() returns the whole image.
// Needs a manifest entry.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class ImagePickerActivity : Activity() {

    private var cameraFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE)?.let { File(it) }
            return
        }
        try {
            if (intent.getBooleanExtra(EXTRA_CAMERA, false)) startCamera() else startGallery()
        } catch (e: ActivityNotFoundException) {
            finishWithError("No app found to pick an image")
        } catch (e: IllegalArgumentException) {
            finishWithError("Cannot share a camera file: " + e.message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(STATE_CAMERA_FILE, it.path) }
    }

    private fun startGallery() {
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(pick, REQUEST_GALLERY)
    }

    private fun startCamera() {
        val file = newCacheFile()
        cameraFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(capture, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            cameraFile?.delete()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val source = if (requestCode == REQUEST_CAMERA) cameraFile?.let { Uri.fromFile(it) } else data?.data
        if (source == null) {
            finishWithError("No image was returned")
            return
        }
        try {
            val file = copyScaled(source)
            if (requestCode == REQUEST_CAMERA) cameraFile?.delete()
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        } catch (e: IOException) {
            finishWithError("Cannot read the image: " + e.message)
        }
    }

    /** Writes the image at source into a new cache file, scaled down to fit the maximum size. */
    private fun copyScaled(source: Uri): File {
        val maxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(EXTRA_MAX_HEIGHT, 0)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("not an image")

        val scale = if (maxWidth > 0 && maxHeight > 0) {
            minOf(1f, maxWidth.toFloat() / bounds.outWidth, maxHeight.toFloat() / bounds.outHeight)
        } else 1f
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= bounds.outWidth * scale &&
            bounds.outHeight / (sample * 2) >= bounds.outHeight * scale) sample *= 2
        val decoded = open(source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("cannot decode the image")
        val width = maxOf(1, Math.round(bounds.outWidth * scale))
        val height = maxOf(1, Math.round(bounds.outHeight * scale))
        val bitmap = if (decoded.width != width || decoded.height != height) {
            Bitmap.createScaledBitmap(decoded, width, height, true)
        } else decoded

        val file = newCacheFile()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun open(uri: Uri) = contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")

    private fun newCacheFile(): File {
        val dir = File(cacheDir, "image_picker")
        dir.mkdirs()
        return File(dir, "IMG_" + System.currentTimeMillis() + "_" + (dir.list()?.size ?: 0) + ".jpg")
    }

    private fun finishWithError(message: String) {
        setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, message))
        finish()
    }

    companion object {
        internal const val EXTRA_CAMERA = "imagepicker.extra.camera"
        internal const val EXTRA_MAX_WIDTH = "imagepicker.extra.max_width"
        internal const val EXTRA_MAX_HEIGHT = "imagepicker.extra.max_height"
        private const val STATE_CAMERA_FILE = "camera_file"
        private const val REQUEST_GALLERY = 4101
        private const val REQUEST_CAMERA = 4102
    }
}
