/*
 * Reports weather results: the data string on success, else an error message.
 */
package com.welrirel.launcher3.one.parse.callback;

public interface WeatherDataCallback {
    /**
     * 天气数据回调
     * @param weatherData 天气数据字符串。
     */
    void onSuccess(String weatherData);

    void onError(String message);
}
