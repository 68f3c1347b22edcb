/* Stand-in for the IM SDK (not served; a sign-in service):
 * the service registry. Services keep their state in memory
 * in this process; the signed-in account is set by NimUIKit.doLogin. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** The signed-in account, null when signed out. */
    public static String account;

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /** Results and events reach callers later on the main thread, as from the real service. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
