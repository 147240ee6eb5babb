/*
 * Tracks face swaps against a daily limit and counts photo downloads to decide when to show the
 * in-app rating dialog, with all state kept in PrefManager. When stored user swap details exist,
 * checkForFaceSwapCount copies them into the plain count keys and reports the used count and the
 * limit. Otherwise it falls back to a per-day counter with a fixed free limit that resets when the
 * date changes. An active pro plan reports (0, 0) on either path. updateSwapCount writes a new
 * used count back only into stored details.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.app.Activity

import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CheckForFaceSwapLimit {

     fun checkForFaceSwapCount(
        onContinueProcess: (swapCount: Int, totalSwapCount: Int) -> Unit
    ) {

        // A non-null value decides the path, and the fallback keys below are ignored.
        val userSwapDetails = PrefManager.getUserSwapDetails

        if (userSwapDetails != null) {

            // Save to PrefManager keys (for UI sync)
            PrefManager.putInt(AppConstant.TOTAL_SWAP_COUNT, userSwapDetails.dailyLimit)  // set total = daily_limit
            PrefManager.putInt(AppConstant.SWAP_COUNT, userSwapDetails.used_swap)
            PrefManager.putInt(AppConstant.REMAIN_SWAP_COUNT, userSwapDetails.remaining_swap)

            // If Pro Plan Active -> unlimited
            if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
                onContinueProcess(0, 0)
            } else {
                // Use saved swap details
                onContinueProcess(
                    userSwapDetails.used_swap,
                    userSwapDetails.dailyLimit
                )
            }
        } else {
            val flowValue = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)
            // Get last swap date saved in prefs
            val lastSwapDate = PrefManager.getString(AppConstant.LAST_SWAP_DATE, "")

            // Get swap count saved in prefs
            var swapCount = PrefManager.getInt(AppConstant.SWAP_COUNT, 0)
            // The fallback ignores any stored limit and always uses 2.
            val totalSwapCount = 2   // free daily limit

            // Get today's date as string
            val todayDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // If date changed, reset swap count
            if (lastSwapDate != todayDate) {
                PrefManager.putString(AppConstant.LAST_SWAP_DATE, todayDate)
                PrefManager.putInt(AppConstant.SWAP_COUNT, 0)
                // The local value is reset too, so this call already reports 0.
                swapCount = 0
            }

            // The flag is read before the reset, but the reset runs even for pro users.
            if (flowValue) {
                onContinueProcess(0, 0)
            } else {
                onContinueProcess(swapCount, totalSwapCount)
            }
        }
    }


    fun updateSwapCount(updatedSwapCount: Int) {
        val userSwapDetails = PrefManager.getUserSwapDetails
        // Without stored details nothing is saved, and the fallback SWAP_COUNT key is left
        // unchanged.
        if (userSwapDetails != null) {

            val totalLimit = userSwapDetails.dailyLimit

            // Update used swap & remaining swap
            userSwapDetails.used_swap = updatedSwapCount
            // For example, limit 5 and count 3 give 2 remaining. A count above the limit gives a
            // negative number.
            userSwapDetails.remaining_swap = totalLimit - updatedSwapCount

            // Save back to PrefManager
            PrefManager.saveUserSwapDetails(userSwapDetails)
        }
    }


    fun checkForDownloadPhotoCount(activity: Activity) {

        val downloadCount = PrefManager.getInt(AppConstant.DOWNLOAD_COUNT, 0)

        val swapValue = if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) 3
        else 2

        // The count rises by one on each call. For a non-pro user the calls see 0, 1 and then 2,
        // so the third call shows the dialog and resets the count. A pro user sees it on every
        // fourth call.
        if (downloadCount == swapValue) {
            ViewControll.showInAppRatingDialog(activity)
            val newDownloadCount = 0
            PrefManager.putInt(AppConstant.DOWNLOAD_COUNT, newDownloadCount)
            return
        }

        PrefManager.putInt(AppConstant.DOWNLOAD_COUNT, downloadCount + 1)
    }

}
