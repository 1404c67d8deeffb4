/*
 * Turns an inflated layout's root view into its generated binding. getDataBinder reads the view's
 * tag and looks the tag's text up in a static table of binding class names. It then builds that
 * class by reflection through its (DataBindingComponent, View) constructor. The table is filled
 * once, when the class loads, and is only read after that.
 */
package android.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's bindings by the root tag of their layouts (generated with the bindings): makes the
 * binding of an inflated layout.
 */
class DataBinderMapper {

    /**
     * Keys are root-view tags and values are fully qualified binding class names; a tag that is
     * not in the map makes getDataBinder throw.
     */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout/activity_launcher_0", "com.syvero.search.databinding.ActivityLauncherBinding");
        BINDINGS.put("layout/layout_bbs_recommend_search_0", "com.syvero.search.databinding.LayoutBbsRecommendSearchBinding");
        BINDINGS.put("layout/layout_recommend_search_0", "com.syvero.search.databinding.LayoutRecommendSearchBinding");
        BINDINGS.put("layout/layout_speech_0", "com.syvero.search.databinding.LayoutSpeechBinding");
        BINDINGS.put("layout/fragment_great_search_result_0", "com.syvero.search.databinding.FragmentGreatSearchResultBinding");
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // The lookup uses only the tag, and layoutId appears only in the error message; a null tag
        // and an unknown tag both end in IllegalArgumentException.
        String binding = tag == null ? null : BINDINGS.get(tag.toString());
        if (binding == null) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        try {
            // Any reflective failure is rethrown as IllegalStateException with the cause kept: a
            // missing class, no public (DataBindingComponent, View) constructor, or a constructor
            // that throws.
            return (ViewDataBinding) Class.forName(binding).getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding " + binding, e);
        }
    }
}
