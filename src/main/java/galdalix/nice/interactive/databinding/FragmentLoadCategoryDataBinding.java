/*
 * Binds the fragment_load_category_data layout, a RelativeLayout root, to typed fields. Three
 * fields are plain views: an ImageView, a RecyclerView and a TextView. Two fields are nested
 * bindings built from included sub-layouts, ItemLoadingBinding and LayoutShimmerLoadingBinding.
 * bind finds the five ids in order and, for each included view, passes it to that layout's own
 * bind before going on. A missing id ends the lookup with a NullPointerException that names it.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

public final class FragmentLoadCategoryDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgSaveCatFeed;

    /**
     * Holds the nested binding of the included view, not the raw view, so its children are reached
     * through this object's fields.
     */
    @NonNull
    public final ItemLoadingBinding itemLoadMore;

    @NonNull
    public final RecyclerView recyclerCategoryThemeData;

    @NonNull
    public final LayoutShimmerLoadingBinding shimmerLayout;

    @NonNull
    public final TextView txtError;

    private FragmentLoadCategoryDataBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgSaveCatFeed, @NonNull ItemLoadingBinding itemLoadMore,
            @NonNull RecyclerView recyclerCategoryThemeData,
            @NonNull LayoutShimmerLoadingBinding shimmerLayout, @NonNull TextView txtError) {
        this.rootView = rootView;
        this.imgSaveCatFeed = imgSaveCatFeed;
        this.itemLoadMore = itemLoadMore;
        this.recyclerCategoryThemeData = recyclerCategoryThemeData;
        this.shimmerLayout = shimmerLayout;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadCategoryDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadCategoryDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the RelativeLayout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_load_category_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoadCategoryDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id always names the view currently being searched, so the exception after the block
        // reports the first one not found, including the ids of the two included views.
        missingId: {
            id = R.id.img_save_cat_feed;
            ImageView imgSaveCatFeed = ViewBindings.findChildViewById(rootView, id);
            if (imgSaveCatFeed == null) {
                break missingId;
            }

            id = R.id.item_load_more;
            // Looked up as a plain View because only its presence is checked here; the nested bind
            // on the next step receives it.
            View itemLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (itemLoadMore == null) {
                break missingId;
            }
            // The included view becomes the root of its own binding, so the typed access to its
            // children depends on ItemLoadingBinding.bind.
            ItemLoadingBinding binditemLoadMore = ItemLoadingBinding.bind(itemLoadMore);

            id = R.id.recycler_category_theme_data;
            RecyclerView recyclerCategoryThemeData = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCategoryThemeData == null) {
                break missingId;
            }

            id = R.id.shimmer_layout;
            // Handled the same way as item_load_more: found as a View, then passed to its layout's
            // bind.
            View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }
            LayoutShimmerLoadingBinding bindshimmerLayout = LayoutShimmerLoadingBinding.bind(shimmerLayout);

            id = R.id.txt_error;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; the constructor receives the nested
            // bindings rather than the included views.
            return new FragmentLoadCategoryDataBinding((RelativeLayout) rootView, imgSaveCatFeed,
                    binditemLoadMore, recyclerCategoryThemeData, bindshimmerLayout, txtError);
        }
        // Reached only through a break; getResourceName gives the readable name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
