/*
 * Serves the page views that AppChooserView builds ahead of time to a ViewPager, without creating
 * or recycling any. Each page view is its own key: instantiateItem adds the view to the pager and
 * returns it, so isViewFromObject can compare by identity, and destroyItem removes the same view
 * by position. No state is saved or restored.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class AppPagerAdapter extends PagerAdapter
{
	private List pages;
	final UnlockPanel host;

	public AppPagerAdapter(UnlockPanel host, List pages)
	{
		this.host = host;
		this.pages = pages;
	}

	public final int getCount()
	{
		return this.pages != null ? this.pages.size() : 0;
	}

	public final Object instantiateItem(View container, int position)
	{
		((ViewPager)container).addView((View)this.pages.get(position), 0);
		return this.pages.get(position);
	}

	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView((View)this.pages.get(position));
	}

	public final void finishUpdate(View container)
	{
	}

	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	public final void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	public final Parcelable saveState()
	{
		return null;
	}

	public final void startUpdate(View container)
	{
	}
}
