/*
 * Stand-in for android.databinding.DataBindingComponent of the Android data binding runtime
 * library (not served). The app declares no binding adapters that need an instance, so the
 * component has no members.
 */
package android.databinding;

/**
 * The component a binding takes its instance binding adapters from.
 */
public interface DataBindingComponent {
}
