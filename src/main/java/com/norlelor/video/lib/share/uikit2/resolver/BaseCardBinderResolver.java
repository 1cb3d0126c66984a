/*
 * Binder resolver for Card data; it shares its common table with every other binder resolver.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import com.norlelor.video.lib.share.uikit2.card.Card;

public class BaseCardBinderResolver extends BaseBinderResolver<Card> {
}
