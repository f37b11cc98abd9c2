/*
 * Binds a LiveWallpaperSettingsActivity to three views of its layout. For each one, the
 * constructor finds the required view, casts it into the matching activity field, and gives it a
 * listener that calls back into the activity. It also keeps the raw view so the listener can be
 * removed later. unbind clears the activity fields, detaches the three listeners and drops every
 * reference, leaving target null. Because of that null target, a second unbind call is refused
 * with IllegalStateException.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;
import com.obsara.pureweatherpro.widget.SwitchableItemView;

public class LiveWallpaperSettingsUnbinder<T extends LiveWallpaperSettingsActivity> implements Unbinder {
    protected T target;

    private View assignWeatherTypeItemView;
    private View followWeatherTypeItemView;
    private View enableButtonView;

    protected LiveWallpaperSettingsUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        View view;

        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.item_follow_current_weather_type, "field 'mFollowCurrentWeatherTypeItem' and method 'onFollowCurrentWeatherTypeItemClick'");
        // castView turns the found View into the field's type and uses the description in its
        // error if the cast fails.
        target.mFollowCurrentWeatherTypeItem = (SwitchableItemView) finder.castView(view, R.id.item_follow_current_weather_type, "field 'mFollowCurrentWeatherTypeItem'");
        followWeatherTypeItemView = view;
        view.setOnClickListener(new FollowWeatherTypeClickListener(this, target));

        view = finder.findRequiredView(source, R.id.item_assign_weather_type, "field 'mAssignWeatherTypeItem' and method 'onAssignWeatherTypeItemClick'");
        target.mAssignWeatherTypeItem = (SimpleSelectItemView) finder.castView(view, R.id.item_assign_weather_type, "field 'mAssignWeatherTypeItem'");
        assignWeatherTypeItemView = view;
        view.setOnClickListener(new AssignWeatherTypeClickListener(this, target));

        view = finder.findRequiredView(source, R.id.tv_enable, "field 'mEnableButton' and method 'onEnableButtonClick'");
        target.mEnableButton = (TextView) finder.castView(view, R.id.tv_enable, "field 'mEnableButton'");
        enableButtonView = view;
        view.setOnClickListener(new EnableButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mFollowCurrentWeatherTypeItem = null;
        target.mAssignWeatherTypeItem = null;
        target.mEnableButton = null;
        // Each listener is detached before its view reference is dropped, so the view no longer
        // holds a path back to the activity.
        followWeatherTypeItemView.setOnClickListener(null);
        followWeatherTypeItemView = null;
        assignWeatherTypeItemView.setOnClickListener(null);
        assignWeatherTypeItemView = null;
        enableButtonView.setOnClickListener(null);
        enableButtonView = null;
        this.target = null;
    }
}
