/*
 * Fills the header section binding by walking an inflated item_downloaod_faceswap_header_section
 * tree once and wiring each view it finds to its field. The static sViewsWithIds table tells
 * mapBindings which slot each id goes in. The private constructor then casts the slots into the
 * superclass constructor's fixed order, tags the root and schedules a first pass. The layout
 * declares no variables or expressions, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears mDirtyFlags.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It only resolves the views of the layout.
 */
public class ItemDownloaodFaceswapHeaderSectionBindingImpl extends ItemDownloaodFaceswapHeaderSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, llMainRoot, so the ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        // Each slot must be unique and below the count given to mapBindings; two ids on one slot
        // would overwrite each other in the array.
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_faceswap_result, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.video_playerview, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.lottieView, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.toggle_sound, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_download, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_share_layout, 6);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_set_wallpaper, 7);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_share_whatsapp, 8);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_share_facebook, 9);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_share_instagram, 10);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_share_more, 11);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_related_theme, 12);
    }

    public ItemDownloaodFaceswapHeaderSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root plus the 12 slots above. It must reach bindings[12], which is
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must match the slot given to its id above, or the cast throws ClassCastException.
     * For example, bindings[5] holds btn_download and goes to btnDownload, the first view
     * parameter.
     */
    private ItemDownloaodFaceswapHeaderSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ToggleButton) bindings[4]
            , (androidx.media3.ui.PlayerView) bindings[2]
            );
        // Clears the root's plain view tag before setRootTag records this binding on the root
        // view.
        this.llMainRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them, so a pass on another thread is seen consistently.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and no change can mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply here. Clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
