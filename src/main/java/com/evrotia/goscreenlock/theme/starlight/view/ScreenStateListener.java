package com.evrotia.goscreenlock.theme.starlight.view;

/**
 * One-method callback; each implementer decides what onViewDestroy releases.
 */
public interface ScreenStateListener {

    public void onViewDestroy();
}
