/*
 * Lists the files saved in a folder named after the app, inside the public Downloads directory,
 * and opens the tapped one in the share screen. onCreate binds the layout, locks the screen to
 * portrait and stores the activity reference before initView runs, because the listing code reads
 * that reference. initView wires the back button and then builds a SavedFaceSwapDataAdapter from
 * the folder's files. Tapping an item sends its File to ShareSavedCollectionActivity as a
 * serializable extra.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.SavedFaceSwapDataAdapter
import galdalix.nice.interactive.databinding.ActivitySavedFaceswapBinding
import galdalix.nice.interactive.utils.Constants
import java.io.File

class SavedFaceswapActivity : AppCompatActivity() {
    /**
     * Set in onCreate before initView, and read with !! while the list is built, so it must be
     * assigned first.
     */
    private var activity: Activity? = null
    private var savedFaceswapBinding: ActivitySavedFaceswapBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedFaceswapBinding = DataBindingUtil.setContentView(this, R.layout.activity_saved_faceswap)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()
    }

    private fun initView() {
        savedFaceswapBinding?.icBack?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        getAllSwapedDataList()
    }

    /**
     * Nothing is shown when the folder is missing or listFiles returns null. An existing empty
     * folder gives the adapter an empty list. Files are passed unfiltered, in whatever order
     * listFiles returns them.
     */
    private fun getAllSwapedDataList() {
        try {
            // Saved results live in a Downloads sub-folder named after the app
            val root: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString()
            val myDir = File(root, activity!!.getString(R.string.app_name))
            if (myDir.exists()) {
                if (myDir.listFiles() != null) {
                    if (activity != null) {
                        val listener = object : SavedFaceSwapDataAdapter.imageClickListener {
                            override fun itemClick(itemData: File) {
                                // File is Serializable, so the share screen reads it back with
                                // getSerializable under the same Constants.INTENT_DATA key.
                                startActivity(
                                    Intent(activity, ShareSavedCollectionActivity::class.java)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(Constants.INTENT_DATA, itemData)
                                )

                            }
                        }

                        val bestTemplateCategoryAdapter =
                            SavedFaceSwapDataAdapter(
                                activity!!,
                                myDir.listFiles()?.toMutableList(), listener
                            )
                        savedFaceswapBinding?.recyclerviewCategoryAllData?.adapter =
                            bestTemplateCategoryAdapter
                    }
                }

            }
        } catch (e: Exception) {
            // Any exception is only logged, and the list is left with no adapter.
            e.printStackTrace();
        }
    }
}
