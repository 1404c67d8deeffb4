/*
 * Sets the contract between the pull container and its header or footer. The container pushes the
 * pull state and pull ratio in, and reads back the content height to decide how far a pull must go
 * before a release counts.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

/**
 * The header or footer of a pull-to-refresh view: it shows the state of the pull.
 */
public interface ILoadingLayout {

    /**
     * States of one header or footer, set by the container through setState; NONE is the starting
     * value, before any pull.
     */
    enum State {
        /** Not set up yet. */
        NONE,
        /** At rest. */
        RESET,
        /** Pulled, but not far enough to refresh when released. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing refreshes. */
        RELEASE_TO_REFRESH,
        /** Refreshing or loading. */
        REFRESHING,
        /** Loading more. */
        LOADING,
        /** There is nothing more to load. */
        NO_MORE_DATA,
    }

    void setState(State state);

    State getState();

    /** The height the layout needs to show its content. */
    int getContentSize();

    /** How far it is pulled, as a share of getContentSize. */
    void onPull(float scale);

    void setLastUpdatedLabel(CharSequence label);
}
