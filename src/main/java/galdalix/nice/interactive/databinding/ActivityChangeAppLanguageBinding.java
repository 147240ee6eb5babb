/*
 * Wraps the change-language screen's view tree in an object with final typed fields: a
 * LinearLayout root holding a toolbar include and a RecyclerView. inflate builds the tree and
 * hands its root to bind. bind finds the two required children by id and throws a
 * NullPointerException naming the first one that is absent. The toolbar's view is wrapped in its
 * own nested binding.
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

public final class ActivityChangeAppLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerLanguages;

  private ActivityChangeAppLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerLanguages) {
    this.rootView = rootView;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerLanguages = recyclerLanguages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent set layout params without adding the view.
    // addView then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAppLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // main and the rootView field are the same object. If the root is another type, the cast
      // fails with ClassCastException, not the missing-id error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_languages;
      RecyclerView recyclerLanguages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguages == null) {
        break missingId;
      }

      return new ActivityChangeAppLanguageBinding((LinearLayout) rootView, binding_llBackToolbar,
          main, recyclerLanguages);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
