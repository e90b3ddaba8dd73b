/*
 * Decides when to ask for a store rating, shows that prompt, and builds the feedback mail chooser
 * and the About dialog that leads to both. checkRated is meant to run once per launch: it reads
 * the persisted RaterConfig from the application settings, counts the launch, records the
 * first-launch time, and shows the rate dialog once enough launches and days have passed. The rate
 * and no-thanks buttons set the don't-show-again flag, which stops all further counting.
 * Remind-later only dismisses, so the prompt returns on a later launch.
 */
package com.valrolix.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrolix.HApplication;
import com.valrolix.R;

/**
 * Rate asking class
 */
public class AppRater {

    private final static String APP_TITLE = "Valrolix";
    private final static String APP_PNAME = "com.valrolix";

    /**
     * Minimum days since the first recorded launch before prompting.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    /**
     * Minimum number of earlier launches before prompting.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    public static final int ABOUT_DIALOG_ID = 0x7F;

    /**
     * Method check, rate already done or not.
     * If not - show it.
     */
    public static void checkRated(final Context mContext) {
        SettingsManager.RaterConfig rconfig = HApplication.getApplication(mContext)
                .getSettings().getRaterConfig();
        // if not rating yet
        if (!rconfig.isDontShowAgain()) {
            // Read before the increment, so the check sees only earlier launches; from a stored
            // count of zero, the seventh call reads 6 and the eighth reads 7 and may prompt.
            long launch_count = rconfig.getLaunchCount();
            rconfig.incrementLaunchCount();
            Long date_firstLaunch = rconfig.getFirstLaunchDate();
            // Zero means no first launch is stored yet, so this launch becomes the starting point
            // for the day count.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                rconfig.setFirstLaunchDate(date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // 1000 * 60 * 60 * 24 * 3 is 259,200,000 ms, three days after the first launch.
                if (System.currentTimeMillis() >= date_firstLaunch + (1000 * 60 * 60 * 24 * DAYS_UNTIL_PROMPT)) {
                    showRateDialog(mContext, rconfig);
                }
            }
        }
    }

    /***
     * Show Rate Dialog window.
     * It has three buttons:
     *  - Rate now
     *  - Remind me later
     *  - Don't show me again
     *
     * @param mContext context of window
     * @param rconfig - configuration of rater. Allow to save - need show again or not.
     */
    public static void showRateDialog(final Context mContext, final SettingsManager.RaterConfig rconfig) {
        // The layout is built in code: a vertical LinearLayout with the message, then the three
        // buttons from top to bottom.
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(mContext.getString(R.string.feedback_title_rate, APP_TITLE));

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        // create content
        TextView tv = new TextView(mContext);
        tv.setText(R.string.feedback_content_rate);
        // setWidth takes pixels, not density-independent units.
        tv.setWidth(240);
        tv.setPadding(10, 7, 10, 10);
        ll.addView(tv);

        // create rate button
        Button b1 = new Button(mContext);
        b1.setText(mContext.getString(R.string.feedback_btn_rate));
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is set only after startActivity returns; if it throws, the dialog
                    // stays open, a toast shows and the prompt can come back.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    // With a null config the dialog still works, but no choice is saved.
                    if (rconfig != null) {
                        rconfig.setDontShowAgain();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext,
                            R.string.error_cant_rate,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll.addView(b1);

        // create postpone button
        Button b2 = new Button(mContext);
        b2.setText(mContext.getString(R.string.feedback_btn_remind_later));
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the config untouched; both conditions stay met, so checkRated shows the
                // dialog again on the next launch.
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        // create no-thanks button
        Button b3 = new Button(mContext);
        b3.setText(mContext.getString(R.string.feedback_btn_no_thanks));
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rconfig != null) {
                    // Saving the opt-out makes checkRated skip counting and prompting from then
                    // on.
                    rconfig.setDontShowAgain();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        // show window
        dialog.setContentView(ll);
        dialog.show();
    }

    /***
     * Create intent for email, and run choose of it application.
     *
     * @param context - context of window
     */
    public static void startFeedbackViaMail(final Context context) {
        // Recipient, subject and body are fixed; subject and body come from string resources.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        String aEmailList[] = {"feedback@mail.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.feedback_mail_subject));
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.feedback_content_mail_text));

        try {
            // The chooser lets the user pick a mail app; if no activity can take the intent, a
            // toast explains instead.
            context.startActivity(Intent.createChooser(emailIntent,
                    context.getString(R.string.feedback_title_chooser)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.feedback_chooser_not_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * Create Dialog instance of 'About' content.
     *
     * @param context - context of dialog (activity context)
     * @return dialog window
     */
    public static Dialog getAboutDialogInstance(final Context context) {
        final Dialog result = new Dialog(context);

        result.setTitle(context.getString(R.string.feedback_title_about, APP_TITLE));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buttons, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_about);
        // Html.fromHtml renders the markup kept in the about string resource.
        tv.setText(Html.fromHtml(context.getString(R.string.feedback_content_about)));
        view.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The config is fetched at click time, and the rate dialog opens even if the user
                // chose never to be asked again.
                SettingsManager.RaterConfig rconfig = HApplication.getApplication(context)
                        .getSettings()
                        .getRaterConfig();
                AppRater.showRateDialog(context, rconfig);
            }
        });
        view.findViewById(R.id.btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRater.startFeedbackViaMail(context);
            }
        });
        result.setContentView(view);

        return result;
    }
}
