/*
 * Concrete binding for the face swap video layout. A static table maps view ids to array slots.
 * The public constructor has the library collect the views into that array, and the private one
 * hands them to the superclass and marks the binding dirty. The dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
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

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public class ActivityFaceSwapMagicVideoBindingImpl extends ActivityFaceSwapMagicVideoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * A nonzero value means a rebind is pending. This initializer runs after super() returns, and
   * invalidateAll in the constructor then replaces it with 1.
   */
  private long mDirtyFlags = -1L;
  
  private final LinearLayout mboundView0;
  
  static {
    // Each number is an index into the array that mapBindings returns. It must agree with the cast
    // in the private constructor: for example, slot 8 is cast to MaterialButton and passed as
    // btnSeeMagic.
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(R.id.recycler_face_swap, 2);
    sViewsWithIds.put(R.id.rl_men, 3);
    sViewsWithIds.put(R.id.img_men_face, 4);
    sViewsWithIds.put(R.id.img_cancle, 5);
    sViewsWithIds.put(R.id.rl_women, 6);
    sViewsWithIds.put(R.id.img_women_face, 7);
    sViewsWithIds.put(R.id.btn_see_magic, 8);
    sViewsWithIds.put(R.id.img_swipe_up, 9);
  }
  
  public ActivityFaceSwapMagicVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 slots: the root at 0 plus the ids at 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  
  private ActivityFaceSwapMagicVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. 0 means no
    // observable fields are tracked.
    super(bindingComponent, root, 0, (MaterialButton)bindings[8], (RelativeLayout)bindings[1], (RelativeLayout)bindings[5], (CircleImageView)bindings[4], (ImageView)bindings[9], (CircleImageView)bindings[7], (RecyclerView)bindings[2], (RelativeLayout)bindings[3], (RelativeLayout)bindings[6]);
    // Slot 0 holds the root, which has no entry in the id table.
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so that a later lookup on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    return true;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
      return;
    } 
  }
}
