/*
 * Supplies one LoadCatDataFragment page per category to a ViewPager2, passing each page the
 * filter, data type, default category id and the pager itself. When dataType is empty, pages are
 * keyed by category id, so a page keeps its state if its category moves in the list; otherwise
 * pages are keyed by position.
 */
package galdalix.nice.interactive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import galdalix.nice.interactive.fragment.LoadCatDataFragment
import galdalix.nice.interactive.model.HomeCategoryModel

class CategoryPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val allCategoryDataList: ArrayList<HomeCategoryModel.Categories?>,
    private val filterBy: String,
    private val dataType: String,
    private val defaultCatId: Int?,
    private val viewPager: ViewPager2
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = allCategoryDataList.size

    override fun getItemId(position: Int): Long {
        return if (dataType.isEmpty()){
            // The !! throws if the entry or its id is null.
            allCategoryDataList[position]?.id!!.toLong()
        }else{
            position.toLong()
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        return if (dataType.isEmpty()){
            // Must match getItemId; e.g. with category ids 7 and 9, only 7 and 9 are accepted.
            allCategoryDataList.any { it?.id?.toLong() == itemId }
        }else{
            // Positional ids are valid from 0 to itemCount - 1.
            itemId in 0 until itemCount
        }
    }

    override fun createFragment(position: Int): Fragment = LoadCatDataFragment.newInstance(
            allCategoryDataList[position],
            filterBy,
            dataType,
            defaultCatId!!,
            viewPager
        )
}
