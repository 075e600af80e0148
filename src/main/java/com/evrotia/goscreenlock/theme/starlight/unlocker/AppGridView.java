package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the chooser: its apps three to a row, each an icon over its label; a tap selects an
 * app and marks its cell.
 */
final class AppGridView extends LinearLayout implements View.OnClickListener
{
	private View selectedCell;

	AppGridView(Context context, int width, int height, List<ResolveInfo> apps)
	{
		super(context);
		setOrientation(VERTICAL);
		PackageManager pm = context.getPackageManager();
		// A row is 0.38 of the page width high, as AppChooserView sizes the page.
		int cellHeight = Math.min(height, (int) (0.38F * width));
		LinearLayout row = null;
		// A new row starts every third app, so row is never null when a cell is added; an empty
		// list adds no rows.
		for (int i = 0; i < apps.size(); i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			ResolveInfo app = apps.get(i);
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER);
			// The tag is the package name that getSelectedPackage reads back and that tests find
			// with findViewWithTag.
			cell.setTag(app.activityInfo.packageName);
			cell.setOnClickListener(this);
			ImageView icon = new ImageView(context);
			icon.setImageDrawable(app.loadIcon(pm));
			// Icons are a sixth of the width square and cells a third: at 720 wide, 120-pixel
			// icons in 240-pixel cells.
			cell.addView(icon, new LayoutParams(width / 6, width / 6));
			TextView label = new TextView(context);
			label.setText(app.loadLabel(pm));
			label.setTextColor(Color.WHITE);
			label.setSingleLine(true);
			cell.addView(label);
			row.addView(cell, new LayoutParams(width / 3, cellHeight));
		}
	}

	/**
	 * Only one cell is marked at a time: the previous selection is cleared first.
	 */
	public void onClick(View cell)
	{
		if (selectedCell != null) {
			selectedCell.setBackgroundColor(Color.TRANSPARENT);
		}
		selectedCell = cell;
		cell.setBackgroundColor(0x8033b5e5);
	}

	String getSelectedPackage()
	{
		// Null until a cell is tapped.
		return selectedCell == null ? null : (String) selectedCell.getTag();
	}
}
