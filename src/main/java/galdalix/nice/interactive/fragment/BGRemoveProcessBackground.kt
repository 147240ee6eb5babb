/*
 * Runs the background-removal screen. After a short delay it shows an upload dialog. Once an image
 * file is picked, it previews the file under an animated scanner line and, one second later, sends
 * it to RemoveBackgroundFromServer. On success the fragment pops itself and attaches
 * RemoveBackgroundFragment with the result; on error or dialog cancel it pops the back stack.
 * Outcomes that arrive after the state is saved are parked in pendingResult or isPopPending and
 * replayed in onResume, since back-stack changes are not made while the state is saved.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.FragmentBGRemoveProcessBackgroundBinding
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.RemoveBackgroundFromServer
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class BGRemoveProcessBackground : Fragment(),
    DisplayPopupControll.Companion.bgRemoveDialogCloseListener {

    private var bgRemoveProcessBinding: FragmentBGRemoveProcessBackgroundBinding? = null
    private var activityContext: Activity? = null
    /**
     * Holds a success result that arrived while the state was saved; onResume consumes it once.
     */
    private var pendingResult: FaceSwapImageModel? = null
    /**
     * Set by the error callback when the pop could not run because the state was saved; onResume
     * performs the pop and clears it.
     */
    private var isPopPending = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        bgRemoveProcessBinding = FragmentBGRemoveProcessBackgroundBinding.inflate(inflater, container, false)
        activityContext = activity
        return bgRemoveProcessBinding!!.root
    }

    override fun onResume() {
        super.onResume()
        pendingResult?.let {
            // Cleared before loadNextFragment runs, so a later onResume does not replay the same
            // result.
            pendingResult = null
            loadNextFragment(it)
        }
        if (isPopPending) {
            isPopPending = false
            (activityContext!! as FragmentActivity).supportFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView() {

        // The dialog is posted 100 ms after view creation rather than shown directly. The listener
        // reacts to image picks, and this fragment receives the cancel callback.
        Handler(Looper.getMainLooper()).postDelayed({
            DisplayPopupControll.showbgRemoveUploadPhotoDialog(bgRemoveProcessBinding?.imgRemoveBg, activityContext!!, true, false, false,
                object : DisplayPopupControll.Companion.galleryImageSelectListener{

                    override fun imageSelected(filePtah: String) {
                        // Each dialog callback makes linearLayoutDialog visible; only an actual
                        // file path starts the removal process.
                        bgRemoveProcessBinding?.linearLayoutDialog?.visibility = android.view.View.VISIBLE
                        val imageFild = File(filePtah)
                        startBgRemoveProcess(imageFild)
                    }

                    override fun galleryClicked() {
                        bgRemoveProcessBinding?.linearLayoutDialog?.visibility = android.view.View.VISIBLE
                    }

                    override fun cameraClicked() {
                        bgRemoveProcessBinding?.linearLayoutDialog?.visibility = android.view.View.VISIBLE
                    }
                }, this)
        }, 100)
    }

    fun startBgRemoveProcess(imageFile: File){

        // Disk and memory caching are turned off, so a reused file path is decoded again instead
        // of showing a stale cached bitmap.
        Glide.with(activityContext!!)
            .asBitmap()
            .load(imageFile)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .skipMemoryCache(true)
            .into(bgRemoveProcessBinding?.imgRemoveBg!!)

        val animation = android.view.animation.AnimationUtils.loadAnimation(activityContext!!, R.anim.scanner_line) // Apply the animation to the scanner line
        bgRemoveProcessBinding?.scannerLine?.startAnimation(animation)

        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may have been detached during the 1000 ms delay; in that case no server
            // request is started.
            if (!isAdded) return@postDelayed
            RemoveBackgroundFromServer.refreshCfrsTokenAPI(activityContext!!, imageFile, object : RemoveBackgroundFromServer.Companion.removeBgSuccessCallBack{
                override fun removeBackgroundSuccess(modelClass: FaceSwapImageModel) {
                    if (isAdded) loadNextFragment(modelClass)
                }

                override fun removeBackgroundError() {
                    // When the state is already saved, the pop is deferred to onResume; if the
                    // fragment is detached, the error is dropped.
                    if (isAdded && isStateSaved) isPopPending = true
                    else if (isAdded) (activityContext!! as FragmentActivity).supportFragmentManager.popBackStack()
                }
            })
        }, 1000)
    }

    fun loadNextFragment(modelClass: FaceSwapImageModel){

        // This is reached both from the server callback and from onResume; while the state is
        // saved it only stores the result for the next resume.
        if (isStateSaved) {
            pendingResult = modelClass
            return
        }

        // The placeholder box and scanner line are hidden, and the scanner animation is stopped,
        // before the processed image is loaded.
        bgRemoveProcessBinding?.imgSquareBox?.visibility = View.GONE
        bgRemoveProcessBinding?.scannerLine?.clearAnimation()
        bgRemoveProcessBinding?.scannerLine?.visibility = View.GONE

        if ((activityContext != null)){
            Glide.with(activityContext!!)
                .asBitmap()
                .load(modelClass.bg_removed_image)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activityContext!!))
                .into(bgRemoveProcessBinding?.imgRemoveBg!!)

            (activityContext!! as FragmentActivity).supportFragmentManager.popBackStack()
            // The processing fragment is popped first, then the result fragment is attached with
            // the server model.
            ViewControll.attachFragment(activityContext!!, RemoveBackgroundFragment.newInstance(modelClass), RemoveBackgroundFragment::class.simpleName)
        }
    }

    /**
     * Cancelling the upload dialog leaves this screen by popping the back stack.
     */
    override fun dialogCancle() {
        (activityContext!! as FragmentActivity).supportFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Returns a new instance of this BGRemoveProcessBackground fragment.
         */
        fun newInstance() =
            BGRemoveProcessBackground()
    }
}
