/*
 * Wraps the category-themes screen's view tree in an object whose final fields point at its views,
 * so callers use fields instead of id lookups. inflate builds the tree and passes its root to
 * bind. bind can also be called on a tree inflated elsewhere. bind finds each required child by id
 * in a fixed order and throws a NullPointerException naming the first id it can't find. The
 * toolbar is an included layout, so it is held as its own nested binding.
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
import androidx.viewpager2.widget.ViewPager2;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

public final class ActivityCategoryThemesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 categoryViewPager;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerviewCategoryList;

  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  private ActivityCategoryThemesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 categoryViewPager, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout main, @NonNull RecyclerView recyclerviewCategoryList,
      @NonNull MySwipeToRefresh swipeRefreshLayout) {
    this.rootView = rootView;
    this.categoryViewPager = categoryViewPager;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerviewCategoryList = recyclerviewCategoryList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and the view is added by
    // hand afterwards. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_category_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryThemesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.categoryViewPager;
      ViewPager2 categoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewPager == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // main is the root itself, not a looked-up child, so it can never reach the missing-id path.
      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerview_category_list;
      RecyclerView recyclerviewCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCategoryList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      MySwipeToRefresh swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityCategoryThemesBinding((LinearLayout) rootView, categoryViewPager,
          binding_llBackToolbar, main, recyclerviewCategoryList, swipeRefreshLayout);
    }
    // id holds the last id tried, which is the missing one. If categoryViewPager and
    // swipeRefreshLayout are both absent, only categoryViewPager is named, since its check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
