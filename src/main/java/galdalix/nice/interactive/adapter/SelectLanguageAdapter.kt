/*
 * Lists languages with one highlighted row, keeping the selected position and the TextView that
 * shows the highlight in the companion object, which all instances and holders share. A tap clears
 * the stored view's highlight, highlights the tapped row, records its position, and 500 ms later
 * reports the LanguageLocale to the listener. Holders restyle themselves on bind and when their
 * text view attaches to the window. They drop the stored view when it detaches, so that reference
 * only points at a row on screen. Building an adapter resets the shared state.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.RawSelectLanguageBinding
import galdalix.nice.interactive.model.LanguageLocale

class SelectLanguageAdapter(
    context: Activity,
    private var localeList: ArrayList<LanguageLocale> = arrayListOf(), localeSelectListener:
    LocaleSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity: Activity? = null
    private var localeSelectListener: LocaleSelectListener? = null
    /**
     * Every position is its own view type, so a holder that is reattached is usually the same one
     * at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object{
        // Text view of the currently highlighted language while its row is on screen
        private var SELECT_LANGUAGE :TextView? = null
        // Position of the currently highlighted language
        private var selectedPosition = 0
    }
    init {
        activity = context
        this.localeSelectListener = localeSelectListener
        // Clears the highlight left by an earlier adapter, so position 0 is highlighted again.
        SELECT_LANGUAGE = null
        selectedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.raw_select_language, parent, false
            ),activity,this.localeSelectListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = localeList[position]
        (holder as RecyclerViewViewHolder).apply {
            item?.let { bindItem(it,position) }
        }
    }
    override fun getItemCount(): Int {
        return localeList.size
    }

    class RecyclerViewViewHolder(
        var binding: RawSelectLanguageBinding,
        activity: Activity?,
        var localeSelectListener: LocaleSelectListener?

    ) : RecyclerView.ViewHolder(binding.root) {
        var activity: Activity = activity!!

        init {
            // The text view is only kept while its row is in the window.
            binding.txtLanguageName.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A row can reattach without being rebound. For example, if row 2 is
                    // highlighted and scrolls off, the stored view is cleared; if row 5 is then
                    // tapped, nothing un-highlights row 2, so this restyles it plain when it comes
                    // back.
                    if (adapterPosition != RecyclerView.NO_POSITION) showSelection(adapterPosition)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // The identity check keeps a detaching unselected row from clearing the
                    // reference to the row that is really highlighted.
                    if (SELECT_LANGUAGE === binding.txtLanguageName) SELECT_LANGUAGE = null
                }
            })
        }

        /**
         * Besides choosing the colours, this records the view as the highlighted one when it holds
         * the selected position, so a later tap can un-highlight it.
         */
        private fun showSelection(position: Int) {
            if (position == selectedPosition) {
                SELECT_LANGUAGE = binding.txtLanguageName
                binding.txtLanguageName.setBackgroundResource(R.drawable.txtview_blue_background)
                binding.txtLanguageName.setTextColor(activity.getColor(R.color.facebook_color))
            } else {
                binding.txtLanguageName.setBackgroundResource(R.drawable.txtview_background)
                binding.txtLanguageName.setTextColor(activity.getColor(R.color.black))
            }
        }

        fun bindItem(itemData: LanguageLocale?,position:Int) {
            // The selected row (position 0 by default) is highlighted; other rows get the plain
            // colours.
            showSelection(position)

            binding.txtLanguageName.text = itemData?.languageName
            binding.llLanguageRaw.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                   // The stored view is null if the highlighted row is off screen; then only the
                   // tapped row changes here, and the other rows restyle when they are bound or
                   // reattached.
                   if (SELECT_LANGUAGE != null) {
                        SELECT_LANGUAGE!!.setBackgroundResource(R.drawable.txtview_background)
                        SELECT_LANGUAGE!!.setTextColor(activity.getColor(R.color.black))
                    }
                    SELECT_LANGUAGE = binding.txtLanguageName
                    // Uses the position captured when the row was bound.
                    selectedPosition = position
                    binding.txtLanguageName.setBackgroundResource(R.drawable.txtview_blue_background)
                    binding.txtLanguageName.setTextColor(activity.getColor(R.color.facebook_color))
                    // The report is delayed so the new highlight shows first; it is not cancelled,
                    // so every tap is reported.
                    val handler= Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (localeSelectListener!=null)
                            localeSelectListener!!.languageSelect(itemData)
                    },500)

                }
            })
            binding.executePendingBindings()
        }
    }

    interface LocaleSelectListener {
        fun languageSelect(selectLocale: LanguageLocale?)
    }

}
