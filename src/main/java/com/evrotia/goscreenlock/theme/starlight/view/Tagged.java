package com.evrotia.goscreenlock.theme.starlight.view;

/**
 * Adds no methods; callers can only test for it with instanceof.
 */
public interface Tagged {

    // No methods; pure marker interface
}
