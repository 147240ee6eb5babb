/*
 * Shows a non-cancellable bottom-sheet upload indicator, lets the face-swap photo activity run its
 * upload with this dialog in hand, and switches to a one-shot completion animation when
 * completeFaceUploadUIChange is called. The nullable binding, set in onCreateView, is what lets
 * that switch be skipped when no view exists yet.
 */
package galdalix.nice.interactive.dailog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.callUploadFaceAPI
import galdalix.nice.interactive.databinding.DialogUploadFaceProcessingBinding
import java.io.File

/**
 * Progress sheet shown while a face photo uploads; completeFaceUploadUIChange shows the "uploaded"
 * animation once the upload has answered.
 */
class UploadFaceProcessDialog : BottomSheetDialogFragment() {
    private var binding: DialogUploadFaceProcessingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, no upload holds this copy to close it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val uploadBinding = DialogUploadFaceProcessingBinding.inflate(inflater, container, false)
        binding = uploadBinding
        uploadBinding.txtMsg.text = getString(R.string.uploading)
        uploadBinding.faceSwapProgress.visibility = View.VISIBLE
        uploadBinding.lottieView.visibility = View.GONE
        isCancelable = false
        return uploadBinding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Suspends for as long as the activity's upload call does, passing it the photo file together
     * with this dialog instance.
     */
    suspend fun uploadFace(photoFile: File, activity: FaceSwapPhotoActivity) {
        activity.callUploadFaceAPI(photoFile, this)
    }

    fun completeFaceUploadUIChange() {
        // An early call, before onCreateView, does nothing rather than failing on a missing view.
        val uploadBinding = binding ?: return
        uploadBinding.faceSwapProgress.visibility = View.GONE
        uploadBinding.lottieView.visibility = View.VISIBLE
        val lottieDrawable = LottieDrawable()
        lottieDrawable.composition = LottieCompositionFactory.fromRawResSync(
            requireActivity(),
            R.raw.upload_face_complete_animation
        ).value
        // Plays once with no listener attached, so the finished animation stays on screen and the
        // sheet remains until something dismisses it.
        lottieDrawable.repeatCount = 0
        uploadBinding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.playAnimation()
    }
}
