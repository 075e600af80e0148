/*
 * Draggable star of a StarSlider that turns a touch gesture into star moves and crossfades of the
 * slider's arrow layers. All gesture state lives in the owner's fields, so
 * StarSlider.resetPosition can animate back from where the drag stopped.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;
import com.evrotia.goscreenlock.theme.starlight.util.ViewAlphaHelper;

final class StarImageView extends ImageView
{
	final StarSlider owner;

	StarImageView(StarSlider star, Context context)
	{
		super(context);
		owner = star;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Releasing while armed unlocks; a cancel, or a release otherwise, springs the star
				// back.
				if (owner.armed && event.getAction() == MotionEvent.ACTION_UP)
				{
					// After an unlocking release the star is not sprung back, but armed is still
					// cleared below.
					UnlockFeedback.showFeedback(owner.getContext(), null);
				} else
				{
					owner.resetPosition();
				}
				owner.armed = false;
				break;
			case MotionEvent.ACTION_DOWN:
				owner.starView.clearAnimation();
				owner.armed = false;
				owner.downX = event.getRawX();
				owner.downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				owner.verticalOffset = (int) (event.getRawY() - owner.downY);
				// Only upward drags shorter than scaleX(370) move the star. Any other position
				// zeroes both offsets and leaves the layout as it was.
				if (owner.verticalOffset < 0 && owner.verticalOffset > -ScaleUtil.scaleX(370))
				{
					// The star moves up and to the right at the slider's slope. With pxPerStep
					// about 1.238, an upward drag of 100 px gives 80.7, truncated to 80 px
					// sideways.
					owner.horizontalOffset = (int) (Math.abs(owner.verticalOffset) / owner.pxPerStep);
					
					owner.starParams.leftMargin = ScaleUtil.scaleX(85) + owner.horizontalOffset;
					owner.starParams.topMargin = ScaleUtil.scaleX(360) + owner.verticalOffset;
					owner.starView.setLayoutParams(owner.starParams);
					if ((owner.starParams.topMargin) < ScaleUtil.scaleX(325))
					{
						// If each scaled value equals its argument, an offset of -85 puts
						// topMargin at 275 and gives (85 - 45) / 80 = 0.5, so the two layers are
						// at half opacity each.
						owner.progress = (-(float) owner.verticalOffset - ScaleUtil.scaleX(45)) / ScaleUtil.scaleX(80);

						ViewAlphaHelper.setAlpha(owner.arrowLayer, owner.progress);
						ViewAlphaHelper.setAlpha(owner.arrowContainer, 1 - owner.progress);
						// On reaching scaleX(245), the break leaves armed true. Moving back down
						// re-enters the band above and clears armed.
						if ((owner.starParams.topMargin) <= ScaleUtil.scaleX(245))
						{
							if (!owner.armed)
							{
								if (ScreenMetrics.quake)
								{
									UnlockFeedback.playFeedback(owner.getContext());
								}
							}
							owner.armed = true;
							break;
						}
						owner.armed = false;
					} else
					{
						ViewAlphaHelper.setAlpha(owner.arrowLayer, 0f);
						ViewAlphaHelper.setAlpha(owner.arrowContainer, 1f);
					}
				}else
				{
					owner.verticalOffset=0;
					owner.horizontalOffset=0;
				}
				break;
		}
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}
}
