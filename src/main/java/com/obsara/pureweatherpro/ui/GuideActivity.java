/*
 * Full-screen, four-page first-run guide whose last page asks the user to choose a temperature
 * unit. onCreate binds the views with Butter Knife, posts a GuideViewMeasureRunnable to the unit
 * row, and sets up a ViewPager of four empty fragments with a page-change listener and an
 * indicator. applyPageTransition fades and slides each page's text and image views according to
 * the scroll offset, working from stored left and right edges. It keeps the confirm button and
 * checkboxes unclickable except at position 3. Confirming saves the chosen unit and the
 * guide-shown markers, refreshes the widgets and closes the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.fragment.EmptyViewFragment;
import com.obsara.pureweatherpro.widget.IndicatorView;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_view)
    IndicatorView mIndicatorView;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_t1)
    TextView mTvT1;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_t2)
    TextView mTvT2;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_t3)
    TextView mTvT3;
    @BindView(R.id.iv_3)
    ImageView mIv3;
    @BindView(R.id.tv_confirm)
    TextView mConfirmButton;
    @BindView(R.id.ll_tempUnits)
    LinearLayout mTempUnits;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_t4)
    TextView mTvT4;
    @BindView(R.id.cb1)
    AppCompatCheckBox mCheckBox1;
    @BindView(R.id.cb2)
    AppCompatCheckBox mCheckBox2;

    /**
     * Four placeholder pages; their only shown role is setting the pager and indicator count.
     */
    ArrayList<Fragment> fragments;
    int[]               backgroundColors;

    /**
     * Page width and the resting left and right x-coordinates of each animated view.
     * applyPageTransition offsets from these instead of from the views' current getLeft values, so
     * repeated scroll callbacks never add up shifts.
     */
    int     pageWidth;
    int     tv1Left;
    int     tv1Right;
    int     tvT1Left;
    int     tvT1Right;
    int     iv1Left;
    int     iv1Right;
    int     tv2Left;
    int     tv2Right;
    int     tvT2Left;
    int     tvT2Right;
    int     iv2Left;
    int     iv2Right;
    int     tv3Left;
    int     tv3Right;
    int     tvT3Left;
    int     tvT3Right;
    int     iv3Left;
    int     iv3Right;
    int     tv4Left;
    int     tv4Right;
    int     tvT4Left;
    int     tvT4Right;
    int     tempUnitsLeft;
    int     tempUnitsRight;

    /**
     * Plain launcher that adds no extras or flags to the Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme and window features are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        setTheme(R.style.AppTheme_White);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);
        // Binding must come before postLayoutSetup, which posts to the bound mTempUnits view.
        ButterKnife.bind(this);
        postLayoutSetup();

        backgroundColors = getResources().getIntArray(R.array.array_guide_background_color);
        initViewPager();
    }

    // Back navigation is disabled while the guide is shown
    @Override
    public void onBackPressed() {
    }

    /**
     * The pages are empty, so the guide text and images are activity views drawn over the pager
     * and moved by applyPageTransition.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new EmptyViewFragment());
        fragments.add(new EmptyViewFragment());
        fragments.add(new EmptyViewFragment());
        fragments.add(new EmptyViewFragment());

        mViewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        mIndicatorView.bindViewPager(mViewPager, false);
        // Gives the indicator four dots, one per fragment.
        mIndicatorView.setCount(fragments.size());
    }

    private void postLayoutSetup() {
        // post delays the runnable until the view is attached and the UI queue reaches it,
        // normally after the first layout, when positions can be measured.
        mTempUnits.post(new GuideViewMeasureRunnable(this));
    }

    /**
     * Takes ViewPager scroll values. The outgoing page's views fade out and move left by a
     * quarter, sixth or eighth of the scrolled pixels, and the incoming page's views fade in while
     * moving from that fraction of pageWidth to their resting edge. For example, with pageWidth
     * 1080 at halfway (offset 0.5, 540 px), H4=270 and OH4=135. mTv1 sits 135 px left of rest, and
     * mTv2 is 270-135=135 px right of rest at alpha 0.5. Integer division truncates these shifts.
     */
    final void applyPageTransition(final int position, final float positionOffset, final int positionOffsetPixels) {
        final int H4 = pageWidth / 4;
        final int H6 = pageWidth / 6;
        final int H8 = pageWidth / 8;
        final int OH4 = positionOffsetPixels / 4;
        final int OH6 = positionOffsetPixels / 6;
        final int OH8 = positionOffsetPixels / 8;

        // Every call disables input first, so only position 3 leaves the controls clickable.
        mConfirmButton.setClickable(false);
        mCheckBox1.setClickable(false);
        mCheckBox2.setClickable(false);

        // position is the page at the left of the scroll, and positionOffset runs from 0 to 1
        // toward position+1.
        switch (position) {
            case 0:
                mTv1.setAlpha((float) (1.0 - positionOffset));
                mTv1.layout(tv1Left - OH4, mTv1.getTop(), tv1Right - OH4, mTv1.getBottom());
                mTvT1.setAlpha((float) (1.0 - positionOffset));
                mTvT1.layout(tvT1Left - OH6, mTvT1.getTop(), tvT1Right - OH6, mTvT1.getBottom());
                mIv1.setAlpha((float) (1.0 - positionOffset));
                mIv1.layout(iv1Left - OH8, mIv1.getTop(), iv1Right - OH8, mIv1.getBottom());
                mTv2.setAlpha(positionOffset);
                mTv2.layout(tv2Left + (H4 - OH4), mTv2.getTop(), H4 - OH4 + tv2Right, mTv2.getBottom());
                mTvT2.setAlpha(positionOffset);
                mTvT2.layout(tvT2Left + (H6 - OH6), mTvT2.getTop(), H6 - OH6 + tvT2Right, mTvT2.getBottom());
                mIv2.setAlpha(positionOffset);
                mIv2.layout(iv2Left + (H8 - OH8), mIv2.getTop(), H8 - OH8 + iv2Right, mIv2.getBottom());
                // The other pages' views are forced invisible, so a quick fling that skips
                // callbacks leaves nothing behind.
                mTv3.setAlpha(0);
                mTvT3.setAlpha(0);
                mIv3.setAlpha(0);
                mTv4.setAlpha(0);
                mTvT4.setAlpha(0);
                mTempUnits.setAlpha(0);
                mConfirmButton.setAlpha(0);
                break;
            case 1:
                mTv2.setAlpha((float) (1.0 - positionOffset));
                mTv2.layout(tv2Left - OH4, mTv2.getTop(), tv2Right - OH4, mTv2.getBottom());
                mTvT2.setAlpha((float) (1.0 - positionOffset));
                mTvT2.layout(tvT2Left - OH6, mTvT2.getTop(), tvT2Right - OH6, mTvT2.getBottom());
                mIv2.setAlpha((float) (1.0 - positionOffset));
                mIv2.layout(iv2Left - OH8, mIv2.getTop(), iv2Right - OH8, mIv2.getBottom());
                mTv3.setAlpha(positionOffset);
                mTv3.layout(tv3Left + (H4 - OH4), mTv3.getTop(), H4 - OH4 + tv3Right, mTv3.getBottom());
                mTvT3.setAlpha(positionOffset);
                mTvT3.layout(tvT3Left + (H6 - OH6), mTvT3.getTop(), H6 - OH6 + tvT3Right, mTvT3.getBottom());
                mIv3.setAlpha(positionOffset);
                mIv3.layout(iv3Left + (H8 - OH8), mIv3.getTop(), H8 - OH8 + iv3Right, mIv3.getBottom());
                mTv1.setAlpha(0);
                mTvT1.setAlpha(0);
                mIv1.setAlpha(0);
                mTv4.setAlpha(0);
                mTvT4.setAlpha(0);
                mTempUnits.setAlpha(0);
                mConfirmButton.setAlpha(0);
                break;
            case 2:
                mTv3.setAlpha((float) (1.0 - positionOffset));
                mTv3.layout(tv3Left - OH4, mTv3.getTop(), tv3Right - OH4, mTv3.getBottom());
                mTvT3.setAlpha((float) (1.0 - positionOffset));
                mTvT3.layout(tvT3Left - OH6, mTvT3.getTop(), tvT3Right - OH6, mTvT3.getBottom());
                mIv3.setAlpha((float) (1.0 - positionOffset));
                mIv3.layout(iv3Left - OH8, mIv3.getTop(), iv3Right - OH8, mIv3.getBottom());
                mTv4.setAlpha(positionOffset);
                mTv4.layout(tv4Left + (H4 - OH4), mTv4.getTop(), H4 - OH4 + tv4Right, mTv4.getBottom());
                mTvT4.setAlpha(positionOffset);
                mTvT4.layout(tvT4Left + (H6 - OH6), mTvT4.getTop(), H6 - OH6 + tvT4Right, mTvT4.getBottom());
                mTempUnits.setAlpha(positionOffset);
                // The unit row takes the eighth-rate slide that pages 1 and 2 give their images.
                mTempUnits.layout(tempUnitsLeft + (H8 - OH8), mTempUnits.getTop(), H8 - OH8 + tempUnitsRight, mTempUnits.getBottom());
                // The confirm button only fades in. It is never moved.
                mConfirmButton.setAlpha(positionOffset);
                mTv1.setAlpha(0);
                mTvT1.setAlpha(0);
                mIv1.setAlpha(0);
                mTv2.setAlpha(0);
                mTvT2.setAlpha(0);
                mIv2.setAlpha(0);
                break;
            // The last page has no next page to move toward. It hides page 3's views and turns
            // input on.
            case 3:
                mTv3.setAlpha(0);
                mTvT3.setAlpha(0);
                mIv3.setAlpha(0);
                mConfirmButton.setClickable(true);
                mCheckBox1.setClickable(true);
                mCheckBox2.setClickable(true);
                break;
        }
    }

    @OnClick(R.id.tv_confirm)
    void onConfirmButtonClick() {
        // At least one unit must be chosen, otherwise a toast asks for it.
        if (!mCheckBox1.isChecked() && !mCheckBox2.isChecked()) {
            Toast.makeText(this, R.string.tips_set_up_temp_units, Toast.LENGTH_SHORT).show();
        } else {
            if (mCheckBox1.isChecked()) {
                // The first box stores unit 0 and the second stores 1, both in prefs and in
                // WeatherCache. If both were checked the first would win, but the click handlers
                // keep them exclusive.
                PrefsClient.putInt(this, "temp_units", 0);
                WeatherCache.getInstance(this).setTempUnit(0);
            } else if (mCheckBox2.isChecked()) {
                PrefsClient.putInt(this, "temp_units", 1);
                WeatherCache.getInstance(this).setTempUnit(1);
            }

            // After the unit changes, the cache is cleared and the widgets are redrawn.
            WeatherCache.getInstance(this).clear();
            WidgetUpdater.updateWidgets(this);

            // Records the app version code as the guide marker alongside the guide_shown flag.
            PrefsClient.putString(this, "guide", String.valueOf(DateUtils.getVersionCode(this)));
            PrefsClient.putBoolean(this, "guide_shown", true);

            finish();
        }
    }

    @OnClick(R.id.cb1)
    void onCheckBox1Click() {
        // CompoundButton toggles before it calls the click listener, so clicking a box that is
        // already checked unchecks it. Re-checking it here makes the pair act like radio buttons
        // that can't both be off.
        if (!mCheckBox1.isChecked()) {
            mCheckBox1.setChecked(true);
        }

        mCheckBox2.setChecked(false);
    }

    @OnClick(R.id.cb2)
    void onCheckBox2Click() {
        // Same rule as onCheckBox1Click with the roles swapped.
        if (!mCheckBox2.isChecked()) {
            mCheckBox2.setChecked(true);
        }

        mCheckBox1.setChecked(false);
    }

}
