/*
 * Runs the main screen: one container, ll_fragment_attach, whose top fragment decides how the
 * toolbar and the four-tab bottom bar are highlighted and shown. Screens are stacked with
 * ViewControll.attachFragment. After every back-stack change a listener restyles the tabs at once,
 * then sets toolbar and bar visibility 100 ms later from whatever fragment is on top. A single
 * result launcher takes both Google sign-in results and picked images, told apart by the global
 * Constants.IS_FROM, and hands each image to the top fragment by its type. At start it may launch
 * a subscription check, sends the device's FCM token (and location, when granted) to the server,
 * and opens a screen named by a notification's SCREEN_TO_OPEN extra.
 */
package galdalix.nice.interactive.activity.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.util.FileUriUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging

import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.activity.ProFeature.VerifyUserSubscriptionActivity
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivityGaldalixDashBoardBinding
import galdalix.nice.interactive.fragment.BGRemoveProcessBackground
import galdalix.nice.interactive.fragment.BlackAndWhiteToColorFragment
import galdalix.nice.interactive.fragment.CategoryListFragment
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFragment
import galdalix.nice.interactive.fragment.Home.AiTools.AIToolsFragment
import galdalix.nice.interactive.fragment.FeedbackFragment
import galdalix.nice.interactive.fragment.GifListFragment
import galdalix.nice.interactive.fragment.Home.Profile.ProfileFragment
import galdalix.nice.interactive.fragment.RemoveBackgroundFragment
import galdalix.nice.interactive.fragment.SearchPhotoFragment
import galdalix.nice.interactive.fragment.SwipCategoryFragment
import galdalix.nice.interactive.fragment.SwipVideoGifCategoryFragment
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.model.FCMTokenUserData
import galdalix.nice.interactive.model.HomeCategoryModel.Categories
import galdalix.nice.interactive.model.LoginWithSocialMedia
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.Settings.AppSettingViewModel
import galdalix.nice.interactive.viewmodel.Settings.AppSettingViewModelFactory
import galdalix.nice.interactive.viewmodel.Settings.LocationHelper

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

/**
 * Implements View.OnClickListener so that one onClick serves every toolbar and bottom-bar view
 * registered in initView.
 */
class GaldalixDashBoardActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set in onCreate. Every use goes through ?., so a call made before onCreate, or made when a
     * view is absent from the layout, does nothing.
     */
    var dashBoardBinding: ActivityGaldalixDashBoardBinding? = null
    /**
     * Assigned to this in onCreate before initView runs. Many calls below use activity!!, so they
     * depend on that order.
     */
    var activity: Activity? = null
    /**
     * Holds the AIToolsFragment that initView attaches as the first screen in the container.
     */
    private var mainDashBoardFragment: AIToolsFragment? = null
    /**
     * Created in initView. onActivityResult forwards every result to it, so it must exist before
     * any started activity returns.
     */
    lateinit var callbackManager: CallbackManager
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press after the rating popup always shows the hint rather than exiting.
     */
    private var onRecentBackPressedTime: Long = 0
    /**
     * Kept per activity instance: the first back press on the home screen opens the rating popup
     * instead of starting the exit sequence. A recreated activity starts at false again.
     */
    private var isRatingDialogShowed = false
    /**
     * Obtained in initView through AppSettingViewModelFactory. Its hasCheckedSubscription flag
     * outlives activity recreation, unlike the fields of this class.
     */
    private lateinit var appSettingViewModel: AppSettingViewModel

    /** The subscription check answered: it is not asked again until the splash clears the flag. */
    private val verifySubscription =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for any result code, including a cancelled check, because the callback never
            // looks at the result.
            PrefManager.putBoolean(APIConstant.Parameter.HAS_CHECKED_SUBSCRIPTION, true)
        }

    /**
     * Enabled from the start and added to the dispatcher in initView with this activity as
     * lifecycle owner. An open popup is handled first; otherwise the action depends on the type of
     * the top fragment in ll_fragment_attach.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A popup window tracked in DisplayPopupControll takes precedence over any navigation.
            if (DisplayPopupControll.currentOpenPopupWindow != null
                && DisplayPopupControll.currentOpenPopupWindow?.isShowing == true
            ) {
                DisplayPopupControll.currentOpenPopupWindow?.dismiss()
                // The shared reference is cleared, so the next press does not find the dismissed
                // window and stop here again.
                DisplayPopupControll.currentOpenPopupWindow = null

                val currentFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

                if (currentFragment != null)
                    // After the popup closes, the home screen only re-highlights its tab, while
                    // the two processing screens are popped off the stack.
                    when (currentFragment) {
                        is AIToolsFragment -> {
                            loadAIToolsFragment()
                        }
                        is BlackAndWhiteToColorFragment, is BGRemoveProcessBackground -> {
                            supportFragmentManager.popBackStack()
                        }
                    }

                // Returning here means the press that closes a popup neither navigates nor counts
                // toward the double-press exit.
                return
            }

            val currentFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

            if (currentFragment != null)
                when (currentFragment) {
                    is AIToolsFragment -> {
                        // The first back press on the home screen opens the rating popup and sets
                        // the flag. Later presses go to the exit branch below.
                        if (!isRatingDialogShowed) {
                            isRatingDialogShowed = true
                            val mActivity = activity
                            if (mActivity != null) {
                                ViewControll.openRatingUsPopup(mActivity)
                            }
                        } else {
                            // Exit needs two presses within 2000 ms. Example: a press at 10000 ms
                            // with the last press recorded at 0 gives 10000 > 2000, so the time is
                            // stored and the hint shows; a press at 11500 gives 1500, so the
                            // activity finishes.
                            if (System.currentTimeMillis() - onRecentBackPressedTime > 2000) {
                                onRecentBackPressedTime = System.currentTimeMillis()
                                ViewControll.showMessage(activity!!, "Please press BACK again to exit")
                            } else {
                                // finishAffinity closes this activity and any activities below it
                                // in the same task that share its affinity.
                                finishAffinity()
                            }
                        }
                    }
                    is RemoveBackgroundFragment -> {
                        // The editing screens ask about unsaved work through their own dialog
                        // instead of being popped here.
                        currentFragment.showBackWithoutSaveDialog()
                    }
                    is BlackAndWhiteToColorFragment -> {
                        currentFragment.showBackWithoutSaveDialog()
                    }
                    is FaceSwapFragment -> {
                        // Leaving face swap returns to the home level by popping every entry above
                        // the first one, the same as tapping the app icon.
                        clearBackStack(1)
                    }
                    else -> {
                        // Any other screen is popped one entry at a time.
                        supportFragmentManager.popBackStack()
                    }
                }
        }
    }

    /**
     * One launcher serves several flows. RESULT_OK is split by Constants.IS_FROM into a Google
     * sign-in result or an image pick. RESULT_ERROR shows the picker's error, and any other code
     * counts as a cancel.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // IS_FROM is a global that the starting code sets before launching. It must equal
                // LOGIN for the result to be read as a Google sign-in.
                if (Constants.IS_FROM == Constants.LOGIN) {
                    val task =
                        GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    if (task.isSuccessful) {
                        if (activity != null) {
                            LoginWithSocialMedia.handleSignInResultGoogle(activity!!, task)
                        }
                    } else {
                        if (activity != null) {
                            // On failure the message combines the auth_failed string with the
                            // task's exception message.
                            ViewControll.showMessage(activity!!, getString(R.string.auth_failed) + task.exception!!.message)
                        }
                    }
                    // Reset after sign-in, so the next result through this launcher is treated as
                    // an image pick.
                    Constants.IS_FROM = ""
                } else {
                    // clipData is present when several items were chosen. Each item's URI is
                    // turned into a File through FileUriUtils.getRealPath.
                    if (result.data?.clipData != null) {
                        val imageList = ArrayList<File>()
                        // Loops over every item the picker returned, from 0 up to but not
                        // including itemCount.
                        for (i in 0 until result.data?.clipData?.itemCount!!) {
                            val realPath =
                                FileUriUtils.getRealPath(activity!!, result.data?.clipData?.getItemAt(i)?.uri!!)
                            val itemFile = File(realPath)

                            imageList.add(itemFile)
                        }

                        val currentFragment =
                            supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

                        if (currentFragment != null)
                            // Only FeedbackFragment accepts a multi-item pick; on any other top
                            // screen the collected files are dropped.
                            when (currentFragment) {
                                is FeedbackFragment -> {
                                    currentFragment.addImageFile(imageList)
                                }
                            }
                    } else if (result.data != null && result.data?.data != null) {
                        // A single chosen item comes in as data. ViewControll.getPhotoFileFromUrl
                        // yields both a Bitmap and a File, and each target screen uses one of
                        // them.
                        val fileUri = result.data?.data!!
                        ViewControll.getPhotoFileFromUrl(activity!!, fileUri.toString(), object : ImageGetFromURLListener {
                            override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                                // Routing is posted 100 ms later on the main looper, so the
                                // fragment lookup and the calls into fragments run on the main
                                // thread after that delay.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    val currentFragment =
                                        supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

                                    if (currentFragment != null)
                                        when (currentFragment) {
                                            is BGRemoveProcessBackground -> {
                                                currentFragment.startBgRemoveProcess(imgFile)
                                            }
                                            is BlackAndWhiteToColorFragment -> {
                                                currentFragment.startB2CProcess(imgFile)
                                            }
                                            is RemoveBackgroundFragment -> {
                                                currentFragment.setBackgroundFromGallery(bitmap)
                                            }
                                            is FeedbackFragment -> {
                                                // For feedback, the new file is added to the list
                                                // the fragment already holds, and the whole list is
                                                // passed back. A null list is left alone and the
                                                // image is dropped.
                                                val attachedFileList = currentFragment.getAttachedFileList()
                                                attachedFileList?.add(imgFile)
                                                if (attachedFileList != null) {
                                                    currentFragment.addImageFile(attachedFileList)
                                                }
                                            }
                                        }

                                }, 100)
                            }

                            override fun onError(errorMsg: String) {
                                if (activity != null) {
                                    ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                                }
                            }
                        })
                    } else {
                        // RESULT_OK with neither clipData nor a data URI gives nothing to route,
                        // so only the generic message shows.
                        ViewControll.showMessage(activity!!, "Something went wrong, Please try again!")
                    }
                }
            } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
                if (activity != null) {
                    // ImagePicker.getError extracts the picker's error text from the returned
                    // intent.
                    ViewControll.showMessage(activity!!, ImagePicker.getError(result.data))
                }
            } else {
                if (activity != null) {
                    val currentFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)
                    // On a cancel, the background-removal or colorize processing screen on top is
                    // popped before the "Task Cancelled" message shows. Other screens stay where
                    // they are.
                    if (currentFragment != null && (currentFragment is BGRemoveProcessBackground || currentFragment is BlackAndWhiteToColorFragment)) {
                        supportFragmentManager.popBackStack()
                    }
                    ViewControll.showMessage(activity!!, "Task Cancelled")
                }
            }
        }


    /**
     * The locale is applied before setContentView so the layout inflates with the language picked
     * on the language screens. It defaults to "en" / "English(US)".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewControll.setLocale(
            this,
            PrefManager.getString(AppConstant.LANGUAGE_CODE, "en")!!,
            PrefManager.getString(AppConstant.LANGUAGE_NAME, "English(US)")!!,
            true
        )
        // Data binding inflates the layout and returns the binding that every later view access
        // goes through.
        dashBoardBinding = DataBindingUtil.setContentView(this, R.layout.activity_galdalix_dash_board)
        // The screen is locked to portrait here in code.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Must come before initView, which uses activity!! for the first fragment attach and
        // elsewhere.
        activity = this
        initView()
    }

    private fun initView() {
        // The factory builds AppSettingViewModel. Because it is a ViewModel, one instance survives
        // configuration changes of this activity.
        appSettingViewModel = ViewModelProvider(this, AppSettingViewModelFactory())[AppSettingViewModel::class.java]
        // A pro user's subscription is checked with the server and the store once per start.
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE) && !appSettingViewModel.hasCheckedSubscription
            && !PrefManager.getBoolean(APIConstant.Parameter.HAS_CHECKED_SUBSCRIPTION)) {
            // The view-model flag is set before launching, so a recreated activity does not launch
            // the check a second time. The preference flag is set only when the check activity
            // returns.
            appSettingViewModel.hasCheckedSubscription = true
            verifySubscription.launch(Intent(this, VerifyUserSubscriptionActivity::class.java))
        }
        // Token registration and deep-link reading start before the views are wired. Their results
        // arrive later, through a task listener and a one-second delay.
        firebaseToken()
        getDeepLinkData(intent)
        handleFirebaseDynamicLink()
        // The Facebook callback manager is created here, before any result can reach
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create()
        if (activity != null) {
            ViewControll.askForPushNotificationPermission(activity!!)
        }

        // Every clickable toolbar and bottom-bar view uses this activity as its listener and is
        // told apart by id in onClick.
        dashBoardBinding?.llHomeToolbar?.imgBackLogo?.setOnClickListener(this)
        dashBoardBinding?.llHomeToolbar?.btnSearch?.setOnClickListener(this)
        dashBoardBinding?.llRemoveBg?.setOnClickListener(this)
        dashBoardBinding?.llAiTools?.setOnClickListener(this)
        dashBoardBinding?.llProfile?.setOnClickListener(this)
        dashBoardBinding?.llFaceSwap?.setOnClickListener(this)
        dashBoardBinding?.llHomeToolbar?.icProfileHeader?.setOnClickListener(this)
        dashBoardBinding?.llHomeToolbar?.imgAppIcon?.setOnClickListener(this)

        mainDashBoardFragment = AIToolsFragment()

        // The home screen is attached first, so the container holds an AIToolsFragment before any
        // deep-link screen is stacked on it.
        ViewControll.attachFragment(activity!!, mainDashBoardFragment!!, AIToolsFragment::class.simpleName)

        // Tying the callback to this lifecycle owner keeps it active only while the activity is at
        // least started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // The back-stack listener is added after the first attach. From then on, every later
        // change restyles the toolbar and tabs.
        handleChangeFragment()

        // Native ads start loading here, ahead of any screen that shows them.
        activity?.let { AdmobNativeAd.preLoadNativeAd(it) }
    }

    private fun getDeepLinkData(intent: Intent?) {
        // Only intents carrying a SCREEN_TO_OPEN extra, as set on notification launches, are
        // handled. Other launches skip this completely.
        if (intent?.getStringExtra("SCREEN_TO_OPEN") != null) {
            Log.e("Firebase Notification==", "deeplink==${intent?.extras?.getString("SCREEN_TO_OPEN")}")

            // The link is handled one second later on the main looper, after initView has finished
            // attaching the home screen.
            Handler(Looper.getMainLooper()).postDelayed({
                val screenToOpen = intent?.extras?.getString("SCREEN_TO_OPEN")
                if (screenToOpen != null) {
                    // Logs how many pieces the link splits into on "/", the same split that
                    // checkForCategoryDeeplink uses for its choices.
                    Log.e("Firebase Notification==", "${screenToOpen.split("/").size}")
                    handleDeeplinkClick(screenToOpen)
                }
            }, 1000)
        }
    }

    private fun handleDeeplinkClick(deepLink: String) {
        // A case-insensitive suffix match picks a fixed screen with themeFor ALL. For example, any
        // link ending in "/263" opens the GIF list for id 263, whatever comes before it.
        if (deepLink.endsWith("/258", true)) {
            Constants.SELECTED_CAT_ITEM = null
            ViewControll.attachFragment(
                activity!!,
                SwipCategoryFragment.newInstance(258, Constants.ALL, true, false, Constants.STICKER),
                SwipCategoryFragment::class.simpleName
            )
        } else if (deepLink.endsWith("/263", true)) {
            Constants.SELECTED_CAT_ITEM = null
            ViewControll.attachFragment(
                activity!!,
                SwipVideoGifCategoryFragment.newInstance(263, Constants.ALL, true, false, Constants.gif),
                SwipVideoGifCategoryFragment::class.simpleName
            )
        } else if (deepLink.endsWith("/260", true)) {
            Constants.SELECTED_CAT_ITEM = null
            ViewControll.attachFragment(
                activity!!,
                SwipVideoGifCategoryFragment.newInstance(260, Constants.ALL, true, false, Constants.VIDEO),
                SwipVideoGifCategoryFragment::class.simpleName
            )
        } else if (deepLink.endsWith("/264", true)) {
            Constants.SELECTED_CAT_ITEM = null
            ViewControll.attachFragment(
                activity!!,
                SwipVideoGifCategoryFragment.newInstance(264, Constants.ALL, true, false, Constants.COUPLE_VIDEO),
                SwipVideoGifCategoryFragment::class.simpleName
            )
        } else {
            // The selected category is cleared first. checkForCategoryDeeplink may then set it
            // again from the link's pieces.
            Constants.SELECTED_CAT_ITEM = null
            checkForCategoryDeeplink(deepLink)
        }
    }

    private fun handleFirebaseDynamicLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }

                Log.e("deeplink==", "${Uri.parse("$deepLink")}")
            }
            .addOnFailureListener(this) { e -> Log.w("deeplink==", "getDynamicLink:onFailure", e) }
    }

    private fun checkForCategoryDeeplink(deepLink: String) {
        // Splitting on "/" keeps the scheme with its colon as piece 0 and an empty piece 1 from
        // the double slash. So "<scheme>://men/casual" gives four pieces: scheme, empty, "men",
        // "casual".
        val linkListStr = deepLink.split("/")

        // A link starting with one of five audience prefixes opens the category swiper. Prefix
        // matching is case-sensitive.
        if (deepLink.startsWith("galdalix://men", false) || deepLink.startsWith(
                "galdalix://women",
                false
            ) ||
            deepLink.startsWith("galdalix://boy", false) || deepLink.startsWith("galdalix://girl", false)
            || deepLink.startsWith("galdalix://couple", false)
        ) {
            // With four pieces, the last piece is the category name and the one before it is the
            // audience. In the example, name "casual" and themesfor "men" are stored in
            // SELECTED_CAT_ITEM with an empty id.
            if (linkListStr.size == 4) {
                val categoryName = linkListStr[linkListStr.size - 1]
                val themeFor = linkListStr[linkListStr.size - 2]

                val subCatItem = Categories()
                subCatItem.id = ""
                subCatItem.name = categoryName
                subCatItem.themesfor = themeFor
                Constants.SELECTED_CAT_ITEM = subCatItem

                ViewControll.attachFragment(
                    activity!!,
                    SwipCategoryFragment.newInstance(0, themeFor, true, true, ""),
                    SwipCategoryFragment::class.simpleName
                )
            } else {
                // With any other count, only the last piece is used, and it is passed as the
                // theme. For example, "<scheme>://men" splits into three pieces, so "men" itself
                // becomes the theme and no category item is set.
                val categoryName = linkListStr[linkListStr.size - 1]
                ViewControll.attachFragment(
                    activity!!,
                    SwipCategoryFragment.newInstance(0, categoryName, true, true, ""),
                    SwipCategoryFragment::class.simpleName
                )
            }
        } else if (deepLink.startsWith("galdalix://264", false)) {
            // Links of the 264 kind always use themeFor ALL and always open the couple-video list
            // for id 264.
            val themeFor = Constants.ALL

            // A link that ends at "264" clears the selection, so the list opens without a chosen
            // category.
            if (linkListStr[linkListStr.size - 1] == "264") {
                Constants.SELECTED_CAT_ITEM = null
            } else {
                // Otherwise the id is read three pieces from the end and the name from the last
                // piece. For "<scheme>://264/women/name", that stores id "264" and name "name".
                val catId = linkListStr[linkListStr.size - 3]
                val categoryName = linkListStr[linkListStr.size - 1]
                val subCatItem = Categories()
                subCatItem.id = catId
                subCatItem.name = categoryName
                subCatItem.themesfor = themeFor
                Constants.SELECTED_CAT_ITEM = subCatItem
            }

            ViewControll.attachFragment(
                activity!!,
                SwipVideoGifCategoryFragment.newInstance(264, themeFor, true, false, Constants.COUPLE_VIDEO),
                SwipVideoGifCategoryFragment::class.simpleName
            )
        } else {
            val themeFor: String
            val catId: String
            // Five pieces are read as id, audience and name. For example,
            // "<scheme>://263/women/funny" gives catId "263", themeFor "women" and name "funny",
            // and these are stored as the selected category.
            if (linkListStr.size == 5) {
                themeFor = linkListStr[linkListStr.size - 2]
                catId = linkListStr[linkListStr.size - 3]
                val categoryName = linkListStr[linkListStr.size - 1]
                val subCatItem = Categories()
                subCatItem.id = catId
                subCatItem.name = categoryName
                subCatItem.themesfor = themeFor
                Constants.SELECTED_CAT_ITEM = subCatItem
            } else {
                Constants.SELECTED_CAT_ITEM = null
                // With any other count, the last two pieces are read as id then audience, and no
                // category is selected. For example, "<scheme>://263/women" gives catId "263" and
                // themeFor "women".
                themeFor = linkListStr[linkListStr.size - 1]
                catId = linkListStr[linkListStr.size - 2]
            }


            // Only ids 258, 263 and 260 open a screen. Any other id leaves the home screen as it
            // is.
            if (catId == "258") {
                ViewControll.attachFragment(
                    activity!!,
                    SwipCategoryFragment.newInstance(258, themeFor, true, false, Constants.STICKER),
                    SwipCategoryFragment::class.simpleName
                )
            } else if (catId == "263") {
                ViewControll.attachFragment(
                    activity!!,
                    SwipVideoGifCategoryFragment.newInstance(263, themeFor, true, false, Constants.gif),
                    SwipVideoGifCategoryFragment::class.simpleName
                )
            } else if (catId == "260") {
                ViewControll.attachFragment(
                    activity!!,
                    SwipVideoGifCategoryFragment.newInstance(260, themeFor, true, false, Constants.VIDEO),
                    SwipVideoGifCategoryFragment::class.simpleName
                )
            }
        }
    }

    /**
     * A failed token fetch is ignored silently. On success the token goes to the device
     * registration.
     */
    private fun firebaseToken() {
        // The token arrives asynchronously, and the server call below is made only from this
        // listener.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            val token = task.result

            setFCMTokenAndLocation(token)
        }
    }

    /**
     * Registers the device, its user and FCM token at once, and again with the place once a fix
     * arrives where location is granted. The answer's daily swap limit is kept for the swap screens.
     */
    private fun setFCMTokenAndLocation(fcmToken: String) {
        // The device id comes from Settings.Secure.ANDROID_ID. The map is mutable because the
        // location callback adds keys to it and sends it again.
        val map = hashMapOf(
            APIConstant.Parameter.DEVICE_ID to ViewControll.convertStringToRequestBody(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)),
            APIConstant.Parameter.WIX_USER_ID to ViewControll.getCurrentUserId(),
            APIConstant.Parameter.FCM_TOKEN to ViewControll.convertStringToRequestBody(fcmToken)
        )
        // The observer is added each time this runs. Each reply stores the server's FCM token and
        // passes swapping_count to PrefManager.saveUserSwapDetails.
        appSettingViewModel.fcmTokenAndLocationData.observe(this) { data ->
            PrefManager.putString(APIConstant.Parameter.FCM_TOKEN, data.fcm_token)
            PrefManager.saveUserSwapDetails(data.swapping_count)
        }
        // The first request is sent without location, whether or not a location ever arrives.
        appSettingViewModel.setFCMTokenAndLocationAPI(map)
        // Only an already granted fine-location permission is checked; this method never asks for
        // it. Without the permission only the first request is sent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper(this).getLiveLocation(object : LocationHelper.LocationGetCallback {
                override fun onLocationReceived(latitude: Double, longitude: Double, country: String) {
                    // Latitude, longitude and country are added as text parts to the same map. The
                    // second request therefore carries the device id, user id and token again
                    // along with the place.
                    map[APIConstant.Parameter.LAT] = ViewControll.convertStringToRequestBody(latitude.toString())
                    map[APIConstant.Parameter.LAG] = ViewControll.convertStringToRequestBody(longitude.toString())
                    map[APIConstant.Parameter.COUNTRY] = ViewControll.convertStringToRequestBody(country)
                    // Sent once for each location the helper reports, so the server may receive
                    // more than one registration.
                    appSettingViewModel.setFCMTokenAndLocationAPI(map)
                }

                override fun onError(message: String) {
                }
            })
        }
    }

    private fun handleChangeFragment() {
        // Every push, pop or clear of the back stack runs this listener. That includes each step
        // of clearBackStack's loop.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

                if (currentFragment != null)
                    // The two tab roots get full toolbar and bottom bar at once. Their load
                    // methods are called only to recolor the tabs.
                    when (currentFragment) {
                        is AIToolsFragment -> {
                            dashBoardBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.GONE
                            dashBoardBinding?.llHomeToolbar?.btnProfile?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.btnSearch?.visibility = View.VISIBLE
                            dashBoardBinding?.bottomNavBar?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.VISIBLE
                            loadAIToolsFragment()
                        }
                        is FaceSwapFragment -> {
                            dashBoardBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.GONE
                            dashBoardBinding?.llHomeToolbar?.btnProfile?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.btnSearch?.visibility = View.VISIBLE
                            dashBoardBinding?.bottomNavBar?.visibility = View.VISIBLE
                            dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.VISIBLE
                            // Passing false means only the tab colors change; no new
                            // FaceSwapFragment is attached.
                            loadFaceSwapFragment(false)
                        }
                    }

                // The second pass runs 100 ms later and looks up the top fragment again.
                // Visibility then follows the screen that is on top by then, which can differ from
                // the one the first pass saw.
                Handler(Looper.getMainLooper()).postDelayed({
                    val topFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

                    if (topFragment != null)
                        when (topFragment) {
                            is CategoryListFragment, is SwipCategoryFragment,
                            is SwipVideoGifCategoryFragment, is SearchPhotoFragment, is GifListFragment -> {
                                dashBoardBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.GONE
                                dashBoardBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.VISIBLE
                                dashBoardBinding?.llHomeToolbar?.btnProfile?.visibility = View.GONE
                                dashBoardBinding?.llHomeToolbar?.btnSearch?.visibility = View.GONE
                                dashBoardBinding?.bottomNavBar?.visibility = View.GONE
                                dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.VISIBLE
                            }
                            is RemoveBackgroundFragment -> {
                                // The background editor and the colorize screen take the full
                                // screen, with no toolbar and no bottom bar.
                                dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.GONE
                                dashBoardBinding?.bottomNavBar?.visibility = View.GONE
                            }
                            is BlackAndWhiteToColorFragment -> {
                                dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.GONE
                                dashBoardBinding?.bottomNavBar?.visibility = View.GONE
                            }
                            is ProfileFragment, is FeedbackFragment -> {
                                dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.VISIBLE
                                dashBoardBinding?.bottomNavBar?.visibility = View.VISIBLE
                                // Profile and feedback both highlight the profile tab. Passing
                                // false only recolors; nothing new is attached.
                                loadProfileFragment(false)
                            }
                            else -> {
                                dashBoardBinding?.llHomeToolbar?.llHomeToolbar?.visibility = View.VISIBLE
                                // Any other screen, including the processing screens, shows both
                                // toolbar and bottom bar with unchanged tab colors.
                                dashBoardBinding?.bottomNavBar?.visibility = View.VISIBLE
                            }
                        }
                }, 100)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of activities started the older way, rather than through the launchers above,
        // are passed to the Facebook callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(clickView: View?) {

        // Each when block checks one id, and a view has only one id, so a click runs at most one
        // of the blocks below.
        when (clickView?.id) {

            R.id.img_back_logo -> {
                // The back arrow goes through the dispatcher, so it follows the same popup, rating
                // and exit rules as the system back button.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        when (clickView?.id) {
            R.id.ll_remove_bg -> {
                // IS_FROM is set before any picker launch, so a later result through
                // startForResult is treated as an image, not a sign-in.
                Constants.IS_FROM = Constants.BG_REMOVE

                // The processing screen opens only when ViewControll.askForStoragePermission
                // returns true. On false nothing is attached.
                if (activity != null && ViewControll.askForStoragePermission(activity!!)) {
                    loadBgRemoveProcessFragment(true)
                }
            }
        }

        when (clickView?.id) {
            R.id.ll_ai_tools -> {
                // Clears down to the first entry. clearBackStack already recolors the home tab, so
                // the call that follows repeats that step.
                clearBackStack(1)
                loadAIToolsFragment()
            }
        }

        when (clickView?.id) {
            R.id.ll_profile -> {
                loadProfileFragment(true)
            }
        }

        when (clickView?.id) {
            R.id.ic_profile_header -> {
                loadProfileFragment(true)
            }
        }

        when (clickView?.id) {
            R.id.ll_face_swap -> {
                loadFaceSwapFragment(true)
            }
        }

        when (clickView?.id) {
            R.id.img_app_icon -> {
                // Tapping the app icon returns to the home level without any further step.
                clearBackStack(1)
            }
        }

        when (clickView?.id) {
            R.id.btn_search -> {
                // A new search screen is stacked on each tap, even when search is already on top.
                ViewControll.attachFragment(
                    activity!!,
                    SearchPhotoFragment.newInstance(),
                    SearchPhotoFragment::class.simpleName
                )
            }
        }
    }

    /**
     * Re-highlights the home tab first, then pops entries until at most backStackCount remain. For
     * example, with 4 entries and a count of 1, three pops run here and the listener fires for
     * each one.
     */
    fun clearBackStack(backStackCount: Int) {
        loadAIToolsFragment()
        // popBackStackImmediate runs each pop at once, so the count drops inside the loop. An
        // asynchronous pop would leave the count unchanged and the loop would never end.
        while (supportFragmentManager.backStackEntryCount > backStackCount) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Highlights the background-removal tab. With isFromLoadFragment true, the processing screen
     * is attached unless it is already on top.
     */
    private fun loadBgRemoveProcessFragment(isFromLoadFragment: Boolean) {
        dashBoardBinding?.icAiTools?.setImageResource(R.drawable.ic_ai_tools_unselect)
        dashBoardBinding?.icProfileBottom?.setImageResource(R.drawable.ic_profile_unselect)
        dashBoardBinding?.icRemoveBg?.setImageResource(R.drawable.ic_bg_remove_select)
        dashBoardBinding?.icFaceSwap?.setImageResource(R.drawable.ic_face_swap_unselect)
        dashBoardBinding?.txtBgRemove?.setTextColor(getColor(R.color.txt_purple))
        dashBoardBinding?.txtAiTools?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtProfile?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtFaceSwap?.setTextColor(getColor(R.color.icon_purple))

        val topFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

        // Prevents stacking a second BGRemoveProcessBackground when that tab is tapped again.
        if (topFragment != null && topFragment is BGRemoveProcessBackground) {
            return
        }

        if (isFromLoadFragment) {
            ViewControll.attachFragment(
                activity!!,
                BGRemoveProcessBackground.newInstance(),
                BGRemoveProcessBackground::class.simpleName
            )
        }
    }

    /**
     * Only recolors: the home icon and label are selected and the other three tabs are unselected.
     * The home fragment is neither attached nor popped here.
     */
    private fun loadAIToolsFragment() {
        dashBoardBinding?.icAiTools?.setImageResource(R.drawable.ic_ai_tools_select)
        dashBoardBinding?.icProfileBottom?.setImageResource(R.drawable.ic_profile_unselect)
        dashBoardBinding?.icRemoveBg?.setImageResource(R.drawable.ic_bg_remove_unselect)
        dashBoardBinding?.icFaceSwap?.setImageResource(R.drawable.ic_face_swap_unselect)
        dashBoardBinding?.txtAiTools?.setTextColor(getColor(R.color.txt_purple))
        dashBoardBinding?.txtBgRemove?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtProfile?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtFaceSwap?.setTextColor(getColor(R.color.icon_purple))
    }

    /**
     * The face-swap icon and label are selected and the other tabs unselected. With true, a new
     * FaceSwapFragment is attached unless one is already on top.
     */
    private fun loadFaceSwapFragment(isFromLoadFragment: Boolean) {
        dashBoardBinding?.icAiTools?.setImageResource(R.drawable.ic_ai_tools_unselect)
        dashBoardBinding?.icProfileBottom?.setImageResource(R.drawable.ic_profile_unselect)
        dashBoardBinding?.icRemoveBg?.setImageResource(R.drawable.ic_bg_remove_unselect)
        dashBoardBinding?.icFaceSwap?.setImageResource(R.drawable.ic_face_swap_select)
        dashBoardBinding?.txtFaceSwap?.setTextColor(getColor(R.color.txt_purple))
        dashBoardBinding?.txtAiTools?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtProfile?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtBgRemove?.setTextColor(getColor(R.color.icon_purple))

        val topFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

        // Returning here avoids a duplicate face-swap entry when the tab is tapped while that
        // screen is showing.
        if (topFragment != null && topFragment is FaceSwapFragment) {
            return
        }

        if (isFromLoadFragment) {
            ViewControll.attachFragment(activity!!, FaceSwapFragment(), FaceSwapFragment::class.simpleName)
        }
    }

    /**
     * Both the bottom-bar profile tab and the header profile icon call this with true. The
     * back-stack listener calls it with false, only to recolor.
     */
    private fun loadProfileFragment(isFromLoadFragment: Boolean) {
        dashBoardBinding?.icAiTools?.setImageResource(R.drawable.ic_ai_tools_unselect)
        dashBoardBinding?.icProfileBottom?.setImageResource(R.drawable.ic_profile_select)
        dashBoardBinding?.icRemoveBg?.setImageResource(R.drawable.ic_bg_remove_unselect)
        dashBoardBinding?.icFaceSwap?.setImageResource(R.drawable.ic_face_swap_unselect)
        dashBoardBinding?.txtProfile?.setTextColor(getColor(R.color.txt_purple))
        dashBoardBinding?.txtAiTools?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtBgRemove?.setTextColor(getColor(R.color.icon_purple))
        dashBoardBinding?.txtFaceSwap?.setTextColor(getColor(R.color.icon_purple))

        val topFragment = supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

        // A ProfileFragment already on top is not attached again.
        if (topFragment != null && topFragment is ProfileFragment) {
            return
        }

        if (isFromLoadFragment) {
            ViewControll.attachFragment(activity!!, ProfileFragment(), ProfileFragment::class.simpleName)
        }
    }

    private fun refreshCfrsTokenAPI(fcmToken: String) {
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                if (getModelClass.csrfHash != null) {
                    guestUserFCMTokenAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!, fcmToken)
                }
            }

            override fun onFailure() {
            }

        })
    }

    private fun guestUserFCMTokenAPI(csrfName: String, csrfToken: String, fcmToken: String) {
        val android_id = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val map: HashMap<String, RequestBody> = HashMap<String, RequestBody>()
        val DEVICE_ID = ViewControll.convertStringToRequestBody(android_id)
        map.put(APIConstant.Parameter.DEVICE_ID, DEVICE_ID!!)
        val FCM_TOKEN = ViewControll.convertStringToRequestBody(fcmToken)
        map.put(APIConstant.Parameter.FCM_TOKEN, FCM_TOKEN!!)
        val CSRF_TOKEN_name = ViewControll.convertStringToRequestBody(csrfToken)
        map.put(csrfName, CSRF_TOKEN_name!!)
        val cookie = "fw_csrf_cookie=${csrfToken}"

        APIManager.guestUserFcmTokenAPI(cookie, map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getModelClass = modelclass as FCMTokenUserData

                PrefManager.putString(APIConstant.Parameter.FCM_TOKEN, getModelClass.fcm_token)
                return null
            }

            override fun onFailure() {
            }

        })
    }
}
