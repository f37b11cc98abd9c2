/*
 * Runs a screen where the user types a city name and searches for its weather. Setup sizes the
 * input container, raises the keyboard after a delay and wires Enter to searchCity. searchCity
 * passes the trimmed text to WeatherFetcher with a callback that holds the city store and manager.
 * showCityResults lists the matching weathers in a dialog and sends item clicks to
 * AddCityItemClickListener. The progress bar also acts as a busy flag: while it shows, new
 * searches and closing the screen are ignored.
 */
package com.obsara.pureweatherpro.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.manager.CityManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCityActivity extends BaseToolbarActivity {

	@BindView(R.id.et_input)
	EditText mInputEditText;
	@BindView(R.id.pb_searching)
	ProgressBar mSearchingProgress;
	@BindView(R.id.container)
	LinearLayout mContainer;

	/**
	 * Uses a shared-element transition named "search" on Lollipop and later, because scene
	 * transitions need API 21; older versions get a plain start.
	 */
	public static void launchWithTransition(Activity activity, View view) {
		Intent intent = new Intent(activity, SearchCityActivity.class);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity, view, "search").toBundle();
			activity.startActivity(intent, options);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.activity_title_city_manage);
		}

		setupLayout();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_city;
	}

	@Override
	public void configureWindow() {

	}

	private void setupLayout() {
		ViewGroup.LayoutParams params = mContainer.getLayoutParams();
		// The width is 85% of the first screen-size value, so 1080 gives 918 after the cast
		// truncates.
		params.width = (int) (DateUtils.getScreenSize(this)[0] * 0.85);
		mContainer.setLayoutParams(params);

		// 显示键盘
		mContainer.postDelayed(new Runnable() {
			@Override
			public void run() {
				DateUtils.showKeyboard(mInputEditText, mInputEditText
						.getContext());
			}
		}, 500);

		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Only IME_NULL (as sent for the Enter key) triggers a search, and only on key
				// down. Anything else returns false so default handling runs.
				if (actionId != EditorInfo.IME_NULL
						|| (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
					return false;
				}
				// Shift+Enter is consumed without searching, while a null event, as some input
				// methods send, still searches.
				if (event == null || !event.isShiftPressed()) {
					// 隐藏键盘
					DateUtils.hideKeyboard(SearchCityActivity.this);
					searchCity();
				}
				return true;
			}
		});
	}

	final void searchCity() {
		String text = mInputEditText.getText().toString().trim();
		// A visible progress bar means a search is already running. Whitespace-only input such as
		// "  " trims to empty. Either case returns without fetching.
		if (mSearchingProgress.isShown() || TextUtils.isEmpty(text)) {
			return;
		}
		// Shown before the fetch so that repeat taps hit the guard above; this method never hides
		// it again.
		mSearchingProgress.setVisibility(View.VISIBLE);

		final CityStore cityStore = CityStore.getInstance(SearchCityActivity.this);
		final CityManager cityManager = CityManager.getInstance(SearchCityActivity.this);

		WeatherFetcher.fetchWeatherByCity(this, text, new SearchCityCallback(this, cityStore, cityManager));
	}

	public void showCityResults(ArrayList<Weather> result) {
		DateUtils.hideKeyboard(this);

		// show dialog
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		// Builds one row per Weather, mapping city to tv_city and "cnty - id" to tv_country, so
		// cnty CN and id 101 show "CN - 101".
		for (Weather c : result) {
			HashMap<String, String> m = new HashMap<>();
			m.put("city", c.basic.city);
			m.put("country", c.basic.cnty + " - " + c.basic.id);
			list.add(m);
		}
		final SimpleAdapter adapter = new SimpleAdapter(SearchCityActivity.this, list
				, R.layout.item_mutil_cities_list
				, new String[]{"city", "country"}, new int[]{R.id.tv_city, R.id.tv_country});
		ListView lv = new ListView(SearchCityActivity.this);
		lv.setDivider(null);
		lv.setAdapter(adapter);

		final AlertDialog.Builder builder = new AlertDialog.Builder(SearchCityActivity.this, R.style.AlertDialogStyle);
		builder.setNegativeButton(R.string.action_cancel, new DismissDialogListener(SearchCityActivity.this));
		builder.setView(lv);

		final AlertDialog dialog = builder.show();
		// The dialog width is 75% of the first screen-size value, so 1080 gives 810, and it is
		// applied only after show().
		dialog.getWindow().setLayout((int) (DateUtils.getScreenSize(this)[0] * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
		// AlertDialog creates its buttons only when shown, so the colour is set after show().
		Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		button.setTextColor(DateUtils.getAccentColor(this));

		final CityStore cityStore = CityStore.getInstance(SearchCityActivity.this);
		final CityManager cityManager = CityManager.getInstance(SearchCityActivity.this);
		// The listener receives the same result list the rows were built from, in the same order,
		// along with the dialog.
		lv.setOnItemClickListener(new AddCityItemClickListener(this, cityStore, result, cityManager, dialog));
	}

	public void cancel(View view) {
		closeSearchDialog();
	}

	public void dismiss(View view) {
		closeSearchDialog();
	}

	public void closeSearchDialog() {
		// Back, cancel and dismiss all come here, so none of them can leave mid-search; otherwise
		// the keyboard is hidden and the reverse transition runs before finishing.
		if (!mSearchingProgress.isShown()) {
			DateUtils.hideKeyboard(this);
			ActivityCompat.finishAfterTransition(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Calls closeSearchDialog in place of super, so Back does nothing while a search is
		// running.
		closeSearchDialog();
	}

	public void onConfirmButtonClick(View view) {
		searchCity();
	}

}
