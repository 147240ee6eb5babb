/*
 * Lists the images saved under this app's folder in the public Downloads directory, newest first,
 * and opens a tapped one in ShareCollectionPhotoActivity. On creation, initView either loads the
 * list at once or asks for the read permission that the running Android version needs. The answer
 * comes back through onRequestPermissionsResult, which loads the list on a grant or shows a
 * message and leaves on anything else. hasStoragePermission and requestStoragePermission split
 * Android versions into the same three bands, so the two must stay in step.
 */
package galdalix.nice.interactive.activity.Profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ActivityShowAllDownloadCollectionBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class ShowAllDownloadCollectionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShowAllDownloadCollectionBinding

    companion object {
        /**
         * Tags the permission request so onRequestPermissionsResult can recognise its answer; any
         * other code arriving there is handled as a refusal.
         */
        private const val REQUEST_GALLERY_OPEN_PERMISSION = 1005
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowAllDownloadCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The list loads here only when the permission is already held; otherwise loading waits for
     * the permission callback. The toolbar is set up either way.
     */
    private fun initView() {
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            getAllSwappedCollectionList()
        }

        binding.llBackToolbar.txtToolbarTitle.setText(getString(R.string.saved_collection))
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun requestStoragePermission() {
        // Request the permission needed to read images on this Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request the READ_MEDIA_IMAGES permission.
            requestPermissions(
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                REQUEST_GALLERY_OPEN_PERMISSION
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Request the READ_EXTERNAL_STORAGE permission.
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_GALLERY_OPEN_PERMISSION
            )
        } else {
            // No permission is needed on API 29-32, so load the collection directly.
            getAllSwappedCollectionList()
        }
    }

    /**
     * Only the first grant result is read, because each request here asks for a single permission.
     * An empty result array, a denial or a different request code shows the message and closes the
     * screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_GALLERY_OPEN_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllSwappedCollectionList()
        } else {
            ViewControll.showMessage(this, getString(R.string.please_allow_all_required_permission_for_show_downloaded_collection))
            onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * Must cover the same API bands as requestStoragePermission: 33 and up, below 29, and 29 to
     * 32.
     */
    private fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13+ (API 33), check READ_MEDIA_IMAGES permission.
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 (API 29), check READ_EXTERNAL_STORAGE permission.
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // On API 29-32 no permission check is needed.
            return true
        }
    }

    private fun getAllSwappedCollectionList() {
        try {

            val downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString()
            // The folder is named after the app name string, so the path is Downloads/<app name>;
            // a missing folder leaves the list empty.
            val folder = File(downloadsDir, getString(R.string.app_name))
            if (folder.exists()) {
                // listFiles returns null when the path is not a readable directory, which skips
                // the adapter below. Sorting by lastModified descending puts the newest first, so
                // modification times 100, 300, 200 become 300, 200, 100.
                val files = folder.listFiles()?.sortedByDescending { it.lastModified() }

                if (files != null) {
                    val pagerAdapter = DownloadedCollectionAdapter(files.toMutableList()) { file ->

                        val intent = Intent(
                            this@ShowAllDownloadCollectionActivity,
                            ShareCollectionPhotoActivity::class.java
                        )
                        // The share screen receives the file as its absolute path string, not as a
                        // File object.
                        intent.putExtra(AppConstant.FILE_PATH, file.absolutePath)
                        startActivity(intent)

                        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                    }

                    binding.recyclerCollection.adapter = pagerAdapter
                }

            }
        } catch (e: Exception) {
            // Any failure, such as a security error while reading storage, is only logged and
            // leaves the list empty.
            e.printStackTrace()
        }
    }

}
