/*
 * Lets the user place a cut-out subject, loaded from the bg_removed_image URL in the fragment
 * arguments, over a chosen background and save the result. The unshadowed cutout is kept in
 * finalImageBitmap, and each shadow preset redraws it into imgBgRemove with a blurred black halo.
 * Plain colours, gradients, gallery images and free or premium server images all replace
 * imgBackground's background drawable. Server images are downloaded through ViewControll and
 * posted to the main looper before they are shown. Download renders imgBackground to a bitmap, and
 * a reward-ad dialog's positive click writes a PNG under public Downloads and opens the share
 * screen once the media scan ends.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareEditingPhotoActivity
import galdalix.nice.interactive.adapter.ChangeBackgroundAdapter
import galdalix.nice.interactive.adapter.SelectPlainBackgroundAdapter
import galdalix.nice.interactive.databinding.FragmentRemoveBackgroundBinding
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.GetImageBackgroundModel
import galdalix.nice.interactive.model.RemoveBackgroundFromServer
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.SelectGradiantColorDialog
import galdalix.nice.interactive.utils.ViewControll

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import kotlin.random.Random

/**
 * Registers itself as the click listener for the back, download, gallery and shadow buttons, and
 * onClick dispatches on the view id.
 */
class RemoveBackgroundFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView; most calls use ?. and do nothing while it is null, but the !! uses
     * throw.
     */
    var removeBackgroundBinding: FragmentRemoveBackgroundBinding? = null
    var activityContext: Activity? = null
    /**
     * The currently selected shadow row: its tint is cleared while selected, and it is tinted navy
     * blue again when another row is picked.
     */
    private var SELECTED_SHADOW: LinearLayout? = null
    /**
     * Set by any background or shadow choice and exposed through isPhotoEdited(); the initial
     * shadow applied after loading does not set it.
     */
    private var isPhotoEdited = false
    /**
     * Becomes true only inside the media-scan callback after a save, and from then on
     * showBackWithoutSaveDialog pops the back stack instead of warning.
     */
    private var isDownloaded = false
    /**
     * Every shadow preset is drawn from this unshadowed bitmap, so choosing a new preset replaces
     * the old halo rather than stacking a second one on top.
     */
    private var finalImageBitmap: Bitmap? = null

    fun isPhotoEdited(): Boolean {
        return isPhotoEdited
    }

    fun setPhotoEdited(photoEdited: Boolean) {
        isPhotoEdited = photoEdited
    }

    /**
     * Read from the arguments, so it is still there when the system recreates the fragment, for
     * example after the app's process was ended in the background. API 33+ has the typed
     * getSerializable; older versions use the untyped call with a safe cast.
     */
    private val removeBgData: FaceSwapImageModel?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("removebgdata", FaceSwapImageModel::class.java)
        } else {
            arguments?.getSerializable("removebgdata") as? FaceSwapImageModel
        }

    companion object {
        /**
         * Stores the model under "removebgdata", the same key removeBgData reads back. The
         * background lists later assert bg_removed_image with !!, so the model and that field must
         * be non-null.
         */
        fun newInstance(getModelClass: FaceSwapImageModel?): RemoveBackgroundFragment {
            val fragment = RemoveBackgroundFragment()
            val args = Bundle()
            args.putSerializable("removebgdata", getModelClass)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        removeBackgroundBinding = FragmentRemoveBackgroundBinding.inflate(inflater, container, false)
        // Cached here because many methods use activityContext!!, which requires the fragment to
        // be attached.
        activityContext = activity
        return removeBackgroundBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Wires the listeners first, then starts the cutout download and the background-list request;
     * both are asynchronous, so they may finish in either order.
     */
    private fun initView() {
        // A global flag shared with Constants: reset on every view creation, and set to true only
        // when a premium background is picked.
        Constants.IS_PREMIUM_UNLOCK = false
        removeBackgroundBinding?.imgBackLogo?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.imgDownload?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.imgGallery?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.llSoft?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.llHard?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.llGlow?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.llStrong?.setOnClickListener(this@RemoveBackgroundFragment)
        removeBackgroundBinding?.llNone?.setOnClickListener(this@RemoveBackgroundFragment)
        setUpGestureView()
        loadBgRemove()
        setPlainColorBackgroundList()
        getBackgroundImagesListAPI()
    }

    private fun loadBgRemove() {
        // On success it keeps the bitmap as the shadow source; on failure it shows the error on
        // the UI thread.
        ViewControll.getPhotoFileFromUrl(activityContext!!, removeBgData?.bg_removed_image, object :ImageGetFromURLListener{
            override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                finalImageBitmap = bitmap

                // The listener's thread is not fixed by this code, so the view update and the
                // initial shadow are posted to the main looper after 100 ms.
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    removeBackgroundBinding?.imgBgRemove?.setImageBitmap(bitmap)
                    // Radius 1 with no selected row, so no row tint changes and isPhotoEdited
                    // stays false.
                    addShadowOnImage(1f,null)
                },100)
            }

            override fun onError(errorMsg: String) {
                // Skipped when the fragment is detached; otherwise it hops to the UI thread to
                // hide the dialog and show the message.
                activityContext?.let { act ->
                    act.runOnUiThread {
                        ViewControll.hideDialog()
                        ViewControll.showMessage(act, errorMsg)
                    }
                }
            }

        })

    }

    private fun setPlainColorBackgroundList() {
        val adapter = SelectPlainBackgroundAdapter(
            activityContext!!,
            getPlainColorList(),
            object : SelectPlainBackgroundAdapter.BackgroundSelectListner {
                // A null item is the last list entry and opens the gradient dialog; any other item
                // is a colour int applied directly.
                override fun backgroundSelect(itemData: Int?) {
                    setPhotoEdited(true)
                    if (itemData != null){
                        removeBackgroundBinding?.imgBackground?.setBackgroundColor(itemData)
                    }else{
                        // The dialog returns either a gradient drawable or a single colour, and
                        // both replace imgBackground's background.
                        SelectGradiantColorDialog(activityContext!!, object : SelectGradiantColorDialog.selectGradiantBgListener{
                            override fun selectBackground(gradientDrawable: Drawable) {
                                removeBackgroundBinding?.imgBackground?.background = gradientDrawable
                            }

                            override fun selectSingleBackgroundColor(color: Int) {
                                removeBackgroundBinding?.imgBackground?.setBackgroundColor(color)
                            }
                        }).show((activityContext as FragmentActivity).supportFragmentManager,"SelectGradiantColorDialog")
                    }
                }
            })
        removeBackgroundBinding?.recyclerColorBackground?.adapter = adapter
    }

    /**
     * Checks only isDownloaded, not isPhotoEdited, so the warning appears even when nothing was
     * changed, until a save completes.
     */
    fun showBackWithoutSaveDialog() {
        if (!isDownloaded) {
            activity?.let {
                DisplayPopupControll.showPopupBackWithoutSaveChanges(
                    removeBackgroundBinding?.imgDownload,
                    it, false
                )
            }
        } else {
            (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
        }
    }

    /**
     * Seven resolved colours fill indices 0 to 6, and index 7 is null, the gradient entry handled
     * in backgroundSelect.
     */
    private fun getPlainColorList(): ArrayList<Int?> {
        val list = ArrayList<Int?>()
        list.add(activityContext?.getColor(R.color.plain_color_1)!!)
        list.add(activityContext?.getColor(R.color.plain_color_2)!!)
        list.add(activityContext?.getColor(R.color.plain_color_3)!!)
        list.add(activityContext?.getColor(R.color.plain_color_4)!!)
        list.add(activityContext?.getColor(R.color.plain_color_5)!!)
        list.add(activityContext?.getColor(R.color.plain_color_6)!!)
        list.add(activityContext?.getColor(R.color.plain_color_7)!!)
        list.add(null)
        return list
    }


    /**
     * Shadow presets map to blur radii: soft 70, hard 30, glow 50, strong 100, and none 1, which
     * still leaves a faint edge.
     */
    override fun onClick(clickView: View?) {
        when (clickView?.id) {
            R.id.img_back_logo -> {
                showBackWithoutSaveDialog()
            }
            R.id.img_gallery -> {
                activityContext?.let { RemoveBackgroundFromServer.chooseFromGallery(it) }
            }
            R.id.img_download -> {
                removeBackgroundBinding?.imgBgRemove?.visibility = View.GONE
                getBitmapFromView(removeBackgroundBinding?.imgBackground!!)
                removeBackgroundBinding?.imgBgRemove?.visibility = View.VISIBLE
                getBitmapFromImageView(removeBackgroundBinding?.imgBgRemove!!)
                // The saved image is whatever imgBackground draws at its current size; a view with
                // zero width or height would make createBitmap throw.
                val finalBitmap =
                    removeBackgroundBinding?.imgBackground?.let { getBitmapFromView(it) }
                // Nothing is saved unless the ad dialog's positive button is pressed.
                finalBitmap?.let { openWatchVideoAdDailog(it) }
            }
            R.id.ll_soft -> {
                addShadowOnImage(70F, removeBackgroundBinding?.llSoft)
            }
            R.id.ll_hard -> {
                addShadowOnImage(30F, removeBackgroundBinding?.llHard)
            }
            R.id.ll_glow -> {
                addShadowOnImage(50F, removeBackgroundBinding?.llGlow)
            }
            R.id.ll_strong -> {
                addShadowOnImage(100F, removeBackgroundBinding?.llStrong)
            }
            R.id.ll_none -> {
                addShadowOnImage(1F, removeBackgroundBinding?.llNone)
            }
        }
    }

    private fun openWatchVideoAdDailog(bitmap: Bitmap) {
        val message = getString(R.string.download_img_show_ad)
        activity?.let {
            ViewControll.watchRewardAdDialog(it, message, object : dialogPositiveClickListener {
                override fun positiveClick() {
                    val fileName =
                        "Picstudio_photo_edit_${Random.nextInt()}.png"
                    activityContext?.let { it1 -> savePhotoToGallery(it1,fileName,bitmap) }
                }

                override fun negativeClick() {

                }
            })
        }
    }

    /**
     * The activity parameter shadows the fragment's own activity property; every use below refers
     * to the parameter.
     */
    fun savePhotoToGallery(activity: Activity, fileName: String, bitmap: Bitmap){
        try {

            val root =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).toString()
            // Saves into a subfolder of public Downloads named after the app; mkdir creates only
            // that last level.
            val myDir = File(root, activity!!.getString(R.string.app_name))
            if (!myDir.exists()) {
                myDir.mkdir()
            }
            val file = File(myDir, fileName)
            val fos = FileOutputStream(file)
            try {
                // PNG is lossless, so the quality value 100 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; the
                // outer catch still reports the error.
                fos.close()
            }
            // The scan callback is not guaranteed to run on the main thread, so the flag, the
            // dialog and the activity launch run through runOnUiThread.
            MediaScannerConnection.scanFile(
                activity, arrayOf(file.absolutePath), null
            ) { _, _ ->
                activity.runOnUiThread {
                    isDownloaded = true
                    ViewControll.hideDialog()
                    activity.startActivity(
                        Intent(activity, SaveAndShareEditingPhotoActivity::class.java).putExtra(
                            Constants.THEME_DATA, activity.getString(R.string.bg_remove_share_app_msg)
                        ).putExtra(Constants.FILE_PATH, file.absolutePath).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure while creating the folder, opening the file or writing it hides the
            // dialog and shows a generic message.
            ViewControll.hideDialog()
            ViewControll.showMessage(activity, "Something went wrong, Please try again!")
            e.printStackTrace()
        }
    }

    fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Draw the view onto it
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }


    /**
     * Works the same as getBitmapFromView: the view's current drawing is copied into a new
     * transparent ARGB_8888 bitmap of its laid-out size, so the view must have been laid out
     * first.
     */
    fun getBitmapFromImageView(imageView: View): Bitmap {

        val returnedBitmap =
            Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        imageView.draw(canvas)
        return returnedBitmap
    }


    private fun getBackgroundImagesListAPI() {
        APIManager.getBackgroundImageAPI(object : APICaller.APICallBack {
            // Assumes the response is a GetImageBackgroundModel; any other type throws
            // ClassCastException. The generic return value is always null here.
            override fun <T> onSuccess(modelclass: T): Class<T>? {

                // The free list uses freebgs, and the cutout URL is passed with !!, which throws
                // if the model or its URL is missing.
                val characterOrientationAdapter =
                    ChangeBackgroundAdapter(activityContext!!, (modelclass as GetImageBackgroundModel).freebgs,
                        object : ChangeBackgroundAdapter.BackgroundSelectListner{
                            override fun backgroundSelect(itemData: GetImageBackgroundModel.Freebgs?) {
                                setPhotoEdited(true)
                                val fullPath = itemData?.fullpath
                                // For fullpath "x/y/beach/sea.jpg", the last segment "sea.jpg" is
                                // the file and "beach" the folder, giving BASE_URL +
                                // "assets/bgs/beach/sea.jpg"; the path needs at least one "/".
                                val nameExtractor = fullPath?.split("/")
                                val fileName =
                                    nameExtractor?.get(nameExtractor!!.size - 1)
                                val folderName =
                                    nameExtractor?.get(nameExtractor!!.size - 2)

                                ViewControll.getPhotoFileFromUrl(activityContext!!, APIConstant.BASE_URL + "assets/bgs/$folderName/$fileName",object :ImageGetFromURLListener{
                                    override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                                        val drawable: Drawable = BitmapDrawable(resources,bitmap)

                                        android.os.Handler(Looper.getMainLooper()).postDelayed({
                                            removeBackgroundBinding?.imgBackground?.background = drawable
                                        },100)
                                    }

                                    override fun onError(errorMsg: String) {
                                        activityContext?.runOnUiThread {
                                            ViewControll.hideDialog()
                                            ViewControll.showMessage(activity!!,errorMsg)
                                        }
                                    }

                                })


                            }
                        },removeBgData?.bg_removed_image!!)
                removeBackgroundBinding?.recyclerBackground?.adapter = characterOrientationAdapter
                // The premium list is built only after the free list succeeds, from the same
                // response, and premiumbgs is asserted non-null.
                setPremiumBgList(modelclass)

                return null
            }

            // The failure path shows only a message; both background lists stay empty.
            override fun onFailure() {
                ViewControll.showMessage(activityContext!!, "Something went wrong, Please try again!")
            }

        })
    }

    private fun setPremiumBgList(getModelClass: GetImageBackgroundModel?) {
        // Declared before it is assigned so the listener can refer to its own adapter and call
        // refreshData after a premium pick.
        var premiumBackgroundAdapter: ChangeBackgroundAdapter? = null
        premiumBackgroundAdapter = ChangeBackgroundAdapter(activityContext!!, getModelClass?.premiumbgs!!,
            object : ChangeBackgroundAdapter.BackgroundSelectListner{
                override fun backgroundSelect(itemData: GetImageBackgroundModel.Freebgs?) {
                    // Picking any premium image sets the global unlock flag and hides the lock
                    // overlay before the download starts.
                    Constants.IS_PREMIUM_UNLOCK = true
                    removeBackgroundBinding?.llPremiumLock?.visibility = View.GONE
                    premiumBackgroundAdapter?.refreshData()
                    val fullPath = itemData?.fullpath
                    val nameExtractor = fullPath?.split("/")
                    val fileName =
                        nameExtractor?.get(nameExtractor.size - 1)
                    val folderName =
                        nameExtractor?.get(nameExtractor.size - 2)

                    ViewControll.getPhotoFileFromUrl(activityContext!!, APIConstant.BASE_URL + "assets/bgs/$folderName/$fileName",object :ImageGetFromURLListener{
                        override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                            val drawable: Drawable = BitmapDrawable(resources,bitmap)

                            android.os.Handler(Looper.getMainLooper()).postDelayed({
                                removeBackgroundBinding?.imgBackground?.background = drawable
                            },100)
                        }

                        override fun onError(errorMsg: String) {
                            activityContext?.runOnUiThread {
                                ViewControll.hideDialog()
                                ViewControll.showMessage(activity!!,errorMsg)
                            }
                        }

                    })

                }
            },removeBgData?.bg_removed_image!!)
        removeBackgroundBinding?.recyclerPremiumBackground?.adapter = premiumBackgroundAdapter
    }

    private fun setUpGestureView() {
    }

    /**
     * The bitmap becomes imgBackground's background drawable, so the view's bounds decide how it
     * is stretched; unlike the list choices, it does not set isPhotoEdited.
     */
    fun setBackgroundFromGallery(bitmap: Bitmap) {
        val studioIconDrawable: Drawable = BitmapDrawable(resources,bitmap)
        removeBackgroundBinding?.imgBackground?.background = studioIconDrawable
    }


    /**
     * Scales the whole image to exactly newWidth by newHeight, returning null for non-positive
     * sizes. Example: 200x100 to 400x400 gives ratios 2 and 4 about centre (200,200); the image is
     * drawn at (100,150), which maps to (0,0), and its far corner (300,250) maps to (400,400).
     */
    private fun resize(image: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        if (newWidth > 0 && newHeight > 0) {
            val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

            val ratioX = newWidth.toFloat() / image.width
            val ratioY = newHeight.toFloat() / image.height
            val middleX = newWidth.toFloat() / 2.0f
            val middleY = newHeight.toFloat() / 2.0f

            val scaleMatrix = Matrix()
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

            val canvas = Canvas(scaledBitmap)
            canvas.setMatrix(scaleMatrix)
            // image.width / 2 is integer division, so an odd width is centred half a pixel off.
            canvas.drawBitmap(image, middleX - image.width / 2, middleY - image.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

            return scaledBitmap
        }
        return null
    }

    /**
     * Falls back to capturing imgBgRemove's current drawing if no bitmap has been loaded yet,
     * which needs the view to have been laid out.
     */
    private fun addShadowOnImage(shadowValue: Float,selectedView: LinearLayout?) {
        if (finalImageBitmap == null) finalImageBitmap = getBitmapFromImageView(removeBackgroundBinding?.imgBgRemove!!)

        // Restores the previous row's navy tint before the new selection clears its own tint, so
        // at most one row is shown as selected.
        SELECTED_SHADOW?.backgroundTintList = ColorStateList.valueOf(activityContext?.getColor(R.color.navy_blue)!!)

        // A null selectedView, as in the initial call, changes neither the selection nor
        // isPhotoEdited.
        selectedView?.let {
            isPhotoEdited = true
            SELECTED_SHADOW = it
            SELECTED_SHADOW?.backgroundTintList = null
        }
        // Always starts from the unshadowed bitmap with the new radius.
        val resultBitmap: Bitmap? = if (finalImageBitmap != null)
            doHighlightImage(finalImageBitmap!!, shadowValue)
        else null


        // The result is posted through runOnUiThread so the ImageView is updated on the main
        // thread.
        activityContext?.runOnUiThread {
            removeBackgroundBinding?.imgBgRemove?.setImageBitmap(resultBitmap)
        }
    }

    /**
     * Draws a black, blurred copy of the subject's silhouette and then the subject itself on top,
     * producing a drop-shadow halo whose spread grows with shadowValue.
     */
    fun doHighlightImage(src: Bitmap, shadowValue: Float): Bitmap {
        // extract alpha from src, and blur it

        // dest - Bitmap image to draw result to
        val dest = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val ptBlur = Paint()
        ptBlur.maskFilter = BlurMaskFilter(shadowValue, BlurMaskFilter.Blur.NORMAL)
        val offsetXY = IntArray(2)
        // extractAlpha returns a blurred alpha mask that is larger than src and writes where its
        // top-left sits relative to src into offsetXY, typically negative by about the blur
        // spread.
        val mAlpha = src.extractAlpha(ptBlur, offsetXY)

        // change paint color
        val ptAlphaColor = Paint()
        ptAlphaColor.color = Color.BLACK
        // The alpha-only mask takes its colour from the paint, so the silhouette is drawn in black
        // at that offset so it lines up with the source.
        canvas.drawBitmap(mAlpha, offsetXY[0].toFloat(), offsetXY[1].toFloat(), ptAlphaColor)

        // recycle mAlpha
        mAlpha.recycle()

        // draw src with no effect
        canvas.drawBitmap(src, 0F, 0F, null)

        // dest is the same size as src, so any part of the halo that spreads beyond the source
        // edges is clipped.
        return dest
    }


}
