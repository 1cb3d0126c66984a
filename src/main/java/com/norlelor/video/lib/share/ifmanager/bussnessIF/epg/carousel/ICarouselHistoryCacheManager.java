/*
 * Interface for the carousel watch history: loadLocalToMemory loads the entries, and
 * getCarouselHistoryList returns them as CarouselHistoryInfo. Wrapper returns itself from
 * getInterface, and asInterface casts or yields null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import java.util.List;

public interface ICarouselHistoryCacheManager extends IInterfaceWrapper {
    void loadLocalToMemory();

    List<CarouselHistoryInfo> getCarouselHistoryList();

    abstract class Wrapper implements ICarouselHistoryCacheManager {
        @Override
        public Object getInterface() {
            return this;
        }

        public static ICarouselHistoryCacheManager asInterface(Object object) {
            if (object instanceof ICarouselHistoryCacheManager) {
                return (ICarouselHistoryCacheManager) object;
            }
            return null;
        }
    }
}
