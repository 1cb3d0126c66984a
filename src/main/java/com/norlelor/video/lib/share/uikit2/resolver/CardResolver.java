/*
 * Resolves Card classes by type from a static common table, then from this instance's special
 * table, so ClassResolver can instantiate them.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.card.Card;

public class CardResolver extends ClassResolver<Card> {
    private static final String TAG = "CardResolver";
    /**
     * Separate from ItemResolver's table, so card and item types may reuse the same numbers.
     */
    private static SparseArray<Class<? extends Card>> sCommonArray = new SparseArray(32);

    /**
     * True if either table holds the type.
     */
    public boolean hasType(int type) {
        return get(type) != null;
    }

    public int size() {
        return sCommonArray.size() + this.mSpecialArray.size();
    }

    public void registerCommon(int type, Class<? extends Card> clazz) {
        sCommonArray.put(type, clazz);
    }

    public Class<? extends Card> get(int type) {
        Class<? extends Card> card = sCommonArray.get(type);
        if (card == null) {
            card = (Class) this.mSpecialArray.get(type);
        }
        return card;
    }
}
