package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valrolix.R;

public class OverlayWaitDialog extends Dialog
{
	public static final int DIALOG_ID = 1483;
	
	/** The tv msg. */
	private TextView tvMsg;
	
	/**
	 * Instantiates a new overlay wait dialog.
	 * 
	 * @param context
	 *            the application context
	 */
	public OverlayWaitDialog(Context context)
	{
		super(context, R.style.overlay_dialog);
        setContentView(R.layout.dialog_overlay);
        // Back key dismisses the dialog.
        setCancelable(true);
        // Must follow setContentView; before it, the view is not in the hierarchy.
        tvMsg = (TextView) findViewById(R.id.tv_dlg_overlay);
	}	
	
	/**
	 * Show.
	 * 
	 * @param msg
	 *            the msg
	 */
	public void show(String msg)
	{
		// Text is set before showing, so the dialog never appears with an old message.
		tvMsg.setText(msg);
		super.show();
	}
	
	/**
	 * Changes the text only and does not show the dialog.
	 */
	public void setMessage(String msg)
	{
		tvMsg.setText(msg);
	}
}
