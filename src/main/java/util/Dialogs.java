/*
 * Builds simple alert dialogs: a review prompt whose Rate button goes through UiHelper.rateApp,
 * and a one-button message dialog whose text is given directly or as a string resource.
 */
package util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.quanotra.basemodule.R;

import helpers.UiHelper;

public class Dialogs {

    /**
     * Rate opens the store page and records the rating; Later only closes the dialog.
     */
    public static void showReviewDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.review_title)
                .setMessage(R.string.review_message)
                .setPositiveButton(R.string.btn_rate, (dialog, which) -> UiHelper.rateApp(context))
                .setNegativeButton(R.string.btn_later, null)
                .show();
    }

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Resolves the resource id to text and reuses showMessage.
     */
    public static void showMessageDialog(Context context, int stringId) {
        showMessage(context, context.getString(stringId));
    }
}
