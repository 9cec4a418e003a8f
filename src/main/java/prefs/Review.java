/*
 * Answers two questions before a review is asked for: whether the rated flag is already set, and
 * whether a store app can open the page.
 */
package prefs;

import android.content.Context;
import android.content.Intent;

import common.AppUtils;
import util.Links;

public class Review {

    public static boolean isDone(Context context) {
        return AppUtils.isRated(context);
    }

    /**
     * A review can be asked for when an app on the device can open the app's store page.
     */
    public static boolean isAvailable(Context context) {
        Intent storePage = new Intent(Intent.ACTION_VIEW, Links.getAppUri(context));
        // resolveActivity returns null when no installed activity handles the intent.
        return storePage.resolveActivity(context.getPackageManager()) != null;
    }
}
