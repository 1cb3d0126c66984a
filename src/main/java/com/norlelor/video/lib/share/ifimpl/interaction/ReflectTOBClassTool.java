/*
 * Creates objects, reads static fields and calls methods on two classes named by short keys, which
 * mActionMap resolves to fully qualified names for Class.forName. Instance and static calls build
 * an exact parameter-type array from the runtime arguments with extractAndAdjustTypes before
 * looking up the constructor or method. Checked reflection failures are printed and become a null
 * result. The string and drawable helpers search the build's package name plus PLUGIN_PATH first
 * and then the package name alone.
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

public abstract class ReflectTOBClassTool {
    /**
     * The strings are resolved only through Class.forName at call time, so these classes are not
     * referenced at compile time.
     */
    public interface ActionSet4TW{
        String SettingConfigTOB = "com.norlelor.video.lib.share.SettingConfigTOB";
        String PlayRecordWatchTrack = "com.norlelor.video.lib.share.watchtrack.PlayRecordWatchTrack";
    }

    public static final String TAG = "ReflectTOBClassTool";
    /**
     * Suffix appended to the build's package name to form the first package searched for
     * resources.
     */
    private static final String PLUGIN_PATH = ".app.epg";

    //key is simple name,value is full class name
    public static ArrayMap<String, String> mActionMap = new ArrayMap<String, String>();

    static {
        mActionMap.put("SettingConfigTOB", ActionSet4TW.SettingConfigTOB);
        mActionMap.put("PlayRecordWatchTrack", ActionSet4TW.PlayRecordWatchTrack);
    }


    /**
     * Null params calls newInstance, while an empty varargs array looks up a public no-argument
     * constructor. Otherwise a public constructor must declare exactly the mapped types, so a Long
     * argument needs a long parameter. Any failure returns null.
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
            // The cast spreads the array into separate constructor arguments.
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
     * params is not used. Only a static field declared on the mapped class itself can be read, and
     * a private one fails with IllegalAccessException because setAccessible is never called.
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
     * Every call in this class passes null for genericParamIndex. The result lines up with params
     * only when no argument hits the ClassNotFoundException or IllegalAccessException handlers,
     * which add nothing.
     */
    public static <T> Class[] extractAndAdjustTypes(int[] genericParamIndex, T... params) {
        List<Class> saveClassType;
        saveClassType = new ArrayList<>();
        for (T obj : params) {
            // A null argument throws here, outside the try, and the exception reaches the caller.
            Class cls = obj.getClass();
            LogUtils.d(TAG, "class type : ", cls.toString(), "isMemberClass : ", cls.isMemberClass());
            try {
                // Anonymous arguments take their first interface's type, or their superclass
                // when they implement none. Any Context becomes
                // Context.class. Wrapper types map through their static TYPE field, so a Boolean
                // becomes boolean.class.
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
                // Any List argument is matched as List. On an empty list the type is appended
                // rather than set at index.
                if (List.class.isAssignableFrom(params[index].getClass())) {//为了区分ArrayList和List，以免用List替换ArrayList
                    if (saveClassType.size() == 0) {
                        saveClassType.add(List.class);
                    } else {
                        saveClassType.set(index, List.class);
                    }
                } else {
                    // Each listed argument's class must directly implement at least one interface,
                    // or indexing [0] throws uncaught.
                    Type type = params[index].getClass().getGenericInterfaces()[0];
                    LogUtils.d(TAG, "type : ", (type.getClass().getName()));
                    // Only an interface type whose text begins with "interface" replaces the
                    // entry; other Type forms keep the first loop's type.
                    if (type.toString().startsWith("interface")) {
                        try {
                            // Dropping nine characters and trimming turns "interface a.b.Callback"
                            // into "a.b.Callback".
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
     * Only methods declared on obj's own runtime class are found, and the argument types must
     * match exactly. A null obj, a missing method or an exception thrown by the target all return
     * null after a printed stack trace.
     */
    public static <T> Object invokeTWMethod(Object obj, String methodName, T... params) {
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
     * Static call with a null receiver. A null argument or an unknown key throws
     * NullPointerException, which none of these handlers catch.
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
     * Returns 0 when the name exists in neither the PLUGIN_PATH package nor the plain build
     * package.
     */
    public static int getStringId(Context context, String string) {
        int id = context.getResources().getIdentifier(string, "string", (Project.getInstance().getBuild().getPackageName() + PLUGIN_PATH));
        if (id == 0) {
            id = context.getResources().getIdentifier(string, "string", Project.getInstance().getBuild().getPackageName());
        }
        return id;
    }

    /**
     * Both a missing string and a null from ResourceUtil give "0".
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
     * Returns ResourceUtil's result for the id as is, including null and including the lookup for
     * id 0.
     */
    public static Drawable getDrawable(Context context, String drawableName) {
        Drawable resultDrawable = null;
        resultDrawable = ResourceUtil.getDrawable(getDrawableId(context, drawableName));
        if (resultDrawable == null) {
            return null;
        }
        return resultDrawable;
    }
}
