/*
 * Renders one card per filter section, showing its title, its theme count and a nested list of the
 * section's items. Clicks in the nested list are sent back to the caller as the section's adapter
 * position plus the tapped item's position. The "try now" button picks a screen by the section's
 * data_type. Static sections open AllCategoryThemesActivity with plain extras. Any other type
 * sends the whole section object to UpcomingFestivalThemesActivity, with a summary of every
 * section attached that the adapter fills in on each bind.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.Category.UpcomingFestivalThemesActivity
import galdalix.nice.interactive.databinding.LayoutFaceSwapTabItemBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel

class FaceSwapFilterByTabSectionAdapter(
    context: Activity,
    _faceSwapDataList: ArrayList<FaceSwapFilterByDataModel.Data>,
    private val onFaceSwapItemClick: (tabPosition: Int, itemPosition: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity = context
    private var faceSwapDataList = _faceSwapDataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated through data binding and then cast, so R.layout.layout_face_swap_tab_item must
        // generate LayoutFaceSwapTabItemBinding, or the cast fails.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_face_swap_tab_item, parent, false
        )
        return RecyclerViewViewHolder(binding as LayoutFaceSwapTabItemBinding, activity)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = faceSwapDataList[position]
        (holder as RecyclerViewViewHolder).bindItem(onFaceSwapItemClick, data,position)
        // Assigned after bindItem, which is fine because themesForList is only read later, when
        // the button is clicked.
        holder.themesForList = getThemesForList()
    }

    /**
     * Builds one ThemesFor per section, in list order, turning the count into a string. It is
     * rebuilt from the whole list on every bind, so an empty list gives an empty summary.
     */
    private fun getThemesForList(): java.util.ArrayList<FaceSwapFilterByDataModel.Data.ThemesFor> {
        val result = arrayListOf<FaceSwapFilterByDataModel.Data.ThemesFor>()
        faceSwapDataList.forEach {
            result.add(
                FaceSwapFilterByDataModel.Data.ThemesFor(
                    it.title,
                    it.themescount.toString(),
                    it.pageCounts,
                )
            )
        }
        return result

    }

    override fun getItemCount(): Int {
        return faceSwapDataList.size
    }

    fun getAllItemList(): ArrayList<FaceSwapFilterByDataModel.Data> {
        return faceSwapDataList
    }

    /**
     * The ID equals the position, so it follows the row's place in the list, not its content.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder made for one
     * position at a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(var binding: LayoutFaceSwapTabItemBinding, var activity: Activity) :
        RecyclerView.ViewHolder(binding.root) {
       /**
        * Summary of all sections, supplied by the adapter after binding. It stays empty until the
        * first bind finishes.
        */
       var themesForList=arrayListOf<FaceSwapFilterByDataModel.Data.ThemesFor>()

         fun bindItem(
            onFaceSwapItemClick: (tabPosition: Int, itemPosition: Int) -> Unit,
            sectionItemData: FaceSwapFilterByDataModel.Data,tabPosition: Int
        ) {
            val holder=this
            binding.txtCatName.text = sectionItemData.title
            binding.txtThemeCount.text = "${sectionItemData.themescount}"


            // Initialize and set adapter to inner recycler
            var sectionItemAdapter = FaceSwapFilterBySectionItemAdapter(
                activity, sectionItemData.items,
                object : FaceSwapFilterBySectionItemAdapter.itemClickListener {

                    override fun itemClick(itemPosition: Int) {
                        // tabPosition is the adapter position captured when this card was bound.
                        onFaceSwapItemClick(tabPosition,itemPosition)
                    }

                })

            binding.btnTryNow.setOnClickListener {

                // Any data_type not equal to AppConstant.STATIC takes the dynamic path.
                if (sectionItemData.data_type.equals(AppConstant.STATIC))
                    holder.handleStaticCategoryClick(sectionItemData)
                else
                    handleDynamicCategoryClick(sectionItemData)

            }


            binding.recyclerView.adapter = sectionItemAdapter
            binding.executePendingBindings()
        }
        private fun handleStaticCategoryClick(sectionItemData: FaceSwapFilterByDataModel.Data) {
            val intent = Intent(activity, AllCategoryThemesActivity::class.java)
            // IS_FROM carries the section's ctype, and CATEGORY_NAME is fixed to ALL for static
            // sections.
            intent.putExtra(AppConstant.IS_FROM, sectionItemData.ctype)
            intent.putExtra(AppConstant.THEMES_FOR, sectionItemData.title)
            intent.putExtra(AppConstant.CATEGORY_NAME, AppConstant.ALL)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
        }

        private fun handleDynamicCategoryClick(sectionItemData: FaceSwapFilterByDataModel.Data) {
            // Attaches the summary to the section object itself before it is put in the intent, so
            // the summary travels inside INTENT_DATA.
            sectionItemData.themesForList = themesForList
            val intent = Intent(activity, UpcomingFestivalThemesActivity::class.java)

            intent.putExtra(AppConstant.THEMES_FOR, sectionItemData.title)
            intent.putExtra(AppConstant.INTENT_DATA, sectionItemData)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)

        }

    }







}
