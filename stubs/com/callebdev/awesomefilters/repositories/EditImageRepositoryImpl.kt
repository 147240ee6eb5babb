// Stand-in for com.callebdev.awesomefilters.repositories.EditImageRepositoryImpl (an app project, not
// a published library): the list of photo filters, each a GPUImage filter with a preview rendered by
// GPUImage from a small copy of the given image.
package com.callebdev.awesomefilters.repositories

import android.content.Context
import android.graphics.Bitmap
import com.callebdev.awesomefilters.data.ImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

class EditImageRepositoryImpl(private val context: Context) {

    /** One entry per filter, in display order; the first ("Normal") leaves the image as it is. */
    fun getImageFilters(image: Bitmap): ArrayList<ImageFilter> {
        val filters = linkedMapOf(
            "Normal" to GPUImageFilter(),
            "Retro" to GPUImageSepiaToneFilter(),
            "B&W" to GPUImageGrayscaleFilter(),
            "Contrast" to GPUImageContrastFilter(1.6f),
            "Bright" to GPUImageBrightnessFilter(0.15f),
            "Vivid" to GPUImageSaturationFilter(1.8f),
            "Muted" to GPUImageSaturationFilter(0.4f),
            "Warm" to GPUImageWhiteBalanceFilter(6500f, 0f),
            "Cool" to GPUImageWhiteBalanceFilter(3800f, 0f),
            "Vignette" to GPUImageVignetteFilter(),
            "Haze" to GPUImageHazeFilter(0.2f, 0f),
            "Sharpen" to GPUImageSharpenFilter(1.0f),
            "Posterize" to GPUImagePosterizeFilter(6),
            "Emboss" to GPUImageEmbossFilter(),
            "Sketch" to GPUImageSketchFilter(),
            "Toon" to GPUImageToonFilter(),
            "Invert" to GPUImageColorInvertFilter()
        )
        val previews = ArrayList<Bitmap>()
        GPUImage.getBitmapForMultipleFilters(thumbnail(image), filters.values.toList()) { previews.add(it) }
        val result = ArrayList<ImageFilter>()
        filters.entries.forEachIndexed { i, (name, filter) -> result.add(ImageFilter(name, filter, previews[i])) }
        return result
    }

    /** The image scaled so that its longer side is the preview size in pixels. */
    private fun thumbnail(image: Bitmap): Bitmap {
        val size = PREVIEW_SIZE_DP * context.resources.displayMetrics.density
        val scale = size / maxOf(image.width, image.height)
        if (scale >= 1f) return image
        return Bitmap.createScaledBitmap(
            image, maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), true
        )
    }

    companion object {
        private const val PREVIEW_SIZE_DP = 96
    }
}
