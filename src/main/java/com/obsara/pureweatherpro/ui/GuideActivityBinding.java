/*
 * Connects the guide screen's layout to its activity through Butter Knife: the constructor looks
 * up each view by id, stores it in a field of the target, and gives the confirm button and both
 * check boxes debounced click listeners. unbind reverses this by clearing the target's fields and
 * detaching those listeners, after which the binding holds nothing.
 */
package com.obsara.pureweatherpro.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.IndicatorView;

public class GuideActivityBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as on the target so unbind can still reach them
   * after the target's fields have been nulled.
   */
  private View confirmButtonView;

  private View checkBox1View;

  private View checkBox2View;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has another type,
   * with the quoted field name in the error, so a layout change that drops an id fails at bind
   * time.
   */
  protected GuideActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = finder.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    target.mRootLayout = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTvT1 = finder.findRequiredViewAsType(source, R.id.tv_t1, "field 'mTvT1'", TextView.class);
    target.mIv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTvT2 = finder.findRequiredViewAsType(source, R.id.tv_t2, "field 'mTvT2'", TextView.class);
    target.mIv2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
    target.mTv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mTvT3 = finder.findRequiredViewAsType(source, R.id.tv_t3, "field 'mTvT3'", TextView.class);
    target.mIv3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
    target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mTvT4 = finder.findRequiredViewAsType(source, R.id.tv_t4, "field 'mTvT4'", TextView.class);
    target.mTempUnits = finder.findRequiredViewAsType(source, R.id.ll_tempUnits, "field 'mTempUnits'", LinearLayout.class);
    // The three clickable views use a two-step lookup, finding the view first and then casting it,
    // so the same View both fills the typed field and receives a listener.
    View view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
    target.mConfirmButton = (TextView) finder.castView(view, R.id.tv_confirm, "field 'mConfirmButton'");
    confirmButtonView = view;
    // Listeners get the target directly and call its handler methods, so those methods must stay
    // reachable from this package.
    confirmButtonView.setOnClickListener(new GuideConfirmClickListener(this, target));
    View view1 = finder.findRequiredView(source, R.id.cb1, "field 'mCheckBox1' and method 'onCheckBox1Click'");
    target.mCheckBox1 = (AppCompatCheckBox) finder.castView(view1, R.id.cb1, "field 'mCheckBox1'");
    checkBox1View = view1;
    checkBox1View.setOnClickListener(new GuideCheckBox1ClickListener(this, target));
    View view2 = finder.findRequiredView(source, R.id.cb2, "field 'mCheckBox2' and method 'onCheckBox2Click'");
    target.mCheckBox2 = (AppCompatCheckBox) finder.castView(view2, R.id.cb2, "field 'mCheckBox2'");
    checkBox2View = view2;
    checkBox2View.setOnClickListener(new GuideCheckBox2ClickListener(this, target));
  }

  @Override
  public void unbind() {
    target.mViewPager = null;
    target.mIndicatorView = null;
    target.mRootLayout = null;
    target.mTv1 = null;
    target.mTvT1 = null;
    target.mIv1 = null;
    target.mTv2 = null;
    target.mTvT2 = null;
    target.mIv2 = null;
    target.mTv3 = null;
    target.mTvT3 = null;
    target.mIv3 = null;
    target.mTv4 = null;
    target.mTvT4 = null;
    target.mTempUnits = null;
    target.mConfirmButton = null;
    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    // Listeners are removed through the kept views because the target's fields are already null;
    // this also stops the views from reaching the activity through them.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    checkBox1View.setOnClickListener(null);
    checkBox1View = null;
    checkBox2View.setOnClickListener(null);
    checkBox2View = null;
    target = null;
  }
}
