package galdalix.nice.interactive.activity.Notification

import android.content.Context
import android.content.Intent
import android.util.Log

import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.home.FaceSwapFilterByActivity
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel

import java.util.ArrayList

object DeepLinkHelper {
    fun buildIntentFromDeeplink(context: Context, deepLink: String,deeplinkData: CategoryThemesDataModel.Items?): Intent? {
        // The string is trimmed for this check, so whitespace-only input also returns null before
        // any parsing.
        if (deepLink.trim().isEmpty()) {
            return null
        }
       var  prefix="galdalix://"
        val deepLinkRefined = deepLink.removePrefix(prefix)
        // Empty segments count, so a trailing slash adds one: "kids/" gives ["kids", ""], size 2,
        // and takes the two-segment branch.
        val parts = deepLinkRefined.split("/")
        Log.e("AppState","deeplink part size:= ${parts.size}")
        if (parts.size == 1) {
            val categoryName = parts[0]
            // The single segment is used as both ctype and title of the object sent as IS_FROM.
            val checkIsRootCategory=AIToolsDataModel.Data.Static().apply {
                ctype=categoryName
                title=categoryName
            }
            // The item check runs before any intent is built, so a usable item always wins over
            // the link's own target.
            if (deeplinkData != null && deeplinkData.id.isNotEmpty())
                return redirectFaceSwapScreen(context,deeplinkData)
            val intent= Intent(context, FaceSwapFilterByActivity::class.java)
            intent.putExtra(AppConstant.IS_FROM,checkIsRootCategory)
            return intent
        }
        else if (parts.size == 2) {
            val categoryName = parts[0]
            val categoryType = parts[1]
            if (deeplinkData != null && deeplinkData.id.isNotEmpty()) {
                return redirectFaceSwapScreen(context,deeplinkData)
            }
            val intent= Intent(context, AllCategoryThemesActivity::class.java)
            intent.putExtra(AppConstant.IS_FROM,categoryName)
            intent.putExtra(AppConstant.THEMES_FOR, categoryType)
            // The two-segment form has no age group, so CATEGORY_NAME is fixed to AppConstant.ALL.
            intent.putExtra(AppConstant.CATEGORY_NAME, AppConstant.ALL)
            return intent
        }
        else if (parts.size == 3) {
            // Three segments are ordered age group / name / type, so "kids/birthday/cartoon" gives
            // CATEGORY_NAME "kids", IS_FROM "birthday" and THEMES_FOR "cartoon".
            val categoryName = parts[1]
            val categoryType = parts[2]
            val categoryAgeGroup = parts[0]
            if (deeplinkData != null && deeplinkData.id.isNotEmpty())
                return redirectFaceSwapScreen(context,deeplinkData)
            val intent= Intent(context, AllCategoryThemesActivity::class.java)
            intent.putExtra(AppConstant.IS_FROM, categoryName)
            intent.putExtra(AppConstant.THEMES_FOR,categoryType)
            intent.putExtra(AppConstant.CATEGORY_NAME,categoryAgeGroup)
            return intent
        }
        else if (parts.size == 4) {
            // Uses the same segment order as the three-segment form and puts the same three
            // extras.
            val categoryName = parts[1]
            val categoryType = parts[2]
            val categoryAgeGroup = parts[0]
            val categoryGenderType = parts[3]
            if (deeplinkData != null && deeplinkData.id.isNotEmpty())
                return redirectFaceSwapScreen(context,deeplinkData)
            val intent= Intent(context, AllCategoryThemesActivity::class.java)
            intent.putExtra(AppConstant.IS_FROM,categoryName)
            intent.putExtra(AppConstant.THEMES_FOR, categoryType)
            intent.putExtra(AppConstant.CATEGORY_NAME,categoryAgeGroup)
            return intent
        }

        // Reached only when the split gives five or more segments.
        return null
    }
    /**
     * Wraps the item in a one-element list under a category with id "0" named AppConstant.ALL and
     * stores both in AllcategoryDataRepository. This update happens on every call, including calls
     * whose returned intent is never started. It then returns an intent for FaceSwapPhotoActivity
     * that carries the item.
     */
    fun redirectFaceSwapScreen(context: Context,deeplinkData: CategoryThemesDataModel.Items): Intent {
        val updatedList = ArrayList<CategoryThemesDataModel.Items>().apply { add(deeplinkData) }
        val items = HomeCategoryModel.Categories().apply {
            id = "0"
            name = AppConstant.ALL
            pages_count = 0
            ctype = ""
            album_count = ""
        }
        AllcategoryDataRepository.updateSelectedCategoryImagesList(items,updatedList,emptySet())
        val intent= Intent(context, FaceSwapPhotoActivity::class.java)
        intent.putExtra(AppConstant.ITEM_DATA, deeplinkData)
        intent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
       return intent
    }
}
