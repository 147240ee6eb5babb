/*
 * Builds the concrete binding for fragment_profile by walking the inflated view tree once and
 * sorting the views it finds into array slots, then hands those slots to FragmentProfileBinding's
 * constructor. The static table sViewsWithIds gives each view id a slot from 1 to 26, and the root
 * ScrollView is read from slot 0. The layout has no variables or observed fields, so the rebind
 * cycle only keeps books: invalidateAll sets one dirty bit and schedules a pass, and
 * executeBindings clears it. mDirtyFlags is the state these methods share, and they read and write
 * it under the instance lock.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the bindings array; mapBindings puts the view carrying
     * that id into that slot. The root has no entry here and is taken from bindings[0] below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means the layout pulls in no included layouts that need a binding of their own.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 1);
        sViewsWithIds.put(R.id.txt_username, 2);
        sViewsWithIds.put(R.id.txt_email, 3);
        sViewsWithIds.put(R.id.ll_signin, 4);
        sViewsWithIds.put(R.id.ll_profile, 5);
        sViewsWithIds.put(R.id.ll_subscribe, 6);
        sViewsWithIds.put(R.id.btn_subscribe, 7);
        sViewsWithIds.put(R.id.ll_activated_plan, 8);
        sViewsWithIds.put(R.id.txt_plan_title, 9);
        sViewsWithIds.put(R.id.txt_renew_date, 10);
        sViewsWithIds.put(R.id.btn_manage_subscription, 11);
        sViewsWithIds.put(R.id.ll_saved_collection, 12);
        sViewsWithIds.put(R.id.ll_downloads, 13);
        sViewsWithIds.put(R.id.ll_language, 14);
        sViewsWithIds.put(R.id.txt_language_name, 15);
        sViewsWithIds.put(R.id.ll_clearcache, 16);
        sViewsWithIds.put(R.id.txt_cache_size, 17);
        sViewsWithIds.put(R.id.ll_feedback, 18);
        sViewsWithIds.put(R.id.ll_rate_us, 19);
        sViewsWithIds.put(R.id.ll_share_app, 20);
        sViewsWithIds.put(R.id.ll_privacy_policy, 21);
        sViewsWithIds.put(R.id.ll_terms_condition, 22);
        sViewsWithIds.put(R.id.ll_facebooks, 23);
        sViewsWithIds.put(R.id.ll_instagram, 24);
        sViewsWithIds.put(R.id.ll_youtube, 25);
        sViewsWithIds.put(R.id.ll_whatsapp, 26);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array length: the 26 mapped ids plus slot 0 for the root. The views are found
        // first and passed to the private constructor because the super call can take only
        // expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the base constructor's parameters, not the slot numbers.
        // For example, the first argument is btnManageSubscription; its id
        // R.id.btn_manage_subscription was given slot 11 above, so it reads bindings[11]. The 0 is
        // the local field count.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            );
        // The root must be a ScrollView, otherwise this cast throws.
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag the root carried for mapBindings to find its slot; the walk has already
        // used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup from that view returns this same
        // object.
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones. This call leaves
        // only bit 0 set and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with hasPendingBindings and executeBindings, which read and clear the
        // same field.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it only schedules a later executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from invalidateAll until the next executeBindings, so this returns true
            // right after construction until that first pass runs.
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

    /**
     * No observable fields are registered (the field count above is 0), so no change is ever
     * reported and nothing marks the binding dirty again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
