/*
 * Forwards an info log, with an optional toast, to Utils.logInfo.
 */
package helpers;

import android.content.Context;

import util.Utils;

public class LogHelper {

    public static void log(Context context, String tag, String message, boolean showToast) {
        Utils.logInfo(context, tag, message, showToast);
    }
}
