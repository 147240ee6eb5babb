/*
 * Shows an edited photo whose file path comes from the launching intent and lets the user share
 * it, either through a general share or to one of three named apps. onCreate binds the layout and
 * locks portrait orientation. initView then reads the share message and path from the extras,
 * decodes the image, sets up the toolbar, registers the instance with the companion so
 * finishActivity() can close it, and attaches the click listeners. onClick routes each button by
 * view id, and every share reuses the path and message read once in initView.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ActivitySaveAndShareEditingPhotoBinding
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

import java.io.File

class SaveAndShareEditingPhotoActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initView runs; all later access goes through safe calls.
     */
    private var saveAndShareFaceBinding: ActivitySaveAndShareEditingPhotoBinding? = null
    /**
     * Holds a file path string, not a bitmap; both the image decode and every share build on it.
     */
    private var faceSwapBitmap = ""
    private var activity: Activity? = null
    private var sharePhotoMessage = ""
    /**
     * Set to true by the positive dialog callback and to false by the negative one in
     * openWatchVideoAdDailog.
     */
    private var isAddLoaded = false

    companion object {
        /**
         * Holds the latest instance so finishActivity() can close this screen from elsewhere. The
         * reference stays until that instance is destroyed or another instance replaces it.
         */
        private var currentActivity: SaveAndShareEditingPhotoActivity? = null
        fun newInstance(activity: Activity) {
            currentActivity = activity as SaveAndShareEditingPhotoActivity
        }

        fun finishActivity() {
            currentActivity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveAndShareFaceBinding = DataBindingUtil.setContentView(this, R.layout.activity_save_and_share_editing_photo)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Nothing shown resets activity after this point, so the later null checks pass and the
        // activity!! in sharePhotoToSocialMedia does not throw.
        activity = this@SaveAndShareEditingPhotoActivity

        initView()
    }

    override fun onDestroy() {
        // Clears the reference only when it still points to this instance, so a newer instance
        // that replaced it stays registered.
        if (currentActivity === this) currentActivity = null
        super.onDestroy()
    }

    private fun initView() {
        // On every version a missing key falls back to the default share message.
        sharePhotoMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.extras?.getString(Constants.THEME_DATA, getString(R.string.img_share_app_msg)).toString()
        else intent.extras?.getString(Constants.THEME_DATA) ?: getString(R.string.img_share_app_msg)

        // With no path supplied, this holds "null", as toString() is called on a nullable result. BitmapFactory then
        // returns null for it, and the image view is left empty.
        faceSwapBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.extras?.getString(Constants.FILE_PATH, "").toString()
        else intent.extras?.getString(Constants.FILE_PATH).toString()

        if (activity != null) {
            try {
                // decodeFile returns null for a missing or unreadable file, and
                // setImageBitmap(null) leaves the view without an image.
                saveAndShareFaceBinding?.imgFaceMagic?.setImageBitmap(BitmapFactory.decodeFile(faceSwapBitmap))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setToolbar()

        activity?.let { newInstance(it) }

        saveAndShareFaceBinding?.icMore?.setOnClickListener(this)
        saveAndShareFaceBinding?.icFacebook?.setOnClickListener(this)
        saveAndShareFaceBinding?.icInstagram?.setOnClickListener(this)
        saveAndShareFaceBinding?.icWhatsapp?.setOnClickListener(this)
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.setOnClickListener(this)
    }

    private fun setToolbar() {
        saveAndShareFaceBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.VISIBLE

        saveAndShareFaceBinding?.llHomeToolbar?.btnPro?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.llHomeToolbar?.btnProfile?.visibility = View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.btnSearch?.visibility = View.GONE
    }


    /**
     * Shows the reward-ad dialog with the download title and records the user's choice in
     * isAddLoaded.
     */
    private fun openWatchVideoAdDailog() {
        activity?.let {
            val title = getString(R.string.download_show_ad)
            ViewControll.watchRewardAdDialog(it, title, object : dialogPositiveClickListener {
                override fun positiveClick() {
                    isAddLoaded = true
                }

                override fun negativeClick() {
                    isAddLoaded = false
                }
            })
        }
    }

    override fun onClick(clickView: View) {
        val id = clickView.id
        // Each id is tested in its own if, and a view has a single id, so a click runs at most one
        // branch.
        if (id == R.id.ic_more) {
            activity?.let { ViewControll.shareImageFileWithFrds(it, File(faceSwapBitmap), sharePhotoMessage) }
        }

        if (id == R.id.ic_instagram && activity != null) {
            sharePhotoToSocialMedia(Constants.INSTAGRAM, "com.instagram.android")
        }

        if (id == R.id.ic_facebook && activity != null) {
            sharePhotoToSocialMedia(Constants.FACEBOOK, "com.facebook.katana")
        }

        if (id == R.id.ic_whatsapp && activity != null) {
            sharePhotoToSocialMedia(Constants.WHATSAPP, "com.whatsapp")
        }

        if (id == R.id.img_back_logo) {
            // Back goes through the dispatcher, so any registered back callbacks run just as they
            // do for the system back action.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun sharePhotoToSocialMedia(appName: String, appPackagename: String) {
        // The app name and package are passed to ViewControll together with the same file and
        // message used by the general share.
        ViewControll.shareImageFileWithSocialApps(activity!!, File(faceSwapBitmap), appName, appPackagename, sharePhotoMessage)
    }
}
