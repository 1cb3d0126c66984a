/*
 * Uses ActionPolicy's behavior unchanged, adding no fields or overrides.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

public class HScrollActionPolicy extends ActionPolicy {}
