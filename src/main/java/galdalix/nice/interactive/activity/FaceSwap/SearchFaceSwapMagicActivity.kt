/*
 * Shows a vertical pager of face-swap themes, lets the user choose a men's face and, for couple
 * themes, a women's face, and sends the chosen theme and faces to the matching swap endpoint.
 * Every request first gets a fresh CSRF name and token from ViewControll.refreshCfrsTokenAPI. The
 * faces and token then go out as multipart fields, with the token also sent as a cookie header.
 * Native ads sit in null slots inserted into the theme list and load only when the pager snaps
 * onto one. Chosen faces, the saved face list and popup counters live in PrefManager and
 * Constants, so they carry over between screens. A successful swap opens a save-and-share screen
 * after a fixed delay.
 */
package galdalix.nice.interactive.activity.FaceSwap

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.media3.common.Player
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareFaceActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareStickerActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareVideoFaceActivity
import galdalix.nice.interactive.adapter.SearchFaceSwappingAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.NativeAdUnifiedBinding
import galdalix.nice.interactive.interfaces.FaceSelectListener
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.OnSnapPositionChangeListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.SnapOnScrollListener
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import java.util.HashMap
import okhttp3.RequestBody

/**
 * Every swap call and face-list call builds its request from itemThemeData, itemFaceData and
 * itemWomenFaceData. These fields are set in initView and change on snap, face selection or a
 * face-list reload.
 */
class SearchFaceSwapMagicActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var faceSwapMagicBinding: ActivityFaceSwapMagicBinding
    /**
     * Set to this activity in onCreate, before initView runs, so the many activity!! uses below
     * depend on onCreate having run first.
     */
    var activity: Activity? = null
    var itemThemeData: NewHomeDataModel.LatestThemes? = null
    var itemFaceData: SavedPhotoModel.Faces? = null
    var itemWomenFaceData: SavedPhotoModel.Faces? = null
    /**
     * Overwritten with the text of the current theme's themesfor by checkForCoupleTheme;
     * refreshCfrsTokenAPI compares it against Constants.COUPLE to decide whether the women's face
     * goes to the loading popup.
     */
    var themeType: String = Constants.MEN
    /**
     * These three URLs are built by getThemeUrl and getFaceUrl and are only passed to the loading
     * popup. The swap requests send ids, not URLs.
     */
    private var imageThemeURL: String? = null
    private var imageFaceURL: String? = null
    private var imageFaceWomenURL: String? = null

    /**
     * Holds themes with a null at each ad slot once addAdmobInList has run. The adapter and snap
     * callbacks read the same list by position.
     */
    private var allThemeDataList: ArrayList<NewHomeDataModel.LatestThemes?> = java.util.ArrayList()
    private var faceSwappingAdapter: SearchFaceSwappingAdapter? = null
    /**
     * Player captured in onPause so onResume can hand the same instance back to
     * ExoplyerPlayerView.
     */
    private var currentPlayer: Player? = null
    /**
     * One live ad per ad-row binding; replacing an entry destroys the ad it held, and onDestroy
     * destroys whatever is left.
     */
    private val nativeAdsByBinding = HashMap<NativeAdUnifiedBinding, NativeAd>()

    companion object {
        // Static handle so other screens can close this one through finishActivity without holding
        // a reference to it.
        private var currentActivity: SearchFaceSwapMagicActivity? = null

        // The cast throws for any other Activity type, so this is only called with a
        // SearchFaceSwapMagicActivity.
        fun newInstance(activity: Activity) {
            currentActivity = activity as SearchFaceSwapMagicActivity
        }

        // Does nothing when no instance is registered, for example after onDestroy has cleared the
        // handle.
        fun finishActivity() {
            if (currentActivity != null) {
                currentActivity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faceSwapMagicBinding = DataBindingUtil.setContentView(this, R.layout.activity_face_swap_magic)
        // Locks the screen to portrait, so the pager and popups are only laid out for that
        // orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }

    /**
     * The order matters here: the ad slots are inserted before the adapter is built, and the
     * button labels and couple buttons are set from the incoming theme before any snap event can
     * change it.
     */
    fun initView() {
        activity?.let { AdmobNativeAd.preLoadNativeAd(it) }
        activity?.let { newInstance(it) }
        // The callback is a property initialised during construction, so it already exists when it
        // is registered here.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // API 33 added the typed getSerializable overload. Older versions use the untyped call
        // plus a cast, and a missing extra gives null in both cases.
        itemThemeData = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getSerializable(Constants.THEME_DATA, NewHomeDataModel.LatestThemes::class.java)
        } else {
            intent.extras?.getSerializable(Constants.THEME_DATA) as NewHomeDataModel.LatestThemes?
        }

        // Only the reference is copied here; addAdmobInList then swaps in a new list, so the
        // shared Constants list itself is not changed.
        allThemeDataList = Constants.SWAP_DATA_LIST

        faceSwapMagicBinding.imgBack.setOnClickListener(this)
        faceSwapMagicBinding.btnSeeMagic.setOnClickListener(this)
        faceSwapMagicBinding.rlMen.setOnClickListener(this)
        faceSwapMagicBinding.rlWomen.setOnClickListener(this)

        addAdmobInList()
        swipeArrowAnimation()
        getThemeUrl()
        checkForCoupleTheme()

        // The adapter gets the list with ad slots, so adapter positions and allThemeDataList
        // indices line up, including the nulls.
        faceSwappingAdapter = activity?.let { SearchFaceSwappingAdapter(it, allThemeDataList as ArrayList<NewHomeDataModel.LatestThemes>) }
        faceSwapMagicBinding.recyclerFaceSwap.adapter = faceSwappingAdapter
        // setHasFixedSize lets item changes skip a full re-measure of the RecyclerView, and
        // turning off nested scrolling keeps page swipes inside the pager.
        faceSwapMagicBinding.recyclerFaceSwap.setHasFixedSize(true)
        faceSwapMagicBinding.recyclerFaceSwap.setNestedScrollingEnabled(false)

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(faceSwapMagicBinding.recyclerFaceSwap)

        // The jump to the opened theme waits 100 ms so the adapter has laid out first. The list is
        // made visible only when a theme id matches, and with several matches the last one wins.
        Handler(Looper.getMainLooper()).postDelayed({
            allThemeDataList.forEachIndexed { index, themes ->
                if (themes?.id == itemThemeData?.id) {
                    faceSwapMagicBinding.recyclerFaceSwap.scrollToPosition(index)
                    faceSwapMagicBinding.recyclerFaceSwap.visibility = View.VISIBLE
                }
            }
        }, 100)

        // NOTIFY_ON_SCROLL_STATE_IDLE reports a position only after the scroll settles, so
        // snapPositionChange, and any ad load, runs once per page change, not during the drag.
        faceSwapMagicBinding.recyclerFaceSwap.attachSnapHelperWithListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    Log.e("snap position===", "" + position)
                    snapPositionChange(position)
                }
            })

        // A saved face list lets the screen show the stored default faces at once. Without one,
        // getAllFacesList fetches faces from the server, which also shows the better-quality
        // popup.
        if (PrefManager.isFacesListSaved == true) {
            // Counts openings with a saved list: on the fifth the counter goes back to 0 and the
            // popup shows, so it appears once every five openings for as long as the process keeps
            // Constants alive.
            Constants.POPUP_SHOW_COUNT += 1

            itemFaceData = PrefManager.getDefaultFace
            itemWomenFaceData = PrefManager.getDefaultFaceWomen
            getFaceUrl()
            if (Constants.POPUP_SHOW_COUNT == 5) {
                Constants.POPUP_SHOW_COUNT = 0
                showBetterQualityImagePopup()
            }
        } else {
            getAllFacesList()
        }
    }

    /**
     * Pauses the video before anything else. It then returns early when the saved model has no
     * better_quality_faces; otherwise it opens the popup 100 ms later, anchored on the magic
     * button.
     */
    private fun showBetterQualityImagePopup() {
        try {
            ExoplyerPlayerView.pause()
            val savedFacesListModel: SavedPhotoModel? = PrefManager.getSavedFacesListModel()
            if (savedFacesListModel?.better_quality_faces == null) {
                return
            }
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if (activity != null)
                    DisplayPopupControll.showBetterQualityImagesPopup(
                        faceSwapMagicBinding?.btnSeeMagic,
                        activity!!,
                        PrefManager.getSavedFacesListModel()?.better_quality_faces!!,
                        object : FaceSelectListener {
                            override fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int) {
                            }

                            override fun defaultFaceDelete(itemData: SavedPhotoModel.Faces, isFromMen: Boolean) {
                            }

                            // Picking a face here reloads the face list from the server, and that
                            // reload ends by calling this method again.
                            override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                                getAllFacesList()
                            }
                        })
            }, 100)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /*--Start load Native Ad in between theme swipe */
    private fun loadNativeAd(binding: NativeAdUnifiedBinding, position: Int) {
        // Builds a loader for the app's native ad unit. A success is shown in the given row
        // binding after 500 ms; a failure is handled after 1000 ms.
        val builder = AdLoader.Builder(activity!!, activity!!.getString(R.string.admob_native_advance_id))
        builder.forNativeAd {
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                // The delay means the activity may be gone by now, so the fresh ad is destroyed at
                // once rather than shown or stored.
                if (isDestroyed) {
                    it.destroy()
                    return@Runnable
                }
                binding.llLoadAd.visibility = View.GONE
                binding.nativeAdView.visibility = View.VISIBLE
                populateNativeAdView(it, binding)
                // put returns the ad previously held for this recycled binding, and destroying it
                // keeps only one live ad per row.
                nativeAdsByBinding.put(binding, it)?.destroy()
            }, 500)
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.e("native ad===", "" + adError.message)
                // After the delay the slot is checked again: only if it still holds a null ad
                // marker is the row hidden and removed through the adapter. snapPositionChange
                // then runs again for the same index, so whatever allThemeDataList now holds there
                // drives the buttons.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {

                    try {
                        // A list that shrank after the ad row was removed can put position out of
                        // range; that case is caught below and ignored.
                        if (allThemeDataList[position] == null) {
                            binding.llLoadAd.visibility = View.GONE
                            binding.nativeAdView.visibility = View.GONE

                            faceSwappingAdapter?.removeAdsLayout(position)
                            snapPositionChange(position)
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }, 1000)
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Each asset view must be registered on the NativeAdView before setNativeAd so the SDK can
     * track clicks on it. Missing text assets are made INVISIBLE, which keeps their layout space,
     * while a missing icon is made GONE.
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: NativeAdUnifiedBinding) {
        val adView = unifiedAdBinding.nativeAdView
        adView.mediaView = unifiedAdBinding.adMedia
        adView.headlineView = unifiedAdBinding.adHeadline
        adView.bodyView = unifiedAdBinding.adBody
        adView.callToActionView = unifiedAdBinding.adCallToAction
        adView.iconView = unifiedAdBinding.adAppIcon
        adView.priceView = unifiedAdBinding.adPrice
        adView.starRatingView = unifiedAdBinding.adStars
        adView.storeView = unifiedAdBinding.adStore
        adView.advertiserView = unifiedAdBinding.adAdvertiser

        // The ad label is always shown, whichever assets the ad supplies.
        unifiedAdBinding.txtAdIcon.visibility = View.VISIBLE

        unifiedAdBinding.adHeadline.text = nativeAd.headline

        // Media content is optional; when absent the media view keeps whatever it showed before.
        nativeAd.mediaContent?.let { unifiedAdBinding.adMedia.setMediaContent(it) }

        if (nativeAd.body == null) {
            unifiedAdBinding.adBody.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adBody.visibility = View.VISIBLE
            unifiedAdBinding.adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
            unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            unifiedAdBinding.adAppIcon.visibility = View.GONE
        } else {
            unifiedAdBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
            unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            unifiedAdBinding.adPrice.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adPrice.visibility = View.VISIBLE
            unifiedAdBinding.adPrice.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            unifiedAdBinding.adStore.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adStore.visibility = View.VISIBLE
            unifiedAdBinding.adStore.text = nativeAd.store
        }

        // The stars are always visible: a missing rating shows 2.5, an exact 0.0 shows 1.5, and
        // any other value is shown as given, e.g. 4.2 shows 4.2.
        if (nativeAd.starRating == null) {
            unifiedAdBinding.adStars.rating = 2.5f
            unifiedAdBinding.adStars.visibility = View.VISIBLE
        } else {
            if (nativeAd.starRating == 0.0)
                unifiedAdBinding.adStars.rating = 1.5f
            else
                unifiedAdBinding.adStars.rating = nativeAd.starRating!!.toFloat()
            unifiedAdBinding.adStars.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            unifiedAdBinding.adAdvertiser.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adAdvertiser.text = nativeAd.advertiser
            unifiedAdBinding.adAdvertiser.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }

    /* End load Native Ad in between theme swipe */

    private fun snapPositionChange(position: Int) {
        // A non-null entry is a theme and becomes the current one, updating the button label, the
        // theme URL and the couple buttons. A null entry is an ad slot.
        if (allThemeDataList[position] != null) {
            itemThemeData = allThemeDataList.get(position)
            getThemeUrl()
            checkForCoupleTheme()
            faceSwapMagicBinding.btnSeeMagic.visibility = View.VISIBLE
        } else {
            // On an ad page all face and swap controls are hidden, so no swap can start while an
            // ad is in view; the next theme snap shows them again.
            faceSwapMagicBinding.rlMen.visibility = View.GONE
            faceSwapMagicBinding.rlWomen.visibility = View.GONE
            faceSwapMagicBinding.btnSeeMagic.visibility = View.GONE

            // Assumes the snapped row is already bound as an ad holder, which holds once the
            // scroll is idle on that position.
            var holder =
                faceSwapMagicBinding.recyclerFaceSwap.findViewHolderForAdapterPosition(position) as SearchFaceSwappingAdapter.NativeAdUnitViewHolder
            loadNativeAd(holder.binding, position)
        }
    }

    /**
     * Puts a null ad marker before every element whose index leaves remainder 1 when divided by 5.
     * Example: themes T0 to T6 become T0, null, T1, T2, T3, T4, T5, null, T6. An empty list stays
     * empty.
     */
    private fun addAdmobInList(): java.util.ArrayList<NewHomeDataModel.LatestThemes?> {
        val arrayList: java.util.ArrayList<NewHomeDataModel.LatestThemes?> =
            java.util.ArrayList<NewHomeDataModel.LatestThemes?>()

        allThemeDataList.forEachIndexed { index: Int, latestThemes: NewHomeDataModel.LatestThemes? ->
            if (index.rem(5) == 1) {
                arrayList.add(null)
                arrayList.add(latestThemes)
            } else {
                arrayList.add(latestThemes)
            }
        }
        // The new list replaces the field; the returned value is not used by initView.
        this.allThemeDataList = arrayList

        return allThemeDataList
    }

    /**
     * The whole body is inside a try, so a theme with no fullPath, or one with too few segments,
     * leaves the button label set and the old imageThemeURL in place.
     */
    private fun getThemeUrl() {
        try {
            // The label follows imageType, compared without case: stickers and GIFs get their own
            // wording, and every other type gets the default label.
            if (itemThemeData?.imageType.equals(Constants.STICKERS, true)) {
                faceSwapMagicBinding.btnSeeMagic.setText(R.string.creat_sticker)
            } else if (itemThemeData?.imageType.equals(Constants.GIF, true)) {
                faceSwapMagicBinding.btnSeeMagic.setText(R.string.create_gif)
            } else {
                faceSwapMagicBinding.btnSeeMagic.setText(R.string.see_the_magic_now)
            }
            // Only the last two path segments are kept. For "a/b/c.png" the folder is "b" and the
            // file is "c.png"; these are appended to a fixed base and passed through
            // APIConstant.media.
            val temThemeArray = itemThemeData?.fullPath?.split("/")
            val themeFileName = temThemeArray?.get(temThemeArray.size - 1)
            imageThemeURL =
                APIConstant.media("https://cdn.example/uploads/face-themes/" + temThemeArray?.get(temThemeArray.size - 2) + "/" + themeFileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds both face URLs from the last two segments of each stored filename, in the same way as
     * getThemeUrl, and loads them into the two thumbnails with a shimmer placeholder. If the men's
     * part throws, the women's part is skipped.
     */
    fun getFaceUrl() {
        try {
            var fileName = itemFaceData?.filename?.split("/")
            var menFaceFileName = fileName?.get(fileName.size - 1)
            imageFaceURL =
                APIConstant.media("https://cdn.example/uploads/users/faces/" + fileName?.get(fileName.size - 2) + "/" + menFaceFileName)
            Glide.with(activity!!).load(imageFaceURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicBinding.imgMenFace)

            fileName = itemWomenFaceData?.filename?.split("/")
            var womenFaceFileName = fileName?.get(fileName.size - 1)
            imageFaceWomenURL =
                APIConstant.media("https://cdn.example/uploads/users/faces/" + fileName?.get(fileName.size - 2) + "/" + womenFaceFileName)

            Glide.with(activity!!).load(imageFaceWomenURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicBinding.imgWomenFace)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the up_down animation on the swipe hint; it is started only once, from initView.
     */
    private fun swipeArrowAnimation() {
        val switchingAnim: Animation = AnimationUtils.loadAnimation(activity, R.anim.up_down)
        faceSwapMagicBinding.imgSwipeUp.startAnimation(switchingAnim)
    }

    /**
     * Registered as a property initialiser, because the Activity Result API only accepts
     * registration before the activity reaches STARTED.
     */
    val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without a data URI is treated as an error even when the code is RESULT_OK.
            if (result.data != null && result.data?.data != null) {
                val fileUri = result.data?.data!!
                ViewControll.getPhotoFileFromUrl(
                    activity!!,
                    fileUri.toString(),
                    object : ImageGetFromURLListener {
                        override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                            // Glide reports on its own thread; the upload popup needs the main one.
                            activity!!.runOnUiThread {
                            AddImageToServer.refreshCfrsTokenAPI(activity!!, imgFile,
                                object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                                    override fun onSuccessUpload() {
                                        getAllFacesList()
                                    }
                                }
                            )
                            }
                        }

                        // The same generic message is shown whether the failure came from fetching
                        // the file or from the returned URI.
                        override fun onError(errorMsg: String) {
                            ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                        }
                    })
            } else {
                ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
            }
        } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
            if (activity != null)
                activity?.let { ViewControll.showMessage(it, ImagePicker.getError(result.data)) }
        } else {
            if (activity != null)
                activity?.let { ViewControll.showMessage(it, "Task Cancelled") }
        }
    }

    override fun onClick(clickView: View?) {
        // Separate ifs rather than else-if, but the view ids differ, so each click runs at most
        // one branch.
        val id = clickView!!.id

        if (id == R.id.img_back) {
            onBackPressedDispatcher.onBackPressed()
        }

        // The video is paused before the swap path or a picker popup opens; the video swap failure
        // handlers later call play again.
        if (id == R.id.btn_see_magic) {
            ExoplyerPlayerView.pause()
            checkForShareAlert()
        }

        // Constants.THEME_GENDER is global, so the popup and any upload started from it see which
        // side was tapped.
        if (id == R.id.rl_men) {
            ExoplyerPlayerView.pause()
            Constants.THEME_GENDER = Constants.MEN
            openSelectFacePopup(true)
        }

        if (id == R.id.rl_women) {
            ExoplyerPlayerView.pause()
            Constants.THEME_GENDER = Constants.WOMEN
            openSelectFacePopup(false)
        }
    }

    //check for share popup
    private fun checkForShareAlert() {
        // The counter persists in preferences and grows by one on every magic tap. Example: a
        // stored 10 becomes 11 and this tap shows the share alert instead of swapping, as does
        // every tap while the stored value stays at 11 or more.
        val shareAlertCount: Int = PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
        PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, shareAlertCount + 1)

        if (PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0) >= 11) {
            if (activity != null)
                DisplayPopupControll.showShareAppAlert(faceSwapMagicBinding?.btnSeeMagic, activity!!)
        } else {
            refreshCfrsTokenAPI()
        }
    }

    /**
     * Uses the saved face list. With none, it goes straight to the upload dialog once storage
     * permission is granted; otherwise it shows the picker, where a choice sets the men's or
     * women's face depending on isFromMen.
     */
    private fun openSelectFacePopup(isFromMen: Boolean) {
        val facesList: ArrayList<SavedPhotoModel.Faces> = ArrayList()
        if (PrefManager.isFacesListSaved != null) {
            if (PrefManager.getSavedFacesListModel()?.facesList != null)
                PrefManager.getSavedFacesListModel()?.facesList?.let { facesList.addAll(it) }

        }
        // An empty list covers both the case where nothing is saved and the case where the saved
        // model has no faces.
        if (facesList.size == 0) {
            if (ViewControll.askForStoragePermission(activity!!)) {
                openUploadPhotoDialog(isFromMen)
            }
        } else {
            DisplayPopupControll.showSelectFaceDialog(
                faceSwapMagicBinding?.imgCancle,
                activity!!,
                facesList,
                object : FaceSelectListener {
                    override fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int) {
                    }

                    // Both callbacks that change a face write the choice to PrefManager and to the
                    // field, then reload both thumbnails.
                    override fun defaultFaceDelete(itemData: SavedPhotoModel.Faces, isFromMen: Boolean) {
                        if (isFromMen) {
                            PrefManager.saveDefaultFace(itemData)
                            itemFaceData = itemData
                        } else {
                            PrefManager.saveDefaultWomenFace(itemData)
                            itemWomenFaceData = itemData
                        }
                        getFaceUrl()
                    }

                    override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                        // An entry whose id is the literal text "null" leads to the upload path
                        // instead of being stored as a default face.
                        if (itemData.id == "null") {
                            if (ViewControll.askForStoragePermission(activity!!)) {
                                openUploadPhotoDialog(isFromMen)
                            }
                        } else {
                            if (isFromMen) {
                                PrefManager.saveDefaultFace(itemData)
                                itemFaceData = itemData
                            } else {
                                PrefManager.saveDefaultWomenFace(itemData)
                                itemWomenFaceData = itemData
                            }
                            getFaceUrl()
                        }
                    }
                })
        }
    }

    /**
     * Only imageSelected acts. The picked file is uploaded with a fresh token, and the result goes
     * to a GenderUploadCallback built with the side and this activity.
     */
    private fun openUploadPhotoDialog(isFromMen: Boolean) {
        DisplayPopupControll.showUploadPhotoFromSearchDialog(
            faceSwapMagicBinding?.imgCancle,
            activity!!,
            object : DisplayPopupControll.Companion.galleryImageSelectListener {
                override fun cameraClicked() {
                }

                override fun galleryClicked() {
                }

                override fun imageSelected(filePtah: String) {
                    AddImageToServer.refreshCfrsTokenAPI(activity!!,
                        File(filePtah),
                        GenderUploadCallback(isFromMen, this@SearchFaceSwapMagicActivity)
                    )
                }
            })
    }


    /**
     * csrfName and fwCfrsToken come from the token refresh. The token is sent both as a multipart
     * field named by the server and as the fw_csrf_cookie value in the header.
     */
    fun faceSwapAPI(csrfName: String, fwCfrsToken: String) {
        val map: HashMap<String, RequestBody> = HashMap()
        // The user id is read with an empty default, so an empty value is sent when none is
        // stored.
        map[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken
        APIManager.faceSwapAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: FaceSwapImageModel = modelclass as FaceSwapImageModel

                // A response whose swapImage contains "Error" is treated as a failed swap even
                // though the call succeeded; a null swapImage still goes to the next screen.
                if (getModelClass.swapImage != null && getModelClass.swapImage?.contains("Error")!!) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(
                        activity!!,
                        "we can't recognize your face properly,please try with another face!!"
                    )
                } else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            // On failure the loading popup is closed and the face message is shown; the video is
            // not resumed here, unlike the video handlers.
            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(
                    activity!!,
                    "we can't recognize your face properly,please try with another face!!"
                )
            }
        })
    }

    /**
     * The result screen opens 5 seconds later while the loading popup stays up, and the popup is
     * hidden only after startActivity. Stickers get their own screen, and every other image type,
     * GIF included, opens SaveAndShareFaceActivity.
     */
    private fun gotoNextScreen(getModelClass: FaceSwapImageModel) {
        Handler(Looper.getMainLooper()).postDelayed({
            // Only the men's face is saved as the default here; the women's face is left as it is.
            PrefManager.saveDefaultFace(itemFaceData)
            if (itemThemeData?.imageType.equals(Constants.STICKERS, true)) {
                if (activity != null) {
                    activity!!.startActivity(
                        Intent(activity, SaveAndShareStickerActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Constants.THEME_DATA, getModelClass)
                    )
                }
            } else {
                if (activity != null) {
                    activity!!.startActivity(
                        Intent(activity, SaveAndShareFaceActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Constants.THEME_DATA, getModelClass)
                    )
                }
            }
            DisplayPopupControll.hideCurrentPopupWindow()
        }, 5000)
    }

    //calling the couple face swap API
    fun coupleFaceSwapAPI(csrfName: String, fwCfrsToken: String) {
        // Same request as faceSwapAPI plus a second face id, sent to the couple endpoint.
        val map: HashMap<String, RequestBody> = HashMap()
        map[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!


        // The second face comes from the stored women's default, which the pickers keep equal to
        // itemWomenFaceData. With none stored the men's face id is sent again, so both faces in
        // the couple are the same.
        if (PrefManager.getDefaultFaceWomen != null) {
            map[APIConstant.Parameter.FACE_ID2] =
                ViewControll.convertStringToRequestBody(PrefManager.getDefaultFaceWomen?.id)!!
        } else {
            map[APIConstant.Parameter.FACE_ID2] =
                ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        }
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken
        APIManager.coupleFaceSwapAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: FaceSwapImageModel = modelclass as FaceSwapImageModel

                if (getModelClass.swapImage != null && getModelClass.swapImage?.contains("Error")!!) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(
                        activity!!,
                        "we can't recognize your face properly,please try with another face!!"
                    )
                } else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(
                    activity!!,
                    "we can't recognize your face properly,please try with another face!!"
                )
            }
        })
    }

    /**
     * Same fields as faceSwapAPI, sent to the GIF endpoint; the result also opens through
     * gotoNextScreen.
     */
    fun faceSwapGifAPI(csrfName: String, fwCfrsToken: String) {
        val map: HashMap<String, RequestBody> = HashMap()
        map[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken
        APIManager.faceSwapGIFAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: FaceSwapImageModel = modelclass as FaceSwapImageModel
                if (getModelClass.swapImage != null && getModelClass.swapImage?.contains("Error")!!) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(
                        activity!!,
                        "we can't recognize your face properly,please try with another face!!"
                    )
                } else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(
                    activity!!,
                    "we can't recognize your face properly,please try with another face!!"
                )
            }
        })
    }

    /**
     * Video swaps go to gotoNextVideoScreen. Unlike the image handlers, an "Error" response shows
     * the generic retry message, and a network failure resumes the video.
     */
    fun faceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {
        val map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken
        APIManager.faceSwapVideoAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: FaceSwapImageModel = modelclass as FaceSwapImageModel
                if (getModelClass.swapImage != null && getModelClass.swapImage?.contains("Error")!!) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                } else {
                    gotoNextVideoScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(
                    activity!!,
                    "we can't recognize your face properly,please try with another face!!"
                )
                // Restarts the paused video so the theme preview keeps playing after a failed
                // swap.
                ExoplyerPlayerView.play()
            }
        })
    }

    /**
     * Couple video swap. Here the second id comes straight from itemWomenFaceData, with no
     * fallback to the men's face.
     */
    fun coupleFaceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {
        var map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        map[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(itemWomenFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken
        APIManager.coupleFaceSwapVideoAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: FaceSwapImageModel = modelclass as FaceSwapImageModel
                if (getModelClass.swapImage != null && getModelClass.swapImage?.contains("Error")!!) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                } else {
                    gotoNextVideoScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(
                    activity!!,
                    "we can't recognize your face properly,please try with another face!!"
                )
                ExoplyerPlayerView.play()
            }
        })
    }

    /**
     * Same 5-second delay and popup order as gotoNextScreen, always opening the video save screen.
     */
    private fun gotoNextVideoScreen(getModelClass: FaceSwapImageModel) {
        Handler(Looper.getMainLooper()).postDelayed({
            PrefManager.saveDefaultFace(itemFaceData)
            if (activity != null) {
                activity!!.startActivity(
                    Intent(activity, SaveAndShareVideoFaceActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Constants.THEME_DATA, getModelClass)
                )
            }
            DisplayPopupControll.hideCurrentPopupWindow()
        }, 5000)
    }

    /**
     * themesfor is turned into text with toString, so a missing value gives the text "null" and is
     * handled like a single theme.
     */
    private fun checkForCoupleTheme() {
        themeType = itemThemeData?.themesfor.toString()
        // Couple themes show both face buttons; every other theme shows only the men's button, so
        // only one face is chosen.
        if (itemThemeData?.themesfor == "couple") {
            faceSwapMagicBinding.rlWomen.visibility = View.VISIBLE
            faceSwapMagicBinding.rlMen.visibility = View.VISIBLE
        } else {
            faceSwapMagicBinding.rlWomen.visibility = View.GONE
            faceSwapMagicBinding.rlMen.visibility = View.VISIBLE
        }
    }

    /**
     * On the first resume no player has been captured yet, so only play() runs.
     */
    override fun onResume() {
        super.onResume()
        if (currentPlayer != null) {
            ExoplyerPlayerView.playPlayer(currentPlayer!!)
        }
        ExoplyerPlayerView.play()

    }

    override fun onPause() {
        super.onPause()
        // The current player is saved before pausing so the same instance can be restored when the
        // user returns.
        currentPlayer = ExoplyerPlayerView.getPlayer()
        ExoplyerPlayerView.pause()

    }

    //Refresh Token API
    private fun refreshCfrsTokenAPI() {
        // The loading popup is shown before the token request starts, so it stays up for the whole
        // refresh-and-swap round trip until a result handler hides it.
        if (activity != null)
            activity!!.runOnUiThread {
                // Only a couple theme passes the women's face URL to the loading popup.
                if (themeType == Constants.COUPLE) {
                    DisplayPopupControll.openFaceSwapLodingPopup(
                        faceSwapMagicBinding?.btnSeeMagic,
                        activity!!,
                        imageThemeURL,
                        imageFaceURL,
                        imageFaceWomenURL
                    )
                } else {
                    DisplayPopupControll.openFaceSwapLodingPopup(
                        faceSwapMagicBinding?.btnSeeMagic,
                        activity!!,
                        imageThemeURL,
                        imageFaceURL,
                        null
                    )
                }
                // Dispatches GIF, video, couple and photo themes to their swap calls.
                ViewControll.refreshCfrsTokenAPI(RefreshTokenCallback(this))
            }
    }

    //getAll Faces List API
    private fun getAllFacesList() {
        // A token failure is ignored, so the face list and thumbnails simply stay as they were.
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                var csrfName = getModelClass.csrfName!!
                var csrfHash = getModelClass.csrfHash!!

                getAllFacesListAPI(csrfName, csrfHash)
            }

            override fun onFailure() {
            }
        })
    }

    /**
     * Unlike the swap calls, the user id is sent under the WIX_USER_ID key.
     */
    private fun getAllFacesListAPI(csrfName: String, fwCfrsToken: String) {
        var map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIX_USER_ID] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID,
                ""
            )
        )!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val xCsrf = "fw_csrf_cookie=" + fwCfrsToken

        APIManager.getAllFacesListAPI(xCsrf, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass: SavedPhotoModel = modelclass as SavedPhotoModel
                // The whole model is cached first; the first default face becomes the men's
                // default and the second becomes the women's. The fields and thumbnails are
                // refreshed from those stored values.
                PrefManager.saveSavedFacesListModel(getModelClass)
                PrefManager.saveDefaultFace(getModelClass.default_faces?.get(0))
                PrefManager.saveDefaultWomenFace(getModelClass.default_faces?.get(1))
                itemFaceData = PrefManager.getDefaultFace
                itemWomenFaceData = PrefManager.getDefaultFaceWomen
                getFaceUrl()
                // Called after every successful reload; the popup method itself returns early when
                // there are no better-quality faces.
                showBetterQualityImagePopup()
                return null
            }

            override fun onFailure() {
            }
        })
    }

    // Attaches the snap helper and reports snap position changes through the listener
    fun RecyclerView.attachSnapHelperWithListener(
        snapHelper: SnapHelper,
        behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
        onSnapPositionChangeListener: OnSnapPositionChangeListener
    ) {
        // The helper passed from initView is the same PagerSnapHelper already attached there, and
        // the scroll listener added here reads its snap view to report positions.
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
    }

    /**
     * Back first closes an open popup tracked by DisplayPopupControll and clears that reference,
     * so a second back press finishes the screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (DisplayPopupControll.currentOpenPopupWindow != null && DisplayPopupControll.currentOpenPopupWindow
                    ?.isShowing == true
            ) {
                DisplayPopupControll.currentOpenPopupWindow?.dismiss()
                DisplayPopupControll.currentOpenPopupWindow = null
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player is released, and every ad still held is destroyed so none outlives the
        // screen.
        ExoplyerPlayerView.releaseCurrentPlayer()
        nativeAdsByBinding.values.forEach { it.destroy() }
        // The static handle is cleared only when it still points at this instance, so a newer
        // instance stays reachable through finishActivity.
        if (currentActivity === this) {
            currentActivity = null
        }
    }


}
