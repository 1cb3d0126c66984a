package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;

/**
 * The standard poster item (type 201 and the item types built like it); its view draws the
 * model's show list (image, title, corners).
 */
public class StandardItem extends Item implements StandardItemContract.Presenter {
}
