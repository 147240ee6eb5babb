/*
 * Resolves the views of native_ad_unified into the parent holder's fields and keeps one dirty bit
 * for the data-binding rebind cycle. The static table maps each view id to a slot, and mapBindings
 * fills an array by those slots. The private constructor casts the slots into the parent's
 * parameter order, tags the root and schedules a first pass. That pass only clears the flag,
 * because the layout has no variables.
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
public class NativeAdUnifiedBindingImpl extends NativeAdUnifiedBinding  {

    /**
     * Null means no included layouts, so mapBindings resolves ids only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers need not match the parent's parameter order: ll_load_ad is slot 1 but is
        // passed tenth.
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ll_load_ad, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.native_ad_view, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_ad_icon, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_app_icon, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_headline, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_advertiser, 6);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_stars, 7);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_body, 8);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_media, 9);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_price, 10);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_store, 11);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ad_call_to_action, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NativeAdUnifiedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root plus the 12 slots above. It must reach bindings[12], which is
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NativeAdUnifiedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. For example, adAdvertiser
        // comes from bindings[6] and nativeAdView from bindings[2], so a slot renumbered above
        // must be changed here too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RatingBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is always the root; if the layout root changes type, this cast fails.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that a later bind of the same view can find it.
        setRootTag(root);
        // Sets the single bit, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags, which hasPendingBindings and executeBindings also
        // read or write.
        synchronized(this) {
                // Bit 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no variables, invalidateAll is the only thing in this class that sets a bit
            // after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so no observable is watched and nothing here
        // marks the binding dirty.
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
