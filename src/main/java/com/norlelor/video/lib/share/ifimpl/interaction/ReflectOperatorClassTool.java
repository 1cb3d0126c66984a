/*
 * Creates objects, reads and writes static fields, and calls methods on classes that are named
 * only by a short key, which mActionMap resolves to a fully qualified class name. Each reflective
 * entry point resolves the key with Class.forName and then asks extractAndAdjustTypes to turn the
 * runtime arguments into an exact parameter-type array. That array is what getConstructor or
 * getDeclaredMethod needs to find a matching signature. Checked reflection failures are printed
 * and become a null or false result instead of being thrown. The string and drawable helpers look
 * a resource name up first in the build's package name plus PLUGIN_PATH, and then in the package
 * name alone.
 */
package com.norlelor.video.lib.share.ifimpl.interaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ReflectOperatorClassTool {
    public static final String TAG = "ReflectOperatorClassTool";
    /**
     * Suffix that getStringId and getDrawableId append to the build's package name to form the
     * first package they search.
     */
    private static final String PLUGIN_PATH = ".app.epg";

    //key is simple name,value is full class name
    public static ArrayMap<String, String> mActionMap = new ArrayMap<String, String>();

    static {
        mActionMap.put("CardInfo", ActionSetOperator.CardInfo);
        mActionMap.put("DeviceAuthModel", ActionSetOperator.DeviceAuthModel);
        mActionMap.put("DeviceAuthTask", ActionSetOperator.DeviceAuthTask);
        mActionMap.put("OpenApkManager", ActionSetOperator.OpenApkManager);
        mActionMap.put("OpenApkRequestTask", ActionSetOperator.OpenApkRequestTask);
        mActionMap.put("PushMessage", ActionSetOperator.PushMessage);
        mActionMap.put("VipCardInfo", ActionSetOperator.VipCardInfo);
    }

    /**
     * These names are only strings, so the classes are looked up by Class.forName at call time and
     * are never referenced at compile time.
     */
    public interface ActionSetOperator {
        String CardInfo = "com.norlelor.video.app.epg.home.data.model.CardInfo";
        String VipCardInfo = "com.norlelor.video.app.epg.home.data.model.VipCardInfo";
        String OpenApkManager = "com.norlelor.video.app.epg.openplay.carriers.openapk.OpenApkManager";
        String OpenApkRequestTask = "com.norlelor.video.app.epg.home.data.hdata.task.OpenApkRequestTask";
        String DeviceAuthTask = "com.norlelor.video.app.epg.home.data.hdata.task.DeviceAuthTask";
        String DeviceAuthModel = "com.norlelor.video.app.epg.home.data.model.DeviceAuthModel";
        String PushMessage = "com.curnii.ccn.iqiyi.sdk.PushMessage";
    }

    /**
     * With params null, the no-argument constructor runs through newInstance. A call with no
     * arguments passes an empty array rather than null, and so reaches getConstructor() for a
     * public no-argument constructor. Otherwise the constructor must be public and its declared
     * types must equal the mapped ones: an Integer argument finds Foo(int) but not Foo(Integer).
     */
    public static <T> Object provide(String className, T... params) {
        try {
            Class<?> c = Class.forName(mActionMap.get(className));
            if (params == null) {
                return c.newInstance();
            }
            Class[] clazz = extractAndAdjustTypes(null, params);
            Constructor<?> constructor = c.getConstructor(clazz);
            LogUtils.d(TAG, "constructor = ", (constructor.toString()));
            // The cast makes the array itself the argument list rather than a single argument.
            return constructor.newInstance((Object[]) params);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads the static field varientName declared directly on the mapped class; params is not
     * used. Inherited fields are not found by getDeclaredField. Since setAccessible is never
     * called, a private field ends in IllegalAccessException and a null result.
     */
    public static <T> Object provideVarient(String varientName, String className, T... params) {
        Object varientVal = null;
        try {
            Class<?> clazz = Class.forName(mActionMap.get(className));
            Field f = clazz.getDeclaredField(varientName);
            varientVal = f.get(null);
            return varientVal;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return varientVal;
    }

    /**
     * Assigns a String to a static field declared on the mapped class. If the field is of another
     * type, Field.set throws IllegalArgumentException, which is not caught here and reaches the
     * caller.
     */
    public static void modifyStaticVarient(String className, String varientName, String value) {
        try {
            Class<?> clazz = Class.forName(mActionMap.get(className));
            Field field = clazz.getDeclaredField(varientName);
            field.set(null, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each argument to a parameter type. Any Context becomes Context.class, a class that
     * declares a TYPE field (as the wrappers do) becomes that field's value, so Integer becomes
     * int.class, and anything else keeps its runtime class. A null element throws at getClass.
     */
    public static <T> List<Class> extractTypes(T[] list) {
        List<Class> saveClassType;
        saveClassType = new ArrayList<>();
        for (T obj : list) {
            Class cls = obj.getClass();
            try {
                if (obj instanceof Context) {
                    saveClassType.add(Context.class);
                    continue;
                }
                // getDeclaredField throws instead of returning null when the field is absent, so a
                // class without TYPE goes to the NoSuchFieldException handler, which records the
                // runtime class.
                Field f = cls.getDeclaredField("TYPE");
                if (f != null) {
                    saveClassType.add((Class) f.get(null));//basic types
                } else {
                    saveClassType.add(cls);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "Field not found,so this is not basic type");
                }
                saveClassType.add(cls);//other types
            } catch (IllegalAccessException e) {
                // Nothing is added on this path, so the returned list can be shorter than the
                // argument array and then no longer lines up with it.
                e.printStackTrace();
            }
        }
        return saveClassType;
    }

    /**
     * Builds the parameter types used for method matching: anonymous classes map to their
     * first interface, Context instances map to Context, wrapper types map to their primitive
     * type, and the indices in genericParamIndex are adjusted for generic parameters.
     */
    public static <T> Class[] extractAndAdjustTypes(int[] genericParamIndex, T... params) {
        List<Class> saveClassType;
        saveClassType = new ArrayList<>();
        // getClass runs before the try, so a null argument throws NullPointerException out of this
        // method to the caller.
        for (T obj : params) {
            Class cls = obj.getClass();
            LogUtils.d(TAG, "class type : ", cls.toString(), "isMemberClass : ", cls.isMemberClass());
            try {
                // An anonymous argument is matched by its first interface, so new Foo(){} matches
                // a parameter typed Foo, or by its superclass when it implements none.
                if (cls.isAnonymousClass()) {//处理继承，patch泛型擦除
                    saveClassType.add(cls.getInterfaces().length > 0 ? Class.forName(cls.getInterfaces()[0].getName()) : cls.getSuperclass());
                } else if (obj instanceof Context) {
                    saveClassType.add(Context.class);
                } else {
                    Field f = cls.getDeclaredField("TYPE");
                    if (f != null) {
                        saveClassType.add((Class) f.get(null));//basic types
                    } else {
                        saveClassType.add(cls);
                    }

                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "Field not found,so this is not basic type");
                }
                saveClassType.add(cls);//other types
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //泛型处理
        if (genericParamIndex != null) {
            for (int index : genericParamIndex) {
                // A runtime class is always concrete, so this holds for any List implementation,
                // which is then matched as List.
                if (List.class.isAssignableFrom(params[index].getClass())) {//为了区分ArrayList和List，以免用List替换ArrayList
                    // The list is empty only when every argument was skipped by the handlers
                    // above. In that case set would throw IndexOutOfBoundsException, so the type
                    // is appended instead.
                    if (saveClassType.size() == 0) {
                        saveClassType.add(List.class);
                    } else {
                        saveClassType.set(index, List.class);
                    }
                } else {
                    // Takes the first interface the argument's class implements directly. A class
                    // that directly implements none makes [0] throw
                    // ArrayIndexOutOfBoundsException, and nothing in this method catches it.
                    Type type = params[index].getClass().getGenericInterfaces()[0];
                    LogUtils.d(TAG, "type : ", (type.getClass().getName()));
                    // Only a Type whose text starts the way Class.toString starts for an interface
                    // is substituted; any other Type form leaves the entry as the first loop set
                    // it.
                    if (type.toString().startsWith("interface")) {
                        try {
                            // The nine characters of the word are removed, so "interface
                            // a.b.Listener" leaves " a.b.Listener", and trim drops the space
                            // before the name goes to Class.forName.
                            String realGenericType = type.toString().substring(9);//eg:interface java.util.List,上面判断已过滤了List,此处取出其它类不会有问题
                            if (saveClassType.size() == 0) {
                                saveClassType.add(Class.forName(realGenericType.trim()));
                            } else {
                                saveClassType.set(index, Class.forName(realGenericType.trim()));
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return saveClassType.toArray(new Class[0]);
    }

    /**
     * Takes a fully qualified name directly rather than an mActionMap key. It returns the
     * parameter types of the first method with that name in getDeclaredMethods order, and that
     * order is not defined, so with overloads the choice depends on the runtime. Returns null when
     * no method matches or the class cannot be loaded.
     */
    public static Class[] getParamTypes(String className, String methodName) {
        try {
            Method[] methods = Class.forName(className).getDeclaredMethods();
            for (Method method : methods) {
                if (methodName.equals(method.getName())) {
                    return method.getParameterTypes();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An unknown key or any other exception gives false, and isInstance also gives false for a
     * null obj.
     */
    public static boolean myInstanceof(Object obj, String key) {
        try {
            Class<?> clazz = Class.forName(mActionMap.get(key));
            return clazz.isInstance(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param obj method owner
     */
    public static <T> Object invokeOperatorMethod(Object obj, String methodName, T... params) {
        Object ret = null;
        try {
            LogUtils.d(TAG, "obj :", obj, ", methodName : ", methodName, ", params : ", params.toString());
            Class[] paramType = extractAndAdjustTypes(null, params);
            Method method = obj.getClass().getDeclaredMethod(methodName, paramType);
            ret = method.invoke(obj, params);
            return ret;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The receiver is a new instance made by provide with no arguments, so the mapped class needs
     * a public no-argument constructor and each call creates a fresh object. If provide returns
     * null, the NullPointerException at getClass is caught and null is returned.
     */
    public static <T> Object invokeOperatorMethod(String className, String methodName,
                                                  T... params) {
        Object ret = null;
        try {
            Object obj = ReflectOperatorClassTool.provide(className);
            LogUtils.d(TAG, "obj :", obj, ", methodName : ", methodName, ", params : ", params.toString());
            Class[] paramType = extractAndAdjustTypes(null, params);
            Method method = obj.getClass().getDeclaredMethod(methodName, paramType);
            ret = method.invoke(obj, params);
            return ret;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * meant obj is Singleton
     */
    public static <T> Object invokeMethodSingleton(String className, String methodName, T... params) {
        Object ret = null;
        try {
            Object obj = ReflectOperatorClassTool.provideInstance(className);
            LogUtils.d(TAG, "obj :", obj, ", methodName : ", methodName, ", params : ", params.toString());
            Class[] paramType = extractAndAdjustTypes(null, params);
            Method method = obj.getClass().getDeclaredMethod(methodName, paramType);
            ret = method.invoke(obj, params);
            return ret;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Invokes a static method declared on the mapped class with a null receiver. The types are
     * built before the class is resolved, so a null argument fails first. Only checked reflection
     * exceptions are caught, so the NullPointerException from an unknown key propagates.
     */
    public static <T> Object invokeMyMethodStatic(String className, String methodName,
                                                  T... params) {
        Class[] paramType;
        try {

            paramType = extractAndAdjustTypes(null, params);
            Class<?> clazz = Class.forName(mActionMap.get(className));
            for (Class p : paramType) {
                LogUtils.d(TAG, "paramType : ", p.toString());
            }
            Method method = clazz.getDeclaredMethod(methodName, paramType);
            return method.invoke(null, params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getIdentifier returns 0 for a name it does not find. For a build package "p" the search runs
     * in "p.app.epg" first and then in "p", and the result is 0 only when both searches miss.
     */
    public static int getStringId(Context context, String string) {
        int id = context.getResources().getIdentifier(string, "string", (Project.getInstance().getBuild().getPackageName() + PLUGIN_PATH));
        if (id == 0) {
            id = context.getResources().getIdentifier(string, "string", Project.getInstance().getBuild().getPackageName());
        }
        return id;
    }

    /**
     * A null from ResourceUtil.getStr becomes "0", so a caller cannot tell a missing string apart
     * from one whose text is "0".
     */
    public static String getString(Context context, String string) {
        String resultString = "0";
        resultString = ResourceUtil.getStr(getStringId(context, string));

        if (resultString == null) {
            return "0";
        }
        return resultString;
    }

    public static int getDrawableId(Context context, String drawableName) {
        int id = context.getResources().getIdentifier(drawableName, "drawable", (Project.getInstance().getBuild().getPackageName() + PLUGIN_PATH));
        if (id == 0) {
            id = context.getResources().getIdentifier(drawableName, "drawable", Project.getInstance().getBuild().getPackageName());
        }
        return id;
    }

    /**
     * Passes the id through unchanged, including 0 when no drawable matched, and returns whatever
     * ResourceUtil gives, null included.
     */
    public static Drawable getDrawable(Context context, String drawableName) {
        Drawable resultDrawable = null;

        resultDrawable = ResourceUtil.getDrawable(getDrawableId(context, drawableName));

        if (resultDrawable == null) {
            return null;
        }
        return resultDrawable;
    }

    /**
     * Looks for getInstance declared on the mapped class itself, not inherited, and requires it to
     * take no parameters. A missing class or method, denied access, or an exception thrown by
     * getInstance gives null.
     */
    public static <T> Object provideInstance(String className) {
        try {
            Class<?> clazz = Class.forName(mActionMap.get(className));
            Method method = clazz.getDeclaredMethod("getInstance");
            return method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

}
