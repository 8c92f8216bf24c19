package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MMKV key-value store. The served library keeps its data in native Android code
 * that can't load on the JVM, so this one keeps the values in memory for the life of the process,
 * with only the members the app calls.
 */
public class MMKV {
    public static MMKV instance = new MMKV();
    public Map<String, Object> values = new HashMap<>();

    /** The default instance. */
    public static MMKV defaultMMKV() {
        // Unlike the library, this stub returns its shared instance without any call to
        // MMKV.initialize, while the library's defaultMMKV throws IllegalStateException until
        // initialize has been called.
        return instance;
    }

    /** The string under key, or null when absent. */
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    /** The string under key, or defaultValue when absent. */
    public String decodeString(String key, String defaultValue) {
        return values.containsKey(key) ? (String) values.get(key) : defaultValue;
    }

    /** The boolean under key, or false when absent. */
    public boolean decodeBool(String key) {
        return values.containsKey(key) && (Boolean) values.get(key);
    }

    public boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public void remove(String key) {
        values.remove(key);
    }
}
