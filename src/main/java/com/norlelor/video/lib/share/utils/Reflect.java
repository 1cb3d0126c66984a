/*
 * Wraps either a Class, whose methods and fields are then reached statically, or an instance. Each
 * create, call or field step returns a new Reflect on its result, so steps chain. Members are
 * found by name and by the runtime types of the arguments, the first fit wins, and setAccessible
 * opens private ones. An exception thrown by the invoked code itself becomes the cause of the
 * ReflectException in place of the reflection wrapper.
 */
package com.norlelor.video.lib.share.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fluent reflection over a class or an object: on(...) then create / call / field, and get() for
 * the wrapped value. Every failure is a {@link ReflectException}.
 */
public class Reflect {
    private final Object mObject;
    /**
     * True when mObject is the Class itself, so method calls and field reads are static and use a
     * null target.
     */
    private final boolean mIsClass;

    private Reflect(Object object, boolean isClass) {
        mObject = object;
        mIsClass = isClass;
    }

    public static Reflect on(String className) {
        try {
            return on(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Class<?> clazz) {
        return new Reflect(clazz, true);
    }

    public static Reflect on(Object object) {
        return new Reflect(object, false);
    }

    public Class<?> type() {
        if (mIsClass) {
            return (Class<?>) mObject;
        }
        return mObject == null ? null : mObject.getClass();
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }

    public Reflect create(Object... args) {
        Class<?> type = type();
        // Declared constructors include private ones. When several fit, e.g. (Object) and (String)
        // for a String argument, the one reflection lists first is used.
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (matches(c.getParameterTypes(), args)) {
                try {
                    c.setAccessible(true);
                    return on(c.newInstance(args));
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is passed on as the cause.
                    throw new ReflectException(e.getCause());
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException("no constructor of " + type.getName() + " fits the arguments");
    }

    public Reflect call(String name, Object... args) {
        Class<?> t = type();
        Object target = mIsClass ? null : mObject;
        // Declared methods of the class and of each superclass come first, so private and
        // protected ones are found. The public list afterwards adds methods declared only in
        // interfaces, such as default methods.
        for (Class<?> c = t; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    return invoke(m, target, args);
                }
            }
        }
        for (Method m : t.getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                return invoke(m, target, args);
            }
        }
        throw new ReflectException("no method " + name + " on " + t.getName() + " fits the arguments");
    }

    private static Reflect invoke(Method m, Object target, Object[] args) {
        try {
            m.setAccessible(true);
            Object result = m.invoke(target, args);
            // For a void method the chain stays on the target, e.g. on(obj).call("setA",
            // 1).call("getA") reads from obj. A static void call leaves a Reflect on null.
            return m.getReturnType() == void.class ? on(target) : on(result);
        } catch (InvocationTargetException e) {
            throw new ReflectException(e.getCause());
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public Reflect field(String name) {
        Class<?> t = type();
        for (Class<?> c = t; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // Reads the value (statically when a class is wrapped) and wraps it, so the chain
                // goes on with the field's value, not the Field.
                return on(f.get(mIsClass ? null : mObject));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException("no field " + name + " on " + t.getName());
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        // A null args array counts as no arguments.
        int n = args == null ? 0 : args.length;
        if (types.length != n) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            // Primitive parameters compare by their wrapper with no widening: an int parameter
            // takes an Integer but not a Long or a Short.
            if (!wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        // Only void.class reaches this point, since the other eight primitives are handled above.
        return Void.class;
    }
}
