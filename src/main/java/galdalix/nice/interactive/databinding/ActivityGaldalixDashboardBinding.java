/*
 * Wraps the dashboard screen's view tree in an object with final typed fields: a LinearLayout root
 * with a top toolbar include and a bottom navigation view. inflate builds the tree and hands its
 * root to bind. bind finds the two required children by id, toolbar first, and throws a
 * NullPointerException naming the first one absent. The toolbar is kept as its own nested binding.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import galdalix.nice.interactive.R;

/**
 * Binds activity_galdalix_dashboard. It exposes the root both through getRoot() and as container.
 */
public final class ActivityGaldalixDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, and no id is checked for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LlTopToolbarBinding llToolbar;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityGaldalixDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LlTopToolbarBinding llToolbar,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.container = container;
    this.llToolbar = llToolbar;
    this.navView = navView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaldalixDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaldalixDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and the root is attached by hand below, so the
    // binding is built the same way whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_galdalix_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaldalixDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_toolbar;
      View llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }
      LlTopToolbarBinding binding_llToolbar = LlTopToolbarBinding.bind(llToolbar);

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityGaldalixDashboardBinding((LinearLayout) rootView, container,
          binding_llToolbar, navView);
    }
    // Reached only by a break, with id holding whichever of ll_toolbar or nav_view was found
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
