/*
 * Shows a search screen where the user types a query and sees the matching themes in a list,
 * fetching a fresh CSRF token before each search. Control starts from either the keyboard's search
 * action or a swipe-to-refresh gesture and goes into refershTokenAPI. Its success callback passes
 * the token's name and hash to getSearchData, which posts the query and fills the list.
 * onCreateView sets the binding and the activity reference, and every later step reads them
 * through these fields.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.SearchPhotoAdapter
import galdalix.nice.interactive.databinding.FragmentSearchPhotoBinding
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import java.util.HashMap
import okhttp3.RequestBody

class SearchPhotoFragment : Fragment(), View.OnClickListener {
    var activityContext: Activity? = null
    /**
     * Stays null until the first non-empty result arrives, so earlier clearRecyclerview calls do
     * nothing because of the safe call.
     */
    var searchPhotoAdapter: SearchPhotoAdapter? = null
    var searchPhotoBinding: FragmentSearchPhotoBinding? = null

    companion object{
        fun newInstance() = SearchPhotoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passing false for attachToParent leaves it to the fragment manager to add the returned
        // root to the container.
        searchPhotoBinding = FragmentSearchPhotoBinding.inflate(inflater, container, false)

        activityContext = activity
        return searchPhotoBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView(){
        // A swipe reruns the current query without the Loader dialog, because the swipe spinner
        // already shows progress.
        searchPhotoBinding?.swipeRefreshLayout?.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                refershTokenAPI(false)
            }

        })
        searchPhotoBinding?.etSearch?.isCursorVisible = true

        // Clearing the text fires onTextChanged, which then removes the cross drawable.
        searchPhotoBinding?.etSearch?.onRightDrawableClicked{
            it.text.clear()
        }
        searchPhotoListener()
    }

    private fun searchPhotoListener(){
        searchPhotoBinding?.etSearch?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only non-blank queries start a search. The listener returns true for every action,
            // so the IME action is always consumed, even when nothing is searched.
            if (searchPhotoBinding?.etSearch?.text?.trim()?.length!! > 0) {
                refershTokenAPI(true)
                ViewControll.hideKeyBoard(activityContext!!)
            }
        }
            return@OnEditorActionListener true
        })

        searchPhotoBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The cross appears only when the trimmed text has characters, so text such as "
                // " shows just the search icon.
                if (searchPhotoBinding?.etSearch?.text?.trim()?.length!! > 0) {
                    searchPhotoBinding?.etSearch?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resize_search_icon, 0, R.drawable.ic_cross_gray, 0)
                } else {
                    searchPhotoBinding?.etSearch?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resize_search_icon, 0, 0, 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * A touch counts as a tap on the right drawable when its x is at least width minus
     * totalPaddingRight, which covers the drawable plus its padding. For example, with width 400
     * and totalPaddingRight 60, any x from 340 onward counts. Every event in that zone is consumed
     * so the EditText ignores it, but the callback runs only on ACTION_UP.
     */
    fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }

    private fun refershTokenAPI(isLoaderShow:Boolean){
        if (isLoaderShow)
            activityContext?.let { Loader.show(it) }
        // The query is captured before the token request, so the search uses the text as it was
        // when the request began.
        val txtSearch = searchPhotoBinding?.etSearch?.text?.trim()
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback{
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                // An empty query can reach this point from a swipe refresh. In that case the list
                // is cleared and a message is shown instead of calling the search API.
                if (txtSearch != null && txtSearch.isEmpty()) {
                    searchPhotoBinding?.swipeRefreshLayout?.isRefreshing = false
                    searchPhotoAdapter?.clearRecyclerview()
                    ViewControll.showMessage(activityContext!!, getString(R.string.no_data_found))
                    return
                }
                // The token's name becomes a body key with the hash as its value, and
                // getSearchData also sends the hash as a cookie.
                getSearchData(txtSearch.toString(), getModelClass.csrfName!!, getModelClass.csrfHash!!)
            }

            override fun onFailure() {
                searchPhotoBinding?.swipeRefreshLayout?.isRefreshing = false
                Loader.hide(activity)
            }

        })
    }

    fun getSearchData(txtSearch: String, csrfName:String, fwCfrsToken:String) {
        val requestBodyHashmap = HashMap<String, RequestBody>()
        // The user id comes from PrefManager and defaults to an empty string when none is stored.
        requestBodyHashmap[APIConstant.Parameter.WIX_USER_ID] = ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
        requestBodyHashmap[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
        requestBodyHashmap[APIConstant.Parameter.QUERY] = ViewControll.convertStringToRequestBody(txtSearch)!!
        // The same hash goes into the cookie and the body, so the two values always match for one
        // request.
        val cookies = "fw_csrf_cookie=$fwCfrsToken"

        APIManager.serachDataAPI(
            cookies,
            requestBodyHashmap,
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    Loader.hide(activityContext!!)
                    val model = modelclass as NewHomeDataModel
                    searchPhotoBinding?.swipeRefreshLayout?.isRefreshing = false
                    // An empty theme list clears any earlier results and shows the no-data message
                    // instead of building an adapter.
                    if (model.allThemes?.size == 0) {
                        searchPhotoAdapter?.clearRecyclerview()
                        ViewControll.showMessage(activityContext!!, getString(R.string.no_data_found))
                        return null
                    }


                    // A new adapter replaces the old one on every result, so the list shows only
                    // the latest search.
                    searchPhotoAdapter = if (activityContext != null) SearchPhotoAdapter(activityContext!!, model.allThemes!!) else null
                    searchPhotoBinding?.recyclerviewCategoryAllData?.setAdapter(searchPhotoAdapter)

                    return null

                }

                // A failed search hides both the swipe spinner and the Loader and shows the same
                // message as an empty result.
                override fun onFailure() {
                    searchPhotoBinding?.swipeRefreshLayout?.isRefreshing = false
                    ViewControll.showMessage(activityContext!!, getString(R.string.no_data_found))
                    Loader.hide(activityContext!!)
                }
            })
    }

    override fun onClick(clickView: View) {
        when (clickView.id) {
            // Going back pops the activity's fragment back stack, which removes this screen if it
            // was added with addToBackStack.
            R.id.img_back -> (activityContext!! as FragmentActivity).supportFragmentManager.popBackStack()
        }
    }
}
