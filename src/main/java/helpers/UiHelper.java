/*
 * UI helpers for opening the store page to rate the app and for showing long toasts.
 */
package helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quanotra.basemodule.R;

import common.AppUtils;
import common.Prefs;
import util.Links;

public class UiHelper {

    /**
     * Opens the app's store page and records the rating; with no app to open it, shows a message.
     */
    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Links.getAppUri(context)));
            // Runs only when startActivity did not throw, so the flag stays unset when no app
            // could open the page.
            Prefs.setBoolean(context, AppUtils.RATED, true);
        } catch (ActivityNotFoundException ex) {
            showMessage(context, context.getString(R.string.error_not_app_found_for_this));
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
