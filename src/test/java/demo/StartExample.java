/*
 * Prints a walkthrough instead of asserting: it launches the app, optionally taps the dialog
 * button named by the tap property, starts the next activity, calls each no-argument JSBridge
 * method listed in the comma-separated js property, then launches again.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.by.wscfzs.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The phone's and the engine's part: see README.
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Sends Android log lines to the console beside the printed screens.
        ShadowLog.stream = System.out;
        ProtocolActivity first = open();
        String tap = System.getProperty("tap");
        if (tap != null) {
            // The property is an R.id field name such as bt_consent, read reflectively as the
            // button id.
            AppTest.button(R.id.class.getField(tap).getInt(null)).performClick();
        }
        startNext(first);
        for (String name : System.getProperty("js", "").split(",")) {
            if (!name.isEmpty()) {
                JSBridge.class.getMethod(name).invoke(null);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        startNext(open());
    }

    private static ProtocolActivity open() {
        // Clears recorded dialogs so screen reports only one shown by this launch.
        ShadowAlertDialog.reset();
        ProtocolActivity activity = AppTest.launch();
        System.out.println("Screen: " + AppTest.screen());
        return activity;
    }

    private static void startNext(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the launch started nothing.
        if (next != null) {
            System.out.println("Started " + next.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
    }
}
