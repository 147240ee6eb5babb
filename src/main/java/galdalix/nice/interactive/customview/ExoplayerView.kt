/*
 * Creates Media3 ExoPlayers that loop one video, from an HTTP URL string or from a Uri, and keeps
 * the newest one in the shared companion field player. Both init methods build a player with
 * decoder fallback and attach a progressive source. They then prepare it, store it, set looping
 * and apply shouldPlay. Any exception is logged and gives null. releaseCurrentPlayer stops, mutes
 * and releases the stored player and clears the field. Each init call replaces the field, so
 * release reaches only the most recently created player.
 */
package galdalix.nice.interactive.customview

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import galdalix.nice.interactive.R

class ExoplayerView {
    companion object {
        /**
         * Set by either init method and cleared by releaseCurrentPlayer, so it is null when no
         * player has been created or after a release.
         */
        var player: ExoPlayer? = null

        fun initPreparePlayerview(
            context: Context, videoUrl: String, shouldPlay: Boolean
        ): ExoPlayer? {
            try {
                // Decoder fallback lets the player try another decoder when the preferred one
                // fails to initialise.
                val newPlayer = ExoPlayer.Builder(context)
                    .setRenderersFactory(
                        DefaultRenderersFactory(context).setEnableDecoderFallback(true)
                    )
                    .build()
                newPlayer.setMediaSource(
                    getProgressiveMediaSource(
                        videoUrl
                    )
                )
                // prepare starts loading the source, so with shouldPlay false the video buffers
                // but stays paused.
                newPlayer.prepare()
                player = newPlayer
                // With only one media item, REPEAT_MODE_ALL loops the same video.
                player?.repeatMode = Player.REPEAT_MODE_ALL
                player?.playWhenReady = shouldPlay

                return player
            } catch (e: Exception) {
                Log.e("ExoPlayer===", "Error initializing player: ${e.message}")
                e.printStackTrace()
                return null
            }
        }

        fun initPreparePlayerviewLocalFile(
            context: Context, videoUrl: Uri, shouldPlay: Boolean
        ): ExoPlayer? {
            try {
                val newPlayer = ExoPlayer.Builder(context)
                    .setRenderersFactory(
                        DefaultRenderersFactory(context).setEnableDecoderFallback(true)
                    )
                    .build()
                newPlayer.setMediaSource(
                    getDefaultMediaSource(
                        context, videoUrl
                    )
                )
                newPlayer.prepare()
                player = newPlayer
                player?.repeatMode = Player.REPEAT_MODE_ALL
                player?.playWhenReady = shouldPlay

                return player
            } catch (e: Exception) {
                Log.e("ExoPlayer===", "Error initializing player: ${e.message}")
                e.printStackTrace()
                return null
            }
        }

        private fun getDefaultMediaSource(
            activity: Context, fileUri: Uri
        ): MediaSource {
            // The app name is passed as the user agent. This factory resolves file, content and
            // asset URIs as well as http ones.
            val dataSourceFactory = DefaultDataSourceFactory(
                activity, activity.getString(R.string.app_name)
            )

            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(fileUri))
        }

        fun getProgressiveMediaSource(videoUrl: String): MediaSource {
            // This factory reads over HTTP only, and Uri.parse does no validation, so a bad URL
            // fails during loading and not here.
            val dataSourceFactory = DefaultHttpDataSource.Factory()

            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        }

        fun releaseCurrentPlayer() {
            // The local copy shadows the field, so every call below acts on the same instance.
            val player = player
            player?.playWhenReady = false
            player?.volume = 0F
            player?.release()
            // Clearing the field makes a second release a no-op.
            ExoplayerView.player = null
        }
    }
}
