package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.adapter.HomeThemeCatNewAdapter
import galdalix.nice.interactive.databinding.FragmentFaceSwapHomeBinding
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

/**
 * A simple [Fragment] subclass.
 * Use the [FaceSwapHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FaceSwapHomeFragment : Fragment() {

    private var activityContext: Activity? = null
    private var faceSwapHomeBinding: FragmentFaceSwapHomeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        faceSwapHomeBinding = FragmentFaceSwapHomeBinding.inflate(inflater, container, false)
        activityContext = activity

        return faceSwapHomeBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnimationUtils.startCircularReveal(view, true)

        initView()
    }

    private fun initView()
    {
        // On first load only the shimmer is started, and the list's visibility is left unchanged.
        // A refresh also hides the list.
        faceSwapHomeBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()
        getHomeDataAPIList()

        /* Swipe refresh layout work */
        faceSwapHomeBinding?.swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{

            // The list is hidden and the shimmer shown until a response arrives. Both success and
            // failure end the refresh indicator.
            override fun onRefresh() {

                /* Hide recycler view and show the shimmer */
                faceSwapHomeBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.VISIBLE
                faceSwapHomeBinding?.recyclerviewFaceSwapAllData?.visibility = View.GONE
                faceSwapHomeBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()

                getHomeDataAPIList()
            }
        })
    }


    /**
     * @Method: getHomeDataAPIList
     *
     * @Description: This method calls the API to get home screen data
     *
     * @Params: NA
     */
    private fun getHomeDataAPIList()
    {
        APIManager.getHomeDataListAPI(Constants.ALL, object : APICaller.APICallBack{
            override fun <T> onSuccess(modelclass: T): Class<T>? {

                Loader.hide(activityContext!!)

                // The refresh indicator and shimmer are stopped, and the list is shown, before the
                // new data is bound.
                faceSwapHomeBinding?.swipeRefreshLayout?.isRefreshing = false
                faceSwapHomeBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                faceSwapHomeBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                faceSwapHomeBinding?.recyclerviewFaceSwapAllData?.visibility = View.VISIBLE

                // This cast assumes getHomeDataListAPI delivers a NewHomeDataModel. Any other type
                // throws ClassCastException.
                val newHomeDataClass = modelclass as NewHomeDataModel

                /* Save the response and then use it */
                PrefManager.saveHomeColletionData(newHomeDataClass)

                /* Create the home collection list */
                createHomeCollectionList(newHomeDataClass = newHomeDataClass)
                return null
            }

            // On failure the shimmer keeps running and the list stays hidden until a later refresh
            // succeeds.
            override fun onFailure() {
                ViewControll.showMessage(activityContext!!, "Something went wrong, Please try again!")
                Loader.hide(activityContext!!)

                faceSwapHomeBinding?.swipeRefreshLayout?.isRefreshing = false
            }

        })
    }


    /**
     * @Method: createHomeCollectionList
     *
     * @Description: This method creates the home themes category list
     *
     * @Params:
     *  newHomeDataClass : The category list response
     */
    private fun createHomeCollectionList(newHomeDataClass: NewHomeDataModel){

        // The adapter is null when no activity is held, so the list is cleared. A null
        // homeCategories throws here.
        val homeCatAdapter : HomeThemeCatNewAdapter? = if (activityContext != null) HomeThemeCatNewAdapter(activityContext!!, newHomeDataClass.homeCategories!!) else null

        faceSwapHomeBinding?.recyclerviewFaceSwapAllData?.adapter = homeCatAdapter
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment FaceSwapHomeFragment.
         */
        fun newInstance() =
            FaceSwapHomeFragment()
    }
}
