// Stand-in for the ad SDK's Logger: writes to android.util.Log.
package com.android.boot;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
