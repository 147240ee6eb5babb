/*
 * Application subclass that, when the process starts, stores the application context in a shared
 * static field, sets up Fresco's image pipeline, creates AppOpenAds and starts counting started
 * activities through lifecycle callbacks. The count and the context live in the companion object,
 * so any class can read them without a reference to the Application. isAppForeground only gives a
 * meaningful answer after onCreate has registered the callbacks.
 */
package galdalix.nice.interactive.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

import music.player.yohana1.musicpod.Ads.AppOpenAds

class MyAPP : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // Fresco has to be initialized before any Fresco view is inflated. ARGB_8888 stores 4
        // bytes per pixel and keeps alpha.
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .build()
        );

        AppOpenAds(this)

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Each start adds one and each stop removes one, so two visible activities give 2
                // and stopping both brings it back to 0. When switching screens, the next
                // activity's onStart runs before the previous one's onStop, so the count stays
                // above zero.
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object{
        /**
         * This stays null until onCreate runs, so readers must handle null.
         */
        var appContext : Context? = null

        /**
         * Activities between onStart and onStop; counted on the main thread.
         */
        private var startedActivities = 0

        /**
         * True while at least one of the app's screens is started, i.e. visible to the user.
         */
        fun isAppForeground(): Boolean {
            return startedActivities > 0
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
