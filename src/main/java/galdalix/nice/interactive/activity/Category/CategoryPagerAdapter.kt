/*
 * Supplies a ViewPager2 with one LoadCategoryDataFragment page per category, each built from that
 * category and the shared themesFor string.
 */
package galdalix.nice.interactive.activity.Category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import galdalix.nice.interactive.fragment.Category.LoadCategoryDataFragment
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel

class CategoryPagerAdapter(fragmentActivity: FragmentActivity, private val categoryList: List<HomeCategoryModel.Categories>, private val themesFor: String) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragmentMap = mutableMapOf<Int, LoadCategoryDataFragment>()

    override fun getItemCount(): Int = categoryList.size

    /**
     * ViewPager2 requests only positions below getItemCount, so the index stays in range; three
     * categories give pages 0 to 2.
     */
    override fun createFragment(position: Int): Fragment {
        return LoadCategoryDataFragment.newInstance(categoryList[position], themesFor)
    }
}
