/*
 * Shows the result screen by inflating its layout in onCreate; it keeps no state and handles no
 * input itself.
 */
package galdalix.nice.interactive.activity.Premium

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import galdalix.nice.interactive.R

class SaveAndShareCustomFaceswapResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_and_share_custom_faceswap_result)
    }
}
