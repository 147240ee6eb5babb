/*
 * Supplies a ViewPager2 with one page per entry in the permission list. Each page is a
 * PermissionFragment built from that entry, so the page count always equals the list size.
 */
package galdalix.nice.interactive.activity.permissions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import galdalix.nice.interactive.fragment.permission.PermissionFragment

class PermissionPagerAdapter(activity: PermissionsActivity, private val permissionsList: List<String>) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = permissionsList.size

    override fun createFragment(position: Int): Fragment {
        val permissionType = permissionsList[position]
        return PermissionFragment.newInstance(permissionType)
    }
}
