package com.evrotia.goscreenlock.theme.starlight.view;

/**
 * Exposes a single callback, hide, with no arguments and no result.
 */
public interface ReceiverLifecycle {

    public void hide();
}
