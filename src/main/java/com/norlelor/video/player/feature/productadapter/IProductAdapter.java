/*
 * Contract for reading and setting a memory level per product line.
 */
package com.norlelor.video.player.feature.productadapter;

/**
 * 产品适配器
 */
public interface IProductAdapter {

    /**
     * 不同产品线内存适配
     */
    public int getMemoryLevel();

    void setMemoryLevel(int level);
}
