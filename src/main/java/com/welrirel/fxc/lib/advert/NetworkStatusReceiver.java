/*
 * On Android versions before 7.0 (API 24), each received broadcast clears the IP cached in
 * ParamsUtil and has ApiClient fetch the device IP again.
 */
package com.welrirel.fxc.lib.advert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.welrirel.fxc.lib.advert.utils.ParamsUtil;

public class NetworkStatusReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Log.i(NetworkStatusReceiver.class.getSimpleName(), "onReceive: ");
                ParamsUtil.getInstance(context).resetIP();
                ApiClient.getInstance(context).getDeviceIp(0);
            
        }
    }
}
