/*
 * Sends face-swap uploads for photo, GIF, video, couple video and couple photo, each to its own
 * endpoint, through APICaller.postRequest. Every function builds the same single authorization
 * header and passes the caller's parts through unchanged. Each one names FaceSwapResultModel as
 * the reply type, and the outcome goes to the given apiCallBack. The object keeps no state of its
 * own, so these calls need no set order and share nothing between them.
 */
package galdalix.nice.interactive.viewmodel.faceSwapProcess

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import java.util.HashMap
import okhttp3.RequestBody

object FaceSwapProcessRepository {

    /**
     * Sends the photo swap. The hashMapData map goes to postRequest as is, and this method neither
     * checks nor adds parts.
     */
    fun faceSwapPhotoAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ) {

        // A new header map is built on every call, so a change made to it for one request never
        // reaches another.
        val headerList = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }

        // FaceSwapResultModel::class.java tells postRequest which type to parse the reply into.
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.FACE_SWAP_APP,
            hashMapData,
            headerList,
            FaceSwapResultModel::class.java,
            apiCallBack
        )

    }

    /**
     * Works like faceSwapPhotoAPI, but targets FACE_SWAP_GIF.
     */
    fun faceSwapGIFAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ) {

        val headerList = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.FACE_SWAP_GIF,
            hashMapData,
            headerList,
            FaceSwapResultModel::class.java,
            apiCallBack
        )

    }

    /**
     * Works like faceSwapPhotoAPI, but targets FACE_SWAP_VIDEO.
     */
    fun faceSwapVideoAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ) {

        val headerList = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.FACE_SWAP_VIDEO,
            hashMapData,
            headerList,
            FaceSwapResultModel::class.java,
            apiCallBack
        )

    }

    /**
     * Works like faceSwapPhotoAPI, but targets COUPLE_FACE_SWAP_VIDEO, and the reply is still read
     * as the same FaceSwapResultModel.
     */
    fun faceSwapCoupleVideoAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ) {

        val headerList = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.COUPLE_FACE_SWAP_VIDEO,
            hashMapData,
            headerList,
            FaceSwapResultModel::class.java,
            apiCallBack
        )

    }

    /**
     * Works like faceSwapPhotoAPI, but targets COUPLE_FACE_SWAP_APP.
     */
    fun faceSwapCouplePhotoAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ) {

        val headerList = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.COUPLE_FACE_SWAP_APP,
            hashMapData,
            headerList,
            FaceSwapResultModel::class.java,
            apiCallBack
        )

    }
}
