/*
 * Fills the GIF and video page binding's fields from one walk of the inflated tree and links the
 * included shimmer binding to this one. Invalidation, pending checks, the lifecycle owner and
 * binding passes are each handled here first and then forwarded to that child. A full change in
 * the child sets dirty bit 0x1 through onFieldChange. With no variables, a pass only clears flags
 * and runs the child's pending bindings.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

public class FragmentLoadGifVideoDataBindingImpl extends FragmentLoadGifVideoDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the included layout sits directly under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include takes slot 1, and the constructor casts bindings[1] to
        // LayoutShimmerLoadingBinding.
        sIncludes.setIncludes(0
            , new String[] {"layout_shimmer_loading"}
            , new int[] {1}
            , new int[] {R.layout.layout_shimmer_loading});
        sViewsWithIds = new SparseIntArray();
        // Four slots in all: root 0, include 1, swipe_refresh_layout 2 and
        // recyclerview_category_all_data 3.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerview_category_all_data, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLoadGifVideoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoadGifVideoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 tracks the shimmer binding, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (LayoutShimmerLoadingBinding) bindings[1]
            , (RecyclerView) bindings[3]
            , (MySwipeToRefresh) bindings[2]
            );
        // Makes this binding the child's container, so the child's rebind requests go through this
        // one.
        setContainedBinding(this.llShimmerLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit from the flag mapping below; 0x1 is kept for child
                // changes.
                mDirtyFlags = 0x2L;
        }
        llShimmerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is still pending even if only the child has unbound changes.
        if (llShimmerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows this lifecycle.
        llShimmerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlShimmerLayout((LayoutShimmerLoadingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlShimmerLayout(LayoutShimmerLoadingBinding LlShimmerLayout, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 (ll_shimmer_layout) and returns true, so a rebind is requested.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind: clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared; the child's own pass is driven from here.
        executeBindingsOn(llShimmerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_shimmer_layout
        flag 1 (0x2L): null
    flag mapping end*/
}
