/*
 * Lets the user pick a photo from a grid of recently used images and the device gallery, or take
 * one with the camera, then crops it with UCrop and returns the cropped URI to the caller.
 * onCreate checks storage permission; once it is granted, setupRecyclerView creates the gallery
 * adapter, asks the view model to load images and starts observing it. Each recentImages emission
 * rebuilds the sectioned grid through concatAdapter. Every selection path ends in startUCropImage,
 * and the crop result handler closes the activity with the result.
 */
package galdalix.nice.interactive.activity.FaceSwap.SelectFace

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ActivityPhotoPickerBinding
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.uploadFaces.MediaPickerHelper
import galdalix.nice.interactive.viewmodel.uploadFaces.PhotoPickerViewModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoPickerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoPickerBinding
    private lateinit var mediaPickerHelper: MediaPickerHelper
    private lateinit var viewModel: PhotoPickerViewModel
    private lateinit var recentPhotoAdapter: RecentImagesAdapter
    private lateinit var galleryPhotoAdapter: GalleryPhotoPickerAdapter

    companion object {
        /**
         * Request codes tell onRequestPermissionsResult which permission a result belongs to.
         */
        private const val REQUEST_GALLERY_OPEN_PERMISSION = 1005
        private const val REQUEST_CAMERA_OPEN_PERMISSION = 1006
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts. A
     * cancelled crop or a result with no data does nothing, and the picker stays open. The URI
     * goes into the extra as a string through a template, so a null output becomes the text
     * "null".
     */
    val uCropActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.data != null && result.resultCode == RESULT_OK) {
                val resultUri = UCrop.getOutput(result.data!!)
                val replyIntent = Intent()

                replyIntent.putExtra("CROPPED_IMAGE_URI", "$resultUri")
                setResult(RESULT_OK, replyIntent)
                finish()

            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[PhotoPickerViewModel::class.java]

        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.choose_photo)

        // On API 29–32 hasStoragePermission returns true without a check, so the grid is set up
        // directly.
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            setupRecyclerView()
        }

        // The callback handles a non-null result by recording it as recent and sending it straight
        // to cropping. The camera path reaches this helper only after the camera permission result
        // arrives, which is later than this assignment.
        mediaPickerHelper = MediaPickerHelper(
            activity = this,
            activityResultRegistry = activityResultRegistry,
            fileName = null,
            shouldProcessImage = false,
        ) { uris ->

            uris?.let {

                viewModel.updateRecentImages(this, uris)
                startUCropImage(uris)
            }
        }

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


    }

    /**
     * API 33 and up checks READ_MEDIA_IMAGES, below 29 checks READ_EXTERNAL_STORAGE, and 29
     * through 32 counts as granted.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                REQUEST_GALLERY_OPEN_PERMISSION
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_GALLERY_OPEN_PERMISSION
            )
        } else {
            setupRecyclerView()
        }
    }

    private fun requestCameraPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            REQUEST_CAMERA_OPEN_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked because each request asks for a single
        // permission.
        if (requestCode == REQUEST_GALLERY_OPEN_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupRecyclerView()
        } else if (requestCode == REQUEST_CAMERA_OPEN_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mediaPickerHelper.openCamera()
        } else {
            // Any denial, an empty result from a dismissed dialog, or an unknown request code
            // shows the message and leaves the picker.
            ViewControll.showMessage(
                this,
                getString(R.string.please_allow_all_required_permission)
            )
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupRecyclerView() {


        // Starts empty and is filled later by the galleryImages observer through submitList. It
        // must exist before observeViewModel runs, because both observers use it.
        galleryPhotoAdapter = GalleryPhotoPickerAdapter(
            images = arrayListOf(),
            onGalleryClick = { openGallery() },
            onCameraClick = { openCamera() },
            onImageSelected = { uri -> onImageSelected(uri) }
        )

        viewModel.loadGalleryImages(contentResolver)
        viewModel.getRecentImages(this)

        observeViewModel()
    }

    private fun observeViewModel() {
        // Every emission builds a new RecentImagesAdapter and rebuilds the whole ConcatAdapter.
        // The gallery adapter is reused, so pages it has already loaded are kept.
        viewModel.recentImages.observe(this) { recentImages ->

            recentPhotoAdapter =
                RecentImagesAdapter(recentImages) { uri -> onRecentImageSelected(uri) }
            concatAdapter()
        }

        viewModel.galleryImages.observe(this) { galleryImages ->
            galleryPhotoAdapter.submitList(galleryImages.toMutableList())
        }
    }

    private fun concatAdapter() {
        val headingAdapterRecentUse = SectionHeaderAdapter(getString(R.string.recently_used))
        val headingAdapterCameraRoll = SectionHeaderAdapter(getString(R.string.camera_roll))

        val concatAdapter = ConcatAdapter(buildList {
            // The "Recently Used" header and its items are left out entirely when there are no
            // recent images.
            val recentUsedPhotoAdapterCount = recentPhotoAdapter.itemCount
            if (recentUsedPhotoAdapterCount > 0) {
                add(headingAdapterRecentUse)
                add(recentPhotoAdapter)
            }

            add(headingAdapterCameraRoll)
            add(galleryPhotoAdapter)

        })
        // Scroll state is taken from the old layout manager before the swap and restored into the
        // new one, so a rebuild keeps the scroll position. On the first call there is no layout
        // manager, so the saved state is null.
        val scrollState = binding.recyclerGallery.layoutManager?.onSaveInstanceState()
        binding.recyclerGallery.adapter=concatAdapter


        val gridLayoutManager = GridLayoutManager(this, 4)
        // Worked example: with 3 recent images, the recent header is at 0, the images at 1–3 and
        // the camera header at 4, so positions 0 and 4 span all 4 columns. With no recent images,
        // cameraHeaderPosition is 0. Each call reads the current recentPhotoAdapter property.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val recentPhotoItemCount = recentPhotoAdapter.itemCount

                // The "Recently Used" header is only shown when there are recent images
                val recentHeaderCount = if (recentPhotoItemCount > 0) 1 else 0

                // Position of "Camera Roll" header
                val cameraHeaderPosition = recentHeaderCount + recentPhotoItemCount

                // Headers take the full row, images one cell
                return if (position < recentHeaderCount || position == cameraHeaderPosition) 4 else 1

            }
        }

        binding.recyclerGallery.layoutManager = gridLayoutManager
        gridLayoutManager.onRestoreInstanceState(scrollState)

        // concatAdapter runs on every recent-images emission. Clearing first stops listeners from
        // piling up, where each one would start its own page load.
        binding.recyclerGallery.clearOnScrollListeners()
        binding.recyclerGallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // With 100 items, the next page is requested once the last visible position
                // reaches 94. The isLoading flag in the view model gates repeat requests, and the
                // load runs on the IO dispatcher.
                val totalItemCount = (recyclerView.layoutManager as GridLayoutManager).itemCount
                val lastVisibleItem =
                    (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                // Load the next page when close to the end of the list
                if (!viewModel.isLoading && lastVisibleItem >= totalItemCount - 6) {

                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.loadGalleryImages(contentResolver, isLoadMore = true)
                        }




                }
            }
        })
    }


    internal fun openGallery() {
        mediaPickerHelper.openGallery()
    }

    internal fun openCamera() {
        requestCameraPermission()
    }

    /**
     * Gallery picks are recorded as recent before cropping. Picks from the recent list skip this
     * step and go straight to the crop.
     */
    internal fun onImageSelected(uri: Uri) {
        viewModel.updateRecentImages(this, uri)
        startUCropImage(uri)
    }

    internal fun onRecentImageSelected(uri: Uri) {
        startUCropImage(uri)
    }

    private fun startUCropImage(sourceUri: Uri) {


        try {
            // A random UUID gives each crop its own file in cacheDir, so an earlier crop output is
            // not overwritten. If building or launching the crop intent throws, the stack trace is
            // printed and the picker stays open.
            val imageFileName = "croppedImage_${UUID.randomUUID()}.jpg"

            val destinationUri = Uri.fromFile(File(cacheDir, imageFileName))


            val uCrop = UCrop.of(sourceUri, destinationUri)
            val intent = uCrop.getIntent(this)
            uCropActivityResult.launch(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
