// Stand-in for the casting SDK's CommandExecutor (com.landerel.utils, part of the AirPlay receiver
// library, not served by any registry): calls the target's method named by a command, among the
// public methods marked @Command, with the command's arguments.
package com.landerel.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

public class CommandExecutor {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Command {
    }

    private final Object mTarget;

    public CommandExecutor(Object target) {
        mTarget = target;
    }

    /** The method's result; NoSuchMethodException when no @Command method takes these arguments. */
    public Object invoke(String command, Object... args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : mTarget.getClass().getMethods()) {
            if (m.getName().equals(command) && m.isAnnotationPresent(Command.class)
                    && m.getParameterTypes().length == a.length) {
                return m.invoke(mTarget, a);
            }
        }
        throw new NoSuchMethodException(command);
    }
}
