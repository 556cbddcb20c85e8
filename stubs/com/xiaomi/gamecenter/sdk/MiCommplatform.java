// Stand-in for Xiaomi's game-center SDK (sign-in, not rebuilt): logs that the user agreed.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

public class MiCommplatform {
    public static MiCommplatform getInstance() {
        return new MiCommplatform();
    }

    public void onUserAgreed(Context context) {
        Log.i("MiCommplatform", "onUserAgreed " + context.getPackageName());
    }
}
