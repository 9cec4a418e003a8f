/*
 * Builds store addresses from package names: a web link for sharing, and store-app URIs for this
 * app and for the paid app named in pro_app_id.
 */
package util;

import android.content.Context;
import android.net.Uri;

import com.quanotra.basemodule.R;

public class Links {

    /**
     * This scheme is opened by a store app rather than a browser, which is why Review.isAvailable
     * checks that something resolves it.
     */
    private static final String STORE_PAGE = "market://details?id=";

    /**
     * The app's store link, as sent in the share text.
     */
    public static String getAppLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * The app's page in the store app.
     */
    public static Uri getAppUri(Context context) {
        return Uri.parse(STORE_PAGE + context.getPackageName());
    }

    /**
     * The paid version's page in the store app.
     */
    public static Uri getProUri(Context context) {
        return Uri.parse(STORE_PAGE + context.getString(R.string.pro_app_id));
    }
}
