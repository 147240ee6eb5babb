/*
 * Shows a vertically paged, snapping list of face-swap video themes with ad slots mixed in, and
 * lets the user pick which faces go into the chosen theme before asking a server to render the
 * swap. When the list settles on a position, a theme entry becomes the current theme and refreshes
 * the face pickers, while an ad slot pauses the video and loads a native ad into its row. The
 * user's default men and women faces come from cached preferences, or from a server fetch on first
 * use, and can be replaced by picking a saved face or uploading a new photo. Tapping the action
 * button opens a loading popup, fetches a CSRF token, calls the single or couple swap endpoint,
 * and on success opens the save-and-share screen. Playback is driven through the shared
 * ExoplyerPlayerView helper, which this screen pauses, resumes and releases as popups open and the
 * lifecycle changes.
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
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareVideoFaceActivity
import galdalix.nice.interactive.adapter.VideoFaceSwappingAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicVideoBinding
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
import okhttp3.RequestBody
import java.io.File
import java.io.Serializable

class FaceSwapMagicVideoActivity : AppCompatActivity(), View.OnClickListener {
    private var faceSwapMagicVideoBinding: ActivityFaceSwapMagicVideoBinding? = null
    /**
     * Set to this instance in onCreate and used as the Context for dialogs, Glide and ad loading;
     * many calls use it with !!, so they must run after onCreate.
     */
    var activity: Activity? = null
    private var faceSwappingAdapter: VideoFaceSwappingAdapter? = null
    private var itemThemeData: NewHomeDataModel.LatestThemes? = null
    /**
     * Face sent as FACE_ID in every swap request; it is filled from preferences, the server's
     * default faces, a picker selection or an upload.
     */
    var itemFaceData: SavedPhotoModel.Faces? = null
    /**
     * Second face, sent as FACE_ID2 only for couple themes and shown in the women picker.
     */
    var itemWomenFaceData: SavedPhotoModel.Faces? = null
    /**
     * Overwritten by checkForCoupleTheme with the current theme's themesfor text, and compared
     * with Constants.COUPLE to choose between the single and couple swap calls.
     */
    var themeType: String? = Constants.MEN
    private var imageThemeURL: String? = null
    private var imageFaceURL: String? = null
    private var imageFaceWomenURL: String? = null
    /**
     * Player captured in onPause so that onResume can restart the same one after the activity
     * returns to the front.
     */
    private var currentPlayer: Player? = null
    private var currentViewHolder: VideoFaceSwappingAdapter.RecyclerViewViewHolder? = null


    /**
     * Keeps a static handle to the live instance so that other code can close this screen through
     * finishActivity without holding a reference of its own.
     */
    companion object {

        private var currentActivity: FaceSwapMagicVideoActivity? = null

        /**
         * The cast throws ClassCastException if any other Activity type is passed in.
         */
        fun newInstance(activity: Activity) {
            currentActivity = activity as FaceSwapMagicVideoActivity
        }

        /**
         * Does nothing when no instance is registered or onDestroy has already cleared it.
         */
        fun finishActivity() {
            if (currentActivity != null)
                currentActivity?.finish()
        }
    }

    /**
     * List the RecyclerView shows, where a null entry stands for an ad row; initView passes this
     * list to the adapter, so adapter positions and indices here match.
     */
    private var allThemeDataList: ArrayList<NewHomeDataModel.LatestThemes?> =
        ArrayList()

    /**
     * Maps each ad row binding to the ad it currently shows, so that a rebound row destroys its
     * old ad and onDestroy can destroy every ad that is still held.
     */
    private val nativeAdsByBinding = HashMap<NativeAdUnifiedBinding, NativeAd>()



    /**
     * Layout is inflated before initView, because initView reads views from the binding right
     * away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faceSwapMagicVideoBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_face_swap_magic_video
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }



    /**
     * Order matters here: ad slots are inserted before the adapter is built, and the theme and
     * face URLs are worked out before the first snap.
     */
    fun initView() {
        // Warms up a native ad through the shared helper before the list shows anything.
        activity?.let { AdmobNativeAd.preLoadNativeAd(it) }

        activity?.let { newInstance(it) }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // From API 33 the typed getSerializable overload is used; older versions use the untyped
        // call with a cast, and a missing extra gives null either way.
        itemThemeData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.extras?.getSerializable(
                Constants.THEME_DATA,
                NewHomeDataModel.LatestThemes::class.java
            ) else intent.extras?.getSerializable(
                Constants.THEME_DATA,
            ) as NewHomeDataModel.LatestThemes?

        allThemeDataList = Constants.SWAP_DATA_LIST

        faceSwapMagicVideoBinding?.imgBack?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.btnSeeMagic?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.rlMen?.setOnClickListener(this)
        faceSwapMagicVideoBinding?.rlWomen?.setOnClickListener(this)

        // Has to run before the adapter is created, because it swaps allThemeDataList for a new
        // list that contains the null ad slots.
        addAdmobInList()
        swipeArrowAnimation()
        getThemeUrl()
        getFaceUrl()
        checkForCoupleTheme()

        // The adapter receives itemFaceData as it is at this moment; the cached default face is
        // only loaded further down.
        faceSwappingAdapter = VideoFaceSwappingAdapter(
            activity!!, allThemeDataList, itemFaceData
        )

        faceSwapMagicVideoBinding?.recyclerFaceSwap?.adapter = faceSwappingAdapter
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.setHasFixedSize(true)
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.isNestedScrollingEnabled = false
        // PagerSnapHelper makes each fling stop on exactly one full-height item.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(faceSwapMagicVideoBinding?.recyclerFaceSwap)
        // Delayed by 100 ms so the adapter has laid out before the jump; the list is only made
        // visible once an entry with the same id as the theme from the intent is found, and if
        // none matches, visibility is left as the layout set it.
        Handler(Looper.getMainLooper()).postDelayed({
            allThemeDataList.forEachIndexed { index, latest_themes ->
                if (latest_themes?.id == itemThemeData?.id) {
                    faceSwapMagicVideoBinding?.recyclerFaceSwap?.scrollToPosition(index)
                    faceSwapMagicVideoBinding?.recyclerFaceSwap?.visibility = View.VISIBLE
                }
            }
        }, 100)
        // NOTIFY_ON_SCROLL_STATE_IDLE reports a new position only after scrolling stops, so
        // snapPositionChange runs once per settled page and not for every frame of a drag.
        faceSwapMagicVideoBinding?.recyclerFaceSwap?.attachSnapHelperWithListener(
            snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    Log.e("snap position===", position.toString())
                    snapPositionChange(position)
                }
            })



        // Cached faces are reused; otherwise they are fetched from the server.
        if (PrefManager.isFacesListSaved == true) {
            Constants.POPUP_SHOW_COUNT = Constants.POPUP_SHOW_COUNT + 1
            itemFaceData = PrefManager.getDefaultFace
            itemWomenFaceData = PrefManager.getDefaultFaceWomen
            getFaceUrl()
            // The counter lives in Constants for the life of the process, so the better-quality
            // popup appears on every fifth opening of this screen: counts 1 to 4 do nothing, and 5
            // shows the popup and resets the count to 0.
            if (Constants.POPUP_SHOW_COUNT == 5) {
                Constants.POPUP_SHOW_COUNT = 0
                showBetterQualityImagePopup()
            }
        } else {
            // First-time path: the server is asked for faces, and the popup is shown
            // unconditionally once they arrive.
            getAllFacesList()
        }


    }

    /**
     * Every face-list request needs a fresh CSRF token, so the token is fetched first and the
     * request is made from its success callback; when the token fetch fails, nothing happens.
     */
    private fun getAllFacesList() {
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                // A null csrfName or csrfHash throws here because of the !! operators.
                getAllFacesListAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
            }

            override fun onFailure() {}
        })
    }

    /**
     * Builds a multipart field map holding the user id and the CSRF token under the server-chosen
     * field name.
     */
    private fun getAllFacesListAPI(csrfName: String, fwCfrsToken: String) {
        val map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIX_USER_ID] =
            ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        // The same token is also sent as a cookie header value, so the server gets it both as a
        // form field and as a cookie.
        val token = "fw_csrf_cookie=$fwCfrsToken"
        APIManager.getAllFacesListAPI(token, map, object : APICaller.APICallBack {
            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                val model = modelclass as SavedPhotoModel
                PrefManager.saveSavedFacesListModel(model)
                // Index 0 of default_faces becomes the men default and index 1 the women default;
                // a list with fewer than two entries throws IndexOutOfBoundsException here.
                PrefManager.saveDefaultFace(model.default_faces?.get(0))
                PrefManager.saveDefaultWomenFace(model.default_faces?.get(1))
                itemFaceData = PrefManager.getDefaultFace
                itemWomenFaceData = PrefManager.getDefaultFaceWomen
                getFaceUrl()
                // Runs after the faces are stored, because the popup reads better_quality_faces
                // from the saved model.
                showBetterQualityImagePopup()
                return null
            }

            override fun onFailure() {

            }
        })
    }

    /**
     * Loads one native ad for the ad row at position and fills the row's binding with it; a new
     * load starts each time this row is snapped to.
     */
    private fun loadNativeAd(binding: NativeAdUnifiedBinding, position: Int) {
        val builder =
            AdLoader.Builder(activity!!, activity!!.getString(R.string.admob_native_advance_id))
                .forNativeAd {
                    // Waits 500 ms before showing the ad; if the activity was destroyed in that
                    // time, the ad is destroyed and never attached.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isDestroyed) {
                            it.destroy()
                            return@postDelayed
                        }
                        binding.llLoadAd.visibility = View.GONE
                        binding.nativeAdView.visibility = View.VISIBLE
                        populateNativeAdView(it, binding)
                        // put returns the ad previously tied to this binding, which is destroyed
                        // now that the row shows the new one.
                        nativeAdsByBinding.put(binding, it)?.destroy()
                    }, 500)

                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        Log.e("native ad===", p0.message)
                        // After one second, if this index is still an ad slot, the row is hidden,
                        // the adapter is asked to drop it, and snapPositionChange runs again for
                        // the same index to handle whatever now sits there.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (allThemeDataList[position] == null) {
                                binding.llLoadAd.visibility = View.GONE
                                binding.nativeAdView.visibility = View.GONE
                                faceSwappingAdapter?.removeAdsLayout(position)
                                snapPositionChange(position)
                            }
                        }, 1000)

                    }
                })
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Maps every asset view of the NativeAdView and then fills it from the ad; each optional asset
     * that is missing is hidden.
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: NativeAdUnifiedBinding) {
        val nativeAdView = unifiedAdBinding.nativeAdView

        // Asset views must be registered on the NativeAdView before setNativeAd at the end, so
        // that the ad SDK can track them and handle clicks on them.
        nativeAdView.mediaView = unifiedAdBinding.adMedia
        nativeAdView.headlineView = unifiedAdBinding.adHeadline
        nativeAdView.bodyView = unifiedAdBinding.adBody
        nativeAdView.callToActionView = unifiedAdBinding.adCallToAction
        nativeAdView.iconView = unifiedAdBinding.adAppIcon
        nativeAdView.priceView = unifiedAdBinding.adPrice
        nativeAdView.starRatingView = unifiedAdBinding.adStars
        nativeAdView.storeView = unifiedAdBinding.adStore
        nativeAdView.advertiserView = unifiedAdBinding.adAdvertiser
        unifiedAdBinding.txtAdIcon.visibility = View.VISIBLE

        (nativeAdView.headlineView as TextView).text = nativeAd.headline

        val mediaContent = nativeAd.mediaContent
        mediaContent?.let { unifiedAdBinding.adMedia.setMediaContent(it) }

        // Missing text assets use INVISIBLE so the row keeps its height, while a missing icon
        // further down uses GONE and frees its space.
        if (nativeAd.body == null) {
            nativeAdView.bodyView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView?.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView?.visibility = View.VISIBLE
            (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            nativeAdView.iconView?.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(
                nativeAd.icon?.drawable
            )
            nativeAdView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            nativeAdView.priceView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.priceView?.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            nativeAdView.storeView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView?.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = nativeAd.store
        }

        // The stars are always shown: a missing rating is drawn as 2.5 stars and a rating of
        // exactly 0.0 as 1.5; any other value is shown as given, so 4.3 becomes 4.3f.
        if (nativeAd.starRating == null) {
            (nativeAdView.starRatingView as RatingBar).rating = 2.5f
            nativeAdView.starRatingView?.visibility = View.VISIBLE
        } else {
            if (nativeAd.starRating == 0.0) {
                (nativeAdView.starRatingView as RatingBar).rating = 1.5f
            } else {
                (nativeAdView.starRatingView as RatingBar).rating =
                    nativeAd.starRating!!.toFloat()
            }
            nativeAdView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            nativeAdView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            nativeAdView.advertiserView?.visibility = View.VISIBLE
        }

        // Called last, once all asset views are registered and filled.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Extension that attaches the snap helper and adds a SnapOnScrollListener that reports the
     * snapped adapter position to the given listener; the default behavior reports while
     * scrolling, but initView passes the idle-state behavior.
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
     * Reacts to the list settling on a position: a theme entry becomes the current theme, and a
     * null entry is treated as an ad row.
     */
    private fun snapPositionChange(position: Int) {
        // For a theme, the theme URL and the couple pickers are refreshed so that the next swap
        // request uses this theme.
        if (allThemeDataList[position] != null) {
            itemThemeData = allThemeDataList[position]
            getThemeUrl()
            checkForCoupleTheme()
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
            // For an ad row the view holder is cast without a null check, so this path expects the
            // row to be laid out already when the snap is reported.
            val viewholder =
                faceSwapMagicVideoBinding?.recyclerFaceSwap?.findViewHolderForAdapterPosition(
                    position
                ) as VideoFaceSwappingAdapter.NativeAdUnitViewHolder
            // Playback and every swap control were hidden above, so the ad row shows only the ad.
            loadNativeAd(viewholder.binding, position)
        }
    }

    // A null entry marks an ad slot; one is inserted before every theme whose index % 5 == 1
    private fun addAdmobInList(): ArrayList<NewHomeDataModel.LatestThemes?> {
        val dataList = ArrayList<NewHomeDataModel.LatestThemes?>()
        // With seven themes t0 to t6, index 1 and index 6 meet the rule, giving [t0, null, t1, t2,
        // t3, t4, t5, null, t6] with nine entries.
        allThemeDataList.forEachIndexed { index, latestThemes ->
            if (index % 5 == 1) {
                dataList.add(null)
                dataList.add(latestThemes)
            } else {
                dataList.add(latestThemes)
            }
        }
        allThemeDataList = dataList
        return dataList
    }

    /**
     * Builds imageThemeURL from the last two path segments of the theme's fullPath, for example
     * "a/b/c.mp4" gives folder "b" and file "c.mp4".
     */
    private fun getThemeUrl() {
        try {
            // If fullPath has no slash, split returns one element, get(size - 2) throws, and the
            // catch below leaves imageThemeURL at its previous value; if fullPath is null, both
            // segments turn into the text "null" in the concatenated string.
            val imageUrlPath = itemThemeData?.fullPath?.split("/")
            val imageName = imageUrlPath?.get(imageUrlPath.size - 1)
            imageThemeURL =
                APIConstant.media("https://media-host.example/uploads/face-themes/" + imageUrlPath?.get(imageUrlPath.size - 2) + "/" + imageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds both face URLs from the last two segments of each filename and loads them into the
     * men and women picker images, with a shimmer drawable as placeholder.
     */
    fun getFaceUrl() {
        try {
            // As in getThemeUrl, a filename without a slash throws here, and the catch then skips
            // the women face as well, because both live in the same try block.
            val imageUrlPath = itemFaceData?.filename?.split("/")
            val imageName = imageUrlPath?.get(imageUrlPath.size - 1)
            imageFaceURL =
                APIConstant.media("https://media-host.example/uploads/users/faces/" + imageUrlPath?.get(imageUrlPath.size - 2) + "/" + imageName)
            Glide.with(activity!!).load(imageFaceURL).placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgMenFace!!)

            val imageUrlPathWomen = itemWomenFaceData?.filename?.split("/")
            val imageNameWomen = imageUrlPathWomen?.get(imageUrlPathWomen.size - 1)
            imageFaceWomenURL =
                APIConstant.media("https://media-host.example/uploads/users/faces/" + imageUrlPathWomen?.get(imageUrlPathWomen.size - 2) + "/" + imageNameWomen)
            Glide.with(activity!!).load(imageFaceWomenURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!))
                .into(faceSwapMagicVideoBinding?.imgWomenFace!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the server's better-quality faces in a popup, only when the saved model holds such a
     * list.
     */
    private fun showBetterQualityImagePopup() {
        try {
            // Returns before pausing playback, so with no better-quality faces the video keeps
            // playing.
            if (PrefManager.getSavedFacesListModel()?.better_quality_faces == null) return
            ExoplyerPlayerView.pause()
            // The popup opens 100 ms later, and the list is read from preferences again at that
            // point.
            Handler(Looper.getMainLooper()).postDelayed({
                activity?.let {
                    DisplayPopupControll.showBetterQualityImagesPopup(
                        faceSwapMagicVideoBinding?.btnSeeMagic,
                        it,
                        PrefManager.getSavedFacesListModel()?.better_quality_faces!!,
                        object :
                            FaceSelectListener {
                            // A face picked here always becomes the men default, whatever the
                            // theme type.
                            override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                                PrefManager.saveDefaultFace(itemData)
                                itemFaceData = itemData
                                getFaceUrl()
                            }

                            // When the popup reports that a default was deleted, the replacement
                            // it passes is stored for the matching gender and both previews are
                            // reloaded.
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

                            override fun deleteFace(
                                itemData: SavedPhotoModel.Faces,
                                itemPosition: Int
                            ) {}
                        })
                }
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts the player captured in onPause, if there is one, and then resumes the helper's
     * current playback.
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
        // The player is captured before pausing, so onResume can restart this exact player.
        currentPlayer = ExoplyerPlayerView.getPlayer()
        ExoplyerPlayerView.pause()
    }

    /**
     * Starts the up-down animation on the swipe hint arrow; activity must already be set.
     */
    private fun swipeArrowAnimation() {
        val animUpDown = AnimationUtils.loadAnimation(activity!!, R.anim.up_down)
        faceSwapMagicVideoBinding?.imgSwipeUp?.startAnimation(animUpDown)
    }

    /**
     * Handles back, the swap button and the two face pickers; clickView must be non-null because
     * of the !!.
     */
    override fun onClick(clickView: View?) {
        val id = clickView!!.id
        // The player is released before the back press is dispatched; the back callback then
        // releases it again or only dismisses an open popup.
        if (id == R.id.img_back) {
            ExoplyerPlayerView.releaseCurrentPlayer()
            onBackPressedDispatcher.onBackPressed()
        }

        // Pauses the video and goes through the share-prompt counter, which may start the swap.
        if (id == R.id.btn_see_magic) {
            ExoplyerPlayerView.pause()
            checkForShareAlert()
        }

        // THEME_GENDER is stored globally so that the activity-result upload path knows which face
        // slot to update.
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
     * Persists a tap counter; the first ten taps run the swap, and from the eleventh tap on every
     * tap shows the share-app alert instead, because this method never resets the count.
     */
    private fun checkForShareAlert() {
        val showCount = PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
        PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, showCount + 1)
        // The count is written and read back, so the value compared is the incremented one: a
        // stored 10 becomes 11 and shows the alert.
        if (PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0) >= 11) {
            activity?.let {
                DisplayPopupControll.showShareAppAlert(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    it
                )
            }
        } else {
            refreshCfrsTokenAPI()
        }
    }

    /**
     * Releases the player and destroys every native ad this screen still holds, so none stays
     * alive after the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ExoplyerPlayerView.releaseCurrentPlayer()
        nativeAdsByBinding.values.forEach { it.destroy() }
        nativeAdsByBinding.clear()
        // Clears the static handle only if it still points to this instance, so a newer instance
        // that registered itself is kept.
        if (currentActivity === this) {
            currentActivity = null
        }
    }

    /**
     * A back press with a popup open closes only that popup and resumes the video; otherwise the
     * player is released and the screen finishes.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The popup handle is also reset to null, so the next back press falls through to
                // finishing the screen.
                if (DisplayPopupControll.currentOpenPopupWindow != null && DisplayPopupControll.currentOpenPopupWindow!!.isShowing) {
                    DisplayPopupControll.currentOpenPopupWindow!!.dismiss()
                    DisplayPopupControll.currentOpenPopupWindow = null
                    ExoplyerPlayerView.play()
                } else {
                    ExoplyerPlayerView.releaseCurrentPlayer()
                    finish()
                }
            }
        }


    /**
     * Requests a single-face swap of the current theme with itemFaceData; it needs the CSRF field
     * name and hash from a token refresh.
     */
    internal fun faceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {
        val map = HashMap<String, RequestBody>()
        // The user id stored under the WIX_USER_ID key is sent under the WIX_USER parameter name
        // here.
        map[APIConstant.Parameter.WIX_USER] =
            ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val token = "fw_csrf_cookie=$fwCfrsToken"
        APIManager.faceSwapVideoAPI(token, map, object : APICaller.APICallBack {
            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                val model = modelclass as FaceSwapImageModel
                // A reply whose swapImage contains the text "Error" counts as a failure: the
                // loading popup is closed and a message is shown; any other reply moves on.
                if (model.swapImage != null && model.swapImage!!.contains("Error")) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(
                        activity!!,
                        "Something went wrong, Please try again!"
                    )
                } else {
                    gotoNextScreen(model)
                }
                return null
            }

            // On a network or API failure the loading popup is closed, a face-recognition message
            // is shown and the video resumes.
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
     * Same as faceSwapVideoAPI, except that the women face is also sent as FACE_ID2 and the couple
     * endpoint is called.
     */
    internal fun coupleFaceSwapVideoAPI(csrfName: String, fwCfrsToken: String) {
        val map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIX_USER] =
            ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
        map[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        map[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        // A null women face id goes through convertStringToRequestBody like the other ids and must
        // yield a body, or the !! throws.
        map[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(itemWomenFaceData?.id)!!
        map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val token = "fw_csrf_cookie=$fwCfrsToken"

        APIManager.coupleFaceSwapVideoAPI(token, map, object : APICaller.APICallBack {
            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                val model = modelclass as FaceSwapImageModel
                if (model.swapImage != null && model.swapImage!!.contains("Error")) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(
                        activity!!,
                        "Something went wrong, Please try again!"
                    )
                } else {
                    gotoNextScreen(model)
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
     * Moves on to the save-and-share screen after a fixed 5000 ms, during which the loading popup
     * stays open.
     */
    private fun gotoNextScreen(getModelClass: FaceSwapImageModel) {
        Handler(Looper.getMainLooper()).postDelayed({
            // The men face used for this swap is stored again as the default before leaving.
            PrefManager.saveDefaultFace(itemFaceData)
            // The swap result travels as a Serializable extra under THEME_DATA, and the loading
            // popup is hidden only after the next activity has been started.
            activity?.startActivity(
                Intent(activity, SaveAndShareVideoFaceActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Constants.THEME_DATA, getModelClass as Serializable)
            )
            DisplayPopupControll.hideCurrentPopupWindow()
        }, 5000)
    }

    /**
     * Sets themeType from the current theme and decides which face pickers are shown.
     */
    private fun checkForCoupleTheme() {
        // toString on a null themesfor gives the text "null", so themeType is never null once this
        // runs.
        themeType = itemThemeData?.themesfor.toString()
        // Only a themesfor of exactly "couple" shows the women picker; any other value, null
        // included, shows only the men picker.
        if (itemThemeData?.themesfor == "couple") {
            faceSwapMagicVideoBinding?.rlWomen?.visibility = View.VISIBLE
            faceSwapMagicVideoBinding?.rlMen?.visibility = View.VISIBLE
        } else {
            faceSwapMagicVideoBinding?.rlWomen?.visibility = View.GONE
            faceSwapMagicVideoBinding?.rlMen?.visibility = View.VISIBLE
        }
    }

     /**
      * Opens the loading popup, fetches a CSRF token, and then calls the couple or single swap
      * endpoint according to themeType.
      */
     private fun refreshCfrsTokenAPI() {
        activity?.runOnUiThread {
            // The women face URL is given to the popup only for couple themes; single themes pass
            // null.
            if (themeType == Constants.COUPLE) {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    activity!!,
                    imageThemeURL,
                    imageFaceURL,
                    imageFaceWomenURL
                )
            } else {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicVideoBinding?.btnSeeMagic,
                    activity!!,
                    imageThemeURL,
                    imageFaceURL,
                    null
                )
            }

            // The swap request starts only after the token call succeeds, because both the form
            // field name and the cookie value come from its result.
            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    if (themeType == Constants.COUPLE) {
                        coupleFaceSwapVideoAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    } else {
                        faceSwapVideoAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    }
                }

                // On a token failure a message is shown and the loading popup closed, and the
                // video stays paused.
                override fun onFailure() {
                    ViewControll.showMessage(
                        activity!!,
                        "Something went wrong, Please try again!"
                    )
                    DisplayPopupControll.hideCurrentPopupWindow()
                }
            })
        }
    }

    /**
     * Lets the user pick a saved face for the men or women slot, and goes straight to upload when
     * no faces are saved.
     */
    private fun openSelectFacePopup(isFromMen: Boolean) {
        val dataList = java.util.ArrayList<SavedPhotoModel.Faces>()
        // This checks only that the flag is non-null, not that it is true.
        if (PrefManager.isFacesListSaved != null) {
            PrefManager.getSavedFacesListModel()?.facesList?.let { dataList.addAll(it) }
        }
        // With an empty list there is nothing to pick, so the upload dialog opens instead of the
        // picker.
        if (dataList.size == 0) {
            openUploadPhotoDialog(isFromMen)
            return
        }
        DisplayPopupControll.showSelectFaceDialog(
            faceSwapMagicVideoBinding?.imgCancle,
            activity!!,
            dataList, object : FaceSelectListener {
                override fun faceSelected(itemData: SavedPhotoModel.Faces) {
                    // An entry whose id is the text "null" acts as the add-photo option: after the
                    // storage permission check passes, the upload dialog opens.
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

                override fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int) {

                }

                // A deleted default is replaced for the matching gender in preferences and in
                // memory; unlike faceSelected, the preview images are not reloaded here.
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
                }
            }
        )
    }

    /**
     * Pauses playback and opens the photo source dialog; only imageSelected does anything, by
     * uploading the chosen file.
     */
    private fun openUploadPhotoDialog(isFromMen: Boolean) {
        ExoplyerPlayerView.pause()
        DisplayPopupControll.showUploadPhotoDialog(
            faceSwapMagicVideoBinding?.imgCancle,
            activity!!,
            false, true, false, object : DisplayPopupControll.Companion.galleryImageSelectListener {
                override fun galleryClicked() {

                }

                override fun cameraClicked() {

                }

                override fun imageSelected(filePtah: String) {
                    AddImageToServer.refreshCfrsTokenAPI(
                        activity!!, File(filePtah),
                        object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                            override fun onSuccessUpload() {
                                if (isFromMen) {
                                    // After a successful upload, the first entry of the stored
                                    // faces list becomes the default for the slot that opened the
                                    // dialog.
                                    itemFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
                                    PrefManager.saveDefaultFace(itemFaceData)
                                } else {
                                    itemWomenFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
                                    PrefManager.saveDefaultWomenFace(itemWomenFaceData)
                                }
                                getFaceUrl()
                            }
                        })

                }
            })
    }


    /**
     * Handles a picked image: a RESULT_OK with a URI is converted to a file and uploaded, an
     * ImagePicker error shows the picker's message, and any other result shows "Task Cancelled".
     */
    val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                if (result.data?.data != null) {
                    val uri = result.data?.data!!
                    // The URI is turned into a local bitmap and file first, because the upload
                    // needs a File.
                    ViewControll.getPhotoFileFromUrl(
                        activity!!,
                        uri.toString(),
                        object :
                            ImageGetFromURLListener {
                            override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                                // The upload starts 100 ms later on the main thread.
                                Handler(Looper.getMainLooper()).postDelayed({

                                    AddImageToServer.refreshCfrsTokenAPI(
                                        activity!!,
                                        imgFile,
                                        object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                                            override fun onSuccessUpload() {
                                                // The slot comes from the global THEME_GENDER set by
                                                // the last men or women click, not from a parameter.
                                                if (Constants.THEME_GENDER == Constants.MEN) {
                                                    itemFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
                                                    PrefManager.saveDefaultFace(itemFaceData)
                                                } else {
                                                    itemWomenFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
                                                    PrefManager.saveDefaultWomenFace(itemWomenFaceData)
                                                }
                                                getFaceUrl()
                                            }
                                        })
                                }, 100)
                            }

                            override fun onError(errorMsg: String) {
                                activity?.let { ViewControll.showMessage(it, "Something went wrong, Please try again!") }
                            }
                        })
                    // Returns early so that the generic error below is shown only when RESULT_OK
                    // arrives without data or without a URI.
                    return@registerForActivityResult
                }
            }
            // A RESULT_OK with no usable URI is reported as a generic error.
            ViewControll.showMessage(
                activity!!, "Something went wrong, Please try again!"
            )
        } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
            // ImagePicker.getError reads the picker's error text from the result Intent.
            activity?.let { ViewControll.showMessage(it, ImagePicker.getError(result.data)) }
        } else {
            activity?.let { ViewControll.showMessage(it, "Task Cancelled") }
        }
    }
}
