package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_swip_category: the category strip over the pager of
 * category pages. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentSwipCategoryBinding extends ViewDataBinding {

    // views
    @NonNull public final RecyclerView recyclerCategoryList;
    @NonNull public final ViewPager2 viewPager;

    protected FragmentSwipCategoryBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull RecyclerView recyclerCategoryList
        , @NonNull ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerCategoryList = recyclerCategoryList;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentSwipCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSwipCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentSwipCategoryBinding>inflateInternal(inflater, R.layout.fragment_swip_category, null, false, unused);
    }

    @NonNull
    public static FragmentSwipCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSwipCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentSwipCategoryBinding>inflateInternal(inflater, R.layout.fragment_swip_category, root, attachToRoot, unused);
    }

    public static FragmentSwipCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSwipCategoryBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_swip_category for the cast to hold.
        return (FragmentSwipCategoryBinding)bind(unused, view, R.layout.fragment_swip_category);
    }
}
