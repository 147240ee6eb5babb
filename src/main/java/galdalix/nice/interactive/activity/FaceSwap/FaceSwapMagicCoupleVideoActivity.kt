/*
 * Shows a vertically paged, snapping list of video face-swap themes with native ads mixed in, lets
 * the user pick one face (or two for couple themes), and sends the swap request before opening the
 * result screen. Theme data comes from the intent and a shared list in which a null entry marks an
 * ad page. The snap listener sends each settled page either to the theme path (previews, face
 * slots, See Magic button) or to ad loading. Selected faces live in fields mirrored to
 * PrefManager, and getFaceUrl is called after each change so the previews and the URLs passed to
 * the loading popup stay current. Each server call first gets a token name and value, which are
 * sent both as a form field and as a cookie.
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
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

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
import com.google.android.gms.ads.nativead.NativeAdView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareVideoFaceActivity
import galdalix.nice.interactive.adapter.VideoFaceSwappingAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicCoupleVideoBinding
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
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

/**
 * Also the click listener for the back, See Magic, men and women views, all routed through
 * onClick.
 */
class FaceSwapMagicCoupleVideoActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Self-reference used as the Context for Glide, dialogs and messages; it is set in onCreate
     * before initView runs, which dereferences it with !!.
     */
    var activity: Activity? = null
    private var faceSwapMagicVideoBinding: ActivityFaceSwapMagicCoupleVideoBinding? = null
    /**
     * Theme now on screen: it starts as the one passed in the intent and is replaced each time a
     * theme page settles.
     */
    private var itemThemeData: NewHomeDataModel.LatestThemes? = null
    /**
     * Face for the men slot, and the only face used by single themes; it is sent as FACE_ID.
     */
    var itemFaceData: SavedPhotoModel.Faces? = null
    /**
     * Face for the women slot; it is sent as FACE_ID2 only in the couple request.
     */
    var itemWomenFaceData: SavedPhotoModel.Faces? = null
    /**
     * Theme pages in adapter order, where null entries are ad slots. snapPositionChange and the
     * ad-failure check index it by adapter position, so it must stay aligned with what the adapter
     * shows.
     */
    private var allThemeDataList = ArrayList<NewHomeDataModel.LatestThemes?>()
    /**
     * Keeps the last native ad shown in each ad layout, so a replacement can destroy the previous
     * ad and onDestroy can destroy all of them.
     */
    private val nativeAdsByBinding = HashMap<NativeAdUnifiedBinding, NativeAd>()
    /**
     * Copy of the current theme's themesfor value; refreshCfrsTokenAPI compares it with
     * Constants.COUPLE to choose between the single and couple request.
     */
    var themeType: String = Constants.MEN
    /**
     * Preview URLs built by getThemeUrl and getFaceUrl and handed to the loading popup when a swap
     * starts.
     */
    private var imageThemeURL: String? = null
    private var imageFaceURL: String? = null
    private var imageFaceWomenURL: String? = null
    private var faceSwappingAdapter: VideoFaceSwappingAdapter? = null
    private var currentViewHolder: VideoFaceSwappingAdapter.RecyclerViewViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and bound before initView, which reaches every view through this
        // binding.
        faceSwapMagicVideoBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_face_swap_magic_couple_video)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }

    /**
     * Wires the screen in a fixed order: read the intent theme, build the list with ad slots, draw
     * the first previews, then create the adapter over that same list. The ad slots must be added
     * before the adapter is built, because the adapter and the snap handling both work in adapter
     * positions. Face data comes from prefs when cached, otherwise from the server.
     */
    fun initView() {
        // Starts an ad preload and registers this instance in the companion so finishActivity can
        // close it.
        activity?.let { AdmobNativeAd.preLoadNativeAd(it) }
        activity?.let { newInstance(it) }

        // Back presses go through onBackPressedCallback, which closes an open popup before leaving
        // the screen.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // From API 33 the typed getSerializable is used, and older versions use the untyped call
        // with a cast; a missing extra yields null.
        itemThemeData =
            if (Build.VERSION.SDK_INT >= 33) intent.extras?.getSerializable(
                Constants.THEME_DATA,
                NewHomeDataModel.LatestThemes::class.java
            ) else {
                intent.extras?.getSerializable(Constants.THEME_DATA) as NewHomeDataModel.LatestThemes?
            }

        // addAdmobInList then swaps this for a new list, so the shared constant list itself never
        // receives the null ad entries.
        allThemeDataList = Constants.SWAP_DATA_LIST

        faceSwapMagicVideoBinding?.imgBack?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.btnSeeMagic?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.rlMen?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.rlWomen?.setOnClickListener(this)

        // Previews for the intent theme are drawn here; later themes get theirs from
        // snapPositionChange.
        setVideoFaces()
        addAdmobInList()
        swipeArrowAnimation()
        getThemeUrl()
        getFaceUrl()
        checkForCoupleTheme()

        faceSwappingAdapter = VideoFaceSwappingAdapter(activity!!, allThemeDataList, itemFaceData)
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.adapter = faceSwappingAdapter
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.setHasFixedSize(true)
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.isNestedScrollingEnabled = false

        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(faceSwapMagicVideoBinding?.recyclerFaceSwap)

        // Delayed 100 ms so the RecyclerView has its adapter before jumping. The list is only made
        // visible here, once a page whose id equals the intent theme's id is found.
        Handler(Looper.getMainLooper()).postDelayed({
            allThemeDataList.forEachIndexed { index, themeData ->
                if (themeData?.id.equals(itemThemeData?.id)) {
                    faceSwapMagicVideoBinding?.recyclerFaceSwap?.scrollToPosition(index)
                    faceSwapMagicVideoBinding?.recyclerFaceSwap?.visibility = View.VISIBLE
                }

            }
        }, 100)

        // Each position reported by the scroll listener is passed to snapPositionChange; the
        // idle-state behavior is given here in place of the extension's default.
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.attachSnapHelperWithListener(snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, object :
                OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    Log.e("snap position===", position.toString())
                    snapPositionChange(position)
                }
            })

        // With a cached face list, an in-memory counter is bumped on each such visit; on the fifth
        // (counts 1, 2, 3, 4, 5) it resets to 0 and the better-quality popup opens. Without a
        // cache, the list is fetched, and the popup is shown on that fetch's success instead.
        if (PrefManager.isFacesListSaved() == true) {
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
     * Gets a fresh token pair first because the faces request needs both; on failure nothing
     * happens and the face slots keep their current values.
     */
    private fun getAllFacesList() {

        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                getAllFacesListAPI(
                    getModelClass.csrfName!!,
                    getModelClass.csrfHash!!
                )
            }

            override fun onFailure() {
            }

        })
    }

    /**
     * Posts the stored user id and token. On success the whole model is cached, default_faces[0]
     * and default_faces[1] become the men and women defaults, and the previews and better-quality
     * popup follow. Failures are ignored.
     */
    private fun getAllFacesListAPI(csrfName: String, fwCfrsToken: String) {

        val list = HashMap<String, RequestBody>()
        list[APIConstant.Parameter.WIX_USER_ID] =
            ViewControll.convertStringToRequestBody(
                PrefManager.getString(
                    APIConstant.Parameter.WIX_USER_ID,
                    ""
                )
            )!!
        // The token goes in twice: as a form part keyed by the name the server supplied, and as
        // the fw_csrf_cookie cookie built below.
        list[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val cookie = "fw_csrf_cookie=$fwCfrsToken"

        APIManager.getAllFacesListAPI(
            cookie,
            list,
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    modelclass as SavedPhotoModel
                    // The defaults are saved before being read back into the fields, and
                    // getFaceUrl must come after both reads so it draws the new faces.
                    PrefManager.saveSavedFacesListModel(modelclass)
                    PrefManager.saveDefaultFace(modelclass.default_faces?.get(0))
                    PrefManager.saveDefaultWomenFace(modelclass.default_faces?.get(1))
                    itemFaceData = PrefManager.getDefaultFace
                    itemWomenFaceData = PrefManager.getDefaultFaceWomen
                    getFaceUrl()
                    showBetterQualityImagePopup()
                    return null
                }

                override fun onFailure() {
                }
            })

    }

    /**
     * Runs for every settled page. A theme page refreshes the theme URL, couple layout and
     * default-face previews and shows See Magic. An ad page pauses playback, hides the face slots
     * and the button, and loads an ad into that page's holder. For example, themes T0 to T3 become
     * T0, null, T1, T2, T3, so position 1 loads an ad and position 2 shows T1.
     */
    private fun snapPositionChange(position: Int) {
        if (allThemeDataList[position] != null) {
            itemThemeData = allThemeDataList[position]
            getThemeUrl()
            checkForCoupleTheme()
            setVideoFaces()
            faceSwapMagicVideoBinding?.btnSeeMagic?.visibility = View.VISIBLE
            currentViewHolder =
                faceSwapMagicVideoBinding?.recyclerFaceSwap?.findViewHolderForAdapterPosition(
                    position
                ) as VideoFaceSwappingAdapter.RecyclerViewViewHolder?
        } else {
            ExoplyerPlayerView.pause()
            faceSwapMagicVideoBinding?.rlMen?.visibility = View.GONE
            faceSwapMagicVideoBinding?.rlWomen?.visibility = View.GONE
            faceSwapMagicVideoBinding?.btnSeeMagic?.visibility = View.GONE
            val holder =
                faceSwapMagicVideoBinding?.recyclerFaceSwap?.findViewHolderForAdapterPosition(
                    position
                ) as VideoFaceSwappingAdapter.NativeAdUnitViewHolder
            loadNativeAd(holder.binding, position)
        }
    }

    // A null entry marks a native ad slot, inserted before every item at index 1, 6, 11, ...
    private fun addAdmobInList(): ArrayList<NewHomeDataModel.LatestThemes?> {
        // Worked example: A to E gives A, null, B, C, D, E, and A to G gives A, null, B, C, D, E,
        // F, null, G. An empty list stays empty, and a single theme gets no ad slot.
        val miniItemList = ArrayList<NewHomeDataModel.LatestThemes?>()

        for (i in allThemeDataList.indices) {
            if (i % 5 == 1) {
                miniItemList.add(null)
                miniItemList.add(allThemeDataList[i])
            } else {
                miniItemList.add(allThemeDataList[i])
            }
        }
        allThemeDataList = miniItemList
        return allThemeDataList
    }

    /**
     * Requests one ad for the given ad page. The loaded ad is applied after 500 ms; if the
     * activity was destroyed in the meantime, the ad is destroyed instead of shown.
     */
    private fun loadNativeAd(binding: NativeAdUnifiedBinding, position: Int) {
        val builder = AdLoader.Builder(activity!!, activity!!.getString(R.string.admob_native_advance_id))
            .forNativeAd { nativeAd ->

                Handler(Looper.getMainLooper()).postDelayed({
                    if (isDestroyed) {
                        nativeAd.destroy()
                        return@postDelayed
                    }
                    binding.llLoadAd.visibility = View.GONE
                    binding.nativeAdView.visibility = View.VISIBLE
                    populateNativeAdView(nativeAd, binding)
                    // put returns the ad stored earlier for this binding, so a reused ad layout
                    // destroys its old ad as the new one takes its place; a first ad returns null
                    // and nothing is destroyed.
                    nativeAdsByBinding.put(binding, nativeAd)?.destroy()
                }, 500)
            }

        val adLoader =
            builder.withAdListener(object : AdListener() {
                // On failure, after 1 s, the slot is removed only if that position is still a null
                // ad slot in allThemeDataList. snapPositionChange is then run again for the same
                // position, so whatever page now sits there is handled like a newly settled page.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.e("native ad===", adError.message)
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (allThemeDataList[position] == null) {
                            binding.llLoadAd.visibility = View.GONE
                            binding.nativeAdView.visibility = View.GONE
                            faceSwappingAdapter?.removeAdsLayout(position)
                            snapPositionChange(position)
                        }
                    }, 1000)
                }
            }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Each asset view is registered on the NativeAdView before setNativeAd is called at the end,
     * which ties the ad to those views. Missing text assets become INVISIBLE and keep their layout
     * space, while a missing icon is set to GONE.
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: NativeAdUnifiedBinding) {
        val nativeAdView: NativeAdView = unifiedAdBinding.nativeAdView

        nativeAdView.mediaView = unifiedAdBinding.adMedia
        nativeAdView.headlineView = unifiedAdBinding.adHeadline
        nativeAdView.bodyView = unifiedAdBinding.adBody
        nativeAdView.callToActionView = unifiedAdBinding.adCallToAction
        nativeAdView.iconView = unifiedAdBinding.adAppIcon
        nativeAdView.priceView = unifiedAdBinding.adPrice
        nativeAdView.starRatingView = unifiedAdBinding.adStars
        nativeAdView.storeView = unifiedAdBinding.adStore
        nativeAdView.advertiserView = unifiedAdBinding.adAdvertiser

        // The ad label is always shown, even when other assets are missing.
        unifiedAdBinding.txtAdIcon.visibility = View.VISIBLE
        (nativeAdView.headlineView as TextView).text = nativeAd.headline
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            unifiedAdBinding.adMedia.mediaContent = mediaContent
        }

        if (nativeAd.body == null) {
            nativeAdView.bodyView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView!!.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView!!.visibility = View.VISIBLE
            (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            unifiedAdBinding.adAppIcon.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(
                nativeAd.icon?.drawable
            )
            nativeAdView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            nativeAdView.priceView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.priceView!!.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            nativeAdView.storeView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView!!.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = nativeAd.store
        }

        // A missing rating is drawn as 2.5 stars and a rating of exactly 0.0 as 1.5 stars; any
        // other value is shown as given, so the stars are visible in all cases.
        if (nativeAd.starRating == null) {
            (nativeAdView.starRatingView as RatingBar).rating = 2.5F
            nativeAdView.starRatingView!!.visibility = View.VISIBLE
        } else {
            if (nativeAd.starRating == 0.0) {
                (nativeAdView.starRatingView as RatingBar).rating = 1.5F
            } else {
                (nativeAdView.starRatingView as RatingBar).rating =
                    nativeAd.starRating!!.toFloat()
            }
            nativeAdView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            nativeAdView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            nativeAdView.advertiserView!!.visibility = View.VISIBLE
        }

        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Keeps only the last two path segments of fullPath; for example "a/themes/42/clip.mp4"
     * contributes "42/clip.mp4", appended to a fixed base path and passed to APIConstant.media. A
     * path with fewer than two segments throws inside the try, and imageThemeURL keeps its
     * previous value.
     */
    private fun getThemeUrl() {
        try {
            val splitList = itemThemeData?.fullPath?.split("/")
            val imageName = splitList?.get(splitList.size - 1)
            imageThemeURL =
                APIConstant.media("https://cdn.example/uploads/face-themes/" + splitList?.get(splitList.size - 2) + "/" + imageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds URLs for the theme's two face screenshots from face1 and face2 with the same
     * two-segment rule, and loads them into the men and women default image views with the
     * placeholder from ViewControll.setSimmerDrawbleLoader. If the face1 step throws, the catch
     * also skips the face2 load.
     */
    private fun setVideoFaces() {
        try {
            var splitList = itemThemeData?.face1?.split("/")
            var imageName = splitList?.get(splitList.size - 1)
            val imageUrl =
                APIConstant.media("https://cdn.example/uploads/facescreenshots/" + splitList?.get(splitList.size - 2) + "/" + imageName)
            Glide.with(activity!!).load(imageUrl)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgMenDefaultFace!!)

            splitList = itemThemeData?.face2?.split("/")
            imageName = splitList?.get(splitList.size - 1)
            val imageWomenUrl =
                APIConstant.media("https://cdn.example/uploads/facescreenshots/" + splitList?.get(splitList.size - 2) + "/" + imageName)
            Glide.with(activity!!).load(imageWomenUrl)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgWomenFaceDefault!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds imageFaceURL and imageFaceWomenURL from the selected faces' filenames and loads
     * both into the face slots. It is called after every face change in this class. An exception
     * while handling the men face means the women face is not rebuilt on that call.
     */
    fun getFaceUrl() {
        try {
            var splitList = itemFaceData?.filename?.split("/")
            var imageName = splitList?.get(splitList.size - 1)
            imageFaceURL =
                APIConstant.media("https://cdn.example/uploads/users/faces/" + splitList?.get(splitList.size - 2) + "/" + imageName)

            Glide.with(activity!!).load(imageFaceURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgMenFace!!)

            splitList = itemWomenFaceData?.filename?.split("/")
            imageName = splitList?.get(splitList.size - 1)
            imageFaceWomenURL =
                APIConstant.media("https://cdn.example/uploads/users/faces/" + splitList?.get(splitList.size - 2) + "/" + imageName)

            Glide.with(activity!!).load(imageFaceWomenURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgWomenFace!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If a popup is showing, it is dismissed, the shared reference is cleared and playback
     * resumes, and the press is used up. Otherwise the player is released and the activity
     * finished. A non-null but already hidden popup falls through to finishing.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (DisplayPopupControll.currentOpenPopupWindow != null) {
                if (DisplayPopupControll.currentOpenPopupWindow != null && DisplayPopupControll.currentOpenPopupWindow!!.isShowing) {
                    DisplayPopupControll.currentOpenPopupWindow!!.dismiss()
                    DisplayPopupControll.currentOpenPopupWindow = null
                    ExoplyerPlayerView.play()
                    return
                }
            }
            ExoplyerPlayerView.releaseCurrentPlayer()
            finish()
        }
    }

    /**
     * Returns early unless the cached model has a better_quality_faces list. Otherwise playback
     * pauses, and after 100 ms the popup opens anchored to See Magic. Picking a face there makes
     * it the saved men default and redraws the previews; the delete callbacks do nothing.
     */
    private fun showBetterQualityImagePopup() {
        try {
            if (PrefManager.getSavedFacesListModel()?.better_quality_faces == null) {
                return
            }
            ExoplyerPlayerView.pause()
            Handler(Looper.getMainLooper()).postDelayed({
                if (activity != null) {
                    DisplayPopupControll.showBetterQualityImagesPopup(
                        faceSwapMagicVideoBinding?.btnSeeMagic, activity!!,
                        PrefManager.getSavedFacesListModel()?.better_quality_faces!!,
                        object : FaceSelectListener {
                            override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                                PrefManager.saveDefaultFace(itemData)
                                itemFaceData = itemData
                                getFaceUrl()
                            }

                            override fun deleteFace(
                                itemData: SavedPhotoModel.Faces,
                                itemPosition: Int
                            ) {
                            }

                            override fun defaultFaceDelete(
                                itemData: SavedPhotoModel.Faces,
                                isFromMen: Boolean
                            ) {

                            }
                        })
                }
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exposes the launcher registered below.
     */
    fun getStartForResult(): ActivityResultLauncher<Intent> {
        return startForResult
    }

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity is started, as the result API requires. On RESULT_OK with a data URI, the image is
     * turned into a file and uploaded after 100 ms. A successful upload puts the first face in the
     * cached list into the slot chosen by Constants.THEME_GENDER.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

            if (result.resultCode == Activity.RESULT_OK) {

                if (result.data != null && result.data?.data != null) {
                    val fileUri = result.data?.data
                    ViewControll.getPhotoFileFromUrl(
                        activity!!,
                        fileUri!!.toString(), object : ImageGetFromURLListener {
                            override fun onSuccess(bitmap: Bitmap, imgFile: File) {

                                Handler(Looper.getMainLooper()).postDelayed({
                                    AddImageToServer.refreshCfrsTokenAPI(
                                        activity!!,
                                        imgFile,
                                        object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                                            override fun onSuccessUpload() {
                                                // The slot comes from the shared constant that
                                                // onClick sets on a men or women tap, not from a
                                                // local flag.
                                                if (Constants.THEME_GENDER.equals(Constants.MEN)) {
                                                    itemFaceData =
                                                        PrefManager.getSavedFacesListModel()?.facesList?.get(
                                                            0
                                                        )
                                                    PrefManager.saveDefaultFace(itemFaceData)
                                                } else {
                                                    itemWomenFaceData =
                                                        PrefManager.getSavedFacesListModel()?.facesList?.get(
                                                            0
                                                        )
                                                    PrefManager.saveDefaultWomenFace(
                                                        itemWomenFaceData
                                                    )
                                                }
                                                getFaceUrl()
                                            }

                                        })
                                }, 100)

                            }

                            override fun onError(errorMsg: String) {
                                if (activity != null) {
                                    ViewControll.showMessage(
                                        activity!!,
                                        "Something went wrong, Please try again!"
                                    )
                                }
                            }

                        })

                } else {
                    ViewControll.showMessage(
                        activity!!,
                        "Something went wrong, Please try again!"
                    )
                }
            } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
                if (activity != null) {
                    ViewControll.showMessage(activity!!, ImagePicker.getError(result.data))
                }
            } else {
                if (activity != null) {
                    ViewControll.showMessage(activity!!, "Task Cancelled")
                }
            }
        }


    /**
     * Returns to the player captured in onPause, if there is one, and then calls play in either
     * case.
     */
    override fun onResume() {
        super.onResume()

        if (currentPlayer != null) {
            ExoplyerPlayerView.playPlayer(currentPlayer!!)
        }

        ExoplyerPlayerView.play()
    }

    /**
     * Player that was current when the activity paused; like other properties it is set up during
     * construction, before onResume can run.
     */
    private var currentPlayer: Player? = null

    override fun onPause() {
        super.onPause()

        // Captured before pausing so that onResume can return to the same player.
        currentPlayer = ExoplyerPlayerView.getPlayer()
        ExoplyerPlayerView.pause()
    }

    private fun swipeArrowAnimation() {
        // Plays R.anim.up_down on the swipe-up arrow as a hint to scroll.
        val animation = AnimationUtils.loadAnimation(activity!!, R.anim.up_down)
        faceSwapMagicVideoBinding?.imgSwipeUp?.startAnimation(animation)
    }

    /**
     * Separate if checks rather than else-if, but at most one can match because the ids differ.
     * Men and women taps record the gender in Constants.THEME_GENDER before opening the face
     * chooser, and the picker result relies on that value.
     */
    override fun onClick(clickView: View) {
        val id = clickView.id
        if (id == R.id.img_back) {
            ExoplyerPlayerView.releaseCurrentPlayer()
            onBackPressedDispatcher.onBackPressed()
        }
        if (id == R.id.btn_see_magic) {
            ExoplyerPlayerView.pause()
            checkForShareAlert()
        }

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

    /**
     * Adds one to a persisted counter on each See Magic press. Below 11 the swap starts; at 11 or
     * more the share-app alert is shown instead. For example, a stored 10 becomes 11 and shows the
     * alert. The counter is not reset here.
     */
    private fun checkForShareAlert() {
        var count = PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
        PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, ++count)
        if (PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0) >= 11) {
            if (activity != null) {
                DisplayPopupControll.showShareAppAlert(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    activity!!
                )
            }
        } else {
            refreshCfrsTokenAPI()
        }
    }

    /**
     * Releases the shared player and destroys every ad still tracked. It clears the companion
     * reference only when it still points to this instance, so a newer instance registered by
     * newInstance keeps its entry.
     */
    override fun onDestroy() {
        super.onDestroy()
        ExoplyerPlayerView.releaseCurrentPlayer()
        nativeAdsByBinding.values.forEach { it.destroy() }
        if (currentActivity === this) {
            currentActivity = null
        }
    }

    /**
     * Single-face request: user id, theme id, men face id and the token go as form parts, and the
     * token also goes as a cookie. A swapImage containing "Error" counts as failure and closes the
     * loading popup; any other response is passed to gotoNextScreen.
     */
    fun faceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {

        val list = HashMap<String, RequestBody>()
        list[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID,
                ""
            )
        )!!
        list[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        list[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        list[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val cookie = "fw_csrf_cookie=$fwCfrsToken"

        APIManager.faceSwapVideoAPI(
            cookie,
            list,
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    modelclass as FaceSwapImageModel

                    if (modelclass.swapImage?.contains("Error") == true) {
                        DisplayPopupControll.hideCurrentPopupWindow()
                        ViewControll.showMessage(
                            activity!!,
                            "Something went wrong, Please try again!"
                        )
                    } else {
                        gotoNextScreen(modelclass)
                    }
                    return null
                }

                // On request failure the popup is closed, a message is shown and playback resumes.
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
     * Same flow as faceSwapVideoAPI, with FACE_ID2 added for the women face; the response is
     * handled the same way.
     */
    fun coupleFaceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {

        val list = HashMap<String, RequestBody>()
        list[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID,
                ""
            )
        )!!
        list[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        list[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        list[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(itemWomenFaceData?.id)!!
        list[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val cookie = "fw_csrf_cookie=$fwCfrsToken"

        APIManager.coupleFaceSwapVideoAPI(
            cookie,
            list,
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    modelclass as FaceSwapImageModel

                    if (modelclass.swapImage?.contains("Error") == true) {
                        DisplayPopupControll.hideCurrentPopupWindow()
                        ViewControll.showMessage(
                            activity!!,
                            "Something went wrong, Please try again!"
                        )
                    } else {
                        gotoNextScreen(modelclass)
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
     * Waits 5 s with the loading popup still up, saves the men face as default, and opens the
     * save-and-share screen with the response model as the THEME_DATA extra. Only then does it
     * hide the popup. This activity is not finished here.
     */
    private fun gotoNextScreen(getModelClass: FaceSwapImageModel) {
        Handler(Looper.getMainLooper()).postDelayed({
            PrefManager.saveDefaultFace(itemFaceData)
            activity?.startActivity(
                Intent(
                    activity,
                    SaveAndShareVideoFaceActivity::class.java
                )
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Constants.THEME_DATA, getModelClass as Serializable)
            )
            DisplayPopupControll.hideCurrentPopupWindow()
        }, 5000)
    }

    /**
     * themesfor is copied into themeType, where a null value becomes the string "null". Only the
     * exact value "couple" shows the women slot; any other value leaves just the men slot.
     */
    private fun checkForCoupleTheme() {
        themeType = itemThemeData?.themesfor.toString()
        if (itemThemeData?.themesfor.equals("couple")) {
            faceSwapMagicVideoBinding?.rlWomen?.visibility = View.VISIBLE
            faceSwapMagicVideoBinding?.rlMen?.visibility = View.VISIBLE
        } else {
            faceSwapMagicVideoBinding?.rlWomen?.visibility = View.GONE
            faceSwapMagicVideoBinding?.rlMen?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the UI thread because it opens a popup. The loading popup gets the theme and face
     * URLs, with the women URL only for couple themes. A fresh token is then fetched and the
     * couple or single request is sent; if the token fetch fails, a message is shown and the popup
     * closed.
     */
    private fun refreshCfrsTokenAPI() {

        activity?.runOnUiThread(Runnable {
            if (themeType.equals(Constants.COUPLE)) {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    activity!!, imageThemeURL, imageFaceURL, imageFaceWomenURL
                )
            } else {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    activity!!, imageThemeURL, imageFaceURL, null
                )
            }

            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    if (themeType.equals(Constants.COUPLE)) {
                        coupleFaceSwapVideoAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    } else {
                        faceSwapVideoAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    }
                }

                override fun onFailure() {
                    ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                    DisplayPopupControll.hideCurrentPopupWindow()
                }

            })
        })
    }

    /**
     * Builds the chooser list from the cached faces; with none cached it goes straight to the
     * upload dialog. A chosen face is saved as the default for the slot named by isFromMen, and
     * the previews are redrawn.
     */
    private fun openSelectFacePopup(isFromMen: Boolean) {
        val facesList: ArrayList<SavedPhotoModel.Faces> = ArrayList()
        if (PrefManager.isFacesListSaved() != null) {
            if (PrefManager.getSavedFacesListModel() != null) {
                if (PrefManager.getSavedFacesListModel()?.facesList != null) {
                    facesList.addAll(PrefManager.getSavedFacesListModel()?.facesList!!)
                }
            }
        }

        if (facesList.size == 0) {
            openUploadPhotoDialog(isFromMen)
        } else {
            DisplayPopupControll.showSelectFaceDialog(
                faceSwapMagicVideoBinding?.imgCancle,
                activity!!, facesList,
                object : FaceSelectListener {
                    override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                        // An entry whose id is the string "null" acts as the add-photo item: it
                        // opens the upload dialog only when the storage permission check returns
                        // true.
                        if (itemData.id.equals("null")) {
                            if (activity?.let { ViewControll.askForStoragePermission(it) }!!) {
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

                    // When a default face is deleted in the dialog, the face it passes back
                    // becomes the new default for that slot.
                    override fun defaultFaceDelete(
                        itemData: SavedPhotoModel.Faces,
                        isFromMen: Boolean
                    ) {
                        if (isFromMen) {
                            PrefManager.saveDefaultFace(itemData)
                            itemFaceData = itemData
                        } else {
                            PrefManager.saveDefaultWomenFace(itemData)
                            itemWomenFaceData = itemData
                        }
                        getFaceUrl()
                    }

                    override fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int) {

                    }
                })
        }
    }

    /**
     * Pauses playback and opens the upload dialog. A chosen file is uploaded, and on success the
     * first entry of the cached faces list becomes the face for the slot named by isFromMen. The
     * camera and gallery callbacks do nothing here.
     */
    private fun openUploadPhotoDialog(isFromMen: Boolean) {
        ExoplyerPlayerView.pause()

        DisplayPopupControll.showUploadPhotoDialog(faceSwapMagicVideoBinding?.imgCancle, activity!!, false, true, true, object:
            DisplayPopupControll.Companion.galleryImageSelectListener{
            override fun imageSelected(filePtah: String) {
                AddImageToServer.refreshCfrsTokenAPI(
                    activity!!,
                    File(filePtah),
                    object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                        override fun onSuccessUpload() {
                            if (isFromMen) {
                                itemFaceData =
                                    PrefManager.getSavedFacesListModel()?.facesList?.get(
                                        0
                                    )
                                PrefManager.saveDefaultFace(itemFaceData)
                            } else {
                                itemWomenFaceData =
                                    PrefManager.getSavedFacesListModel()?.facesList?.get(
                                        0
                                    )
                                PrefManager.saveDefaultWomenFace(
                                    itemWomenFaceData
                                )
                            }
                            getFaceUrl()
                        }

                    })
            }

            override fun cameraClicked() {

            }

            override fun galleryClicked() {

            }

        })
    }

    /**
     * Member extension, so initView can call it on the binding's RecyclerView. It attaches the
     * snap helper and adds a scroll listener that passes snap position changes to the given
     * listener.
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
     * Holds at most one instance, so finishActivity can close this screen from elsewhere without
     * holding a reference to it.
     */
    companion object {
        private var currentActivity: FaceSwapMagicCoupleVideoActivity? = null

        fun newInstance(activity: Activity) {
            // The cast throws ClassCastException for any other Activity type.
            currentActivity = activity as FaceSwapMagicCoupleVideoActivity
        }

        /**
         * Does nothing when no instance is registered.
         */
        fun finishActivity() {
            if (currentActivity != null) {
                if (currentActivity != null) {
                    currentActivity!!.finish()
                }
            }
        }
    }
}
