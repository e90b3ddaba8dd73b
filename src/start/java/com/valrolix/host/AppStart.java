/*
 * Runs the whole app in Robolectric against the local HoroscopeServer and reports what the main
 * screen shows. It builds the launcher activity that the manifest names and lets Device run the
 * services it started. It then prints the period, the page titles, the first page's text and the
 * ten luck symbols, and draws the decor view into a PNG. The static helpers find the ViewPager and
 * text views by id, and the other tests use them too.
 */
package com.valrolix.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrolix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import api.HoroscopeServer;

/**
 * Starts the app as Android does (its HApplication, then the launcher activity from the
 * manifest), with the replacement API server; prints what the main screen shows and saves it as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * The ten luck views in a fixed order; MainActivityTest pairs index i with its i-th luck key,
	 * so the order must match there.
	 */
	public static final int[] LUCK_VIEWS = { R.id.tv_luck0, R.id.tv_luck1, R.id.tv_luck2, R.id.tv_luck3,
			R.id.tv_luck4, R.id.tv_luck5, R.id.tv_luck6, R.id.tv_luck7, R.id.tv_luck8, R.id.tv_luck9 };

	@Test
	public void start() throws Exception {
		HoroscopeServer.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		// The activity class comes from the package manager's launch intent, so whatever the
		// manifest marks as launcher is the one built.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// Runs the services started during setup and delivers their results, so the screen holds
		// loaded data before it is read.
		Device.runServices();

		View screen = activity.getWindow().getDecorView();
		System.out.println("Period: " + text(screen, R.id.tv_period));
		List<String> titles = titles(activity);
		for (int i = 0; i < titles.size(); i++) {
			System.out.println("Page " + (i + 1) + ": " + titles.get(i));
		}
		System.out.println("First page: " + page(activity));
		StringBuilder luck = new StringBuilder("Luck:");
		for (int id : LUCK_VIEWS) {
			luck.append(' ').append(text(screen, id));
		}
		System.out.println(luck);

		// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the class
		// is what lets draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	public static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	/** The titles of the pages */
	public static List<String> titles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager(activity).getAdapter().getCount(); i++) {
			titles.add(pager(activity).getAdapter().getPageTitle(i).toString());
		}
		return titles;
	}

	/** The text of the page on screen */
	public static String page(Activity activity) {
		ViewPager pager = pager(activity);
		// instantiateItem for the current index gives back the page's fragment, and that
		// fragment's view holds the text on screen.
		View view = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
		return text(view, R.id.tv_htext);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
