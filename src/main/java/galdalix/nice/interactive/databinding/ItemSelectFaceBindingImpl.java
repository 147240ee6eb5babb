/*
 * Finds the views of item_select_face by id, passes them to ItemSelectFaceBinding, and keeps the
 * rebind cycle for a layout that binds no data. The static table maps each view id to a slot, and
 * mapBindings walks the root's tree and stores each match at its slot, with the root at slot 0.
 * mDirtyFlags is the only shared state: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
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
public class ItemSelectFaceBindingImpl extends ItemSelectFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_upload_photo, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_face_photo, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.rl_selected_face1, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_selected_face1, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_face, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_delete_photo, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSelectFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the 6 slots above. It must reach bindings[6], which is read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSelectFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: icFace comes first though its
        // id went to slot 5, then imgDeletePhoto from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the plain tag first leaves setRootTag to attach this binding to the root.
        setRootTag(root);
        // The field initializer has already set all 64 flag bits, and this call lowers them to 1
        // and asks for the first pass.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is dropped and true comes back for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
