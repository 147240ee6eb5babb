/*
 * Gives typed access to the photo picker layout: the back toolbar, wrapped in its own binding, and
 * a RecyclerView, alongside the LinearLayout root held as both rootView and main. inflate creates
 * the layout and passes it to bind, which throws with the resource name of the first required ID
 * it cannot find.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

public final class ActivityPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerGallery;

  private ActivityPhotoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerGallery) {
    this.rootView = rootView;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerGallery = recyclerGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps set the root's layout parameters; addView does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup just attempted, so after a break it names the view that was
    // absent.
    missingId: {
      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // LlBackToolbarBinding.bind receives the raw toolbar view only after it has been found.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // The root must be a LinearLayout or this cast throws ClassCastException, before
      // recyclerGallery is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerGallery;
      RecyclerView recyclerGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGallery == null) {
        break missingId;
      }

      return new ActivityPhotoPickerBinding((LinearLayout) rootView, binding_llBackToolbar, main,
          recyclerGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
