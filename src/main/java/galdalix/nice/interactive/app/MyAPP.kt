package galdalix.nice.interactive.app

import android.app.Application
import android.content.Context
import android.graphics.Bitmap

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

import music.player.yohana1.musicpod.Ads.AppOpenAds

class MyAPP : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the other steps so code they start can already read appContext; null until
        // onCreate runs.
        appContext = applicationContext
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .build()
        );

        // Constructed after Fresco is initialised.
        AppOpenAds(this)
    }

    companion object{
        var appContext : Context? = null
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
