/*
 * Builds and shows the app's modal popups: category filters, a language picker, a face-swap
 * loading screen, social login, wallpaper targets, photo pickers, a share prompt and a face list
 * with delete. Most popups follow the same steps: inflate a view binding into a PopupWindow sized
 * by getPopupWidth, wire its buttons, show it, dim what lies behind it, block touches on the
 * activity window, store it in currentOpenPopupWindow, and clear the touch block when it is
 * dismissed. Choices go back to callers through listener interfaces or preferences. Deleting a
 * face first fetches a fresh token pair, then calls the delete endpoint and saves the returned
 * list. Wallpaper changes run on a background coroutine.
 */
package galdalix.nice.interactive.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.BetterQualityImagesAdapter
import galdalix.nice.interactive.adapter.FilterDataByAdapter
import galdalix.nice.interactive.adapter.GalleryImageAdapter
import galdalix.nice.interactive.adapter.SelectFaceAdapter
import galdalix.nice.interactive.adapter.SelectLanguageAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.PopupAddPhotoFromGalleryBinding
import galdalix.nice.interactive.databinding.PopupBetterQualityImagesBinding
import galdalix.nice.interactive.databinding.PopupChangesNotSavedBinding
import galdalix.nice.interactive.databinding.PopupFilterDataBinding
import galdalix.nice.interactive.databinding.PopupLoadingBinding
import galdalix.nice.interactive.databinding.PopupLoginBinding
import galdalix.nice.interactive.databinding.PopupSelectFaceBinding
import galdalix.nice.interactive.databinding.PopupSelectLanguageBinding
import galdalix.nice.interactive.databinding.PopupSetWallpaperBinding
import galdalix.nice.interactive.databinding.PopupShareAppAlertBinding
import galdalix.nice.interactive.interfaces.FaceSelectListener
import galdalix.nice.interactive.interfaces.FilterDataListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.model.FilterDataByModel
import galdalix.nice.interactive.model.LanguageLocale
import galdalix.nice.interactive.model.LoginWithSocialMedia
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.model.RemoveBackgroundFromServer
import galdalix.nice.interactive.model.SavedPhotoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Holds no instance state; every member lives in the companion object, so callers use it as a set
 * of static helpers.
 */
class DisplayPopupControll {

    companion object {
        /**
         * Holds the most recent popup that registered itself. Every popup here except the two
         * filter popups stores itself in this field, and each new one overwrites the last, so
         * hideCurrentPopupWindow can reach only the newest.
         */
        var currentOpenPopupWindow: PopupWindow? = null

        /**
         * Returns the popup that is already showing. A category pick writes the choice to
         * preferences, notifies the listener and closes the popup. Unlike most popups here, this
         * one is focusable and closes on an outside tap, never blocks the activity window and
         * never registers in currentOpenPopupWindow.
         */
        fun showFilterByCategoryPopup(
            clickView: View?,
            activity: Activity,
            isShowAllFilter: Boolean,
            filterDataListener: FilterDataListener
        ): PopupWindow {

            val dialogBinding =
                PopupFilterDataBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            // The width is the screen width minus 100 px, from getPopupWidth; -2 is
            // ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            dialogBinding.recyclerFilterByCat.adapter =
                FilterDataByAdapter(
                    activity,
                    getFilterByCategoryList(activity, isShowAllFilter),
                    object : FilterDataByAdapter.FilterCatItemSelectListner {
                        override fun itemClick(itemData: FilterDataByModel) {
                            // The choice is written to preferences before the listener fires, so
                            // the listener can read the new value.
                            PrefManager.putString(Constants.FILTER_TYPE_CATEGORY, itemData?.filterBy)
                            filterDataListener.dataFilterBycategory()
                            // The popup closes only after the listener returns, so a listener that
                            // opens another window does so while this one is still showing.
                            popupWindow.dismiss()
                        }
                    }
                )


            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            // Focus lets this popup take key input, so the back key goes to the popup rather than
            // to the activity.
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            // With BOTTOM gravity the y offset is measured up from the bottom edge, so the popup
            // sits 380 px above it.
            popupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 380)

            // This runs after showAtLocation because the root view has WindowManager.LayoutParams
            // only once it has been added to the window manager; earlier, the cast below would
            // fail.
            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                // The assignment replaces every flag on the popup's window with the dim flag
                // alone, rather than adding it to the flags already set.
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                // 0.7 darkens whatever lies behind the popup to 70% black; 0 would leave it
                // undimmed, 1 would hide it fully.
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }
            return popupWindow
        }


        /**
         * Works the same way as showFilterByCategoryPopup, but offers only the first two entries
         * of that list.
         */
        fun showFilterByMenWomenOnly(
            clickView: View?,
            activity: Activity,
            filterDataListener: FilterDataListener
        ): PopupWindow {

            val dialogBinding = PopupFilterDataBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            // The list is built here rather than taken from getFilterByCategoryList, so labels or
            // icons changed there are not changed here.
            val items = ArrayList<FilterDataByModel>()
            items.add(FilterDataByModel(activity.getString(R.string.men), R.drawable.ic_filter_by_men))
            items.add(FilterDataByModel(activity.getString(R.string.women), R.drawable.ic_filter_by_women))

            dialogBinding.recyclerFilterByCat.adapter =
                FilterDataByAdapter(
                    activity,
                    items,
                    object : FilterDataByAdapter.FilterCatItemSelectListner {
                        override fun itemClick(itemData: FilterDataByModel) {
                            PrefManager.putString(Constants.FILTER_TYPE_CATEGORY, itemData?.filterBy)
                            filterDataListener.dataFilterBycategory()
                            popupWindow.dismiss()
                        }
                    }
                )

            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            popupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 380)

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }
            return popupWindow
        }

        /**
         * Asks whether to leave without saving. Yes closes the popup and then either finishes the
         * activity or pops one fragment off the back stack, depending on isFromActivity. No and
         * Cancel only close the popup.
         */
        fun showPopupBackWithoutSaveChanges(
            clickView: View?,
            activity: Activity,
            isFromActivity: Boolean
        ): PopupWindow {

            val dialogBinding =
                PopupChangesNotSavedBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            // Unlike the other popups, this one spans the full screen width rather than using
            // getPopupWidth.
            val popupWindow = PopupWindow(
                dialogBinding.root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The ad is shown only if one is already loaded; none is requested here, so without a
            // cached ad the ad view stays unfilled.
            val nativeAd = AdmobNativeAd.loadedNativeAd
            if (nativeAd != null) {
                AdmobNativeAd.populateNativeAdView(nativeAd, dialogBinding.nativeAd)
            }

            // The popup is dismissed first, so its dismiss listener clears the activity's touch
            // block before the activity finishes or the back stack pops.
            dialogBinding.btnYes.setOnClickListener {
                popupWindow.dismiss()
                if (isFromActivity)
                    activity.finish()
                else {
                    // When isFromActivity is false, the activity must be a FragmentActivity, or
                    // this cast throws a ClassCastException.
                    val fragmentManager = (activity as FragmentActivity).supportFragmentManager
                    fragmentManager.popBackStack()
                }
            }

            dialogBinding.btnNo.setOnClickListener {
                popupWindow.dismiss()
            }

            dialogBinding.btnCancle.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            // A y offset of 0 with BOTTOM gravity puts the popup flush against the bottom edge.
            popupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 0)

            // Set the flag to block touches outside the popup
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            // Same dimming step as the filter popups: it must follow showAtLocation, and it
            // replaces the window flags with dim-behind at 0.7.
            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            // PopupWindow applies changes such as outside-touchable to a popup that is already
            // showing only when update() is called.
            popupWindow.update()
            // Registering the popup lets hideCurrentPopupWindow close it from elsewhere, which
            // also runs the dismiss listener below.
            currentOpenPopupWindow = popupWindow
            // Any dismissal (a button, hideCurrentPopupWindow or the system) goes through this
            // listener, so the activity window never stays untouchable after the popup closes.
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }

            return popupWindow
        }


        /**
         * Shows the supported languages with the saved one first. A tap in the list only records
         * the choice; nothing changes until the change button is pressed.
         */
        fun openSelectLanguage(clickView: View?, activity: Activity): PopupWindow {
            // Remains null until the adapter reports a tap, so pressing change before picking a
            // language just closes the popup.
            var localeSelected: LanguageLocale? = null
            val languagesList = ArrayList<LanguageLocale>()
            languagesList.add(LanguageLocale("en", "English(US)"))
            languagesList.add(LanguageLocale("es", "Spanish"))
            languagesList.add(LanguageLocale("de", "German"))
            languagesList.add(LanguageLocale("fr", "French"))
            languagesList.add(LanguageLocale("pt", "Portuguese"))

            languagesList.add(LanguageLocale("hi", "Hindi"))
            languagesList.add(LanguageLocale("te", "Telugu"))
            languagesList.add(LanguageLocale("ta", "Tamil"))

            // Falls back to "en" when no language is stored, which leaves the list in its built-in
            // order.
            val languageCode = PrefManager.getString(Constants.APP_LANGUAGE, "en")

            // Swaps the saved language with the first entry rather than shifting the others. For a
            // saved "de" at index 2, German and English trade places and the list starts German,
            // Spanish, English, French. An unknown code leaves the list unchanged, and "en" swaps
            // index 0 with itself.
            for (i in languagesList.indices) {
                val localeItem = languagesList[i]
                if (localeItem.languageCode == languageCode) {
                    // Shift the current language to the top
                    languagesList[i] = languagesList[0] // Move the top item down
                    languagesList[0] = localeItem       // Move the matching item to the top
                }
            }

            val dialogBinding =
                PopupSelectLanguageBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            dialogBinding.recyclerLanguageList.adapter =
                SelectLanguageAdapter(activity, languagesList, object : SelectLanguageAdapter.LocaleSelectListener {
                    // Each tap overwrites the earlier one, so only the last language tapped is
                    // applied.
                    override fun languageSelect(itemData: LanguageLocale?) {
                        localeSelected = itemData
                    }
                })

            dialogBinding.btnCancle.setOnClickListener {
                popupWindow.dismiss()
            }

            dialogBinding.btnChangeLanguage.setOnClickListener {
                // Both fields are forced non-null; every entry built above supplies a code and a
                // name.
                localeSelected?.let { it1 ->
                    ViewControll.setLocale(
                        activity,
                        it1.languageCode!!,
                        it1.languageName!!,
                        false
                    )
                }
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            // Centered with no offset. Like the popups after it, this one is not focusable, so the
            // back key reaches the activity rather than the popup.
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            // Set the flag to block touches outside the popup
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }

            return popupWindow
        }



        /**
         * Shows progress while a face swap runs. The layout depends on whether a native ad is
         * cached: with an ad, a full-width bottom sheet shows the ad and the animated loader;
         * without one, a centered card shows the theme image and the chosen face or faces. Cancel
         * closes the popup and finishes the activity.
         */
        fun openFaceSwapLodingPopup(
            clickView: View?,
            activity: Activity,
            imgTheme: String?,
            imgUserFace: String?,
            imgWomenFace: String?
        ): PopupWindow {

            val dialogBinding =
                PopupLoadingBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            // Declared var because it is replaced below when an ad is cached; the first instance
            // is then never shown.
            var popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            if (AdmobNativeAd.loadedNativeAd != null) {
                // -1 is MATCH_PARENT, so the ad layout spans the full screen width instead of the
                // getPopupWidth width.
                popupWindow = PopupWindow(dialogBinding.root, -1, -2)
                dialogBinding.llFaceSwapView.visibility = View.GONE
                dialogBinding.imgloader.visibility = View.VISIBLE
                AdmobNativeAd.populateNativeAdView(
                    AdmobNativeAd.loadedNativeAd!!,
                    dialogBinding.llNativeAdview
                )
            } else {
                dialogBinding.llFaceSwapView.visibility = View.VISIBLE
                dialogBinding.imgloader.visibility = View.GONE
            }

            // Finishing the activity here ends the screen that started the swap, not just the
            // popup.
            dialogBinding.btnCancle.setOnClickListener {
                popupWindow.dismiss()
                activity.finish()
            }

            // A Glide failure to start a load is only printed, and the popup is still shown with
            // whatever images did load.
            try {
                Glide.with(activity)
                    .asGif()
                    .load(R.drawable.ic_loader)
                    .into(dialogBinding.imgloader)
                Glide.with(activity).asBitmap().load(imgTheme).into(dialogBinding.imgTheme)
                Glide.with(activity).asBitmap().load(imgUserFace).into(dialogBinding.imgUserFace)
                // The second face view is made visible only when a path is given, so a single-face
                // swap shows just the theme and the user's face.
                if (imgWomenFace != null) {
                    dialogBinding.imgWomenFace.visibility = View.VISIBLE
                    Glide.with(activity).asBitmap().load(imgWomenFace)
                        .into(dialogBinding.imgWomenFace)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The swap icon's animation is started even when the ad layout is used.
            ViewControll.rotate_Clockwise(dialogBinding.imgSwap)

            popupWindow.contentView = dialogBinding.root

            // The ad is checked again here; a cached ad puts the full-width sheet at the bottom,
            // otherwise the card is centered.
            if (AdmobNativeAd.loadedNativeAd != null)
                popupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 0)
            else
                popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            // Set the flag to block touches outside the popup
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow

            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }

            return popupWindow
        }


        /**
         * Offers two sign-in buttons and a cancel button, plus a line of text with two tappable
         * links. Each sign-in button closes the popup before handing off to LoginWithSocialMedia.
         */
        fun OpenSocialLoginDialog(clickView: View?, activity: Activity): PopupWindow {

            val dialogBinding =
                PopupLoginBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            // The popup is dismissed before login starts, so the activity window accepts touches
            // again before any sign-in screen appears.
            dialogBinding.btnFacebook.setOnClickListener {
                popupWindow.dismiss()
                LoginWithSocialMedia.onFacebookClicked(activity)
            }

            dialogBinding.btnGoogle.setOnClickListener {
                popupWindow.dismiss()
                LoginWithSocialMedia.onGoogleSignInClicked(activity)
            }

            dialogBinding.btnCancle.setOnClickListener {
                popupWindow.dismiss()
            }

            // The callback receives the index of the underlined span tapped; index 0 opens the
            // terms link and any other index opens the privacy link.
            dialogBinding.txtPrivacyPolicy.text =
                ViewControll.makeUnderlineClickable(activity.getText(R.string.agree_terms)) { index ->
                    if (index == 0)
                        ViewControll.openBrowserLink(activity, Constants.TERMS_CONDITIONS_LINK)
                    else
                        ViewControll.openBrowserLink(activity, Constants.PRIVACY_POLICY_LINK)
                }
            // Clickable spans react to taps only when the TextView uses LinkMovementMethod.
            dialogBinding.txtPrivacyPolicy.movementMethod =
                LinkMovementMethod.getInstance()
            // A transparent highlight stops the tapped link from flashing a colored background.
            dialogBinding.txtPrivacyPolicy.highlightColor = Color.TRANSPARENT

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            return popupWindow
        }


        /**
         * Closes the registered popup only if it is showing; its dismiss listener then lifts the
         * activity's touch block.
         */
        fun hideCurrentPopupWindow() {
            // A popup that was already dismissed some other way stays in the field, since the
            // reference is cleared only inside this branch.
            if (currentOpenPopupWindow != null && currentOpenPopupWindow?.isShowing == true) {
                currentOpenPopupWindow?.dismiss()
                currentOpenPopupWindow = null
            }
        }


        /**
         * Lets the user choose where the bitmap is set as wallpaper. Each target button closes the
         * popup and then calls setPhotoAsWallpaper with one of three Constants values, which that
         * method maps to home, lock or both.
         */
        fun OpenSetWallpaperDialog(
            clickView: View?,
            activity: Activity,
            faceSwapBitmap: Bitmap?
        ): PopupWindow {

            val dialogBinding =
                PopupSetWallpaperBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            // The popup is dismissed before the wallpaper job starts; the result arrives later as
            // a message from setPhotoAsWallpaper.
            dialogBinding.btnHomeScreen.setOnClickListener {
                popupWindow.dismiss()
                setPhotoAsWallpaper(activity, faceSwapBitmap, Constants.SET_AS_HOME)
            }

            dialogBinding.btnLockScreen.setOnClickListener {
                popupWindow.dismiss()
                setPhotoAsWallpaper(activity, faceSwapBitmap, Constants.SET_AS_LOCK)
            }

            dialogBinding.btnBoth.setOnClickListener {
                popupWindow.dismiss()
                setPhotoAsWallpaper(activity, faceSwapBitmap, Constants.SET_AS_BOTH)
            }

            dialogBinding.btnCancle.setOnClickListener {
                popupWindow.dismiss()
            }


            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            return popupWindow
        }

        /**
         * The wallpaper is set on the IO dispatcher and the success message is posted back on
         * Main. GlobalScope does not follow the activity's lifecycle, so the job keeps its
         * reference to the activity until it finishes. An error shows the failure message.
         */
        fun setPhotoAsWallpaper(activity: Activity, faceSwapBitmap: Bitmap?, isFrom: String) {
            // Each call starts its own job with no cancellation handle, so repeated taps start
            // parallel wallpaper writes.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // WallpaperManager.getInstance accepts any Context; passing the activity keeps
                    // that activity referenced until the job ends.
                    val wallpaperManager = WallpaperManager.getInstance(activity)
                    // Set the wallpaper with the provided bitmap
                    //WallpaperManager.FLAG_SYSTEM = Home Screen
                    //WallpaperManager.FLAG_LOCK = Lock Screen
                    if (isFrom == Constants.SET_AS_HOME) {
                        // In the four-argument setBitmap, the null crop hint uses the whole bitmap
                        // and false turns off backup of this wallpaper.
                        wallpaperManager.setBitmap(faceSwapBitmap, null, false, WallpaperManager.FLAG_SYSTEM)
                    } else if(isFrom == Constants.SET_AS_LOCK){
                        wallpaperManager.setBitmap(faceSwapBitmap, null, false, WallpaperManager.FLAG_LOCK)
                    }
                    else{
                        // Any value other than the home or lock constants, SET_AS_BOTH included,
                        // reaches the one-argument overload, which sets the system and lock
                        // wallpapers together.
                        wallpaperManager.setBitmap(faceSwapBitmap)
                    }
                    // The message is shown on the main thread because the call touches the
                    // activity's UI.
                    withContext(Dispatchers.Main) {
                        val message = activity.getString(R.string.add_wallpaper_success)
                        ViewControll.showMessage(activity, message)
                    }
                } catch (e: Exception) {
                    // Every exception from the wallpaper calls lands here, including an
                    // IOException from writing the wallpaper or a SecurityException when the
                    // permission is missing, and the user sees the failure message.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        ViewControll.showMessage(activity, activity.getString(R.string.add_wallpaper_failed))
                    }
                }
            }
        }


        /**
         * Lists alternative face images; a tap passes the face to the listener and then closes the
         * popup. Cancel closes it without a choice.
         */
        fun showBetterQualityImagesPopup(
            clickView: View?,
            activity: Activity,
            imagesList: ArrayList<SavedPhotoModel.Faces>,
            faceSelectListener: FaceSelectListener
        ): PopupWindow {

            val dialogBinding =
                PopupBetterQualityImagesBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            dialogBinding.recyclerImgList.adapter =
                BetterQualityImagesAdapter(
                    activity,
                    imagesList,
                    object : BetterQualityImagesAdapter.imageClickListener {
                        // The listener runs before dismissal, so the dismiss listener's player
                        // resume happens after the caller has handled the face.
                        override fun itemClick(itemData: SavedPhotoModel.Faces) {
                            faceSelectListener.faceSelected(itemData)
                            popupWindow.dismiss()
                        }
                    }
                )


            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // Called on every dismissal, whether by selection, cancel or
                // hideCurrentPopupWindow.
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }

        /**
         * Subtracts 100 px from the width that getSize reports; on a 1080 px wide screen the popup
         * is 980 px, leaving 50 px on each side when centered.
         */
        fun getPopupWidth(activity: Activity): Int {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            return screenWidth - 100
        }

        /**
         * Subtracts 300 px from the height that getSize reports; for example, 2340 gives 2040.
         */
        fun getPopupHeight(activity: Activity): Int {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenHeight = size.y
            return screenHeight - 300
        }

        /**
         * Subtracts only 10 px from the reported width, so 1080 gives 1070, nearly edge to edge.
         */
        fun getFullPopupWidth(activity: Activity): Int {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            return screenWidth - 10
        }


        /**
         * Always returns the same four entries in a fixed order, and appends a fifth, couple,
         * entry only when isShowAllFilter is true. Labels come from string resources, so they
         * follow the app's current locale.
         */
        fun getFilterByCategoryList(
            activity: Activity,
            isShowAllFilter: Boolean
        ): ArrayList<FilterDataByModel> {
            val list = ArrayList<FilterDataByModel>()
            list.add(FilterDataByModel(activity.getString(R.string.men), R.drawable.ic_filter_by_men))
            list.add(
                FilterDataByModel(
                    activity.getString(R.string.women),
                    R.drawable.ic_filter_by_women
                )
            )
            list.add(FilterDataByModel(activity.getString(R.string.boy), R.drawable.ic_filter_by_boy))
            list.add(
                FilterDataByModel(
                    activity.getString(R.string.girl),
                    R.drawable.ic_filter_by_girl
                )
            )
            if (isShowAllFilter)
                list.add(
                    FilterDataByModel(
                        activity.getString(R.string.couple),
                        R.drawable.ic_filter_by_couple
                    )
                )
            return list
        }

        /**
         * Offers three ways to provide a photo: a tap on a recent gallery thumbnail, which goes to
         * the listener, or the camera and gallery tiles, which start a picker. isFromBgRemove
         * chooses the background-removal flow; otherwise the upload flow gets the two video flags.
         */
        fun showUploadPhotoDialog(
            clickView: View?,
            activity: Activity,
            isFromBgRemove: Boolean,
            isFromVIdeo: Boolean,
            isFromCoupleVideo: Boolean,
            galleryImageSelectListener: galleryImageSelectListener
        ): PopupWindow {

            val dialogBinding =
                PopupAddPhotoFromGalleryBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            // The binding is passed in as well, and the returned list goes straight to the
            // adapter.
            val imagesList = FetchImagesFromGallery.fetchLatestGalleryImages(activity, dialogBinding)
            dialogBinding.recyclerImgList.adapter =
                GalleryImageAdapter(
                    activity,
                    imagesList,
                    object : GalleryImageAdapter.imageClickListener {
                        // Passes the chosen file path to the caller and then closes the popup.
                        override fun itemClick(itemData: String) {
                            if (itemData != null) {
                                galleryImageSelectListener.imageSelected(itemData)
                            }
                            popupWindow.dismiss()
                        }
                    }
                )

            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            // In this dialog every option closes the popup before starting its picker, so the
            // activity window accepts touches again when the picker returns.
            dialogBinding.lytCameraPick.setOnClickListener {
                popupWindow.dismiss()
                // The video flags are ignored on the background-removal path; only
                // AddImageToServer receives them.
                if (isFromBgRemove)
                    RemoveBackgroundFromServer.chooseFromCamera(activity = activity)
                else
                    AddImageToServer.chooseFromCamera(activity, isFromVIdeo, isFromCoupleVideo)
            }

            dialogBinding.lytgalleryPick.setOnClickListener {
                popupWindow.dismiss()
                if (isFromBgRemove)
                    RemoveBackgroundFromServer.chooseFromGallery(activity = activity)
                else
                    AddImageToServer.chooseFromGallery(activity, isFromVIdeo, isFromCoupleVideo)
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }


        /**
         * Asks the user to share the app and offers four share buttons. Each button resets the
         * share-prompt counter to 0 in preferences, closes the popup, and calls shareAppWithFrds
         * with the same message, a label and a package name.
         */
        fun showShareAppAlert(
            clickView: View?,
            activity: Activity
        ): PopupWindow {

            val dialogBinding =
                PopupShareAppAlertBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            // The counter is reset before sharing, so a share that then fails still counts as
            // acted on.
            dialogBinding.icWhatsapp.setOnClickListener {
                PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
                popupWindow.dismiss()
                ViewControll.shareAppWithFrds(
                    activity,
                    activity.getString(R.string.share_app_msg),
                    Constants.WHATSAPP,
                    "com.whatsapp"
                )
            }
            dialogBinding.icInstagram.setOnClickListener {
                PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
                popupWindow.dismiss()
                ViewControll.shareAppWithFrds(
                    activity,
                    activity.getString(R.string.share_app_msg),
                    Constants.INSTAGRAM,
                    "com.instagram.android"
                )
            }
            dialogBinding.icFacebook.setOnClickListener {
                PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
                popupWindow.dismiss()
                ViewControll.shareAppWithFrds(
                    activity,
                    activity.getString(R.string.share_app_msg),
                    Constants.FACEBOOK,
                    "com.facebook.katana"
                )
            }

            // The label and package name here are fixed strings rather than Constants values like
            // the other three buttons.
            dialogBinding.icMore.setOnClickListener {
                PrefManager.putInt(Constants.POPUP_SHARE_SHOW_COUNT, 0)
                popupWindow.dismiss()
                ViewControll.shareAppWithFrds(
                    activity,
                    activity.getString(R.string.share_app_msg),
                    "Twitter",
                    "com.twitter.android"
                )
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }


        /**
         * Same layout and thumbnail handling as showUploadPhotoDialog, but the camera and gallery
         * tiles always go to the search-screen picker methods of AddImageToServer, with no flow
         * flags.
         */
        fun showUploadPhotoFromSearchDialog(
            clickView: View?,
            activity: Activity,
            galleryImageSelectListener: galleryImageSelectListener
        ): PopupWindow {

            val dialogBinding =
                PopupAddPhotoFromGalleryBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            val imagesList = FetchImagesFromGallery.fetchLatestGalleryImages(activity, dialogBinding)
            dialogBinding.recyclerImgList.adapter =
                GalleryImageAdapter(
                    activity,
                    imagesList,
                    object : GalleryImageAdapter.imageClickListener {
                        override fun itemClick(itemData: String) {
                            if (itemData != null) {
                                galleryImageSelectListener.imageSelected(itemData)
                            }
                            popupWindow.dismiss()
                        }
                    }
                )

            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            dialogBinding.lytCameraPick.setOnClickListener {
                popupWindow.dismiss()
                AddImageToServer.chooseFromSearchScreenCamera(activity)
            }

            dialogBinding.lytgalleryPick.setOnClickListener {
                popupWindow.dismiss()
                AddImageToServer.chooseFromSeachScreenGallery(activity)
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }


        /**
         * A variant of showUploadPhotoDialog that also reports each choice back. Cancel calls
         * dialogCancle, the camera and gallery tiles call cameraClicked or galleryClicked, and a
         * thumbnail calls imageSelected. Closing the popup by any route other than cancel does not
         * call dialogCancle.
         */
        fun showbgRemoveUploadPhotoDialog(
            clickView: View?, activity: Activity,
            isFromBgRemove: Boolean,
            isFromVIdeo: Boolean,
            isFromCoupleVideo: Boolean,
            galleryImageSelectListener: galleryImageSelectListener,
            dialogCloseListener: bgRemoveDialogCloseListener
        ): PopupWindow {

            val dialogBinding =
                PopupAddPhotoFromGalleryBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            val imagesList = FetchImagesFromGallery.fetchLatestGalleryImages(activity, dialogBinding)
            dialogBinding.recyclerImgList.adapter =
                GalleryImageAdapter(
                    activity,
                    imagesList,
                    object : GalleryImageAdapter.imageClickListener {
                        override fun itemClick(itemData: String) {
                            if (itemData != null) {
                                galleryImageSelectListener.imageSelected(itemData)
                            }
                            popupWindow.dismiss()
                        }
                    }
                )

            // The close listener runs before dismissal, so it runs while the popup and the touch
            // block are still in place.
            dialogBinding.cancleDialog.setOnClickListener {
                dialogCloseListener.dialogCancle()
                popupWindow.dismiss()
            }

            // Unlike showUploadPhotoDialog, the picker starts before the popup closes and before
            // the listener is told, so it starts while the activity window is still untouchable.
            dialogBinding.lytCameraPick.setOnClickListener {
                if (isFromBgRemove)
                    RemoveBackgroundFromServer.chooseFromCamera(activity = activity)
                else
                    AddImageToServer.chooseFromCamera(activity, isFromVIdeo, isFromCoupleVideo)

                galleryImageSelectListener.cameraClicked()
                popupWindow.dismiss()
            }

            dialogBinding.lytgalleryPick.setOnClickListener {
                if (isFromBgRemove)
                    RemoveBackgroundFromServer.chooseFromGallery(activity = activity)
                else
                    AddImageToServer.chooseFromGallery(activity, isFromVIdeo, isFromCoupleVideo)

                galleryImageSelectListener.galleryClicked()
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }


        /**
         * Lists the saved faces so the user can pick or delete one. Any registered popup is closed
         * first. A pick passes the face to the listener and closes the list. A delete removes the
         * row at once and sends the delete request in the background.
         */
        fun showSelectFaceDialog(
            clickView: View?,
            activity: Activity,
            imagesList: ArrayList<SavedPhotoModel.Faces>,
            faceSelectListener: FaceSelectListener
        ): PopupWindow {
            // Closing the registered popup first clears any touch block it set, before this popup
            // sets its own.
            hideCurrentPopupWindow()
            // Declared before the adapter is built because the adapter's own delete callback needs
            // to reach the adapter through this variable.
            var faceAdapter: SelectFaceAdapter? = null

            // Placeholder entry appended to the end of the list
            val faces = SavedPhotoModel.Faces()
            faces.id = "null"
            // This appends to the caller's own list, so calling again with the same list adds a
            // second entry with the id "null".
            imagesList.add(faces)
            val dialogBinding =
                PopupSelectFaceBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val popupWindow = PopupWindow(dialogBinding.root, getPopupWidth(activity), -2)

            faceAdapter = SelectFaceAdapter(
                activity,
                imagesList,
                object : SelectFaceAdapter.imageClickListener {
                    override fun itemClick(itemData: SavedPhotoModel.Faces?) {
                        // Forced non-null, so the adapter must never report a null face on a plain
                        // tap.
                        faceSelectListener.faceSelected(itemData!!)
                        popupWindow.dismiss()
                    }

                    // The delete request and the removal from the list run independently: the row
                    // disappears even if the token or delete call later fails.
                    override fun deleteFaceClick(itemData: SavedPhotoModel.Faces?, position: Int) {
                        if (itemData != null) {
                            // Starts the two-step network delete: refreshCfrsTokenAPI fetches a
                            // token pair, then deleteFaceAPI sends it.
                            refreshCfrsTokenAPI(activity, itemData)
                        }
                        if (itemData != null) {
                            // Removes the row at the position the adapter reported.
                            faceAdapter?.deleteFaceFromList(itemData, position)

                            // The default-face checks run only when a saved faces list exists.
                            if (PrefManager.isFacesListSaved() != null) {
                                // If the deleted face was the default face, the first saved
                                // default face goes to the listener with true; if it was the
                                // women's default, the second goes with false.
                                if (itemData.id == PrefManager.getDefaultFace?.id) {
                                    PrefManager.getSavedFacesListModel()?.default_faces?.get(0)
                                        ?.let {
                                            faceSelectListener.defaultFaceDelete(
                                                it, true
                                            )
                                        }
                                } else if (itemData.id == PrefManager.getDefaultFaceWomen?.id) {
                                    PrefManager.getSavedFacesListModel()?.default_faces?.get(1)
                                        ?.let {
                                            faceSelectListener.defaultFaceDelete(
                                                it, false
                                            )
                                        }
                                }
                            }
                        }
                    }
                }
            )
            dialogBinding.recyclerFaceList.adapter = faceAdapter

            dialogBinding.cancleDialog.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.contentView = dialogBinding.root
            popupWindow.showAtLocation(clickView, Gravity.CENTER, 0, 0)

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val dialogView: View? = popupWindow.contentView?.rootView
            if (dialogView != null) {
                val wm: WindowManager? =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val p: WindowManager.LayoutParams =
                    dialogView.layoutParams as WindowManager.LayoutParams
                p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.7f
                wm?.updateViewLayout(dialogView, p)
            }

            popupWindow.isOutsideTouchable = false // Block touches outside the popup
            popupWindow.update()
            currentOpenPopupWindow = popupWindow
            // The dismiss listener lifts the activity's touch block and calls
            // ExoplyerPlayerView.play(), whether the list closed after a pick, a cancel or
            // hideCurrentPopupWindow.
            popupWindow.setOnDismissListener {
                // Clear the flag when the popup is dismissed
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ExoplyerPlayerView.play()
            }
            return popupWindow
        }

        /**
         * Step one of a face delete. It asks ViewControll for a fresh token name and hash and, on
         * success, hands both to deleteFaceAPI. On failure it only hides the Loader, so the face
         * already removed from the list stays removed.
         */
        fun refreshCfrsTokenAPI(
            activity: Activity,
            itemData: SavedPhotoModel.Faces
        ) {
            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    // Both token fields are forced non-null; a response missing either one throws
                    // inside the callback.
                    val csrfName = getModelClass.csrfName!!
                    val fwCfrsToken = getModelClass.csrfHash!!
                    deleteFaceAPI(csrfName, fwCfrsToken, itemData)
                }

                override fun onFailure() {
                    Loader.hide(activity)
                }
            })
        }

        /**
         * Step two of a face delete. It sends the user id, the token and the face id as multipart
         * fields, with the same token repeated in a cookie. On success the returned faces list
         * replaces the one in preferences; a failure changes nothing saved.
         */
        fun deleteFaceAPI(
            csrfName: String, fwCfrsToken: String,
            itemData: SavedPhotoModel.Faces
        ) {
            // A missing stored user id is sent as an empty string rather than leaving the field
            // out.
            val parameterMap = HashMap<String, RequestBody>()
            parameterMap[APIConstant.Parameter.WIX_USER_ID] =
                ViewControll.convertStringToRequestBody(
                    PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, "")
                )!!
            // The field name comes from the token response rather than a constant, so the token is
            // sent under whatever name the server returned.
            parameterMap[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
            parameterMap[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(itemData.id)!!
            // The same hash goes into the cookie, so a token name of x and hash abc give the field
            // x=abc and the cookie fw_csrf_cookie=abc.
            val cookie = "fw_csrf_cookie=$fwCfrsToken"
            APIManager.faceDeleteAPI(cookie, parameterMap, object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    val model = (modelclass as SavedPhotoModel)
                    // The server's response replaces the saved faces list as a whole, so later
                    // reads from PrefManager reflect the delete.
                    PrefManager.saveSavedFacesListModel(model)
                    return null
                }

                override fun onFailure() {

                }

            })
        }

        /**
         * Called only from the cancel button of showbgRemoveUploadPhotoDialog, never on other
         * kinds of dismissal.
         */
        interface bgRemoveDialogCloseListener {
            fun dialogCancle()
        }

        /**
         * Callback for the photo-picking popups; imageSelected receives a thumbnail's file path.
         */
        interface galleryImageSelectListener {
            fun imageSelected(filePtah: String)
            /**
             * cameraClicked and galleryClicked are called only by showbgRemoveUploadPhotoDialog;
             * the other picker popups call only imageSelected.
             */
            fun cameraClicked()
            fun galleryClicked()
        }

    }


}
