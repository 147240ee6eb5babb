/*
 * Generated binding for fragment_black_and_white_to_color, which has no variables and no observed
 * fields. The public constructor has mapBindings walk the inflated tree into a nine-slot array. It
 * then casts each slot to its view type, passes the views to the superclass and starts a first
 * pass. mDirtyFlags only records whether a pass is pending: invalidateAll sets it, and
 * executeBindings clears it without touching any view.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.beforeAfterSlider.BeforeAfterSlider;
import galdalix.nice.interactive.customview.LayoutWithDisableSupport;

public class FragmentBlackAndWhiteToColorBindingImpl extends FragmentBlackAndWhiteToColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the bindings array. Index 0 is the root, so eight ids give
        // the array length of 9 passed to mapBindings.
        sViewsWithIds.put(R.id.img_back_logo, 1);
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.img_selected, 3);
        sViewsWithIds.put(R.id.ic_loader, 4);
        sViewsWithIds.put(R.id.txt_photo_process, 5);
        sViewsWithIds.put(R.id.ll_filter_view, 6);
        sViewsWithIds.put(R.id.see_color_image, 7);
        sViewsWithIds.put(R.id.txt_premium, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentBlackAndWhiteToColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBlackAndWhiteToColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 4, 1, 3, 6, 2, 7, 5 and 8 so that they follow the superclass
        // parameter order. For example, icLoader comes first but sits in slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (BeforeAfterSlider) bindings[3]
            , (LayoutWithDisableSupport) bindings[6]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // This removes the layout tag that mapBindings used to find the root, before setRootTag
        // stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty means hasPendingBindings returns true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and any non-zero value counts as pending.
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
        // The layout declares no variables; every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change here ever schedules a rebind.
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
