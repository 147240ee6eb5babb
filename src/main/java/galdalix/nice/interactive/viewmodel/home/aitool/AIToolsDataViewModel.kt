/*
 * Loads home-screen data through AIToolsDataRepository and exposes it as LiveData. Each fetch
 * method starts an API call with an APICaller.APICallBack, casts the success payload to its
 * expected model and publishes it. Three of the four fetches also save the result back into the
 * repository. The matching get...FromRepository methods republish what the repository returns.
 * Callback failures and exceptions thrown while starting a call all go to the shared error
 * LiveData.
 */
package galdalix.nice.interactive.viewmodel.home.aitool

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataModel
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.HttpException

class AIToolsDataViewModel : ViewModel() {

    /**
     * Each private MutableLiveData backs a public read-only LiveData, so only this class can
     * publish values.
     */
    private val _aiToolsData = MutableLiveData<AIToolsDataModel.Data>()
    val aiToolsData: LiveData<AIToolsDataModel.Data> get() = _aiToolsData

    private val _faceSwapDataList = MutableLiveData<ArrayList<FaceSwapDataModel.HomeCategory>>()
    val faceSwapData: LiveData<ArrayList<FaceSwapDataModel.HomeCategory>> get() = _faceSwapDataList

    private val _loginUserData = MutableLiveData<LoginUserData>()
    val loginUserData: LiveData<LoginUserData> get() = _loginUserData

    private val _allCategoriesModel = MutableLiveData<HomeCategoryModel>()
    val allcategoriesModel: LiveData<HomeCategoryModel> get() = _allCategoriesModel

    /**
     * Shared by every fetch method, so a later failure replaces an earlier message, and observers
     * see only the latest one.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    fun fetchAIToolsData() {
        viewModelScope.launch {
            try {
                // The call is started on the IO dispatcher, so results are published with
                // postValue, which is safe from any thread.
                withContext(Dispatchers.IO) {

                    AIToolsDataRepository.getAIToolsData(object : APICaller.APICallBack{
                        override fun <T> onSuccess(modelclass: T): Class<T>? {
                            // The cast assumes the repository calls back with an AIToolsDataModel;
                            // any other type would throw a ClassCastException here.
                            val data = modelclass as AIToolsDataModel
                            Log.e("ViewModel","Fetched data: ${data.data}")
                            _aiToolsData.postValue(data.data)
                            // The saved data is what getPostsFromRepository later republishes.
                            AIToolsDataRepository.savePosts(data.data)
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                        }
                    })
                }
            } catch (e: Exception) {
                _error.postValue("Error: ${e.message}")
            }
        }
    }

    fun fetchFaceSwapTabData() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AIToolsDataRepository.getFaceSwapDataAPI(object : APICaller.APICallBack {
                        override fun <T> onSuccess(modelclass: T): Class<T>? {
                            val data = modelclass as FaceSwapDataModel
                            _faceSwapDataList.postValue(data.home_category)
                            AIToolsDataRepository.saveFaceSwapDataList(data.home_category)
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                        }
                    })
                }
            } catch (e: Exception) {
                _error.postValue("Error: ${e.message}")
            }
        }
    }

    fun fetchAllCategoryData() {
        viewModelScope.launch {
            try {
                // Unlike the two fetches above, this call is started on viewModelScope's own
                // dispatcher without switching to IO.
                AIToolsDataRepository.getHomeCategoryListAPI(object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        val data = modelclass as HomeCategoryModel
                        // setValue must run on the main thread, so this line relies on the
                        // callback arriving there.
                        _allCategoriesModel.value = data
                        AIToolsDataRepository.saveAllCategories(data)
                        return null
                    }

                    override fun onFailure() {
                        _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                    }
                })

            } catch (e: HttpException) {
                _error.postValue("HTTP Error: ${e.message}")
            } catch (e: IOException) {
                _error.postValue("Network Error: ${e.message}")
            } catch (e: Exception) {
                _error.postValue("Unexpected Error: ${e.message}")
            }
        }
    }

    fun guestUserLogin(hashMapData: HashMap<String,RequestBody>) {
        viewModelScope.launch {
            try {
                AIToolsDataRepository.guestUserLoginAPI(hashMapData,object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        val data = modelclass as LoginUserData
                        // The login result is published but not saved to the repository, so it has
                        // no get...FromRepository counterpart.
                        _loginUserData.value = data
                        return null
                    }

                    override fun onFailure() {
                        _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                    }
                })
            } catch (e: Exception) {
                _error.postValue("Error: ${e.message}")
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, and postValue lets it be called from any thread.
     */
    fun getPostsFromRepository() {
        val posts = AIToolsDataRepository.getPosts()
        _aiToolsData.postValue(posts)
    }

    /**
     * Republishes the face-swap list stored by fetchFaceSwapTabData's success path.
     */
    fun getFaceSwapDataFromRepository() {
        val faceSwapData = AIToolsDataRepository.getFaceSwapData()
        _faceSwapDataList.postValue(faceSwapData)
    }

    /**
     * Republishes the categories stored by fetchAllCategoryData's success path.
     */
    fun getAllCategoriesFromRepository() {
        val allcategories = AIToolsDataRepository.getAllcategories()
        _allCategoriesModel.postValue(allcategories)
    }
}
