/*
 * Exposes static entry points that the game's script side calls. Most methods post work to the
 * main thread through a shared Handler. showRewardedVideo asks the ad manager, through reflection,
 * to show a rewarded video. Results return to the script engine by way of send2js, which runs a
 * window.natvieCallJs call through ConchJNI, so a reward outcome travels from the ad manager to
 * RewardCallback to send2js and then to the script.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.boot.ad.AdInitCallback;
import com.android.boot.ad.RewardCallback;
import com.android.boot.ad.proxy.RefInvoke;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread whatever thread the
     * script engine calls from.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void setFontColor(String value) {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {

            }
        });
    }


    /**
     * The array is final so the Runnable can capture it; a JSONException while reading an element
     * is printed and ends the loop early.
     */
    public static void setTips(final JSONArray arr) {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String[] tips = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        tips[i] = arr.getString(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(String value) {
        m_Handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    public static void loading(double value) {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    public static void showTextInfo(final boolean value) {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    //媒体
    public static void showRewardedVideo() {
        // The method name is looked up by reflection on the ad manager instance held in
        // AdInitCallback; the callback turns the outcome into a script message, tag success with
        // data reward on a reward, and tag fail with data load on failure.
        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "showReward", new RewardCallback() {
            @Override
            public void onReward() {
                send2js("success", "reward");
            }

            @Override
            public void onFailed() {
                send2js("fail", "load");
            }
        });
    }

    public static void showChaPing() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("原生插屏");
            }
        });
    }

    //给js发消息
    public static void send2js(String tag, String data) {
        // For a reward this builds window.natvieCallJs({"tag":"success","data":"reward"}), with
        // the JSONObject's string form as the argument; if put throws, whatever keys were already
        // set are still sent.
        StringBuilder builder = new StringBuilder("window.natvieCallJs(");
        JSONObject object = new JSONObject();
        try {
            object.put("tag", tag);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append(object);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }
}
