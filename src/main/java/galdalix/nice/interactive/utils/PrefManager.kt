package galdalix.nice.interactive.utils

import android.content.Context

import com.google.gson.Gson

import galdalix.nice.interactive.WhatsappSticker.StickerPack
import galdalix.nice.interactive.app.MyAPP
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.SaveLoginData
import galdalix.nice.interactive.model.SavedPhotoModel

/**
 * All data is kept in one private SharedPreferences file named SP_NAME. Every method reads
 * MyAPP.appContext with !!, so calling any of them before that context is set throws
 * NullPointerException.
 */
class PrefManager {

    companion object {
        /**
         * Changing this name points every method at a new, empty file, and values saved under the
         * old name are no longer found.
         */
        private const val SP_NAME = "2131951670"

        private const val saved_category_Model = "categoryModel"

        private const val saved_HomeCollectionModel = "HomeCollectionData"

        private const val saved_DashBoardcollectionModel = "HomeDashBoardCollectionData"

        private const val saved_FacesListModel = "savedPhotoModel"

        private const val SaveLoginUserDetails = "SaveLoginUserDetails"

        private const val savedDefaultFace = "savedDefaultface"

        private const val savedDefaultFaceWomen = "savedDefaultfaceWomen"

        private const val savedStickerPack = "StickerPack"

        private const val user = "wix_user"

        /**
         * Clears every key in the file: login details, cached models, default faces, sticker pack
         * and any flags written through the generic put methods.
         */
        fun deleteuser() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.edit().clear().apply()
        }

        /**
         * The literal must stay equal to SaveLoginUserDetails, otherwise the login entry is kept
         * and isLoginUserExist keeps returning true.
         */
        fun deleteLoginuser() {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.edit().remove("SaveLoginUserDetails").apply()
        }


        fun putString(key: String, value: String) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            checkForNullKey(key);
            checkForNullValue(value);
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a following get already sees the new value.
            sp.edit().putString(key, value).apply();
        }


        /**
         * Reading a key that was stored with a different type throws ClassCastException instead of
         * returning the default.
         */
        fun getInt(key: String, defaultvalue: Int): Int {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getInt(key, defaultvalue)

        }


        fun putInt(key: String, value: Int) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.edit().putInt(key, value).apply()

        }



        fun getString(key: String, defaultvalue: String): String? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getString(key, defaultvalue)

        }

        fun putBoolean(key: String, value: Boolean) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            checkForNullKey(key)
            sp.edit().putBoolean(key, value).apply()
        }

        /**
         * A missing key reads as false. getBooleanTrue is the same read with true as the default,
         * so callers choose the default by which method they call.
         */
        fun getBoolean(key: String): Boolean{
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getBoolean(key, false)
        }

        fun getBooleanTrue(key: String): Boolean{
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.getBoolean(key, true)
        }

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
         * Each save serializes the whole object with Gson and overwrites the previous JSON under
         * its fixed key. Nothing is merged with the earlier value.
         */
        fun saveLoginUser(user: SaveLoginData) {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(user)
            prefsEditor.putString(SaveLoginUserDetails, json)
            prefsEditor.apply()
        }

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

        fun saveDefaultFace(savedPhotoModel: SavedPhotoModel.Faces){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(savedPhotoModel)
            prefsEditor.putString(savedDefaultFace, json)
            prefsEditor.apply()
        }

        /**
         * Uses a different key from saveDefaultFace, so saving one default never replaces the
         * other.
         */
        fun saveDefaultWomenFace(savedPhotoModel: SavedPhotoModel.Faces){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(savedPhotoModel)
            prefsEditor.putString(savedDefaultFaceWomen, json)
            prefsEditor.apply()
        }

        fun saveWhatsappStickerPack(stickerPack: StickerPack){
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val prefsEditor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(stickerPack)
            prefsEditor.putString(savedStickerPack, json)
            prefsEditor.apply()
        }


        /**
         * Returns null when nothing was saved, because contains() is checked before Gson runs.
         * Stored JSON that no longer fits SaveLoginData makes fromJson throw JsonSyntaxException.
         * Gson fills fields by JSON name, so a renamed model field reads back unset from data
         * saved earlier.
         */
        fun getLoginUserInfo(): SaveLoginData? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(SaveLoginUserDetails)) {
                val gson = Gson()
                gson.fromJson(sp.getString(SaveLoginUserDetails, ""), SaveLoginData::class.java)
            } else null
        }

        /**
         * Same contract as getLoginUserInfo: null when the key is absent, otherwise the Gson
         * result for the stored JSON.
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

        fun getGetDashBoardDataModel(): DashBoardDataModel? {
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

        fun getGetDefaultFace(): SavedPhotoModel.Faces? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedDefaultFace)) {
                val gson = Gson()
                gson.fromJson(sp.getString(savedDefaultFace, ""), SavedPhotoModel.Faces::class.java)
            } else null
        }

        fun getGetDefaultFaceWomen(): SavedPhotoModel.Faces? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return if (sp.contains(savedDefaultFaceWomen)) {
                val gson = Gson()
                gson.fromJson(sp.getString(savedDefaultFaceWomen, ""), SavedPhotoModel.Faces::class.java)
            } else null
        }


        /**
         * Checks only that the key is present, not that its JSON still parses. Never returns null
         * despite the nullable type.
         */
        fun isFacesListSaved(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(saved_FacesListModel)
        }

        /**
         * True whenever the wix_user key exists, whatever its value. In this class it can be set
         * only through the generic put methods and removed only by deleteuser.
         */
        fun isUserExist(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(user)
        }

        /**
         * Follows the SaveLoginUserDetails key: saveLoginUser sets it, and deleteLoginuser and
         * deleteuser remove it.
         */
        fun isLoginUserExist(): Boolean? {
            val sp = MyAPP.appContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            return sp.contains(SaveLoginUserDetails)
        }



    }

}
