/*
 * Shared helpers for screens: a stored rated flag and hiding the soft keyboard.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    /**
     * Whether the user has rated the app: set by UiHelper.rateApp, read here and by Review.isDone.
     */
    public static final String RATED = "APP_RATED";

    public static boolean isRated(Context context) {
        return Prefs.getBoolean(context, RATED, false);
    }

    /**
     * Hides the soft keyboard, so the page that starts loading gets the screen.
     */
    public static void onPageLoadStarted(Context context) {
        if (context instanceof Activity) {
            // The decor view's window token identifies the activity window whose keyboard is
            // hidden; a non-activity context has no such window, which is why the check above
            // skips it.
            InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
