/*
 * Forwards the pager's selected position to the host's chooser view, so its selected page and dots
 * follow swipes; scroll callbacks are ignored. host.chooserView is dereferenced on every page
 * change, so it must be set by then.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.support.v4.view.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final UnlockPanel host;

	public PageChangeListener(UnlockPanel host)
	{
		this.host = host;
	}

	public final void onPageSelected(int position)
	{
		host.chooserView.selectPage(position);
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public final void onPageScrollStateChanged(int state)
	{
	}
}
