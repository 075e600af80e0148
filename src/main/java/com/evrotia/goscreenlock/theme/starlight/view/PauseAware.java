package com.evrotia.goscreenlock.theme.starlight.view;

/**
 * Exposes a single callback, onViewPause, with no arguments and no result.
 */
public interface PauseAware {

    public void onViewPause();
}
