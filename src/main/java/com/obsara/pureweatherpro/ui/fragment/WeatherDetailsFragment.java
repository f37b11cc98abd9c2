/*
 * Shows one city's weather on a scrolling page: the current conditions, an alert or AQI label, a
 * six-day forecast, an hourly chart, wind and humidity, AQI detail and seven living indices.
 * newInstance stores the city in the arguments, onCreateView reads it back, inflates and binds the
 * layout, and installs helper objects that receive this fragment. onResume loads the cached
 * Weather for the city and either fills the views through updateViews or hides them, scheduling a
 * delayed refresh when the city is the main one. The shared fields `city` and `weather` drive
 * every update, and the update helpers assume both are set and the views are bound. Refresh
 * results come back through package-private methods: showRefreshError, onRefreshFinished and
 * refreshWeather, which also updates widgets before redrawing.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.adapter.WeatherMoreAdapter;
import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.AlarmInfoActivity;
import com.obsara.pureweatherpro.widget.CustomSunView;
import com.obsara.pureweatherpro.widget.CustomWeatherCurve;
import com.obsara.pureweatherpro.widget.CustomWeatherLine;
import com.obsara.pureweatherpro.widget.HalfCircleProgressView;
import com.obsara.pureweatherpro.widget.HourWeatherLine;
import com.obsara.pureweatherpro.widget.RefreshLoadingView;
import com.obsara.pureweatherpro.widget.RefreshableView;
import com.obsara.pureweatherpro.widget.SwitchSlideScrollView;
import com.obsara.pureweatherpro.widget.WindSpeedView;

import java.util.Calendar;
import java.util.List;

/**
 * `context` and `homeActivity` are not declared here and come from BaseHomeFragment; both must be
 * usable before onCreateView and the update methods run.
 */
public class WeatherDetailsFragment extends BaseHomeFragment {

    @BindView(R.id.tv_alarm)
    TextView mAlarmTextView;

    @BindView(R.id.tv_degree)
    TextView mDegreeTextView;

    @BindView(R.id.tv_real_type)
    TextView mRealTypeTextView;

    @BindView(R.id.tv_RTTemp)
    TextView mRTTempTextView;

    @BindView(R.id.tv_realFeel)
    TextView mRealFeelTextView;

    @BindView(R.id.tv_updateTime)
    TextView mUpdateTimeTextView;

    @BindView(R.id.tv_aqi)
    TextView mAQITextView;

    @BindView(R.id.rl_first)
    RelativeLayout mFirstView;

    @BindView(R.id.tv_wind_speed)
    TextView mWindSpeedTextView;

    @BindView(R.id.tv_windDire)
    TextView mWindDireTextView;

    @BindView(R.id.tv_windLevel)
    TextView mWindLevelTextView;

    @BindView(R.id.tv_humidity)
    TextView mHumidityTextView;

    @BindView(R.id.tv_visibility)
    TextView mVisibilityTextView;

    @BindView(R.id.tv_precipitation)
    TextView mPrecipitationTextView;

    @BindView(R.id.tv_pressure)
    TextView mPressureTextView;

    @BindView(R.id.sv_homeSlideArea)
    SwitchSlideScrollView mHomeSlideView;

    @BindView(R.id.ll_livingIndex)
    LinearLayout mLivingIndexView;

    @BindView(R.id.ll_aqi)
    LinearLayout mAqiAreaView;

    @BindView(R.id.weather_broken_line)
    CustomWeatherLine mWeatherBrokenLine;

    @BindView(R.id.weather_curve_line)
    CustomWeatherCurve mWeatherCurveLine;

    @BindView(R.id.view_aqi)
    HalfCircleProgressView mAqiProgressView;

    @BindView(R.id.tv_pm25)
    TextView mPM25TextView;

    @BindView(R.id.tv_pm10)
    TextView mPM10TextView;

    @BindView(R.id.tv_so2)
    TextView mSO2TextView;

    @BindView(R.id.tv_no2)
    TextView mNO2TextView;

    @BindView(R.id.tv_aqiQuality)
    TextView mAqiQualityTextView;

    @BindView(R.id.view_sun)
    CustomSunView mSunView;

    @BindView(R.id.view_wind_small)
    WindSpeedView mWindSmallView;

    @BindView(R.id.view_wind_big)
    WindSpeedView mWindBigView;

    @BindView(R.id.hour_weather_broken_line)
    HourWeatherLine mHourWeatherBrokenLine;

    @BindView(R.id.swipe_home)
    RefreshableView mRefreshableView;

    @BindView(R.id.ll_data)
    LinearLayout mDataView;

    @BindView(R.id.ll_date)
    LinearLayout mDateArea;

    @BindView(R.id.ll_week)
    LinearLayout mWeekArea;

    @BindView(R.id.ll_hour_forecast)
    LinearLayout mHourForecastArea;

    TextView comfortDetails;
    TextView carWashDetails;
    TextView dressDetails;
    TextView fluDetails;
    TextView sportDetails;
    TextView travelDetails;
    TextView uvDetails;

    TextView comfortText;
    TextView carWashText;
    TextView dressText;
    TextView fluText;
    TextView sportText;
    TextView travelText;
    TextView uvText;

    ImageView comfortIcon;
    ImageView carWashIcon;
    ImageView dressIcon;
    ImageView fluIcon;
    ImageView sportIcon;
    ImageView travelIcon;
    ImageView uvIcon;

    @BindView(R.id.pb_humidity)
    ProgressBar mHumidityPB;

    RefreshLoadingView refreshLoadingView;

    /**
     * Set by newInstance and again from the arguments in onCreateView; every update path reads its
     * city id, so it must be non-null before updateViews or requestWeather.
     */
    public City city;

    /**
     * Loaded from WeatherCache in onResume and may be null, in which case the data area is hidden;
     * updateViews and its helpers read it without null checks.
     */
    public Weather weather;

    /**
     * The city goes both into the field and into the arguments under "city". `onCreateView` reads
     * it back from the arguments, so a recreated instance still gets its city. The key must stay
     * the same in both places.
     */
    public static WeatherDetailsFragment newInstance(City city) {

        Bundle args = new Bundle();
        args.putParcelable("city", city);

        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        fragment.city = city;
        fragment.setArguments(args);
        return fragment;
    }

    public WeatherDetailsFragment() {
    }

    /**
     * Kept after inflation so the living-index containers and the numbered forecast views can be
     * looked up by id later.
     */
    public View rootView;

    /**
     * Writes nothing to the bundle; after recreation the city comes back only through the
     * arguments set in newInstance.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    private void setupProgressColor() {
        // SRC_IN keeps the progress drawable's shape and alpha but replaces its colour with white.
        mHumidityPB.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }

    private void adjustFirstViewLayout() {
        // Posting to the view runs HeaderHeightUpdater later on the UI thread, not while
        // onCreateView is still building the hierarchy.
        mFirstView.post(new HeaderHeightUpdater(this));
    }

    /**
     * Each lookup goes through its container first because all seven containers hold children with
     * the same ids; searching rootView directly would return only the first match. Must run after
     * inflation and before updateLivingIndex.
     */
    private void initLivingIndexViews() {
        comfortIcon = (ImageView) rootView.findViewById(R.id.livingIndex_0).findViewById(R.id.iv_icon);
        carWashIcon = (ImageView) rootView.findViewById(R.id.livingIndex_1).findViewById(R.id.iv_icon);
        dressIcon = (ImageView) rootView.findViewById(R.id.livingIndex_2).findViewById(R.id.iv_icon);
        fluIcon = (ImageView) rootView.findViewById(R.id.livingIndex_3).findViewById(R.id.iv_icon);
        sportIcon = (ImageView) rootView.findViewById(R.id.livingIndex_4).findViewById(R.id.iv_icon);
        travelIcon = (ImageView) rootView.findViewById(R.id.livingIndex_5).findViewById(R.id.iv_icon);
        uvIcon = (ImageView) rootView.findViewById(R.id.livingIndex_6).findViewById(R.id.iv_icon);

        comfortText = (TextView) rootView.findViewById(R.id.livingIndex_0).findViewById(R.id.tv_nameAndValue);
        carWashText = (TextView) rootView.findViewById(R.id.livingIndex_1).findViewById(R.id.tv_nameAndValue);
        dressText = (TextView) rootView.findViewById(R.id.livingIndex_2).findViewById(R.id.tv_nameAndValue);
        fluText = (TextView) rootView.findViewById(R.id.livingIndex_3).findViewById(R.id.tv_nameAndValue);
        sportText = (TextView) rootView.findViewById(R.id.livingIndex_4).findViewById(R.id.tv_nameAndValue);
        travelText = (TextView) rootView.findViewById(R.id.livingIndex_5).findViewById(R.id.tv_nameAndValue);
        uvText = (TextView) rootView.findViewById(R.id.livingIndex_6).findViewById(R.id.tv_nameAndValue);

        comfortDetails = (TextView) rootView.findViewById(R.id.livingIndex_0).findViewById(R.id.tv_details);
        carWashDetails = (TextView) rootView.findViewById(R.id.livingIndex_1).findViewById(R.id.tv_details);
        dressDetails = (TextView) rootView.findViewById(R.id.livingIndex_2).findViewById(R.id.tv_details);
        fluDetails = (TextView) rootView.findViewById(R.id.livingIndex_3).findViewById(R.id.tv_details);
        sportDetails = (TextView) rootView.findViewById(R.id.livingIndex_4).findViewById(R.id.tv_details);
        travelDetails = (TextView) rootView.findViewById(R.id.livingIndex_5).findViewById(R.id.tv_details);
        uvDetails = (TextView) rootView.findViewById(R.id.livingIndex_6).findViewById(R.id.tv_details);
    }

    private void setupRefreshable() {
        mRefreshableView.setRefreshableHelper(new RefreshHeaderCallback(this));
    }

    private void setupScrollListener() {
        mHomeSlideView.setOnScrollChangedListener(new HomeScrollListener(this));
    }

    // Long press toggles the debug mode preference
    @OnLongClick(R.id.tv_data_source)
    boolean onDataSourceTextViewClick() {
        // The flag defaults to false when absent and its inverse is written back; the toast is
        // picked from the old value, so it reports the new state.
        boolean isDevMode = PrefsClient.getBoolean(context, "dev_mode", false);
        PrefsClient.putBoolean(context, "dev_mode", !isDevMode);
        if (isDevMode) {
            Toast.makeText(context, "调试模式已关闭", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "调试模式已开启", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }

    @OnClick(R.id.ll_forecast)
    void onForecastAreaClick() {
        // Swaps the weekday row for the date row and back; isShown also needs every ancestor
        // visible, so if the week row is hidden higher up, the else branch runs and shows it.
        if (mWeekArea.isShown()) {
            mWeekArea.setVisibility(View.GONE);
            mDateArea.setVisibility(View.VISIBLE);
        } else {
            mDateArea.setVisibility(View.GONE);
            mWeekArea.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_click_view_more)
    void onViewMoreClick() {
        ListView listView = new ListView(context);
        // A transparent selector removes the pressed highlight from the rows of the sheet.
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(new WeatherMoreAdapter(context, weather));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(listView);
        dialog.show();

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Requires non-null `city` and `weather`, with now, now.cond and daily_forecast present.
     * needNotifyHome is true from refreshWeather and false from onResume; only when it is true and
     * this is the main city does the host get the condition code for its background.
     */
    public void updateViews(boolean needNotifyHome) {
        String cityId = city.getCityId();
        CityStore cityStore = CityStore.getInstance(context);

        mDataView.setVisibility(View.VISIBLE);
        mRealTypeTextView.setText(weather.now.cond.txt);
        mDegreeTextView.setText("°");
        String nowTemp = weather.now.tmp;
        mRTTempTextView.setText(nowTemp);
        // The update time comes from CityStore for this city id, not from the weather payload.
        mUpdateTimeTextView.setText(String.format(getString(R.string.activity_home_refresh_time),
                CalendarUtils.formatUpdateTime(cityStore.getUpdateTime(cityId))));
        String realFeelTemp = String.format(getString(R.string.activity_home_type_and_real_feel_temp),
                weather.now.fl);
        // The feels-like text gets the unit symbol from WeatherCache; the big temperature instead
        // sits beside the separate degree view.
        mRealFeelTextView.setText(realFeelTemp + WeatherCache.getInstance(context).getTempUnitSymbol());

        // An alert takes the AQI label's place when the first alarm has a title: three alarms show
        // a count message, a single one shows its type followed by its level.
        if (weather.alarms != null && !weather.alarms.isEmpty() && weather.alarms.get(0).title != null) {
            mAQITextView.setVisibility(View.GONE);
            mAlarmTextView.setVisibility(View.VISIBLE);
            if (weather.alarms.size() > 1) {
                mAlarmTextView.setText("当前有" + weather.alarms.size() + "个预警");
            } else {
                mAlarmTextView.setText(weather.alarms.get(0).type + weather.alarms.get(0).level + "预警");
            }
        } else {
            mAlarmTextView.setVisibility(View.GONE);
            // Without an alert, the label shows quality and index with a space between them, or
            // hides when aqi is null.
            if (weather.aqi == null) {
                mAQITextView.setVisibility(View.GONE);
            } else {
                mAQITextView.setVisibility(View.VISIBLE);
                mAQITextView.setText(weather.aqi.city.qlty + " " + weather.aqi.city.aqi);
            }
        }

        // Each helper reads `weather` again; updateLivingIndex runs last and ends by scrolling the
        // page back to the top.
        updateForecast();
        updateHourlyForecast();
        updateWindDetails();
        updateNowDetails();
        updateAqi();
        updateLivingIndex();

        // Which city is main is decided by CityManager, and the match uses City.equals.
        if (needNotifyHome && city.equals(CityManager.getInstance(context).getMainCity())) {
            homeActivity.applyWeatherBackground(weather.now.cond.code);
            homeActivity.setCurrentWeatherCode(weather.now.cond.code);
        }
    }

    @OnClick(R.id.tv_alarm)
    void onAlarmTextViewClick() {
        AlarmInfoActivity.start(getActivity(), city.getCityId());
    }

    public void hideWeatherData() {
        // INVISIBLE rather than GONE keeps the data area's space in the layout, so the page does
        // not collapse while there is no data.
        mDataView.setVisibility(View.INVISIBLE);
    }

    void showRefreshError(String error) {
        // Does nothing once the fragment is detached; otherwise it stops both refresh indicators
        // and shows the error in the host's snackbar.
        if (getActivity() != null && isAdded()) {
            mRefreshableView.finishRefreshing();
            refreshLoadingView.setRefreshing(false);

            homeActivity.showSnackbar(error);
        }
    }

    final void updateSunView() {
        if (weather != null) {
            // Sunrise and sunset come from the first daily entry, so daily_forecast needs at least
            // one item.
            mSunView.setSunTime(weather.daily_forecast.get(0).astro.sr, weather.daily_forecast.get(0).astro.ss);
            mSunView.startSunAnimation();
        }
    }

    final void requestWeather() {
        // The result is handed to WeatherLoadCallback, which is given this fragment.
        WeatherFetcher.fetchWeatherById(context, city.getCityId(), new WeatherLoadCallback(this));
    }

    final void updateAqi() {
        if (weather.aqi == null) {
            mAqiAreaView.setVisibility(View.GONE);
        } else {
            mAqiAreaView.setVisibility(View.VISIBLE);

            // The gauge spans 0 to 500, so an AQI of 125 fills a quarter of it; the index string
            // must parse as an integer.
            mAqiProgressView.setMaxValue(500.0f);
            mAqiProgressView.setValue(Integer.parseInt(weather.aqi.city.aqi));
            mAqiProgressView.startProgressAnimation();

            // Pollutant values are shown as received, each followed by the same unit.
            mPM25TextView.setText(weather.aqi.city.pm25 + " μg/m³");
            mPM10TextView.setText(weather.aqi.city.pm10 + " μg/m³");
            mSO2TextView.setText(weather.aqi.city.so2 + " μg/m³");
            mNO2TextView.setText(weather.aqi.city.no2 + " μg/m³");
            mAqiQualityTextView.setText(weather.aqi.city.qlty);
        }
    }

    /**
     * Stops both indicators, then runs WeatherReloadTask 500 ms later; new Handler() binds to the
     * calling thread's Looper, so this must run on a Looper thread such as the UI thread.
     */
    final void onRefreshFinished() {
        mRefreshableView.finishRefreshing();
        refreshLoadingView.setRefreshing(false);

        new Handler().postDelayed(new WeatherReloadTask(this), 500L);
    }

    final void refreshWeather() {
        // Does nothing once the fragment is detached; otherwise it redraws with needNotifyHome
        // true so the host background follows the main city.
        if (getActivity() != null && isAdded()) {
            // Widgets, notification and live wallpaper are updated even when `weather` is null. The
            // views are then hidden instead of filled.
            WidgetUpdater.updateWidgets(context);
            WidgetUpdater.updateNotification(context);
            WidgetUpdater.updateLiveWallpaper(context);

            if (weather != null) {
                updateViews(true);
            } else {
                hideWeatherData();
            }
        }
    }

    private void updateNowDetails() {
        // Fixed units are appended to the raw strings, with no conversion.
        mVisibilityTextView.setText(weather.now.vis + " km");
        mPressureTextView.setText(weather.now.pres + " hPa");
        mPrecipitationTextView.setText(weather.now.pcpn + " mm");
    }

    public void scheduleRefresh() {
        // Delays RefreshTask by 500 ms on a Handler bound to the calling thread's Looper, so it
        // must be called from a Looper thread such as the UI thread.
        new Handler().postDelayed(new RefreshTask(this), 500L);
    }

    /**
     * Needs at least six daily entries, because subList(0, 6) and every loop index 0 to 5
     * directly.
     */
    private void updateForecast() {
        List<Weather.DailyForecast> dailyForecastList = weather.daily_forecast;
        List<Weather.DailyForecast> sixDayForecastList = dailyForecastList.subList(0, 6);
        // line_type 0 draws the curve chart and 1 the broken line; any other value leaves both
        // charts as they were.
        int lineType = PrefsClient.getInt(context, "line_type", 0);
        if (lineType == 0) {
            mWeatherCurveLine.setForecastDataList(sixDayForecastList);
            mWeatherCurveLine.refreshChart();
            mWeatherCurveLine.setVisibility(View.VISIBLE);
            mWeatherBrokenLine.setVisibility(View.INVISIBLE);
        } else if (lineType == 1) {
            mWeatherBrokenLine.setForecastDataList(sixDayForecastList);
            mWeatherBrokenLine.refreshChart();
            mWeatherBrokenLine.setVisibility(View.VISIBLE);
            mWeatherCurveLine.setVisibility(View.INVISIBLE);
        }

        Resources resources = getResources();

        // Views are found by names built from the index, e.g. i = 0 gives "tv_week1";
        // getIdentifier returns 0 for an unknown name, and findViewById then returns null.
        for (int i = 0; i < 6; i++) {
            int weekTextViewResId = resources.getIdentifier("tv_week" + (i + 1), "id", context.getPackageName());
            TextView weekTextView = (TextView) rootView.findViewById(weekTextViewResId);
            weekTextView.setText(CalendarUtils.getWeekdayName(context, dailyForecastList.get(i).date));
        }
        for (int i = 0; i < 6; i++) {
            int dateTextViewResId = resources.getIdentifier("tv_date" + (i + 1), "id", context.getPackageName());
            TextView dateTextView = (TextView) rootView.findViewById(dateTextViewResId);
            // Takes characters 5 to 9, the MM-dd part of a yyyy-MM-dd string, and turns the dash
            // into a slash; a shorter string throws StringIndexOutOfBoundsException.
            dateTextView.setText(dailyForecastList.get(i).date.substring(5, 10).replace("-", "/"));
        }

        // Position of today in the forecast, first day if not found
        int n = 0;
        // Matching is by weekday name, so the first forecast day with today's name wins. If none
        // matches, `n` stays 0.
        String now = CalendarUtils.getWeekdayName(context, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < sixDayForecastList.size(); i++) {
            if (now.equals(CalendarUtils.getWeekdayName(context, dailyForecastList.get(i).date))) {
                n = i;
                break;
            }
        }
        // Runs after the weekday loop so the matched column's name is replaced by the "today"
        // string, not overwritten by it.
        int todayResId = resources.getIdentifier("tv_week" + (n + 1), "id", context.getPackageName());
        TextView textView = (TextView) rootView.findViewById(todayResId);
        if (textView != null) {
            textView.setText(context.getString(R.string.today));
        }
        for (int i = 0; i < 6; i++) {
            int weatherIconResId = resources.getIdentifier("iv_weather" + (i + 1), "id", context.getPackageName());
            ImageView imageView = (ImageView) rootView.findViewById(weatherIconResId);
            // Only the today column passes true as the third argument to getWeatherIcon; the other
            // five pass false.
            if (i == n)
                imageView.setImageResource(WeatherUtils.getWeatherIcon(context, dailyForecastList.get(i).cond.code_d, true, false));
            else
                imageView.setImageResource(WeatherUtils.getWeatherIcon(context, dailyForecastList.get(i).cond.code_d, false, false));
        }

        for (int i = 0; i < 6; i++) {
            int weatherTextViewResId = resources.getIdentifier("tv_weather" + (i + 1), "id", context.getPackageName());
            TextView weatherTextView = (TextView) rootView.findViewById(weatherTextViewResId);
            weatherTextView.setText(dailyForecastList.get(i).cond.txt_d);
            // Selecting the view lets marquee scrolling run if the layout ellipsizes the text that
            // way.
            weatherTextView.setSelected(true);
        }

        for (int i = 0; i < 6; i++) {
            int windTextViewResId = resources.getIdentifier("tv_windSpeed" + (i + 1), "id", context.getPackageName());
            TextView windTextView = (TextView) rootView.findViewById(windTextViewResId);
            windTextView.setText(dailyForecastList.get(i).wind.sc);
        }

        for (int i = 0; i < 6; i++) {
            int popTextViewResId = resources.getIdentifier("tv_precipitationProbability" + (i + 1), "id", context.getPackageName());
            TextView popTextView = (TextView) rootView.findViewById(popTextViewResId);
            // Precipitation probability is shown as a number followed by a percent sign.
            popTextView.setText(dailyForecastList.get(i).pop + "%");
        }
    }

    private void updateHourlyForecast() {
        // The whole hourly list goes to the chart, with no trimming here.
        mHourWeatherBrokenLine.setHourForecastDataList(weather.hourly_forecast);
        mHourWeatherBrokenLine.refreshChart();
    }

    private void updateWindDetails() {
        mWindDireTextView.setText(weather.now.wind.dir);
        mWindLevelTextView.setText(weather.now.wind.sc);
        mWindSpeedTextView.setText(weather.now.wind.spd + " km/h");
        mHumidityTextView.setText(weather.now.hum + "%");
        // Both parses share one try: if humidity fails, the bar keeps its old progress and both
        // wind gauges fall back to 10; with hum "65" and spd "", the bar shows 65 and the gauges
        // 10.
        try {
            mHumidityPB.setProgress(Integer.parseInt(weather.now.hum));
            mWindSmallView.setWindSpeed(Integer.parseInt(weather.now.wind.spd));
            mWindBigView.setWindSpeed(Integer.parseInt(weather.now.wind.spd));
        } catch (Exception e) {
            mWindSmallView.setWindSpeed(10);
            mWindBigView.setWindSpeed(10);
        }
    }

    private void updateLivingIndex() {
        // Shown only when the payload has a suggestion block and the show_living_index preference,
        // default true, is on; each of the seven entries must then be non-null.
        if (weather.suggestion != null && PrefsClient.getBoolean(context, "show_living_index", true)) {
            mLivingIndexView.setVisibility(View.VISIBLE);

            comfortIcon.setImageResource(R.drawable.ic_comfortable);
            carWashIcon.setImageResource(R.drawable.ic_xichezhishu_white);
            dressIcon.setImageResource(R.drawable.ic_chuanyizhishu_white);
            fluIcon.setImageResource(R.drawable.ic_ganmao);
            sportIcon.setImageResource(R.drawable.ic_yundongzhishu_white);
            travelIcon.setImageResource(R.drawable.ic_lvyou);
            uvIcon.setImageResource(R.drawable.ic_ziwaixian_white);

            // Each heading is the index name, two spaces, then the brief value; the longer text
            // goes to the matching details view.
            comfortText.setText("舒适度指数" + "  " + weather.suggestion.comf.brf);
            carWashText.setText("洗车指数" + "  " + weather.suggestion.cw.brf);
            dressText.setText("穿衣指数" + "  " + weather.suggestion.drsg.brf);
            fluText.setText("感冒指数" + "  " + weather.suggestion.flu.brf);
            sportText.setText("运动指数" + "  " + weather.suggestion.sport.brf);
            travelText.setText("旅游指数" + "  " + weather.suggestion.trav.brf);
            uvText.setText("紫外线指数" + "  " + weather.suggestion.uv.brf);

            comfortDetails.setText(weather.suggestion.comf.txt);
            carWashDetails.setText(weather.suggestion.cw.txt);
            dressDetails.setText(weather.suggestion.drsg.txt);
            fluDetails.setText(weather.suggestion.flu.txt);
            sportDetails.setText(weather.suggestion.sport.txt);
            travelDetails.setText(weather.suggestion.trav.txt);
            uvDetails.setText(weather.suggestion.uv.txt);
        } else {
            mLivingIndexView.setVisibility(View.GONE);
        }

        // Scrolls to the top in both branches; since this runs last in updateViews, the refreshed
        // page starts at its head.
        mHomeSlideView.scrollTo(0, 0);
    }

    private void playEnterAnimation() {
        // Fades in over 1500 ms while sliding up from 20% of its own height over 500 ms.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(1500);

        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        ta.setDuration(500);

        // false lets each child animation keep its own interpolator instead of sharing one.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(aa);
        as.addAnimation(ta);
        mRefreshableView.startAnimation(as);
    }

    /**
     * Builds a plain-text summary of city, current condition, temperature, AQI quality and three
     * forecast days, then opens a share chooser; with no weather it shows a snackbar instead.
     */
    public void shareWeather() {
        if (weather != null) {
            WeatherCache cache = WeatherCache.getInstance(context);
            List<Weather.DailyForecast> dailyForecastList = weather.daily_forecast;
            // Defaults treat the first entry as today; the loop moves all three to the first entry
            // named like today, e.g. a match at 1 gives 1, 2 and 3. The list must reach
            // afterTomorrowIndex.
            int todayIndex = 0;
            int tomorrowIndex = 1;
            int afterTomorrowIndex = 2;
            String now = CalendarUtils.getWeekdayName(context, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            for (int i = 0; i < dailyForecastList.size(); i++) {
                if (now.equals(CalendarUtils.getWeekdayName(context, dailyForecastList.get(i).date))) {
                    todayIndex = i;
                    tomorrowIndex = i + 1;
                    afterTomorrowIndex = i + 2;
                    break;
                }
            }

            // Weekday labels in the text come from this Calendar value plus 1 and 2 without
            // wrapping, not from the forecast dates; Saturday (7) passes 8 and 9.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            StringBuilder sb = new StringBuilder();
            sb.append(weather.basic.city)
                    .append(getString(R.string.weather_share_str_weather) + ":")
                    .append("\n\n")
                    .append(weather.now.cond.txt)
                    .append("   ")
                    .append(weather.now.tmp
                            + "°" + cache.getTempUnitSymbol())
                    .append("   ")
                    .append(weather.aqi == null ? "" : weather.aqi.city.qlty)
                    .append("\n")
                    .append(getString(R.string.weather_share_str_today) + "   ")
                    .append(CalendarUtils.getWeekdayName(context, dayOfWeek))
                    .append("   ")
                    .append(dailyForecastList.get(todayIndex).cond.txt_d)
                    .append("   ")
                    .append(dailyForecastList.get(todayIndex).tmp.min
                            + "°" + cache.getTempUnitSymbol())
                    .append(" ~ ")
                    .append(dailyForecastList.get(todayIndex).tmp.max
                            + "°" + cache.getTempUnitSymbol())
                    .append("\n")
                    .append(getString(R.string.weather_share_str_tomorrow) + "   ")
                    .append(CalendarUtils.getWeekdayName(context, dayOfWeek + 1))
                    .append("   ")
                    .append(dailyForecastList.get(tomorrowIndex).cond.txt_d)
                    .append("   ")
                    .append(dailyForecastList.get(tomorrowIndex).tmp.min
                            + "°" + cache.getTempUnitSymbol())
                    .append(" ~ ")
                    .append(dailyForecastList.get(tomorrowIndex).tmp.max
                            + "°" + cache.getTempUnitSymbol())
                    .append("\n")
                    .append(getString(R.string.day_after_tomorrow) + "   ")
                    .append(CalendarUtils.getWeekdayName(context, dayOfWeek + 2))
                    .append("   ")
                    .append(dailyForecastList.get(afterTomorrowIndex).cond.txt_d)
                    .append("   ")
                    .append(dailyForecastList.get(afterTomorrowIndex).tmp.min
                            + "°" + cache.getTempUnitSymbol())
                    .append(" ~ ")
                    .append(dailyForecastList.get(afterTomorrowIndex).tmp.max
                            + "°" + cache.getTempUnitSymbol())
                    .append("\n\n")
                    .append("（")
                    .append(CalendarUtils.getCurrentTime())
                    .append("   " + getString(R.string.weather_share_str_via) + "）");

            // ACTION_SEND with text/plain inside a chooser lets the user pick any app that accepts
            // shared text.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent,
                            getString(R.string.dialog_title_share_weather))
            );
        } else {
            homeActivity.showSnackbar(getString(R.string.activity_home_tip_share_weather_fail));
        }
    }

    /**
     * Order matters: the city is read first, then the layout is inflated and bound, then the
     * manual lookups and listeners use the views binding has just set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Assumes arguments exist, as newInstance provides; a fragment made with the bare
        // constructor has none.
        city = args.getParcelable("city");
        // A saved state means the system recreated this fragment, so it adds itself to the host
        // again through addWeatherFragment.
        if (savedInstanceState != null) {
            homeActivity.addWeatherFragment(this);
        }

        rootView = inflater.inflate(R.layout.fragment_weather_details, container, false);

        ButterKnife.bind(this, rootView);

        initLivingIndexViews();

        setupRefreshable();
        setupScrollListener();

        setupProgressColor();

        adjustFirstViewLayout();

        return rootView;
    }

    /**
     * Reloads cached weather on each resume and redraws without notifying the host. Only the main
     * city schedules a refresh: with cached data when CityStore reports that one is needed, and
     * without cached data always.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (city != null) {
            // The entry animation plays on every resume, not only the first.
            playEnterAnimation();
            CityManager cityManager = CityManager.getInstance(context);
            weather = WeatherCache.getInstance(context).getWeather(city.getCityId());
            if (weather != null) {
                updateViews(false);
                if (CityStore.getInstance(context).needsRefresh(city.getCityId())
                        && city.equals(cityManager.getMainCity())) {
                    scheduleRefresh();
                }
            } else {
                hideWeatherData();
                if (city.equals(cityManager.getMainCity())) {
                    scheduleRefresh();
                }
            }
        }
    }
}
