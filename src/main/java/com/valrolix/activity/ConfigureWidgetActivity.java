/*
 * Configuration screen for a home-screen widget. It reads the widget id from the launching intent
 * and lets the user pick a zodiac sign, a horoscope period and a background. On confirmation it
 * stores them through SettingsManager.addWidgetConfig. The result is preset to RESULT_CANCELED, so
 * leaving any way other than widgetOk tells the widget host the widget was not configured.
 * widgetOk replaces it with RESULT_OK and starts WidgetService for that id. Sign choice goes
 * through a SignsContextMenu dialog whose clicks come back through onMenuItemClick.
 */
package com.valrolix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectView;
import com.valrolix.HApplication;
import com.valrolix.R;
import com.valrolix.core.DateUtils;
import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.core.Utils;
import com.valrolix.core.ZodiacSign;
import com.valrolix.service.WidgetService;

import ui.menu.IconContextMenuOnClickListener;
import ui.menu.SignsContextMenu;

public class ConfigureWidgetActivity extends Activity implements
		IconContextMenuOnClickListener {
	private static final String TAG = "{ConfigureWidgetActivity}";
	/**
	 * Widget being configured; keeps the field default of 0 when the intent carries no extras.
	 */
	private int appWidgetId;
	/**
	 * Pending choices held until widgetOk saves them; initUI seeds wsign from the app's current
	 * sign and period with HD_TODAY.
	 */
	private ZodiacSign wsign;
	private DateUtils.HoroscopeTime period;
	/**
	 * 0 is the default background; 1 and 2 come from the two background radio buttons.
	 */
	private int backgroundId = 0;
	@InjectView(R.id.iv_sign)
	private ImageButton vSign;
	@InjectView(R.id.radiogroup_background)
	private RadioGroup rgBackground;
	@InjectView(R.id.sp_horoscope_period)
	private Spinner sPeriod;
	private SignsContextMenu contextMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setup param
		Intent launchintent = getIntent();
		Bundle extras = launchintent.getExtras();
		// Without extras the user gets a toast and the activity finishes. finish only schedules
		// closing, so the rest of onCreate still runs.
		if (extras != null) {
			// A missing widget id extra leaves the id at INVALID_APPWIDGET_ID.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		} else {
			Toast.makeText(this, R.string.error_widget_config_id,
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// init result
		Intent cancelresultValue = new Intent();
		// The widget id is put in the result intent.
		cancelresultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_CANCELED, cancelresultValue);

		// Up to Gingerbread the window is only made fullscreen. Later versions get the
		// configurator theme, which has to be set before setContentView inflates the layout.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			setTheme(R.style.Theme_Horo_Configurator);
		}
		// The layout must be in place before the injection step, which looks up the annotated view
		// ids in it.
		setContentView(R.layout.layout_configurator);

		// annotation injection
		Aibolit.doInjections(this);
		// init ui
		initUI();
		// check network
		if (!Utils.isOnline(this))
			Toast.makeText(this, R.string.error_is_offline, Toast.LENGTH_SHORT)
					.show();
	}

	private void initUI() {

		// horoscope period init
		this.period = HoroscopeTime.HD_TODAY;
		// get current sign
		this.wsign = ((HApplication) this.getApplication()).getSettings()
				.getCurrentSign();
		// get image resources
		int prefSignDrawableResource = Utils.getDrawableResBySign(this.wsign);
		vSign.setImageResource(prefSignDrawableResource);
		// context menu init
		contextMenu = new SignsContextMenu(this);
		// The activity itself receives menu item clicks through onMenuItemClick.
		contextMenu.setOnClickListener(this);
		// fill periods list with spinner
		ArrayAdapter<CharSequence> list = ArrayAdapter
				.createFromResource(getApplicationContext(),
						R.array.widget_period, R.layout.item_navigate);
		list.setDropDownViewResource(R.layout.item_spinner_dropdown);
		// The spinner starts at position 0, which matches the HD_TODAY default set above.
		sPeriod.setAdapter(list);
		sPeriod.setPrompt(getString(R.string.wcc_select_period));

		// spinner onclick listener
		sPeriod.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// horoscope period determination
				switch (pos) {
				// Positions follow the order of R.array.widget_period: 0 is today, 1 is this week
				// and 2 is month; any other position falls back to today.
				case 0:
					period = HoroscopeTime.HD_TODAY;
					break;
				case 1:
					period = HoroscopeTime.HD_THISWEEK;
					break;
				case 2:
					period = HoroscopeTime.HD_MONTH;
					break;
				default:
					period = HoroscopeTime.HD_TODAY;
				}
			}

			// Clearing the selection keeps the previous period.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@InjectOnClickListener(R.id.configurator_widget_ok)
	public void widgetOk(View view) {
		// Maps the checked radio button to a background code. With no button checked,
		// getCheckedRadioButtonId returns -1, which gives the default 0.
		switch (rgBackground.getCheckedRadioButtonId()) {
		case R.id.rb_background1:
			backgroundId = 1;
			break;
		case R.id.rb_background2:
			backgroundId = 2;
			break;
		default:
			backgroundId = 0;
			break;
		}
		// save config to prefs
		((HApplication) this.getApplication()).getSettings().addWidgetConfig(
				appWidgetId, wsign, period, backgroundId);
		// set result OK
		Intent resultvalue = new Intent();
		resultvalue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultvalue);
		// start update widget service
		int [] wid = {appWidgetId};
		Intent i = new Intent(getApplicationContext(), WidgetService.class);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wid);
		this.startService(i);
		finish();
	}

	@InjectOnClickListener(R.id.configurator_widget_cancel)
	public void widgetCancel(View view) {
		// Closes with the RESULT_CANCELED result preset in onCreate.
		finish();
	}

	@InjectOnClickListener(R.id.iv_sign)
	public void selectSign(View view) {
		// showDialog builds the menu once through onCreateDialog and reuses that dialog on later
		// calls.
		showDialog(SignsContextMenu.MENU_ID);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case SignsContextMenu.MENU_ID:
			return contextMenu.createMenu(null);
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public void onMenuItemClick(int id) {
		// Each of the twelve sign menu ids maps to its ZodiacSign; unknown ids change nothing.
		switch (id) {
		case R.id.context_menu_sign_aquarius:
			chooseWidgetSign(ZodiacSign.aquarius);
			break;
		case R.id.context_menu_sign_aries:
			chooseWidgetSign(ZodiacSign.aries);
			break;
		case R.id.context_menu_sign_cancer:
			chooseWidgetSign(ZodiacSign.cancer);
			break;
		case R.id.context_menu_sign_capricorn:
			chooseWidgetSign(ZodiacSign.capricorn);
			break;
		case R.id.context_menu_sign_gemini:
			chooseWidgetSign(ZodiacSign.gemini);
			break;
		case R.id.context_menu_sign_leo:
			chooseWidgetSign(ZodiacSign.leo);
			break;
		case R.id.context_menu_sign_libra:
			chooseWidgetSign(ZodiacSign.libra);
			break;
		case R.id.context_menu_sign_pisces:
			chooseWidgetSign(ZodiacSign.pisces);
			break;
		case R.id.context_menu_sign_sagittarius:
			chooseWidgetSign(ZodiacSign.sagittarius);
			break;
		case R.id.context_menu_sign_scorpio:
			chooseWidgetSign(ZodiacSign.scorpio);
			break;
		case R.id.context_menu_sign_taurus:
			chooseWidgetSign(ZodiacSign.taurus);
			break;
		case R.id.context_menu_sign_virgo:
			chooseWidgetSign(ZodiacSign.virgo);
			break;
		default:
			break;
		}

	}

	public void chooseWidgetSign(ZodiacSign sign) {
		// Only the pending choice and the icon change; nothing is saved until widgetOk.
		wsign = sign;
		vSign.setImageResource(Utils.getDrawableResBySign(sign));

	}

}
