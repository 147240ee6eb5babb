/*
 * Abstract typed holder for the views of one screen layout. Its static inflate and bind methods
 * hand the layout id to the data binding library, which builds the concrete subclass and passes
 * the looked-up views back through the protected constructor. The three-argument and one-argument
 * inflate calls and the one-argument bind call each add the default component and forward to a
 * deprecated overload that does the work, so every caller takes one shared path. The views are
 * fixed after construction, and nothing here holds or observes data.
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

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

/**
 * Holds the nine views with ids in activity_face_swap_magic_video. It has the men and women faces
 * of ActivityFaceSwapMagicBinding, with one cancel button. Each field is final and set once, in
 * the constructor.
 */
public abstract class ActivityFaceSwapMagicVideoBinding extends ViewDataBinding {
  /**
   * Nine public final fields, one per view with an id. Their types must match the views in the
   * layout, because the subclass casts each looked-up view to the type given here.
   */
  public final MaterialButton btnSeeMagic;
  
  public final RelativeLayout imgBack;
  
  public final RelativeLayout imgCancle;
  
  public final CircleImageView imgMenFace;
  
  public final ImageView imgSwipeUp;
  
  public final CircleImageView imgWomenFace;
  
  public final RecyclerView recyclerFaceSwap;
  
  public final RelativeLayout rlMen;
  
  public final RelativeLayout rlWomen;
  
  /**
   * The parameters after _localFieldCount follow the field order above, which is alphabetical by
   * name and not the order of the views in the layout. A subclass must pass each view in its
   * matching position.
   */
  protected ActivityFaceSwapMagicVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnSeeMagic, RelativeLayout imgBack, RelativeLayout imgCancle, CircleImageView imgMenFace, ImageView imgSwipeUp, CircleImageView imgWomenFace, RecyclerView recyclerFaceSwap, RelativeLayout rlMen, RelativeLayout rlWomen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeMagic = btnSeeMagic;
    this.imgBack = imgBack;
    this.imgCancle = imgCancle;
    this.imgMenFace = imgMenFace;
    this.imgSwipeUp = imgSwipeUp;
    this.imgWomenFace = imgWomenFace;
    this.recyclerFaceSwap = recyclerFaceSwap;
    this.rlMen = rlMen;
    this.rlWomen = rlWomen;
  }
  
  /**
   * With attachToRoot true the inflated root is added to root. With false, root only supplies the
   * layout params, and it may be null.
   */
  public static ActivityFaceSwapMagicVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityFaceSwapMagicVideoBinding)ViewDataBinding.<ActivityFaceSwapMagicVideoBinding>inflateInternal(inflater, R.layout.activity_face_swap_magic_video, root, attachToRoot, component);
  }
  
  public static ActivityFaceSwapMagicVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicVideoBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and false, the returned root is left detached and its XML layout params
    // go unused.
    return (ActivityFaceSwapMagicVideoBinding)ViewDataBinding.<ActivityFaceSwapMagicVideoBinding>inflateInternal(inflater, R.layout.activity_face_swap_magic_video, null, false, component);
  }
  
  /**
   * Builds the binding over a view tree that is already inflated. No views are created; the
   * existing tree is searched for the ids.
   */
  public static ActivityFaceSwapMagicVideoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFaceSwapMagicVideoBinding bind(View view, Object component) {
    // The view must be the root of activity_face_swap_magic_video for the cast to hold.
    return (ActivityFaceSwapMagicVideoBinding)bind(component, view, R.layout.activity_face_swap_magic_video);
  }
}
