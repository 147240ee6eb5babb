/*
 * Shows a fixed two-row list: a header at position 0 and a related-themes item at position 1.
 * Neither row's content is filled here. Each holder posts its binding to a callback supplied by
 * the caller, which populates it after the bind returns. The adapter remembers the most recently
 * bound header and item bindings so that showRelatedItemData can reveal the nested related-themes
 * list without a notify call.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemDownloaodFaceswapHeaderSectionBinding
import galdalix.nice.interactive.databinding.ItemRelatedDataThemeBinding
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

/**
 * Both callbacks are invoked once per bind of their row type, so they can run again whenever a row
 * is rebound.
 */
class RelatedThemesDataAdapterNew internal constructor(
    context: Activity,
    themeDataList: List<CategoryThemesDataModel.Items>,
    private val headerViewShowCallBack: (ItemDownloaodFaceswapHeaderSectionBinding) -> Unit,
    private val itemViewShowCallBack: (ItemRelatedDataThemeBinding) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position 0 maps to TYPE_HEADER and position 1 to TYPE_ITEM. onCreateViewHolder rejects any
     * other type.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1

    private var activity: Activity? = null

    private var themeDataList: List<CategoryThemesDataModel.Items> = ArrayList()

    // Store references to the latest ViewHolders for direct access
    private var latestHeaderBinding: ItemDownloaodFaceswapHeaderSectionBinding? = null
    /**
     * Each field is null until a holder of that type has been bound, and is replaced on every
     * later bind.
     */
    private var latestItemBinding: ItemRelatedDataThemeBinding? = null

    /**
     * Copies the constructor arguments into the fields. activity is therefore non-null whenever
     * onBindViewHolder dereferences it.
     */
    init {
        this.activity = context
        this.themeDataList = themeDataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            RecyclerViewHeaderHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_downloaod_faceswap_header_section, parent, false
                )
            )
        } else if (viewType == TYPE_ITEM) {
            RecyclerViewViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_related_data_theme, parent, false
                )
            )
        } else {
            // Unreachable as long as getItemViewType returns only 0 or 1.
            throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecyclerViewHeaderHolder) {
            // Store reference to the latest header ViewHolder
            latestHeaderBinding = holder.binding
            holder.bindItem(headerViewShowCallBack)
        } else if (holder is RecyclerViewViewHolder) {
            // Store reference to the latest item ViewHolder
            latestItemBinding = holder.binding
            holder.bindItem(activity!!, themeDataList, itemViewShowCallBack)
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at 2 whatever themeDataList contains. The list's contents only reach
        // the screen through itemViewShowCallBack.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // Every position other than 1 is treated as the header, which in practice means position
        // 0.
        return if (position == 1) TYPE_ITEM else TYPE_HEADER
    }

    /**
     * Directly finds and executes on views without using notifyDataSetChanged() or notifyItemChanged()
     */
    fun showRelatedItemData() {
        // Use stored references instead of findViewById
        if (latestItemBinding != null) {
            // Use the stored binding reference
            latestItemBinding?.let { binding ->
                // Now we can use any view within the item layout directly
                val recyclerView = binding.recyclerRelatedThemeData // Using view binding

                // No need to call notifyItemChanged, just update the existing view
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    class RecyclerViewViewHolder(var binding: ItemRelatedDataThemeBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * The callback is posted to the root view, so it runs after this method and
         * executePendingBindings have finished. The caller therefore receives a binding that has
         * already been laid out.
         */
        fun bindItem(
            activity: Activity,
            themeDataList: List<CategoryThemesDataModel.Items>,
            itemViewShowCallBack: (ItemRelatedDataThemeBinding) -> Unit
        ) {
            this.binding.root.post {
                itemViewShowCallBack(binding)
            }
            this.binding.executePendingBindings()

        }
    }

    class RecyclerViewHeaderHolder(var binding: ItemDownloaodFaceswapHeaderSectionBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        /**
         * Same posting order as the item holder: pending bindings are executed first, then the
         * caller's header callback runs from the view's message queue.
         */
        fun bindItem( headerViewShowCallBack: (ItemDownloaodFaceswapHeaderSectionBinding) -> Unit) {
            this.binding.root.post {
                headerViewShowCallBack(binding)
            }
            this.binding.executePendingBindings()

        }
    }

    /**
     * Describes a click callback carrying a nullable item and its position.
     */
    interface itemClickListener {
        fun itemClick(itemData: CategoryThemesDataModel.Items?, position: Int)
    }
}
