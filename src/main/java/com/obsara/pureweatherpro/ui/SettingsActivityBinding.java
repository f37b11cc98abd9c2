/*
 * Binds the settings screen's rows to a SettingsActivity. The constructor looks up 24 views
 * through a ButterKnife Finder and writes 20 of them into the activity's item fields, each cast to
 * SwitchableItemView or SimpleSelectItemView. Every one of the 24 views gets a debounced listener
 * that calls the matching activity method. The binding keeps its own reference to each view so
 * that unbind can detach all 24 listeners, including the four rows that have no activity field.
 * Construction must come before any click or picker uses the fields. Unbind may run only once, and
 * afterwards those fields are null.
 */
package com.obsara.pureweatherpro.ui;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;
import com.obsara.pureweatherpro.widget.SwitchableItemView;

/**
 * T allows any SettingsActivity subclass to be bound. Every write goes through target, so the item
 * fields it assigns must be visible from this package.
 */
public class SettingsActivityBinding<T extends SettingsActivity>
		implements Unbinder {
	/**
	 * The activity being bound. It is set in the constructor and nulled at the end of unbind, and
	 * that null is how a second unbind call is detected.
	 */
	protected T target;
	/**
	 * These views are kept here only so unbind can remove their listeners. The activity's typed
	 * fields are cleared separately, and four of these rows have no activity field at all.
	 */
	private View notificationItemView;
	private View autoUpdateItemView;
	private View autoUpdateIntervalItemView;
	private View notificationTextColorItemView;
	private View widgetTextColorItemView;
	private View weatherRemindItemView;
	private View morningRemindItemView;
	private View eveningRemindItemView;
	private View morningRemindTimeItemView;
	private View eveningRemindTimeItemView;
	private View lineTypeItemView;
	private View widgetBgColorItemView;
	private View widgetClockFontStyleItemView;
	private View showLivingIndexItemView;
	private View switchLanguageItemView;
	private View notificationBgColorItemView;
	private View tempUnitsItemView;
	private View statusBarDisplayItemView;
	private View notificationStyleItemView;
	private View nightRefreshModeItemView;
	private View liveWallpaperItemView;
	private View widgetClickEventItemView;
	private View customHomeBgItemView;
	private View grantedPermissionItemView;

	/**
	 * The finder searches source for each id, and every lookup is required. A layout lacking any
	 * of the 24 ids makes construction throw, and the rows after the missing one are never bound.
	 */
	protected SettingsActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;
		View notificationView;
		// findRequiredView throws IllegalStateException if item_notification is absent. The text
		// serves only that error message, naming the field and method that needed the view.
		notificationView = finder.findRequiredView(source, R.id.item_notification, "field \'mNotificationItem\' and method \'onNotificationItemClick\'");
		// castView fails if the view is not a SwitchableItemView. The activity reads this field
		// later, so it is assigned before any listener can fire.
		target.mNotificationItem = ((SwitchableItemView) finder.castView(notificationView,
				R.id.item_notification, "field \'mNotificationItem\'"));
		// Stored apart from target.mNotificationItem because unbind nulls the typed field first
		// and still needs this reference to detach the listener.
		this.notificationItemView = notificationView;
		// The listener receives this binding and the activity. Clicks reach
		// onNotificationItemClick only after the debouncing base class accepts them.
		this.notificationItemView.setOnClickListener(new NotificationItemClickListener(this, target));
		View autoUpdateView;
		// The same find, cast, store and listen sequence as above follows; the auto-update row is
		// also a SwitchableItemView.
		autoUpdateView = finder.findRequiredView(source, R.id.item_autoUpdate, "field \'mAutoUpdateItem\' and method \'onAutoUpdateItemClick\'");
		target.mAutoUpdateItem = ((SwitchableItemView) finder.castView(autoUpdateView,
				R.id.item_autoUpdate, "field \'mAutoUpdateItem\'"));
		this.autoUpdateItemView = autoUpdateView;
		this.autoUpdateItemView.setOnClickListener(new AutoUpdateClickListener(this, target));
		View autoUpdateIntervalView;
		// The interval row is a SimpleSelectItemView. Each block's id, cast type and listener
		// class must match the activity field it fills; otherwise castView throws or a click
		// reaches the wrong handler.
		autoUpdateIntervalView = finder.findRequiredView(source, R.id.item_autoUpdateInterval, "field \'mAutoUpdateIntervalItem\' and method \'onAutoUpdateIntervalItemClick\'");
		target.mAutoUpdateIntervalItem = ((SimpleSelectItemView) finder.castView(autoUpdateIntervalView,
				R.id.item_autoUpdateInterval, "field \'mAutoUpdateIntervalItem\'"));
		this.autoUpdateIntervalItemView = autoUpdateIntervalView;
		this.autoUpdateIntervalItemView.setOnClickListener(new AutoUpdateIntervalClickListener(this, target));
		View notificationTextColorView;
		notificationTextColorView = finder.findRequiredView(source, R.id.item_notificationTextColor, "field \'mNotificationTextColorItem\' and method \'onNotificationTextColorItemClick\'");
		target.mNotificationTextColorItem = ((SimpleSelectItemView) finder.castView(notificationTextColorView,
				R.id.item_notificationTextColor, "field \'mNotificationTextColorItem\'"));
		this.notificationTextColorItemView = notificationTextColorView;
		this.notificationTextColorItemView.setOnClickListener(new NotificationTextColorClickListener(this, target));
		View widgetTextColorView;
		widgetTextColorView = finder.findRequiredView(source, R.id.item_widgetTextColor, "field \'mWidgetTextColorItem\' and method \'onWidgetTextColorItemClick\'");
		target.mWidgetTextColorItem = ((SimpleSelectItemView) finder.castView(widgetTextColorView,
				R.id.item_widgetTextColor, "field \'mWidgetTextColorItem\'"));
		this.widgetTextColorItemView = widgetTextColorView;
		this.widgetTextColorItemView.setOnClickListener(new WidgetTextColorClickListener(this, target));
		View weatherRemindView;
		// The weather, morning and evening reminder rows are switches, and the two reminder time
		// rows after them are select items.
		weatherRemindView = finder.findRequiredView(source, R.id.item_weatherRemind, "field \'mWeatherRemindItem\' and method \'onWeatherRemindItemClick\'");
		target.mWeatherRemindItem = ((SwitchableItemView) finder.castView(weatherRemindView,
				R.id.item_weatherRemind, "field \'mWeatherRemindItem\'"));
		this.weatherRemindItemView = weatherRemindView;
		this.weatherRemindItemView.setOnClickListener(new WeatherRemindClickListener(this, target));
		View morningRemindView;
		morningRemindView = finder.findRequiredView(source, R.id.item_morningRemind, "field \'mMorningRemindItem\' and method \'onMorningRemindItemClick\'");
		target.mMorningRemindItem = ((SwitchableItemView) finder.castView(morningRemindView,
				R.id.item_morningRemind, "field \'mMorningRemindItem\'"));
		this.morningRemindItemView = morningRemindView;
		this.morningRemindItemView.setOnClickListener(new MorningRemindClickListener(this, target));
		View eveningRemindView;
		eveningRemindView = finder.findRequiredView(source, R.id.item_eveningRemind, "field \'mEveningRemindItem\' and method \'onEveningRemindItemClick\'");
		target.mEveningRemindItem = ((SwitchableItemView) finder.castView(eveningRemindView,
				R.id.item_eveningRemind, "field \'mEveningRemindItem\'"));
		this.eveningRemindItemView = eveningRemindView;
		this.eveningRemindItemView.setOnClickListener(new EveningRemindClickListener(this, target));
		View morningRemindTimeView;
		// This message names onMorningRemindTimeItemClicl, which is the method
		// MorningRemindTimeClickListener calls, so both refer to one activity method.
		morningRemindTimeView = finder.findRequiredView(source, R.id.item_morningRemindTime, "field \'mMorningRemindTimeItem\' and method \'onMorningRemindTimeItemClicl\'");
		target.mMorningRemindTimeItem = ((SimpleSelectItemView) finder.castView(morningRemindTimeView,
				R.id.item_morningRemindTime, "field \'mMorningRemindTimeItem\'"));
		this.morningRemindTimeItemView = morningRemindTimeView;
		this.morningRemindTimeItemView.setOnClickListener(new MorningRemindTimeClickListener(this, target));
		View eveningRemindTimeView;
		eveningRemindTimeView = finder.findRequiredView(source, R.id.item_eveningRemindTime, "field \'mEveningRemindTimeItem\' and method \'onEveningRemindTimeItemClick\'");
		target.mEveningRemindTimeItem = ((SimpleSelectItemView) finder.castView(eveningRemindTimeView,
				R.id.item_eveningRemindTime, "field \'mEveningRemindTimeItem\'"));
		this.eveningRemindTimeItemView = eveningRemindTimeView;
		this.eveningRemindTimeItemView.setOnClickListener(new EveningRemindTimeClickListener(this, target));
		View lineTypeView;
		lineTypeView = finder.findRequiredView(source, R.id.item_lineType, "field \'mLineTypeItem\' and method \'onLineTypeItemClick\'");
		// LineTypePicker later writes the chosen type into mLineTypeItem's description. It
		// therefore relies on this assignment having run and on unbind not having cleared it yet.
		target.mLineTypeItem = ((SimpleSelectItemView) finder.castView(lineTypeView,
				R.id.item_lineType, "field \'mLineTypeItem\'"));
		this.lineTypeItemView = lineTypeView;
		this.lineTypeItemView.setOnClickListener(new LineTypeClickListener(this, target));
		View widgetBgColorView;
		widgetBgColorView = finder.findRequiredView(source, R.id.item_widgetBGColor, "field \'mWidgetBGColorItem\' and method \'onWidgetBGColorItemClick\'");
		// WidgetBgColorPicker sets mWidgetBGColorItem's description from the picked color, so this
		// field must be bound before that picker reports a value.
		target.mWidgetBGColorItem = ((SimpleSelectItemView) finder.castView(widgetBgColorView,
				R.id.item_widgetBGColor, "field \'mWidgetBGColorItem\'"));
		this.widgetBgColorItemView = widgetBgColorView;
		this.widgetBgColorItemView.setOnClickListener(new WidgetBgColorClickListener(this, target));
		View widgetClockFontStyleView;
		widgetClockFontStyleView = finder.findRequiredView(source, R.id.item_widgetClockFontStyle, "field \'mWidgetClockFontStyleItem\' and method \'onWidgetClockFontStyleItemClick\'");
		// WidgetClockFontPicker writes this field's description after saving the font index, so
		// the same bound-before-use rule holds.
		target.mWidgetClockFontStyleItem = ((SimpleSelectItemView) finder.castView(widgetClockFontStyleView,
				R.id.item_widgetClockFontStyle, "field \'mWidgetClockFontStyleItem\'"));
		this.widgetClockFontStyleItemView = widgetClockFontStyleView;
		this.widgetClockFontStyleItemView.setOnClickListener(new WidgetClockFontClickListener(this, target));
		View showLivingIndexView;
		showLivingIndexView = finder.findRequiredView(source, R.id.item_showLivingIndex, "field \'mShowLivingIndexItem\' and method \'onShowLivingIndexItemClick\'");
		target.mShowLivingIndexItem = ((SwitchableItemView) finder.castView(showLivingIndexView,
				R.id.item_showLivingIndex, "field \'mShowLivingIndexItem\'"));
		this.showLivingIndexItemView = showLivingIndexView;
		this.showLivingIndexItemView.setOnClickListener(new ShowLivingIndexClickListener(this, target));
		View switchLanguageView;
		switchLanguageView = finder.findRequiredView(source, R.id.item_switchLanguage, "field \'mSwitchLanguageItem\' and method \'onSwitchLanguageItemClick\'");
		target.mSwitchLanguageItem = ((SimpleSelectItemView) finder.castView(switchLanguageView,
				R.id.item_switchLanguage, "field \'mSwitchLanguageItem\'"));
		this.switchLanguageItemView = switchLanguageView;
		this.switchLanguageItemView.setOnClickListener(new SwitchLanguageClickListener(this, target));
		View notificationBgColorView;
		notificationBgColorView = finder.findRequiredView(source, R.id.item_notificationBackgroundColor, "field \'mNotificationBackgroundColorItem\' and method \'onNotificationBackgroundColorItemClick\'");
		target.mNotificationBackgroundColorItem = ((SimpleSelectItemView) finder.castView(notificationBgColorView,
				R.id.item_notificationBackgroundColor, "field \'mNotificationBackgroundColorItem\'"));
		this.notificationBgColorItemView = notificationBgColorView;
		this.notificationBgColorItemView.setOnClickListener(new NotificationBgColorClickListener(this, target));
		View tempUnitsView;
		tempUnitsView = finder.findRequiredView(source, R.id.item_tempUnits, "field \'mTempUnitsItem\' and method \'onTempUnitsItemClick\'");
		// TempUnitsPicker writes mTempUnitsItem's description before touching the weather cache,
		// so this field must also stay bound while it runs.
		target.mTempUnitsItem = ((SimpleSelectItemView) finder.castView(tempUnitsView,
				R.id.item_tempUnits, "field \'mTempUnitsItem\'"));
		this.tempUnitsItemView = tempUnitsView;
		this.tempUnitsItemView.setOnClickListener(new TempUnitsClickListener(this, target));
		View statusBarDisplayView;
		statusBarDisplayView = finder.findRequiredView(source, R.id.item_statusBarDisplay, "field \'mStatusBarDisplayStyleItem\' and method \'onStatusBarDisplayStyleItemClick\'");
		// StatusBarDisplayPicker restarts the notification service and then updates
		// mStatusBarDisplayStyleItem, so the field must still be bound when it does.
		target.mStatusBarDisplayStyleItem = ((SimpleSelectItemView) finder.castView(statusBarDisplayView,
				R.id.item_statusBarDisplay, "field \'mStatusBarDisplayStyleItem\'"));
		this.statusBarDisplayItemView = statusBarDisplayView;
		this.statusBarDisplayItemView.setOnClickListener(new StatusBarDisplayClickListener(this, target));
		View notificationStyleView;
		notificationStyleView = finder.findRequiredView(source, R.id.item_notification_style, "field \'mNotificationStyleItem\' and method \'onNotificationStyleItemClick\'");
		target.mNotificationStyleItem = ((SimpleSelectItemView) finder.castView(notificationStyleView,
				R.id.item_notification_style, "field \'mNotificationStyleItem\'"));
		this.notificationStyleItemView = notificationStyleView;
		this.notificationStyleItemView.setOnClickListener(new NotificationStyleClickListener(this, target));
		View nightRefreshModeView;
		nightRefreshModeView = finder.findRequiredView(source, R.id.item_night_refresh_mode, "field \'mNightRefreshModeItem\' and method \'onNightRefreshModeItemClick\'");
		// This is the last row with an activity field and the seventh switch row, which leaves
		// thirteen select rows among the twenty typed fields.
		target.mNightRefreshModeItem = ((SwitchableItemView) finder.castView(nightRefreshModeView,
				R.id.item_night_refresh_mode, "field \'mNightRefreshModeItem\'"));
		this.nightRefreshModeItemView = nightRefreshModeView;
		this.nightRefreshModeItemView.setOnClickListener(new NightRefreshClickListener(this, target));
		// The remaining four rows need only a click handler. Each view is stored without castView
		// and without writing an activity field, and the message names only the method.
		this.liveWallpaperItemView = finder.findRequiredView(source,
				R.id.item_liveWallpaper, "method \'onLiveWallpaperItemClick\'");
		this.liveWallpaperItemView.setOnClickListener(new LiveWallpaperClickListener(this, target));
		this.widgetClickEventItemView = finder.findRequiredView(source,
				R.id.item_widgetClickEvent, "method \'onWidgetClickEventItemClick\'");
		this.widgetClickEventItemView.setOnClickListener(new WidgetClickEventClickListener(this, target));
		this.customHomeBgItemView = finder.findRequiredView(source,
				R.id.item_customHomeBG, "method \'onCustomHomeBGItemClick\'");
		this.customHomeBgItemView.setOnClickListener(new CustomHomeBgClickListener(this, target));
		this.grantedPermissionItemView = finder.findRequiredView(source,
				R.id.item_grantedPermission, "method \'onGrantedPermissionItemClick\'");
		this.grantedPermissionItemView.setOnClickListener(new GrantedPermissionClickListener(this, target));
	}

	/**
	 * Detaches everything the constructor attached. Pickers must not run after this returns,
	 * because the item fields they write are then null.
	 */
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran. The exception reports the repeated call before
		// any nulled view reference is touched.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The 20 activity fields are cleared first. The binding's own view references below are
		// still intact, so the listeners can be detached afterwards.
		target.mNotificationItem = null;
		target.mAutoUpdateItem = null;
		target.mAutoUpdateIntervalItem = null;
		target.mNotificationTextColorItem = null;
		target.mWidgetTextColorItem = null;
		target.mWeatherRemindItem = null;
		target.mMorningRemindItem = null;
		target.mEveningRemindItem = null;
		target.mMorningRemindTimeItem = null;
		target.mEveningRemindTimeItem = null;
		target.mLineTypeItem = null;
		target.mWidgetBGColorItem = null;
		target.mWidgetClockFontStyleItem = null;
		target.mShowLivingIndexItem = null;
		target.mSwitchLanguageItem = null;
		target.mNotificationBackgroundColorItem = null;
		target.mTempUnitsItem = null;
		target.mStatusBarDisplayStyleItem = null;
		target.mNotificationStyleItem = null;
		target.mNightRefreshModeItem = null;
		// Each view loses its listener before its reference is dropped, including the four rows
		// without activity fields, so no later click calls back into the activity.
		this.notificationItemView.setOnClickListener(null);
		this.notificationItemView = null;
		this.autoUpdateItemView.setOnClickListener(null);
		this.autoUpdateItemView = null;
		this.autoUpdateIntervalItemView.setOnClickListener(null);
		this.autoUpdateIntervalItemView = null;
		this.notificationTextColorItemView.setOnClickListener(null);
		this.notificationTextColorItemView = null;
		this.widgetTextColorItemView.setOnClickListener(null);
		this.widgetTextColorItemView = null;
		this.weatherRemindItemView.setOnClickListener(null);
		this.weatherRemindItemView = null;
		this.morningRemindItemView.setOnClickListener(null);
		this.morningRemindItemView = null;
		this.eveningRemindItemView.setOnClickListener(null);
		this.eveningRemindItemView = null;
		this.morningRemindTimeItemView.setOnClickListener(null);
		this.morningRemindTimeItemView = null;
		this.eveningRemindTimeItemView.setOnClickListener(null);
		this.eveningRemindTimeItemView = null;
		this.lineTypeItemView.setOnClickListener(null);
		this.lineTypeItemView = null;
		this.widgetBgColorItemView.setOnClickListener(null);
		this.widgetBgColorItemView = null;
		this.widgetClockFontStyleItemView.setOnClickListener(null);
		this.widgetClockFontStyleItemView = null;
		this.showLivingIndexItemView.setOnClickListener(null);
		this.showLivingIndexItemView = null;
		this.switchLanguageItemView.setOnClickListener(null);
		this.switchLanguageItemView = null;
		this.notificationBgColorItemView.setOnClickListener(null);
		this.notificationBgColorItemView = null;
		this.tempUnitsItemView.setOnClickListener(null);
		this.tempUnitsItemView = null;
		this.statusBarDisplayItemView.setOnClickListener(null);
		this.statusBarDisplayItemView = null;
		this.notificationStyleItemView.setOnClickListener(null);
		this.notificationStyleItemView = null;
		this.nightRefreshModeItemView.setOnClickListener(null);
		this.nightRefreshModeItemView = null;
		this.liveWallpaperItemView.setOnClickListener(null);
		this.liveWallpaperItemView = null;
		this.widgetClickEventItemView.setOnClickListener(null);
		this.widgetClickEventItemView = null;
		this.customHomeBgItemView.setOnClickListener(null);
		this.customHomeBgItemView = null;
		this.grantedPermissionItemView.setOnClickListener(null);
		this.grantedPermissionItemView = null;
		// Cleared last; this null makes any later unbind call throw at the guard above.
		this.target = null;
	}
}
