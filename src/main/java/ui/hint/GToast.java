/*
 * Shows toasts with an image before the text by inserting an ImageView at index 0 of the toast's
 * default LinearLayout view.
 */
package ui.hint;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class GToast {
	
	private Toast toast;
	private LinearLayout toastview;
	private ImageView emoticon;

	/**
	 * The toast and its image view are created once and reused by every showToast call.
	 */
	public GToast(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		// Anchored at the bottom, offset 40 pixels upward.
		toast.setGravity(Gravity.BOTTOM, 0, 40);
		emoticon = new ImageView(context);
		toastview = (LinearLayout) toast.getView();
		toastview.addView(emoticon, 0);
	}

	public void showToast(String text, int imageResource) {
		toast.setText(text);
		toast.show();
		emoticon.setImageResource(imageResource);
		toast.show();
	}

	/**
	 * Builds a fresh, long, centered toast on each call instead of reusing the instance above.
	 */
	public static void showToastLuck(Context context, String luck, int image) {
		Toast mToast = Toast.makeText(context, luck, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		
		LinearLayout toastView = (LinearLayout) mToast.getView();
		ImageView mImageView = new ImageView(context);
		mImageView.setImageResource(image);
		toastView.addView(mImageView, 0);

		mToast.show();
	}
}
