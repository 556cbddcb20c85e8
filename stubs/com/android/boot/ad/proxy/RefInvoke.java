// Stand-in for the ad SDK's reflection helper (not served here): calls the named method.
package com.android.boot.ad.proxy;

import com.android.boot.Logger;

import java.lang.reflect.Method;

public class RefInvoke {
    public static Object invokeMethod(Object obj, String methodName, Object... args) {
        try {
            for (Method method : obj.getClass().getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(obj, args);
                }
            }
            throw new NoSuchMethodException(methodName);
        } catch (Exception e) {
            Logger.log("invokeMethod: " + e);
            return null;
        }
    }
}
