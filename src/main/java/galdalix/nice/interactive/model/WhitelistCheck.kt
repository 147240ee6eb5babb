package galdalix.nice.interactive.model

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import galdalix.nice.interactive.BuildConfig

/**
 * Asks the installed WhatsApp apps (consumer and business) whether they have already added a
 * sticker pack of this app. Each answers through its whitelist-check content provider.
 */
object WhitelistCheck {

    private val WHATSAPP_PACKAGES = listOf("com.whatsapp", "com.whatsapp.w4b")

    /**
     * True when at least one WhatsApp app is installed and every installed one has the pack; with
     * no WhatsApp installed, or no identifier, false.
     */
    fun isWhitelisted(context: Context, identifier: String?): Boolean {
        if (identifier == null) return false
        val installed = WHATSAPP_PACKAGES.filter { isPackageInstalled(context, it) }
        if (installed.isEmpty()) return false
        return installed.all { isWhitelistedIn(context, it, identifier) }
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isWhitelistedIn(context: Context, whatsappPackage: String, identifier: String): Boolean {
        val authority = "$whatsappPackage.provider.sticker_whitelist_check"
        if (context.packageManager.resolveContentProvider(authority, 0) == null) return false
        val uri = Uri.Builder()
            .scheme("content")
            .authority(authority)
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
            .appendQueryParameter("identifier", identifier)
            .build()
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
