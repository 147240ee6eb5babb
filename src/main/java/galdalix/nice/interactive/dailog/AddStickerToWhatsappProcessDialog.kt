package galdalix.nice.interactive.dailog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.WhatsappSticker.AddStickerToWhatsapp
import galdalix.nice.interactive.WhatsappSticker.StickerBook
import galdalix.nice.interactive.databinding.DialogAddStickerToWhatsappBinding
import java.io.File

/**
 * Sheet shown while the result picture is added to the app's WhatsApp sticker pack; it decodes
 * the file and hands the bitmap to AddStickerToWhatsapp, which asks WhatsApp to add the pack.
 */
class AddStickerToWhatsappProcessDialog(private val stickerFile: File) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogAddStickerToWhatsappBinding

    // For the framework's restore only (see onCreate).
    constructor() : this(File(""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddStickerToWhatsappBinding.inflate(inflater, container, false)
        binding.txtMsg.text = getString(R.string.exporting_theme)
        val lottieDrawable = LottieDrawable()
        lottieDrawable.composition = LottieCompositionFactory.fromRawResSync(
            requireActivity(),
            R.raw.face_swap_process_complete_animation
        ).value
        binding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.playAnimation()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bitmap = BitmapFactory.decodeFile(stickerFile.absolutePath)
        if (bitmap != null) {
            // The app's pack is made on first use (tray icon from the app icon), as the older splash did.
            if (StickerBook.getStickerPackById(getString(R.string.facewixsticker)) == null) {
                AddStickerToWhatsapp.createNewStickerPack(requireActivity(), getString(R.string.facewixsticker),
                    getString(R.string.publisher), AddStickerToWhatsapp.convertDrawbleToUri(requireActivity(), requireActivity().getDrawable(R.drawable.app_icon)!!)!!)
            }
            AddStickerToWhatsapp.addStickerToPack(requireActivity(), bitmap)
        }
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
