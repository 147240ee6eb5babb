/*
 * Shows a preview of one saved image or video, whose path arrives in the launching intent, and
 * shares that file through a chooser that can be limited to one app. initView reads the path and
 * sets the heading text from the file extension. It then either loads the file into the image view
 * with Glide or plays it with an ExoPlayer. onPause and onResume use the player reference to
 * toggle playWhenReady, and onDestroy releases the player through ExoplayerView. Each share button
 * supplies a package name to the share method, which builds a send intent from a FileProvider
 * content URI, a MIME type and a message ending in the store link.
 */
package galdalix.nice.interactive.activity.Profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import galdalix.nice.interactive.R
import galdalix.nice.interactive.customview.ExoplayerView
import galdalix.nice.interactive.databinding.ActivityShareCollectionPhotoBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import java.net.URLDecoder

class ShareCollectionPhotoActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityShareCollectionPhotoBinding
    /**
     * Set only when a video is previewed. For images it stays null, so the pause and resume
     * helpers do nothing.
     */
    private var currentPlayer: ExoPlayer? = null

    private lateinit var selectedFilePath: String
    private var selectedFile: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareCollectionPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {

        // Calling toString on a missing extra gives the text "null" instead of Kotlin null. So
        // selectedFile is always built here, which the non-null assertion below relies on.
        selectedFilePath = intent?.extras?.getString(AppConstant.FILE_PATH).toString()
        selectedFile = File(selectedFilePath)

        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.preview)

        binding.icShareFacebook.setOnClickListener(this)
        binding.icShareWhatsapp.setOnClickListener(this)
        binding.icShareInstagram.setOnClickListener(this)
        binding.icShareMore.setOnClickListener(this)

        binding.llBackToolbar.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        selectedFile?.let { setTxtShareTitle(it) }

        // The match ignores case, so a name like "clip.MP4" takes the video path and every other
        // name goes to the image preview.
        if (selectedFile!!.name.endsWith( AppConstant.MP4, true)) {
            setVideoFaceSwapPlayerview()
        } else {
            setImagePreview()
        }
    }

    private fun setImagePreview() {
        try {
            // A load failure is caught and only logged, which leaves the image view empty.
            Glide.with(this).load(selectedFile).into(binding.imgCollection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVideoFaceSwapPlayerview() {
        // Hides the image view so the player view, made visible in playVideo, takes its place.
        binding.imgCollection.visibility = View.GONE

        currentPlayer = ExoplayerView.initPreparePlayerviewLocalFile(binding.root.context, selectedFile!!.toUri(), true)
        currentPlayer?.let {
            playVideo(it)
        }
    }

    fun playVideo(player: ExoPlayer) {
        try {
            binding.videoPlayerview.visibility = View.VISIBLE
            // A transparent shutter lets the layout behind show through until the first frame is
            // drawn.
            binding.videoPlayerview.setShutterBackgroundColor(Color.TRANSPARENT)
            binding.videoPlayerview.player = player
            player.play()
            player.playWhenReady = true

        } catch (e: Exception) {
            Log.e("ExoPlayer===", "Error Playing video: " + e.message)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The release goes through ExoplayerView's helper, not through currentPlayer.
        ExoplayerView.releaseCurrentPlayer()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate on first start, so a video is told to play again
        // even though playVideo already started it.
        playPlayer()
    }

    private fun pausePlayer() {
        currentPlayer?.playWhenReady = false
    }

    private fun playPlayer() {
        currentPlayer?.playWhenReady = true
    }


    //share faceswap files with any Social app
    fun shareFaceSwapFileWithSocialApps(
        activity: Activity,
        file: File,
        fileType: String,
        appName: String,
        appPackageName: String,
        shareMessage: String
    ) {

        try {
            val packageName = activity.packageName
            // appendPath encodes the whole "store/apps/details?id=..." text as one path segment,
            // so its slashes, question mark and equals sign come out percent-encoded. Decoding
            // below turns it back into the readable link.
            val builder = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .appendPath("store/apps/details?id=$packageName")
            val urlEncoded = builder.build().toString()
            // Decode the URL to get the original URL
            val appPlayStoreURL = URLDecoder.decode(urlEncoded, "utf-8")

            // Get the correct URI for the file using FileProvider
            val fileUri: Uri = FileProvider.getUriForFile(
                activity, "galdalix.nice.interactive.provider", file
            )

            // Create an Intent for sharing
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = when (fileType) {
                    "video" -> "video/*"
                    "image" -> "image/*"
                    "gif" -> "image/gif"
                    else -> "*/*"
                }
                // The blank line keeps the store link apart from the message text, for example
                // "message" then an empty line then the link.
                val shareMessagewithAppURL = "$shareMessage\n\n$appPlayStoreURL"

                // Needed because startActivity may be called from any Activity passed in, not only
                // from this one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_TEXT, shareMessagewithAppURL)
                // Without the read grant, the receiving app cannot open the content URI it gets in
                // EXTRA_STREAM.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // If an app package name is provided, restrict the share to that app
                if (appPackageName.isNotEmpty()) {
                    // The "more" button passes an empty package name, so this branch is skipped
                    // and the chooser lists every app that accepts the MIME type.
                    setPackage(appPackageName) // Set specific app package
                }
            }

            // Start an activity to choose the app to share with
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.share_with)
                )
            ) // Show share dialog
        } catch (e: Exception) {
            // Handle any errors during the sharing process
            activity.runOnUiThread {
                // Runs on the UI thread so the message can be shown even when this method is
                // called off the main thread.
                ViewControll.showMessage(
                    activity,
                    e.localizedMessage!!
                )
            } // Show error message
        }
    }

    private fun getFileType(selectedFile: File): String {
        return when {
            selectedFile.name.endsWith(".mp4", true) -> "video"
            selectedFile.name.endsWith(".gif", true) -> "gif"
            selectedFile.name.endsWith(".jpeg", true) -> "image"
            selectedFile.name.endsWith(".png", true) -> "image"
            selectedFile.name.endsWith(".jpg", true) -> "image"
            else -> "*/*"
        }
    }

    /**
     * The .jpeg and .jpg files, and any unknown extension, fall through to the photo text. Only
     * .png gets the sticker text.
     */
    private fun setTxtShareTitle(selectedFile: File) {
        when {
            selectedFile.name.endsWith(".mp4", true) -> {
                binding.txtShareTxt.text = getString(R.string.share_ai_video_with)
            }

            selectedFile.name.endsWith(".gif", true) -> {
                binding.txtShareTxt.text = getString(R.string.share_ai_gif_with)
            }

            selectedFile.name.endsWith(".png", true) -> {
                binding.txtShareTxt.text = getString(R.string.share_ai_sticker_with)
            }

            else -> {
                binding.txtShareTxt.text = getString(R.string.share_ai_photo_with)
            }
        }
    }

    /**
     * Unlike the two checks above, these comparisons are case-sensitive. A file named "clip.MP4"
     * therefore gets the generic share_app_msg.
     */
    private fun getShareMessage(selectedFile: File): String {
        return when {
            selectedFile.name.endsWith(".mp4") -> getString(R.string.video_share_app_msg)
            selectedFile.name.endsWith(".gif") -> getString(R.string.gif_share_app_msg)
            selectedFile.name.endsWith(".png") -> getString(R.string.sticker_share_app_msg)
            selectedFile.name.endsWith(".jpeg") -> getString(R.string.img_share_app_msg)
            selectedFile.name.endsWith(".jpg") -> getString(R.string.img_share_app_msg)
            else -> getString(R.string.share_app_msg)
        }
    }


    /**
     * The four branches differ only in the app name and package they pass. Each one shares the
     * same file with its derived type and message, and does nothing if selectedFile is null.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ic_share_whatsapp) {
            selectedFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this,
                    it,
                    getFileType(it),
                    AppConstant.WHATSAPP,
                    "com.whatsapp",
                    getShareMessage(it)
                )
            }
        }
        if (v?.id == R.id.ic_share_instagram) {
            selectedFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this,
                    it,
                    getFileType(it),
                    AppConstant.INSTAGRAM,
                    "com.instagram.android",
                    getShareMessage(it)
                )
            }
        }
        if (v?.id == R.id.ic_share_facebook) {
            selectedFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this,
                    it,
                    getFileType(it),
                    AppConstant.FACEBOOK,
                    "com.facebook.katana",
                    getShareMessage(it)
                )
            }
        }
        if (v?.id == R.id.ic_share_more) {
            selectedFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this,
                    it,
                    getFileType(it),
                    "",
                    "",
                    getShareMessage(it)
                )
            }
        }
    }
}
