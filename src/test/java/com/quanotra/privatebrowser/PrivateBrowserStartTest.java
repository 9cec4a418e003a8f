/*
 * Launches the main activity under Robolectric as a normal start would, prints the visible view
 * tree of the window and of any showing dialog, and checks the first URL the WebView is asked to
 * load.
 */
package com.quanotra.privatebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotra.privatesurfing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;



/**
 * Starts the app as the launcher does and prints what opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateBrowserStartTest {

    @Test
    public void startsTheBrowserFromTheLauncher() {
        // Confirms that Robolectric built the application class named in the manifest, so app-wide
        // setup has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PrivateBrowserApplication);
        PrivateBrowserMain activity = Robolectric.setupActivity(PrivateBrowserMain.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // No first-run flag is set here, unlike in the other tests, so any warning dialog that is
        // showing is printed too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        PrivateBrowserView browser = activity.findViewById(R.id.webview);
        System.out.println("Page asked for: " + shadowOf(browser).getLastLoadedUrl());
        assertEquals("https://www.google.com", shadowOf(browser).getLastLoadedUrl());
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids are shown by resource entry name and text views with their text in quotes, and each
        // level adds two spaces of indent.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
