package galdalix.nice.interactive.dailog

import java.io.File

/**
 * The two-button confirm sheet of ShowCustomPNCallbackPopupDialog with only an icon, a title and a
 * message: okButtonText runs onOkClick, cancelButtonText runs onCancelClick; either closes it.
 */
class ShowCustomPopupDialog(
    imageSource: ImageSourceType,
    title: String,
    message: String,
    okButtonText: String,
    cancelButtonText: String,
    onCancelClick: () -> Unit = {},
    onOkClick: () -> Unit = {}
) : ShowCustomPNCallbackPopupDialog(
    imageSource.source, title, "", "", message, okButtonText, cancelButtonText, onOkClick, onCancelClick
) {

    // For the framework's restore only (see ShowCustomPNCallbackPopupDialog.onCreate).
    constructor() : this(ImageSourceType.FromDrawable(0), "", "", "", "")

    sealed class ImageSourceType(val source: ShowCustomPNCallbackPopupDialog.ImageSourceType) {
        class FromUrl(url: String) : ImageSourceType(ShowCustomPNCallbackPopupDialog.ImageSourceType.FromUrl(url))
        class FromFile(file: File) : ImageSourceType(ShowCustomPNCallbackPopupDialog.ImageSourceType.FromFile(file))
        class FromPath(path: String) : ImageSourceType(ShowCustomPNCallbackPopupDialog.ImageSourceType.FromPath(path))
        class FromDrawable(resID: Int) : ImageSourceType(ShowCustomPNCallbackPopupDialog.ImageSourceType.FromDrawable(resID))
    }
}
