/*
 * Gives typed access to the views of the activity_face_swap_magic_couple_video layout through
 * Android data binding. It follows the same pattern as the single-face binding: inflate overloads
 * build the tree from this layout, bind overloads wrap a tree already built, and all of them end
 * in a ViewDataBinding call that returns the concrete subclass. Its twelve view fields differ in
 * that the faces are plain ImageViews, and each side also has a second ImageView field,
 * imgMenDefaultFace and imgWomenFaceDefault.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public abstract class ActivityFaceSwapMagicCoupleVideoBinding extends ViewDataBinding {
  public final MaterialButton btnSeeMagic;
  
  public final RelativeLayout imgBack;
  
  public final RelativeLayout imgCancle;
  
  public final ImageView imgMenDefaultFace;
  
  public final ImageView imgMenFace;
  
  public final ImageView imgSwipeUp;
  
  public final RelativeLayout imgWomenCancle;
  
  public final ImageView imgWomenFace;
  
  public final ImageView imgWomenFaceDefault;
  
  public final RecyclerView recyclerFaceSwap;
  
  public final RelativeLayout rlMen;
  
  public final RelativeLayout rlWomen;
  
  /**
   * Arguments are assigned to the same-named fields in parameter order. A subclass must pass each
   * view under its matching name, because the types alone cannot catch swapped ImageViews.
   */
  protected ActivityFaceSwapMagicCoupleVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnSeeMagic, RelativeLayout imgBack, RelativeLayout imgCancle, ImageView imgMenDefaultFace, ImageView imgMenFace, ImageView imgSwipeUp, RelativeLayout imgWomenCancle, ImageView imgWomenFace, ImageView imgWomenFaceDefault, RecyclerView recyclerFaceSwap, RelativeLayout rlMen, RelativeLayout rlWomen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeMagic = btnSeeMagic;
    this.imgBack = imgBack;
    this.imgCancle = imgCancle;
    this.imgMenDefaultFace = imgMenDefaultFace;
    this.imgMenFace = imgMenFace;
    this.imgSwipeUp = imgSwipeUp;
    this.imgWomenCancle = imgWomenCancle;
    this.imgWomenFace = imgWomenFace;
    this.imgWomenFaceDefault = imgWomenFaceDefault;
    this.recyclerFaceSwap = recyclerFaceSwap;
    this.rlMen = rlMen;
    this.rlWomen = rlWomen;
  }
  
  /**
   * Resolves the default component. With attachToRoot true the inflated tree is added to root;
   * with false, root is used only for layout parameters.
   */
  public static ActivityFaceSwapMagicCoupleVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicCoupleVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityFaceSwapMagicCoupleVideoBinding)ViewDataBinding.<ActivityFaceSwapMagicCoupleVideoBinding>inflateInternal(inflater, R.layout.activity_face_swap_magic_couple_video, root, attachToRoot, component);
  }
  
  /**
   * Inflates detached with a null parent, so no parent layout parameters are applied.
   */
  public static ActivityFaceSwapMagicCoupleVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicCoupleVideoBinding inflate(LayoutInflater inflater, Object component) {
    return (ActivityFaceSwapMagicCoupleVideoBinding)ViewDataBinding.<ActivityFaceSwapMagicCoupleVideoBinding>inflateInternal(inflater, R.layout.activity_face_swap_magic_couple_video, null, false, component);
  }
  
  /**
   * Wraps an already inflated view of this layout, using the default component instead of
   * inflating.
   */
  public static ActivityFaceSwapMagicCoupleVideoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicCoupleVideoBinding bind(View view, Object component) {
    return (ActivityFaceSwapMagicCoupleVideoBinding)bind(component, view, R.layout.activity_face_swap_magic_couple_video);
  }
}
