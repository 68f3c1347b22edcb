/*
 * A singleton over one SharedPreferences file opened in multi-process mode. It stores booleans,
 * DES-encrypted strings and string-keyed maps serialized as JSON. Every write goes through an
 * editor and apply(), so the write to disk happens asynchronously. getBoolean and
 * getEncryptedString return the caller's default when reading or decrypting throws.
 */
package com.zenlevio.ywj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceHelper {
    private static final String PREFS_KEY = "MedicalPreferences";
    private static PreferenceHelper instance = null;

    private SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The first check skips the lock once the instance exists. createInstance checks again under
     * the lock, so two racing first callers still share one instance. The context of whichever
     * call creates the instance is the one used.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            return createInstance(context);
        }
        return instance;
    }

    private static synchronized PreferenceHelper createInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public void remove(String key) {
        if (key != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /*****设置*****/

    /**
     * 加密保存key-value(String value)
     */
    public synchronized void putEncryptedString(String key, String str) {
        // A null key or value writes nothing. If encryption throws, the editor is still applied
        // with no change, so any old value stays.
        if (key != null && str != null) {
            SharedPreferences.Editor edit = prefs.edit();
            try {
                edit.putString(key, DesUtil.encrypt("CHANGEME", str));
            } catch (Exception e) {
                e.printStackTrace();
            }
            edit.apply();
        }
    }

    /**
     * 保存key-value(boolean value)
     */
    public void putBoolean(String key, boolean bool) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, bool);
        edit.apply();
    }


    /*****取值*****/

    /**
     * 取key-value中的bool值
     */
    public boolean getBoolean(String key, boolean default_value) {
        boolean re = default_value;
        try {
            // getBoolean throws ClassCastException if the key holds a non-boolean value; the catch
            // turns that into the default.
            re = prefs.getBoolean(key, default_value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public String getEncryptedString(String key, String str) {
        String s = str;
        try {
            // A missing key makes getString return the default itself, which then goes through
            // decrypt. When decrypting throws, the default is returned unchanged.
            s = DesUtil.decrypt("CHANGEME", prefs.getString(key, str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public <K, V> boolean putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor edit = prefs.edit();
        boolean result = true;
        try {
            // Gson serializes the map to a JSON object; non-String keys are converted to their
            // string form.
            String content = new Gson().toJson(map);
            edit.putString(key, content);
        } catch (Exception e) {
            // Returns false only when serialization throws; the editor is applied in either case.
            result = false;
            e.printStackTrace();
        }
        edit.apply();
        return result;
    }

    public <V> HashMap<String, V> getMap(String key, Class<V> valueType) {
        // A missing key yields a new empty map, never null.
        if (!prefs.contains(key)) {
            return new HashMap<>();
        }
        String jsonStr = prefs.getString(key, "");
        HashMap<String, V> map = new HashMap<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The stored text must be a JSON object. Each value must itself be an object, because the
        // cast below throws ClassCastException for a primitive or an array, e.g. {"a":1}.
        JsonObject Jobject = parser.parse(jsonStr).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = Jobject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            V value = gson.fromJson((JsonObject) entry.getValue(), valueType);
            map.put(entry.getKey(), value);
        }
        // Logs the parsed JSON at error level; Logger prints it only in debug builds.
        Logger.error("MedicalPreferences", Jobject.toString());
        return map;
    }
}
