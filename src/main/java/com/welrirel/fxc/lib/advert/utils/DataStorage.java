/*
 * Stores ad settings as strings and longs in one private SharedPreferences file named by DATA, and
 * keeps a comma-joined list of MAC addresses under AD_MAC. Every read and write goes through
 * readPreferences. Every write uses commit, so the value is on disk when the write method returns.
 * The MAC helpers append to and compare against that single joined string. The on and off time
 * helpers are thin wrappers over the string read and write.
 */
package com.welrirel.fxc.lib.advert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataStorage {
    protected static final String DATA = "AdData";
    public static final String AD_TURN_ONOFF = "adturnonoff";
    public static final String AD_MAC = "admac";
    public static final String  AD_TURNOFF = "adturnoff";
    public static final String  AD_TURNON = "adturnon";
    public static final String  AD_Long_Close_TIME = "adLongclosingtime";
    /**
     * The keys ending in String include a trailing space, which is part of the key. Reading or
     * writing without that space uses a different entry.
     */
    public static final String  AD_Long_Close_TIME_String = "adLongCloseingtimeString ";
    public static final String  AD_Long_Opening_TIME = "adLongOpeningtime";
    public static final String  AD_Long_Opening_TIME_String = "adLongOpeningtimeString ";
    public static final String  AD_Long_Close_TIMEJeff = "adLongclosingtimeAux";
    public static final String  AD_Long_Close_TIME_StringJeff = "adLongCloseingtimeStringAux ";
    public static final String  AD_Long_Opening_TIME_Jeff = "adLongOpeningtimeAux";
    public static final String  AD_Long_Opening_TIME_String_Jeff = "adLongOpeningtimeStringAux ";

    public static final String  AD_FILE_PATH =  "/data/advt/";    //广告文件的下载路径

    protected static SharedPreferences readPreferences(Context context){
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE );
    }

    public static String readData(Context context,String key){
        SharedPreferences preferences = readPreferences(context);
        // A missing key comes back as an empty string, so callers can test the result with isEmpty
        // instead of a null check.
        return preferences.getString(key, "");
    }
    public static long readData1(Context context,String key){
        SharedPreferences preferences = readPreferences(context);
        // A missing key reads as 0. If the key holds a string instead of a long, getLong throws
        // ClassCastException.
        return preferences.getLong(key, 0);
    }


    public static void writeData(Context context,String key,String value){
        SharedPreferences preferences = readPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which this method does not
        // check.
        editor.commit();
    }

    protected static void writeData(Context context,String key,long value){
        SharedPreferences preferences = readPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected static void removeData(Context context,String key){
        SharedPreferences preferences = readPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static List<String> readMac(Context context){
        String adMac = readData(context, AD_MAC);
        // An empty store gives a one-element list holding "" rather than an empty list.
        // Arrays.asList is fixed-size, so calling add or remove on the result throws.
        return Arrays.asList(adMac.split(","));
    }

    public static void writeMac(Context context,String mac){
        String existMac = readData(context, AD_MAC);
        // Null or blank input is skipped. The duplicate test is a substring check on the joined
        // string, so with "AA:BB:CC" stored, "AA:BB" is not added.
        if(mac != null && !TextUtils.isEmpty(mac.trim())){
            if(TextUtils.isEmpty(existMac)){
                existMac = mac;
                writeData(context, AD_MAC, existMac);
            }
            else{
                if(!existMac.contains(mac)){
                    existMac = existMac + "," + mac;
                    writeData(context, AD_MAC, existMac);
                }
            }
        }
    }

    public static void writeMac(Context context,List<String> mac){
        String existMac = readData(context, AD_MAC);
        if(mac!= null){
            for(String srcS: mac){
                // Each entry is checked against the string built so far, so a value that appears
                // twice in the list is appended only once.
                if(!existMac.contains(srcS))
                    existMac = existMac + "," + srcS ;
            }
            // When the store starts empty, the first append produces a leading comma, so it is
            // stripped here. For example, store "" with list [A, B] builds ",A,B", which is
            // written as "A,B".
            if(existMac.startsWith(","))
                existMac = existMac.substring(1,existMac.length());
            writeData(context, AD_MAC, existMac);
        }
    }

    /**
     * Returns the entries of srcMac that are not stored yet. Unlike writeMac, this compares whole
     * list elements, so "AA:BB" counts as new even when "AA:BB:CC" is stored.
     */
    public static List<String> checkMac(Context context,List<String> srcMac){
        List<String> retMac = new ArrayList<String>();
        List<String> existMac = readMac(context);
        for(String srcS: srcMac){
            if(!existMac.contains(srcS))
                retMac.add(srcS);
        }
        return retMac;
    }

    /**
     * On and off times are stored as free-form strings, and no format is checked here.
     */
    public static void writeOnTime(Context context, String item){
        writeData(context,AD_TURNON, item);
    }

    public static void writeOffTime(Context context, String item){
        writeData(context,AD_TURNOFF,item);
    }

    public static String readOnTime(Context context){
        return readData(context,AD_TURNON);
    }

    public static String readOffTime(Context context){
        return readData(context,AD_TURNOFF);
    }
}
