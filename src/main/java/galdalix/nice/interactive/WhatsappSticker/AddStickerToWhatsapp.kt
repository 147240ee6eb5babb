/*
 * Builds one app-owned sticker pack, fills it with images and asks WhatsApp to enable it. Each
 * image, whether a drawable resource or a Bitmap, is compressed to PNG in app storage and handed
 * to StickerPack.addSticker as a FileProvider content Uri. The pack is shared through StickerBook,
 * and DataArchiver saves all packs once it is created. createNewStickerPack(activity) must run
 * first, because addStickerToPack only looks the pack up and never creates it.
 */
package galdalix.nice.interactive.WhatsappSticker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import galdalix.nice.interactive.R
import galdalix.nice.interactive.model.WhitelistCheck
import galdalix.nice.interactive.utils.ViewControll

import java.io.File
import java.io.FileOutputStream

public class AddStickerToWhatsapp {

    /**
     * All members live in the companion object, so callers use them without an instance.
     */
    companion object {

        /**
         * Intent extra keys read by WhatsApp from the enable request built in
         * addStickerPackToWhatsApp.
         */
        const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
        const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
        const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"

        //create new sticker pack
        public fun createNewStickerPack(activity: Activity,identifier:String,creator:String,trayImage:Uri){
            //return if the app sticker pack already exists
            if(StickerBook.getStickerPackById(activity.getString(R.string.facewixsticker) )!= null) return

            // Creating Sticker Pack
            val stickerPack = StickerPack(
                identifier = identifier,
                name = activity.getString(R.string.sticker_pack_name),
                publisher = creator,
                version = 1,
                trayImage = trayImage,
                publisherWebsite = "",
                aboutText = "",
                privacyPolicyWebsite = "" , licenseAgreementWebsite = "",
                mContext = activity
            )

            //Adding default stickers
            addAppLogoSticker(activity,stickerPack)

            //Add the new pack into list
            StickerBook.addStickerPackExisting( stickerPack)

            //save all StickerPack data
            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(),activity)

        }


        /**
         * Fills in the default tray, identifier and publisher, then sends the enable request. The
         * inner overload returns early when the pack already exists, but the lookup below still
         * finds it, so each call sends the request to WhatsApp again.
         */
        public fun createNewStickerPack(activity: Activity){

            //convert image resource png to Uri
            var tray :Uri? = null
            // If the drawable or its conversion yields null, tray stays null and the !! below
            // throws NullPointerException.
            activity.getDrawable(R.drawable.app_icon)?.let {
                tray = convertDrawbleToUri(activity, it)
            }
            val identifier = activity.getString(R.string.facewixsticker)
            val publisher = activity.getString(R.string.publisher)

            //creat new sticker pack
            createNewStickerPack(activity,identifier,publisher,tray!!)

            // Continue if case loop of whitelist checking
            val stickerPack = StickerBook.getStickerPackById(activity.getString(R.string.facewixsticker))
            stickerPack?.let {
                addStickerPackToWhatsApp(activity, it)
            }

        }




        //add new image data to stickerPack
        public fun addStickerToPack(activity: Activity,bitmap:Bitmap){

            // Adding new sticker
            val identifier = activity.getString(R.string.facewixsticker)
            // The pack identifier comes from the same string resource createNewStickerPack uses,
            // so the lookup finds that pack.
            val stickerPack = StickerBook.getStickerPackById(identifier)
            // May be null if writing or sharing the file failed; the null is passed on to
            // addSticker as is.
            val imageUri = convertBitmapToUri(activity,bitmap)
            stickerPack?.addSticker(imageUri,activity)

            //update sticker pack data
            stickerPack?.updateStickerPack(stickerPack)

            //update packDataVersion
            StickerBook.updatePackdataVersion(activity,stickerPack?.image_data_version)
            // These two lines only write to the log and do not affect the flow.
            Log.e("image_data_version",""+stickerPack?.image_data_version)
            Log.e("whatsapp pack---",""+WhitelistCheck.isWhitelisted(activity,stickerPack?.identifier))

            // Continue if case loop of whitelist checking
            if(WhitelistCheck.isWhitelisted(activity,stickerPack?.identifier)) {
                // A whitelisted pack is already known to WhatsApp, so only a message is shown. It
                // is posted to the UI thread so this method can be called from elsewhere.
                activity.runOnUiThread {
                    ViewControll.Companion.showMessage(
                        activity!!, "Sticker added to whatsapp successfully"
                    )

                }
            }else{
                // Adding the sticker to whatsapp
                stickerPack?.let {
                    // The pack is not yet whitelisted, so WhatsApp is asked to enable it.
                    addStickerPackToWhatsApp(activity, it)
                }
            }


        }


        /* ========== Whatsapp methods ========= */
        // Adding the sticker to whatsapp
        @SuppressLint("WrongConstant")
        private fun addStickerPackToWhatsApp(activity: Activity, sp: StickerPack) {

            val intent = Intent()
            // Action that WhatsApp handles to show its add-pack prompt.
            intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            Log.w("IS IT A NEW IDENTIFIER?", "${sp.identifier}")
            intent.putExtra(EXTRA_STICKER_PACK_ID, sp.identifier)
            // Authority of the ContentProvider that WhatsApp queries to read the pack's metadata
            // and images.
            intent.putExtra(
                EXTRA_STICKER_PACK_AUTHORITY,
                "galdalix.nice.interactive.WhatsAppLicensedCode.StickerContentProvider"
            )
            intent.putExtra(EXTRA_STICKER_PACK_NAME, sp.name)
            try {
                // Request code 200; the outcome comes back through the activity's
                // onActivityResult.
                ActivityCompat.startActivityForResult(activity, intent, 200, null)
            }
            catch (e: ActivityNotFoundException) {
                // Thrown when no installed app handles the action, for example when WhatsApp is
                // missing.
                Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG)
                    .show()
            }

        }

        // AppLogo Sticker
        fun addAppLogoSticker(activity: Activity, stickerPack:StickerPack){
            // The logo sticker is added first and the app icon second, so they sit in that order
            // in the pack.
            val appLogoStickerUri: Uri? = activity.getDrawable(R.drawable.galdalix_logo_black_text)?.let {
                convertDrawbleToUri(activity, it)
            }
            stickerPack.addSticker(appLogoStickerUri, activity)
            val appIconStickerUri: Uri? = activity.getDrawable(R.drawable.app_icon)?.let {
                convertDrawbleToUri(activity, it)
            }
            stickerPack.addSticker(appIconStickerUri, activity)

        }

        //convert image resource png to Uri
        fun convertDrawbleToUri(activity: Activity,drawable: Drawable): Uri? {

            try {
                // The cast throws ClassCastException for drawables that are not bitmaps, such as
                // vectors, and the catch below then returns null.
                val img = (drawable as BitmapDrawable).bitmap
                // Write the image in app files
                val shareFile = File(activity.filesDir, "galdalix_sticker")
                // Each call writes to the same file name and replaces its previous content. use
                // closes the stream even when compress throws.
                FileOutputStream(shareFile).use { fOut ->
                    img.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.flush()
                }
                // The authority must match the FileProvider declared for the app. getUriForFile
                // throws if the file lies outside that provider's configured paths, and the catch
                // then turns this into a null result.
                return FileProvider.getUriForFile(
                    activity,
                    "galdalix.nice.interactive.provider",
                    shareFile
                )
            }catch (e: Exception){
                e.printStackTrace()
                return null
            }
        }

        /**
         * Works like convertDrawbleToUri but takes a ready Bitmap, so there is no cast that can
         * fail.
         */
        fun convertBitmapToUri(activity: Activity,bitmap: Bitmap): Uri? {

            try {
                // Write the image in app files
                val shareFile = File(activity.filesDir, "galdalix_sticker")
                FileOutputStream(shareFile).use { fOut ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.flush()
                }
                return FileProvider.getUriForFile(
                    activity,
                    "galdalix.nice.interactive.provider",
                    shareFile
                )
            }catch (e: Exception){
                e.printStackTrace()
                return null
            }
        }

    }


}
