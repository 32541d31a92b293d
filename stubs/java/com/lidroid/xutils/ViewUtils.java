// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils, view injection into @ViewInject fields.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject fields of a handler with views found by id. The fields of the handler's
 * class and of its superclasses (up to the first android or java class) are injected. A field
 * whose id is not found, or whose type does not accept the view found, is left as it was, so a
 * handler can be injected again from a root that holds only part of its views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        injectObject(activity, activity, null);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, null, view);
    }

    private static void injectObject(Object handler, Activity activity, View root) {
        for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type);
                type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity != null ? activity.findViewById(inject.value())
                        : root.findViewById(inject.value());
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (Exception e) {
                    throw new RuntimeException("cannot inject " + field, e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
