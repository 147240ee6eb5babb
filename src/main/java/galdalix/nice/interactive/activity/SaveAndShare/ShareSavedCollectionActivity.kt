/*
 * Shows one saved result file and shares it to Instagram, Facebook, WhatsApp or a general share
 * target. initView reads the File from the INTENT_DATA extra and registers this activity as the
 * click listener for five buttons. It then chooses, by file extension, between ExoPlayer playback
 * and Glide image display. onClick branches first on the button id and then on the extension: GIF
 * and MP4 files go to their own helpers, and all other files go to the ViewControll image share
 * calls. A player created for video is kept in currentPlayer, so that onResume, onPause and
 * onDestroy can resume, pause and release it.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ActivityShareSavedCollectionBinding
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class ShareSavedCollectionActivity : AppCompatActivity(), View.OnClickListener {
    private var  shareSavedCollectionBinding:ActivityShareSavedCollectionBinding? = null
    /**
     * Assigned once in initView. It is null when the intent carries no file under the key.
     */
    private var savedFile : File? =  null
    private var activity:Activity? = null
    /**
     * Set only when a video loads. For images it stays null, and every lifecycle call on it is
     * skipped.
     */
    private var currentPlayer: Player? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareSavedCollectionBinding =
            DataBindingUtil.setContentView(this@ShareSavedCollectionActivity, R.layout.activity_share_saved_collection)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }

    private fun initView() {
        // The typed getSerializable(key, Class) overload exists from API 33 (TIRAMISU). Older
        // versions use the untyped call and a cast, and the nullable cast yields null when the key
        // is missing.
        savedFile  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(Constants.INTENT_DATA, File::class.java)
        }else{
            intent.extras?.getSerializable(Constants.INTENT_DATA) as File?
        }
        shareSavedCollectionBinding?.icMore?.setOnClickListener(this@ShareSavedCollectionActivity)
        shareSavedCollectionBinding?.icFacebook?.setOnClickListener(this@ShareSavedCollectionActivity)
        shareSavedCollectionBinding?.icInstagram?.setOnClickListener(this@ShareSavedCollectionActivity)
        shareSavedCollectionBinding?.icWhatsapp?.setOnClickListener(this@ShareSavedCollectionActivity)
        shareSavedCollectionBinding?.imgBackLogo?.setOnClickListener(this@ShareSavedCollectionActivity)

        // The comparison is case-insensitive, so "clip.MP4" plays as video. A null file or any
        // other name, GIFs included, goes to loadSwapImage.
        if (savedFile?.name?.endsWith("mp4", true) == true){
            loadSwapVideo()
        }else{
            loadSwapImage()
        }
    }

    /**
     * Within each social button, .gif is checked before .mp4, and all other files fall to the
     * image share. The second and third arguments are the app's Constants label and its package
     * name. The more button passes empty strings for both.
     */
    override fun onClick(clickView: View) {
        when(clickView.id){
            R.id.ic_more -> {
                if (savedFile?.name?.endsWith(".gif", true) == true){
                    activity?.let { shareGIFFile(it,"","") }
                }else if (savedFile?.name?.endsWith(".mp4", true) == true){
                    activity?.let { shareVideoFile(it,"","") }
                }else{
                    // savedFile!! throws if the intent carried no file.
                    activity?.let { ViewControll.shareImageFileWithFrds(it,savedFile!!, getString(R.string.img_share_app_msg)) }
                }
            }
            R.id.ic_instagram -> {
                if (savedFile?.name?.endsWith(".gif", true) == true){
                    activity?.let { shareGIFFile(it, Constants.INSTAGRAM,"com.instagram.android") }
                }else if (savedFile?.name?.endsWith(".mp4", true) == true){
                    activity?.let { shareVideoFile(it,Constants.INSTAGRAM,"com.instagram.android") }
                }else{
                    activity?.let {
                        ViewControll.shareAppInSocialApp(
                            it, Constants.INSTAGRAM,"com.instagram.android", savedFile, getString( R.string.img_share_app_msg)
                        )
                    }
                }
            }
            R.id.ic_facebook -> {
                if (savedFile?.name?.endsWith(".gif", true) == true){
                    activity?.let { shareGIFFile(it,Constants.FACEBOOK,"com.facebook.katana") }
                }else if (savedFile?.name?.endsWith(".mp4", true) == true){
                    activity?.let { shareVideoFile(it,Constants.FACEBOOK,"com.facebook.katana") }
                }else{
                    activity?.let {
                        ViewControll.shareAppInSocialApp(
                            it, Constants.FACEBOOK,"com.facebook.katana", savedFile, getString( R.string.img_share_app_msg)
                        )
                    }
                }
            }
            R.id.ic_whatsapp -> {
                if (savedFile?.name?.endsWith(".gif", true) == true){
                    activity?.let { shareGIFFile(it,Constants.WHATSAPP,"com.whatsapp") }
                }else if (savedFile?.name?.endsWith(".mp4", true) == true){
                    activity?.let { shareVideoFile(it,Constants.WHATSAPP,"com.whatsapp") }
                }else{
                    activity?.let {
                        ViewControll.shareAppInSocialApp(
                            it, Constants.WHATSAPP,"com.whatsapp", savedFile, getString( R.string.img_share_app_msg)
                        )
                    }
                }
            }
            R.id.img_back_logo -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Does nothing when no file was received. Otherwise it passes the File itself along with the
     * GIF share message.
     */
    private fun shareGIFFile(
        activity: Activity, appName: String, appPackagename: String) {
        if (savedFile != null) {
            ViewControll.shareVideoGifWithSocialApps(
                activity, savedFile!!, appName, appPackagename, getString(R.string.gif_share_app_msg)
            )
        }
    }

    private fun shareVideoFile(
        activity: Activity, appName: String, appPackagename: String) {
        // Pauses the preview before handing off to the share target. onResume starts it again when
        // the user comes back.
        currentPlayer?.let { ExoplyerPlayerView.pausePlayer(it) }
        if (savedFile != null) {
            // Uri.parse on an absolute path yields a Uri that holds only that path, with no
            // scheme. loadSwapVideo builds its Uri with Uri.fromFile instead.
            val uri = Uri.parse(
                savedFile?.absolutePath
            )
            ViewControll.shareVideoWithSocialApps(
                activity, uri, appName, appPackagename, getString(R.string.video_share_app_msg)
            )
        }
    }

    private fun loadSwapVideo() {
        try {
            // Hides the image view and shows the player view. loadSwapImage sets the opposite
            // visibilities.
            shareSavedCollectionBinding?.imgFaceMagic?.visibility = View.GONE
            shareSavedCollectionBinding?.videoPlayerview?.visibility = View.VISIBLE
            // When activity is null no player is created, so nothing plays and currentPlayer stays
            // null.
            val exoPlayer: ExoPlayer? = if (activity != null) {
                val uri = Uri.fromFile(savedFile)
                ExoplyerPlayerView.initPlayeViewForLocalVideo(activity!!, uri)
            } else
                null
            if (exoPlayer != null) {
                currentPlayer = exoPlayer
                ExoplyerPlayerView.playVideo(
                    exoPlayer,
                    shareSavedCollectionBinding?.videoPlayerview!!
                )
            }
        } catch (e: java.lang.Exception) {
            // Errors from player setup are only logged, and the player view stays visible but
            // empty.
            e.printStackTrace()
        }
    }

    private fun loadSwapImage() {
        try {
            shareSavedCollectionBinding?.imgFaceMagic?.visibility = View.VISIBLE
            shareSavedCollectionBinding?.videoPlayerview?.visibility = View.GONE
            // A GIF is loaded with asGif so it animates, and any other image is decoded as a
            // single bitmap. Both branches use the shimmer placeholder from ViewControll and a
            // 30-pixel corner radius.
            if (savedFile?.name?.endsWith(".gif", true) == true){
                Glide.with(activity!!).asGif().load(savedFile?.absolutePath)
                    .placeholder(ViewControll.setSimmerDrawble(activity!!))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .into(shareSavedCollectionBinding?.imgFaceMagic!!)
            }else{
                Glide.with(activity!!).asBitmap().load(savedFile?.absolutePath)
                    .placeholder(ViewControll.setSimmerDrawble(activity!!))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .into(shareSavedCollectionBinding?.imgFaceMagic!!)
            }

        } catch (e: java.lang.Exception) {
            // An exception thrown while the load is being set up shows the no-internet dialog.
            // Both of its callbacks are empty, so the dialog only informs the user.
            if (activity != null) {
                ViewControll.NoInternetConnectionDialog(
                    activity!!,
                    getString(R.string.no_internet),
                    R.drawable.ic_network_check,
                    object : dialogPositiveClickListener {
                        override fun negativeClick() {
                        }

                        override fun positiveClick() {

                        }
                    }
                )
            }
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes video playback after a return from a share target or from the background.
        currentPlayer?.let { ExoplyerPlayerView.playPlayer(it) }

    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the video from playing while the screen is hidden.
        currentPlayer?.let { ExoplyerPlayerView.pausePlayer(it) }
    }

    override fun onDestroy() {
        // Releases the player before super.onDestroy. When an image was shown, currentPlayer is
        // null and this step is skipped.
        currentPlayer?.let { ExoplyerPlayerView.releasePlayer(it) }
        super.onDestroy()
    }
}
