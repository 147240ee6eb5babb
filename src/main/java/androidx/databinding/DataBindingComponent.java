package androidx.databinding;

/**
 * The data binding compiler generates this interface in every app (one getter per
 * BindingAdapter class); databinding-runtime's classes refer to it but do not ship it.
 * The app declares no BindingAdapter instance methods, so it has no members.
 */
public interface DataBindingComponent {
}
