/*
 * Hosts the AI tools screen by observing an activity-scoped view model. Once a result carries both
 * lists, it builds NewTodayDataAdapter for the dynamic list and AIToolsDataAdapter for the static
 * list, and each adapter starts the matching activity on tap. The swipe-refresh spinner doubles as
 * the loading indicator. It goes off whenever data or an error arrives, and back on when the
 * observer itself asks for another fetch. Loading starts with getPostsFromRepository in initView,
 * while pull-to-refresh calls fetchAIToolsData.
 */
package galdalix.nice.interactive.fragment.Home.AiTools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.PhotoEnhancer.PhotoEnhancerActivity
import galdalix.nice.interactive.activity.Premium.UploadCustomPhotoByUserActivity
import galdalix.nice.interactive.activity.home.FaceSwapFilterByActivity
import galdalix.nice.interactive.databinding.FragmentAiToolsBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataViewModel
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsViewModelFactory

class AIToolsFragment : Fragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView. Reading binding outside
     * that window throws.
     */
    private var _binding: FragmentAiToolsBinding? = null
    private val binding get() = _binding!!

    /**
     * This flag belongs to the fragment instance rather than its view and is never reset. So only
     * the first empty result in the fragment's life triggers a retry; later empty results just
     * stop the spinner.
     */
    private var retriedEmptyResult = false

    /**
     * The view model is scoped to the activity, so its data and LiveData outlive this fragment's
     * view. Other fragments of the same activity asking for this type get the same instance.
     */
    private val aiToolsViewModel: AIToolsDataViewModel by activityViewModels{
        AIToolsViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAiToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the view is destroyed,
     * before onDestroyView clears the binding they touch.
     */
    private fun initView() {

        // Observe the LiveData
        aiToolsViewModel.aiToolsData.observe(viewLifecycleOwner
        ) { posts ->
            binding.swipeRefreshLayout.isRefreshing = false
            // Both lists must be non-empty before anything is shown. A null result triggers another
            // fetch and keeps the spinner running; an empty list triggers one more fetch only.
            if (posts != null) {
                if (!posts.dynamic.isNullOrEmpty() && !posts.static.isNullOrEmpty()){
                    // Tapping a dynamic entry opens the upload screen for OWN_IMAGES. Any other
                    // entry opens the face-swap screen, with the entry passed as the IS_FROM
                    // extra.
                    val dashBoardEffectAdapter = NewTodayDataAdapter(
                        requireActivity(),
                        posts.dynamic,
                        ) { itemData ->
                        if (itemData.ctype == AppConstant.OWN_IMAGES) {
                            val intent = Intent(
                                requireActivity(), UploadCustomPhotoByUserActivity::class.java
                            )
                            startActivity(intent)
                            requireActivity().overridePendingTransition(
                                R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                            )
                        } else {
                            val intent = Intent(
                                requireActivity(), FaceSwapFilterByActivity::class.java
                            )
                            intent.putExtra(AppConstant.IS_FROM, itemData)
                            startActivity(intent)
                            requireActivity().overridePendingTransition(
                                R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                            )
                        }

                    }
                    binding.recyclerviewNewToday.adapter = dashBoardEffectAdapter
                    // New adapters are built on every result that has both lists, replacing the
                    // previous ones, so each refresh rebuilds both lists from scratch.
                    val dashBoardAdapter = AIToolsDataAdapter(
                        requireActivity(), posts.static,
                        object : AIToolsDataAdapter.itemClickListener {
                            // Receives either BLACKANDWHITE or PHOTO_ENHANCER from the adapter and
                            // forwards it as IS_FROM, so PhotoEnhancerActivity gets the mode of
                            // the tapped card.
                            override fun BlackAndWhiteClick(isFrom: String) {
                                val intent = Intent(
                                    requireActivity(), PhotoEnhancerActivity::class.java
                                )
                                intent.putExtra(AppConstant.IS_FROM, isFrom)
                                startActivity(intent)
                                requireActivity().overridePendingTransition(
                                    R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                                )

                            }

                            override fun FaceSwapTabClick(itemData: AIToolsDataModel.Data.Static) {
                                val intent = Intent(
                                    requireActivity(), FaceSwapFilterByActivity::class.java
                                )
                                intent.putExtra(AppConstant.IS_FROM, itemData)
                                startActivity(intent)
                                requireActivity().overridePendingTransition(
                                    R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                                )
                            }

                            override fun UploadOwnPhotoTabClick() {
                                val intent = Intent(
                                    requireActivity(), UploadCustomPhotoByUserActivity::class.java
                                )
                                startActivity(intent)
                                requireActivity().overridePendingTransition(
                                    R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                                )

                            }

                        }
                    )
                    binding.recyclerviewDashboard.adapter = dashBoardAdapter
                }else if (!retriedEmptyResult){
                    retriedEmptyResult = true
                    // The spinner was switched off at the top of this callback, so it is turned
                    // back on to show loading while the retry runs.
                    binding.swipeRefreshLayout.isRefreshing = true
                    aiToolsViewModel.fetchAIToolsData()
                }
            }else{
                binding.swipeRefreshLayout.isRefreshing = true
                aiToolsViewModel.fetchAIToolsData()
            }
        }
        // Errors only end the spinner. The message is not displayed, and the lists keep whatever
        // they last showed.
        aiToolsViewModel.error.observe(viewLifecycleOwner) { errorMessage ->
            binding.swipeRefreshLayout.isRefreshing = false
        }
        // This is the first load. Later loads come from pull-to-refresh or from the retries in the
        // data observer above.
        aiToolsViewModel.getPostsFromRepository()

        binding.swipeRefreshLayout.setOnRefreshListener {
            aiToolsViewModel.fetchAIToolsData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

}
