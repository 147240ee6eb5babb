/*
 * Shows a vertical list of saved-collection sections, each drawn from one
 * FaceSwapFilterByDataModel.Data item, with a title, a theme count, a nested horizontal item list
 * and a button that opens a full list. onBindViewHolder hands each holder its item and position,
 * and bindItem wires the nested adapter so a click there reports both the section position and the
 * item position to onFaceSwapItemClick. The adapter keeps the list it was given rather than a
 * copy, so submitList and clearExistingList also change the caller's list, and getAllItemList
 * returns that same list.
 */
package galdalix.nice.interactive.fragment.Home.Profile.SaveCollection

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.Profile.SavedAllPostListActivity
import galdalix.nice.interactive.databinding.LayoutFaceSwapTabItemBinding
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy.FaceSwapFilterBySectionItemAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel

class SavedCollectionTabSectionAdapter(
    context: Activity,
    _faceSwapDataList: ArrayList<FaceSwapFilterByDataModel.Data>,
    private val onFaceSwapItemClick: (Int, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced in init by the constructor list itself, so this empty list is never used.
     */
    private var faceSwapDataList = arrayListOf<FaceSwapFilterByDataModel.Data>()
    private var activity: Activity = context

    init {
        faceSwapDataList = _faceSwapDataList
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(
                parent.context
            ), R.layout.layout_face_swap_tab_item, parent, false
        )
        // The cast holds because inflating layout_face_swap_tab_item yields its generated binding
        // class.
        val binding = view as LayoutFaceSwapTabItemBinding
        return RecyclerViewViewHolder(binding, activity)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemModel = faceSwapDataList[position]
        (holder as RecyclerViewViewHolder).bindItem(onFaceSwapItemClick, itemModel, position)

        // Rebuilt from the whole list on every bind and set after bindItem, which does not read
        // it.
        holder.themesForList = getThemesForList()
    }

    /**
     * Maps each section to a ThemesFor entry in list order; for example, a section with
     * themescount 7 gives album_count "7".
     */
    private fun getThemesForList():ArrayList<FaceSwapFilterByDataModel.Data.ThemesFor>{
        var dataList = ArrayList<FaceSwapFilterByDataModel.Data.ThemesFor>()
        faceSwapDataList.forEach{
            dataList.add(
                FaceSwapFilterByDataModel.Data.ThemesFor(
                    themes_for = it.title,
                    album_count = it.themescount.toString(),
                    page_count = it.pageCounts
                )
            )
        }
        return dataList
    }

    override fun getItemCount(): Int {
        return faceSwapDataList.size
    }

    // Appends new items to the end of the list
    fun submitList(newItems: ArrayList<FaceSwapFilterByDataModel.Data>) {
        // Taken before addAll so the inserted range starts at the old end; for example, 10 items
        // plus 5 new ones notifies positions 10 to 14.
        val previousSize = faceSwapDataList.size
        faceSwapDataList.addAll(newItems)
        //// Use notifyItemRangeInserted to only notify changes in the item range
        notifyItemRangeInserted(previousSize, newItems.size)
    }

    fun getAllItemList(): ArrayList<FaceSwapFilterByDataModel.Data> {
        return faceSwapDataList
    }

    fun clearExistingList() {
        faceSwapDataList.clear()
        // Every row is gone, so a full refresh is signalled instead of a range.
        notifyDataSetChanged()
    }

    /**
     * The ID is the position, so an item's ID changes when items before it are removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class RecyclerViewViewHolder(var binding: LayoutFaceSwapTabItemBinding, var activity: Activity) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Filled by the adapter on each bind with one entry per section in the whole list.
         */
        var themesForList = ArrayList<FaceSwapFilterByDataModel.Data.ThemesFor>()

        fun bindItem(
            onFaceSwapItemClick: (Int, Int) -> Unit,
            sectionItemData: FaceSwapFilterByDataModel.Data,
            tabPosition: Int
        ) {
            binding.txtCatName.text = sectionItemData.title
            binding.txtThemeCount.text = sectionItemData.themescount.toString()
            // A new nested adapter is built on every bind, and tabPosition is the position
            // captured at bind time.
            val sectionItemAdapter = FaceSwapFilterBySectionItemAdapter(activity, sectionItemData.items, object : FaceSwapFilterBySectionItemAdapter.itemClickListener{
                override fun itemClick(itemPosition: Int) {
                    onFaceSwapItemClick.invoke(tabPosition,itemPosition)
                }
            })
            binding.btnTryNow.setOnClickListener {
                // The match ignores case; every other tab_type, including null, takes the
                // saved-posts branch.
                if (sectionItemData.tab_type.equals("CategoryFeed", ignoreCase = true)) {
                    val returnIntent = Intent(activity, AllCategoryThemesActivity::class.java)
                    returnIntent.putExtra(AppConstant.IS_FROM, sectionItemData.ctype)
                    returnIntent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
                    returnIntent.putExtra(AppConstant.CATEGORY_NAME, sectionItemData.title)
                    activity.startActivity(returnIntent)
                    activity.overridePendingTransition(
                        R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                } else {
                    val returnIntent =
                        Intent(activity, SavedAllPostListActivity::class.java)
                   returnIntent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
                    // The whole section object is passed along, so the next screen receives its
                    // items as well as its title.
                    returnIntent.putExtra(AppConstant.INTENT_DATA, sectionItemData)
                    activity.startActivity(returnIntent)
                    activity.overridePendingTransition(
                        R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                }
            }
            binding.recyclerView.adapter = sectionItemAdapter
            binding.executePendingBindings()
        }
    }
}
