/*
 * Stores two phone strings, a pre-login value and a temporary value, in the private preferences
 * file keyboard_login, logging each read and write. Every method reopens the file from the given
 * context into the shared static field before use. Reads return an empty string when a key is
 * absent, and clearTempData resets the temporary value to empty using the application context.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class LoginPreference
{
  private static final String KEY_PHONE_RRE_LOGIN = "key_phone_pre_login";
  private static final String KEY_PHONE_TEMP = "key_phone_temp";
  private static final String LOG_TAG = "EPG/LoginPreference";
  private static final String SHARED_PREF_NAME = "keyboard_login";
  private static SharedPreferences mSharedPref;
  
  public static void clearTempData()
  {
    savePhoneTemp(AppRuntimeEnv.get().getApplicationContext(), "");
  }
  
  public static String getPhonePre(Context context)
  {
    // The file name and key are written as literals equal to the constants above, so renaming one
    // means changing both.
    mSharedPref = context.getSharedPreferences("keyboard_login", Context.MODE_PRIVATE);
    String result = mSharedPref.getString("key_phone_pre_login", "");
    LogUtils.i("EPG/LoginPreference", new Object[] { ">>>> getPhonePre: ", result });
    return result;
  }
  
  public static String getPhoneTemp(Context context)
  {
    mSharedPref = context.getSharedPreferences("keyboard_login", Context.MODE_PRIVATE);
    String result = mSharedPref.getString("key_phone_temp", "");
    LogUtils.i("EPG/LoginPreference", new Object[] { ">>>> getPhoneTemp: ", result });
    return result;
  }
  
  public static void savePhonePre(Context context, String value)
  {
    mSharedPref = context.getSharedPreferences("keyboard_login", Context.MODE_PRIVATE);
    // commit writes synchronously, unlike the apply used for the temporary value, and its boolean
    // result is not checked.
    mSharedPref.edit().putString("key_phone_pre_login", value).commit();
    LogUtils.i("EPG/LoginPreference", new Object[] { ">>>> savePhonePre: ", value });
  }
  
  public static void savePhoneTemp(Context context, String value)
  {
    mSharedPref = context.getSharedPreferences("keyboard_login", Context.MODE_PRIVATE);
    mSharedPref.edit().putString("key_phone_temp", value).apply();
    LogUtils.i("EPG/LoginPreference", new Object[] { ">>>> savePhoneTemp: ", value });
  }
}
