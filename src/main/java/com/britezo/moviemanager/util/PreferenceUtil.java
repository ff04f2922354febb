/*
 * Reads and writes single values in named private SharedPreferences files, choosing the typed
 * getter or setter from the runtime type of the value or default. Every write goes through
 * ApplyCompat, which uses apply when the editor has it and commit otherwise. USER_DATA_NAME and
 * SHARE_DATA_NAME are file names callers can pass as name.
 */
package com.britezo.moviemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 存储管理
 */
public class PreferenceUtil {
    public static final String USER_DATA_NAME = "user_data";
    public static final String SHARE_DATA_NAME = "share_data";

    public static void putValue(Context context, String name, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text, e.g. a Double 1.5 becomes "1.5"; a
            // null value falls through to this branch and throws NullPointerException.
            editor.putString(key, value.toString());
        }

        ApplyCompat.applyEditor(editor);
    }

    public static Object getValue(Context context, String name, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The default's type picks the getter, so the caller must cast the result to that type; a
        // value stored under the key with another type makes the getter throw ClassCastException.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A default of any other type, or null, gives null without reading the key.
        return null;
    }

    public static void removeValue(Context context, String name, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        ApplyCompat.applyEditor(editor);
    }

    public static void clearValues(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        ApplyCompat.applyEditor(editor);
    }

    public static boolean containsKey(Context context, String name, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAllValues(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        return sharedPreferences.getAll();
    }

    /**
     * 有apply时用apply，否则退回commit
     */
    private static class ApplyCompat {
        /**
         * Looked up once when ApplyCompat is first used and shared by all writes; null when the
         * editor has no apply method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * Returns right after a successful apply call; if apply is missing or invoking it throws
         * one of the caught exceptions, the edit is written with commit instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (null != APPLY_METHOD) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
