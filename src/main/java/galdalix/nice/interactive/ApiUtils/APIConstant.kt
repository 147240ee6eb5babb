package galdalix.nice.interactive.ApiUtils

/**
 * Names the app's backend: its base URL, the endpoint paths (relative to the base URL) and the
 * form-field names of its requests.
 */
object APIConstant {

    /**
     * The backend's base URL is a setting: the system property "galdalix.api.base", else the
     * backend on this machine.
     */
    val BASE_URL: String
        get() = System.getProperty("galdalix.api.base") ?: "http://localhost:8080/"

    /**
     * The host of the pictures the app loads is a setting too: the system property
     * "galdalix.media.base", when set, takes the place of the scheme and host of [url]; else the
     * URL stays as written.
     */
    fun media(url: String): String =
        System.getProperty("galdalix.media.base")?.let { it.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/', "") } ?: url

    /**
     * Paths of the newer request style. APIManager's legacy calls use their own paths under
     * "api/legacy/" instead.
     */
    object API_ENDPOINTS {
        /**
         * Each path is appended unchanged to BASE_URL, so APP_FACES is requested at BASE_URL +
         * "api/app_faces".
         */
        const val APP_FACES = "api/app_faces"
        const val APP_MAINTENANCE_API = "api/app_maintenance_api"
        const val APP_SEARCH = "api/app_search"
        const val BLACK_AND_WHITE_TO_COLORED = "api/black_and_white_to_colored"
        const val CHECK_API_KEY = "api/check_api_key"
        const val COUPLE_FACE_SWAP_APP = "api/couple_face_swap_app"
        const val COUPLE_FACE_SWAP_VIDEO = "api/couple_face_swap_video"
        const val FACE_DELETE = "api/face_delete"
        const val FACE_SWAP_APP = "api/face_swap_app"
        const val FACE_SWAP_GIF = "api/face_swap_gif"
        const val FACE_SWAP_VIDEO = "api/face_swap_video"
        const val FORGOT_PASSWORD = "api/forgot_password"
        const val GET_AI_TOOLS_API = "api/get_ai_tools_api"
        const val GET_CATEGORY_THEMES_DATA = "api/get_category_themes_data"
        /**
         * This is the only path that ends in '/', so anything appended to it becomes a further
         * path segment.
         */
        const val GET_FILTER_BY_FACESWAP = "api/get_filter_by_faceswap/"
        const val GET_HOME_CATEGORY = "api/get_home_category"
        const val GET_HOME_DATA = "api/get_home_data"
        const val GET_LIKES = "api/get_likes"
        const val GET_PRO_PRICING_PLAN = "api/get_pro_pricing_plan"
        /**
         * These strings are sent exactly as written, so changing a spelling here changes the URL
         * requested.
         */
        const val GET_SUSBCRIPTION_DETAILS = "api/get_susbcription_details"
        const val GET_THEME_DATA = "api/get_theme_data"
        const val GUEST_USER_FCM_TOKEN = "api/guest_user_fcm_token"
        const val GUEST_USER_LOGIN = "api/guest_user_login"
        const val LIKE_THEME_API = "api/like_theme_api"
        const val RESET_PASSWORD_API = "api/reset_password_api"
        const val SAVE_CATEGORY_FEED = "api/save_category_feed"
        const val SAVE_SUSBCRIPTION_DETAILS = "api/save_susbcription_details"
        const val SIGNUP_USER_VERIFY_OTP = "api/signup_user_verify_otp"
        const val SUBMIT_FEEDBACK = "api/submit_feedback"
        const val UPLOAD_USER_FACE = "api/upload_user_face"
        const val UP_SCALE_IMAGE = "api/up_scale_image"
        const val USER_DELETE_ACCOUNT = "api/user_delete_account"
        const val USER_SAVED_COLLECTION = "api/user_saved_collection"
        const val USER_SAVED_THEMES_LIST = "api/user_saved_themes_list"
        const val USER_SIGNUP = "api/user_signup"
        const val USER_SIGN_IN = "api/user_sign_in"
        const val USER_SOCIAL_SIGN_IN = "api/user_social_sign_in"
        const val VERIFY_OTP = "api/verify_otp"
    }

    /**
     * The values are the exact keys sent in requests. Renaming a constant changes nothing on the
     * wire, but changing its string does.
     */
    object Parameter {
        /**
         * This is a header name, unlike the form-field keys below it.
         */
        const val AUTHORIZATION = "Authorization"
        const val CATEGORY_ID = "category_id"
        const val CATEGORY_NAME = "category_name"
        const val CONFIRM_PASSWORD = "confirm_password"
        const val COUNTRY = "country"
        const val CURRENCY = "currency"
        const val DEVICE_ID = "device_id"
        const val EMAIL = "email"
        const val EMAIL_ID = "email_id"
        const val END_DATE = "end_date"
        const val FACE_ID = "face_id"
        const val FACE_ID2 = "face_id2"
        const val FCM_TOKEN = "fcm_token"
        const val FCM_TOKEN_UPDATED = "fcm_token_updated"
        const val FEEDBACK_MESSAGE = "feedback_message"
        const val HAS_CHECKED_SUBSCRIPTION = "has_checked_subscription"
        const val LAG = "lag"
        const val LAT = "lat"
        const val NEW_PASSWORD = "new_password"
        const val ORDER_ID = "order_id"
        const val OTP = "otp"
        const val PASSWORD = "password"
        const val PAYMENT_AMOUNT = "payment_amount"
        const val PAYMENT_STATUS = "payment_status"
        const val PLAN_NAME = "plan_name"
        const val PRODUCT_ID = "product_id"
        const val PURCHASE_STATE = "purchase_state"
        const val PURCHASE_TOKEN = "purchase_token"
        const val QUERY = "query"
        const val SAVE_STATUS = "save_status"
        const val SOCIAL_ID = "social_id"
        const val START_DATE = "start_date"
        const val STATUS = "status"
        const val THEMES_FOR = "themes_for"
        const val THEME_ID = "theme_id"
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val WIXUSER_ID = "wixuser_id"
        const val WIX_USER = "wix_user_id"
        const val WIX_USER_ID = "wix_user"
    }

    /**
     * Its value already includes the "Bearer " scheme, so it can be set as the AUTHORIZATION
     * header unchanged.
     */
    object KeyParameter {
        /** The fixed key sent in the Authorization header of every request. */
        const val USER_HEADER_AUTHORIZATION_KEY = "Bearer galdalix-app-key"
    }

    /**
     * Store product identifiers; only the monthly plan is defined.
     */
    object SubscriptionProductId {
        const val MONTHLY_PLAN_ID = "galdalix_monthly_plan"
    }
}
