/*
 * Gives typed access to the permissions layout: a skip TextView, the image view imgCancle, a
 * ViewPager2, and the LinearLayout root, which main also holds. inflate creates the layout and
 * forwards it to bind, which checks each child in turn and throws with the resource name of the
 * first one missing.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import galdalix.nice.interactive.R;

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView imgCancle;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPermissionsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkip,
      @NonNull ImageView imgCancle, @NonNull LinearLayout main, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.imgCancle = imgCancle;
    this.main = main;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on break it still names the absent view.
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.img_cancle;
      ImageView imgCancle = ViewBindings.findChildViewById(rootView, id);
      if (imgCancle == null) {
        break missingId;
      }

      // Casting here, before the viewPager lookup, means a root that is not a LinearLayout raises
      // ClassCastException even when viewPager is also absent.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPermissionsBinding((LinearLayout) rootView, btnSkip, imgCancle, main,
          viewPager);
    }
    // getResourceName gives the full resource name for the message, such as the viewPager ID's
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
