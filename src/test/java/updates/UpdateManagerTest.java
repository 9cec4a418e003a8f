/*
 * Robolectric tests of the app's update check against a local HTTP server. The server answers at
 * the host, port and path of the update_url string with the JSON in stubs/update/update.json. It
 * sends the current value of answer on every request, so a test can edit the JSON before a start.
 * Results are read from the dialog the app shows and from the UpdateInfo row for Private Browser
 * in the app_database Room database. That database is opened with main-thread queries so the test
 * can read it directly.
 */
package updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.room.Room;

import com.quanotra.basemodule.updatechecker.AppDataBase;
import com.quanotra.basemodule.updatechecker.UpdateInfo;
import com.quanotra.privatebrowser.PrivateBrowserMain;
import com.quanotra.privatesurfing.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import common.Prefs;

/**
 * Serves the update answer on this machine, at the address of the update_url resource.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private HttpServer server;
    private String answer;
    private AppDataBase dataBase;

    @Before
    public void serveTheUpdateAnswer() throws Exception {
        // The path is resolved from the working directory the tests run in.
        answer = new String(Files.readAllBytes(Paths.get("stubs/update/update.json")), StandardCharsets.UTF_8);
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.update_url));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Prefs.setBoolean(RuntimeEnvironment.getApplication(), "WARING_DISPLAY", true);
        dataBase = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class, "app_database")
                .allowMainThreadQueries().build();
    }

    @After
    public void stop() {
        server.stop(0);
        dataBase.close();
    }

    private UpdateInfo row() {
        return dataBase.updateInfoDao().getByAppName("Private Browser");
    }

    /**
     * Starts the app and waits for its update check: the dialog it shows, or none.
     */
    private Dialog startAndCheck() throws InterruptedException {
        Robolectric.buildActivity(PrivateBrowserMain.class).setup();
        // Stays -1 until the row shows the check is over; afterwards it counts extra rounds so
        // that a dialog posted late is still found.
        int waitedAfterCheck = -1;
        // Runs at most 200 rounds of 50 ms, about 10 s; once the check ends, ten more rounds
        // (about 0.5 s) pass before null is returned.
        for (int i = 0; i < 200 && waitedAfterCheck < 10; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            UpdateInfo row = row();
            // The check counts as over when the row is no longer in progress and has either
            // recorded an error or has a nonzero lastUpdateTime.
            if (waitedAfterCheck >= 0 || row != null && !row.inProgress && (row.error || row.lastUpdateTime > 0)) {
                waitedAfterCheck++;
            }
        }
        if (waitedAfterCheck >= 10) {
            return null;
        }
        throw new AssertionError("the update check did not end");
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedUntilPutOff() throws Exception {
        Dialog dialog = startAndCheck();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Version 1.1 is available."));
        click(dialog, android.R.id.button1);
        assertEquals("market://details?id=com.quanotra.privatesurfing",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The negative button is expected to put the offer off; the loop waits up to 5 s for
        // userDeferred to reach 2 in the database.
        click(startAndCheck(), android.R.id.button2);
        for (int i = 0; i < 100 && row().userDeferred != 2; i++) {
            Thread.sleep(50);
        }
        assertNull(startAndCheck());
        assertEquals("2", row().versionCode);
    }

    @Test
    public void sameVersionOrUnreachableAddressBringsNone() throws Exception {
        // Lowering versionCode from 2 to 1 in the served JSON is expected to end the check with no
        // dialog and no error.
        answer = answer.replace("\"versionCode\": 2", "\"versionCode\": 1");
        assertNull(startAndCheck());
        assertEquals("1", row().versionCode);
        assertFalse(row().error);

        server.stop(0);
        UpdateInfo row = row();
        // With lastUpdateTime at 0, the check can only count as over through the error flag, which
        // the stopped server is expected to cause.
        row.lastUpdateTime = 0;
        dataBase.updateInfoDao().save(row);
        assertNull(startAndCheck());
        assertTrue(row().error);
    }
}
