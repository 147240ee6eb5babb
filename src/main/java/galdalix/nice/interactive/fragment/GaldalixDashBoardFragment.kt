/*
 * Shows the dashboard categories in a RecyclerView, taken from the model cached in PrefManager
 * when one exists and otherwise fetched through APIManager. Both paths end in setDashBoardAdapter,
 * which passes this fragment to HomeDashBoardAdapter as its click listener. An item click arrives
 * in BlackAndWhiteClick, which requests an interstitial ad and opens BlackAndWhiteToColorFragment
 * when the permission check allows.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.adapter.HomeDashBoardAdapter
import galdalix.nice.interactive.admob.AdmobIntrestrialAd
import galdalix.nice.interactive.databinding.FragmentGaldalixDashBoardBinding
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

class GaldalixDashBoardFragment : Fragment(), HomeDashBoardAdapter.itemClickListener {

    private var activityContext:Activity? = null
    private var galdalixDashBoardBinding: FragmentGaldalixDashBoardBinding? = null

    companion object {
        fun newInstance() : GaldalixDashBoardFragment {
            return GaldalixDashBoardFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        galdalixDashBoardBinding = FragmentGaldalixDashBoardBinding.inflate(inflater, container, false)
        activityContext = activity
        return galdalixDashBoardBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView() {
        // A cached model skips the first network call; the blocking loader appears only when
        // nothing is cached.
        if (PrefManager.getDashBoardDataModel != null) {
            PrefManager.getDashBoardDataModel?.let { setDashBoardAdapter(it)}
        } else {
            getDashBoardDataList(true)
        }
        galdalixDashBoardBinding?.swipeRefreshLayout?.setOnRefreshListener {
            // The swipe layout shows its own refresh indicator, so refreshes skip the blocking
            // loader.
            getDashBoardDataList(isLoaderShow = false)
        }
    }
    private fun getDashBoardDataList(isLoaderShow: Boolean) {
        if (isLoaderShow) {
            Loader.show(activityContext!!)
        }
        APIManager.getHomeDashBoardListAPI(object : APICaller.APICallBack{
            // The loader is hidden on every success, even on refreshes where it was never shown;
            // the result is cast to DashBoardDataModel.
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                galdalixDashBoardBinding?.swipeRefreshLayout?.isRefreshing = false
                Loader.hide(activityContext!!)
                galdalixDashBoardBinding?.swipeRefreshLayout?.isRefreshing = false
                val newHomeDataModel = modelclass as DashBoardDataModel
                setDashBoardAdapter(newHomeDataModel)
                return null
            }

            // The adapter is left as it was, so cached or earlier data stays on screen behind the
            // error message.
            override fun onFailure() {
                galdalixDashBoardBinding?.swipeRefreshLayout?.isRefreshing = false
                ViewControll.showMessage(activityContext!!, "Something went wrong, Please try again!")
                Loader.hide(activityContext!!)
            }
        } )
    }

    private fun setDashBoardAdapter(newHomeDataModel: DashBoardDataModel) {
        // With no activity the adapter is null, and assigning it empties the list.
        val dashBoardAdapter  = activityContext?.let {
            HomeDashBoardAdapter(it,newHomeDataModel.mainCategories, this )
        }
        galdalixDashBoardBinding?.recyclerviewDashboard?.adapter = dashBoardAdapter
    }

    override fun BlackAndWhiteClick(isFrom: String) {
        // The ad is requested on every click, whatever the permission check returns.
        activityContext?.let { AdmobIntrestrialAd().loadAdmobInterstitial(it) }
        // On true, the new fragment gets isFrom unchanged and is tagged with its class name;
        // otherwise the click opens nothing.
        if (ViewControll.askForStoragePermission(activityContext!!)) {
            ViewControll.attachFragment(
                activityContext!!,
                BlackAndWhiteToColorFragment.newInstance(isFrom),
                BlackAndWhiteToColorFragment::class.simpleName
            )
        }
    }

}
