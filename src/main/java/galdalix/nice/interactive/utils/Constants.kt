/*
 * Holds process-wide values in a companion object: string keys for intent extras and preferences,
 * category, media and gender names, external profile and policy links, and mutable fields that
 * carry the current selection between screens. The mutable fields have no synchronisation or
 * persistence, so the last writer wins and all of them reset when the process restarts. Nullable
 * ones stay null until some screen assigns them, so readers have to handle null.
 */
package galdalix.nice.interactive.utils

import android.graphics.Bitmap
import android.widget.LinearLayout

import galdalix.nice.interactive.WhatsappSticker.StickerPack
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.SavedPhotoModel

import java.util.ArrayList

class Constants {

    companion object{
        var IS_FROM_VIDEO = false
        var CURRENT_STICKER_PACK :StickerPack? = null
        val ISFROMSTicker:Boolean = false

        val FESTIVAL = "festival"
        val APP_LANGUAGE = "app_language"
        val APP_LANGUAGE_NAME = "app_language_name"
        val BG_REMOVE = "bg_remove"
        val FILE_PATH = "file_path"
        val ENHANCE = "Enhancer"
        val WHITE = "White"
        val GMAIL = "Gmail"

        var FILTER_TYPE = "filter_type"
        var FILTER_TYPE_CATEGORY = "filter_type_category"


        val INSTAGRAM = "Instagram"
        val WHATSAPP = "Whatsapp"
        val STICKERS = "Stickers"
        val STICKER = "sticker"
        val HEAD_SHOTS="Headshots"
        val VIDEOS="Videos"
        val COUPLE_VIDEOS="Couple Videos"
        val VIDEO="video"
        val COUPLE_VIDEO="couple_video"
        val MP4="mp4"
        val GIF="Gif"
        /**
         * GIF and gif differ only in case, and Kotlin string equality is case-sensitive, so they
         * do not match each other.
         */
        val gif="gif"

        val ALL = "all"
        val MEN = "men"
        val WOMEN = "women"
        val BOY = "boy"
        val GIRL= "girl"
        val COUPLE= "couple"

        /**
         * Starts as the same string as MEN, "men".
         */
        var THEME_GENDER = MEN

        //MenWoman selection
        var MEN_FACE_DATA : SavedPhotoModel.Faces? = null
        var WOMEN_FACE_DATA : SavedPhotoModel.Faces? = null

        /**
         * While assigned, this static field keeps the bitmap reachable until it is set back to
         * null.
         */
        var FACE_SWAP_BITMAP : Bitmap? = null
        var SELECTED_CAT_ITEM : HomeCategoryModel.Categories? = null

        /**
         * Declared var, so assigning it changes this key for every later reader.
         */
        var IS_FROM = "is_from"
        val INTENT_DATA = "intent_data"
        val GOOGLE = "google"
        val FACEBOOK = "facebook"
        val SOCIAL = "social"


        var FACE_DATA = "face_data"
        var THEME_DATA = "theme_data"

        /**
         * Starts empty and is one shared list, so changes made through any reference are seen
         * everywhere.
         */
        var SWAP_DATA_LIST : ArrayList<NewHomeDataModel.LatestThemes?> = arrayListOf()

        var SELECTED_LAYOUT : LinearLayout? = null

        var BLACK_WHITE_TO_COLOR = "blackAndWhiteToColor"

        var PHOTO_ENHANCER = "PhotoEnhancer"

        var IS_PREMIUM_UNLOCK = false
        var SET_AS_HOME = "set_as_home"
        var SET_AS_LOCK = "set_as_lock"
        var SET_AS_BOTH = "set_as_both"

        /**
         * Preference key of the share-popup counter, an Int stored through PrefManager.putInt.
         */
        var POPUP_SHARE_SHOW_COUNT = "popup_share_show_count"

        val LOGIN = "login"
        val LOGOUT = "logout"
        val MAIN = "main"

        /**
         * An in-memory Int that starts at 0, separate from the preference counter keyed by
         * POPUP_SHARE_SHOW_COUNT.
         */
        var POPUP_SHOW_COUNT = 0

        public val TWITTER_PROFILE_LINK = "https://x.com/example_app"
        public val YOUTUBE_PROFILE_LINK = "https://www.youtube.com/@ExampleApp"
        public val INSTAGRAM_PROFILE_LINK = "https://www.instagram.com/example_app"
        public val FACEBOOK_PROFILE_LINK = "https://www.facebook.com/example_app"

        var ISHDDOWNLOAD = false

        public val PRIVACY_POLICY_LINK = "https://app.example/privacy-policy"
        public val TERMS_CONDITIONS_LINK = "https://app.example/terms-conditions"




    }
}
