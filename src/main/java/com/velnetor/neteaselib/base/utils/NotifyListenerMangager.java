/*
 * Delivers a string to whichever listener is registered under a key, after a delay, on the main
 * thread. The listener is looked up when the delay ends, not when the call is made, so registering
 * or unregistering in between decides who gets the value, if anyone.
 */
package com.velnetor.neteaselib.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Hands a value to the listener registered under a key, after a delay, on the main thread. */
public class NotifyListenerMangager {
    public interface NotifyListener {
        void notifyContext(String value);
    }

    private static final NotifyListenerMangager INSTANCE = new NotifyListenerMangager();
    /**
     * Holds one listener per key; registering the same key again replaces the previous listener.
     */
    private final Map<String, NotifyListener> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NotifyListenerMangager getInstance() {
        return INSTANCE;
    }

    public void registerListener(String key, NotifyListener listener) {
        listeners.put(key, listener);
    }

    public void unRegisterListener(String key) {
        listeners.remove(key);
    }

    public void nofityContextTime(final String key, final String value, int delayMs) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotifyListener listener = listeners.get(key);
                if (listener != null) {
                    listener.notifyContext(value);
                }
            }
        }, delayMs);
    }
}
