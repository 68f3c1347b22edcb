/*
 * Keeps one process-wide ConfigStore, built by init. Its sources are an optional nrtc.cfg in the
 * app's external config directory, an optional remote URL given at init, and the SDK source.
 * loadRemote and loadLocalFile can add more sources later. The local and remote sources share one
 * DefaultStore, built from device tags taken from Build fields and from the ConfigKeys converter.
 * Before init, or after reset, every getter returns null, false or the caller's default. Each
 * SourceSpec carries a rank from 0 to 3, and ConfigStore decides how those ranks are used.
 */
package com.netease.nrtc.utility.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nrtc.utility.config.core.ConfigStore;
import com.netease.nrtc.utility.config.parser.DefaultStore;
import com.netease.nrtc.utility.config.parser.ValueStore;
import com.netease.nrtc.utility.config.remote.ConfigLoader;
import com.netease.nrtc.utility.config.remote.SourceSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    /**
     * Tags go from generic to specific: "common", then single Build fields, then '#'-joined
     * combinations of manufacturer, board and model.
     */
    private static final List<String> defaultTags = new ArrayList<>();
    private static final ValueStore defaultStore;
    private static final SourceSpec localSource;
    private static final SourceSpec remoteCustomSource;
    private static final SourceSpec remoteNrtcSource;
    private static final SourceSpec sdkSource;

    private static ConfigStore store = null;

    static {
        defaultTags.add("common");
        defaultTags.add(Build.MANUFACTURER);
        defaultTags.add(Build.MODEL);
        defaultTags.add(Build.BOARD);
        defaultTags.add(Build.MANUFACTURER + "#" + Build.BOARD);
        defaultTags.add(Build.BOARD + "#" + Build.MODEL);
        defaultTags.add(Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL);
        // This single DefaultStore is shared by the local and both remote specs; the SDK spec gets
        // null instead.
        defaultStore = new DefaultStore(defaultTags, ConfigKeys.defaultConverter);
        localSource = new SourceSpec("local",0, defaultStore);
        remoteCustomSource = new SourceSpec("remote.custom",1, defaultStore);
        remoteNrtcSource = new SourceSpec("remote.nrtc",2, defaultStore);
        sdkSource = new SourceSpec("sdk",3,null);
    }

    /**
     * Only the first call builds the store. Later calls do nothing, even with a different URL,
     * until reset clears it.
     */
    public static void init(Context context, String nrtcUrl) {
        if (store == null) {
            synchronized (ConfigManager.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a store.
                if (store == null) {
                    store = new ConfigStore();

                    // 加载本地配置文件
                    File confDir = context.getExternalFilesDir("config");
                    String locFile = null;
                    if (confDir != null) {
                        File target = new File(confDir, "nrtc.cfg");
                        if (target.exists() && target.isFile()) {
                            locFile = target.getAbsolutePath();
                        }
                    }
                    // locFile stays null when external storage is unavailable or nrtc.cfg is not a
                    // regular file, and the local step is then skipped.
                    if (!TextUtils.isEmpty(locFile)) {
                        store.addSource(ConfigLoader.loadLocal(locFile, localSource));
                    }

                    // 加载云端配置文件
                    if (!TextUtils.isEmpty(nrtcUrl)) {
                        store.addSource(ConfigLoader.loadRemote(nrtcUrl, getConfigDir(context), remoteNrtcSource));
                    }
                    // The SDK source is added whenever init builds the store, even with no local
                    // file and no URL.
                    store.addSource(new SdkConfigSource(sdkSource));
                }
            }
        }
    }

    public static synchronized void loadRemote(Context context, String url) {
        // Only non-empty strings beginning with "http" get through.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            return;
        }

        // Calls made before init or after reset are dropped, because there is no store to add to.
        if(store!=null)
            store.addSource(ConfigLoader.loadRemote(url, getConfigDir(context), remoteCustomSource));
    }

    public static synchronized void loadLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (store != null) {
            store.addSource(ConfigLoader.loadLocal(path, localSource));
        }
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so the caller must match the
     * type declared for the key in ConfigKeys.
     */
    public static synchronized <T> T get(ConfigKey key) {
        if (store != null) {
            return store.get(key.name);
        }

        return null;
    }

    public static synchronized <T> List<T> getList(ConfigKey key) {
        if (store != null) {
            return store.getList(key.name);
        }

        return null;
    }

    public static synchronized boolean has(ConfigKey key) {
        if (store != null) {
            return store.contains(key.name);
        }

        return false;
    }

    /**
     * A missing store and a missing value both read as false; use has to tell an unset key from
     * false.
     */
    public static synchronized boolean getBoolean(ConfigKey key) {
        boolean value = false;
        if (store != null) {
            Boolean res = get(key);
            if (res != null) {
                value = res;
            }
        }

        return value;
    }

    /**
     * For example, getInt(audioModeKey, -1) returns -1 until some source supplies an int for
     * audio.mode.
     */
    public static synchronized int getInt(ConfigKey key, int defVal) {
        int res = defVal;
        if (store != null) {
            Integer num = get(key);
            if (num != null) {
                res = num;
            }
        }

        return res;
    }

    /**
     * The next init builds a fresh store. Sources added by earlier loadRemote or loadLocalFile
     * calls are not restored.
     */
    public static synchronized void reset() {
        store = null;
    }

    private static String getConfigDir(Context context) {
        File externalDir = context.getExternalFilesDir("config");
        // Falls back to the internal cache directory when external storage is unavailable.
        if (externalDir == null) {
            externalDir = context.getCacheDir();
        }
        return externalDir.getAbsolutePath();
    }
}
