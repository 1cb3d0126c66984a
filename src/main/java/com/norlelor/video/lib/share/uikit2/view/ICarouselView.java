/*
 * Empty interface; it declares no methods or constants.
 */
package com.norlelor.video.lib.share.uikit2.view;

public interface ICarouselView {
}
