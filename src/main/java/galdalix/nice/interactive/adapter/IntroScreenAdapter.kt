/*
 * Supplies ViewPager pages from a list of IntroScreenModel, inflating row_slider_image for each
 * page and setting its image and title from the model at that position. The inflated page view
 * itself is the key object returned by instantiateItem, so isViewFromObject compares by identity
 * and destroyItem casts the key back to a View to remove it. itemView holds only the most recently
 * inflated page.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import galdalix.nice.interactive.R
import galdalix.nice.interactive.model.IntroScreenModel

class IntroScreenAdapter(activity: Activity, arrayList: List<IntroScreenModel>) : PagerAdapter() {

    private val activity: Activity
    private var itemView: View? = null
    private var arrayList: List<IntroScreenModel>
    private val layoutInflater: LayoutInflater

    init {
        this.arrayList = emptyList()
        this.activity = activity
        this.arrayList = arrayList
        this.layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return this.arrayList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // True only when the pager's view is the exact page returned from instantiateItem.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        itemView = layoutInflater.inflate(R.layout.row_slider_image, container, false)
        val layParent = itemView?.findViewById(R.id.rl_root) as RelativeLayout?
        val imgFirstPage = if (itemView != null)
            this.itemView!!.findViewById(R.id.img_first_page) as ImageView?
        else
            null
        val tvTitle = if (itemView != null)
            this.itemView!!.findViewById(R.id.tv_intro_title) as TextView?
        else
            null
        // Indexing the list directly throws if position is outside it.
        imgFirstPage?.setImageResource(this.arrayList[position].introImage)
        tvTitle?.setText(this.arrayList[position].introTitle)
        // The page must be attached to the container here, because the pager does not add the
        // returned object itself.
        container.addView(this.itemView)
        return this.itemView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
