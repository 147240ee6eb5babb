package galdalix.nice.interactive.utils

import android.app.Activity
import android.net.Uri
import android.view.View

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import galdalix.nice.interactive.customview.ExoplayerView

/**
 * Player helper of the older video screens. List cells share one current player, the one held by
 * ExoplayerView; a single-video screen gets a player of its own and passes it back to the
 * *Player(player) calls.
 */
class ExoplyerPlayerView {
    companion object {

        /**
         * Plays url in a list cell. The previous cell's player is released first, the view shows
         * once the first frame is drawn, and the play icon shows whenever playback is not
         * running.
         */
        fun initPlayeView(activity: Activity, url: String, playerView: PlayerView, playIcon: View) {
            releaseCurrentPlayer()
            val player = ExoplayerView.initPreparePlayerview(activity, url, true) ?: return
            playIcon.visibility = View.VISIBLE
            player.addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    playerView.visibility = View.VISIBLE
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    playIcon.visibility = if (isPlaying) View.GONE else View.VISIBLE
                }
            })
            playerView.player = player
        }

        /**
         * A looping player for one video URL, prepared and not yet playing; playVideo starts it.
         */
        fun initPlayeViewForSingleVideo(activity: Activity, url: String): ExoPlayer? {
            return try {
                val player = newPlayer(activity)
                player.setMediaSource(ExoplayerView.getProgressiveMediaSource(url))
                player.prepare()
                player
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * The same for a video on the device, given by a file or content Uri.
         */
        fun initPlayeViewForLocalVideo(activity: Activity, uri: Uri): ExoPlayer? {
            return try {
                val player = newPlayer(activity)
                player.setMediaItem(MediaItem.fromUri(uri))
                player.prepare()
                player
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun newPlayer(activity: Activity): ExoPlayer {
            val player = ExoPlayer.Builder(activity)
                .setRenderersFactory(DefaultRenderersFactory(activity).setEnableDecoderFallback(true))
                .build()
            player.repeatMode = Player.REPEAT_MODE_ALL
            return player
        }

        fun playVideo(player: ExoPlayer, playerView: PlayerView) {
            playerView.player = player
            playerView.visibility = View.VISIBLE
            player.playWhenReady = true
        }

        fun getPlayer(): Player? {
            return ExoplayerView.player
        }

        fun play() {
            ExoplayerView.player?.playWhenReady = true
        }

        fun pause() {
            ExoplayerView.player?.playWhenReady = false
        }

        fun releaseCurrentPlayer() {
            ExoplayerView.releaseCurrentPlayer()
        }

        /**
         * Releases the shared list player, as releaseCurrentPlayer does.
         */
        fun releasePlayer() {
            releaseCurrentPlayer()
        }

        fun playPlayer(player: Player) {
            player.playWhenReady = true
        }

        fun pausePlayer(player: Player) {
            player.playWhenReady = false
        }

        fun releasePlayer(player: Player) {
            player.playWhenReady = false
            player.release()
            // A released shared player must not stay reachable through getPlayer.
            if (player === ExoplayerView.player) ExoplayerView.player = null
        }
    }
}
