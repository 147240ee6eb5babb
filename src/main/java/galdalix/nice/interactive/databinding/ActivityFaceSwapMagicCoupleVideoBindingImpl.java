/*
 * Binds the face-swap couple video screen's views with no variables or expressions. The public
 * constructor collects the tagged views into slots through mapBindings, the private one hands them
 * to the superclass fields, and invalidateAll marks the binding dirty. The dirty flag is guarded
 * by the binding's own lock and is cleared only by executeBindings.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public class ActivityFaceSwapMagicCoupleVideoBindingImpl extends ActivityFaceSwapMagicCoupleVideoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
   * root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * -1 sets every bit, so the binding counts as pending even before the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;
  
  private final LinearLayout mboundView0;
  
  static {
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(R.id.recycler_face_swap, 2);
    sViewsWithIds.put(R.id.rl_men, 3);
    sViewsWithIds.put(R.id.img_men_default_face, 4);
    sViewsWithIds.put(R.id.img_men_face, 5);
    sViewsWithIds.put(R.id.img_cancle, 6);
    sViewsWithIds.put(R.id.rl_women, 7);
    sViewsWithIds.put(R.id.img_women_face_default, 8);
    sViewsWithIds.put(R.id.img_women_face, 9);
    sViewsWithIds.put(R.id.img_women_cancle, 10);
    sViewsWithIds.put(R.id.btn_see_magic, 11);
    sViewsWithIds.put(R.id.img_swipe_up, 12);
  }
  
  public ActivityFaceSwapMagicCoupleVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 slots: the root at 0 plus the ids at 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  
  private ActivityFaceSwapMagicCoupleVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. 0 means no
    // observable fields are tracked.
    super(bindingComponent, root, 0, (MaterialButton)bindings[11], (RelativeLayout)bindings[1], (RelativeLayout)bindings[6], (ImageView)bindings[4], (ImageView)bindings[5], (ImageView)bindings[12], (RelativeLayout)bindings[10], (ImageView)bindings[9], (ImageView)bindings[8], (RecyclerView)bindings[2], (RelativeLayout)bindings[3], (RelativeLayout)bindings[7]);
    this.mboundView0 = (LinearLayout)bindings[0];
    // Clears the layout's binding tag on the root view; setRootTag then stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 1 marks the one dirty bit; requestRebind schedules executeBindings, which resets it to 0.
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing anything, so every variable looks accepted.
    return true;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flags, since there is nothing to evaluate; after this hasPendingBindings
      // returns false.
      this.mDirtyFlags = 0L;
      return;
    } 
  }
}
