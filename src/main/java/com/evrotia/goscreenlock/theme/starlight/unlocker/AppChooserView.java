/*
 * Builds a vertical chooser panel that lists the activities able to handle the host's mode: audio
 * playback for mode 0 and image picking for mode 1. buildPages queries the package manager, splits
 * the matches into grids of six and sizes each page. buildViewPager must run after it, because it
 * reads pageParams and pageViews to size the pager and to create one dot per page. The constructor
 * then stacks a title, the pager, the dots, a divider and a row of Always and Once buttons.
 * PageChangeListener passes page changes to selectPage, which keeps selectedPage and the dots in
 * step so that onClick reads the grid on the visible page.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.starlight.view.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AppChooserView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Holds one list per page, each a separate copy of the ResolveInfo entries shown on that page.
	 */
	List pageItems;
	private List pageViews;
	private List dotViews;
	private int pageHeight;
	private int pageWidth;
	/**
	 * Index of the visible page, set by selectPage; it starts at 0, which matches the first dot
	 * being selected in buildViewPager.
	 */
	private int selectedPage;

	private LinearLayout dotsLayout;

	LinearLayout.LayoutParams pageParams;
	LinearLayout.LayoutParams dotsParams;
	private LinearLayout.LayoutParams pagerParams;

	private LinearLayout.LayoutParams alwaysParams;
	private LinearLayout.LayoutParams onceParams;
	LinearLayout.LayoutParams gridParams;
	LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams horizontalDividerParams;
	private LinearLayout.LayoutParams verticalDividerParams;
	private TextView horizontalDivider;
	private TextView verticalDivider;
	private ViewPager viewPager;
	private TextView titleView;
	private LinearLayout buttonRow;
	private TextView alwaysButton;
	private TextView onceButton;

	final UnlockPanel host;

	public AppChooserView(UnlockPanel host, Context context)
	{
		super(context);
		this.host = host;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Order matters: buildViewPager reads the pageParams and pageViews created here, and the
		// button widths below use pageWidth.
		buildPages();
		buildViewPager();

		// Each button gets half the page width less 11dp, with weight 1 so the two share leftover
		// space evenly; for example, pageWidth 648px at density 2 gives 324 - 22 = 302px.
		this.alwaysParams = new LinearLayout.LayoutParams(pageWidth / 2 - (int)(11 * ScreenMetrics.density), LayoutParams.MATCH_PARENT, 1.0F);
		this.onceParams = new LinearLayout.LayoutParams(pageWidth / 2 - (int)(11 * ScreenMetrics.density), LayoutParams.MATCH_PARENT, 1.0F);
		this.gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(110 * ScreenMetrics.density));
		this.titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(130 * ScreenMetrics.density), 1.0F);
		this.horizontalDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(2 * ScreenMetrics.density), 1.0F);
		this.verticalDividerParams = new LinearLayout.LayoutParams((int)(2 * ScreenMetrics.density), LayoutParams.MATCH_PARENT, 1.0F);

		this.horizontalDivider = new TextView(getContext());
		this.verticalDivider = new TextView(getContext());
		this.horizontalDivider.setBackgroundColor(872415231);
		this.verticalDivider.setBackgroundColor(872415231);

		this.titleView = new TextView(getContext());
		this.titleView.setText("Choose the application");
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setGravity(Gravity.CENTER);

		// The size is passed in raw pixels scaled by density, so it stays 35 density-independent
		// units; at density 1.5 this is (int)52.5 = 52px.
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ScreenMetrics.density * 35));

		this.buttonRow = new LinearLayout(getContext());
		int padding = (int)(10 * ScreenMetrics.density);
		this.buttonRow.setPadding(padding, 0, padding, 0);

		this.alwaysButton = new TextView(getContext());
		this.alwaysButton.setTextColor(Color.WHITE);

		this.alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ScreenMetrics.density * 35));

		this.alwaysButton.setText("Always");
		this.alwaysButton.setGravity(Gravity.CENTER);

		this.alwaysButton.setOnClickListener(this);

		this.onceButton = new TextView(getContext());
		this.onceButton.setTextColor(Color.WHITE);

		this.onceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ScreenMetrics.density * 35));

		this.onceButton.setText("Once");
		this.onceButton.setGravity(Gravity.CENTER);

		this.onceButton.setOnClickListener(this);

		this.buttonRow.addView(this.alwaysButton, this.alwaysParams);

		this.buttonRow.addView(this.verticalDivider, this.verticalDividerParams);
		this.buttonRow.addView(this.onceButton, this.onceParams);

		// Children stack top to bottom in the order they are added: title, pager, dots, divider,
		// button row.
		addView(this.titleView, this.titleParams);

		addView(this.viewPager, this.pagerParams);
		addView(this.dotsLayout, this.dotsParams);
		addView(this.horizontalDivider, this.horizontalDividerParams);
		addView(this.buttonRow, this.gridParams);
	}

	private void buildPages()
	{
		// Collects the matching activities, hands them to UnlockPanel.prepareAppList, works out
		// the page size and creates one AppGridView for each group of up to six apps.
		pageItems = new ArrayList();

		List temp;
		int pageCount;
		// mode 0: apps that play audio, mode 1: apps that pick images
		if (host.mode == 0) {
			Context context = getContext();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			// dummy audio file, only used to find apps that can play audio
			intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/ren.mp3")), "audio/*");
			temp = context.getPackageManager().queryIntentActivities(intent, 0);
		} else {
			Context context = getContext();
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			temp = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		}

		// A null or empty result leaves pageCount at 0, so prepareAppList is only called with a
		// non-empty list.
		if (temp != null && temp.size() > 0) {
			UnlockPanel.prepareAppList(temp, getContext());
			pageCount = temp.size();
		} else {
			pageCount = 0;
		}
		// The cap limits only the height calculation below; pages are still built for every match.
		if (pageCount > 6) {
			pageCount = 6; // IF more than six, only show 6;
		}

		this.pageWidth = (int)(0.9F * ScreenMetrics.screenWidth);
		// Decrementing before the division gives rows = (count - 1) / 3 + 1, so 3 apps give 1 row
		// and 4 to 6 give 2; with no apps the count becomes -1, and -1 / 3 is 0 in Java, so one
		// row is still reserved.
		pageCount--;
		// Each row takes 0.38 of the page width; at screen width 720, pageWidth is 648 and two
		// rows give (int)(0.38 * 648 * 2) = 492px.
		this.pageHeight = (int)(0.38 * pageWidth * (pageCount / 3 + 1));
		this.pageHeight = (pageHeight > ScreenMetrics.screenWidth ? ScreenMetrics.screenWidth : pageHeight);

		this.pageParams = new LinearLayout.LayoutParams(pageWidth, pageHeight, 17.0F);
		this.pageViews = new ArrayList();
		List currentItems = new ArrayList();
		int totalAppCount = temp.size();
		// Ceiling division: 13 apps give 13 / 6 + 1 = 3 pages, holding 6, 6 and 1 items.
		int totalPagesCount = totalAppCount % 6 == 0 ? totalAppCount / 6 : totalAppCount / 6 + 1;

		for (int i = 0; i < totalPagesCount; i++) {
			for (int j = 0; j < 6; j++) {
				if (i * 6 + j < totalAppCount) {
					currentItems.add((ResolveInfo)temp.get(i * 6 + j));
				}
			}

			// A fresh copy is needed because currentItems is cleared and reused for the next page.
			List pageItems = new ArrayList();
			pageItems.addAll(currentItems);
			this.pageItems.add(pageItems);
			AppGridView v = new AppGridView(getContext(), this.pageParams.width, this.pageParams.height, pageItems);

			v.setLayoutParams(this.pageParams);
			this.pageViews.add(v);
			currentItems.clear();
		}
	}

	private void buildViewPager()
	{
		// The pager takes the same size as a page, so each grid fills it.
		this.pagerParams = new LinearLayout.LayoutParams(this.pageParams.width, this.pageParams.height, 1.0F);
		this.viewPager = new ViewPager(getContext());
		this.viewPager.setAdapter(new AppPagerAdapter(host, this.pageViews));

		this.viewPager.setOnPageChangeListener(new PageChangeListener(host));
		this.dotViews = new ArrayList();
		this.dotsLayout = new LinearLayout(getContext());
		this.dotsLayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < this.pageViews.size(); i++) {
			DotIndicator v = new DotIndicator(host, getContext());
			this.dotViews.add(v);
			this.dotsLayout.addView(v);
			// Only the first dot starts selected, matching the initial selectedPage of 0.
			v.setSelected(i == 0);
		}
		this.dotsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(24 * ScreenMetrics.density));
	}

	/**
	 * Reads the selection from the grid on the current page. Only Always stores the package, in
	 * the setting for the host's mode; Once passes it on without saving. With no app there is no
	 * page, and either button only closes the chooser.
	 */
	public final void onClick(View v)
	{
		// The empty check keeps the code from indexing a page that was never created.
		String pkgName = this.pageViews.isEmpty() ? null
				: ((AppGridView)this.pageViews.get(this.selectedPage)).getSelectedPackage();

		if ((pkgName != null) && (!pkgName.equals("")) && (v == this.alwaysButton)) {
			if (host.mode == 0) {
				ThemeSettingProvider.setMusicPackage(getContext(), pkgName);
			}
			if (host.mode == 1) {
				ThemeSettingProvider.setGalleryPackage(getContext(), pkgName);
			}
		}
		// The host is notified in every case, with a null package when nothing was picked.
		host.onAppChosen(pkgName);
	}

	public final void selectPage(int position)
	{
		// PageChangeListener calls this with the pager position; the dot at that index is selected
		// and every other dot is cleared.
		this.selectedPage = position;
		for (int i = 0; i < this.dotViews.size(); i++)
			((DotIndicator)this.dotViews.get(i)).setSelected(position == i);
	}
}
