/*
 * Click handler whose debounced clicks call onGuideItemClick on the activity given at
 * construction. It also stores the AboutInfoUnbinder, and it ignores the clicked view.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutGuideClickListener extends DebouncingOnClickListener {
	final AboutInfoUnbinder binder;
	final AboutInfoActivity activity;
	AboutGuideClickListener(AboutInfoUnbinder bind,AboutInfoActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onGuideItemClick();
	}
}
