/*
 * Shows a cut-out image over a background, lets the user pick a shadow strength and a GPU filter,
 * and saves a snapshot of the background view as a PNG. newInstance stores the input bitmaps in
 * companion-object fields shared by every instance, so it must run before the fragment's view is
 * created. Each shadow choice rebuilds the cut-out from originalImageBitmap through
 * doHighlightImage, which also replaces finalImageBitmap, and then applyFilter reapplies any
 * remembered filter to that new bitmap. Downloading first shows a reward-ad dialog, and only its
 * positive click writes the file and opens the share screen.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.callebdev.awesomefilters.repositories.EditImageRepositoryImpl

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareEditingPhotoActivity
import galdalix.nice.interactive.adapter.ImageFilterAdapter
import galdalix.nice.interactive.databinding.FragmentAddShadowFilterOnImageBinding
import galdalix.nice.interactive.filter.ImageFilter
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ViewControll

import java.io.File
import java.io.FileOutputStream

import jp.co.cyberagent.android.gpuimage.GPUImage

import kotlin.random.Random

class AddShadowFilterOnImageFragment : Fragment() , View.OnClickListener {

    private var activityContext: Activity? = null
    var addShadowFilterOnImageBinding: FragmentAddShadowFilterOnImageBinding? = null
    /**
     * These fields are static, so they outlive any single fragment and hold whatever the most
     * recent newInstance call stored.
     */
    companion object{
        private var finalImageBitmap: Bitmap? = null
        private var finalImageBackground: Bitmap? = null
        private var hdSwapData: FaceSwapImageModel? = null
        private var originalImageBitmap: Bitmap? = null
        private var selectedFilter : ImageFilter? = null
        /**
         * Clears selectedFilter so that a filter picked on an earlier screen is not reapplied.
         * Both image fields start as the same bitmap; later only finalImageBitmap is replaced, and
         * originalImageBitmap keeps the unshadowed source.
         */
        fun newInstance(
            backGround: Bitmap?,
            bitmap: Bitmap?
        ): AddShadowFilterOnImageFragment {
            finalImageBitmap = bitmap
            originalImageBitmap = finalImageBitmap
            finalImageBackground = backGround
            selectedFilter = null
            return AddShadowFilterOnImageFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        addShadowFilterOnImageBinding = FragmentAddShadowFilterOnImageBinding.inflate(inflater, container, false)
        // Kept so later callbacks can reach the host; initView runs after this, so
        // addShadowOnImage sees it set.
        activityContext = activity
        return addShadowFilterOnImageBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        addShadowFilterOnImageBinding?.imgBackground?.background =
            BitmapDrawable(resources, finalImageBackground)
        setUpGestureview()
        // Draws the first preview with a 1px blur and no selected option, so no option loses its
        // tint at start.
        addShadowOnImage(1.0f , null)
        addShadowFilterOnImageBinding?.llSoft?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.llHard?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.llGlow?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.llStrong?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.llNone?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.imgDownload?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.btnHdDownload?.setOnClickListener(this)
        addShadowFilterOnImageBinding?.imgBackLogo?.setOnClickListener(this)

        // The one-second delay gives imgBackground time to be laid out. getBitmapFromView sizes
        // its bitmap from the view, and Bitmap.createBitmap throws on a zero width or height.
        Handler(Looper.getMainLooper()).postDelayed({
            loadFilterList()
        },1000)
    }

    /**
     * Set to true by any shadow option click and by any filter click, but not by the initial
     * preview.
     */
    var isPhotoEdited: Boolean = false

    /**
     * Turns off zoom, rotation and all gestures so the cut-out stays fixed and fills the viewport.
     */
    private fun setUpGestureview() {
        addShadowFilterOnImageBinding?.imgBgRemove?.controller?.settings?.setZoomEnabled(false)
        addShadowFilterOnImageBinding?.imgBgRemove?.controller?.settings?.setRotationEnabled(false)
        addShadowFilterOnImageBinding?.imgBgRemove?.controller?.settings?.setFillViewport(true)
        addShadowFilterOnImageBinding?.imgBgRemove?.controller?.settings?.disableGestures()
    }

    /**
     * Holds the option that currently has no tint. Each selection first re-tints the old option
     * navy and then clears the tint on the new one, so at most one option is untinted.
     */
    private var SELECTED_SHADOW: LinearLayout? = null
    private fun addShadowOnImage(value: Float, selectedView: LinearLayout?) {
        SELECTED_SHADOW?.backgroundTintList =
            ColorStateList.valueOf(activityContext?.getColor(R.color.navy_blue)!!)

        selectedView?.let {
            isPhotoEdited = true
            SELECTED_SHADOW = it

            SELECTED_SHADOW?.backgroundTintList =
                null
        }

        // Every shadow change resets these two values, whether or not an option view was passed.
        hdSwapData = null
        isAddLoaded = false
        // Always starts from the original source, so shadows never stack. For example, picking
        // soft (70) after hard (100) gives a single 70px shadow.
        val data = originalImageBitmap?.let { doHighlightImage(it, value) }
        activityContext?.runOnUiThread {
            addShadowFilterOnImageBinding?.imgBgRemove?.setImageBitmap(data)
        }
        // The new shadowed bitmap replaces any filtered one on screen, so the remembered filter is
        // run again on the updated finalImageBitmap.
        if (selectedFilter!=null){
            applyFilter(selectedFilter!!)
        }
    }

    /**
     * Builds a drop shadow behind src. extractAlpha blurs src's alpha into a mask and writes into
     * offsetXY where the mask's top-left sits relative to src; the offset is negative when the
     * blur spreads past the edges. The mask is painted opaque black at that offset, and src is
     * drawn over it at 0,0. The output keeps src's size, so any blur beyond the edges is clipped.
     * As a side effect this becomes the new finalImageBitmap.
     */
    fun doHighlightImage(src: Bitmap, shadowValue: Float): Bitmap {
        // create new bitmap, which will be painted and becomes result image
        val bmOut: Bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888)
        // setup canvas for painting
        val canvas = Canvas(bmOut)

        // clear the canvas
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)

        // create a blur paint for capturing alpha
        val ptBlur = Paint()
        ptBlur.setMaskFilter(BlurMaskFilter(shadowValue, BlurMaskFilter.Blur.NORMAL))
        val offsetXY = IntArray(2)
        // capture alpha into a bitmap
        val bmAlpha = src.extractAlpha(ptBlur, offsetXY)
        // create a color paint
        val ptAlphaColor = Paint()
        ptAlphaColor.setColor(-0x1000000)
        // paint color for captured alpha region (bitmap)
        canvas.drawBitmap(bmAlpha, offsetXY[0].toFloat(), offsetXY[1].toFloat(), ptAlphaColor)
        // free memory
        bmAlpha.recycle()

        // paint the image source
        canvas.drawBitmap(src, 0f, 0f, null)

        finalImageBitmap = bmOut
        // return out final image
        return bmOut
    }

    /**
     * Builds filter previews from a snapshot of imgBackground. A click filters
     * finalImageBackground rather than the visible background, so a new filter replaces the old
     * one instead of stacking. The result becomes the background, the filter is remembered, and
     * the same filter is then applied to the cut-out.
     */
    private fun loadFilterList() {
        val data = activityContext?.let {
            EditImageRepositoryImpl(it).getImageFilters(
                getBitmapFromView(addShadowFilterOnImageBinding?.imgBackground!!)
            )
        }

        addShadowFilterOnImageBinding?.recyclerFilterList?.adapter = activityContext?.let {
            ImageFilterAdapter(it,data, object : ImageFilterAdapter.FilterItemSelectListner{
                override fun itemClick(itemData: ImageFilter) {
                    isPhotoEdited = true
                    val gpuImage = GPUImage(context)
                    gpuImage.setImage(finalImageBackground)
                    gpuImage.setFilter(itemData?.filter)
                    val backgroundBitmap: Bitmap = gpuImage.bitmapWithFilterApplied
                    addShadowFilterOnImageBinding?.imgBackground?.background =
                        BitmapDrawable(
                            resources,
                            backgroundBitmap
                        )
                    selectedFilter = itemData
                    itemData?.let { filter -> applyFilter(filter) }
                }
            })
        }
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    fun showBackWithoutSaveDialog() {
        activity?.let {
            DisplayPopupControll.showPopupBackWithoutSaveChanges(addShadowFilterOnImageBinding?.btnHdDownload,it,false)
        }
    }

    /**
     * Always filters finalImageBitmap, the latest shadowed image, and never the earlier filtered
     * output, so filters on the cut-out replace each other.
     */
    private fun applyFilter(itemData: ImageFilter) {
        val gpuImage = GPUImage(context)
        gpuImage.setImage(finalImageBitmap)
        gpuImage.setFilter(itemData.filter)
        val backgroundBitmap: Bitmap = gpuImage.bitmapWithFilterApplied
        addShadowFilterOnImageBinding?.imgBgRemove?.setImageBitmap(backgroundBitmap)
    }

    /**
     * Each option maps to a blur radius: soft 70, hard 100, glow 60, strong 25 and none 1. The
     * view ids differ, so at most one branch runs per click. The back branch casts the host to
     * FragmentActivity.
     */
    override fun onClick(clickView: View?) {
        val v: Int? = clickView?.id
        if ((v == R.id.ll_soft)) {
            addShadowOnImage(70.0f, addShadowFilterOnImageBinding?.llSoft)
        }
        if ((v == R.id.img_back_logo)) {
            (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
        }
        if ((v == R.id.ll_hard)) {
            addShadowOnImage(100.0f, addShadowFilterOnImageBinding?.llHard)
        }
        if ((v == R.id.ll_glow)) {
            addShadowOnImage(60.0f, addShadowFilterOnImageBinding?.llGlow)
        }
        if ((v == R.id.ll_strong)) {
            addShadowOnImage(25.0f, addShadowFilterOnImageBinding?.llStrong)
        }
        if ((v == R.id.ll_none)) {
            addShadowOnImage(1.0f, addShadowFilterOnImageBinding?.llNone)
        }
        if ((v == R.id.img_download)) {
            var bitmap: Bitmap? = null
            // The download is a snapshot of imgBackground at its current on-screen size.
            addShadowFilterOnImageBinding?.imgBackground?.let { bitmap = getBitmapFromView(it) }
            bitmap?.let { openWatchVideoAdDailog(it) }
        }

    }

    private fun openWatchVideoAdDailog(bitmap: Bitmap) {
        val message: String = getString(R.string.download_img_show_ad)
        activity?.let {
            ViewControll.watchRewardAdDialog(it, message, object : dialogPositiveClickListener {
                override fun positiveClick() {
                    // The name is a fixed prefix plus a random Int plus ".png". A negative Int
                    // keeps its minus sign, and an Int that was drawn before gives the same name
                    // again.
                    val timeStamp: String = "${(Random.nextInt())}"
                    val timeStane: String =
                        "$timeStamp.png"

                    val fileName = "Galdalix_photo_edit_" + timeStane

                    activityContext?.let { savePhotoToGallery(it, fileName, bitmap) }
                }

                override fun negativeClick() {

                }
            })
        }
    }


    /**
     * Writes the bitmap as a PNG to an app-named folder under the public Downloads directory.
     * mkdir creates only that last folder level. After the stream closes, a media scan registers
     * the file; its callback moves to the UI thread to hide the dialog and start the share
     * activity with the file's path. Any exception hides the dialog and shows a message.
     */
    fun savePhotoToGallery(activity: Activity, fileName: String, bitmap: Bitmap) {
        try {
            val root =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString()

            val myDir = File(root, activity.getString(R.string.app_name))
            if (!myDir.exists()) {
                myDir.mkdir()
            }

            val file = File(myDir, fileName)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(file.absolutePath),
                null
            ) { path, uri ->
                activity.runOnUiThread {
                    ViewControll.hideDialog()
                    activity.startActivity(
                        Intent(
                            activity,
                            SaveAndShareEditingPhotoActivity::class.java
                        ).putExtra(Constants.THEME_DATA, activity.getString(R.string.bg_remove_share_app_msg))
                            .putExtra(
                                Constants.FILE_PATH,
                                file.absolutePath
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                    )
                }

            }


        } catch (e: Exception) {
            ViewControll.hideDialog()
            ViewControll.showMessage(activity, "Something went wrong, Please try again!")
            e.printStackTrace()
        }
    }

    /**
     * Renders the view at its current width and height; calling this before layout gives zero
     * sizes.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
    /**
     * Reset to false on every shadow change in addShadowOnImage.
     */
    private  var isAddLoaded: Boolean? = false
}
