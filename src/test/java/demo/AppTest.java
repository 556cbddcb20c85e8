/*
 * Robolectric tests of the launch flow: ProtocolActivity shows a privacy dialog until consent is
 * stored as "agree" in preferences "aa", then starts MainActivity. Further tests check that
 * JSBridge reports rewarded-video outcomes to the engine and posts screen calls to the main
 * looper. The launch, button and screen helpers are also used by StartExample.
 */
package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.android.boot.ad.AdInitCallback;
import com.android.boot.ad.RewardCallback;
import com.by.wscfzs.mi.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a fresh application, so this preferences file starts empty in
     * every test.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("aa", 0);

    /**
     * Starts the manifest's launcher activity, first checking that it is ProtocolActivity, and
     * drives it through setup to the resumed state.
     */
    static ProtocolActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
    }

    /**
     * Finds a view in the most recently shown alert dialog; with no dialog shown this throws
     * NullPointerException.
     */
    static Button button(int id) {
        return getLatestAlertDialog().findViewById(id);
    }

    /**
     * Gives the URL loaded in the dialog's WebView, then the refuse and consent button labels,
     * joined by spaces.
     */
    static String screen() {
        if (getLatestAlertDialog() == null) {
            return "no dialog";
        }
        WebView page = getLatestAlertDialog().findViewById(R.id.wv_privacy_content);
        return shadowOf(page).getLastLoadedUrl() + " " + button(R.id.bt_refuse).getText() + " " + button(R.id.bt_consent).getText();
    }

    @Test
    public void firstLaunchShowsThePrivacyDialog() {
        launch();
        assertEquals("http://203.0.113.10:8080/index.html 拒绝 同意", screen());
    }

    @Test
    public void refuseExitsAndStoresNothing() {
        launch();
        // Turns System.exit into a SecurityException carrying the status so the test JVM survives;
        // every other permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, button(R.id.bt_refuse)::performClick).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The key must be absent, not merely false.
        assertFalse(prefs.contains("agree"));
    }

    @Test
    public void consentStoresItAndStartsTheGame() {
        ProtocolActivity activity = launch();
        button(R.id.bt_consent).performClick();
        assertTrue(prefs.getBoolean("agree", false));
        // The game-center stub logs under this tag when told the user agreed.
        assertFalse(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterLaunchGoesStraightToTheGame() {
        // commit writes synchronously, so launch sees the stored consent.
        prefs.edit().putBoolean("agree", true).commit();
        ProtocolActivity activity = launch();
        assertEquals("no dialog", screen());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Building the started activity must record that same instance in JSBridge.mMainActivity.
        assertSame(Robolectric.buildActivity(MainActivity.class, next).setup().get(), JSBridge.mMainActivity);
    }

    @Test
    public void rewardedVideoAnswersTheGame() {
        // The default stub manager calls onReward at once.
        JSBridge.showRewardedVideo();
        Object manager = AdInitCallback.adManagerInstance;
        // Any object with a showReward(RewardCallback) method can replace the manager; this one
        // reports failure.
        AdInitCallback.adManagerInstance = new Object() {
            public void showReward(RewardCallback callback) {
                callback.onFailed();
            }
        };
        JSBridge.showRewardedVideo();
        AdInitCallback.adManagerInstance = manager;
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("ConchJNI");
        // Each outcome reaches the engine as a script, in call order: onReward as success/reward,
        // onFailed as fail/load.
        assertEquals("window.natvieCallJs({\"tag\":\"success\",\"data\":\"reward\"})", js.get(0).msg);
        assertEquals("window.natvieCallJs({\"tag\":\"fail\",\"data\":\"load\"})", js.get(1).msg);
    }

    @Test
    public void screenCallsRunOnTheMainThread() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        JSBridge.hideSplash();
        JSBridge.setFontColor("#fff");
        JSBridge.setTips(new JSONArray("[\"tip\"]"));
        JSBridge.bgColor("#000");
        JSBridge.loading(0.5);
        JSBridge.showTextInfo(true);
        JSBridge.showChaPing();
        // Nothing is printed yet: the calls only queue work on the main looper.
        assertEquals(0, printed.size());
        shadowOf(Looper.getMainLooper()).idle();
        System.setOut(out);
        // The combined output, trimmed, must be exactly this one line.
        assertEquals("原生插屏", printed.toString("UTF-8").trim());
    }
}
