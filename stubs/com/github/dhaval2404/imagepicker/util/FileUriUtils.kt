// Part of the stand-in for the image picker library com.github.dhaval2404.imagepicker (not served by
// the registry): turns an image Uri into a file path. A file Uri gives its own path, a content Uri the
// path the media store records for it when that file can be read; otherwise the content is copied
// into cacheDir/image_picker and that copy's path is returned. Null when the Uri cannot be read.
package com.github.dhaval2404.imagepicker.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

object FileUriUtils {

    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val recorded = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
        } catch (e: RuntimeException) {
            null
        }
        if (recorded != null && File(recorded).canRead()) return recorded
        return try {
            val dir = File(context.cacheDir, "image_picker").apply { mkdirs() }
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "image"
            val copy = File(dir, System.currentTimeMillis().toString() + "_" + name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> copy.outputStream().use { inp.copyTo(it) } }
            copy.path
        } catch (e: IOException) {
            null
        }
    }
}
