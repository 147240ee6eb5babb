/*
 * Shows a vertically snapping pager of face-swap themes, lets the user pick one or two saved
 * faces, and starts a photo, GIF, video or couple swap for the theme on screen. Theme lists,
 * category data and already-fetched page numbers arrive through observed view-model streams. Each
 * settled page updates selectedItemData, the toolbar, the like/save counters, the theme-face
 * thumbnails and video playback, and asks for more pages near the end. Face choices are read from
 * PrefManager and mirrored into SavedFacesRepository, and both the swap button's look and every
 * swap request depend on them. A swap passes the face, premium and daily-limit checks in onClick;
 * startFaceSwapProcess then observes one result or error and clears those observers so the next
 * swap starts clean.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.FileUtils
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.ProFeature.ProSubscriptionActivity
import galdalix.nice.interactive.interfaces.OnSnapPositionChangeListener
import galdalix.nice.interactive.utils.SnapOnScrollListener
import galdalix.nice.interactive.dailog.FaceSwapProcessDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.ShowWatchAdPopupDialog
import galdalix.nice.interactive.dailog.UploadFaceProcessDialog
import galdalix.nice.interactive.dailog.UploadPhotoDialog
import galdalix.nice.interactive.databinding.ActivityFaceSwapPhotoBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.FirebaseAppAnalytics
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.utils.ViewControll.Companion.safeShowOnce
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapProcessFactory
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapProcessViewModel
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.category.SelectedCategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.SelectedCategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesRepository
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Acts as the single View.OnClickListener for the back arrow, both face slots, the swap button and
 * the share, like and save controls; onClick tells them apart by view id.
 */
class FaceSwapPhotoActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFaceSwapPhotoBinding
    /**
     * Assigned in initView before any observer is attached. It is also the shared holder of
     * isFromFace, which tells the upload flow which face slot a cropped photo belongs to.
     */
    lateinit var savedFacesViewModel: SavedFacesViewModel
    private lateinit var faceSwapProcessViewModel: FaceSwapProcessViewModel
    /**
     * Theme currently on screen. It starts as the theme passed in the intent, is replaced on every
     * settled page, and like/save clicks change its fields in place.
     */
    private var selectedItemData: CategoryThemesDataModel.Items? = null

    /**
     * Face bitmaps taken from the current theme and handed to UploadPhotoDialog. They stay null
     * until Glide delivers the theme images, and until then tapping a face slot does nothing.
     */
    private var croppedFace1: Bitmap? = null
    private var croppedFace2: Bitmap? = null

    /**
     * Player borrowed from the visible video holder. Only this one reference is paused, resumed,
     * muted and released by the lifecycle methods.
     */
    private var currentPlayer: ExoPlayer? = null
    /**
     * Created only once a non-empty theme list arrives, so nothing may touch it before the first
     * list emission.
     */
    private lateinit var pagerSnapHelper: PagerSnapHelper
    private var faceSwappingPhotoAdapter: FaceSwappingPhotoAdapter? = null

    /**
     * Starts as an empty category and is replaced when the category observer gets data with a
     * non-empty id. Its name, ctype, pages_count and album_count drive paging, the toolbar title
     * and the total count.
     */
    private var selectedCategoryData: HomeCategoryModel.Categories = HomeCategoryModel.Categories()

    /**
     * Mirrors the sound toggle so a video that starts later begins muted or audible to match it.
     */
    private var isVolumeOn = true
    /**
     * Read from the intent extras and passed unchanged to page loading and analytics.
     */
    private var themesForType: String = AppConstant.ALL

    private val selectedCategoryViewmodel: SelectedCategoryViewModel by viewModels {
        SelectedCategoryViewModelFactory()
    }
    private val allCategoryViewmodel: CategoryViewModel by viewModels {
        CategoryViewModelFactory()
    }

    /**
     * Debounced like/save count request; only the latest page's job is allowed to run.
     */
    private var apiJob : Job?=null
    /**
     * Set when the user taps like or save, so a count response that was already in flight does not
     * overwrite the optimistic counters.
     */
    private var isFromLikeOrSaveClick = false

    /**
     * Page numbers already fetched, filled from the view model and passed to every load-more
     * request. While it is empty, the total count also includes the preloaded list size.
     */
    private val alreadyLoadedPages = mutableSetOf<Int>()


    /**
     * The binding must be inflated and set as content before initView, because initView wires
     * listeners on its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceSwapPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }


    /**
     * Order matters here. The view models and the intent theme are set first, the click listeners
     * and the button look next, and the data observers last, so every observer callback finds
     * selectedItemData and binding ready.
     */
    private fun initView() {
        savedFacesViewModel =
            ViewModelProvider(this, SavedFacesViewModelFactory())[SavedFacesViewModel::class.java]
        faceSwapProcessViewModel = ViewModelProvider(
            this, FaceSwapProcessFactory()
        )[FaceSwapProcessViewModel::class.java]

        // API 33 adds a type-safe getSerializable overload. Older versions use the untyped call
        // and cast the result to Items.
        selectedItemData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.extras?.getSerializable(AppConstant.ITEM_DATA, CategoryThemesDataModel.Items::class.java)
        } else {
            intent?.extras?.getSerializable((AppConstant.ITEM_DATA)) as CategoryThemesDataModel.Items
        }
        themesForType = intent?.extras?.getString(AppConstant.THEMES_FOR, "").toString()

        binding.llBackToolbar.imgBack.setOnClickListener(this)
        binding.rlFace1.setOnClickListener(this)
        binding.rlFace2.setOnClickListener(this)
        binding.btnSwapFace.setOnClickListener(this)
        binding.icShareTheme.setOnClickListener(this)
        binding.llLikeTheme.setOnClickListener(this)
        binding.llSaveTheme.setOnClickListener(this)

        // Gives the swap button its enabled or dimmed look for the theme passed in, before any
        // page change.
        checkFaceNotSelected()

        // Changes the volume of the playing video at once and stores the choice for videos started
        // later.
        binding.toggleSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                currentPlayer?.volume = 1f // Unmute
                isVolumeOn = true
            } else {
                currentPlayer?.volume = 0f // Mute
                isVolumeOn = false
            }
        }
        // Shows the faces stored in preferences straight away, before the saved-faces observers
        // deliver anything.
        setLastSelectedSavedFaces()
        setFaceSwapDataList()
        setAllSavedFacesList()
    }

    /**
     * Registers the theme-list, category and fetched-pages observers, then asks the view model for
     * all three. A list or category that comes back empty triggers the same request again.
     */
    private fun setFaceSwapDataList() {
        selectedCategoryViewmodel.selectedCategoryImages.observe(this@FaceSwapPhotoActivity) { imagesList ->
            if (imagesList.isNotEmpty()) {
                // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
                // listener. Clearing it lets a later list emission attach a fresh PagerSnapHelper.
                binding.recyclerThemeList.onFlingListener = null
                pagerSnapHelper = PagerSnapHelper()
                // Adapter callback for an item. If the item is already liked it only plays the
                // heart animation; otherwise it clicks the like control, so the same toggle and
                // server call run as for a direct tap.
                faceSwappingPhotoAdapter =
                    FaceSwappingPhotoAdapter(this@FaceSwapPhotoActivity, imagesList.toMutableList()) {
                        if (it.like_status == 1) {
                            showLikeThemeLottieAnimation()
                        } else {
                            binding.llLikeTheme.performClick()
                        }
                    }
                binding.recyclerThemeList.adapter = faceSwappingPhotoAdapter

                pagerSnapHelper.attachToRecyclerView(binding.recyclerThemeList)
                // attachSnapHelperWithListener attaches the same helper again. SnapHelper returns
                // early when it is re-attached to the RecyclerView it already has, so only the
                // scroll listener is added.
                setPageChangeListener(pagerSnapHelper)
                // Scrolls to the theme that opened this screen and sets the counters for it.
                redirectToSelectedThemes(imagesList)

            } else {
                selectedCategoryViewmodel.getSelectedCategoryImagesList()
            }
        }
        // For the special ALL category the toolbar shows the opening theme's own category name.
        // Any other category shows its own name.
        selectedCategoryViewmodel.selectedCategoryData.observe(this@FaceSwapPhotoActivity) { categoryData ->
            if (categoryData.id.isNotEmpty()) {
                selectedCategoryData = categoryData
                if (categoryData.name.equals(AppConstant.ALL)) {
                    binding.llBackToolbar.txtToolbarTitle.text = selectedItemData?.category_name
                } else {
                    binding.llBackToolbar.txtToolbarTitle.text = categoryData.name
                }
            } else {
                selectedCategoryViewmodel.getSelectedCategoryData_2()
            }
        }
        // The fetched-pages set only grows here; nothing in this class removes entries.
        selectedCategoryViewmodel.alreadyFetchedPagesSet.observe(this@FaceSwapPhotoActivity) {
            if(it.isNotEmpty()){
                alreadyLoadedPages.addAll(it)
            }
        }
        // The three requests come after the observers are registered, so their results reach the
        // callbacks above.
        selectedCategoryViewmodel.getSelectedCategoryImagesList()
        selectedCategoryViewmodel.getSelectedCategoryData_2()
        selectedCategoryViewmodel.getAlreadyFetchedPages()
    }

    /**
     * Total shown beside the position. For example, album_count "40" with 10 preloaded items gives
     * 50 while no pages are recorded, and 40 once any page is known. A non-numeric album_count
     * counts as 0.
     */
    private fun setTotalFaceSwapImageCount(preLoadImageCount: Int) {
        val categoryCount = selectedCategoryData.album_count.toIntOrNull() ?: 0
        if(alreadyLoadedPages.isEmpty()){
            binding.txtTotalImageCount.text = (categoryCount + preLoadImageCount).toString()
        }else{
            binding.txtTotalImageCount.text = (categoryCount).toString()
        }
    }

    /**
     * Fetches the next page for the current category. The old observer is removed before the early
     * returns, so repeated calls never stack observers, and nothing is requested once the view
     * model reports the list complete or the category has zero pages.
     */
    private fun loadMoreFaceSwapData() {
        val categoryName = selectedCategoryData.name
        val categoryCType = selectedCategoryData.ctype
        val pagesCount = selectedCategoryData.pages_count
        allCategoryViewmodel.loadMoreFaceSwapData.removeObservers(this@FaceSwapPhotoActivity)
        if (allCategoryViewmodel.isFaceSwapPageListComplete) return
        if (pagesCount == 0) {
            return
        }
        allCategoryViewmodel.fetchNewImagesForFaceSwapActivity(
            categoryName,
            themesForType,
            categoryCType,
            pagesCount,
            alreadyLoadedPages
        )
        // Each emitted batch is appended to the adapter. Once the view model flags the list
        // complete, the observer removes itself so no further batches are appended.
        allCategoryViewmodel.loadMoreFaceSwapData.observe(this@FaceSwapPhotoActivity) {
            if (faceSwappingPhotoAdapter != null) {
                Log.d("added==", "load more data added")
                faceSwappingPhotoAdapter?.addLoadMoreData(it.toMutableList())
            }
            if (allCategoryViewmodel.isFaceSwapPageListComplete) {
                allCategoryViewmodel.loadMoreFaceSwapData.removeObservers(this@FaceSwapPhotoActivity)
            }
        }
        // Logged once per load-more request with the category and audience type.
        FirebaseAppAnalytics.logMostCategoryScrollEvent(
            this@FaceSwapPhotoActivity,
            categoryName,
            selectedCategoryData.id, categoryCType, themesForType
        )
    }

    /**
     * Runs from onResume when the repository holds related themes. It appends them to the pager,
     * adds their number to the shown total and jumps to the chosen related theme.
     */
    private fun addRelatedDataToCurrentList() {
        try {
            selectedCategoryViewmodel.getRelatedThemeDataList()
            selectedCategoryViewmodel.combinedRelatedThemesLiveData.observe(this@FaceSwapPhotoActivity) { pair->
                val relatedImagesList: List<CategoryThemesDataModel.Items> = pair.first
                val relatedThemeId: CategoryThemesDataModel.Items? = pair.second

                if (relatedImagesList.isNotEmpty()) {
                    if (relatedThemeId != null) {
                        // The total is read back from the TextView. For example, "50" with 6
                        // related items becomes "56".
                        var imageCount = binding.txtTotalImageCount.text.toString().toInt()
                        val relatedOldCount = relatedImagesList.size
                        if (relatedImagesList.isNotEmpty()) {
                            faceSwappingPhotoAdapter!!.addLoadMoreData(relatedImagesList.toMutableList())
                            // Resets the repository's related data to empty right after the items
                            // are appended.
                            AllcategoryDataRepository.saveRelatedThemesData(null, emptyList())
                            imageCount += relatedOldCount
                            binding.txtTotalImageCount.text = imageCount.toString()

                            // Releases the old player before the pager jumps to a related video,
                            // so the earlier video stops before another one starts.
                            if (relatedThemeId.file_ext.equals(AppConstant.MP4)) {
                                releaseCurrentPlayer()
                            }
                            // Posted so the search and scroll run after the RecyclerView has taken
                            // in the appended items. indexOf compares with Items equality, and -1
                            // skips the jump.
                            binding.recyclerThemeList.post {
                                val matchingIndex = faceSwappingPhotoAdapter!!.getAllFaceSwapImageList().indexOf(relatedThemeId)
                                if (matchingIndex != -1) {
                                    binding.recyclerThemeList.scrollToPosition(matchingIndex)
                                    snapRelatedThemePositionChange(matchingIndex)
                                    // Waits one second after the jump so the target holder has
                                    // been laid out before its video is started.
                                    binding.recyclerThemeList.postDelayed({
                                        if (relatedThemeId.file_ext.equals(AppConstant.MP4)) {
                                            playSelectedRelatedThemeVideo(relatedThemeId, matchingIndex)
                                        }
                                    }, 1000)
                                }
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the holder at this adapter position and plays its player at the current volume. If the
     * holder is not laid out yet the cast yields null and nothing plays, though the sound toggle
     * is still shown.
     */
    private fun playSelectedVideo(position: Int) {
        binding.toggleSound.visibility = View.VISIBLE
        val viewHolder =
            binding.recyclerThemeList.findViewHolderForAdapterPosition(position) as? FaceSwappingPhotoAdapter.RecyclerViewViewHolder
        viewHolder?.let {
            currentPlayer = it.player
            currentPlayer?.let { player ->
                it.playVideo(player, isVolumeOn)
            }
        }
    }
    /**
     * Rebinds the holder with the related item first, then waits one second before taking its
     * player. This lets the rebind prepare the player before playback starts.
     */
    private fun playSelectedRelatedThemeVideo(selectedItem : CategoryThemesDataModel.Items, position: Int) {
        binding.toggleSound.visibility = View.VISIBLE
        val viewHolder =
            binding.recyclerThemeList.findViewHolderForAdapterPosition(position) as? FaceSwappingPhotoAdapter.RecyclerViewViewHolder
        viewHolder?.let {
            it.bindItem(selectedItem,false)
            binding.recyclerThemeList.postDelayed({
                it.player?.let { player ->
                    currentPlayer = it.player
                    it.playVideo(player, isVolumeOn)
                }
            }, 1000)
        }
    }


    /**
     * Uses playWhenReady rather than release, so the same player can resume in onResume.
     */
    private fun pausePlayer() {
        currentPlayer?.playWhenReady = false
    }

    private fun playPlayer() {
        currentPlayer?.playWhenReady = true
    }

    /**
     * The themesfor match is case-insensitive. Only couple themes show the second face slot.
     */
    private fun checkPhotoThemeSFor(itemData: CategoryThemesDataModel.Items) {
        if (itemData.themesfor.equals(AppConstant.COUPLE, true)) {
            binding.rlFace2.visibility = View.VISIBLE
        } else {
            binding.rlFace2.visibility = View.GONE
        }
    }

    /**
     * Fills croppedFace1/2 and the theme-face thumbnails for the given theme. Glide delivers the
     * bitmaps asynchronously, so the fields stay at their old values until each callback fires.
     */
    private fun loadImageAndCropFace(itemData: CategoryThemesDataModel.Items) {
        // When the theme has no separate face images, the URL is rebuilt from the last two path
        // segments of full_path. For example, ".../themes/abc/pic.jpg" gives folder "abc" and file
        // "pic.jpg". full_path therefore needs at least one slash.
        if(itemData.face1.isEmpty() && itemData.face2.isEmpty()){
            val url = itemData.full_path
            val parts = url.split("/")
            val filename = parts[parts.size - 1]
            val folderName = parts[parts.size - 2]

            Glide.with(this@FaceSwapPhotoActivity)
                .asBitmap()
                .load(APIConstant.media("https://cdn.example/uploads/face-themes/$folderName/$filename"))
                .placeholder(R.drawable.resize_gallery_icon)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // No face images given: the top part of the theme image serves for both faces
                        croppedFace1 = cropFaceFromBitmap(resource, 0, 0, resource.width, 1000)
                        croppedFace2 = croppedFace1
                        binding.imgThemeFace1.setImageBitmap(croppedFace1)
                        binding.imgThemeFace2.setImageBitmap(croppedFace2)
                    }
                })
        } else {
            // Each face loads separately, so one slot can be filled while the other is still
            // loading.
            Glide.with(this@FaceSwapPhotoActivity)
                .asBitmap()
                .load(itemData.face1)
                .placeholder(R.drawable.resize_gallery_icon)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        croppedFace1 = resource
                        binding.imgThemeFace1.setImageBitmap(croppedFace1)
                    }
                })
            Glide.with(this@FaceSwapPhotoActivity)
                .asBitmap()
                .load(itemData.face2)
                .placeholder(R.drawable.resize_gallery_icon)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        croppedFace2 = resource
                        binding.imgThemeFace2.setImageBitmap(croppedFace2)
                    }
                })
        }

        // Runs at once, before any bitmap arrives, so the second slot shows or hides without
        // waiting for Glide.
        checkPhotoThemeSFor(itemData)
    }

    /**
     * Clamps the requested rectangle into the bitmap before cutting it. With x = -10 and width
     * 2000 on a 1080-wide image, left becomes 0 and width 1080. createBitmap still throws if the
     * clamped width or height is zero or less, for example when x is past the right edge.
     */
    private fun cropFaceFromBitmap(
        originalBitmap: Bitmap,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Bitmap {
        val left = x.coerceAtLeast(0)
        val top = y.coerceAtLeast(0)
        val safeWidth = width.coerceAtMost(originalBitmap.width - left)
        val safeHeight = height.coerceAtMost(originalBitmap.height - top)

        return Bitmap.createBitmap(originalBitmap, left, top, safeWidth, safeHeight)
    }

    /**
     * Passes the NOTIFY_ON_SCROLL_STATE_IDLE behaviour instead of the extension's NOTIFY_ON_SCROLL
     * default, and forwards each reported position to snapPositionChange.
     */
    private fun setPageChangeListener(pagerSnapHelper: PagerSnapHelper) {
        binding.recyclerThemeList.attachSnapHelperWithListener(
            pagerSnapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    snapPositionChange(position)
                }
            }
        )
    }


    /**
     * Main page-change handler. It ignores positions outside the adapter list, then refreshes the
     * theme, buttons, title, position, counts, faces and video, and may ask for more pages.
     */
    private fun snapPositionChange(position: Int) {
        val dataList = faceSwappingPhotoAdapter!!.getAllFaceSwapImageList()
        if (position < 0 || position >= dataList.size) {
            return
        }
        selectedItemData = dataList[position]
        // Shows the counts cached on the item at once. The debounced request below then replaces
        // them with server values.
        setLikeSaveCountStatusManually()
        checkFaceNotSelected()

        if (selectedCategoryData.name.equals(AppConstant.ALL)) {
            binding.llBackToolbar.txtToolbarTitle.text = dataList[position].category_name
        } else {
            binding.llBackToolbar.txtToolbarTitle.text = selectedCategoryData.name
        }
        // The shown position is 1-based, so adapter index 0 appears as "1".
        binding.txtSelectedImagePosition.text = (position + 1).toString()
        selectedItemData?.id?.let {
            setJobForGetLikeSaveCountAPI(position, it)
        }

        loadImageAndCropFace(dataList[position])
        // The previous player is paused before the new holder's player is taken. A non-video page
        // just pauses whatever was playing.
        if (dataList[position].file_ext.equals(AppConstant.MP4)) {
            currentPlayer?.playWhenReady = false
            playSelectedVideo(position)
        } else {
            currentPlayer?.playWhenReady = false
        }
        // Asks for more when the page is one of the last three. With 20 items, positions 17, 18
        // and 19 trigger loadMoreFaceSwapData.
        if (position >= dataList.size - 3) {
            loadMoreFaceSwapData()
        }
    }

    /**
     * Last position a count request was scheduled for; -1 lets the first call through. A repeated
     * snap to the same position schedules nothing.
     */
    private var lastCalledPosition : Int = -1
    private fun setJobForGetLikeSaveCountAPI(position: Int, themeId: String) {
        if (position == lastCalledPosition) return
        lastCalledPosition = position
        // Cancels the pending request and waits 500 ms, so a quick run of swipes only fetches
        // counts for the page the user stops on.
        apiJob?.cancel()
        apiJob = lifecycleScope.launch {
            delay(500)
            getThemeLikeSaveCountStatusAPI(themeId)
        }
    }

    /**
     * Fetches like/save status and counts for a theme. The flag is cleared before the call. A
     * response is dropped if a like or save tap happened meanwhile (the flag is cleared again) or
     * if the user has moved to another theme.
     */
    private fun getThemeLikeSaveCountStatusAPI(themeId : String){
        try {
            isFromLikeOrSaveClick = false
            LikeShareSaveFeed.getLikeSaveCountStatusAPI(themeId){  getModel ->
                if(isFromLikeOrSaveClick){
                    isFromLikeOrSaveClick = false
                    return@getLikeSaveCountStatusAPI
                }
                if(selectedItemData?.id != themeId){
                    return@getLikeSaveCountStatusAPI
                }
                if(getModel?.save_status == 0){
                    binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_unfill)
                } else {
                    binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_filled)
                }
                if(getModel?.like_status == 0){
                    binding.icLike.setImageResource(R.drawable.ic_like_unfill)
                }else{
                    binding.icLike.setImageResource(R.drawable.ic_like_fill)

                }
                binding.txtSavedCount.text = getModel?.saved_count.toString()
                binding.txtLikeCount.text = getModel?.like_count.toString()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }private fun getThemeLikeSaveCountStatusAPIFromClick(themeId : String){
        try {
            LikeShareSaveFeed.getLikeSaveCountStatusAPI(themeId){  getModel ->
                if(selectedItemData?.id != themeId){
                    return@getLikeSaveCountStatusAPI
                }
                if(getModel?.save_status == 0){
                    binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_unfill)
                } else {
                    binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_filled)
                }
                if(getModel?.like_status == 0){
                    binding.icLike.setImageResource(R.drawable.ic_like_unfill)
                }else{
                    binding.icLike.setImageResource(R.drawable.ic_like_fill)

                }
                binding.txtSavedCount.text = getModel?.saved_count.toString()
                binding.txtLikeCount.text = getModel?.like_count.toString()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Redraws the like/save icons and counts from selectedItemData alone, with no network call.
     * Any status other than 0 shows the filled icon.
     */
    private fun setLikeSaveCountStatusManually(){
        if(selectedItemData?.save_status == 0){
            binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_unfill)
        } else {
            binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_filled)
        }
        if(selectedItemData?.like_status == 0){
            binding.icLike.setImageResource(R.drawable.ic_like_unfill)
        }else{
            binding.icLike.setImageResource(R.drawable.ic_like_fill)
        }
        binding.txtSavedCount.text = selectedItemData?.saved_count.toString()
        binding.txtLikeCount.text = selectedItemData?.like_count.toString()
    }

    /**
     * Page update used after jumping to a related theme. Unlike snapPositionChange it skips the
     * count fetch and the video start (the caller handles the video), and asks for more pages only
     * at the very last item.
     */
    private fun snapRelatedThemePositionChange(position: Int) {
        val dataList = faceSwappingPhotoAdapter!!.getAllFaceSwapImageList()
        if (position < 0 || position >= dataList.size) {
            return
        }
        selectedItemData = dataList[position]
        checkFaceNotSelected()
        if (selectedCategoryData.name.equals(AppConstant.ALL)) {
            binding.llBackToolbar.txtToolbarTitle.text = dataList[position].category_name
        } else {
            binding.llBackToolbar.txtToolbarTitle.text = selectedCategoryData.name
        }
        binding.txtSelectedImagePosition.text = (position + 1).toString()

        loadImageAndCropFace(dataList[position])
        if (position == dataList.size - 1) {
            loadMoreFaceSwapData()
        }
    }

    /**
     * Attaches the snap helper and adds a SnapOnScrollListener that reports snapped positions.
     * Every call adds another scroll listener.
     */
    fun RecyclerView.attachSnapHelperWithListener(
        snapHelper: SnapHelper,
        behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
        onSnapPositionChangeListener: OnSnapPositionChangeListener
    ) {
        snapHelper.attachToRecyclerView(this)
        val snapOnScrollListener =
            SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener)
        addOnScrollListener(snapOnScrollListener)
    }

    /**
     * Posted so the adapter has been set before scrolling. The total is set first. The theme whose
     * id matches selectedItemData gets its position, a direct count fetch, a scroll, its faces,
     * and its video after one second. If that theme is the last in the list, more pages are
     * requested right away.
     */
    private fun redirectToSelectedThemes(imagesList: List<CategoryThemesDataModel.Items>) {
        binding.recyclerThemeList.post {
            setTotalFaceSwapImageCount(imagesList.size)
            imagesList.forEachIndexed { index, item ->
                if (selectedItemData?.id == item.id) {
                    binding.txtSelectedImagePosition.text = (index + 1).toString()
                    selectedItemData?.id?.let {
                        getThemeLikeSaveCountStatusAPI(it)
                    }
                    binding.recyclerThemeList.scrollToPosition(index)
                    loadImageAndCropFace(item)
                    binding.recyclerThemeList.postDelayed({
                        if (item.file_ext.equals(AppConstant.MP4)) {
                            playSelectedVideo(index)
                        }
                    }, 1000)
                    if (index == imagesList.size - 1) {
                        loadMoreFaceSwapData()
                    }
                }
            }
        }
    }

    private fun redirectToSelectedRelatedThemes(imagesList: List<CategoryThemesDataModel.Items>) {
        binding.recyclerThemeList.post {
            imagesList.forEachIndexed { index, item ->
                if (selectedItemData?.id == item.id) {
                    binding.txtSelectedImagePosition.text = (index + 1).toString()
                    binding.recyclerThemeList.scrollToPosition(index)
                    loadImageAndCropFace(item)
                    binding.recyclerThemeList.postDelayed({
                        if (item.file_ext.equals(AppConstant.MP4)) {
                            playSelectedVideo(index)
                        }
                    }, 1000)
                    if (index == imagesList.size - 1) {
                        loadMoreFaceSwapData()
                    }
                }
            }
        }
    }

    /**
     * Keeps the face slots in step with the view model. A null face value is ignored, and errors
     * are shown as messages.
     */
    private fun setAllSavedFacesList() {
        savedFacesViewModel.selectedFace1Data.observe(this) {
            if (it != null) {
                setSelectedFace(it, AppConstant.SELECT_FACE_1)
            }
        }
        savedFacesViewModel.selectedFace2Data.observe(this) {
            if (it != null) {
                setSelectedFace(it, AppConstant.SELECT_FACE_2)
            }
        }

        savedFacesViewModel.error.observe(this) {
            // The when is used as an expression, so it has to cover every UiText kind. A resource
            // id is resolved with getString, and a dynamic string is used as it is.
            val errorMsg = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
            }
            ViewControll.showMessage(this@FaceSwapPhotoActivity, errorMsg)
        }

        savedFacesViewModel.loadSelectedFace1Data()
        savedFacesViewModel.loadSelectedFace2Data()
    }

    /**
     * Restores faces saved in preferences. An empty id means the slot has no stored face, so it is
     * left unchanged.
     */
    private fun setLastSelectedSavedFaces() {
        val selectedFace1 = PrefManager.getSavedFace1Data()
        val selectedFace2 = PrefManager.getSavedFace2Data()

        if (selectedFace1.id.isNotEmpty()) {
            setSelectedFace(selectedFace1, AppConstant.SELECT_FACE_1)
        }
        if (selectedFace2.id.isNotEmpty()) {
            setSelectedFace(selectedFace2, AppConstant.SELECT_FACE_2)
        }
    }

    /**
     * Updates the button look, then either shows the placeholder arrow for an empty face or loads
     * the stored face image into its slot. It also copies the face into SavedFacesRepository for
     * that slot.
     */
    private fun setSelectedFace(itemData: SavedFacesModel.Faces, isFrom: String) {
        checkFaceNotSelected()
        if (itemData.id.isEmpty()) {
            if (isFrom.equals(AppConstant.SELECT_FACE_1)) {
                binding.imgSelectedFace1.setImageResource(R.drawable.ic_arrow_data_transfer)
            } else {
                binding.imgSelectedFace2.setImageResource(R.drawable.ic_arrow_data_transfer)
            }
        } else {
            // The image URL is rebuilt from the last two segments of the stored filename, the same
            // way as for theme images; the filename needs at least one slash.
            val url = itemData.filename
            val parts = url.split("/")
            val filename = parts[parts.size - 1]
            val folderName = parts[parts.size - 2]

            val img = if (isFrom.equals(AppConstant.SELECT_FACE_1)) {
                SavedFacesRepository.setFace1Data(itemData)
                binding.imgSelectedFace1
            } else {
                SavedFacesRepository.setFace2Data(itemData)
                binding.imgSelectedFace2
            }
            try {
                // Posted so Glide starts after the ImageView is attached. The image is loaded at
                // 500×500 and cropped to a circle.
                img.post {
                    Glide.with(this@FaceSwapPhotoActivity)
                        .load(APIConstant.media("https://cdn.example/uploads/users/faces/$folderName/$filename"))
                        .override(500, 500)
                        .placeholder(R.drawable.circle_placeholder)
                        .circleCrop() // Apply circular crop here
                        .into(img)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Clears any earlier result and error, sends the swap request that matches the theme, then
     * observes a single outcome. Both outcome paths clear the observers again, so a later swap
     * starts from empty streams.
     */
    private fun startFaceSwapProcess(bottomSheet: FaceSwapProcessDialog, themeUrl: String) {
        resetAllFaceSwapObserver()
        selectedItemData?.let {
            // Request choice: MP4 couple gives a couple video, other MP4 a video, GIF a GIF
            // (couple is ignored), couple photo a couple photo, and anything else a photo. The
            // extension and audience checks ignore case.
            if (it.file_ext.equals(AppConstant.MP4, true)) {
                if (selectedItemData?.themesfor?.equals(AppConstant.COUPLE, true) == true) {
                    coupleVideoFaceSwapAPI()
                } else {
                    videoFaceSwapAPI()
                }
            } else if (it.file_ext.equals(AppConstant.GIF, true)) {
                gIFFaceSwapAPI()
            } else {
                if (selectedItemData?.themesfor?.equals(AppConstant.COUPLE, true) == true) {
                    couplePhotoFaceSwapAPI()
                } else {
                    photoFaceSwapAPI()
                }
            }
        }
        // A non-null result logs analytics, opens the result screen and clears observers. The
        // process sheet is not dismissed here; dismissAnyOpenDialog closes it in onStop once the
        // new screen covers this one.
        faceSwapProcessViewModel.faceSwapResultData.observe(this@FaceSwapPhotoActivity) { model ->
            if (model != null) {
                setFaceSwapLogEventInFirebase()
                gotoNextScreen(model, bottomSheet)
                resetAllFaceSwapObserver()
            }
        }
        // The error dialog shows the theme image. The process sheet is closed and the observers
        // cleared so the user can try again.
        faceSwapProcessViewModel.error.observe(this@FaceSwapPhotoActivity) {
            if (it != null) {
                ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromUrl(themeUrl),
                    title = getString(R.string.no_clear_face_detect),
                    message = getString(R.string.no_face_detect_msg_from_api)
                ).safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "ShowErrorAlertDialog")
                bottomSheet.dismiss()
                resetAllFaceSwapObserver()
            }
        }

    }

    /**
     * Falls back to an empty Items so analytics still logs when no theme is selected.
     */
    private fun setFaceSwapLogEventInFirebase() {
        val item = selectedItemData ?: CategoryThemesDataModel.Items()
        FirebaseAppAnalytics.logFaceSwapScrollEvent(
            this@FaceSwapPhotoActivity,
            item.category_name, item.category_id, item.type, item.themesfor
        )
    }

    /**
     * Setting the value to null before removing observers matters because a stream hands its last
     * value to a new observer. Without it, the next swap would reopen the previous result at once.
     */
    private fun resetAllFaceSwapObserver() {
        faceSwapProcessViewModel.resetData()
        faceSwapProcessViewModel.faceSwapResultData.value = null
        faceSwapProcessViewModel.faceSwapResultData.removeObservers(this@FaceSwapPhotoActivity)

        faceSwapProcessViewModel.resetErrorData()
        faceSwapProcessViewModel.error.removeObservers(this@FaceSwapPhotoActivity)
    }

    /**
     * Single-face photo swap. It does nothing when no first face is stored; onClick checks this
     * beforehand with checkFaceNotSelected.
     */
    private fun photoFaceSwapAPI() {
        val savedFaces1 = PrefManager.getSavedFace1Data()
        if (savedFaces1.id.isNotEmpty()) {
            selectedItemData?.id?.let {
                faceSwapProcessViewModel.getFaceSwapPhotoAPI(
                    it,
                    savedFaces1.id
                )
            }
        }
    }

    /**
     * Couple photo swap. It needs both stored faces and sends them in slot order.
     */
    private fun couplePhotoFaceSwapAPI() {
        val savedFaces1 = PrefManager.getSavedFace1Data()
        val savedFaces2 = PrefManager.getSavedFace2Data()

        if (savedFaces1.id.isNotEmpty() && savedFaces2.id.isNotEmpty()) {
            selectedItemData?.id?.let {
                faceSwapProcessViewModel.getFaceSwapCouplePhotoAPI(
                    it,
                    savedFaces1.id,
                    savedFaces2.id
                )
            }
        }
    }

    /**
     * GIF swap always uses only the first face, even for couple themes.
     */
    private fun gIFFaceSwapAPI() {
        val savedFaces1 = PrefManager.getSavedFace1Data()
        if (savedFaces1.id.isNotEmpty()) {
            selectedItemData?.id?.let {
                faceSwapProcessViewModel.getFaceSwapGIFAPI(
                    it,
                    savedFaces1.id
                )
            }
        }
    }

    /**
     * Single-face video swap. It needs the first stored face.
     */
    private fun videoFaceSwapAPI() {
        val savedFaces1 = PrefManager.getSavedFace1Data()
        if (savedFaces1.id.isNotEmpty()) {
            selectedItemData?.id?.let {
                faceSwapProcessViewModel.getFaceSwapVideoAPI(
                    it,
                    savedFaces1.id
                )
            }
        }
    }

    /**
     * Couple video swap. It needs both stored faces.
     */
    private fun coupleVideoFaceSwapAPI() {
        val savedFaces1 = PrefManager.getSavedFace1Data()
        val savedFaces2 = PrefManager.getSavedFace2Data()

        if (savedFaces1.id.isNotEmpty() && savedFaces2.id.isNotEmpty()) {
            selectedItemData?.id?.let {
                faceSwapProcessViewModel.getFaceSwapCoupleVideoAPI(
                    it,
                    savedFaces1.id,
                    savedFaces2.id
                )
            }
        }
    }



    /**
     * Returns true when the faces this theme needs are missing: couple themes need both, all
     * others only the first. It also styles the button. For example, a couple theme with only face
     * 1 stored returns true and dims the button.
     */
    private fun checkFaceNotSelected(): Boolean {
        var isFaceNotSelected: Boolean
        val savedFaces1 = PrefManager.getSavedFace1Data()
        val savedFaces2 = PrefManager.getSavedFace2Data()

        if (selectedItemData?.themesfor.equals(AppConstant.COUPLE, true)) {
            isFaceNotSelected = if (savedFaces1.id.isEmpty() || savedFaces2.id.isEmpty()) {
                true
            } else {
                false
            }
        } else {
            isFaceNotSelected = savedFaces1.id.isEmpty()
        }
        if (isFaceNotSelected) {
            binding.btnSwapFace.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.purple_transparent))
            binding.btnSwapFace.setTextColor(getColor(R.color.transparent_white_50))
        } else {
            binding.btnSwapFace.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.btn_pro_color))
            binding.btnSwapFace.setTextColor(getColor(R.color.white))

        }
        return isFaceNotSelected
    }

    /**
     * Pre-increments the stored swap count: a stored 3 becomes 4, is saved and passed to
     * CheckForFaceSwapLimit before the result screen opens with the result and theme id.
     */
    private fun gotoNextScreen(getModelClass: FaceSwapResultModel, bottomSheet: FaceSwapProcessDialog) {
        var count = PrefManager.getInt(AppConstant.SWAP_COUNT, 0)
        PrefManager.putInt(AppConstant.SWAP_COUNT, ++count)
        CheckForFaceSwapLimit.updateSwapCount(count)

        val intent = Intent(this, DownloadfaceswapNewActivity::class.java)
        intent.putExtra(AppConstant.FACE_SWAP_RESULT, getModelClass)
        intent.putExtra(AppConstant.THEME_ID, selectedItemData?.id)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
    }

    /**
     * Starts the upload in a lifecycle coroutine on the sheet, then observes the outcome. The
     * first returned face is saved to the slot named by isFromFace and reloaded in the view model.
     * The sheet's completion UI runs even for an empty list.
     */
    private fun callUploadFaceAPI(
        photoFile: File,
        isFromFace: String,
        bottomSheet: UploadFaceProcessDialog
    ) {
        this@FaceSwapPhotoActivity.lifecycleScope.launch {
            bottomSheet.uploadFace(photoFile, this@FaceSwapPhotoActivity)
        }
        this@FaceSwapPhotoActivity.savedFacesViewModel.allSavedFacesListFromUploadApi.observe(
            this@FaceSwapPhotoActivity
        ) {
            if (it.isNotEmpty()) {
                if (isFromFace.equals(AppConstant.SELECT_FACE_1)) {
                    PrefManager.saveSelectedFace1Data(it[0])
                    SavedFacesRepository.setFace1Data(it[0])
                    this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace1Data()
                } else {
                    PrefManager.saveSelectedFace2Data(it[0])
                    SavedFacesRepository.setFace2Data(it[0])
                    this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace2Data()
                }
            }
            bottomSheet.completeFaceUploadUIChange()
        }
        // A no-face result shows an error dialog with the uploaded photo. The upload sheet is
        // dismissed on every emission, including null.
        this@FaceSwapPhotoActivity.savedFacesViewModel.noFaceDetected.observe(this@FaceSwapPhotoActivity) {
            if (it != null) {
                ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromFile(photoFile),
                    title = getString(R.string.no_face_detect),
                    message = getString(R.string.no_face_detect_msg)
                ).safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "ShowErrorAlertDialog")
            }
            bottomSheet.dismiss()
        }
    }

    /**
     * Turns the cropped URI into a file path and shows the upload sheet. Observers from an earlier
     * upload are removed first, so they cannot fire with a stale file or sheet. The upload starts
     * after 5000 ms, and isFromFace is read only then.
     */
    private fun startUploadFaceProcess(imgUri: Uri) {
        val path = FileUtils.getPath(this@FaceSwapPhotoActivity, imgUri)
        val bottomSheet = UploadFaceProcessDialog()
        bottomSheet.safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "UploadFaceProcessDialog")
        this@FaceSwapPhotoActivity.savedFacesViewModel.noFaceDetected.removeObservers(
            this@FaceSwapPhotoActivity
        )
        this@FaceSwapPhotoActivity.savedFacesViewModel.allSavedFacesListFromUploadApi.removeObservers(
            this@FaceSwapPhotoActivity
        )
        Handler(Looper.getMainLooper()).postDelayed({
            val photoFile = File(path)
            callUploadFaceAPI(
                photoFile,
                this@FaceSwapPhotoActivity.savedFacesViewModel.isFromFace,
                bottomSheet
            )
        }, 5000)
    }

    /**
     * Registered as a property initializer because the result API must be registered before the
     * activity is started. It accepts either a URI string extra or a UCrop output, starts the
     * upload, then closes the open dialogs.
     */
    private val cropPhotoResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data != null) {
                    try {
                        // Cropped image URI passed back by the crop screen
                        val croppedImageUriString = result.data?.getStringExtra("CROPPED_IMAGE_URI")
                        if (croppedImageUriString != null) {
                            val croppedImageUri = Uri.parse(croppedImageUriString)
                            startUploadFaceProcess(croppedImageUri)
                            dismissAnyOpenDialog()
                        } else {
                            // If using UCrop directly from intent
                            val croppedImgUri = UCrop.getOutput(result.data!!)
                            croppedImgUri?.let { startUploadFaceProcess(it) }
                            dismissAnyOpenDialog()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    /**
     * Closes the first UploadPhotoDialog and first FaceSwapProcessDialog found in the fragment
     * manager, if they are added and the activity is not finishing. dismissAllowingStateLoss is
     * used because this also runs from onStop, after state may have been saved.
     */
    fun dismissAnyOpenDialog() {

        val uploadPhotoDialog = this@FaceSwapPhotoActivity.supportFragmentManager.fragments
            .firstOrNull { it is UploadPhotoDialog }

        if (uploadPhotoDialog is UploadPhotoDialog) {
            if (uploadPhotoDialog.isAdded && !this@FaceSwapPhotoActivity.isFinishing) {
                uploadPhotoDialog.dismissAllowingStateLoss()
            }
        }

        val faceSwapProcessDialog =
            this@FaceSwapPhotoActivity.supportFragmentManager.fragments.firstOrNull { it is FaceSwapProcessDialog }

        if (faceSwapProcessDialog is FaceSwapProcessDialog) {
            if (faceSwapProcessDialog.isAdded && !this@FaceSwapPhotoActivity.isFinishing) {
                faceSwapProcessDialog.dismissAllowingStateLoss()
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> {
                onBackPressedDispatcher.onBackPressed()
            }

            // Records which slot is being changed, then opens the photo dialog with the theme's
            // face bitmap. Nothing opens until croppedFace1 has loaded. Closing the dialog reloads
            // both faces.
            R.id.rl_face_1 -> {
                savedFacesViewModel.isFromFace = AppConstant.SELECT_FACE_1
                croppedFace1?.let {
                    UploadPhotoDialog(it, AppConstant.SELECT_FACE_1,
                        cropPhotoResultLauncher,false,
                        onDialodDismiss = {
                            this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace1Data()
                            this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace2Data()
                        }
                    ).safeShowOnce(
                        this@FaceSwapPhotoActivity.supportFragmentManager, "UploadPhotoDialog"
                    )
                }
            }

            // Same as the first slot but for face 2, which only couple themes show.
            R.id.rl_face_2 -> {
                savedFacesViewModel.isFromFace = AppConstant.SELECT_FACE_2
                croppedFace2?.let {
                    UploadPhotoDialog(
                        it,
                        AppConstant.SELECT_FACE_2,
                        cropPhotoResultLauncher,
                        false,
                        onDialodDismiss = {
                            this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace2Data()
                            this@FaceSwapPhotoActivity.savedFacesViewModel.loadSelectedFace1Data()
                        }
                    ).safeShowOnce(
                        this@FaceSwapPhotoActivity.supportFragmentManager, "UploadPhotoDialog"
                    )
                }
            }

            // Swap flow: clear old data, require faces, block premium themes without the pro flag,
            // then build the theme image URL from the preview for videos or the full path
            // otherwise. After that the swap limit picks between swapping at once, an ad, or the
            // premium prompt.
            R.id.btn_swap_face -> {
                selectedItemData?.let {
                    faceSwapProcessViewModel.resetData()
                    if (checkFaceNotSelected()) {
                        ViewControll.showMessage(this@FaceSwapPhotoActivity, "Face not selected for swap")
                        // let is inline, so this return leaves onClick itself.
                        return
                    }
                    val isProPlanActive = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)
                    if (selectedItemData?.is_premium.equals("1",false) && !isProPlanActive) {
                        val message = getString(R.string.go_premium_for_faceswap)
                        showGoPremiumDialog(message)
                        return
                    }
                    val isVideo = selectedItemData?.file_ext.equals(AppConstant.MP4)
                    val parts = if (selectedItemData?.file_ext.equals(AppConstant.MP4)) {
                        selectedItemData?.preview?.split("/")
                    } else {
                        selectedItemData?.full_path?.split("/")
                    }
                    val filename = parts?.get(parts.size - 1)
                    val folderName = parts?.get(parts.size - 2)
                    val themeUrl = APIConstant.media("https://cdn.example/uploads/face-themes/$folderName/$filename")
                    // With swapCount 0 the swap starts at once. With 2 of 5 the watch-ad dialog
                    // opens. With 5 of 5 the premium dialog is shown.
                    CheckForFaceSwapLimit.checkForFaceSwapCount { swapCount, totalSwap ->
                        when {
                            swapCount.toInt() == 0 -> {
                                val bottomSheet = FaceSwapProcessDialog(themeUrl, isVideo, true)
                                bottomSheet.safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "FaceSwapProcessDialog")
                                startFaceSwapProcess(bottomSheet, themeUrl)
                            }
                            swapCount.toInt() < totalSwap.toInt() -> {
                                showWatchAdDialog(themeUrl, isVideo)
                            }
                            else -> {
                                val message = getString(R.string.go_premium_for_unlimited)
                                showGoPremiumDialog(message)
                            }
                        }
                    }
                }
            }

            R.id.ic_share_theme -> {
                selectedItemData?.full_path?.let { fullPath ->
                    selectedItemData?.id?.let { themeId ->
                        LikeShareSaveFeed.onClickShareFeed(
                            this@FaceSwapPhotoActivity, fullPath, themeId
                        )
                    }
                }
            }
            // Optimistic save toggle. For example, with saved_count 7 and save_status 0, the UI
            // and the item show 8 and status 1 before the server replies. The click flag keeps an
            // in-flight count fetch from undoing this.
            R.id.ll_save_theme -> {
                isFromLikeOrSaveClick = true
                val saveStatus = if(selectedItemData?.save_status == 0) 1 else 0
                if(saveStatus == 0){
                    binding.icSaveTheme.setImageResource(R.drawable.ic_save_theme_unfill)
                    binding.txtSavedCount.text = (selectedItemData?.saved_count?.minus(1)).toString()
                }else{
                    binding.txtSavedCount.text = (selectedItemData?.saved_count?.plus(1)).toString()
                    likeSaveIconAnimation(binding.icSaveTheme,R.drawable.ic_save_theme_filled)
                }
                selectedItemData?.apply {
                    save_status = saveStatus
                    saved_count = if(saveStatus == 1) saved_count + 1 else saved_count - 1
                }
                setLikeSaveCountStatusManually()
                // Sends the new save status with the unchanged like status. On success it exits if
                // the activity is going away, otherwise it stores the item in the repository,
                // copies the server count and status into every adapter item with that id, and
                // refetches counts.
                this@FaceSwapPhotoActivity.lifecycleScope.launch {
                    LikeShareSaveFeed.onClickLikeTheme(
                        selectedItemData?.id ?: "",
                        selectedItemData?.like_status ?: 0,
                        saveStatus,
                        false,
                        onLikeNSaveSuccess = { savedCount , newSaveStatus, compareId ->
                            if (this@FaceSwapPhotoActivity.isFinishing || this@FaceSwapPhotoActivity.isDestroyed) {
                                return@onClickLikeTheme
                            }
                            selectedItemData?.let {
                                AllcategoryDataRepository.updateLikeSaveThemeCount(it)
                            }
                            faceSwappingPhotoAdapter!!.getAllFaceSwapImageList().forEach{
                                if(compareId.equals(it.id)){
                                    it.saved_count = savedCount
                                    it.save_status = newSaveStatus
                                }
                            }
                            getThemeLikeSaveCountStatusAPIFromClick(compareId)
                        }
                    )
                }
            }
            // Optimistic like toggle, the mirror of save. Liking also plays the icon pulse and the
            // Lottie heart. For example, like_count 3 with like_status 0 shows 4 at once.
            R.id.ll_like_theme -> {
                isFromLikeOrSaveClick = true
                val likeStatus = if (selectedItemData?.like_status == 0) 1 else 0
                if (likeStatus == 0) {
                    binding.icLike.setImageResource(R.drawable.ic_like_unfill)
                    binding.txtLikeCount.text = (selectedItemData?.like_count?.minus(1)).toString()
                } else {
                    binding.txtLikeCount.text = (selectedItemData?.like_count?.plus(1)).toString()
                    likeSaveIconAnimation(binding.icLike, R.drawable.ic_like_fill)
                    showLikeThemeLottieAnimation()
                }
                selectedItemData?.apply {
                    like_status = likeStatus
                    like_count = if (likeStatus == 1) like_count + 1 else like_count - 1
                }
                setLikeSaveCountStatusManually()
                // Sends the new like status with the unchanged save status. The success path
                // matches the save case but writes like_count and like_status into matching
                // adapter items.
                this@FaceSwapPhotoActivity.lifecycleScope.launch {
                    LikeShareSaveFeed.onClickLikeTheme(
                        selectedItemData?.id ?: "",
                        likeStatus,
                        selectedItemData?.save_status ?: 0,
                        true,
                        onLikeNSaveSuccess = { likeCount, newLikeStatus, compareId ->
                            if (this@FaceSwapPhotoActivity.isFinishing || this@FaceSwapPhotoActivity.isDestroyed) {
                                return@onClickLikeTheme
                            }
                            selectedItemData?.let {
                                AllcategoryDataRepository.updateLikeSaveThemeCount(it)
                            }
                            faceSwappingPhotoAdapter!!.getAllFaceSwapImageList().forEach{
                                if(compareId.equals(it.id)){
                                    it.like_count = likeCount
                                    it.like_status = newLikeStatus
                                }
                            }
                            getThemeLikeSaveCountStatusAPIFromClick(compareId)
                        }
                    )
                }
            }
        }
    }

    /**
     * Shows the Lottie animation and hides it automatically after finishing
     */
    private fun showLikeThemeLottieAnimation() {
        binding.lottieLikeThemeView.visibility = View.VISIBLE
        // Resetting progress to 0 makes a repeated like replay the animation from the start.
        binding.lottieLikeThemeView.progress = 0f
        binding.lottieLikeThemeView.playAnimation()
        binding.lottieLikeThemeView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                binding.lottieLikeThemeView.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * Scales the icon from 1 to 1.5 and back over 1000 ms with overshoot. The new icon is set at
     * once, while the pulse runs.
     */
    private fun likeSaveIconAnimation(imageView: ImageView, iconId: Int) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY).apply {
            duration = 1000
            interpolator = OvershootInterpolator()
        }
        animator.start()
        imageView.setImageResource(iconId)
    }


    /**
     * When the ad shows, the process dialog is shown; when the ad closes, the swap starts in it and
     * the watch-ad sheet is dismissed.
     */
    private fun showWatchAdDialog(themeUrl: String, isVideo: Boolean){
        // The process sheet is created up front but shown only when the ad appears. The rewarded
        // ad dialog carries the limit-reached text.
        val bottomSheet = FaceSwapProcessDialog(themeUrl, isVideo, false)
        ShowWatchAdPopupDialog(
            ShowWatchAdPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_watch_ad),
            txtErrorTitle = getString(R.string.unlock_more_swap),
            txtErrorMsg = getString(R.string.reched_daily_limit),
            txtBtnPositive = getString(R.string.watch_ad_title),
            txtBtnNegative = getString(R.string.not_now),
            adType = "rewarded",
            onAdClosed = { imageData ->
                bottomSheet.startFaceSwapProcess()
                startFaceSwapProcess(bottomSheet, themeUrl)
                imageData.dismissAllowingStateLoss()
            },
            onAdShow = { bottomSheet.safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "FaceSwapProcessDialog") },
        ).safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "ShowWatchAdPopupDialog")
    }

    /**
     * Premium prompt. Its OK button opens the subscription screen with the same fade-and-scale
     * transition as the result screen.
     */
    private fun showGoPremiumDialog(message: String) {
        ShowCustomPopupDialog(
            ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_premium),
            title = getString(R.string.go_premium),
            message = message,
            okButtonText = getString(R.string.subscribe_now),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                startActivity(Intent(this@FaceSwapPhotoActivity, ProSubscriptionActivity::class.java))
                overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
            }
        ).safeShowOnce(this@FaceSwapPhotoActivity.supportFragmentManager, "ShowWatchAdPopupDialog")
    }

    /**
     * Resumes a paused video for the current theme, and appends any related themes left in the
     * repository by another screen.
     */
    override fun onResume() {
        super.onResume()
        if (selectedItemData?.file_ext.equals(AppConstant.MP4)) {
            playPlayer()
        }
        if (AllcategoryDataRepository.relatedThemeList.isNotEmpty()) {
            addRelatedDataToCurrentList()
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * Closes the upload and process dialogs whenever the screen is no longer visible, including
     * after opening the result screen.
     */
    override fun onStop() {
        super.onStop()
        dismissAnyOpenDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseCurrentPlayer()
    }

    /**
     * Stops and mutes the player before releasing it. Nulling the field makes later pause, play
     * and release calls do nothing until a new holder's player is taken.
     */
    private fun releaseCurrentPlayer() {
        currentPlayer?.playWhenReady = false
        currentPlayer?.volume = 0f
        currentPlayer?.release()
        currentPlayer = null
    }


}
