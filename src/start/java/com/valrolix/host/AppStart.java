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

import api.HoroscopeServer;

/**
 * Starts the app as Android does (its HApplication, then the launcher activity from the
 * manifest), with the replacement API server; prints what the main screen shows and saves it as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		HoroscopeServer.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		Device.runServices();

		System.out.println("Period: " + text(activity, R.id.tv_period));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			System.out.println("Page " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i));
		}
		View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
		System.out.println("First page: " + ((TextView) page.findViewById(R.id.tv_htext)).getText());
		StringBuilder luck = new StringBuilder("Luck:");
		int[] ids = { R.id.tv_luck0, R.id.tv_luck1, R.id.tv_luck2, R.id.tv_luck3, R.id.tv_luck4, R.id.tv_luck5,
				R.id.tv_luck6, R.id.tv_luck7, R.id.tv_luck8, R.id.tv_luck9 };
		for (int id : ids) {
			luck.append(' ').append(text(activity, id));
		}
		System.out.println(luck);

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
