/*
 * Holds the app's shared string keys, labels and file extensions in a companion object, so callers
 * read them as AppConstant.NAME without creating an instance. Other code passes some of them as
 * lookup keys: FirebaseAppAnalytics passes IS_PRO_PLAN_ACTIVATE to PrefManager.getBoolean. Every
 * entry is a plain String, so any mismatch with the value stored under it only shows up at
 * runtime.
 */
package galdalix.nice.interactive.utils

class AppConstant {
    companion object{

        val THEME_ID:String="theme_id"
        val PASSWORD:String="password"

        val FROM_PROFILE:String="from_profile"
        val FROM_APPOPEN:String="from_appopen"
        /**
         * Unlike the snake_case keys around it, this value is in mixed case, and string matching
         * is case-sensitive, so compare it exactly as written.
         */
        val SWAP_COUNT_DETAILS:String="SwapCountDetails"

        val STATIC="static"
        val OTP="otp"
        val EMAIL="email"
        val DYNAMIC="dynamic"

        val FACEBOOK:String="Facebook"
        val INSTAGRAM:String="Instagram"
        val WHATSAPP:String="Whatsapp"
        val SELECTED_FACE:String="selected_face"
        val DELETE_FACE:String="delete_face"
        /**
         * The value holds spaces and an ampersand, so code that matches against it must use
         * exactly this text.
         */
        val BLACKANDWHITE:String="Black & White"
        val OWN_IMAGES="Ownimages"

        val ENHANCER:String="Enhancer"
        val PHOTO_ENHANCER="Photo Enhancer"
        val CUSTOM_FACESWAP="Custom FaceSwap"

        /**
         * Each extension includes its leading dot so it can be appended straight to a base name,
         * e.g. "clip" + MP4 gives "clip.mp4".
         */
        val MP4:String=".mp4"
        val GIF:String=".gif"
        val PNG:String=".png"

        val APP_NAME:String="Mirrorly"

        val IS_FROM:String="is_from"
        val ITEM_DATA:String="item_Data"
        val FILE_PATH:String="file_path"
        val FACE_SWAP_RESULT:String="faceswap_result_Data"
        val CATEGORY_DATA:String="category_data"
        val THEMES_FOR:String="themesfor"
        val INTENT_DATA:String="intent_data"

        val CATEGORY_NAME:String="category_name"
        val IMAGES:String="Photos"
        val STICKERS:String="Stickers"
        val VIDEOS:String="Videos"
        val GIFS:String="GIFs"
        val COUPLE_VIDEOS:String="CoupleVideos"

        val ALL:String="All"
        val MEN:String="Men"
        val WOMEN:String="Women"
        val BOY:String="Boy"
        val GIRL:String="Girl"
        val COUPLE:String="Couple"



        val ERROR:String="error"



        val LAST_SWAP_DATE:String="last_swap_date"
        val SWAP_COUNT:String="swap_count"
        val TOTAL_SWAP_COUNT:String="total_swap_count"
        val USED_SWAP_COUNT:String="used_swap_count"
        val REMAIN_SWAP_COUNT:String="remain_swap_count"
        val DOWNLOAD_COUNT:String="download_count"
        /**
         * FirebaseAppAnalytics reads the boolean stored under this key to label a user "Premium"
         * when it is true and "Free" otherwise.
         */
        val IS_PRO_PLAN_ACTIVATE:String="is_proplan_activate"
        val PURCHASE_TOKEN:String="purchase_token"

        val SELECT_FACE_1:String="face1"
        val SELECT_FACE_2:String="face2"

        /**
         * These entries are declared var, unlike the vals above, so any caller can reassign them
         * at runtime and every later reader sees the new key.
         */
        var SET_AS_HOME:String="set_as_home"
        var SET_AS_LOCK:String="set_as_lock"
        var SET_AS_BOTH:String="set_as_both"
        var LANGUAGE_CODE:String="language_code"
        var LANGUAGE_NAME:String="language_name"

        var RELATED_THEME_LIST:String="related_theme_list"
        var SELECTED_THEME:String="selected_theme"
        var NOTIFICATION:String="notification"
        var LOCATION:String="location"


        val YOUTUBE_PROFILE_LINK:String="https://www.youtube.com/@Mirrorly"
        val INSTAGRAM_PROFILE_LINK:String="https://www.instagram.com/mirrorly"
        val FACEBOOK_PROFILE_LINK:String="https://www.facebook.com/mirrorly"

        val PRIVACY_POLICY_LINK:String="https://mirrorly.example/privacy-policy"
        val TERMS_CONDITIONS_LINK:String="https://mirrorly.example/terms-conditions"


        val ADMOB_APP_ID="ca-app-pub-0000000000000000~0000000000"

    }
}
