/*
 * Runs the main horoscope screen: a pager of horoscope pages for the chosen zodiac sign and
 * period, with luck panels, an ad banner and action bar menus. update() asks the service helper
 * for luck and horoscopes and shows a wait dialog. The replies arrive in onServiceCallback, which
 * fills the pager adapter and LuckManager and removes the dialog. The sign comes from the context
 * menu or a widget intent, and the period from the action bar's list navigation; both are stored
 * on getApi() before update() runs. flagNoneUpdate lets one navigation callback pass without a
 * download, and flagRetained makes onResume skip the settings-driven reload after state was
 * carried across a configuration change.
 */
package com.valrolix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valrolix.HApplication;
import com.valrolix.R;
import com.valrolix.adapter.PageFragmentAdapter;
import com.valrolix.core.AppRater;
import com.valrolix.core.DateUtils;
import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.core.LuckManager;
import com.valrolix.core.Utils;
import com.valrolix.core.ZodiacSign;
import com.valrolix.data.Horoscope;
import com.valrolix.data.Luck;
import com.valrolix.handler.HoroscopeHandler;
import com.valrolix.handler.LuckHandler;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitlePageIndicator.IndicatorStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.dialog.OverlayWaitDialog;
import ui.menu.IconContextMenuOnClickListener;
import ui.menu.SignsContextMenu;

public class MainActivity extends BaseActivity implements IconContextMenuOnClickListener, ActionBar.OnNavigationListener {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static final String TAG = "{MainActivity}";

	/**
	 * Intent action and extras a widget uses to open this screen with a given sign and period; the
	 * extras hold enum constant names read back with valueOf.
	 */
	public static final String ACTION_START_FROM_WIDGET = HApplication.PACKAGE.concat(".ACTION_START_FROM_WIDGET");
	public static final String EXTRA_SIGN = HApplication.PACKAGE.concat(".extra.sign");
	public static final String EXTRA_TIME = HApplication.PACKAGE.concat(".extra.time");

	/**
	 * Keys of the Bundle passed from onRetainCustomNonConfigurationInstance to the next instance's
	 * onCreate.
	 */
	private static final String RKEY_HOROSCOPES = HApplication.PACKAGE.concat(".horoscopes");
	private static final String RKEY_PERIOD = HApplication.PACKAGE.concat(".period");
	private static final String RKEY_LUCK = HApplication.PACKAGE.concat(".luck");

	/**
	 * Dialog ids reuse constants from the classes that own each dialog, and onCreateDialog
	 * switches on them.
	 */
	private static final int DIALOG_ABOUT = AppRater.ABOUT_DIALOG_ID;
	private static final int DIALOG_UPDATE = OverlayWaitDialog.DIALOG_ID;
	private static final int DIALOG_SELECT_SIGN = SignsContextMenu.MENU_ID;

	@InjectView(R.id.tv_period)
	private TextView tvHoroscopePeriod;

	@InjectView(R.id.iv_sign)
	private ImageButton vSign;

	@InjectView(R.id.left_pattern)
	private View patternLeft;
	@InjectView(R.id.right_pattern)
	private View patternRight;

	@InjectView(R.id.luck_panel_left)
	private View panelLuckLeft;
	@InjectView(R.id.luck_panel_right)
	private View panelLuckRight;

	private SignsContextMenu contextMenu;

	/**
	 * Set by beginNoneUpdateNavigationChange and cleared by the next onNavigationItemSelected,
	 * which then skips update() exactly once.
	 */
	private boolean flagNoneUpdate;
	/**
	 * True only between an onCreate that restored retained data and the following onResume, so
	 * that resume does not reload what was just restored.
	 */
	private boolean flagRetained;

	private LuckManager mLuckManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so the overlay request comes first.
		super.onCreate(savedInstanceState);

		// overlay the action bar on the content
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		// prevent from updating when navigate switches
		beginNoneUpdateNavigationChange();

		// On API level 10 and below the window is also made fullscreen.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.layout_main);

		// build the action bar navigation
		configureActionBar();

		// Fills the @InjectView fields and binds the @InjectOnClickListener methods; it must
		// follow setContentView so the views exist, and precede initUI, which reads those fields.
		Aibolit.doInjections(this);

		// Non-null only when the previous instance returned a Bundle from
		// onRetainCustomNonConfigurationInstance, which it does only if it had at least one
		// horoscope.
		Bundle laststate = (Bundle) getLastCustomNonConfigurationInstance();

		// Created before the restore branch below, which pushes the retained Luck into it.
		mLuckManager = new LuckManager(this);

		// initialize views and their attributes
		initUI();

		if (laststate == null) {
			flagRetained = false;
			update();
		} else {
			try {
				flagRetained = true;
				final Luck luck = (Luck) laststate.getSerializable(RKEY_LUCK);
				final ArrayList<Horoscope> horoscopes = (ArrayList<Horoscope>) laststate.getSerializable(RKEY_HOROSCOPES);
				// Falls back to today's date string when the retained Bundle has no period.
				String period = laststate.getString(RKEY_PERIOD, DateUtils.getDateString(HoroscopeTime.HD_TODAY));
				adapter.setData(horoscopes);
				mLuckManager.updateDataSet(luck);
				tvHoroscopePeriod.setText(period);
				// Applies the same list again 50 ms later on the main looper, so the adapter
				// receives it once more after this creation pass has finished.
				new Handler() {
					public void handleMessage(Message msg) {
						adapter.setData(horoscopes);
					}
				}.sendEmptyMessageDelayed(0, 50);
			} catch (Exception e) {
				e.printStackTrace();
				flagRetained = false;
				update();
			}
		}

		initRater();

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Schedules the rating check five seconds after start; the Runnable only forwards to the
	 * handler, whose handleMessage ignores the message's what value.
	 */
	private void initRater() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				AppRater.checkRated(MainActivity.this);
			}
		};

		panelLuckRight.postDelayed(new Runnable() {
			public void run() {
				Message message = handler.obtainMessage(555);
				handler.sendMessage(message);
			}
		}, 5000);
	}

	/**
	 * Initialize views, their attributes and other core compontents
	 */
	private void initUI() {

		// Starts with today's period text and the current sign's icon until a download or restore
		// replaces them.
		tvHoroscopePeriod.setText(DateUtils.getDateString(HoroscopeTime.HD_TODAY));
		vSign.setImageResource(getApi().getDrawableId());

		adapter = new PageFragmentAdapter(this, getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setFooterIndicatorStyle(IndicatorStyle.Triangle);
		this.indicator = indicator;

		// This activity receives the sign menu's clicks through onMenuItemClick.
		contextMenu = new SignsContextMenu(this);
		contextMenu.setOnClickListener(this);
	}

	/**
	 * Hides the title, shows the logo and installs list navigation whose entries come from
	 * R.array.valrolix_navigation, with selections routed to onNavigationItemSelected.
	 */
	@SuppressWarnings("deprecation")
	public void configureActionBar() {

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent_black)));

		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(getApplicationContext(),
				R.array.valrolix_navigation, R.layout.item_navigate);
		list.setDropDownViewResource(R.layout.item_spinner_dropdown);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);
	}

	/**
	 * Updates the horoscopes
	 */
	public void update() {

		// Online, the wait dialog stays up until onServiceCallback gets the horoscope reply and
		// removes it; offline, the error package is shown at once and no request is sent.
		if (Utils.isOnline(this)) {
			showDialog(DIALOG_UPDATE);
			// Both requests use the sign and period already stored on getApi(), so callers set
			// those first.
			getServiceHelper().getLuck();
			getServiceHelper().getHoroscopes();

		} else {
			Toast.makeText(this, R.string.error_is_offline, Toast.LENGTH_SHORT).show();
			updateHoroscopeView(Horoscope.getErrorPackageInstance(this), getApi().getTimeString());
		}
	}

	/**
	 * Displays context menu to choose sign symbol
	 * 
	 * @param aView
	 */
	@InjectOnClickListener(R.id.iv_sign)
	public void selectSign(View aView) {
		showDialog(DIALOG_SELECT_SIGN);
	}

	/**
	 * Activity caches each created dialog by id until removeDialog, which is why the wait dialog
	 * is removed after each update rather than only dismissed.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case DIALOG_SELECT_SIGN:
			// The sign picker is built from contextMenu, which initUI creates.
			dialog = contextMenu.createMenu(null);
			break;

		case DIALOG_ABOUT:
			dialog = AppRater.getAboutDialogInstance(this);
			break;

		case DIALOG_UPDATE:
			dialog = new OverlayWaitDialog(this);
			((OverlayWaitDialog) dialog).setMessage(getString(R.string.dialog_title));
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * Maps each sign menu id to its ZodiacSign and reloads; unknown ids do nothing.
	 */
	@Override
	public void onMenuItemClick(int menuItemId) {

		switch (menuItemId) {
		case R.id.context_menu_sign_aquarius:
			updateHoroscopeBySign(ZodiacSign.aquarius);
			break;

		case R.id.context_menu_sign_aries:
			updateHoroscopeBySign(ZodiacSign.aries);
			break;

		case R.id.context_menu_sign_cancer:
			updateHoroscopeBySign(ZodiacSign.cancer);
			break;

		case R.id.context_menu_sign_capricorn:
			updateHoroscopeBySign(ZodiacSign.capricorn);
			break;

		case R.id.context_menu_sign_gemini:
			updateHoroscopeBySign(ZodiacSign.gemini);
			break;

		case R.id.context_menu_sign_leo:
			updateHoroscopeBySign(ZodiacSign.leo);
			break;

		case R.id.context_menu_sign_libra:
			updateHoroscopeBySign(ZodiacSign.libra);
			break;

		case R.id.context_menu_sign_pisces:
			updateHoroscopeBySign(ZodiacSign.pisces);
			break;

		case R.id.context_menu_sign_sagittarius:
			updateHoroscopeBySign(ZodiacSign.sagittarius);
			break;

		case R.id.context_menu_sign_scorpio:
			updateHoroscopeBySign(ZodiacSign.scorpio);
			break;

		case R.id.context_menu_sign_taurus:
			updateHoroscopeBySign(ZodiacSign.taurus);
			break;

		case R.id.context_menu_sign_virgo:
			updateHoroscopeBySign(ZodiacSign.virgo);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.action_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.abs_menu_update:
			update();
			return true;

		case R.id.abs_menu_about:
			showDialog(DIALOG_ABOUT);
			return true;

		case R.id.abs_menu_preferences:
			showPreferences();
			return true;

		case R.id.abs_menu_share:
			// The item is passed on so shareHoroscope can set the intent on its
			// ShareActionProvider.
			shareHoroscope(item);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Updates the data set on new sign
	 * 
	 * @param sign
	 *            an instance of ZodiacSign
	 */
	public void updateHoroscopeBySign(ZodiacSign sign) {
		getApi().setSign(sign);
		update();
	}

	/**
	 * A resultCode of 0 with a non-null Bundle counts as success. Luck and horoscope replies are
	 * handled independently, and only the horoscope reply removes the wait dialog.
	 */
	@Override
	public void onServiceCallback(int requestId, Intent request, int resultCode, Bundle resultContent) {
		String action = request.getAction();

		if (LuckHandler.ACTION_GET_LUCK.equals(action)) {
			if (resultContent != null && resultCode == 0) {
				try {
					Luck luck = (Luck) resultContent.getSerializable(LuckHandler.KEY_LUCK);
					mLuckManager.updateDataSet(luck);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (HoroscopeHandler.ACTION_GET_HOROSCOPES.equals(action)) {

			if (resultContent != null && resultCode == 0) {
				List<Horoscope> horoscopes = (ArrayList<Horoscope>) resultContent
						.getSerializable(HoroscopeHandler.KEY_HOROSCOPES);
				// An empty list is swapped for the error package, so the pager shows an error page
				// instead of none.
				if (Collections.EMPTY_LIST.equals(horoscopes)) {
					horoscopes = Horoscope.getErrorPackageInstance(this);
				}
				updateHoroscopeView(horoscopes, getApi().getTimeString());
				updateTopPanels();
			} else {
				updateHoroscopeView(Horoscope.getErrorPackageInstance(this), getApi().getTimeString());
			}
			removeDialog(DIALOG_UPDATE);
		}
	}

	/**
	 * Shows the luck panels only when the current period passes Utils.isLuckedTime and the luck
	 * setting is on; otherwise the decorative patterns take their place.
	 */
	private void updateTopPanels() {
		// Landscape also has top and bottom luck panels.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (Utils.isLuckedTime(getApi().getTypeTime()) && getApp().getSettings().isDisplayLuck()) {
				findViewById(R.id.luck_panel_top).setVisibility(View.VISIBLE);
				findViewById(R.id.luck_panel_bottom).setVisibility(View.VISIBLE);
			} else {
				// Before hiding the panels, their current height and width are copied into their
				// parents' minimum sizes, so the parents keep that space after the panels become
				// GONE.
				int height = findViewById(R.id.luck_panel_top).getHeight();
				((View) findViewById(R.id.luck_panel_top).getParent()).setMinimumHeight(height);
				((View) findViewById(R.id.luck_panel_bottom).getParent()).setMinimumHeight(height);

				int width = panelLuckLeft.getWidth();
				((View) panelLuckLeft.getParent()).setMinimumWidth(width);
				((View) panelLuckRight.getParent()).setMinimumWidth(width);

				findViewById(R.id.luck_panel_top).setVisibility(View.GONE);
				findViewById(R.id.luck_panel_bottom).setVisibility(View.GONE);
			}
		}

		if (Utils.isLuckedTime(getApi().getTypeTime()) && getApp().getSettings().isDisplayLuck()) {
			patternLeft.setVisibility(View.GONE);
			patternRight.setVisibility(View.GONE);
			panelLuckLeft.setVisibility(View.VISIBLE);
			panelLuckRight.setVisibility(View.VISIBLE);

		} else {
			panelLuckLeft.setVisibility(View.GONE);
			panelLuckRight.setVisibility(View.GONE);
			patternLeft.setVisibility(View.VISIBLE);
			patternRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the pager's content, returns to the first page and refreshes the title indicator,
	 * period label and sign icon from the current getApi() state.
	 */
	private void updateHoroscopeView(List<Horoscope> aItems, String aDateString) {

		adapter.setData(aItems);
		adapter.notifyDataSetChanged();
		// moves to first pager item
		pager.setCurrentItem(0);
		pager.refreshDrawableState();
		indicator.notifyDataSetChanged();
		tvHoroscopePeriod.setText(aDateString);
		vSign.setImageResource(getApi().getDrawableId());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume so the panels follow a luck setting changed in the preferences
		// screen.
		updateTopPanels();

		// updateSettingsState is called only when nothing was just restored; its result decides
		// whether to reload.
		boolean shouldUpdate = flagRetained ? false : getApp().updateSettingsState();

		// Runs on every resume while the activity's intent carries the widget action, and may
		// change sign and period before the update below.
		checkStartedFromWidget();

		vSign.setImageResource(getApi().getDrawableId());

		// if we need to update horoscope list
		if (shouldUpdate) {
			update();
		}
		// Cleared so later resumes check the settings again.
		flagRetained = false;
	}

	@Override
	protected void onBeforeRemoveListener() {
		// Removes the wait dialog, the same step onServiceCallback takes when the horoscope reply
		// arrives.
		removeDialog(DIALOG_UPDATE);
	}

	/**
	 * The side luck panels double as page buttons: left moves one page back and stops at page 0.
	 */
	@InjectOnClickListener(R.id.luck_panel_left)
	public void clicklp(View v) {
		int position = pager.getCurrentItem();

		if (position > 0) {
			position -= 1;
			pager.setCurrentItem(position);
		}
	}

	/**
	 * Moves one page forward when the current index is below the adapter count.
	 */
	@InjectOnClickListener(R.id.luck_panel_right)
	public void clickrp(View v) {
		int position = pager.getCurrentItem();

		if (position < adapter.getCount()) {
			position += 1;
			pager.setCurrentItem(position);
		}
	}

	/**
	 * Checks whether we were started from the widget and applies its sign and period if so
	 * */
	private void checkStartedFromWidget() {
		String action = getIntent().getAction();
		if (!TextUtils.isEmpty(action) && ACTION_START_FROM_WIDGET.equals(action)) {

			try {
				// valueOf throws on a missing or unknown name; the catch below then leaves sign
				// and period unchanged.
				ZodiacSign wsign = ZodiacSign.valueOf(getIntent().getStringExtra(EXTRA_SIGN));
				HoroscopeTime period = HoroscopeTime.valueOf(getIntent().getStringExtra(EXTRA_TIME));
				if (wsign != null && period != null) {
					getApi().setSign(wsign);
					getApi().setTime(period);
					// Sets the flag so the navigation callback triggered by the selection below
					// stores the period without starting its own download.
					beginNoneUpdateNavigationChange();
					getSupportActionBar().setSelectedNavigationItem(Utils.getNavIndexByPeriod(period));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prevents reloading when set action bar index while navigate events
	 */
	public void beginNoneUpdateNavigationChange() {
		flagNoneUpdate = true;
	}

	/**
	 * Starts preferences window
	 */
	public void showPreferences() {
		Intent intent = new Intent(this, PreferencesActivity.class);
		// NEW_TASK is added to the intent before starting the preferences screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// Positions follow the order of R.array.valrolix_navigation; reordering that array
		// changes which period each entry loads.
		switch (itemPosition) {
		// Each case stores a period on getApi(); update() then requests horoscopes for it.
		case 0:
			getApi().setTime(HoroscopeTime.HD_TODAY);
			break;

		case 1:
			getApi().setTime(HoroscopeTime.HD_TOMORROW);
			break;

		case 2:
			getApi().setTime(HoroscopeTime.HD_AFTERTOMORROW);
			break;

		case 3:
			getApi().setTime(HoroscopeTime.HD_THISWEEK);
			break;

		case 4:
			getApi().setTime(HoroscopeTime.HD_MONTH);
			break;

		case 5:
			getApi().setTime(HoroscopeTime.HD_YEAR);
			break;

		// An unknown position resets the period to today, returns false, and neither reloads nor
		// clears flagNoneUpdate.
		default:
			getApi().setTime(HoroscopeTime.HD_TODAY);
			return false;
		}

		// A pending flagNoneUpdate absorbs this one call instead of reloading, then is cleared.
		if (!flagNoneUpdate) {
			update();
		} else {
			flagNoneUpdate = false;
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	public void shareHoroscope(MenuItem item) {
		// Shares the page the pager is on; the page title becomes part of both the text and the
		// subject.
		int position = pager.getCurrentItem();
		if (position >= 0) {

			try {
				CharSequence subject = adapter.getPageTitle(position);
				String horoscope = adapter.getStringHoroscope(position);
				String sign = Utils.getSignName(this, getApi().getSign());

				// The text is formatted from the sign name, period, page title and body; subject
				// is then reused for the formatted subject line.
				String text = getString(R.string.share_text, sign, getApi().getTimeString(), subject, horoscope);
				subject = getString(R.string.share_subject, sign, subject, getApi().getTimeString());

				// Sharing is skipped when the subject is empty or the page's title is the error title.
				if (!(TextUtils.isEmpty(subject) || getString(R.string.horoscope_type_error).equals(adapter.getPageTitle(position)))) {
					ShareActionProvider actionProvider = (ShareActionProvider) item.getActionProvider();

					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

					// Opens a chooser for the share, then also sets the same intent on the item's
					// ShareActionProvider.
					startActivity(Intent.createChooser(sharingIntent, getString(R.string.dialog_share)));
					actionProvider.setShareIntent(sharingIntent);
				}
			} catch (Exception e) {
				// Any failure while building or sending the share shows a toast.
				e.printStackTrace();
				Toast.makeText(this, R.string.error_cant_share, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Hands the loaded horoscopes, luck and period text to the next instance; with no horoscopes
	 * it returns null, so that instance downloads afresh.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		final ArrayList<Horoscope> horoscopes = adapter.getItems();
		Bundle bundle = null;
		if (horoscopes.size() > 0) {
			bundle = new Bundle();
			bundle.putSerializable(RKEY_HOROSCOPES, horoscopes);
			bundle.putSerializable(RKEY_LUCK, mLuckManager.getLuck());
			bundle.putString(RKEY_PERIOD, tvHoroscopePeriod.getText().toString());
		}
		return bundle;
	}
}
