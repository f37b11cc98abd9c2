/*
 * Shows the about screen: a collapsing toolbar header with an optional stored image, a version
 * line, and rows that open the guide or the app's store page. Theme, layout and toolbar setup come
 * from BaseToolbarActivity. After that, onCreate adjusts the toolbar and header for this screen.
 */
package com.obsara.pureweatherpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.BackgroundImageFiles;
import com.obsara.pureweatherpro.helper.DateUtils;

import java.io.File;

public class AboutInfoActivity extends BaseToolbarActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.tv_version_info)
    TextView mVersionInfoTextView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_info;
    }

    /**
     * Left empty, so translucency stays off in the base class and its KitKat status-bar tint is
     * skipped; onCreate sets the translucent flag itself on Lollipop and later.
     */
    @Override
    public void configureWindow() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        // Overrides the primary color that initToolbar applied, so the collapsing layout behind
        // the toolbar shows through.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        getSupportActionBar().setTitle(R.string.app_name);

        // Fills the format string with the version name first, then the version code.
        mVersionInfoTextView.setText(String.format(getString(R.string.activity_about_info_current_version), DateUtils.getVersionName(this), DateUtils.getVersionCode(this)));

        File file = BackgroundImageFiles.getDrawerHeaderFile();
        // With no stored file, the layout's own header image is kept.
        if (file != null) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            ImageView imageView = (ImageView) findViewById(R.id.iv_header_img);
            imageView.setImageDrawable(drawable);
        }
    }

    @OnClick(R.id.rl_guide)
    void onGuideItemClick() {
        GuideActivity.start(this);
    }

    @OnClick(R.id.rl_rate)
    void onRateItemClick() {
        // If no app handles the market URI, startActivity throws and the exception is swallowed,
        // so the tap does nothing.
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // The flag starts the store app in its own task rather than stacking it on this one.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (Exception e) {
        }
    }
}
