/*
 * Moves one RecyclerView.LayoutManager between lists by reading its package-private mRecyclerView
 * field, which is why the class sits in the android.support.v7.widget package. setLayoutManager
 * first detaches the manager from the list that holds it, then attaches it to the target list.
 */
package android.support.v7.widget;

/**
 * Reaches the RecyclerView's package-private state: a layout manager that is kept across binds
 * moves from the list it was attached to onto the next one.
 */
public final class SupportWidgetUtils {

    private SupportWidgetUtils() {
    }

    /** Sets the layout manager on the list, taking it off the list that holds it first. */
    public static void setLayoutManager(RecyclerView listView, RecyclerView.LayoutManager layoutManager) {
        // If this list already holds the manager, nothing happens, so there is no needless detach
        // and reattach.
        if (listView.getLayoutManager() == layoutManager) {
            return;
        }
        detachLayoutManager(layoutManager);
        listView.setLayoutManager(layoutManager);
    }

    /** Takes the layout manager off the list it is attached to, if any. */
    public static void detachLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null && layoutManager.mRecyclerView != null) {
            // Setting null on the old list releases the manager from it before the target list
            // takes it.
            layoutManager.mRecyclerView.setLayoutManager(null);
        }
    }
}
