/*
 * Keeps face state for the whole process in a singleton and wraps three POST calls to the face
 * endpoints. Each call builds a fresh header map holding the authorization entry and passes the
 * request to APICaller, which reports a parsed SavedFacesModel through the callback. Responses are
 * not stored here; callers push results in through the setters and read them back through the
 * getters and fetch methods.
 */
package galdalix.nice.interactive.viewmodel.uploadFaces

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import okhttp3.MultipartBody
import okhttp3.RequestBody

object SavedFacesRepository {

    /**
     * No method here writes this, so it stays null until a caller assigns the public var, and
     * fetchSavedFacesCount returns it unchanged.
     */
    var savedFacesCount: Int? = null
    var savedFacesList = arrayListOf<SavedFacesModel.Faces>()

    /**
     * Both selections start as an all-empty Faces rather than null, so the fetch methods never
     * return null; an empty id marks the initial value.
     */
    var selectedFace1Data :SavedFacesModel.Faces = SavedFacesModel.Faces()
    var selectedFace2Data :SavedFacesModel.Faces = SavedFacesModel.Faces()

    fun getAllFacesListAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ){
        var hashMapHeaderParameter: HashMap<String, String> = HashMap<String, String>()
        hashMapHeaderParameter.put(APIConstant.Parameter.AUTHORIZATION, APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.APP_FACES,
            hashMapData,
            hashMapHeaderParameter,
            SavedFacesModel::class.java,
            apiCallBack
        )
    }

    fun faceDeleteAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack
    ){
        var hashMapHeaderParameter: HashMap<String, String> = HashMap<String, String>()
        hashMapHeaderParameter.put(APIConstant.Parameter.AUTHORIZATION, APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)

        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.FACE_DELETE,
            hashMapData,
            hashMapHeaderParameter,
            SavedFacesModel::class.java,
            apiCallBack
        )
    }

    fun uploadUserFaceAPI(
        hashMapData: HashMap<String, RequestBody>,
        image: MultipartBody.Part,
        apiCallBack: APICaller.APICallBack
    ){
        var hashMapHeaderParameter: HashMap<String, String> = HashMap<String, String>()
        hashMapHeaderParameter.put(APIConstant.Parameter.AUTHORIZATION, APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)

        // Unlike postRequest, this call takes the headers before the form fields and sends the
        // image part with them.
        APICaller.postMultipartRequest(
            APIConstant.API_ENDPOINTS.UPLOAD_USER_FACE,
            hashMapHeaderParameter,
            hashMapData,
            image,
            SavedFacesModel::class.java,
            apiCallBack
        )
    }

    fun setAllSavedFacesList(facesList:ArrayList<SavedFacesModel.Faces>){
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getAllSavedFacesList.
        savedFacesList = facesList
    }

    fun getAllSavedFacesList():ArrayList<SavedFacesModel.Faces> = savedFacesList

    fun setFace1Data(faceData: SavedFacesModel.Faces){
        selectedFace1Data = faceData
    }

    fun setFace2Data(faceData: SavedFacesModel.Faces){
        selectedFace2Data = faceData
    }

    fun fetchSavedFacesCount():Int? = savedFacesCount
    fun fetchSelectedFace1Data():SavedFacesModel.Faces = selectedFace1Data
    fun fetchSelectedFace2Data():SavedFacesModel.Faces = selectedFace2Data

}
