/*
 * Reports an image fetched from a URL as a bitmap plus its file, or gives an error message.
 */
package galdalix.nice.interactive.interfaces

import android.graphics.Bitmap

import java.io.File

interface ImageGetFromURLListener {
    fun onSuccess(bitmap: Bitmap, imgFile: File)
    fun onError(errorMsg: String)
}
