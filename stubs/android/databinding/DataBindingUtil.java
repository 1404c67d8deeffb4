/*
 * Stand-in for android.databinding.DataBindingUtil of the Android data binding runtime library
 * (not served). It inflates a layout and hands the view to the app's DataBinderMapper, which
 * makes the binding the layout's root tag names.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the binding of an inflated layout.
 */
public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapper();
    /**
     * Stays null, since this stub has no setDefaultComponent.
     */
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // Only the first added child is bound here; the library binds every child that a merge
            // layout adds.
            view = parent.getChildAt(startChildren);
        }
        return (T) MAPPER.getDataBinder(bindingComponent, view, layoutId);
    }
}
