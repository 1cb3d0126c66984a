/*
 * Binder resolver for Item data, using the common and special tables inherited from
 * BaseBinderResolver.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import com.norlelor.video.lib.share.uikit2.item.Item;

public class BaseItemBinderResolver extends BaseBinderResolver<Item> {
}
