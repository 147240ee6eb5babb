/*
 * Drives the face-swap screen: a paged list of themes with native ad slots mixed in, men's and
 * women's face pickers with upload, and the swap request itself. The theme list comes from
 * Constants.SWAP_DATA_LIST and is padded with null placeholders for ads before it is handed to
 * FaceSwappingAdapter. Each snap either selects the theme at that index or loads an ad into the
 * placeholder's view holder. Chosen faces are kept in fields and in PrefManager, and getFaceUrl
 * turns them into preview URLs. Tapping the main button fetches a fresh CSRF token, then sends the
 * GIF, couple or single swap request, and a success opens a save-and-share screen after a delay.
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
import galdalix.nice.interactive.adapter.FaceSwappingAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.NativeAdUnifiedBinding
import galdalix.nice.interactive.interfaces.FaceSelectListener
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.OnSnapPositionChangeListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.NewHomeDataModel.LatestThemes
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.model.SavedPhotoModel.Faces
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.SnapOnScrollListener
import galdalix.nice.interactive.utils.ViewControll
import okhttp3.RequestBody
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements View.OnClickListener itself, so the four views registered in initView all route their
 * taps to onClick.
 */
class FaceSwapMagicActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Holds the instance registered through newInstance so that finishActivity can close it
         * from elsewhere. onDestroy clears it only when it still points to the instance being
         * destroyed, so an older screen finishing does not wipe a newer screen's registration.
         */
        private var currentActivity: FaceSwapMagicActivity? = null
        fun newInstance(activity: Activity) {
            // The unchecked cast throws ClassCastException if any other Activity type is passed
            // in.
            currentActivity = activity as FaceSwapMagicActivity
        }
        fun finishActivity() {
            if (currentActivity != null) {
                currentActivity?.finish()
            }
        }
    }

    private var faceSwapMagicBinding: ActivityFaceSwapMagicBinding? = null
    /**
     * Set to this in onCreate before initView runs. Most methods dereference it with !!, so none
     * of them may run before that assignment.
     */
    var activity: Activity? = null

    /**
     * The theme currently shown. It is first read from the launching intent, then replaced by
     * snapPositionChange whenever a non-ad page settles.
     */
    private var itemThemeData: LatestThemes? = null
    /**
     * The men's face, which is also the only face sent for non-couple themes. After every change
     * to this or to itemWomenFaceData, getFaceUrl must be called so the previews and URLs stay in
     * step.
     */
    private var itemFaceData: Faces? = null
    private var itemWomenFaceData: Faces? = null
    /**
     * URLs derived by getFaceUrl and getThemeUrl; refreshCfrsTokenAPI passes them to the loading
     * popup.
     */
    private var imageFaceURL: String? = null
    private var imageFaceWomenURL: String? = null
    private var imageThemeURL: String? = null
    private var faceSwappingAdapter: FaceSwappingAdapter? = null
    /**
     * Overwritten by checkForCoupleTheme with the theme's themesfor value as text, so a null
     * themesfor becomes the string "null". refreshCfrsTokenAPI compares this value with
     * Constants.COUPLE to choose the couple request.
     */
    private var themeType = Constants.MEN
    /**
     * After addAdmobInList runs, null entries in this list mark ad slots. Adapter positions and
     * snap positions both index into this padded list.
     */
    private var allThemeDataList: ArrayList<LatestThemes?> = ArrayList()
    /**
     * Maps each ad-slot binding to the ad it shows. When a newer ad replaces an older one in the
     * same binding, the old one is destroyed, and onDestroy can destroy every ad still held.
     */
    private val nativeAdsByBinding = HashMap<NativeAdUnifiedBinding, NativeAd>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faceSwapMagicBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_face_swap_magic
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }

    override fun onDestroy() {
        // Native ads must be destroyed explicitly to release them; this covers each ad that
        // loadNativeAd stored.
        nativeAdsByBinding.values.forEach { it.destroy() }
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }

    fun initView() {
        if (activity != null) {
            AdmobNativeAd.preLoadNativeAd(activity!!)
        }
        if (activity != null) {
            newInstance(activity!!)
        }
        // Registering with this as owner ties the callback to the activity lifecycle. It dismisses
        // an open popup before letting the screen close.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // The typed getSerializable overload exists only from API 33 (TIRAMISU) on. Older versions
        // use the untyped call plus a cast.
        itemThemeData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(
                Constants.THEME_DATA,
                LatestThemes::class.java
            )
        } else {
            intent.extras?.getSerializable(Constants.THEME_DATA) as LatestThemes?
        }
        // This takes the shared list by reference. addAdmobInList below replaces the field with a
        // new list, so the shared list itself is not modified here.
        allThemeDataList = Constants.SWAP_DATA_LIST
        faceSwapMagicBinding?.imgBack?.setOnClickListener(this)
        faceSwapMagicBinding?.btnSeeMagic?.setOnClickListener(this)
        faceSwapMagicBinding?.rlMen?.setOnClickListener(this)
        faceSwapMagicBinding?.rlWomen?.setOnClickListener(this)

        // Must run before the adapter is created and before the delayed scroll search, so that
        // both use the padded list with its ad placeholders.
        addAdmobInList()

        swipeArrowAnimation()
        getThemeUrl()
        checkForCoupleTheme()
        faceSwappingAdapter = activity?.let { FaceSwappingAdapter(it, allThemeDataList) }
        faceSwapMagicBinding?.recyclerFaceSwap?.adapter = faceSwappingAdapter
        faceSwapMagicBinding?.recyclerFaceSwap?.setHasFixedSize(true)
        faceSwapMagicBinding?.recyclerFaceSwap?.isNestedScrollingEnabled = false
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(faceSwapMagicBinding?.recyclerFaceSwap)

        // Scroll to the current theme after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The loop does not stop at the first match, so the last matching index wins. If
            // nothing matches, the list is neither scrolled nor made visible here. A null
            // itemThemeData has a null id, which equals the null id that an ad placeholder yields
            // through data?.id.
            for ((i, data) in allThemeDataList.withIndex()) {
                if (data?.id == itemThemeData?.id) {
                    faceSwapMagicBinding?.recyclerFaceSwap?.scrollToPosition(i)
                    faceSwapMagicBinding?.recyclerFaceSwap?.visibility = View.VISIBLE
                }
            }
        }, 100)
        // Snap changes drive theme selection and ad loading through snapPositionChange. The
        // starting theme's button label and face pickers were already set directly by getThemeUrl
        // and checkForCoupleTheme above.
        faceSwapMagicBinding?.recyclerFaceSwap?.apply {
            attachSnapHelperWithListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChange(position: Int) {
                        Log.e("snap position===", position.toString())
                        snapPositionChange(position)
                    }
                })
        }
        // When the faces are already cached, the saved defaults are used and this opening is
        // counted. When the counter reaches 5, it resets to 0 and the better-quality popup is
        // offered; for example, a count of 4 becomes 5, then 0, and the popup shows. Without a
        // cached list, the faces are fetched instead, and getAllFacesListAPI offers the popup
        // after saving.
        if (PrefManager.isFacesListSaved == true) {
            Constants.POPUP_SHOW_COUNT = Constants.POPUP_SHOW_COUNT.plus(1)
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

    private fun showBetterQualityImagePopup() {
        try {
            // Without a saved better_quality_faces list there is nothing to offer, so no popup is
            // shown.
            if (PrefManager.savedFacesListModel?.better_quality_faces == null) return
            Handler(Looper.getMainLooper()).postDelayed({
                if (activity != null) {
                    DisplayPopupControll.showBetterQualityImagesPopup(
                        faceSwapMagicBinding?.btnSeeMagic,
                        activity!!,
                        PrefManager.savedFacesListModel?.better_quality_faces!!,
                        object : FaceSelectListener {
                            // A face chosen here replaces only the men's default, both in
                            // PrefManager and in itemFaceData, and then the previews are reloaded.
                            // The two delete callbacks do nothing.
                            override fun faceSelected(itemData: Faces) {
                                PrefManager.saveDefaultFace(itemData)
                                itemFaceData = itemData
                                getFaceUrl()
                            }

                            override fun defaultFaceDelete(itemData: Faces, isFromMen: Boolean) {}

                            override fun deleteFace(itemData: Faces, itemPosition: Int) {}
                        })
                }
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A popup tracked by DisplayPopupControll takes priority: back closes it and
                // clears the reference instead of leaving the screen.
                if (DisplayPopupControll.currentOpenPopupWindow != null && DisplayPopupControll.currentOpenPopupWindow?.isShowing == true) {
                    DisplayPopupControll.currentOpenPopupWindow?.dismiss()
                    DisplayPopupControll.currentOpenPopupWindow = null
                } else {
                    finish()
                }
            }
        }

    /**
     * Requests one native ad for the placeholder at position and fills the given view holder
     * binding with it. A loaded ad is applied 500 ms later on the main thread.
     */
    private fun loadNativeAd(binding: NativeAdUnifiedBinding, position: Int) {
        val builder = AdLoader.Builder(
            activity!!,
            activity!!.getString(R.string.admob_native_advance_id)
        ).forNativeAd { newNativeAd ->
            Handler(Looper.getMainLooper()).postDelayed({
                // The activity may have been destroyed during the delay. In that case the fresh ad
                // is destroyed instead of being bound to dead views.
                if (isDestroyed) {
                    newNativeAd.destroy()
                    return@postDelayed
                }
                binding.llLoadAd.visibility = View.GONE
                binding.nativeAdView.visibility = View.VISIBLE
                populateNativeAdView(newNativeAd, binding)
                // put returns the ad previously stored for this binding, if any, and that ad is
                // destroyed, so each binding holds at most one live ad.
                nativeAdsByBinding.put(binding, newNativeAd)?.destroy()
            }, 500)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.e("native ad===", loadAdError.message)
                // After 1 s, the slot is removed only if that index still holds an ad placeholder.
                // snapPositionChange then runs again for the same index, so whatever entry now
                // sits there is handled. An index past the end of the list is caught and ignored.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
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
        })

        val adLoader: AdLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Populates a [NativeAdView] object with data from a given [NativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param unifiedAdBinding the binding of the ad layout to be populated
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: NativeAdUnifiedBinding) {
        // Set the media view.
        val adView = unifiedAdBinding.nativeAdView
        // Each asset view is registered with the NativeAdView before setNativeAd is called, which
        // lets the SDK link clicks and impressions to those views.
        adView.mediaView = unifiedAdBinding.adMedia

        // Set other ad assets.
        adView.headlineView = unifiedAdBinding.adHeadline
        adView.bodyView = unifiedAdBinding.adBody
        adView.callToActionView = unifiedAdBinding.adCallToAction
        adView.iconView = unifiedAdBinding.adAppIcon
        adView.priceView = unifiedAdBinding.adPrice
        adView.starRatingView = unifiedAdBinding.adStars
        adView.storeView = unifiedAdBinding.adStore
        adView.advertiserView = unifiedAdBinding.adAdvertiser

        unifiedAdBinding.txtAdIcon.visibility = View.VISIBLE
        unifiedAdBinding.adHeadline.text = nativeAd.headline
        nativeAd.mediaContent?.let { unifiedAdBinding.adMedia.setMediaContent(it) }


        // These assets aren't guaranteed to be in every native ad, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            // INVISIBLE keeps the view's space so the layout does not shift. The icon below uses
            // GONE and collapses instead.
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

        if (nativeAd.starRating == null) {
            // The stars are always shown. A missing rating displays 2.5, a rating of exactly 0.0
            // displays 1.5, and any other value is shown as given.
            unifiedAdBinding.adStars.rating = 2.5f
            unifiedAdBinding.adStars.visibility = View.VISIBLE
        } else {
            if (nativeAd.starRating == 0.0) {
                unifiedAdBinding.adStars.rating = 1.5f
            } else {
                unifiedAdBinding.adStars.rating = nativeAd.starRating!!.toFloat()
            }

            unifiedAdBinding.adStars.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            unifiedAdBinding.adAdvertiser.visibility = View.INVISIBLE
        } else {
            unifiedAdBinding.adAdvertiser.text = nativeAd.advertiser
            unifiedAdBinding.adAdvertiser.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Receives the snapped adapter position. A theme entry becomes the current theme, and its
     * button label, theme URL and face pickers are refreshed. A null entry is an ad slot, so the
     * face controls and button are hidden and an ad is loaded into that slot.
     */
    private fun snapPositionChange(position: Int) {
        if (allThemeDataList[position] != null) {
            itemThemeData = allThemeDataList[position]
            getThemeUrl()
            checkForCoupleTheme()
            faceSwapMagicBinding?.btnSeeMagic?.visibility = View.VISIBLE
        } else {
            faceSwapMagicBinding?.rlMen?.visibility = View.GONE
            faceSwapMagicBinding?.rlWomen?.visibility = View.GONE
            faceSwapMagicBinding?.btnSeeMagic?.visibility = View.GONE
            val viewHolder =
                faceSwapMagicBinding?.recyclerFaceSwap?.findViewHolderForAdapterPosition(
                    position
                )
            // The cast assumes the adapter binds null entries with NativeAdUnitViewHolder. It also
            // assumes the holder at this position is currently laid out, because
            // findViewHolderForAdapterPosition returns null otherwise.
            loadNativeAd(
                (viewHolder as FaceSwappingAdapter.NativeAdUnitViewHolder).binding,
                position
            )
        }
    }
    
    /**
     * Inserts a null placeholder before every item whose original index satisfies i % 5 == 1.
     * Example: [A,B,C,D,E,F,G] becomes [A,null,B,C,D,E,F,null,G], with placeholders before
     * original indices 1 and 6. An empty list stays empty, and a one-item list gets no
     * placeholder.
     */
    private fun addAdmobInList(): ArrayList<LatestThemes?> {
        val newList = ArrayList<LatestThemes?>()
        for ((i, value) in allThemeDataList.withIndex()) {
            if (i % 5 == 1) {
                newList.add(null) // admob object
                newList.add(value)
            } else {
                newList.add(value)
            }
        }
        allThemeDataList = newList
        return newList
    }

    private fun getThemeUrl() {
        try {
            // The button label follows the theme's imageType, compared case-insensitively: the
            // sticker label, the GIF label, or the default label.
            if (itemThemeData?.imageType.equals(Constants.STICKERS, true)) {
                faceSwapMagicBinding?.btnSeeMagic?.text =
                    getString(R.string.creat_sticker)
            } else if (itemThemeData?.imageType.equals(Constants.GIF, true)) {
                faceSwapMagicBinding?.btnSeeMagic?.text = getString(R.string.create_gif)
            } else {
                faceSwapMagicBinding?.btnSeeMagic?.text =
                    getString(R.string.see_the_magic_now)
            }
            // Uses the last two segments of fullPath as folder and file name and passes the result
            // through APIConstant.media. Example: a/b/c.png gives folder b and file c.png. With
            // fewer than two segments, index -1 throws; the exception is caught, so imageThemeURL
            // keeps its previous value even though the label was already updated.
            val splitAfterSlashTheme = itemThemeData?.fullPath?.split("/")
            val fileNameWithExtTheme =
                splitAfterSlashTheme?.get(splitAfterSlashTheme.size - 1)
            imageThemeURL =
                APIConstant.media("https://media.example/uploads/face-themes/${splitAfterSlashTheme?.get(splitAfterSlashTheme.size - 2)}/$fileNameWithExtTheme")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds both face URLs from the last two segments of each face's filename and loads them
     * into the men and women previews with a shimmer placeholder. Both parts run inside one try
     * block, so an exception in the men part, such as a null activity or binding, skips the women
     * part too.
     */
    fun getFaceUrl() {
        try {
            // Men face
            val splitAfterSlash = itemFaceData?.filename?.split("/")
            val fileNameWithExt = splitAfterSlash?.get(splitAfterSlash.size - 1)
            imageFaceURL =
                APIConstant.media("https://media.example/uploads/users/faces/${splitAfterSlash?.get(splitAfterSlash.size - 2)}/$fileNameWithExt")

            Glide.with(activity!!)
                .load(imageFaceURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!)).into(faceSwapMagicBinding?.imgMenFace!!)

            //Women face
            val splitAfterSlashWomen = itemWomenFaceData?.filename?.split("/")
            val fileNameWithExtWomen =
                splitAfterSlashWomen?.get(splitAfterSlashWomen.size - 1)
            imageFaceWomenURL =
                APIConstant.media("https://media.example/uploads/users/faces/${splitAfterSlashWomen?.get(splitAfterSlashWomen.size - 2)}/$fileNameWithExtWomen")

            Glide.with(activity!!)
                .load(imageFaceWomenURL)
                .placeholder(ViewControll.setSimmerDrawbleLoader(activity!!)).into(faceSwapMagicBinding?.imgWomenFace!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun swipeArrowAnimation() {
        // Loads the up_down animation and starts it on the swipe hint image.
        val animation: Animation = AnimationUtils.loadAnimation(activity!!, R.anim.up_down)
        faceSwapMagicBinding?.imgSwipeUp?.startAnimation(animation)
    }

    override fun onClick(clickView: View) {
        val id: Int = clickView.id
        // These are separate if checks, but the ids are distinct, so at most one branch runs per
        // tap. The men and women taps also record the gender in Constants.THEME_GENDER, which the
        // startForResult upload callback reads to decide which default to replace.
        if (id == R.id.img_back) {
            onBackPressedDispatcher.onBackPressed()
        }
        if (id == R.id.btn_see_magic) {
            checkForShareAlert()
        }
        if (id == R.id.rl_men) {
            Constants.THEME_GENDER = Constants.MEN
            openSelectFacePopup(true)
        }
        if (id == R.id.rl_women) {
            Constants.THEME_GENDER = Constants.WOMEN
            openSelectFacePopup(false)
        }
    }

    private fun openSelectFacePopup(isFromMen: Boolean) {
        val facesList = ArrayList<Faces>()
        // Only a null flag skips the saved list; a false flag still copies the list if one is
        // present.
        if (PrefManager.isFacesListSaved != null) {
            PrefManager.savedFacesListModel?.facesList?.let { facesList.addAll(it) }
        }
        // With no saved faces there is nothing to pick, so the upload dialog opens directly, but
        // only when askForStoragePermission returns true.
        if (facesList.size == 0) {
            if (ViewControll.askForStoragePermission(activity!!)) {
                openUploadPhotoDialog(isFromMen)
            }
        } else {
            DisplayPopupControll.showSelectFaceDialog(
                faceSwapMagicBinding?.imgCancle, activity!!, facesList,
                object : FaceSelectListener {
                    override fun faceSelected(itemData: Faces) {
                        // An entry whose id is the string "null" starts an upload instead of
                        // selecting a face.
                        if (itemData.id == "null") {
                            if (ViewControll.askForStoragePermission(activity!!)) {
                                openUploadPhotoDialog(isFromMen)
                            }
                        } else {
                            // The isFromMen captured from the tap decides which default is
                            // replaced, both in PrefManager and in the matching field.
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

                    // Stores the face the dialog passes in for the gender the dialog reports. This
                    // isFromMen parameter shadows the one captured from the tap.
                    override fun defaultFaceDelete(itemData: Faces, isFromMen: Boolean) {
                        if (isFromMen) {
                            PrefManager.saveDefaultFace(itemData)
                            itemFaceData = itemData
                        } else {
                            PrefManager.saveDefaultWomenFace(itemData)
                            itemWomenFaceData = itemData
                        }
                        getFaceUrl()
                    }

                    override fun deleteFace(itemData: Faces, itemPosition: Int) {}
                })
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires. On RESULT_OK with a data
     * URI, the image is turned into a file and uploaded 100 ms later. After the upload, the first
     * entry of the saved faces list becomes the default for the gender in Constants.THEME_GENDER.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data
            if (resultCode == Activity.RESULT_OK) {
                when {
                    data?.data != null -> {
                        ViewControll.getPhotoFileFromUrl(activity!!, data!!.data.toString(),
                            object : ImageGetFromURLListener {
                                override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        AddImageToServer.refreshCfrsTokenAPI(
                                            activity!!,
                                            imgFile,
                                            object :
                                                AddImageToServer.Companion.uploadImageSuccessCallBack {
                                                override fun onSuccessUpload() {
                                                    if (Constants.THEME_GENDER == Constants.MEN) {
                                                        itemFaceData =
                                                            PrefManager.savedFacesListModel?.facesList?.get(0)
                                                        PrefManager.saveDefaultFace(itemFaceData)
                                                    } else {
                                                        itemWomenFaceData =
                                                            PrefManager.savedFacesListModel?.facesList?.get(0)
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
                                    activity?.let {
                                        ViewControll.showMessage(
                                            it,
                                            "Something went wrong, Please try again!"
                                        )
                                    }
                                }
                            })
                    }
                    else -> {
                        // A RESULT_OK with no data URI is reported with the same generic error
                        // message.
                        ViewControll.showMessage(
                            activity!!,
                            "Something went wrong, Please try again!"
                        )
                    }
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                activity?.let {
                    ViewControll.showMessage(it, ImagePicker.getError(data))
                }
            } else {
                activity?.let {
                    ViewControll.showMessage(it, "Task Cancelled")
                }
            }
        }

    /**
     * Opens the upload dialog. When a path is chosen, the file is uploaded through
     * AddImageToServer, and on success the first saved face becomes the default for the gender
     * given by isFromMen. Camera and gallery clicks are not handled here.
     */
    private fun openUploadPhotoDialog(isFromMen: Boolean) {
        DisplayPopupControll.showUploadPhotoDialog(
            faceSwapMagicBinding?.imgCancle,
            activity!!,
            false,
            false,
            false,
            object : DisplayPopupControll.Companion.galleryImageSelectListener {
                override fun imageSelected(filePtah: String) {
                    AddImageToServer.refreshCfrsTokenAPI(
                        activity!!,
                        File(filePtah),
                        object : AddImageToServer.Companion.uploadImageSuccessCallBack {
                            override fun onSuccessUpload() {
                                if (isFromMen) {
                                    itemFaceData =
                                        PrefManager.savedFacesListModel?.facesList?.get(0)
                                    PrefManager.saveDefaultFace(itemFaceData)
                                } else {
                                    itemWomenFaceData =
                                        PrefManager.savedFacesListModel?.facesList?.get(0)
                                    PrefManager.saveDefaultWomenFace(itemWomenFaceData)
                                }
                                getFaceUrl()
                            }
                        })
                }

                override fun cameraClicked() {}
                override fun galleryClicked() {}
            })
    }

    /**
     * Single-face swap request. It sends the user id, theme id, men's face id, and the CSRF token
     * under the field name the server supplied, and repeats the token in a fw_csrf_cookie cookie.
     * Each !! throws if convertStringToRequestBody yields null.
     */
    fun faceSwapAPI(csrfName: String, fwCfrsToken: String){
        val params = HashMap<String, RequestBody>()
        params[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        params[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        params[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        params[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val customCookie = "fw_csrf_cookie=" + fwCfrsToken

        APIManager.faceSwapAPI(customCookie, params, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass = (modelclass as FaceSwapImageModel)
                // A response whose swapImage text contains Error is treated as failed face
                // recognition: the loading popup is closed and a message shown instead of moving
                // on.
                if (getModelClass.swapImage?.contains("Error") == true) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
                }else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
            }
        })
    }

    /**
     * Waits 5 s with the loading popup still open, then saves the men's face as the default. It
     * opens the sticker result screen for sticker themes or the face result screen otherwise,
     * passing the response as the THEME_DATA extra, and only then closes the popup.
     */
    private fun gotoNextScreen(getModelClass: FaceSwapImageModel) {
        Handler(Looper.getMainLooper()).postDelayed({
            PrefManager.saveDefaultFace(itemFaceData)
            if (itemThemeData?.imageType.equals(
                    Constants.STICKERS,
                    true
                )
            ) {
                activity?.startActivity(
                    Intent(activity, SaveAndShareStickerActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Constants.THEME_DATA, getModelClass as Serializable)
                )
            } else {
                activity?.startActivity(
                    Intent(activity, SaveAndShareFaceActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Constants.THEME_DATA, getModelClass as Serializable)
                )
            }
            DisplayPopupControll.hideCurrentPopupWindow()
        }, 5000)

    }

    /**
     * Couple request, like faceSwapAPI but with FACE_ID2 added. FACE_ID2 comes from the women's
     * default saved in PrefManager, not from itemWomenFaceData. With no saved women's face, the
     * men's face id is sent twice.
     */
    fun coupleFaceSwapAPI(csrfName: String, fwCfrsToken: String){
        val params = HashMap<String, RequestBody>()

        params[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        params[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        params[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        if (PrefManager.getDefaultFaceWomen != null) {
            params[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(
                PrefManager.getDefaultFaceWomen?.id
            )!!
        } else params[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        params[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val cookie = "fw_csrf_cookie=" + fwCfrsToken

        APIManager.coupleFaceSwapAPI(cookie, params, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass = (modelclass as FaceSwapImageModel)
                if (getModelClass.swapImage?.contains("Error") == true) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
                }else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
            }
        })
    }

    /**
     * Same parameters and response handling as faceSwapAPI, sent through
     * APIManager.faceSwapGIFAPI.
     */
    fun faceSwapGifAPI(csrfName: String, fwCfrsToken: String){
        val params = HashMap<String, RequestBody>()
        params[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID, ""
            )
        )!!
        params[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(itemThemeData?.id)!!
        params[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemFaceData?.id)!!
        params[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

        val customCookie = "fw_csrf_cookie=" + fwCfrsToken

        APIManager.faceSwapGIFAPI(customCookie, params, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass = (modelclass as FaceSwapImageModel)
                if (getModelClass.swapImage?.contains("Error") == true) {
                    DisplayPopupControll.hideCurrentPopupWindow()
                    ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
                }else {
                    gotoNextScreen(getModelClass)
                }
                return null
            }

            override fun onFailure() {
                DisplayPopupControll.hideCurrentPopupWindow()
                ViewControll.showMessage(activity!!,"we can't recognize your face properly,please try with another face!!")
            }
        })
    }

    /**
     * The literal value "couple" shows both face pickers; any other value, or null, shows only the
     * men picker. The men picker is always made visible here, which undoes the hiding done for ad
     * slots.
     */
    private fun checkForCoupleTheme() {
        themeType = itemThemeData?.themesfor.toString()
        if (itemThemeData?.themesfor.equals("couple")) {
            faceSwapMagicBinding?.rlWomen?.visibility = View.VISIBLE
            faceSwapMagicBinding?.rlMen?.visibility = View.VISIBLE
        } else {
            faceSwapMagicBinding?.rlWomen?.visibility = View.GONE
            faceSwapMagicBinding?.rlMen?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the UI thread because it opens a popup, and the loading popup gets the women's URL
     * only for couple themes. Once a token arrives, GIF themes always use the GIF request even
     * when they are couple themes; otherwise themeType picks the couple or single request. A token
     * failure shows a message and closes the popup.
     */
    private fun refreshCfrsTokenAPI() {
        activity?.runOnUiThread {
            if (themeType == Constants.COUPLE) {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicBinding?.btnSeeMagic,
                    activity!!, imageThemeURL, imageFaceURL, imageFaceWomenURL
                )
            } else {
                DisplayPopupControll.openFaceSwapLodingPopup(
                    faceSwapMagicBinding?.btnSeeMagic,
                    activity!!, imageThemeURL, imageFaceURL, null
                )
            }
            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    if (itemThemeData?.imageType.equals(Constants.GIF, true)) {
                        faceSwapGifAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    } else {
                        if (themeType.equals(Constants.COUPLE)) {
                            coupleFaceSwapAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                        }else faceSwapAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
                    }
                }
                override fun onFailure() {
                    ViewControll.showMessage(activity!!,"Something went wrong, Please try again!")
                    DisplayPopupControll.hideCurrentPopupWindow()
                }
            })
        }
    }

    /**
     * Fetches a token and then the faces list. Nothing happens if the token request fails.
     */
    private fun getAllFacesList() {
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                getAllFacesListAPI(getModelClass.csrfName!!,getModelClass.csrfHash!!)
            }

            override fun onFailure() {
            }
        })
    }

    /**
     * On success, the whole list is cached, default_faces entries 0 and 1 become the men's and
     * women's defaults, the fields are reloaded from PrefManager, and the better-quality popup is
     * offered. Both gets need at least two default faces in the response. Failure is silent.
     */
    private fun getAllFacesListAPI(csrfName: String,fwCfrsToken: String) {
        val params = HashMap<String, RequestBody>()
        params[APIConstant.Parameter.WIX_USER_ID] = ViewControll.convertStringToRequestBody(
            PrefManager.getString(
                APIConstant.Parameter.WIX_USER_ID,
                ""
            )
        )!!
        params[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        val customCookie = "fw_csrf_cookie=" + fwCfrsToken

        APIManager.getAllFacesListAPI(customCookie, params, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass = (modelclass as SavedPhotoModel)
                PrefManager.saveSavedFacesListModel(getModelClass)
                PrefManager.saveDefaultFace(getModelClass.default_faces?.get(0))
                PrefManager.saveDefaultWomenFace(getModelClass.default_faces?.get(1))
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
     * Counts every tap of the main button in PrefManager. When the stored count after incrementing
     * is 11 or more, the share alert is shown instead of starting a swap. Example: a stored 10
     * becomes 11, so the alert shows; a stored 9 becomes 10, so the swap starts.
     */
    private fun checkForShareAlert() {
        val show_count = PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
        PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, show_count + 1)
        if (PrefManager.getInt(Constants.POPUP_SHARE_SHOW_COUNT, 0) >= 11) {
            if (activity != null) {
                DisplayPopupControll.showShareAppAlert(
                    faceSwapMagicBinding?.btnSeeMagic,
                    activity!!
                )
            }
        } else {
            refreshCfrsTokenAPI()
        }
    }

    /**
     * Attaches the snap helper and adds a SnapOnScrollListener that reports snap position changes
     * to the given listener with the chosen behavior. It is a member extension, so it can only be
     * called inside this activity.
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

}
