/*
 * Converts a numeric string to an int and returns 0 when parsing fails, so callers never see a
 * parse exception.
 */
package com.norlelor.video.lib.share.data.albumprovider.util;

/**
 * 数据转换工具类
 */
public class ParseUtils {
    /**
     * 解析String类型int
     *
     * @param value 传入int类型的String
     * @return 解析后的int类型的值
     */
    public static int str2Int(String value){
        int dest=0;
        try {
            // A null, empty or non-numeric value such as "12a" yields 0, just as "0" does.
            dest= Integer.parseInt(value);
        }catch (NumberFormatException ex){
            dest=0;
        }
        return dest;
    }
}
