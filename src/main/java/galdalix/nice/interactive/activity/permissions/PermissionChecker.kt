package galdalix.nice.interactive.activity.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import galdalix.nice.interactive.utils.AppConstant

/**
 * Decides which permission pages the user still has to go through.
 */
object PermissionChecker {

    // Reports the missing permissions and whether all of them are already granted
    fun checkForNotificationLocationPermission(
        activity: Activity,
        callBack: (permissionsList: List<String>, isPermissionGranted: Boolean) -> Unit
    ) {
        // Entry order becomes page order in PermissionPagerAdapter: notification first, then
        // location.
        val requiredPermissions = mutableListOf<String>()

        // Notification Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isPermissionGranted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                requiredPermissions.add(AppConstant.NOTIFICATION)
            }
        }

        // Location Permission
        if (!isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requiredPermissions.add(AppConstant.LOCATION)
        }

        // Now we handle this logic in a single callback
        if (requiredPermissions.isEmpty()) {
            // All permissions are granted
            callBack(requiredPermissions, true) // true indicates all permissions granted
        } else {
            // Some permissions are still missing
            callBack(requiredPermissions, false) // false indicates permissions still missing
        }
    }

    /**
     * Anything other than PERMISSION_GRANTED, including denied, counts as not granted.
     */
    fun isPermissionGranted(activity: Activity, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }
}
