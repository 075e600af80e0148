/*
 * Callbacks for setup, resume, pause and destroy, implemented by LoadingTipView and LockPanel.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

public interface ViewLifecycle {

    public void initViews();

    public void onResume();

    public void onPause();

    public void onDestroy();
}
