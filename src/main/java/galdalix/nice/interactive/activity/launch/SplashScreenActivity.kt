/*
 * Decides at launch whether the app may go on, then sends the user to the dashboard or the welcome
 * screen. onCreate applies the saved language. Once ConnectivityLiveData reports a connection, the
 * activity asks Play for an immediate update; without a connection it closes the whole task. If no
 * immediate update applies, the info lookup fails, or a download finishes, gotoNextScreen prepares
 * the sticker pack, resets both filter preferences, starts two fetches that cache data in
 * PrefManager, and runs a timed progress bar. At 100 the main thread opens the next screen and
 * finishes this one.
 */
package galdalix.nice.interactive.activity.launch

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.WhatsappSticker.AddStickerToWhatsapp
import galdalix.nice.interactive.WhatsappSticker.StickerBook
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.ConnectivityLiveData
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Set to this in onCreate; the sticker and dialog code reads it, so those paths need onCreate
     * to have run first.
     */
    private var activity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Written by the background thread in loadingApp, from 0 up to 100; reaching 100 triggers
     * navigation.
     */
    private var progressStatus = 0

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Request code passed to every update flow, and the only code onActivityResult reacts to.
     */
    private val RC_APP_UPDATE = 100

    /**
     * Registered in checkForUpdate and removed in onStop; when an install reports DOWNLOADED it
     * continues into the app through gotoNextScreen.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            gotoNextScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved language code and name default to "en" and "English(US)". They are handed to
        // ViewControll.setLocale before the layout is inflated.
        val locale = PrefManager.getString(
            Constants.APP_LANGUAGE,
            "en"
        )!!
        val languageName = PrefManager.getString(
            Constants.APP_LANGUAGE_NAME, "English(US)"
        )!!;
        ViewControll.setLocale(this, locale, languageName, true);

        setContentView(R.layout.activity_splash_screen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        // Created before the connectivity check because every update path below reads this field.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        checkInternetConnection()
    }

    private fun checkInternetConnection() {
        ViewControll.checkInterNetConnection(
            activity,
            this@SplashScreenActivity,
            object : ConnectivityLiveData.interNetCallBack {
                override fun available() {

                    checkForUpdate()

                }

                override fun notAvailable() {
                    // With no connection the app finishes this activity and those below it in the
                    // task instead of continuing.
                    finishAffinity()

                }

            })
    }

    private fun checkForUpdate() {
        // The update lookup answers asynchronously, so the listener is registered right after the
        // request is sent, not after the answer.
        immediateUpdate()
        appUpdateManager?.registerListener(listener);
    }

    private fun gotoLoginOrHomeScreen() {

        val activity: Activity = this
        val handler = Handler(Looper.getMainLooper())

        // Posting to the main looper means the destroyed check, the start of the next screen and
        // finish() run on the UI thread, not on the progress thread that calls this.
        handler.post(Runnable {
            // A splash the user left opens nothing.
            if (isDestroyed) return@Runnable
            // A stored user goes straight to the dashboard; otherwise the welcome screens start.
            if (PrefManager.isUserExist()!!) {
                val i = Intent(activity, GaldalixDashBoardActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)

            } else {
                val intent = Intent(activity, WelcomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()


        })
    }

    /**
     * Runs the bar for about five seconds: 100 steps of one unit, with a 50 ms sleep after each of
     * steps 1 to 99, so 99 × 50 ms = 4.95 s plus posting time.
     */
    private fun loadingApp() {
        val mProgressBar = findViewById<ProgressBar>(R.id.progressBar)

        // Start lengthy operation in a background thread
        Thread(Runnable {
            while (progressStatus < 100) {
                progressStatus++

                handler.post { mProgressBar.setProgress(progressStatus) }
                try {
                    if (progressStatus == 100) {
                        Thread.interrupted()

                        // Called on the background thread; the method itself posts the work to the
                        // main thread.
                        gotoLoginOrHomeScreen()

                    } else {
                        Thread.sleep(50)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * Casts the result to DashBoardDataModel and caches it in PrefManager; on failure nothing is
     * saved, and the timer does not wait for either outcome.
     */
    private fun getHomeDataList() {
        APIManager.getHomeDashBoardListAPI(object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val response = modelclass as DashBoardDataModel
                PrefManager.saveDashBoardColletionData(response)
                return null
            }

            override fun onFailure() {

            }
        })
    }

    /**
     * Same pattern as getHomeDataList, caching the category list through
     * saveHomeCategoryDataModel.
     */
    private fun getHomeCategoryList() {
        APIManager.getHomeCategoryListAPI("", object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val response = modelclass as HomeCategoryModel
                PrefManager.saveHomeCategoryDataModel(response)
                return null
            }

            override fun onFailure() {

            }
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_APP_UPDATE) {

            // Any non-OK result of the update flow, cancellation included, shows a dialog:
            // accepting runs the update check again, declining closes the task.
            if (resultCode != RESULT_OK) {

                activity?.let {
                    ViewControll.appUpdateDialog(
                        it,
                        object : dialogPositiveClickListener {
                            override fun positiveClick() {
                                checkForUpdate()

                            }

                            override fun negativeClick() {
                                finishAffinity()
                            }

                        }
                    )
                }
            }

        }
    }


    /**
     * Restarts an immediate update that Play reports as already in progress, so returning to the
     * app goes back into the update screen.
     */
    override fun onResume() {
        super.onResume()
        val appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        appUpdateInfoTask?.addOnSuccessListener(
            OnSuccessListener<AppUpdateInfo> { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        this@SplashScreenActivity,
                        appUpdateOptions,
                        RC_APP_UPDATE
                    )
                }
            })

    }

    /**
     * Unregisters the install listener; it is registered again only when checkForUpdate runs.
     */
    override fun onStop() {
        if (appUpdateManager != null) {
            appUpdateManager?.unregisterListener(listener)
        }
        super.onStop()
    }

    /**
     * Starts the immediate flow only when an update is available and IMMEDIATE is allowed. Every
     * other answer, and a failed lookup, goes on through gotoNextScreen. The flow's result arrives
     * in onActivityResult under RC_APP_UPDATE.
     */
    private fun immediateUpdate() {
        val activity = this
        val appUpdateOption = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()

        val task = appUpdateManager?.appUpdateInfo
        task?.addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    activity,
                    appUpdateOption,
                    RC_APP_UPDATE
                )
            } else {
                gotoNextScreen()

            }

        })?.addOnFailureListener(OnFailureListener { e ->
            Log.e("App Update===", e.message.toString())
            gotoNextScreen()
        })

    }

    /**
     * The sticker pack and both preferences are written before the fetches and the progress timer
     * start.
     */
    private fun gotoNextScreen() {
        createStickerPackForWhatsapp()
        PrefManager.putString(
            Constants.FILTER_TYPE,
            Constants.ALL
        )
        PrefManager.putString(
            Constants.FILTER_TYPE_CATEGORY,
            Constants.ALL
        )
        getHomeDataList()
        getHomeCategoryList()
        loadingApp()
    }

    /**
     * Creates the sticker pack only when no pack with the facewixsticker id is found. It passes
     * the app icon, turned into a Uri, along with the identifier and publisher strings.
     */
    private fun createStickerPackForWhatsapp() {
        StickerBook.init(activity)

        val lastBook =
            StickerBook.getStickerPackById(
                activity?.getString(R.string.facewixsticker)
            )


        if (lastBook == null) {
            val drawable = getDrawable(R.drawable.app_icon)
            var referToCopyFile: Uri? = null

            if (drawable != null) {
                referToCopyFile = AddStickerToWhatsapp.convertDrawbleToUri(activity!!,drawable)
            }
            val identifier = getString(R.string.facewixsticker)
            val publisher = getString(R.string.publisher)

            AddStickerToWhatsapp.createNewStickerPack(
                activity!!,
                identifier,
                publisher,
                referToCopyFile!!
            )
        }
    }
}
