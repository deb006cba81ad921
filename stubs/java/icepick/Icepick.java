// Stand-in for the Icepick library (not served here): runs the $$Icepick classes kept in the tree.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the Bundle overloads exist here; Icepick also has View overloads that take and return a
 * Parcelable.
 */
public class Icepick {

    private static final Injector.Object<Object> NO_INJECTOR = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    /** 把目标的 @State 字段存入 Bundle */
    public static <T> void saveInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    /** 从 Bundle 恢复目标的 @State 字段 */
    public static <T> void restoreInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }

    /**
     * The class's own Name$$Icepick, else the nearest superclass's; framework classes have none.
     */
    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            injector = NO_INJECTOR;
        } else {
            Class<?> generated;
            try {
                generated = Class.forName(name + "$$Icepick", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                generated = null;
            }
            if (generated == null) {
                injector = injectorFor(cls.getSuperclass());
            } else {
                try {
                    injector = (Injector.Object<Object>) generated.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create " + generated.getName(), e);
                }
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
