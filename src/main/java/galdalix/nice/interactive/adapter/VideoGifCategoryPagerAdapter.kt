/*
 * Supplies one LoadGifVideoDataFragment per category to a ViewPager2. Each fragment gets its
 * category, the filter, the default category id, the category name and the pager itself.
 */
package galdalix.nice.interactive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import galdalix.nice.interactive.fragment.LoadGifVideoDataFragment
import galdalix.nice.interactive.model.HomeCategoryModel

class VideoGifCategoryPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val   allCategoryDataList: ArrayList<HomeCategoryModel.Categories?>,
    private val filterBy: String,
    private val defaultCatId: Int?,
    private val viewPager: ViewPager2
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = allCategoryDataList.size

    override fun createFragment(position: Int): Fragment {
        // defaultCatId and the category's name are unwrapped with !!, so a null in either throws
        // when that page is created.
        return  LoadGifVideoDataFragment.newInstance(allCategoryDataList[position],filterBy,defaultCatId!!,allCategoryDataList[position]?.name!!,viewPager)
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so each fragment is keyed by its index.
        return position.toLong()
    }
}
