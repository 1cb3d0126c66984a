/*
 * Exposes a provider of the HomeFocusImageAdModel list with an abstract Wrapper base; getInterface
 * hands back the instance itself, so asInterface can turn that Object back into the typed
 * provider.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.homefocusimagead;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeFocusImageAdModel;

import java.util.List;

public interface IHomeFocusImageAdProvider extends IInterfaceWrapper {
    List<HomeFocusImageAdModel> getFocusAdModelList();

    public static abstract class Wrapper implements IHomeFocusImageAdProvider {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IHomeFocusImageAdProvider asInterface(Object iface) {
            // Null or other types give null, so callers must check the result before calling
            // getFocusAdModelList.
            if (iface != null && iface instanceof IHomeFocusImageAdProvider) {
                return (IHomeFocusImageAdProvider) iface;
            } else {
                return null;
            }
        }
    }
}
