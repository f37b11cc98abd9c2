/*
 * Wires the details fragment to its inflated layout. The constructor looks up each view by id
 * through the Finder, stores it in the fragment's field, and attaches listeners that forward three
 * debounced clicks and one long press to fragment methods. unbind undoes this by clearing those
 * fields, detaching the listeners and dropping the fragment reference. Construct it once the
 * layout exists and call unbind once, when the views go away; outside that window the fragment's
 * view fields are null.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.CustomSunView;
import com.obsara.pureweatherpro.widget.CustomWeatherCurve;
import com.obsara.pureweatherpro.widget.CustomWeatherLine;
import com.obsara.pureweatherpro.widget.HalfCircleProgressView;
import com.obsara.pureweatherpro.widget.HourWeatherLine;
import com.obsara.pureweatherpro.widget.RefreshableView;
import com.obsara.pureweatherpro.widget.SwitchSlideScrollView;
import com.obsara.pureweatherpro.widget.WindSpeedView;

/**
 * Generic in the fragment type, so a subclass of WeatherDetailsFragment can be bound with the same
 * lookups.
 */
public class WeatherDetailsFragmentBinder<T extends WeatherDetailsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; each listener keeps its own reference to
   * the fragment as well.
   */
  protected T target;

  /**
   * The four views with listeners are kept here only so that unbind can detach those listeners.
   */
  private View forecastAreaView;

  private View dataSourceView;

  private View alarmView;

  private View viewMoreView;

  /**
   * source is what the Finder searches for each id; every lookup here is required, so a missing id
   * or a view of the wrong type stops binding with an exception.
   */
  protected WeatherDetailsFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused to hold each view that gets a listener, since those need the raw View before any
    // cast.
    View view;
    // Each findRequiredViewAsType both finds and casts; the quoted text only feeds the error
    // message.
    target.mRefreshableView = finder.findRequiredViewAsType(source, R.id.swipe_home, "field 'mRefreshableView'", RefreshableView.class);
    target.mRealTypeTextView = finder.findRequiredViewAsType(source, R.id.tv_real_type, "field 'mRealTypeTextView'", TextView.class);
    target.mDegreeTextView = finder.findRequiredViewAsType(source, R.id.tv_degree, "field 'mDegreeTextView'", TextView.class);
    target.mUpdateTimeTextView = finder.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'mUpdateTimeTextView'", TextView.class);
    target.mRTTempTextView = finder.findRequiredViewAsType(source, R.id.tv_RTTemp, "field 'mRTTempTextView'", TextView.class);
    target.mRealFeelTextView = finder.findRequiredViewAsType(source, R.id.tv_realFeel, "field 'mRealFeelTextView'", TextView.class);
    // HeaderHeightUpdater and HomeScrollListener both use this view's height as the visible size
    // of the scrolling area.
    target.mHomeSlideView = finder.findRequiredViewAsType(source, R.id.sv_homeSlideArea, "field 'mHomeSlideView'", SwitchSlideScrollView.class);
    target.mAQITextView = finder.findRequiredViewAsType(source, R.id.tv_aqi, "field 'mAQITextView'", TextView.class);
    // The alarm view needs both a field and a click handler, so it is found once, cast for the
    // field, and the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'mAlarmTextView' and method 'onAlarmTextViewClick'");
    target.mAlarmTextView = (TextView) finder.castView(view, R.id.tv_alarm, "field 'mAlarmTextView'");
    alarmView = view;
    // Each debounced listener calls back into the fragment and is handed this binder as well.
    view.setOnClickListener(new AlarmClickListener(this,target));

    target.mWeatherCurveLine = finder.findRequiredViewAsType(source, R.id.weather_curve_line, "field 'mWeatherCurveLine'", CustomWeatherCurve.class);
    target.mWeatherBrokenLine = finder.findRequiredViewAsType(source, R.id.weather_broken_line, "field 'mWeatherBrokenLine'", CustomWeatherLine.class);
    target.mHourWeatherBrokenLine = finder.findRequiredViewAsType(source, R.id.hour_weather_broken_line, "field 'mHourWeatherBrokenLine'", HourWeatherLine.class);
    // HeaderHeightUpdater sets this view's height to match mHomeSlideView.
    target.mFirstView = finder.findRequiredViewAsType(source, R.id.rl_first, "field 'mFirstView'", RelativeLayout.class);
    target.mWeekArea = finder.findRequiredViewAsType(source, R.id.ll_week, "field 'mWeekArea'", LinearLayout.class);
    target.mDateArea = finder.findRequiredViewAsType(source, R.id.ll_date, "field 'mDateArea'", LinearLayout.class);
    target.mWindBigView = finder.findRequiredViewAsType(source, R.id.view_wind_big, "field 'mWindBigView'", WindSpeedView.class);
    target.mWindSmallView = finder.findRequiredViewAsType(source, R.id.view_wind_small, "field 'mWindSmallView'", WindSpeedView.class);
    target.mWindDireTextView = finder.findRequiredViewAsType(source, R.id.tv_windDire, "field 'mWindDireTextView'", TextView.class);
    target.mWindLevelTextView = finder.findRequiredViewAsType(source, R.id.tv_windLevel, "field 'mWindLevelTextView'", TextView.class);
    target.mHumidityTextView = finder.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mHumidityTextView'", TextView.class);
    target.mWindSpeedTextView = finder.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'mWindSpeedTextView'", TextView.class);
    target.mHumidityPB = finder.findRequiredViewAsType(source, R.id.pb_humidity, "field 'mHumidityPB'", ProgressBar.class);
    // HomeScrollListener reads this view's Y and height, and those of mSunView, to decide when to
    // draw each one.
    target.mAqiAreaView = finder.findRequiredViewAsType(source, R.id.ll_aqi, "field 'mAqiAreaView'", LinearLayout.class);
    target.mAqiProgressView = finder.findRequiredViewAsType(source, R.id.view_aqi, "field 'mAqiProgressView'", HalfCircleProgressView.class);
    target.mPM25TextView = finder.findRequiredViewAsType(source, R.id.tv_pm25, "field 'mPM25TextView'", TextView.class);
    target.mPM10TextView = finder.findRequiredViewAsType(source, R.id.tv_pm10, "field 'mPM10TextView'", TextView.class);
    target.mSO2TextView = finder.findRequiredViewAsType(source, R.id.tv_so2, "field 'mSO2TextView'", TextView.class);
    target.mNO2TextView = finder.findRequiredViewAsType(source, R.id.tv_no2, "field 'mNO2TextView'", TextView.class);
    target.mAqiQualityTextView = finder.findRequiredViewAsType(source, R.id.tv_aqiQuality, "field 'mAqiQualityTextView'", TextView.class);
    target.mSunView = finder.findRequiredViewAsType(source, R.id.view_sun, "field 'mSunView'", CustomSunView.class);
    target.mDataView = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'mDataView'", LinearLayout.class);
    target.mLivingIndexView = finder.findRequiredViewAsType(source, R.id.ll_livingIndex, "field 'mLivingIndexView'", LinearLayout.class);
    target.mHourForecastArea = finder.findRequiredViewAsType(source, R.id.ll_hour_forecast, "field 'mHourForecastArea'", LinearLayout.class);
    target.mVisibilityTextView = finder.findRequiredViewAsType(source, R.id.tv_visibility, "field 'mVisibilityTextView'", TextView.class);
    target.mPressureTextView = finder.findRequiredViewAsType(source, R.id.tv_pressure, "field 'mPressureTextView'", TextView.class);
    target.mPrecipitationTextView = finder.findRequiredViewAsType(source, R.id.tv_precipitation, "field 'mPrecipitationTextView'", TextView.class);
    // The remaining three views back only listeners, not fields, so they are found without a cast.
    view = finder.findRequiredView(source, R.id.tv_click_view_more, "method 'onViewMoreClick'");
    viewMoreView = view;
    view.setOnClickListener(new ViewMoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_forecast, "method 'onForecastAreaClick'");
    forecastAreaView = view;
    view.setOnClickListener(new ForecastAreaClickListener(this,target));
    // The data source view takes a long press rather than a click; its handler's return value
    // decides whether the press is consumed.
    view = finder.findRequiredView(source, R.id.tv_data_source, "method 'onDataSourceTextViewClick'");
    dataSourceView = view;
    view.setOnLongClickListener(new DataSourceLongClickListener(this,target));
  }

  @Override
  public void unbind() {
    target.mRefreshableView = null;
    target.mRealTypeTextView = null;
    target.mDegreeTextView = null;
    target.mUpdateTimeTextView = null;
    target.mRTTempTextView = null;
    target.mRealFeelTextView = null;
    target.mHomeSlideView = null;
    target.mAQITextView = null;
    target.mAlarmTextView = null;
    target.mWeatherCurveLine = null;
    target.mWeatherBrokenLine = null;
    target.mHourWeatherBrokenLine = null;
    target.mFirstView = null;
    target.mWeekArea = null;
    target.mDateArea = null;
    target.mWindBigView = null;
    target.mWindSmallView = null;
    target.mWindDireTextView = null;
    target.mWindLevelTextView = null;
    target.mHumidityTextView = null;
    target.mWindSpeedTextView = null;
    target.mHumidityPB = null;
    target.mAqiAreaView = null;
    target.mAqiProgressView = null;
    target.mPM25TextView = null;
    target.mPM10TextView = null;
    target.mSO2TextView = null;
    target.mNO2TextView = null;
    target.mAqiQualityTextView = null;
    target.mSunView = null;
    target.mDataView = null;
    target.mLivingIndexView = null;
    target.mHourForecastArea = null;
    target.mVisibilityTextView = null;
    target.mPressureTextView = null;
    target.mPrecipitationTextView = null;
    // Detaching each listener before dropping the view stops later events from reaching the
    // fragment through a view that outlives the binding.
    alarmView.setOnClickListener(null);
    alarmView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
    forecastAreaView.setOnClickListener(null);
    forecastAreaView = null;
    dataSourceView.setOnLongClickListener(null);
    dataSourceView = null;
    // Nulled last, since every field reset above goes through target.
    target = null;
  }
}
