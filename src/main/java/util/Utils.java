/*
 * Logging and small checks used across the module. logInfo and logEvent add an optional short
 * toast on top of logMessage. logMessage writes to the system log at error or info level, and the
 * context is used only by the toast. getKeyHash computes the signing certificate digest, and on
 * any failure it logs and returns null.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;

public class Utils {

    /**
     * Base64 SHA-1 of the app's signing certificate, or null when it has none.
     */
    public static String getKeyHash(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed, so with several signers the result reflects just
            // that one.
            MessageDigest digest = MessageDigest.getInstance("SHA");
            digest.update(signatures[0].toByteArray());
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception ex) {
            logMessage(context, true, "KeyHash", ex.toString());
            return null;
        }
    }

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty: "  " gives true.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Nothing to set up: logging goes to the system log.
     */
    public static void init() {
    }

    public static void logMessage(Context context, boolean isError, String tag, String message) {
        if (isError) {
            // String.valueOf logs a null message as the word null, so a null message is still
            // written.
            Log.e(tag, String.valueOf(message));
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logEvent(Context context, boolean isError, String tag, String message, boolean showToast) {
        logMessage(context, isError, tag, message);
        if (showToast) {
            // A toast is shown from a thread with a Looper, normally the main thread.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void logInfo(Context context, String tag, String message, boolean showToast) {
        logEvent(context, false, tag, message, showToast);
    }
}
