/*
 * Declares an empty contract class with no members or nested types.
 */
package com.norlelor.video.lib.share.uikit2.contract;

public class StandardItemParentContract {
}
