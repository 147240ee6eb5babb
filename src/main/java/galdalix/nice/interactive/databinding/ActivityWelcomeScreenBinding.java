/*
 * Presents the pager, dots indicator and next button of activity_welcome_screen as typed fields on
 * an abstract binding. It offers static factories to inflate the layout or bind an existing root.
 * Overloads without a component fetch DataBindingUtil's default one and hand off to the deprecated
 * forms, which pass the layout id to ViewDataBinding. The concrete subclass built there finds the
 * three views and feeds them to the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_welcome_screen: the intro pager, its dots and the next
 * button. Every field is final, non-null and set once in the constructor.
 */
public abstract class ActivityWelcomeScreenBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnNext;
    @NonNull public final DotsIndicator dotsIndicator;
    @NonNull public final ViewPager2 photosViewpager;

    /**
     * Takes the three views in field order. Each has a distinct type, so a misplaced slot in the
     * subclass fails at its cast instead of binding silently.
     */
    protected ActivityWelcomeScreenBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnNext
        , @NonNull DotsIndicator dotsIndicator
        , @NonNull ViewPager2 photosViewpager) {
        // The subclass shown passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.dotsIndicator = dotsIndicator;
        this.photosViewpager = photosViewpager;
    }

    /**
     * Inflates with no parent and the default component, which stays null unless
     * DataBindingUtil.setDefaultComponent was called.
     */
    @NonNull
    public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityWelcomeScreenBinding>inflateInternal(inflater, R.layout.activity_welcome_screen, null, false, unused);
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller adds the returned
     * root view.
     */
    @NonNull
    public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<ActivityWelcomeScreenBinding>inflateInternal(inflater, R.layout.activity_welcome_screen, root, attachToRoot, unused);
    }

    /**
     * For a view already inflated from activity_welcome_screen.
     */
    public static ActivityWelcomeScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object, despite its name, is passed on as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityWelcomeScreenBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_welcome_screen for the cast to hold.
        return (ActivityWelcomeScreenBinding)bind(unused, view, R.layout.activity_welcome_screen);
    }
}
