/*
 * Runs an update check on a background thread. It reads the app's stored record and refetches the
 * latest version's JSON when the stored fetch is a day old or older, then saves the result. It
 * then hands the record to the UI thread, which decides whether to show the dialog. The dialog's
 * Later button saves the offered version code as deferred, also off the main thread, so that
 * version is not offered again. Each background job opens its own database and closes it when
 * done.
 */
package updates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Consumer;
import androidx.room.Room;

import com.quanotra.basemodule.R;
import com.quanotra.basemodule.updatechecker.AppDataBase;
import com.quanotra.basemodule.updatechecker.UpdateInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import util.Utils;

/**
 * Offers a newer version of the app. The latest version's info is fetched at most once a day
 * from the update_url resource, which answers
 * {"versionCode": 2, "versionName": "1.1", "url": "...", "notes": "..."}.
 */
public class UpdateManager {

    /**
     * 24 hours in milliseconds, that is 86,400,000.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static void checkForUpdate(Activity activity, String appName) {
        Context context = activity.getApplicationContext();
        inBackground(context, dao -> {
            UpdateInfo info = dao.getByAppName(appName);
            if (info == null) {
                info = new UpdateInfo();
                info.appName = appName;
            }
            // A new record has lastUpdateTime 0, so the difference is the whole current time and
            // the fetch runs. A failed fetch leaves the time unchanged, so the next check tries
            // again.
            if (System.currentTimeMillis() - info.lastUpdateTime >= DAY_MILLIS) {
                fetchLatest(context, dao, info);
            }
            // Copied to an effectively final local so that the lambda below can capture it.
            UpdateInfo latest = info;
            activity.runOnUiThread(() -> offerUpdate(activity, latest));
        });
    }

    private static void fetchLatest(Context context, UpdateInfoDao dao, UpdateInfo info) {
        info.inProgress = true;
        // The first save marks the check as running. For a new record it also returns the
        // generated id, so the second save replaces the same row instead of adding another.
        info.id = (int) dao.save(info);
        try {
            JSONObject latest = new JSONObject(download(context.getString(R.string.update_url)));
            // versionCode and url are required, and a missing one throws and sets error; a number
            // such as 2 is read as the string "2". versionName and notes fall back to empty
            // strings.
            info.versionCode = latest.getString("versionCode");
            info.versionName = latest.optString("versionName");
            info.url = latest.getString("url");
            info.summary = latest.optString("notes");
            info.lastUpdateTime = System.currentTimeMillis();
            info.error = false;
        } catch (Exception ex) {
            info.error = true;
            Utils.logMessage(context, true, "UpdateManager", ex.toString());
        }
        info.inProgress = false;
        dao.save(info);
    }

    private static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token; an empty body makes next throw, which fetchLatest records as an error.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Shows the update dialog when the stored version is above the installed one and the user has
     * not put it off.
     */
    private static void offerUpdate(Activity activity, UpdateInfo info) {
        long versionCode;
        try {
            // A null or non-numeric version code, as on a record that has never fetched
            // successfully, throws here, and no dialog is shown.
            versionCode = Long.parseLong(info.versionCode);
            // Example: stored 5 with installed 4 goes on to the dialog; stored 4 with installed 4
            // returns.
            if (versionCode <= PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0))) {
                return;
            }
        } catch (Exception ex) {
            return;
        }
        // Only the exact deferred code is skipped, so version 6 is still offered after 5 was put
        // off. isFinishing keeps the dialog off an activity that is closing.
        if (versionCode == info.userDeferred || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(activity.getString(R.string.update_message, info.versionName) + "\n\n" + info.summary)
                .setPositiveButton(R.string.btn_update, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                .setNegativeButton(R.string.btn_later, (dialog, which) -> inBackground(activity.getApplicationContext(), dao -> {
                    // This is the same object the dialog was built from, so its id targets the
                    // existing row.
                    info.userDeferred = versionCode;
                    dao.save(info);
                }))
                .show();
    }

    /**
     * Room does not run queries on the main thread.
     */
    private static void inBackground(Context context, Consumer<UpdateInfoDao> work) {
        new Thread(() -> {
            // Builds a fresh database for each job; the finally block closes it even when the work
            // throws.
            AppDataBase dataBase = Room.databaseBuilder(context, AppDataBase.class, "app_database").build();
            try {
                work.accept(dataBase.updateInfoDao());
            } finally {
                dataBase.close();
            }
        }).start();
    }
}
