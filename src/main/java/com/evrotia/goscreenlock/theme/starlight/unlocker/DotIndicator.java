/*
 * Draws one page dot in AppChooserView's indicator row, in white when selected and in a second
 * colour otherwise. setSelected stores the flag and invalidates the view, so onDraw repaints it
 * with the matching colour.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.starlight.view.ScreenMetrics;

final class DotIndicator extends View
{
	private boolean selected = false;
	private int radiusX;
	private int radiusY;
	private Paint paint;
	final UnlockPanel host;

	public DotIndicator(UnlockPanel host, Context context)
	{
		super(context);
		this.host = host;
		// At density 2 both radii are 24px, so the view asks for 48x48px, while the circle drawn
		// has centre (12, 12) and radius 12.
		this.radiusX = (int)(ScreenMetrics.density * 12);
		this.radiusY = (int)(ScreenMetrics.density * 12);
		setLayoutParams(new FrameLayout.LayoutParams(this.radiusX * 2, this.radiusY * 2));
		setPadding(this.radiusX / 2, this.radiusX / 2, this.radiusX / 2, this.radiusX / 2);

		this.paint = new Paint();

		this.paint.setAntiAlias(true);
	}

	protected final void onDraw(Canvas canvas)
	{
		// The layer covers only the top-left radiusX by radiusY area, which is exactly the
		// bounding box of the circle drawn below.
		canvas.saveLayer(0.0F, 0.0F, this.radiusX, this.radiusY, null, Canvas.ALL_SAVE_FLAG);

		if (this.selected)
			this.paint.setColor(Color.WHITE);
		else {
			this.paint.setColor(2147483647);
		}
		canvas.drawCircle(this.radiusX / 2, this.radiusY / 2, this.radiusX / 2, this.paint);
	}

	public final boolean isSelected()
	{
		return this.selected;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
		invalidate();
	}
}
