/*
 * Builds a GET request for filter data by appending the type to a fixed endpoint.
 */
package galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant

import java.util.HashMap

object FaceSwapDataRepository {

    fun getFaceSwapFilterByAPI(faceswapType: String, apiCallBack: APICaller.APICallBack) {
        // APICaller parses the body as FaceSwapFilterByDataModel and delivers it to apiCallBack.
        APICaller.getRequest(
            APIConstant.API_ENDPOINTS.GET_FILTER_BY_FACESWAP + faceswapType, HashMap(), FaceSwapFilterByDataModel::class.java, apiCallBack
        )
    }
}
