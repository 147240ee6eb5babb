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
public class PopupLoadingBindingImpl extends PopupLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The included layout takes slot 8, and the id views take the remaining
        // slots. The size equals the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"native_ad_unified_for_dialog"}
            , new int[] {8}
            , new int[] {galdalix.nice.interactive.R.layout.native_ad_unified_for_dialog});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.btn_cancle, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_face_swap_view, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_user_face, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_women_face, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_theme, 6);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.imgloader, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the root plus the 8 slots above. It must reach bindings[8], which is read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (NativeAdUnifiedForDialogBinding) bindings[8]
            );
        setContainedBinding(this.llNativeAdview);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) is the full-rebind bit. Bit 0 marks a change in the included binding.
                mDirtyFlags = 0x2L;
        }
        llNativeAdview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llNativeAdview.hasPendingBindings()) {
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
        llNativeAdview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlNativeAdview((NativeAdUnifiedForDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlNativeAdview(NativeAdUnifiedForDialogBinding LlNativeAdview, int fieldId) {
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
        executeBindingsOn(llNativeAdview);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_native_adview
        flag 1 (0x2L): null
    flag mapping end*/
}
