/*
 * Counts app launches in the private "apprater" preferences and, once at least five launches have
 * been counted and three days have passed since the first recorded one, shows a rating dialog. The
 * dialog appears on every later launch until the user answers rate now or never. Both of those set
 * a flag that ends all counting.
 */
package by.symelix.pickupmaster.ru;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class AppRater {

    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 5;
    static final String PREFS_NAME = "apprater";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the method returns before touching the count, so nothing is
        // written on later launches.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // A missing date defaults to now, so the first launch stores its own time and later
        // launches read that time back.
        long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();

        // The 24L keeps the sum in long arithmetic: three days adds 259,200,000 ms. For example, a
        // fifth launch four days after the first shows the dialog, while a fifth launch on day two
        // does not.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            // Rate now and no thanks both stop the prompt; later leaves it for the next launch.
            DialogInterface.OnClickListener stop = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                    // Only the positive button opens the store page, using the market scheme and
                    // this app's package name. Negative only stores the flag.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                }
            };
            new AlertDialog.Builder(context)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, stop)
                    .setNeutralButton(R.string.rate_later, null)
                    .setNegativeButton(R.string.rate_never, stop)
                    .show();
        }
    }
}
