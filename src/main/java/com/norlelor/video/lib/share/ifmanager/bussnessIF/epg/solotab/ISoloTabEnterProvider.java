/*
 * Declares three ways to open a solo tab from a Context, plus an abstract Wrapper that returns
 * itself as the interface object. Two overloads take a tab name, id, source and extra, one of them
 * with a flag for arriving from a detail transition. The third takes a TabModel with a default
 * image URL and a playing URL.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.solotab;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.TraceEx;

public interface ISoloTabEnterProvider extends IInterfaceWrapper
{
    void start(Context context, String tabName, String tabId, String tabSource, String tabExtra);

    void start(Context context, TabModel tabModel, String defaultImgUrl, String playingUrl);

    void start(Context context, String tabName, String tabId, String tabSource, String tabExtra ,boolean isFromDetailTrans);


    public static abstract class Wrapper implements ISoloTabEnterProvider
    {
        public Object getInterface()
        {
            return this;
        }


        public static ISoloTabEnterProvider asInterface(Object object)
        {
            // Each branch ends the trace section before returning, so the begin and end calls stay
            // paired; null or unrelated objects yield null.
            TraceEx.beginSection("ISoloTabEnterProvider.asInterface");
            if(object != null && object instanceof ISoloTabEnterProvider){
                TraceEx.endSection();
                return (ISoloTabEnterProvider) object;
            }
            else{
                TraceEx.endSection();
                return null;
            }
        }
    }
}
