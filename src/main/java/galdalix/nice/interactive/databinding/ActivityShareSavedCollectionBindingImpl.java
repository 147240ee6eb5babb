/*
 * Concrete binding for activity_share_saved_collection. The public constructor scans the inflated
 * tree once with mapBindings, using a static table from view id to array slot, and the private
 * constructor casts each slot into the parent's typed fields. The layout has no variables or
 * observed fields, so the dirty-flag cycle only moves a single bit: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without touching any view.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

public class ActivityShareSavedCollectionBindingImpl extends ActivityShareSavedCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the bindings array; slot 0 is kept for the root, so the
        // seven ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back_logo, 1);
        sViewsWithIds.put(R.id.img_face_magic, 2);
        sViewsWithIds.put(R.id.video_playerview, 3);
        sViewsWithIds.put(R.id.ic_whatsapp, 4);
        sViewsWithIds.put(R.id.ic_facebook, 5);
        sViewsWithIds.put(R.id.ic_instagram, 6);
        sViewsWithIds.put(R.id.ic_more, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityShareSavedCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, made up of the root in slot 0 plus the seven ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityShareSavedCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. For example, ic_facebook sits
        // in slot 5, so bindings[5] is passed first as icFacebook, and bindings[4] (ic_whatsapp)
        // comes fourth.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[1]
            , (ZoomImageview) bindings[2]
            , (PlayerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain view tag. setRootTag on the next line stores this binding under
        // a keyed tag, so getTag() is left free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is the first pass, and from here until the scheduled executeBindings runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags all happen under this object's lock. requestRebind is
        // called only after the lock is released.
        synchronized(this) {
                // Only bit 0 is defined. The field starts with all 64 bits set (-1), and the
                // constructor's call here narrows it to 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is due: -1 during construction, 0x1 after invalidateAll, and
            // 0 once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as accepted.
        boolean variableSet = true;
        // The value is dropped and no rebind is requested, so the call changes no view.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the constructor passes 0 as the local field count, so no
        // change ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind: clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
