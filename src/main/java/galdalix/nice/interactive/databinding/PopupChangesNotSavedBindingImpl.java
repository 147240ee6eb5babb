package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding with no variables. It resolves the popup views and binds the included native ad layout.
 */
public class PopupChangesNotSavedBindingImpl extends PopupChangesNotSavedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The included layout takes slot 3, and the id views take the remaining
        // slots. The size equals the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"native_ad_unified_for_dialog"}
            , new int[] {3}
            , new int[] {galdalix.nice.interactive.R.layout.native_ad_unified_for_dialog});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_cancle, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.tv_message, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_button, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_no, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_yes, 6);
    }

    public PopupChangesNotSavedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the 6 slots above. It must reach bindings[6], which is read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PopupChangesNotSavedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (NativeAdUnifiedForDialogBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.nativeAd);
        // The root tag is cleared, and then setRootTag attaches this binding to the root view.
        this.linearLayoutDialog.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) is the full-rebind bit. Bit 0 marks a change in the included binding.
                mDirtyFlags = 0x2L;
        }
        nativeAd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nativeAd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nativeAd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNativeAd((NativeAdUnifiedForDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNativeAd(NativeAdUnifiedForDialogBinding NativeAd, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(nativeAd);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): native_ad
        flag 1 (0x2L): null
    flag mapping end*/
}
