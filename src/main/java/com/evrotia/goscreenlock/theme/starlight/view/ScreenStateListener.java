package com.evrotia.goscreenlock.theme.starlight.view;

/**
 * One-method callback; each implementer decides what reset restores.
 */
public interface ScreenStateListener {

    public void reset();
}
