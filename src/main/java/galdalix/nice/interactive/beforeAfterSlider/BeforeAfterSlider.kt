package galdalix.nice.interactive.beforeAfterSlider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import galdalix.nice.interactive.beforeAfterSlider.Extensions.Companion.loadImage
import galdalix.nice.interactive.beforeAfterSlider.Extensions.Companion.stayVisibleOrGone

/**
 * Shows two images over each other: the after image covers the part left of the slider, the
 * before image the rest. The slider stays hidden until setSliderThumb.
 */
class BeforeAfterSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val beforeImageView = ImageView(context)
    private val afterImageView = ImageView(context)
    private val seekBar = SeekBar(context)

    init {
        beforeImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        afterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(beforeImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(afterImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        seekBar.max = 100
        seekBar.progress = 50
        seekBar.stayVisibleOrGone(false)
    }

    fun setBeforeImage(bitmap: Bitmap) {
        beforeImageView.loadImage(bitmap)
    }

    fun setAfterImage(bitmap: Bitmap) {
        afterImageView.loadImage(bitmap)
        clipAfterImage()
    }

    /** Shows the slider thumb, starting at the middle. */
    fun setSliderThumb() {
        seekBar.progress = 50
        seekBar.stayVisibleOrGone(true)
        clipAfterImage()
    }

    /** Moving the slider moves the edge between the two images. */
    fun setSeekBarScroll() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                clipAfterImage()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipAfterImage()
    }

    private fun clipAfterImage() {
        // E.g. progress 25 in a 400-wide view shows the after image from x 0 to 100.
        afterImageView.clipBounds = Rect(0, 0, width * seekBar.progress / seekBar.max, height)
    }
}
