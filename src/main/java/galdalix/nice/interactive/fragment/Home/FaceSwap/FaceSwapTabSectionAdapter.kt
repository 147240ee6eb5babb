/*
 * Shows a list of face swap categories, each row with its name, theme count, a nested list of
 * images and a Try Now button. The adapter keeps the category list passed in by the caller. It
 * appends to that list through add or addAll, reporting one insertion per item. Binding a row
 * builds a FaceSwapSectionItemAdapter for that row's images. It wraps that adapter's item clicks
 * so the outer callback gets both the row position and the image position. Try Now opens
 * AllCategoryThemesActivity with the row's type and name.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.databinding.LayoutFaceSwapTabItemBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataModel

class FaceSwapTabSectionAdapter(
    context: Activity,
    _faceSwapDataList: ArrayList<FaceSwapDataModel.HomeCategory>,
    private val onFaceSwapItemClick: (itemPosition: Int, sectionItemPosition: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var faceSwapDataList = ArrayList<FaceSwapDataModel.HomeCategory>()
    private var activity = context

    init {
        // Keeps the caller's list instance rather than a copy, so add changes the caller's list
        // and getAllItemList returns that same instance.
        faceSwapDataList = _faceSwapDataList
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_face_swap_tab_item,
                parent,
                false
            )
        binding = binding as LayoutFaceSwapTabItemBinding
        return RecyclerViewViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items: FaceSwapDataModel.HomeCategory = faceSwapDataList[position]
        (holder as RecyclerViewViewHolder).bindItem(onFaceSwapItemClick, items, position)
    }

    fun addAll(categoryList: Any) {
        // The unchecked cast throws ClassCastException when the argument is not an ArrayList; an
        // empty list adds nothing and sends no notification.
        for (result in categoryList as ArrayList<FaceSwapDataModel.HomeCategory>) {
            add(result)
        }
    }

    fun add(categoryItem: FaceSwapDataModel.HomeCategory) {
        faceSwapDataList.add(categoryItem)
        // The new item is always at the last index: if the list has 4 items after adding, index 3
        // is reported as inserted.
        notifyItemInserted(faceSwapDataList.size - 1)
    }

    fun getAllItemList(): ArrayList<FaceSwapDataModel.HomeCategory> {
        return faceSwapDataList
    }

    override fun getItemCount(): Int {
        return faceSwapDataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder created for row 2 is only reused for row
        // 2.
        return position
    }

    class RecyclerViewViewHolder(
        var binding: LayoutFaceSwapTabItemBinding,
        var activity: Activity
    ) :
        RecyclerView.ViewHolder(binding!!.root) {

        fun bindItem(
            onFaceSwapItemClick: (itemPosition: Int, sectionItemPosition: Int) -> Unit,
            sectionItemData: FaceSwapDataModel.HomeCategory,
            tabPosition: Int
        ) {
            binding!!.txtCatName.text = sectionItemData.cname
            binding!!.txtThemeCount.text = sectionItemData.home_count

            val adapter = FaceSwapSectionItemAdapter(
                activity,
                sectionItemData.concatenatedImageList,
                object : FaceSwapSectionItemAdapter.itemClickListener {
                    override fun itemClick(itemPosition: Int) {
                        // Row index comes first and image index second, matching the parameter
                        // order of the constructor's callback.
                        onFaceSwapItemClick(tabPosition, itemPosition)
                    }
                })
            binding!!.btnTryNow.setOnClickListener {
                val intent = Intent(activity, AllCategoryThemesActivity::class.java)
                intent.putExtra(AppConstant.IS_FROM, sectionItemData.ctype);
                intent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL);
                intent.putExtra(AppConstant.CATEGORY_NAME, sectionItemData.cname);
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
            }
            binding!!.recyclerView.adapter = adapter
            // Applies the new texts and adapter at once instead of on the next frame, so the row
            // is not drawn with values from an earlier bind.
            binding!!.executePendingBindings()
        }
    }
}
