/*
 * Shows a finished face-swap result (image, GIF, sticker or video) read from the launching intent,
 * lets the user save it, then offers sharing, setting a wallpaper or adding a sticker, and lists
 * related themes. Setup runs onCreate → initView → setRelatedThemesData. The header binding exists
 * only once the list adapter hands it back, and that callback drives the rest of the UI through
 * updateUiAfterDownload. Saving goes straight to the download dialog on a pro plan; otherwise it
 * goes through a watch-ad popup whose callbacks open the dialog and later start the download. The
 * dialog's dismiss callback stores the saved File, and that field then gates sharing, wallpaper,
 * sticker and back-press behaviour.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

import galdalix.nice.interactive.R
import galdalix.nice.interactive.customview.ExoplayerView
import galdalix.nice.interactive.dailog.AddStickerToWhatsappProcessDialog
import galdalix.nice.interactive.dailog.DownloadFaceSwapResultAnimationDialog
import galdalix.nice.interactive.dailog.SetWallpaperProcessDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowWatchAdPopupDialog
import galdalix.nice.interactive.databinding.ActivityDownloadfaceswapNewBinding
import galdalix.nice.interactive.databinding.ItemDownloaodFaceswapHeaderSectionBinding
import galdalix.nice.interactive.databinding.ItemRelatedDataThemeBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.others.WallpaperViewModel

import java.io.File
import java.net.URLDecoder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One onClick handles every header button by comparing view ids; the toolbar back icon uses its
 * own lambda instead.
 */
class DownloadfaceswapNewActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Header row binding, assigned only when the related-themes adapter calls back with it; any
     * use before that throws, so every method touching it runs from updateUiAfterDownload or from
     * later user actions.
     */
    private lateinit var binding: ItemDownloaodFaceswapHeaderSectionBinding
    private lateinit var newBinding: ActivityDownloadfaceswapNewBinding
    /**
     * Read from intent extras in initView; a missing extra throws there, so later code assumes it
     * is present.
     */
    private lateinit var faceSwapResultData: FaceSwapResultModel
    /**
     * Binding of the related-themes row, handed back by the adapter; enableShareLayout falls back
     * to the adapter while this is still null.
     */
    private var relatedItemBinding: ItemRelatedDataThemeBinding? = null
    private var relatedThemesAdapter: RelatedThemesDataAdapterNew? = null
    /**
     * Saved result file from the download dialog's dismiss callback; null means nothing is saved
     * yet, which leaves share and wallpaper buttons inert and makes back ask for confirmation.
     */
    private var currentFaceSwapFile: File? = null
    /**
     * Set only for .mp4 results; stays null for images, so the pause and resume helpers do
     * nothing.
     */
    private var currentPlayer: ExoPlayer? = null
    /**
     * Becomes the text "null" when the extra is missing, because toString is called on a nullable
     * string; the value ends up in the shared theme link.
     */
    private var themeId = ""
    /**
     * Activity-scoped view model whose flags outlive recreation of the activity; isWallpaperSet
     * decides whether the finished state is restored without the animation.
     */
    private val wallpaperViewModel: WallpaperViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newBinding = ActivityDownloadfaceswapNewBinding.inflate(layoutInflater)
        setContentView(newBinding.root)

        initView()
    }


    private fun initView() {
        // API 33 adds the class-typed getSerializable; older versions use the untyped call and a
        // cast, which throws if the extra is missing or of another type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            faceSwapResultData = intent?.extras?.getSerializable(
                AppConstant.FACE_SWAP_RESULT,
                FaceSwapResultModel::class.java
            )!!
        } else {
            faceSwapResultData =
                intent?.extras?.getSerializable(AppConstant.FACE_SWAP_RESULT) as FaceSwapResultModel
        }
        themeId = intent?.extras?.getString(AppConstant.THEME_ID).toString()
        newBinding.llBackToolbar.txtToolbarTitle.text = getString(R.string.preview)
        // The adapter created here calls back with the header binding, which continues setup;
        // nothing touches binding before that.
        setRelatedThemesData()
    }

    /**
     * Called from updateUiAfterDownload because the header buttons exist only after the adapter
     * supplies binding.
     */
    private fun setOnClickListener() {
        binding.btnDownload.setOnClickListener(this)
        binding.btnSetWallpaper.setOnClickListener(this)
        binding.icShareFacebook.setOnClickListener(this)
        binding.icShareWhatsapp.setOnClickListener(this)
        binding.icShareInstagram.setOnClickListener(this)
        binding.icShareMore.setOnClickListener(this)
        newBinding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setFinalResultOfFaceSwap() {
        try {
            // GIFs load straight into the ImageView target. Other formats use a custom Target
            // whose onSuccess sets the drawable while onStart and onError ignore theirs, so the
            // placeholder is not drawn on that path.
            if (faceSwapResultData.swapImage.endsWith(AppConstant.GIF, true)) {
                val loader = Coil.imageLoader(binding.imgFaceswapResult.context)
                val request = ImageRequest.Builder(this)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(faceSwapResultData.swapImage)
                    .target(binding.imgFaceswapResult)
                    .placeholder(ViewControll.setSimmerDrawble(this))
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
                loader.enqueue(request)
            } else {
                val loader = Coil.imageLoader(binding.imgFaceswapResult.context)
                val request = ImageRequest.Builder(this)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(faceSwapResultData.swapImage)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                        }

                        override fun onSuccess(result: Drawable) {
                            binding.imgFaceswapResult.setImageDrawable(result)
                        }

                        override fun onError(error: Drawable?) {
                        }
                    })
                    .placeholder(ViewControll.setSimmerDrawble(this))
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
                loader.enqueue(request)
            }
            binding.imgFaceswapResult.visibility = View.VISIBLE
            // A software layer cannot draw hardware bitmaps, which is why both requests set
            // allowHardware(false).
            binding.imgFaceswapResult.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } catch (e: Exception) {
            // Errors while building the request are only printed; the image view keeps what it
            // had.
            e.printStackTrace()
        }
    }

    /**
     * Plays the bundled completion animation once over the result. When it ends, it hides itself
     * and reveals the download button, plus the sound toggle for .mp4 results.
     */
    private fun setLottieFaceSwapCompleteAnimation() {
        binding.lottieView.visibility = View.VISIBLE
        val lottieDrawable = LottieDrawable()
        // Parses synchronously on the calling thread; if parsing fails, value is null and the !!
        // below throws.
        val lottieCompositionResult = LottieCompositionFactory.fromRawResSync(
            this@DownloadfaceswapNewActivity,
            R.raw.upload_face_complete_animation
        )
        val composition = lottieCompositionResult.value
        lottieDrawable.setComposition(composition!!)
        lottieDrawable.repeatMode = LottieDrawable.REVERSE
        // A repeat count of 0 means a single pass, so onAnimationEnd fires once.
        lottieDrawable.repeatCount = 0
        binding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.playAnimation()
        // Only onAnimationEnd does work, so adding the listener after playback started loses
        // nothing that matters.
        lottieDrawable.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                binding.lottieView.visibility = View.GONE
                binding.btnDownload.visibility = View.VISIBLE
                if (faceSwapResultData.swapImage.endsWith(AppConstant.MP4, true)) {
                    binding.toggleSound.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
    }

    /**
     * Builds and starts the player for the result URL through ExoplayerView, then wires the sound
     * toggle to switch volume between full (1f) and mute (0f).
     */
    private fun setVideoFaceSwapPlayerview() {
        currentPlayer =
            ExoplayerView.initPreparePlayerview(binding.root.context, faceSwapResultData.swapImage, true)
        currentPlayer?.let {
            playVideo(it)
        }
        binding.toggleSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                currentPlayer?.volume = 1f
            } else {
                currentPlayer?.volume = 0f
            }
        }
    }

    /**
     * Attaches the player to the header's player view and starts it; any exception is logged
     * rather than thrown.
     */
    fun playVideo(player: ExoPlayer) {
        try {
            binding.videoPlayerview.visibility = View.VISIBLE
            // The shutter covers the view until the first frame renders; transparent lets the
            // layout behind show instead.
            binding.videoPlayerview.setShutterBackgroundColor(Color.TRANSPARENT)
            binding.videoPlayerview.player = player
            player.play()
            player.playWhenReady = true

        } catch (e: Exception) {
            Log.e("ExoPlayer===", "Error Playing video: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Used only below API 29 (see onClick); the answer arrives in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_DOWNLOAD_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Continues only when this request's first result is granted; a denial, an empty result
        // from a cancelled prompt, or any other request code shows the storage message instead.
        if (requestCode == REQUEST_DOWNLOAD_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload()
        } else {
            ViewControll.showMessage(
                this@DownloadfaceswapNewActivity, getString(R.string.please_allow_storage_permission_for_download)
            )
        }
    }

    /**
     * Pro users go directly to the download dialog; others first see the watch-ad popup.
     */
    private fun startDownload() {
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            startDownloadProcess()
        } else {
            showWatchAdDialog()
        }
    }

    /**
     * Pro path: the dialog downloads on its own. On dismiss it hands back the saved File, which
     * enables sharing and runs the download count check.
     */
    private fun startDownloadProcess() {
        // Positional `true` is isDownloadStart.
        val dialog = DownloadFaceSwapResultAnimationDialog(
            faceSwapResultData.swapImage, true, onDialodDismiss = {
                currentFaceSwapFile = it
                enableShareLayout()
                CheckForFaceSwapLimit.checkForDownloadPhotoCount(this@DownloadfaceswapNewActivity)
            })
        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ProcessCompleteAnimationDialog")
    }


    /**
     * Ad path: the dialog opens without downloading; the returned instance is kept so
     * startDownloadProcessAfterAdClosed can start the download on it later.
     */
    private fun showDownloadProcessAfterAdShow(): DownloadFaceSwapResultAnimationDialog {
        val dialog = DownloadFaceSwapResultAnimationDialog(
            faceSwapResultData.swapImage,
            isDownloadStart = false,
            onDialodDismiss = {
                currentFaceSwapFile = it
                enableShareLayout()
                CheckForFaceSwapLimit.checkForDownloadPhotoCount(this@DownloadfaceswapNewActivity)
            })
        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ProcessCompleteAnimationDialog")
        return dialog
    }

    /**
     * Waits one second after the ad closes, then starts the download only if the dialog is still
     * attached; lifecycleScope cancels the wait if the activity is destroyed.
     */
    private fun startDownloadProcessAfterAdClosed(bottomSheet: DownloadFaceSwapResultAnimationDialog) {
        lifecycleScope.launch {
            delay(1000)
            if (bottomSheet.isAdded) {
                bottomSheet.downloadURLToAppFolder()
            }
        }
    }

    /**
     * Switches the header to the saved state: fixed 300dp preview, share row shown, download
     * button and animation hidden, related themes revealed, toolbar title set by file type.
     * runOnUiThread makes the view changes run on the main thread whichever thread calls this.
     */
    private fun enableShareLayout() {
        runOnUiThread {
            if (faceSwapResultData.swapImage.endsWith(".mp4", true)) {
                updatePlayerviewHeight()
                binding.toggleSound.visibility = View.VISIBLE
            } else {
                updatePhotoViewHeight()
            }
            binding.llShareLayout.visibility = View.VISIBLE
            binding.btnDownload.visibility = View.GONE
            binding.lottieView.visibility = View.GONE
            if (faceSwapResultData.reletaed_themes.isNotEmpty()) {
                binding.llRelatedTheme.visibility = View.VISIBLE
                // Without the related row binding yet, the adapter is asked to show the related
                // items; otherwise that row's list is made visible directly.
                if (relatedItemBinding == null) {
                    relatedThemesAdapter?.showRelatedItemData()
                } else {
                    relatedItemBinding?.recyclerRelatedThemeData?.visibility = View.VISIBLE
                }
            }
            showDownloadCompleteTitle()
        }
    }

    /**
     * Looks up the view holder at adapter position 1 and, if bound, keeps its binding and shows
     * its list; an unbound position gives null and nothing changes.
     */
    private fun enableRelatedDataRecyclerview() {
        val holder = newBinding.recyclerDownloadFaceswapItems.findViewHolderForAdapterPosition(1)
        if (holder != null) {
            relatedItemBinding = (holder as RelatedThemesDataAdapterNew.RecyclerViewViewHolder).binding
            relatedItemBinding?.recyclerRelatedThemeData?.visibility = View.VISIBLE
        }
    }

    /**
     * When the ad shows, the popup closes and the download dialog opens in waiting mode; when the
     * ad closes, the download is started on that dialog.
     */
    private fun showWatchAdDialog() {
        // Captured by both lambdas. onAdShow sets it and onAdClosed reads it. If the ad closes
        // before OK was tapped, it is still null and no download starts.
        var resultDialog: DownloadFaceSwapResultAnimationDialog? = null
        val dialog = ShowWatchAdPopupDialog(
            imageSourceType = ShowWatchAdPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_watch_ad),
            txtErrorTitle = getString(R.string.unlock_creation),
            txtErrorMsg = getString(R.string.watch_ad_to_download),
            txtBtnPositive = getString(R.string.watch_ad_title),
            txtBtnNegative = getString(R.string.not_now),
            adType = "interstitial",
            onAdClosed = {
                if (resultDialog != null && resultDialog!= null && resultDialog!!.isAdded) {
                    startDownloadProcessAfterAdClosed(resultDialog!!)
                }
            },
            onAdShow = {
                it.dismissAllowingStateLoss()
                resultDialog = showDownloadProcessAfterAdShow()
            }
        )
        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowWatchAdPopupDialog")
    }

    /**
     * The outer adapter gets two callbacks: one with the header binding that completes setup, and
     * one with the related row binding that installs the inner themes adapter.
     */
    private fun setRelatedThemesData() {
        relatedThemesAdapter = RelatedThemesDataAdapterNew(
            this@DownloadfaceswapNewActivity, faceSwapResultData.reletaed_themes,
            { binding ->
                this.binding = binding
                updateUiAfterDownload()
            },
            { relatedBinding ->
                relatedItemBinding = relatedBinding
                val adapter = RelatedThemesDataAdapter(
                    this@DownloadfaceswapNewActivity, faceSwapResultData.reletaed_themes,
                    { item: CategoryThemesDataModel.Items, _: Int ->
                        ExoplayerView.releaseCurrentPlayer()
                        AllcategoryDataRepository.saveRelatedThemesData(item, faceSwapResultData.reletaed_themes)
                        finish()
                    })
                relatedBinding.recyclerRelatedThemeData.adapter = adapter
                // The inner list appears at once only if a file was already saved or a wallpaper
                // set; otherwise enableShareLayout shows it after saving.
                if (faceSwapResultData.reletaed_themes.isNotEmpty() && currentFaceSwapFile != null) {
                    relatedBinding.recyclerRelatedThemeData.visibility = View.VISIBLE
                }
                if (wallpaperViewModel.isWallpaperSet) {
                    relatedBinding.recyclerRelatedThemeData.visibility = View.VISIBLE
                }
            })
        newBinding.recyclerDownloadFaceswapItems.adapter = relatedThemesAdapter
    }

    /**
     * Runs once the header binding exists. Example: a recreated activity with isWallpaperSet true
     * skips the animation and shows the share layout, while a fresh one plays the animation that
     * reveals the download button.
     */
    private fun updateUiAfterDownload() {
        enableAddToWhatsappStickerButton()
        if (wallpaperViewModel.isWallpaperSet) {
            binding.lottieView.visibility = View.GONE
            enableShareLayout()
        } else {
            setLottieFaceSwapCompleteAnimation()
        }
        // Video results get a player; every other extension gets an image load.
        if (faceSwapResultData.swapImage.endsWith(AppConstant.MP4, true)) {
            setVideoFaceSwapPlayerview()
        } else {
            setFinalResultOfFaceSwap()
        }
        // Click listeners and back handling are registered here because they need binding.
        setOnClickListener()
        backPressCallback()
    }

    /**
     * Toolbar title after saving, picked case-insensitively from the result URL's extension; .png
     * counts as a sticker and any other extension as a photo.
     */
    private fun showDownloadCompleteTitle() {
        val title = when {
            faceSwapResultData.swapImage.endsWith(".mp4", true) -> {
                getString(R.string.video_saved)
            }

            faceSwapResultData.swapImage.endsWith(".gif", true) -> {
                getString(R.string.gif_saved)
            }

            faceSwapResultData.swapImage.endsWith(".png", true) -> {
                getString(R.string.sticker_saved)
            }

            else -> {
                getString(R.string.photo_saved)
            }
        }
        newBinding.llBackToolbar.txtToolbarTitle.text = title
    }

    /**
     * Reuses the wallpaper button: .png shows the add-sticker text, .mp4 and .gif hide it,
     * anything else shows the set-wallpaper text. onClick later picks the action by comparing this
     * text.
     */
    private fun enableAddToWhatsappStickerButton() {
        when {
            faceSwapResultData.swapImage.endsWith(".png", true) -> {
                binding.btnSetWallpaper.text = getString(R.string.add_sticker)
            }

            faceSwapResultData.swapImage.endsWith(".mp4", true) -> {
                binding.btnSetWallpaper.visibility = View.GONE
            }

            faceSwapResultData.swapImage.endsWith(".gif", true) -> {
                binding.btnSetWallpaper.visibility = View.GONE
            }

            else -> {
                binding.btnSetWallpaper.text = getString(R.string.set_wallpaper)
            }
        }
    }

    /**
     * Posted so it runs after layout. Converts 300dp to pixels, e.g. 900px at density 3.0, and
     * gives the player's parent that fixed height with weight 0 so a weight share no longer
     * overrides it. The main root then wraps its content.
     */
    private fun updatePlayerviewHeight() {
        binding.videoPlayerview.post {
            val heightDp = 300
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                heightDp.toFloat(),
                resources.displayMetrics
            ).toInt()

            val parent = binding.videoPlayerview.parent as? View
            // Only a parent with LinearLayout params is resized; any other params leave it
            // unchanged.
            if (parent != null && parent.layoutParams is LinearLayout.LayoutParams) {
                val params = parent.layoutParams as LinearLayout.LayoutParams
                params.height = heightPx
                params.weight = 0f
                parent.layoutParams = params
                parent.requestLayout()
            }

            val llMainRoot = binding.llMainRoot
            val layoutParamsRoot = llMainRoot.layoutParams as ViewGroup.LayoutParams
            layoutParamsRoot.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llMainRoot.layoutParams = layoutParamsRoot
            llMainRoot.requestLayout()
        }
    }


    /**
     * Same resizing as updatePlayerviewHeight, applied around the image view; 300dp becomes 600px
     * at density 2.0.
     */
    private fun updatePhotoViewHeight() {
        binding.imgFaceswapResult.post {
            val heightDp = 300
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                heightDp.toFloat(),
                resources.displayMetrics
            ).toInt()

            val parent = binding.imgFaceswapResult.parent as? View
            if (parent != null && parent.layoutParams is LinearLayout.LayoutParams) {
                val params = parent.layoutParams as LinearLayout.LayoutParams
                params.height = heightPx
                params.weight = 0f
                parent.layoutParams = params
                parent.requestLayout()
            }

            val llMainRoot = binding.llMainRoot
            val layoutParamsRoot = llMainRoot.layoutParams as ViewGroup.LayoutParams
            layoutParamsRoot.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llMainRoot.layoutParams = layoutParamsRoot
            llMainRoot.requestLayout()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases through ExoplayerView; currentPlayer itself is not cleared here.
        ExoplayerView.releaseCurrentPlayer()
    }


    override fun onPause() {
        super.onPause()
        // Setting playWhenReady false stops playback while the screen is hidden, and onResume sets
        // it back; with no player both calls do nothing.
        pausePlayer()
    }


    override fun onResume() {
        super.onResume()
        playPlayer()
    }


    private fun pausePlayer() {
        currentPlayer?.playWhenReady = false
    }

    private fun playPlayer() {
        currentPlayer?.playWhenReady = true
    }

    /**
     * Each id check runs in turn, and only the one matching the tapped view acts. Share buttons do
     * nothing until currentFaceSwapFile is set.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_download) {
            // Below API 29 the storage write permission is requested first and the download
            // continues in onRequestPermissionsResult; newer versions start at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                requestStoragePermission()
            } else {
                startDownload()
            }
        }

        if (view?.id == R.id.ic_share_whatsapp) {
            currentFaceSwapFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@DownloadfaceswapNewActivity,
                    it,
                    getFileType(it),
                    AppConstant.WHATSAPP,
                    "com.whatsapp",
                    getShareMessage(it)
                )
            }
        }

        if (view?.id == R.id.ic_share_instagram) {
            currentFaceSwapFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@DownloadfaceswapNewActivity,
                    it,
                    getFileType(it),
                    AppConstant.INSTAGRAM,
                    "com.instagram.android",
                    getShareMessage(it)
                )
            }
        }

        if (view?.id == R.id.ic_share_facebook) {
            currentFaceSwapFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@DownloadfaceswapNewActivity,
                    it,
                    getFileType(it),
                    AppConstant.FACEBOOK,
                    "com.facebook.katana",
                    getShareMessage(it)
                )
            }
        }

        // The more option passes an empty app name and package, so the intent is not tied to one
        // app and the chooser lists every app that accepts it.
        if (view?.id == R.id.ic_share_more) {
            currentFaceSwapFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@DownloadfaceswapNewActivity,
                    it,
                    getFileType(it),
                    "",
                    "",
                    getShareMessage(it)
                )
            }
        }

        if (view?.id == R.id.btn_set_wallpaper) {
            // The action follows the text set in enableAddToWhatsappStickerButton: set-wallpaper
            // text opens the wallpaper dialog, any other text opens the sticker dialog.
            if (binding.btnSetWallpaper.text == getString(R.string.set_wallpaper)) {
                if (currentFaceSwapFile != null) {
                    val dialog = SetWallpaperProcessDialog(currentFaceSwapFile!!)
                    // Marks the dialog as open on the view model before showing it.
                    wallpaperViewModel.isDialogShowing = true
                    ViewControll.safeShowOnce(dialog, supportFragmentManager, "SetWallpaperProcessDialog")
                }
            } else {
                if (currentFaceSwapFile != null) {
                    val dialog = AddStickerToWhatsappProcessDialog(currentFaceSwapFile!!)
                    ViewControll.safeShowOnce(dialog, supportFragmentManager,
                        "AddStickerToWhatsappProcessDialog")
                }
            }
        }
    }

    private fun getFileType(file: File): String {
        val fileName = file.name.lowercase().trim()
        return when {
            fileName.endsWith(".mp4") -> "video"
            fileName.endsWith(".gif") -> "gif"
            fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".jpg") -> "image"
            else -> "*/*"
        }
    }

    /**
     * Matching here is case-sensitive, so a name ending in ".PNG" gets the generic share message.
     */
    private fun getShareMessage(file: File): String {
        val fileName = file.name
        return when {
            fileName.endsWith(".mp4") -> getString(R.string.video_share_app_msg)
            fileName.endsWith(".gif") -> getString(R.string.gif_share_app_msg)
            fileName.endsWith(".png") -> getString(R.string.sticker_share_app_msg)
            fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") -> getString(R.string.img_share_app_msg)
            else -> getString(R.string.share_app_msg)
        }
    }

    /**
     * Builds an ACTION_SEND intent carrying the file as a content URI, plus text made of the
     * message, the theme link with themeId and the store link. It optionally fixes the intent to
     * one package and opens it through a chooser. Any exception, such as a file outside the
     * provider's paths, is shown as a message instead.
     */
    fun shareFaceSwapFileWithSocialApps(
        activity: Activity,
        file: File,
        fileType: String,
        appName: String,
        appPackageName: String,
        shareMessage: String
    ) {
        try {
            // appendPath encodes the query part; decoding turns it back into a plain store link
            val appUrl = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .appendPath("store/apps/details?id=${activity.packageName}")
                .build().toString()
            val playstoreLink = URLDecoder.decode(appUrl, "utf-8")
            val websiteUrl = "https://themes.example/theme?id=$themeId"
            // The authority has to match the FileProvider declared for the app, or getUriForFile
            // throws.
            val fileUri = FileProvider.getUriForFile(activity, "galdalix.nice.interactive.provider", file)
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = when (fileType) {
                "image" -> "image/*"
                "gif" -> "image/gif"
                "video" -> "video/*"
                else -> "*/*"
            }
            // Example with message M and themeId 42: "M", a blank line, "Explore this theme:", the
            // theme link ending id=42, a blank line, then the store link.
            val shareText = "$shareMessage\n\n" + "Explore this theme:\n" + "$websiteUrl\n\n$playstoreLink"
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            // The URI grants let the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // An empty package leaves the target open to every matching app.
            if (appPackageName.isNotEmpty()) {
                shareIntent.`package` = appPackageName
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Share with"))
        } catch (exception: Exception) {
            activity.runOnUiThread {
                ViewControll.showMessage(activity, exception.localizedMessage!!)
            }
        }
    }


    /**
     * Formats app_is_not_installed with the given app name, through the second argument's
     * getString, and shows it as a message.
     */
    private fun showAppNotInstalledMessage(activity: Activity, binding: DownloadfaceswapNewActivity, socialAppName: String) {
        ViewControll.showMessage(activity, binding.getString(R.string.app_is_not_installed, socialAppName))
    }


    /**
     * Confirmation before leaving without saving; only the OK action is wired here, and it
     * finishes the activity.
     */
    private fun showBackWithoutSaveDialog() {

        val dialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_back_arrow),
            title = getString(R.string.go_back),
            message = getString(R.string.changes_lost),
            okButtonText = getString(R.string.back),
            cancelButtonText = getString(R.string.stay),
            onOkClick = {
                finish()
            }
        )
        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowCustomPopupDialog")
    }

    /**
     * Registered with this activity as lifecycle owner, so it is dropped when the activity is
     * destroyed. Back finishes directly once a file is saved or a wallpaper set; otherwise it asks
     * first.
     */
    private fun backPressCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentFaceSwapFile != null || wallpaperViewModel.isWallpaperSet) {
                    finish()
                } else {
                    showBackWithoutSaveDialog()
                }
            }
        })
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQUEST_DOWNLOAD_PERMISSION = 1008
    }
}
