/*
 * Shows a full-height bottom sheet that the user cannot dismiss, with a preview of an image file,
 * a timed progress bar and a rotating status message. onCreateView inflates the binding and calls
 * initView. initView loads the image with Coil and starts a coroutine that advances the progress
 * bar, switching to the main thread for each update. Once progress passes 10, the coroutine starts
 * a main-looper Runnable that fades txtMsg between three strings. onDestroyView cancels the
 * coroutine and clears the handler, so neither of them touches the binding after its view is gone.
 */
package galdalix.nice.interactive.dailog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogFaceSwapProcessingBinding
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoEnhancerProcessDialog(private val imageFile: File) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var faceSwapProcessingBinding: DialogFaceSwapProcessingBinding
    /**
     * Kept so onDestroyView can stop the progress loop.
     */
    private var progressJob: Job? = null
    /**
     * Shared with startTextCycle so that one removeCallbacksAndMessages call in onDestroyView
     * stops the text cycle.
     */
    private val textHandler = Handler(Looper.getMainLooper())

    // For the framework's restore only (see onCreate).
    constructor() : this(File(""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        faceSwapProcessingBinding = DialogFaceSwapProcessingBinding.inflate(inflater, container, false)
        initView()
        return faceSwapProcessingBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view only exists once the dialog is shown, so its styling is done
        // here.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal: View? = bottomSheetDialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetInternal?.background = ColorDrawable(Color.TRANSPARENT)
            if (bottomSheetInternal != null) {
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Together with STATE_EXPANDED, this keeps the sheet from settling at half height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // With both flags off, neither back nor a tap outside closes the sheet.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.layoutParams
            // Makes the sheet fill the screen height.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        progressJob?.cancel()
        progressJob = null
        textHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    private fun initView() {
        setSelectedThemeImage()
        // Runs after the image request is queued, so the preview can load while progress starts.
        startFaceSwapProcess()
    }

    private fun setSelectedThemeImage() {
        // requireActivity throws if the fragment is not attached; the catch keeps that from
        // crashing view creation.
        try {
            val loader = Coil.imageLoader(faceSwapProcessingBinding.imgThemeItem.context)
            val request = ImageRequest.Builder(requireActivity())
                .diskCachePolicy(CachePolicy.ENABLED)
                .data(imageFile)
                .target(faceSwapProcessingBinding.imgThemeItem)
                .placeholder(
                    ViewControll.setLoaderDrawble(requireActivity())
                )
                .crossfade(true).build()
            loader.enqueue(request)
        }catch (exeptoin : Exception){
            exeptoin.printStackTrace()
        }
    }

    private fun startFaceSwapProcess() {
        var isTextANimationStart = false
        // Progress goes 0 to 68 in steps of 2 every 500 ms (35 ticks, about 17.5 s), then 70 to
        // 100 in steps of 1 every 1000 ms (31 ticks, about 31 s).
        progressJob = CoroutineScope(Dispatchers.IO).launch {
            var progress = 0
            val step = 2
            var delayTime: Long = 500
            while (progress <= 100) {
                delayTime = if (progress < 70) {
                    500
                } else {
                    1000
                }
                // Each wait comes before its update, so the bar first shows 0 after 500 ms.
                delay(delayTime)

                // View properties may only be changed on the main thread.
                withContext(Dispatchers.Main) {
                    faceSwapProcessingBinding.faceSwapProgress.progress = progress
                    // The flag makes startTextCycle run once; the first value above 10 is 12, so
                    // the cycle starts at that tick.
                    if (!isTextANimationStart) {
                        if (progress >= 50) {
                            isTextANimationStart = true
                            startTextCycle()
                        } else if (progress > 10) {
                            isTextANimationStart = true
                            startTextCycle()
                        }
                    }
                }
                progress += if (progress < 70) {
                    step
                } else {
                    1
                }
            }
            withContext(Dispatchers.Main) {
                faceSwapProcessingBinding.faceSwapProgress.progress = 100
            }
        }
    }

    internal fun startTextCycle() {
        // getString needs an attached context.
        if (!isAdded) return
        val texts = listOf(getString(R.string.ai_generating), getString(R.string.please_wait_moment), getString(R.string.ai_master_peace_is_ready))
        val handler = textHandler
        // Starting at 1 makes the first swap show the second string; after the third string the
        // index wraps to 0, so the order is 1, 2, 0, 1 and so on.
        var currentIndex = 1

        val changeText = object : Runnable {
            override fun run() {
                val fadeOut = ObjectAnimator.ofFloat(faceSwapProcessingBinding.txtMsg, "alpha", 1f, 0f).apply {
                    duration = 500
                }

                fadeOut.start()
                // The text changes only when the fade-out ends, while txtMsg is invisible, and
                // then fades back in.
                fadeOut.doOnEnd {
                    faceSwapProcessingBinding.txtMsg.text = texts[currentIndex]

                    currentIndex++
                    if (currentIndex == texts.size) currentIndex = 0

                    val fadeIn = ObjectAnimator.ofFloat(faceSwapProcessingBinding.txtMsg, "alpha", 0f, 1f).apply {
                        duration = 500
                    }
                    fadeIn.start()
                }

                // The Runnable reposts itself every 2500 ms, which leaves room for the 500 ms
                // fade-out plus the 500 ms fade-in. The loop stops only when onDestroyView clears
                // the handler.
                handler.postDelayed(this, 2500)
            }
        }

        handler.post(changeText)
    }

}
