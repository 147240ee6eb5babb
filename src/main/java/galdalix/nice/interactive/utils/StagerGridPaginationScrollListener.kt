package galdalix.nice.interactive.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The staggered-grid form of PaginationScrollListener. Columns end at different heights, so the
 * highest last-visible position over all spans decides when the next page is asked for.
 */
abstract class StagerGridPaginationScrollListener(private val layoutManager: StaggeredGridLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition =
            layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION

        if (!isLoading() && !isLastPage()) {
            if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition + 1 >= totalItemCount) {
                loadMoreItems()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        onScrollStateChanged(newState)
    }

    /**
     * Hands the list's scroll state to subclasses; the default does nothing.
     */
    open fun onScrollStateChanged(state: Int) {}

    protected abstract fun loadMoreItems()

    abstract fun getTotalPageCount(): Int

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean
}
