/*
 * Hosts the main weather screen, a ViewPager of WeatherDetailsFragment pages (one per city from
 * CityManager) under a navigation drawer, over a background that is either a stored image or a
 * DynamicWeatherView effect chosen by weather code. onCreate sets up the toolbar, drawer and
 * header once. Each onResume refreshes the notification, widgets and live wallpaper, then
 * syncCityFragments rebuilds weatherFragments against the city list and reapplies the main city's
 * name and background. Swiping makes the selected page the main city and posts a delayed
 * background update. currentWeatherCode holds the last applied code so that repeated codes skip
 * the work.
 */
package com.obsara.pureweatherpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.BackgroundImageFiles;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.ServiceManager;
import com.obsara.pureweatherpro.helper.SnackbarHelper;
import com.obsara.pureweatherpro.helper.ThemeColorResolver;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.fragment.WeatherDetailsFragment;
import com.obsara.pureweatherpro.widget.ActionDialog;
import com.obsara.pureweatherpro.widget.IndicatorView;
import com.obsara.pureweatherpro.widget.dynamic.DynamicWeatherView;
import com.obsara.pureweatherpro.widget.dynamic.WeatherBackgroundCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HomeActivity extends BaseToolbarActivity
        implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.indicator_view)
    IndicatorView mIndicatorView;

    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;

    CityManager cityManager;

    /**
     * Emptied on every onCreate; syncCityFragments reads the main city's cached Weather from it to
     * pick the background code.
     */
    private WeatherCache weatherManager;

    @BindView(R.id.home_bg)
    RelativeLayout mHomeBG;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.sfv_dynamic_weather)
    DynamicWeatherView mDynamicView;

    @BindView(R.id.tv_topCity)
    TextView mTopCityTextView;

    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    /**
     * Counter in the city-management menu item's action view. setupNavHeader finds it in onCreate
     * and each onResume sets it to the city count, so it must exist before the first onResume.
     */
    private TextView cityCountText;
    /**
     * Drawer header image: it shows the saved header file at setup and the decoded crop result
     * after request 8 returns.
     */
    ImageView navHeaderImage;
    /**
     * File URI set by prepareHeaderImageFile. The crop activity writes its output there and
     * onActivityResult decodes it, so it must be set before cropImage runs.
     */
    private Uri outputUri;

    // placeholder salt, replace with the app's own random bytes
    private static final byte[] licenseSalt = new byte[]{0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Created in initLicenseCheck on each onStart once the guide has been shown, and null until
     * then, which is why onDestroy checks it.
     */
    private LicenseChecker licenseChecker;
    private LicenseCheckerCallback licenseCallback;

    /**
     * Assigned only in initLicenseCheck, so refreshAsync can post only after a licence check has
     * been set up.
     */
    private Handler uiHandler;

    // 当前天气现象代码
    String currentWeatherCode = "";
    /**
     * Colour taken from the current dynamic background and reused as the showSnackbar background.
     * It is not changed when a stored background image is used, so it keeps its previous value, 0
     * until first set.
     */
    private int navBarColor;
    /**
     * Indefinite no-city tip shown by onResume, kept so that a later onResume can dismiss it once
     * a city has been selected.
     */
    private Snackbar tipSnackbar;
    private boolean firstRun = true;

    /**
     * One fragment per city, kept in the same order as cityManager.getCities() by
     * syncCityFragments; onPageSelected and shareWeather index it by pager position.
     */
    ArrayList<WeatherDetailsFragment> weatherFragments = new ArrayList<>();
    /**
     * Created by the first syncCityFragments call; later calls only notify it that
     * weatherFragments changed.
     */
    private WeatherPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void configureWindow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // translucent status bar but not navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS is applied only from KitKat on, so older versions keep an
            // opaque status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 首次启动时的一些初始设置
        initFirstLaunchSettings();

        // show guide page if needed
        showGuideIfNeeded();

        // just init
        cityManager = CityManager.getInstance(this);
        weatherManager = WeatherCache.getInstance(this);

        // clear cached weathers
        weatherManager.clear();

        // drawer header background image file, make .pureweather folder
        prepareHeaderImageFile();

        // toolbar
        setupToolbar();

        // drawer layout
        setupDrawer();

        // header of navigation view
        setupNavHeader();

        // 是否勾选了"自动定位"
        if (PrefsClient.getBoolean(this, "auto_locate", false)) {
        }

        // start enabled services
        ServiceManager.startEnabledServices(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_home, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the activity finishes only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 27 carries the URI of a picked image, which is handed to cropImage. Request 8 is
        // the crop started by cropImage, whose output is already in outputUri.
        switch (requestCode) {
            case 27:
                // A cancelled pick returns null data, so nothing is cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    if (outputUri != null) {
                        // decodeBitmapFromUri returns null when reading fails, and setting a null
                        // bitmap leaves the header image empty.
                        Bitmap bitmap = decodeBitmapFromUri(outputUri);
                        navHeaderImage.setImageBitmap(bitmap);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so this refresh happens before syncCityFragments reads
        // getUnchangedCityIds().
        cityManager.refreshUnchangedIds();

        // The licence check is skipped until the guide_shown preference is true, so a start that
        // still has the guide pending does not run it.
        if (PrefsClient.getBoolean(this, "guide_shown", false)) {
            initLicenseCheck();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        setFirstRun(true);
        cityManager.refreshUnchangedIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新服务
        WidgetUpdater.updateNotification(this);
        WidgetUpdater.updateWidgets(this);
        WidgetUpdater.updateLiveWallpaper(this);

        // While area_selected is false, an indefinite snackbar offers to add a city through
        // CityManageClickListener. Once it is true, a tip left from an earlier resume is
        // dismissed.
        if (!PrefsClient.getBoolean(this, "area_selected", false)) {
            tipSnackbar = Snackbar.make(mDrawerLayout, getString(
                    R.string.activity_home_tip_current_no_city), Snackbar.LENGTH_INDEFINITE);
            SnackbarHelper.setColors(tipSnackbar,
                    getResources().getColor(R.color.home_snack_bar_background),
                    getResources().getColor(R.color.home_snack_bar_text), Color.YELLOW);
            tipSnackbar.setAction(getString(R.string.activity_home_action_add_city),
                    new CityManageClickListener(this));
            tipSnackbar.show();
        } else {
            if (tipSnackbar != null && tipSnackbar.isShown()) {
                tipSnackbar.dismiss();
            }
        }

        // Relies on setupNavHeader having found cityCountText in onCreate; the pages are rebuilt
        // right after.
        cityCountText.setText(String.valueOf(cityManager.getCityCount()));
        syncCityFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no licence check was ever set up, for example while the guide had not yet been
        // shown.
        if (licenseChecker != null) {
            licenseChecker.onDestroy();
        }
    }

    /**
     * {@link #onActivityResult(int, int, Intent)} 中使用该方法解析照片
     */
    private Bitmap decodeBitmapFromUri(Uri uri) {
        // Returns null if the stream cannot be opened or decoded; the IOException is only printed.
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 裁剪头部背景图
     */
    private void cropImage(Uri uri) {
        // Asks an external crop activity for a 270:200 JPEG. With return-data false and
        // EXTRA_OUTPUT set, the image is written to outputUri instead of coming back in the result
        // Intent, so the result handler reads the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 270);
        intent.putExtra("aspectY", 200);

        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Request code 8 is the one onActivityResult handles by decoding outputUri.
        startActivityForResult(intent, 8);
    }

    /**
     * 初始化界面并加载用户添加的城市天气信息
     */
    private void syncCityFragments() {
        // Aligns weatherFragments with cities by index and reuses fragments of cities whose ids
        // are unchanged. It then creates the adapter or notifies it, binds the indicator, and
        // applies the main city's name and background.
        ArrayList<City> cities = cityManager.getCities();

        // 填充天气 Fragment 列表
        if (weatherFragments.size() != 0) {
            // A city whose id is in getUnchangedCityIds() keeps the fragment already at its index.
            // Every other city gets a new fragment at index i, or appended past the end.
            int i;
            // Example: 3 fragments, 2 cities, city 1 changed. i=0 is unchanged and kept, i=1 gets
            // a new fragment, the loop ends with i=2, and the while loop drops index 2, leaving 2
            // fragments.
            for (i = 0; i < cities.size(); i++) {
                if (!cityManager.getUnchangedCityIds().contains(cities.get(i).getCityId())) {
                    if (i < weatherFragments.size()) {
                        weatherFragments.remove(i);
                        weatherFragments.add(i, WeatherDetailsFragment.newInstance(cities.get(i)));
                    } else {
                        weatherFragments.add(WeatherDetailsFragment.newInstance(cities.get(i)));
                    }
                }
            }
            // Removing at the same index repeatedly trims every fragment past the last city. With
            // no cities, i stays 0 and all fragments are removed.
            while (i < weatherFragments.size()) {
                weatherFragments.remove(i);
            }
        } else {
            // With an empty list, every city gets a new fragment in city order.
            for (int i = 0; i < cities.size(); i++) {
                weatherFragments.add(WeatherDetailsFragment.newInstance(cities.get(i)));
            }
        }

        if (pagerAdapter == null) {
            pagerAdapter = new WeatherPagerAdapter(this, getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            // The ViewPager keeps up to 3 pages on each side of the current one alive, so nearby
            // city pages are not recreated while swiping.
            mViewPager.setOffscreenPageLimit(3);
        } else pagerAdapter.notifyDataSetChanged();

        if (cities.size() > 1)
            mIndicatorView.bindViewPager(mViewPager, true);
        else
            mIndicatorView.bindViewPager(mViewPager);
        // The indicator count comes from cityManager, not from weatherFragments, and depends on
        // the loops above having made both lengths equal.
        mIndicatorView.setCount(cityManager.getCityCount());


        // With cities, the pager moves to the stored main position and the background uses that
        // city's cached condition code, or 100 when nothing is cached. With no cities, the top
        // name is cleared and 100 is applied.
        if (cityManager.getCityCount() != 0) {
            // 选择上次选中的城市
            mViewPager.setCurrentItem(cityManager.getMainPosition());

            // 设置主城市名称
            City city = cityManager.getMainCity();
            setTopCityName(city.getCityName());

            // 接下来的逻辑是为了设置当前背景图片
            String code = "100";
            Weather weather = weatherManager.getWeather(city.getCityId());
            if (weather != null) code = weather.now.cond.code;
            applyWeatherBackground(code);
            // applyWeatherBackground compares against the old currentWeatherCode, so the field is
            // updated only after that call.
            currentWeatherCode = code;
        } else {
            setTopCityName(null);
            applyWeatherBackground("100");
        }
    }

    private void prepareHeaderImageFile() {
        // Creates the hidden .pureweather folder on external storage if it is missing. Only the
        // URI of DrawerHeaderImg.png inside it is kept; the crop activity writes the file.
        File f = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        if (!f.exists()) f.mkdir();
        outputUri = Uri.fromFile(
                new File(f, "DrawerHeaderImg.png"));
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        // Clears the title and makes the toolbar transparent over the background views; toolbar
        // menu clicks go to HomeMenuItemClickListener.
        getSupportActionBar().setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // menu item click listener of toolbar
        toolbar.setOnMenuItemClickListener(new HomeMenuItemClickListener(this));
    }

    /**
     * 分享当前城市的天气
     */
    final void shareWeather() {
        // With no fragments a failure snackbar is shown. Otherwise the stored main position
        // indexes weatherFragments, which relies on the two staying in sync.
        if (weatherFragments.size() == 0) {
            showSnackbar(getString(R.string.activity_home_tip_share_weather_fail));
        } else {
            int position = cityManager.getMainPosition();
            WeatherDetailsFragment fragment = weatherFragments.get(position);
            fragment.shareWeather();
        }
    }

    /**
     * 显示天气预览列表对话框
     */
    final void showPreviewDialog() {
        // names fill the rows, while codes go to CityListItemClickListener together with the
        // dialog.
        String[] names = getResources().getStringArray(R.array.array_weather_preview_names);
        String[] codes = getResources().getStringArray(R.array.array_weather_preview_codes);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_weather_preview, R.id
                .tv_name, names);
        ListView listView = new ListView(this);
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(listView);
        AlertDialog dialog = builder.show();
        int[] screenSize = DateUtils.getScreenSize(this);
        Window window = dialog.getWindow();
        // The dialog width is 60% of screenSize[0]; for example 1080 gives 648 px. The height
        // wraps the list.
        window.setLayout((int) (screenSize[0] * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener(new CityListItemClickListener(this, codes, dialog));
    }

    /**
     * {@link #onCreate(Bundle)}
     */
    private void setupDrawer() {
        // drawer toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.open, R.string.close);
        // The toggle follows drawer slides, and syncState sets its icon to match whether the
        // drawer is open or closed.
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // navigation item click callback
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * {@link #onCreate(Bundle)}
     */
    private void setupNavHeader() {
        // The count text sits in the action view of the city-management menu item, not in the
        // header view.
        cityCountText = (TextView) MenuItemCompat.getActionView(
                mNavigationView.getMenu().findItem(R.id.nav_city_manage)).findViewById(R.id
                .text_view);

        View headerView = mNavigationView.getHeaderView(0);
        navHeaderImage = (ImageView) headerView.findViewById(R.id.iv_nav_header);

        // drawer header background
        File file = BackgroundImageFiles.getDrawerHeaderFile();
        // A stored header file replaces the image from the layout; without one, the layout's image
        // stays.
        if (file != null) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            navHeaderImage.setImageDrawable(drawable);
        }

        // 点击侧拉抽屉头部图片
        navHeaderImage.setOnClickListener(new PermissionRequestClickListener(this));
    }

    /**
     * {@link #setupNavHeader()}
     */
    final void showBackgroundDialog() {
        // Offers choices for the drawer header image; HeaderImageCallback receives the button
        // clicks together with the dialog.
        ActionDialog dialog = new ActionDialog(this);
        dialog.show();
        dialog.setTitleRes(R.string.dialog_title_custom_drawer_background);
        dialog.setNegativeTextRes(R.string.dialog_negative_btn_text_custom_drawer_background);
        dialog.setPositiveTextRes(R.string.dialog_positive_btn_text_custom_drawer_background);
        dialog.setContentText(null);
        dialog.setIconRes(R.drawable.ic_dialog_select_pic);
        dialog.setOnActionClickListener(new HeaderImageCallback(this, dialog));
    }

    /**
     * {@link #onStart()}
     */
    private void initLicenseCheck() {
        uiHandler = new Handler();
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure
                .ANDROID_ID);
        licenseCallback = new BillingCallbackListener(this);
        licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(
                this, new AESObfuscator(licenseSalt, getPackageName(), deviceID)),
                "YOUR_BASE64_PUBLIC_KEY");
        doLicenseCheck();
    }

    final void doLicenseCheck() {
        // Needs licenseChecker from initLicenseCheck, so it cannot run before that.
        licenseChecker.checkAccess(licenseCallback);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void addWeatherFragment(WeatherDetailsFragment fragment) {
        // Puts the fragment at its city's index in cityManager.getCities(). Example: a city at
        // index 4 with 3 fragments makes remove(4) throw, replaced stays false, and the fragment
        // is appended at index 3.
        ArrayList<City> cities = cityManager.getCities();
        boolean replaced = false;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).equals(fragment.city)) {
                try {
                    weatherFragments.remove(i);
                    weatherFragments.add(i, fragment);
                    replaced = true;
                } catch (Exception e) {
                    // position not in the list yet, appended below
                }
            }
        }
        if (!replaced) {
            weatherFragments.add(fragment);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer, then runs the chosen item's action 300 ms later through
        // NavItemClickRunnable. Returning false leaves the item unmarked as selected.
        mDrawerLayout.closeDrawer(Gravity.START);
        int id = item.getItemId();
        new Handler().postDelayed(new NavItemClickRunnable(this, id), 300);
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // 当用户滑动到另外一个城市的天气界面时更新主要控件
        WeatherDetailsFragment fragment = weatherFragments.get(position);
        // 设置主城市
        cityManager.setMainPosition(position);
        // 更新通知、桌面挂件和动态壁纸
        WidgetUpdater.updateNotification(this);
        WidgetUpdater.updateWidgets(this);
        WidgetUpdater.updateLiveWallpaper(this);
        // 为 Activity 的 TextView 控件设置新的名称
        mTopCityTextView.setText(fragment.city.getCityName());
        // 设置背景
        scheduleFragmentUpdate(fragment);
        // 检查 fragment 对应城市的天气信息是否过期，如果过期则立即更新
        CityStore store = CityStore.getInstance(this);
        // The refresh is scheduled only when CityStore reports that this city's stored data needs
        // one, so swiping back to a fresh page costs nothing.
        if (store.needsRefresh(fragment.city.getCityId())) {
            fragment.scheduleRefresh();
        }
    }

    private void scheduleFragmentUpdate(WeatherDetailsFragment fragment) {
        // The background change for the newly selected page is posted 500 ms later through
        // HomeFragmentRunnable.
        new Handler().postDelayed(new HomeFragmentRunnable(this, fragment), 500);
    }

    /**
     * {@link HomeFragmentRunnable#run()}
     */
    void applyFragmentWeather(WeatherDetailsFragment fragment) {
        // Without fragment weather, the code falls back to 100 and is always applied. With
        // weather, a code equal to currentWeatherCode returns early and the background is not
        // rebuilt; a different code is applied and then stored.
        String code = "100";
        if (fragment.weather != null) {
            if (currentWeatherCode.equals(fragment.weather.now.cond.code))
                return;
            code = fragment.weather.now.cond.code;
        }
        applyWeatherBackground(code);
        currentWeatherCode = code;
    }

    /**
     * 从本地加载背景图片或根据天气代码设置动态天气背景
     */
    public void applyWeatherBackground(String weatherCode) {
        // A stored background image wins over the dynamic effect: the dynamic view is hidden and
        // the nav bar turns black. Otherwise the effect for weatherCode sets both the nav bar
        // colour and navBarColor.
        File bg = BackgroundImageFiles.getBackgroundFile();
        if (bg != null) {
            mHomeBG.setBackground(Drawable.createFromPath(bg.getAbsolutePath()));
            mDynamicView.setVisibility(View.INVISIBLE);

            // 导航栏颜色
            setNavBarColor(Color.BLACK);
        } else {
            mDynamicView.setVisibility(View.VISIBLE);
            WeatherBackgroundCallback callback = WeatherUtils.createEffect(
                    this, weatherCode, mDynamicView);

            // 导航栏颜色
            navBarColor = getResources().getColor(callback.getColorResId());
            setNavBarColor(navBarColor);

            // The callback is replaced only when none is set or weatherCode differs from
            // currentWeatherCode, so callers must update currentWeatherCode after this call, as
            // syncCityFragments and applyFragmentWeather do.
            if (mDynamicView.getCallBack() == null || !currentWeatherCode.equals(weatherCode)) {
                mDynamicView.setCallBack(callback);
            }
        }
    }

    /**
     * 设置当前显示的  city name
     */
    public void setTopCityName(String cityName) {
        mTopCityTextView.setText(cityName);
    }

    public void setCurrentWeatherCode(String currentWeatherCode) {
        this.currentWeatherCode = currentWeatherCode;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    /**
     * @param color Navigation bar color
     */
    private void setNavBarColor(int color) {
        // setNavigationBarColor exists from Lollipop on; older versions keep the system colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    public void showSnackbar(String content) {
        // Uses navBarColor as the background colour. The text is centred with setTextAlignment
        // from API 17, and with gravity on older versions.
        Snackbar snackbar = Snackbar.make(mDrawerLayout, content, Snackbar.LENGTH_LONG);
        SnackbarHelper.setColors(snackbar, navBarColor, Color.WHITE, 0);
        TextView snackTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }

    private void showGuideIfNeeded() {
        if (!PrefsClient.getBoolean(this, "guide_shown", false)) {
            // Posting through the view defers HomeDelayedRunnable until the view's message queue
            // runs it, after onCreate has returned.
            mIndicatorView.post(new HomeDelayedRunnable(this));
        }
    }

    private void initFirstLaunchSettings() {
        // is_first_launch defaults to true and is set to false at the end, so these defaults are
        // written only once while that preference persists.
        boolean firstLaunch = PrefsClient.getBoolean(this, "is_first_launch", true);
        if (firstLaunch) {
            ThemeColorResolver resolver = new ThemeColorResolver(this);

            PrefsClient.putInt(this, "notification_text_color",
                    resolver.getTextColor());

            // 通知栏样式
            PrefsClient.putInt(this, "notification_style", 1);

            PrefsClient.putBoolean(this, "is_first_launch", false);
        }
    }

    protected void refreshAsync(boolean scheduled) {
        // Runs UnlicensedDialogRunnable on uiHandler's thread and passes scheduled through.
        uiHandler.post(new UnlicensedDialogRunnable(this, scheduled));
    }

}
