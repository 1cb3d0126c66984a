/*
 * Defines a cache check, a read and a cache write for a list of daily label models. It also gives
 * a Wrapper base whose asInterface narrows objects to this type inside a trace section.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.news;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.utils.TraceEx;

import java.util.List;

public interface IDailyNewsProvider extends IInterfaceWrapper {

    public abstract static class Wrapper implements IDailyNewsProvider {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IDailyNewsProvider asInterface(Object obj) {
            TraceEx.beginSection("IDailyNewsProvider.asInterface");
            if (obj != null && (obj instanceof IDailyNewsProvider)) {                
                // Each return path closes the section opened above, so begin and end stay paired
                // on both branches.
                TraceEx.endSection();
                return (IDailyNewsProvider) obj;
            }
            TraceEx.endSection();
            return null;
        }

    }
    
    /**
     * Callers can check this before choosing between the list getter and a write.
     */
    boolean isCached();
    List<DailyLabelModel> getDailyNewModelList();
    void writeDailyNewModelListToCache(List<DailyLabelModel> modelList);
}
