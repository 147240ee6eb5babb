// Stand-in for the filter model of com.callebdev.awesomefilters (an app project, not a published
// library): a named GPUImage filter with a preview of it applied to the edited image.
package com.callebdev.awesomefilters.data

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

data class ImageFilter(
    val name: String,
    val filter: GPUImageFilter,
    val filterPreview: Bitmap
)
