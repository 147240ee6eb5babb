/*
 * Concrete binding for the native ad dialog layout: it walks the inflated tree once to collect
 * views, passes them to the abstract parent in a fixed order, and keeps one dirty-flag word for
 * the rebind cycle. The layout declares no variables or observed fields, so executeBindings only
 * clears the flag and never writes to the views. Construction runs in order: views are mapped, the
 * root is tagged, then invalidateAll schedules the first, empty, binding pass.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NativeAdUnifiedForDialogBindingImpl extends NativeAdUnifiedForDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no nested bindings here.
        sIncludes = null;
        // Maps each view id to its slot in the array returned by mapBindings; slot 0 is left for
        // the root, so ids use slots 1 to 13. For example R.id.cta goes to slot 13, which the
        // private constructor casts to AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.background, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_notification_view, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.middle, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.icon, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.content, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.headline, 6);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.primary, 7);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.row_two, 8);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.rating_bar, 9);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.secondary, 10);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.body, 11);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.media_view, 12);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.cta, 13);
    }

    public NativeAdUnifiedForDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root plus the 13 ids registered above, so it must stay one
        // more than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NativeAdUnifiedForDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RatingBar) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.nativeAdView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only dirty bit used; this replaces the all-ones start value
                // during construction.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones start value and the 0x1 from
            // invalidateAll report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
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
            // Clearing under the same lock makes hasPendingBindings return false afterwards; there
            // are no expressions to evaluate, so nothing else runs.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
