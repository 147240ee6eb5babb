/*
 * Every call goes to BASE_URL + "api/legacy/" + a path, through APICaller.send. Answers are
 * therefore parsed by the shared mapper, and callbacks arrive on the main thread, just as with
 * APICaller's own methods. GETs carry no headers. POSTs carry only the Cookie header and a
 * multipart form of the caller's params, followed by any files. Each public method fixes one path
 * and the model its answer parses into. The token's form field must already be among params, since
 * nothing here adds it.
 */
package galdalix.nice.interactive.ApiUtils

import galdalix.nice.interactive.ApiUtils.APICaller.APICallBack
import galdalix.nice.interactive.model.BlackWhiteToColorImageModel
import galdalix.nice.interactive.model.CommonResponseModel
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.FCMTokenUserData
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.GetImageBackgroundModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.model.SignupUserData
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The older request style: a CSRF token is fetched first (refreshCfrsTokenAPI); each POST then
 * carries it twice, as the cookie string the caller builds ("fw_csrf_cookie=<hash>") and as the
 * form field the token names. Answers are parsed and handed back as APICaller does.
 */
object APIManager {

    /**
     * This prefix is inserted between BASE_URL and every path here; refreshCfrsTokenAPI, for
     * instance, requests BASE_URL + "api/legacy/csrf_token".
     */
    private const val LEGACY = "api/legacy/"

    /**
     * Needs no cookie, so it can run before any POST. Its RefreshCfrsTokenModel answer is where
     * callers get the token that the POSTs below require.
     */
    fun refreshCfrsTokenAPI(apiCallBack: APICallBack) = get("csrf_token", RefreshCfrsTokenModel::class.java, apiCallBack)

    fun guestUserLoginAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("guest_user_login", cookie, params, emptyList(), SignupUserData::class.java, apiCallBack)

    fun guestUserFcmTokenAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("guest_user_fcm_token", cookie, params, emptyList(), FCMTokenUserData::class.java, apiCallBack)

    fun getHomeDashBoardListAPI(apiCallBack: APICallBack) =
        get("home_dashboard_list", DashBoardDataModel::class.java, apiCallBack)

    /**
     * themeType is placed in the path as is, so it must be a single segment; a '/' inside it would
     * add another. The same holds for themesFor below.
     */
    fun getHomeCategoryListAPI(themeType: String, apiCallBack: APICallBack) =
        get("home_category_list/$themeType", HomeCategoryModel::class.java, apiCallBack)

    fun getHomeDataListAPI(themesFor: String, apiCallBack: APICallBack) =
        get("home_data_list/$themesFor", NewHomeDataModel::class.java, apiCallBack)

    /**
     * One page of a category's themes; the answer is a JSON array, handed back as a list of
     * NewHomeDataModel.LatestThemes.
     */
    fun getDataFromCategory(filterBy: String, catId: Int, catName: String, page: Int, apiCallBack: APICallBack) {
        // Built here rather than through get because the answer is an array and needs a different
        // parse. Example: filterBy "a", catId 3, catName "b" and page 1 request BASE_URL +
        // "api/legacy/category_data/a/3/b/1".
        val request = Request.Builder()
            .url(APIConstant.BASE_URL + LEGACY + "category_data/$filterBy/$catId/$catName/$page").get().build()
        APICaller.send(request, apiCallBack) { APICaller.listOf(it, NewHomeDataModel.LatestThemes::class.java) }
    }

    fun getBackgroundImageAPI(apiCallBack: APICallBack) =
        get("background_images", GetImageBackgroundModel::class.java, apiCallBack)

    /**
     * Posts the search form and parses the answer with the same model as getHomeDataListAPI.
     */
    fun serachDataAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("search", cookie, params, emptyList(), NewHomeDataModel::class.java, apiCallBack)

    /**
     * The five swap calls differ only in their path; all parse into FaceSwapImageModel.
     */
    fun faceSwapAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("face_swap", cookie, params, emptyList(), FaceSwapImageModel::class.java, apiCallBack)

    fun coupleFaceSwapAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("couple_face_swap", cookie, params, emptyList(), FaceSwapImageModel::class.java, apiCallBack)

    fun faceSwapGIFAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("face_swap_gif", cookie, params, emptyList(), FaceSwapImageModel::class.java, apiCallBack)

    fun faceSwapVideoAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("face_swap_video", cookie, params, emptyList(), FaceSwapImageModel::class.java, apiCallBack)

    fun coupleFaceSwapVideoAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("couple_face_swap_video", cookie, params, emptyList(), FaceSwapImageModel::class.java, apiCallBack)

    fun getAllFacesListAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("all_faces", cookie, params, emptyList(), SavedPhotoModel::class.java, apiCallBack)

    fun faceDeleteAPI(cookie: String, params: Map<String, RequestBody?>, apiCallBack: APICallBack) =
        post("face_delete", cookie, params, emptyList(), SavedPhotoModel::class.java, apiCallBack)

    /**
     * A single image is sent as a one-element file list, after the form fields.
     */
    fun uploadUserFaceAPI(cookie: String, params: Map<String, RequestBody?>, image: MultipartBody.Part, apiCallBack: APICallBack) =
        post("upload_user_face", cookie, params, listOf(image), SavedPhotoModel::class.java, apiCallBack)

    fun bgRemoveAPI(cookie: String, params: Map<String, RequestBody?>, image: MultipartBody.Part, apiCallBack: APICallBack) =
        post("bg_remove", cookie, params, listOf(image), FaceSwapImageModel::class.java, apiCallBack)

    fun blackAndWhiteToColoredAPI(cookie: String, params: Map<String, RequestBody?>, image: MultipartBody.Part, apiCallBack: APICallBack) =
        post("black_and_white_to_colored", cookie, params, listOf(image), BlackWhiteToColorImageModel::class.java, apiCallBack)

    fun enhancePhotoQualityAPI(cookie: String, params: Map<String, RequestBody?>, image: MultipartBody.Part, apiCallBack: APICallBack) =
        post("enhance_photo_quality", cookie, params, listOf(image), FaceSwapImageModel::class.java, apiCallBack)

    /**
     * Null parts are dropped first, so a list of only nulls sends the form fields alone.
     */
    fun submitFeedBackAPI(cookie: String, params: Map<String, RequestBody?>, images: List<MultipartBody.Part?>, apiCallBack: APICallBack) =
        post("submit_feedback", cookie, params, images.filterNotNull(), CommonResponseModel::class.java, apiCallBack)

    /**
     * These GETs send no Cookie or Authorization header.
     */
    private fun get(path: String, cls: Class<*>, apiCallBack: APICallBack) {
        val request = Request.Builder().url(APIConstant.BASE_URL + LEGACY + path).get().build()
        APICaller.send(request, apiCallBack) { APICaller.mapper.readValue(it, cls) }
    }

    private fun post(
        path: String,
        cookie: String,
        params: Map<String, RequestBody?>,
        files: List<MultipartBody.Part>,
        cls: Class<*>,
        apiCallBack: APICallBack
    ) {
        // formBody drops params whose value is null, so an optional field passed as null is left
        // out.
        val body = APICaller.formBody(params)
        // Files are appended after every form field, in list order.
        files.forEach { body.addPart(it) }
        val request = Request.Builder().url(APIConstant.BASE_URL + LEGACY + path)
            .header("Cookie", cookie).post(body.build()).build()
        // Parses into cls with the shared mapper. A parse error, a null result or an HTTP error
        // ends in onFailure, as for APICaller's calls.
        APICaller.send(request, apiCallBack) { APICaller.mapper.readValue(it, cls) }
    }
}
