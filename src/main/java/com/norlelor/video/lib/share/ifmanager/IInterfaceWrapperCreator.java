/*
 * Turns a class name into an IInterfaceWrapper by reflection, either using the new instance itself
 * or the value returned by a named method called on it. Both overloads log the request at debug
 * level. On a ReflectException they print the stack trace, log a warning and return null, so
 * callers must handle a null wrapper. The public method-name constants are not read by these two
 * methods.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.ReflectException;

public class IInterfaceWrapperCreator
{
    private static final String TAG = "IInterfaceWrapperCreator";

    public static final String METHOD_NAME_CREATE = "create";

    public static final String METHOD_NAME_INSTANCE = "instance";

    public static final String METHOD_NAME_GET_INSTANCE = "getInstance";

    public static final String METHOD_NAME_CONFIG = "config";

    /**
     * 方法说明： 通过反射实例化指定类作为包装器，失败时返回null
     */
    public static IInterfaceWrapper createWrapper(String interfaceClass)
    {
        LogUtils.d(TAG, "create interface class is " + interfaceClass);
        IInterfaceWrapper wrapper = null;
        try {
            // Reflect creates the instance with create() called with no arguments, and that new
            // instance is itself the wrapper; any failure leaves wrapper at null.
            wrapper = Reflect.on(interfaceClass).create().get();
        }
        catch (ReflectException e) {
            e.printStackTrace();
            LogUtils.w(TAG, "create interface fail." + " class is "
                                                 + interfaceClass);
        }
        return wrapper;
    }

    // 实例化指定类后调用methodName方法，以其返回值作为包装器
    public static IInterfaceWrapper createWrapper(String interfaceClass,
                                                  String methodName)
    {
        LogUtils.d(TAG, "create interface class is " + interfaceClass
                                             + "， method is " + methodName);
        Object instance = null;
        IInterfaceWrapper wrapper = null;
        try {
            instance = Reflect.on(interfaceClass).create().get();
            // The instance only serves as the receiver: methodName is called on it with no
            // arguments and its return value becomes the wrapper, e.g. InterfaceFactory passes
            // "create".
            wrapper = Reflect.on(instance).call(methodName).get();
        }
        catch (ReflectException e) {
            e.printStackTrace();
            LogUtils.w(TAG, "create interface fail." + " class is "
                                                 + interfaceClass);
        }
        return wrapper;
    }

}
