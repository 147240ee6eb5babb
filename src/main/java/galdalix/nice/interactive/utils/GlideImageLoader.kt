/*
 * Loads a GIF from a URL into an ImageView with Glide, cached on disk and in memory, with a
 * placeholder shown meanwhile.
 */
package galdalix.nice.interactive.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GlideImageLoader {

    suspend fun loadGif(context: Context, gifUrl: String, imageView: ImageView) {
        // Glide's into() must be called on the main thread, so the call switches there from any
        // dispatcher.
        withContext(Dispatchers.Main) {
            Glide.with(context)
                .asGif()
                .load(gifUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache the GIF
                .placeholder(ViewControll.setSimmerDrawble(context)) // Placeholder while loading
                .skipMemoryCache(false) // Enable memory caching
                .into(imageView)
        }
    }
}
