/*
 * Keeps the app's local state in one private SharedPreferences file reached through
 * MyAPP.appContext, so that context must be set before any method here runs;
 * removeSubscriptionData alone takes its own Context. Plain values go through putString, putInt
 * and putBoolean, which also pass each value to FirebaseStorage. Model objects are turned into
 * Gson JSON under fixed keys and written only locally, and their getters test the key first,
 * returning null or an empty model when it is absent. fetchPreferencesFromFirestore copies a
 * device's Firestore backup document back into the same file, and checkForFirestoreUserExists
 * tells whether that document exists. performLogout runs deleteFirestoreUser, which deletes the
 * backup and clears every local key through deleteuser, then restarts the app.
 */
package galdalix.nice.interactive.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson

import galdalix.nice.interactive.WhatsappSticker.StickerPack
import galdalix.nice.interactive.app.MyAPP
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.SaveLoginData
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel
import galdalix.nice.interactive.viewmodel.Settings.FCMTokenUserData
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper
import galdalix.nice.interactive.viewmodel.signup.UserSignUpDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel

class PrefManager {

    companion object {
        /**
         * Name of the one preferences file that every method opens; data stored under any other
         * file name is not read here.
         */
        private const val SP_NAME = "2131951670"

        /**
         * Each key below is the name its value is stored under on the device, so renaming one
         * leaves earlier data behind and its getter falls back to null or the empty default.
         */
        private const val saved_category_Model = "categoryModel"

        private const val saved_HomeCollectionModel = "HomeCollectionData"

        private const val saved_DashBoardcollectionModel = "HomeDashBoardCollectionData"

        private const val saved_FacesListModel = "savedPhotoModel"

        /**
         * Holds the SaveLoginData written by saveLoginUser and tested by isLoginUserExist; it is a
         * different entry from SaveLoginUserData, which holds the LoginUserData of
         * saveLoginUserData.
         */
        private const val SaveLoginUserDetails = "SaveLoginUserDetails"

        private const val savedDefaultFace = "savedDefaultface"

        private const val savedDefaultFaceWomen = "savedDefaultfaceWomen"

        private const val savedStickerPack = "StickerPack"

        /**
         * Written beside the JSON by both saveLoginUserData and saveSignUpUserData, so whichever
         * of the two ran last decides its value.
         */
        private const val user = "wix_user"

        private const val SaveLoginUserData = "SaveLoginUserData"

        private const val SaveSignUpUserData = "SaveSignUpUserData"

        private const val savedSelectedFace1 = "savedSelectedFace1"

        private const val savedSelectedFace2 = "savedSelectedFace2"

        /**
         * Holds the plan JSON; removeSubscriptionData removes it together with the purchase token.
         */
        private const val savedSubscriptionData = "savedSubscriptionData"

        /**
         * Firestore collection holding each device's preference backup, one document per
         * ANDROID_ID whose fields are preference keys.
         */
        private const val FIRESTORE_USERS = "users"

        /**
         * Clears every key in the file: sign-in data, models, flags and restored values alike,
         * after which isPrefAvailable and isUserExist return false. apply updates the in-memory
         * copy at once and writes to disk in the background.
         */
        fun deleteuser() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.edit().clear().apply()
        }

        /**
         * Removes only the SaveLoginData entry, since the literal equals SaveLoginUserDetails.
         * SaveLoginUserData, SaveSignUpUserData and wix_user stay, so isUserExist can still return
         * true.
         */
        fun deleteLoginuser() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.edit().remove("SaveLoginUserDetails").apply()
        }


        fun putString(key: String, value: String?) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            checkForNullKey(key);
            // A null value throws NullPointerException before anything is written, so neither the
            // file nor FirebaseStorage receives it.
            checkForNullValue(value);
            sp.edit().putString(key, value).apply();
            // Also kept in this device's backup, which the splash offers to restore.
            FirebaseStorage.saveKeyValueString(key, value!!)
        }


        /**
         * Returns defaultvalue when the key is absent; numbers restored by
         * fetchPreferencesFromFirestore are stored as Int, so they read back through here.
         */
        fun getInt(key: String, defaultvalue: Int): Int {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getInt(key, defaultvalue)

        }


        fun putInt(key: String, value: Int) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // The value goes to FirebaseStorage.saveKeyValueInt before the local write; the return
            // only passes on the Unit of apply.
            FirebaseStorage.saveKeyValueInt(key, value)
            return sp.edit().putInt(key, value).apply()

        }



        /**
         * Returns defaultvalue when the key is absent; keys written by the model savers come back
         * as their raw JSON text.
         */
        fun getString(key: String, defaultvalue: String): String? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getString(key, defaultvalue)

        }

        /**
         * Follows the same path as putString, without the value check because a Boolean cannot be
         * null.
         */
        fun putBoolean(key: String, value: Boolean) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            checkForNullKey(key)
            sp.edit().putBoolean(key, value).apply()
            FirebaseStorage.saveKeyValueBoolean(key, value)
        }

        /**
         * An absent key reads as false here and as true in getBooleanTrue, so a flag's default
         * depends on which getter its callers use.
         */
        fun getBoolean(key: String): Boolean{
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getBoolean(key, false)
        }

        fun getBooleanTrue(key: String): Boolean{
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getBoolean(key, true)
        }

        /**
         * Throws a bare NullPointerException with no message when the argument is null.
         */
        fun checkForNullKey(key: String?) {
            if (key == null) {
                throw NullPointerException()
            }
        }

        fun checkForNullValue(value: String?) {
            if (value == null) {
                throw NullPointerException()
            }
        }

        /**
         * Replaces the previous SaveLoginData JSON. A null user is written as the JSON text null,
         * which still makes isLoginUserExist return true.
         */
        fun saveLoginUser(user: SaveLoginData?) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(user)
            prefsEditor.putString(SaveLoginUserDetails, json)
            prefsEditor.apply()
        }

        /**
         * Each save method below overwrites its key with the whole model as JSON, so nothing is
         * merged with the old entry; these writes stay local and do not go to FirebaseStorage.
         */
        fun saveHomeCategoryDataModel(categoryModel: HomeCategoryModel) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(categoryModel)
            prefsEditor.putString(saved_category_Model, json)
            prefsEditor.apply()
        }


        fun saveHomeColletionData(categoryModel: NewHomeDataModel) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(categoryModel)
            prefsEditor.putString(saved_HomeCollectionModel, json)
            prefsEditor.apply()
        }


        fun saveDashBoardColletionData(categoryModel: DashBoardDataModel) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(categoryModel)
            prefsEditor.putString(saved_DashBoardcollectionModel, json)
            prefsEditor.apply()
        }


        fun saveSavedFacesListModel(savedPhotoModel: SavedPhotoModel) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(savedPhotoModel)
            prefsEditor.putString(saved_FacesListModel, json)
            prefsEditor.apply()
        }

        /**
         * A null face is stored as the text null. The key then exists, but getDefaultFace parses
         * it back to null, the same result as a face that was never saved.
         */
        fun saveDefaultFace(savedPhotoModel: SavedPhotoModel.Faces?){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(savedPhotoModel)
            prefsEditor.putString(savedDefaultFace, json)
            prefsEditor.apply()
        }

        /**
         * Same as saveDefaultFace, but under its own key, which getDefaultFaceWomen reads.
         */
        fun saveDefaultWomenFace(savedPhotoModel: SavedPhotoModel.Faces?){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(savedPhotoModel)
            prefsEditor.putString(savedDefaultFaceWomen, json)
            prefsEditor.apply()
        }

        /**
         * Keeps a single sticker pack, so saving another one replaces it.
         */
        fun saveWhatsappStickerPack(stickerPack: StickerPack){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(stickerPack)
            prefsEditor.putString(savedStickerPack, json)
            prefsEditor.apply()
        }


        /**
         * The guest login saved by saveLoginUserData, or an empty LoginUserData (wixuser "") when
         * nothing was saved. Gson fills fields by JSON name, so a renamed model field reads back
         * unset from data saved earlier.
         */
        fun getLoginUserInfo(): LoginUserData {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // The contains check is what turns an absent key into an empty LoginUserData instead
            // of a parse of the empty default string.
            return if (sp.contains(SaveLoginUserData)) {
                val gson = Gson()
                gson.fromJson(sp.getString(SaveLoginUserData, ""), LoginUserData::class.java)
            } else LoginUserData()
        }

        val loginUserInfo: LoginUserData
            @JvmName("loginUserInfo") get() = getLoginUserInfo()

        /**
         * Stores the guest login, and its wixuser under the wix_user key that isUserExist tests.
         */
        fun saveLoginUserData(loginUserData: LoginUserData) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(loginUserData)
            prefsEditor.putString(SaveLoginUserData, json)
            // Both entries go into one apply, so the JSON and wix_user change together.
            prefsEditor.putString(user, loginUserData.wixuser)
            prefsEditor.apply()
        }

        /**
         * Stores the signed-up or signed-in account, and its wix_user under the wix_user key that
         * isUserExist tests.
         */
        fun saveSignUpUserData(signUpUserData: UserSignUpDataModel) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(signUpUserData)
            prefsEditor.putString(SaveSignUpUserData, json)
            // The wix_user written here overwrites any value that saveLoginUserData left.
            prefsEditor.putString(user, signUpUserData.wix_user)
            prefsEditor.apply()
        }

        /**
         * Null while no account is signed in on this device.
         */
        fun getSignUpUserInfo(): UserSignUpDataModel? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(SaveSignUpUserData)) {
                val gson = Gson()
                gson.fromJson(sp.getString(SaveSignUpUserData, ""), UserSignUpDataModel::class.java)
            } else null
        }

        /**
         * Renamed for the same JVM name clash as loginUserInfo.
         */
        val signUpUserInfo: UserSignUpDataModel?
            @JvmName("signUpUserInfo") get() = getSignUpUserInfo()

        /**
         * Returns null when no pack was saved.
         */
        fun getGetWhatsappStickerPack(): StickerPack? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedStickerPack)) {
                val gson = Gson()
                gson.fromJson(sp.getString(savedStickerPack, ""), StickerPack::class.java)
            } else null
        }

        fun getSavedCategoryModel(): HomeCategoryModel? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(saved_category_Model)) {
                val gson = Gson()
                gson.fromJson(sp.getString(saved_category_Model, ""), HomeCategoryModel::class.java)
            } else null
        }

        /**
         * This is a property despite its get prefix, and every access rereads and parses the
         * stored JSON.
         */
        val getDashBoardDataModel: DashBoardDataModel? get() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(saved_DashBoardcollectionModel)) {
                val gson = Gson()
                gson.fromJson(
                    sp.getString(saved_DashBoardcollectionModel, ""),
                    DashBoardDataModel::class.java
                )
            } else null
        }

        fun getSavedHomeCollectionModel(): NewHomeDataModel? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(saved_HomeCollectionModel)) {
                val gson = Gson()
                gson.fromJson(
                    sp.getString(saved_HomeCollectionModel, ""),
                    NewHomeDataModel::class.java
                )
            } else null
        }

        fun getSavedFacesListModel(): SavedPhotoModel? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(saved_FacesListModel)) {
                val gson = Gson()
                gson.fromJson(sp.getString(saved_FacesListModel, ""), SavedPhotoModel::class.java)
            } else null
        }

        /**
         * Renamed so it does not clash with the JVM name of getSavedFacesListModel().
         */
        val savedFacesListModel: SavedPhotoModel?
            @JvmName("savedFacesListModel") get() = getSavedFacesListModel()

        /**
         * Returns null both when nothing was saved and when saveDefaultFace stored null.
         */
        val getDefaultFace: SavedPhotoModel.Faces? get() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedDefaultFace)) {
                val gson = Gson()
                gson.fromJson(sp.getString(savedDefaultFace, ""), SavedPhotoModel.Faces::class.java)
            } else null
        }

        val getDefaultFaceWomen: SavedPhotoModel.Faces? get() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedDefaultFaceWomen)) {
                val gson = Gson()
                gson.fromJson(sp.getString(savedDefaultFaceWomen, ""), SavedPhotoModel.Faces::class.java)
            } else null
        }


        /**
         * The faces last chosen for face slot 1 and 2; an empty Faces (id "") when none is.
         */
        fun getSavedFace1Data(): SavedFacesModel.Faces {
            return getSelectedFace(savedSelectedFace1)
        }

        fun getSavedFace2Data(): SavedFacesModel.Faces {
            return getSelectedFace(savedSelectedFace2)
        }

        /**
         * Saving an empty Faces() clears the slot.
         */
        fun saveSelectedFace1Data(face: SavedFacesModel.Faces) {
            saveSelectedFace(savedSelectedFace1, face)
        }

        fun saveSelectedFace2Data(face: SavedFacesModel.Faces) {
            saveSelectedFace(savedSelectedFace2, face)
        }

        /**
         * A slot that was never saved yields a new Faces() without calling Gson; once any face is
         * saved, including an empty one, the key exists and its JSON is parsed.
         */
        private fun getSelectedFace(key: String): SavedFacesModel.Faces {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(key)) {
                val gson = Gson()
                gson.fromJson(sp.getString(key, ""), SavedFacesModel.Faces::class.java)
            } else SavedFacesModel.Faces()
        }

        /**
         * Overwrites this slot's JSON and leaves the other slot's key untouched.
         */
        private fun saveSelectedFace(key: String, face: SavedFacesModel.Faces) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            prefsEditor.putString(key, gson.toJson(face))
            prefsEditor.apply()
        }

        /**
         * The daily swap limit and usage last stored; null until saveUserSwapDetails ran.
         */
        val getUserSwapDetails: FCMTokenUserData.SwappingCount? get() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // The key comes from AppConstant rather than from this class's own keys.
            return if (sp.contains(AppConstant.SWAP_COUNT_DETAILS)) {
                val gson = Gson()
                gson.fromJson(
                    sp.getString(AppConstant.SWAP_COUNT_DETAILS, ""),
                    FCMTokenUserData.SwappingCount::class.java
                )
            } else null
        }

        /**
         * Replaces the whole stored count; nothing is merged with the old value.
         */
        fun saveUserSwapDetails(swappingCount: FCMTokenUserData.SwappingCount) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            prefsEditor.putString(AppConstant.SWAP_COUNT_DETAILS, gson.toJson(swappingCount))
            prefsEditor.apply()
        }

        /**
         * The plan stored when a subscription was activated; the pro flag itself is
         * AppConstant.IS_PRO_PLAN_ACTIVATE, which the callers set.
         */
        val getActivatedSubscriptionData: ProSubscriptionDataModel.Data? get() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedSubscriptionData)) {
                val gson = Gson()
                gson.fromJson(
                    sp.getString(savedSubscriptionData, ""),
                    ProSubscriptionDataModel.Data::class.java
                )
            } else null
        }

        fun saveSubscriptionData(plan: ProSubscriptionDataModel.Data) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            prefsEditor.putString(savedSubscriptionData, gson.toJson(plan))
            prefsEditor.apply()
        }

        /**
         * Ends the subscription on this device: the stored plan, its purchase token and the pro
         * flag are removed.
         */
        fun removeSubscriptionData(context: Context) {
            // Uses the given context instead of MyAPP.appContext; the file name is the same, so it
            // edits the same data.
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // The pro flag is set to false rather than removed, so getBoolean and getBooleanTrue
            // both read it as false. The key stays, so isPrefAvailable keeps returning true.
            sp.edit()
                .remove(savedSubscriptionData)
                .remove(AppConstant.PURCHASE_TOKEN)
                .putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, false)
                .apply()
        }

        /**
         * True once anything has been stored on this device, so there is nothing to restore.
         */
        fun isPrefAvailable(): Boolean {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // Any key counts, even a flag set to false; after deleteuser the map is empty.
            return sp.all.isNotEmpty()
        }

        /**
         * Tells whether a preference backup exists for this device; a failed lookup counts as
         * none.
         */
        fun checkForFirestoreUserExists(deviceId: String, callback: (exists: Boolean) -> Unit) {
            // A missing document arrives through the success listener with exists() false, so
            // callback(false) can mean either no backup or a failed read. The Tasks listeners run
            // on the main thread.
            FirebaseFirestore.getInstance().collection(FIRESTORE_USERS).document(deviceId).get()
                .addOnSuccessListener { document -> callback(document.exists()) }
                .addOnFailureListener { e ->
                    Log.e("Firestore", "Error checking user", e)
                    callback(false)
                }
        }

        /**
         * Copies the fields of the device's backup into the preferences, by their type (text, flag
         * or number); the server timestamp, none of these, is left out. callback(false) when
         * there is no backup or it cannot be read.
         */
        fun fetchPreferencesFromFirestore(deviceId: String, callback: (success: Boolean) -> Unit) {
            FirebaseFirestore.getInstance().collection(FIRESTORE_USERS).document(deviceId).get()
                .addOnSuccessListener { document ->
                    val data = document.data
                    // A document that exists but has no fields still has a non-null map, so it
                    // goes on to the copy and ends in callback(true).
                    if (!document.exists() || data == null) {
                        callback(false)
                        return@addOnSuccessListener
                    }
                    val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    val prefsEditor = sp.edit()
                    // Backup values overwrite local values that have the same key; local keys
                    // missing from the backup are kept.
                    for ((key, value) in data) {
                        // The pro flag is not taken from a backup: a subscription is restored only
                        // through the store and the server.
                        if (key == AppConstant.IS_PRO_PLAN_ACTIVATE) continue
                        // Firestore returns whole numbers as Long and decimals as Double, and both
                        // become Int: 3.9 is stored as 3, and a Long beyond the Int range keeps
                        // only its low 32 bits. Other field types, such as maps, lists and
                        // timestamps, are skipped.
                        when (value) {
                            is String -> prefsEditor.putString(key, value)
                            is Boolean -> prefsEditor.putBoolean(key, value)
                            is Number -> prefsEditor.putInt(key, value.toInt())
                        }
                    }
                    // A single apply covers all fields, so the restored values appear together.
                    prefsEditor.apply()
                    // Success is reported even when no field had a usable type.
                    callback(true)
                }
                .addOnFailureListener { e ->
                    Log.e("Firestore", "Error restoring preferences", e)
                    callback(false)
                }
        }

        /**
         * Forgets the user on this device: the backup is deleted and all local data is cleared.
         */
        fun deleteFirestoreUser(deviceId: String) {
            // The delete is not awaited. deleteuser runs right away, so a failed delete is only
            // logged while the local data is still cleared.
            FirebaseFirestore.getInstance().collection(FIRESTORE_USERS).document(deviceId).delete()
                .addOnFailureListener { e -> Log.e("Firestore", "Error deleting user", e) }
            deleteuser()
        }

        /**
         * Logs the user out (as deleteFirestoreUser, for this device's ANDROID_ID) and restarts
         * the app from the splash screen.
         */
        fun performLogout(activity: Activity) {
            // ANDROID_ID is used as the document id here, so a backup stored under any other id is
            // not touched.
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            deleteFirestoreUser(deviceId)
            // This runs while the Firestore delete may still be pending; the local clear has
            // already taken effect in memory.
            LanguageHelper.restartApp(activity)
        }

        /**
         * Tests key presence only, so the stored list may still be empty.
         */
        fun isFacesListSaved(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(saved_FacesListModel)
        }

        val isFacesListSaved: Boolean?
            @JvmName("isFacesListSavedValue") get() = isFacesListSaved()

        /**
         * True whenever the wix_user key exists, whatever its value. saveLoginUserData and
         * saveSignUpUserData set it, as can the generic put methods; deleteuser removes it.
         */
        fun isUserExist(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(user)
        }

        /**
         * Tests the SaveLoginData key written by saveLoginUser, not the LoginUserData written by
         * saveLoginUserData.
         */
        fun isLoginUserExist(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(SaveLoginUserDetails)
        }



    }

}
