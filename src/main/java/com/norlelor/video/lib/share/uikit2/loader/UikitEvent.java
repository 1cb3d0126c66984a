package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/**
 * The message that travels between a page's engine and its data loader over the event bus. The
 * engine id tells which engine an event belongs to; eventType tells what it asks for or carries.
 */
public class UikitEvent {
    public int eventType;
    public int uikitEngineId;
    public String sourceId;
    public int pageNo;
    public PageInfoModel pageInfoModel;
    public CardInfoModel cardInfoModel;
    public int cardId;
    public String source;
    public String background;
    public boolean isDisappearScrollingBackgroud;
    public boolean updateFocusPosition;
    public boolean isAnimationRequired;
    public int layoutChange;
    public Object obj;
    public String from;
    public String azt;
    public String azt_index;

    public UikitEvent() {
    }

    /**
     * Copies the addressing and payload of another event, so an answer goes back to the engine
     * and page that asked.
     */
    public UikitEvent(UikitEvent event) {
        if (event != null) {
            eventType = event.eventType;
            uikitEngineId = event.uikitEngineId;
            sourceId = event.sourceId;
            pageNo = event.pageNo;
            pageInfoModel = event.pageInfoModel;
            cardInfoModel = event.cardInfoModel;
            cardId = event.cardId;
            source = event.source;
            background = event.background;
            isDisappearScrollingBackgroud = event.isDisappearScrollingBackgroud;
            updateFocusPosition = event.updateFocusPosition;
            isAnimationRequired = event.isAnimationRequired;
            layoutChange = event.layoutChange;
            obj = event.obj;
            from = event.from;
            azt = event.azt;
            azt_index = event.azt_index;
        }
    }

    @Override
    public String toString() {
        return "UikitEvent{eventType=" + eventType + ", uikitEngineId=" + uikitEngineId + ", sourceId=" + sourceId
                + ", pageNo=" + pageNo + ", cardId=" + cardId + ", source=" + source + ", from=" + from
                + ", layoutChange=" + layoutChange + "}";
    }
}
