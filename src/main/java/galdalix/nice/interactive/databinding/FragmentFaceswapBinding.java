/*
 * Binds the fragment_faceswap layout, a LinearLayout root with a RecyclerView and a
 * MySwipeToRefresh, to typed final fields. The inflate overloads inflate the layout and call bind
 * on its root. bind looks up both ids in order and returns an instance only when both are found;
 * otherwise it throws a NullPointerException naming the missing one.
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

public final class FragmentFaceswapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewFaceSwapAllData;

    @NonNull
    public final MySwipeToRefresh swipeRefreshLayout;

    private FragmentFaceswapBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerviewFaceSwapAllData,
            @NonNull MySwipeToRefresh swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerviewFaceSwapAllData = recyclerviewFaceSwapAllData;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaceswapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaceswapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the value returned is the layout root that bind needs, even
        // when the caller asks for attachment.
        View root = inflater.inflate(R.layout.fragment_faceswap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaceswapBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id first, so the message after the block names the first missing view.
        // If recyclerview_face_swap_all_data is absent, the block exits before
        // swipe_refresh_layout is searched.
        missingId: {
            id = R.id.recyclerview_face_swap_all_data;
            RecyclerView recyclerviewFaceSwapAllData = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewFaceSwapAllData == null) {
                break missingId;
            }

            // swipe_refresh_layout is also used by FragmentAiToolsBinding; each binding searches
            // only under its own root.
            id = R.id.swipe_refresh_layout;
            MySwipeToRefresh swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new FragmentFaceswapBinding((LinearLayout) rootView, recyclerviewFaceSwapAllData,
                    swipeRefreshLayout);
        }
        // Reached only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
