/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight;

public class VipBuyCheckEvent {
}
