/*
 * Runs the app's startup sequence behind a splash screen before handing off to the dashboard or
 * the welcome screen. Control passes along a chain of asynchronous callbacks: the Play update
 * check, then the maintenance-mode check, then an optional restore offer keyed by the device's
 * Android ID, then data preloading. The preloading step works alongside a timed loading-message
 * cycle, and non-pro users also see an app-open ad before navigation. The LiveData observers set
 * isAllProcessComplete, and the main-thread text-cycle runnable reads it to decide when the cycle
 * may end. initView must create the view models before startPreLoadingDataProcess observes them.
 */
package galdalix.nice.interactive.activity.lunch

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.dailog.ShowCustomPNCallbackPopupDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.databinding.ActivitySplashScreenBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewModel
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewmodelFactory
import galdalix.nice.interactive.viewmodel.Settings.AppSettingViewModel
import galdalix.nice.interactive.viewmodel.Settings.AppSettingViewModelFactory
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataViewModel
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsViewModelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

import java.util.ArrayList

/**
 * The activity stays in front until the startup checks and preloading finish, then finishes itself
 * after starting the next screen.
 */
class SplashScreenActivity : AppCompatActivity() {

    private lateinit var splashScreenBinding : ActivitySplashScreenBinding
    private lateinit var aiToolsViewModel: AIToolsDataViewModel
    private lateinit var proPlanViewModel: ProPlanViewModel
    private lateinit var appSettingViewModel : AppSettingViewModel
    /**
     * Rises by 15 each time a message is swapped in, giving 25, 40, 55 and so on; the bar it feeds
     * is hidden when the text cycle starts.
     */
    internal var currentProgress = 10
    /**
     * Index of the next loading message to show; it is clamped to the last index while preloading
     * is still running.
     */
    internal var currentIndex = 0
    /**
     * Set to true by the face-swap data observer or by the error observer; the text cycle reads it
     * to decide whether it may stop and navigate.
     */
    private var isAllProcessComplete = false
    /**
     * Set to true only when the app-open ad actually goes full screen.
     */
    internal var isOpenAdShow = false
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Bound to the main looper so the text-cycle runnable and its animator callbacks touch views
     * on the UI thread; onDestroy clears it.
     */
    private val textCycleHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashScreenBinding = DataBindingUtil.setContentView(this,R.layout.activity_splash_screen)
        // This field instance serves onResume, while checkForUpdate creates its own manager for
        // the initial check.
        appUpdateManager = AppUpdateManagerFactory.create(this) // Initialize in onCreate
        // Every later startup step is reached only from checkForUpdate's callbacks, so nothing
        // loads until the update query answers.
        checkForUpdate()
    }

    /**
     * Asks Play for update info. When an immediate update is both available and allowed, it starts
     * that flow and this path never moves on to the maintenance check; any other answer, or a
     * failed query, continues startup.
     */
    private fun checkForUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Both conditions must hold; for example, an available update that permits only the
        // flexible type falls through to the maintenance check.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // The try covers only exceptions thrown synchronously while starting the flow or
                // registering the listener, and those show the failure dialog.
                try {
                    // Start the update flow
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    ).addOnSuccessListener { resultCode ->
                        if (resultCode == Activity.RESULT_CANCELED) {
                            // RESULT_CANCELED means the user backed out of the Play update screen,
                            // so the dialog offers the retry-or-exit choice with the cancel
                            // wording.
                            showAppUpdateDialog(true)
                        }
                    }

                    // Monitor update status with a listener
                    appUpdateManager.registerListener { state ->
                        when (state.installStatus()) {
                            // Only FAILED, CANCELED and DOWNLOADED are handled; any other install
                            // status leaves the screen unchanged.
                            InstallStatus.FAILED -> {
                                showAppUpdateDialog(false)
                            }

                            InstallStatus.CANCELED -> {
                                // Handle failure: Notify user and retry the update flow
                                Log.e("Update", "Update failed or canceled. Retrying...")
                                showAppUpdateDialog(true)
                            }

                            InstallStatus.DOWNLOADED -> {
                                // Download complete, install update
                                Log.i("Update", "Update downloaded. Prompting user to restart.")
                                // Asks Play to install the downloaded update, which restarts the
                                // app.
                                appUpdateManager.completeUpdate()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Handle any exceptions during update process
                    showAppUpdateDialog(false)
                    Log.e("Update", "Error starting update", e)
                }
            } else {
                // No immediate update applies, so startup continues.
                checkForAppMaintainenceMode()
            }
        }.addOnFailureListener { e ->
            // Failure to check for updates
            Log.e("UpdateCheck", "Failed to check for updates", e)
            // A failed update query does not block startup.
            checkForAppMaintainenceMode()
        }
    }


    /***********
     * Check Force APP update
     ********************/
    private fun showAppUpdateDialog(isFromcancel : Boolean) {
        // Skips the dialog when the activity is already going away, because showing a fragment
        // then could fail.
        if (!isFinishing && !isDestroyed) {
            // The positive button repeats the whole update check, and the negative button closes
            // every activity in the task through finishAffinity.
            val popup = ShowCustomPNCallbackPopupDialog(
                imageSourceType = ShowCustomPNCallbackPopupDialog.ImageSourceType.FromDrawable(R.drawable.app_icon),
                txtErrorTitle = getString(R.string.update_available),
                txtErrorSubTitle = getAppVersion(),
                txtWarning = "",
                txtErrorMsg = if (isFromcancel) getString(R.string.cancle_update) else getString(R.string.failed_update),
                txtBtnPositive = getString(R.string.update_now),
                txtBtnNegative = getString(R.string.exit_app),
                onPositiveBtnClick = {
                    checkForUpdate()
                },
                onNegativeBtnClick = {
                    finishAffinity()
                }
            )

            // The restore dialog uses the same tag, so both popups are shown through safeShowOnce
            // under one name.
            val bottomSheetDialog = popup as BottomSheetDialogFragment
            ViewControll.safeShowOnce(
                fragment = bottomSheetDialog,
                fragmentManager = supportFragmentManager,
                tag = "ShowCustomPNCallbackPopupDialog"
            )
        }
    }

    /***** Common ******/
    private fun getAppVersion(): String {
        // Stays empty if versionName is null or the package lookup throws, which leaves the dialog
        // subtitle blank.
        var appVersion = ""
        try {
            val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            val versionName = packageInfo.versionName
            if (versionName != null) {
                // For example, versionName "2.3.1" yields "(New Version 2.3.1)".
                appVersion = "(New Version $versionName)"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appVersion
    }

    override fun onResume() {
        super.onResume()
        // Handles a return to the activity while an immediate update was already running, for
        // example after the user switched away from it.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Resumes the immediate flow so the in-progress update is shown again.
                appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    this,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    /*******
     * Init
     ********************/
    private fun initView() {
        // Both view models are created here, so startPreLoadingDataProcess must not run before
        // initView.
        val factory = AIToolsViewModelFactory()
        aiToolsViewModel = ViewModelProvider(this, factory).get(AIToolsDataViewModel::class.java)
        val proPlanfactory = ProPlanViewmodelFactory()
        proPlanViewModel = ViewModelProvider(this, proPlanfactory).get(ProPlanViewModel::class.java)
        // The Android ID is the key for both the remote-user lookup and the later restore or
        // delete.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // If local preferences already exist, the remote lookup and the restore offer are skipped
        // entirely.
        if (PrefManager.isPrefAvailable()) {
            startPreLoadingDataProcess()
        } else {
            // The lookup answers asynchronously; a match offers to restore, and no match goes
            // straight to preloading.
            PrefManager.checkForFirestoreUserExists(deviceId) { exists ->
                if (exists) {
                    showDataRestoreDialog(deviceId)
                } else {
                    startPreLoadingDataProcess()
                }
            }
        }
    }
    /**
     * Loads data as a chain: fetchAllCategoryData leads to the categories observer, which calls
     * fetchAIToolsData, whose observer calls fetchFaceSwapTabData, whose observer marks
     * completion. Any reported error also marks completion, so the text cycle can end even if a
     * fetch fails. Each emission of an observed value triggers the next fetch in the chain.
     */
    private fun startPreLoadingDataProcess(
    ) {
        // The loading animation and the data requests run side by side, and the text cycle waits
        // on isAllProcessComplete rather than on the animation.
        startLodingAnimation()
        // Observe changes in ViewModel data
        aiToolsViewModel.aiToolsData.observe(this){ listData ->
            aiToolsViewModel.fetchFaceSwapTabData()
        }

        // The observers are attached before the fetch below, so the first result of each step
        // reaches its handler.
        aiToolsViewModel.allcategoriesModel.observe(this){ allcategoriesModel ->
            aiToolsViewModel.fetchAIToolsData()
        }

        // The face-swap result is the last link in the chain, so its arrival means preloading is
        // finished.
        aiToolsViewModel.faceSwapData.observe(this){ data ->
            isAllProcessComplete = true
        }

        // Observe error messages from the ViewModel
        aiToolsViewModel.error.observe(this) {
            // An error at any step ends the wait, so a failed fetch still lets startup finish.
            Log.e(AppConstant.APP_NAME, "${this@SplashScreenActivity.localClassName} Error:=" + it)
            isAllProcessComplete = true
        }

        //Request for get all category data
        aiToolsViewModel.fetchAllCategoryData()
        // Both flags are cleared on every launch that reaches preloading.
        PrefManager.putBoolean(APIConstant.Parameter.FCM_TOKEN_UPDATED,false)
        PrefManager.putBoolean(APIConstant.Parameter.HAS_CHECKED_SUBSCRIPTION,false)
    }

    /***********
     * Restore Previous Setting Dialog Task
     ********************/
    private fun showDataRestoreDialog(deviceId: String) {
        // Skips the dialog when the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // Restore pulls saved preferences back; skip deletes the remote record for this
            // Android ID and then preloads without it.
            val popup = ShowCustomPNCallbackPopupDialog(
                imageSourceType = ShowCustomPNCallbackPopupDialog.ImageSourceType.FromDrawable(R.drawable.app_icon),
                txtErrorTitle = getString(R.string.restore_previous_session),
                txtErrorSubTitle = "",
                txtWarning = getString(R.string.restore_skip_warning),
                txtErrorMsg = getString(R.string.we_found_restore_data),
                txtBtnPositive = getString(R.string.restore),
                txtBtnNegative = getString(R.string.skip),
                onPositiveBtnClick = {
                    startRestoringDataProcess()
                },
                onNegativeBtnClick = {
                    // Drop the stored user data and continue without restoring
                    PrefManager.deleteFirestoreUser(deviceId)
                    startPreLoadingDataProcess()
                }
            )
            // The tag is shared with the update dialog.
            val bottomSheetDialog = popup as BottomSheetDialogFragment
            ViewControll.safeShowOnce(
                fragment = bottomSheetDialog,
                fragmentManager = supportFragmentManager,
                tag = "ShowCustomPNCallbackPopupDialog"
            )
        }
    }
    /**
     * The success message is shown before the fetch starts, and the callback ignores its success
     * flag, so preloading runs whether or not the restore worked.
     */
    private fun startRestoringDataProcess(){
        ViewControll.showMessage(this,getString(R.string.restore_data_successfully))
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        PrefManager.fetchPreferencesFromFirestore(deviceId) {success ->
            startPreLoadingDataProcess()
        }
    }

    /***********
     * Getting Text List
     ********************/
    private fun getTextMessagesList(): ArrayList<String> {
        // Eight messages are built here, and their order sets the order of the loading cycle.
        val textMessagesList = ArrayList<String>()
        textMessagesList.add(getString(R.string.preparing_assets))
        textMessagesList.add(getString(R.string.loading_your_ai_studio))
        textMessagesList.add(getString(R.string.powering_up_face_swap_engine))
        textMessagesList.add(getString(R.string.crafting_your_digital_transformation))
        textMessagesList.add(getString(R.string.get_ready_to_explore_new_faces))
        textMessagesList.add(getString(R.string.unleashing_your_creative_potential))
        textMessagesList.add(getString(R.string.getting_things_ready_for_you))
        textMessagesList.add(getString(R.string.your_creative_journey_start_now))
        return textMessagesList
    }
    /***********
     * Check user login or not if not login (Redirect Login Screen) else (Redirect Home Screen)
     ********************/
    internal fun gotoLoginOrHomeScreen() {
        // The comparison with true treats a null result the same as false, so that case goes to
        // the welcome screen.
        if (PrefManager.isUserExist() == true) {
            val intent = Intent(this, GaldalixDashBoardActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
        }
        else{
            val intent = Intent(this, WelcomeScreenActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
        }
        // The splash activity finishes so that pressing Back from the next screen does not return
        // to it.
        finish()
    }

    /***********
     * Start Text cycle
     ********************/
    private fun startLodingAnimation(){
        // The app name slides up first; the loading panel replaces it only after that animation
        // ends.
        val slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top)
        splashScreenBinding.txtAppName.visibility = View.VISIBLE
        splashScreenBinding.txtAppName.startAnimation(slideUpAnimation)
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Keeps the app name on screen for one more second by blocking the thread that
                // runs this callback.
                Thread.sleep(1000)
                splashScreenBinding.txtAppName.visibility = View.GONE
                splashScreenBinding.llBottomBar.visibility = View.GONE
                // Switches from the app-name view to the loading panel that holds the cycling
                // message.
                splashScreenBinding.llLoadingProgress.visibility = View.VISIBLE
                startTextCycle(splashScreenBinding.txtLoadingMsg)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }
    /**
     * Every 1200 ms a run fades the message out over 500 ms, swaps in the next text, and fades it
     * back in over 500 ms. With eight messages the first run starts at 0 and the eighth at 8.4 s,
     * so the earliest point the cycle can end is when the eighth fade-out finishes, at about 8.9
     * s.
     */
    private fun startTextCycle(textView : TextView) {
        val messages = getTextMessagesList()
        // The bar is hidden, so the progress values set below change no visible widget.
        splashScreenBinding.progressBar.visibility = View.GONE
        val handler = textCycleHandler
        val runnable = object : Runnable {
            override fun run() {
                // Fade out the current text
                val fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {
                    duration = 500
                }
                fadeOut.start()

                // The runnable is captured here because, inside the listener object, this refers
                // to the listener and not the runnable.
                val currentRunnable = this
                // Change the text when fade out completes
                fadeOut.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }
                    override fun onAnimationEnd(p0: Animator) {
                        // Change text
                        textView.text = messages[currentIndex]
                        currentIndex++
                        currentProgress+=15
                        splashScreenBinding.progressBar.progress  = currentProgress
                        // Until preloading completes, the last message is repeated. After that
                        // the pending repost is removed, so no further run indexes past the
                        // list. Pro users go straight on; everyone else sees the ad notice and
                        // an app-open ad first.
                        if (currentIndex == messages.size && !isAllProcessComplete) {
                            currentIndex = messages.size - 1
                        }
                        if (currentIndex == messages.size) {
                            handler.removeCallbacks(currentRunnable)
                            // Users with the pro flag skip the ad and navigate at once.
                            if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
                                gotoLoginOrHomeScreen()
                            }
                            else {
                                // The ads notice stays visible until the ad goes full screen.
                                splashScreenBinding.txtContainAds.visibility = View.VISIBLE
                                loadAppOpenAds()
                            }
                        }
                        // Fade in the new text
                        val fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).apply {
                            duration = 500
                        }
                        fadeIn.start()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })

                // Repeat the runnable after 1.2 seconds
                handler.postDelayed(this, 1200)
            }
        }

        // Initial post to start the loop
        handler.post(runnable)
    }

    override fun onDestroy() {
        // Drops any queued text-cycle run so that none fires after the activity is gone.
        textCycleHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /***********
     * Check App Maintainence Mode Task
     ********************/
    private fun checkForAppMaintainenceMode(){
        // This runs only after the update check either found no immediate update or failed.
        appSettingViewModel = ViewModelProvider(this, AppSettingViewModelFactory()).get(AppSettingViewModel::class.java)
        // The request is made before observing; LiveData still delivers the latest value once the
        // observer becomes active.
        appSettingViewModel.checkForAppMaintainenceAPI()
        appSettingViewModel.checkForAppMaintainence.observe(this) { item ->
            if (item != null) {
                // A status equal to AppConstant.ERROR blocks the app behind the maintenance
                // dialog, any other status continues startup, and a null item does nothing.
                if (item.status.equals(AppConstant.ERROR)) {
                    showAppMaintainenceDialog(item.message)
                }else{
                    initView()
                }
            }
        }
        // An API error also lets startup continue, but only when its message resolves to non-empty
        // text; an empty message leaves the splash waiting.
        appSettingViewModel.error.observe(this) { errorMsg ->
            val errorMessage = when (errorMsg) {
                is UiText.StringResource -> getString(errorMsg.resId)
                is UiText.DynamicString -> errorMsg.value
            }
            if (errorMessage.isNotEmpty()) {
                initView()
            }
        }
    }
    /**
     * The only button closes every activity in the task, so the app cannot be used during
     * maintenance.
     */
    private fun showAppMaintainenceDialog(errorMsg: String) {
        val popup = ShowErrorAlertDialog(
            imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.app_icon),
            title = getString(R.string.server_chaos),
            message = errorMsg,
            onOkClick = {
                finishAffinity()
            }
        )

        val bottomSheetDialog = popup as BottomSheetDialogFragment
        ViewControll.safeShowOnce(
            fragment = bottomSheetDialog,
            fragmentManager = supportFragmentManager,
            tag = "ShowErrorAlertDialog"
        )
    }

    /********
     * Load app open Ads
     * *****************/
    internal fun loadAppOpenAds(){
        // Create an AdRequest object
        val adRequest = AdRequest.Builder().build()
        // Every outcome leads to navigation: a failed load, a failed show and a dismissal all call
        // gotoLoginOrHomeScreen, and a successful load shows the ad at once.
        AppOpenAd.load(
            this, // Context
            "YOUR_APP_OPEN_AD_UNIT_ID",  // Ad unit ID
            adRequest,                                // AdRequest
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            // Handle the event when the ad is shown
                            splashScreenBinding.txtContainAds.visibility = View.GONE
                            // Only a successful full-screen show sets this flag.
                            this@SplashScreenActivity.isOpenAdShow = true
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Handle the event when the ad is dismissed
                            gotoLoginOrHomeScreen()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Handle the event when the ad fails to show
                            gotoLoginOrHomeScreen()
                        }
                    }

                    // Show the ad
                    ad.show(this@SplashScreenActivity)
                }

                // When no ad can be loaded, navigation follows immediately, so the splash screen
                // does not wait for an ad.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    gotoLoginOrHomeScreen()

                }
            }
        )
    }
}
