/*
 * Marker type with no members that bounds the result type of provider callbacks.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.api;

public abstract interface ITVApiResult {}
