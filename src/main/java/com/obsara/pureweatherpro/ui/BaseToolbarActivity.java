/*
 * Base for the app's toolbar screens: onCreate applies the stored skin theme and language, lets
 * the subclass configure the window, inflates the layout and binds views. It then colors the
 * toolbar, status bar and navigation bar with the theme's primary color. Subclasses supply
 * getLayoutId and configureWindow, and may call setTranslucentStatus there to enable the KitKat
 * tint. Instances are registered with ActivityTracker from creation to destruction.
 */
package com.obsara.pureweatherpro.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.ActivityTracker;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.EventLogger;
import com.obsara.pureweatherpro.provider.PrefsClient;

public abstract class BaseToolbarActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Primary color of the current theme, read after setTheme; it is used for the toolbar, the
     * tinted status-bar view and the navigation bar.
     */
    private int statusBarColor;

    private boolean translucent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language must be set before super.onCreate and setContentView so the inflated
        // views use them; skin 8 and language 0 apply when nothing is stored.
        setTheme(DateUtils.getSkinTheme(PrefsClient.getInt(this, "current_skin", 8)));
        DateUtils.setLanguage(this, PrefsClient.getInt(this, "language", 0));
        // Runs before the layout is inflated, so a subclass's setTranslucentStatus is already in
        // place when applyStatusBarTint reads translucent.
        configureWindow();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        statusBarColor = DateUtils.getPrimaryColor(this);
        applyStatusBarTint(translucent, statusBarColor);
        initToolbar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(statusBarColor);
        }

        ActivityTracker.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void configureWindow();

    public void initToolbar() {
        // Requires the subclass layout to contain a view with id toolbar; without one, this is
        // null and the next line throws.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(statusBarColor);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back, and the event still goes on to the superclass afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventLogger.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.onActivityResumed(this);
    }

    // On KitKat, makes the status bar translucent and draws a colored view behind it
    public void applyStatusBarTint(boolean canTint, int statusBarColor) {
        if (canTint) {
            // Only API 19 and 20 get the tint; on other versions, or when canTint is false, this
            // method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // A view as tall as the system status bar is added to the decor view so it sits
                // behind the translucent bar. The content root is then set to fit system windows,
                // so it is padded below the bar.
                int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                View view = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                view.setLayoutParams(params);
                view.setBackgroundColor(statusBarColor);
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                decorView.addView(view);

                ViewGroup originalRootView = (ViewGroup) findViewById(android.R.id.content);
                ViewGroup rootView = (ViewGroup) originalRootView.getChildAt(0);
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);

            }
        }
    }

    public void setTranslucentStatus(boolean translucent) {
        this.translucent = translucent;
    }
}
