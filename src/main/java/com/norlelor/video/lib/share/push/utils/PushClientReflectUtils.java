/*
 * Turns push-update proto objects into PageUpdate values through reflection, and forwards callback
 * registration to a push client object by calling its method by name. registerPushCallback does
 * nothing unless PushClientSaver.sDexLoadSuccess is set. accessField resolves the proto classes by
 * name and copies the page id and update time, then each card's id and update time, into one
 * PageUpdate. Reflection failures are printed or logged instead of thrown, so callers get back
 * whatever was filled in before the failure.
 */
package com.norlelor.video.lib.share.push.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.push.PushClientSaver;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.ReflectException;

import java.lang.reflect.Field;
import java.util.List;

public class PushClientReflectUtils {
    private static final String TAG = "PushClientReflectUtils";

    public static void registerPushCallback(Object pushClientObject, Object pushOnCallback) {
        // When the flag is false the registration is skipped with no log or error.
        if (PushClientSaver.sDexLoadSuccess) {
            try {
                // A ReflectException, such as a missing method, is printed and swallowed, so the
                // caller cannot tell whether registration happened.
                Reflect.on(pushClientObject).call("registerPushCallback", pushOnCallback);
            } catch (ReflectException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the page id, update time and cards of a Wire$PageUpdate proto object by reflection.
     */
    public static PageUpdate accessField(Object object) {
        // Created before the try so the method never returns null; after a failure it holds only
        // the fields set before the exception.
        PageUpdate pageUpdate = new PageUpdate();
        try {
            Class<?> cardUpdateClass = Class.forName("com.norlelor.tv.push.proto.Wire$PageUpdate");
            Field cardsField = cardUpdateClass.getDeclaredField("cards_");
            // setAccessible lets the value be read even when the declared field is not public.
            cardsField.setAccessible(true);
            Object cards = cardsField.get(object);
            LogUtils.d(TAG,"access cards: ", cards);

            Field pageIdField = cardUpdateClass.getDeclaredField("pageID_");
            pageIdField.setAccessible(true);
            Object pageId = pageIdField.get(object);
            LogUtils.d(TAG,"access pageId: ", pageId);

            Field lastUpdatedAtField = cardUpdateClass.getDeclaredField("lastUpdatedAt_");
            lastUpdatedAtField.setAccessible(true);
            Object lastUpdatedAt = lastUpdatedAtField.get(object);
            LogUtils.d(TAG,"access lastUpdatedAt: ", lastUpdatedAt);

            // If a field holds another type, the cast throws ClassCastException, which the generic
            // handler below logs.
            pageUpdate.setPageId((Integer) pageId);
            pageUpdate.setLastUpdatedAt((Long) lastUpdatedAt);

            if(cards != null){
                LogUtils.d(TAG,"cards not null");
                List<Object> cardList = (List<Object>)cards;
                // The card field handles are looked up once and reused for every list item rather
                // than per card.
                Class<?> cardClass = Class.forName("com.norlelor.tv.push.proto.Wire$PageUpdate$Card");
                Field cardIdField = cardClass.getDeclaredField("id_");
                cardIdField.setAccessible(true);

                Field updateAtField = cardClass.getDeclaredField("lastUpdatedAt_");
                updateAtField.setAccessible(true);

                for (Object item : cardList){
                    Object cardId = cardIdField.get(item);
                    Object updateAt = updateAtField.get(item);
                    PageUpdate.CardUpdate cardUpdate = new PageUpdate.CardUpdate();
                    cardUpdate.setCardId((Integer) cardId);
                    cardUpdate.setLastUpdatedAt((Long) updateAt);
                    pageUpdate.addCardUpdate(cardUpdate);
                }
            }
            LogUtils.d(TAG,"reflectObject finished: ", pageUpdate);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.eWithException(TAG,"reflectObject unknown exception", e);
        }
        return pageUpdate;
    }

    public static Class<?> getTargetClass(String clazzName) {
        // Resolves the class named by the string and returns its Class object.
        Reflect reflect = Reflect.on(clazzName);
        return reflect.type();
    }
}
