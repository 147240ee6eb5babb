/*
 * Binds the fragment_ai_tools layout, a LinearLayout root with two RecyclerViews and a
 * MySwipeToRefresh, to typed final fields. Each inflate overload inflates the layout and hands the
 * root to bind, which searches for the three ids in order. It returns a complete binding, or
 * throws a NullPointerException naming the first id it could not find, so code holding an instance
 * can use every field without null checks.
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
import galdalix.nice.interactive.customview.MySwipeToRefresh;

public final class FragmentAiToolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewDashboard;

    @NonNull
    public final RecyclerView recyclerviewNewToday;

    @NonNull
    public final MySwipeToRefresh swipeRefreshLayout;

    private FragmentAiToolsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerviewDashboard, @NonNull RecyclerView recyclerviewNewToday,
            @NonNull MySwipeToRefresh swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerviewDashboard = recyclerviewDashboard;
        this.recyclerviewNewToday = recyclerviewNewToday;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which is what bind expects. The
        // parent is used only for layout params until it is attached explicitly.
        View root = inflater.inflate(R.layout.fragment_ai_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiToolsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is assigned before each search, so after a break it identifies the failed view. If
        // both RecyclerViews match but swipe_refresh_layout does not, the message names
        // swipe_refresh_layout.
        missingId: {
            id = R.id.recyclerview_dashboard;
            RecyclerView recyclerviewDashboard = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewDashboard == null) {
                break missingId;
            }

            id = R.id.recyclerview_new_today;
            RecyclerView recyclerviewNewToday = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewNewToday == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            // The lookup result is typed as the custom MySwipeToRefresh, so the view with this id
            // in the layout must be of that class.
            MySwipeToRefresh swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout for this cast.
            return new FragmentAiToolsBinding((LinearLayout) rootView, recyclerviewDashboard,
                    recyclerviewNewToday, swipeRefreshLayout);
        }
        // Reached only through a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
