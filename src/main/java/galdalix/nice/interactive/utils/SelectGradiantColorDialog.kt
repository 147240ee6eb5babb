package galdalix.nice.interactive.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.SelectGradiantBackgroundAdapter
import galdalix.nice.interactive.app.MyAPP
import galdalix.nice.interactive.databinding.DialogSelectGradiantBgBinding

/**
 * Bottom sheet listing background choices for a photo without its background: gradients made
 * from the app's plain colours, plus white and black. A gradient is handed back as a drawable, a
 * single colour as its colour value; the sheet then closes.
 */
class SelectGradiantColorDialog(
    private val activityContext: Context,
    private val listener: selectGradiantBgListener
) : BottomSheetDialogFragment() {

    private lateinit var gradiantBgBinding: DialogSelectGradiantBgBinding

    // For the framework's restore only (see onCreate).
    constructor() : this(MyAPP.appContext!!, object : selectGradiantBgListener {
        override fun selectBackground(gradientDrawable: Drawable) {}
        override fun selectSingleBackgroundColor(color: Int) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        gradiantBgBinding = DialogSelectGradiantBgBinding.inflate(inflater, container, false)
        gradiantBgBinding.recyclerGradiantColor.layoutManager = GridLayoutManager(activityContext, 3)
        gradiantBgBinding.recyclerGradiantColor.adapter = SelectGradiantBackgroundAdapter(
            activityContext as Activity,
            getBackgroundList(),
            object : SelectGradiantBackgroundAdapter.BackgroundSelectListner {
                override fun backgroundSelect(itemData: Drawable?) {
                    if (itemData is ColorDrawable) listener.selectSingleBackgroundColor(itemData.color)
                    else if (itemData != null) listener.selectBackground(itemData)
                    dismiss()
                }
            })
        return gradiantBgBinding.root
    }

    /**
     * Each plain colour runs into the next one (the last into the first), then the app's own
     * three-colour gradient, white and black.
     */
    private fun getBackgroundList(): ArrayList<Drawable> {
        val colors = intArrayOf(
            R.color.plain_color_1, R.color.plain_color_2, R.color.plain_color_3,
            R.color.plain_color_4, R.color.plain_color_5, R.color.plain_color_6,
            R.color.plain_color_7
        ).map { activityContext.getColor(it) }
        val list = ArrayList<Drawable>()
        for (i in colors.indices) {
            list.add(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(colors[i], colors[(i + 1) % colors.size])
                )
            )
        }
        list.add(
            GradientDrawable(
                GradientDrawable.Orientation.TL_BR, intArrayOf(
                    activityContext.getColor(R.color.gradiant1),
                    activityContext.getColor(R.color.gradiant2),
                    activityContext.getColor(R.color.gradiant3)
                )
            )
        )
        list.add(ColorDrawable(activityContext.getColor(R.color.white)))
        list.add(ColorDrawable(activityContext.getColor(R.color.black)))
        return list
    }

    interface selectGradiantBgListener {
        fun selectBackground(gradientDrawable: Drawable)
        fun selectSingleBackgroundColor(color: Int)
    }
}
