/*
 * Reports a fixed memory level of 2, and setMemoryLevel ignores its argument, so the reported
 * level never changes.
 */
package com.norlelor.video.player.feature.airecognize.manufacturer;

import com.norlelor.video.player.feature.productadapter.IProductAdapter;

public class AIRecognizeProductAdapterImpl implements IProductAdapter {

	@Override
	public int getMemoryLevel() {
		return 2;
	}

	@Override
	public void setMemoryLevel(int memoryLevel) {}

}
