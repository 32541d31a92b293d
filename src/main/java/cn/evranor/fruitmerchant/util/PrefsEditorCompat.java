/*
 * Saves SharedPreferences edits with apply(), looked up by reflection once when the class loads,
 * and falls back to commit() when the method is absent or the reflective call fails.
 */
package cn.evranor.fruitmerchant.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A compatibility layer for {@link SharedPreferences.Editor} */
class PrefsEditorCompat {

    /**
     * Cached so the lookup runs only once; null means Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private PrefsEditorCompat() { }

    private static Method findApplyMethod() {
        try {
            Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
            return cls.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // fall through
        }
        return null;
    }

    public static void apply(SharedPreferences.Editor editor) {
        // Use apply() when available, otherwise fall back to commit()
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
            // fall through
        }
        // Reached when applyMethod is null or invoke threw; commit() writes synchronously, unlike
        // apply().
        editor.commit();
    }
}
