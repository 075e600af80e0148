/*
 * Stacks five shortcut icons in a vertical column. All are hidden until showItems makes them
 * visible and slides each in from the left, with a 150 ms stagger between items. hideItems moves
 * them back with a negative margin and hides them. Clicks are dispatched by each view's id, which
 * is its index in iconResIds.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.unlocker.ShortcutType;
import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

public final class ShortcutBar extends LinearLayout implements View.OnClickListener{

    private LinearLayout.LayoutParams itemParams;
    private ImageView[] itemViews = null;
    /**
     * The array order fixes the ids 0 to 4 that onClick switches on, so reordering icons means
     * changing the switch too.
     */
    private int[] iconResIds = { R.drawable.calendar_selected,
            R.drawable.flashlight_selected, R.drawable.alarm_selected,
            R.drawable.photo_selected, R.drawable.music_selected };

    public ShortcutBar(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.itemViews = new ImageView[iconResIds.length];

        for (int i = 0; i < this.itemViews.length; i++) {
            this.itemViews[i] = new ImageView(context);
            this.itemViews[i].setOnClickListener(this);
            this.itemViews[i].setImageResource(this.iconResIds[i]);
            // The id is the array index, and onClick relies on it.
            this.itemViews[i].setId(i);
            this.itemViews[i].setVisibility(View.INVISIBLE);
            this.addView(this.itemViews[i]);
        }
    }

    public void showItems() {
        int itemSize = ScaleUtil.scaleX(90);
        // A weight of 1 on every item shares the column's spare height evenly among the five.
        this.itemParams = new LinearLayout.LayoutParams(itemSize, itemSize, 1f);
        this.itemParams.leftMargin = -ScaleUtil.scaleX(150);
        this.itemParams.gravity = Gravity.CENTER_VERTICAL;
        int i;
        for (i = 0; i < this.itemViews.length; ++i) {
            this.itemViews[i].setVisibility(View.VISIBLE);
            // One params object is shared by all items, so every item ends with the same left
            // margin.
            this.itemParams.leftMargin = ScaleUtil.scaleX(50);
            this.itemViews[i].setLayoutParams(this.itemParams);
            TranslateAnimation animation = new TranslateAnimation(
                    -ScaleUtil.scaleX(150), 0, 0, 0f);
            animation.setDuration(450);
            animation.setInterpolator(new OvershootInterpolator());
            // Item i starts i * 150 ms late. The last item, i = 4, starts at 600 ms and settles at
            // 1050 ms after its 450 ms slide.
            animation.setStartOffset(i * 150);
            this.itemViews[i].startAnimation(animation);
        }
    }

    public void hideItems() {
        for (int i = 0; i < this.itemViews.length; i++) {
            // itemParams exists only after the first showItems, so hideItems does nothing before
            // that.
            if (this.itemParams != null) {
                this.itemParams.leftMargin = -ScaleUtil.scaleX(150);
                this.itemViews[i].setLayoutParams(this.itemParams);
                this.itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case 0:
            UnlockLauncher.performAction(getContext(), ShortcutType.CALENDAR);
            break;
        case 1:
            // Id 1 sends an Intent for the system settings action through sendFeedback, not
            // through performAction.
            Intent intent = new Intent("android.settings.SETTINGS");
            UnlockFeedback.sendFeedback(this.getContext(), null, intent);
            break;
        case 2:
            UnlockLauncher.performAction(getContext(), ShortcutType.ALARM);
            break;
        case 3:
            UnlockLauncher.performAction(getContext(), ShortcutType.GALLERY);
            break;
        case 4:
            UnlockLauncher.performAction(getContext(), ShortcutType.MUSIC);
            break;
        // Ids outside 0 to 4 are ignored.
        default:
            break;

        }
    }
}
