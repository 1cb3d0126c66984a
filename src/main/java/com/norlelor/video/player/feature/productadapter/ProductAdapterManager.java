/*
 * Holds one process-wide IProductAdapter behind a lazily created singleton reached through
 * getsInstance. The adapter stays null until setProductAdapter is called, so readers of
 * getProductAdapter must handle null.
 */
package com.norlelor.video.player.feature.productadapter;

public class ProductAdapterManager {

    private static volatile ProductAdapterManager sInstance;

    private ProductAdapterManager() {
    }

    public static ProductAdapterManager getsInstance() {
        if (sInstance == null) {
            synchronized (ProductAdapterManager.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (sInstance == null) {
                    sInstance = new ProductAdapterManager();
                }
            }
        }
        return sInstance;
    }

    private IProductAdapter mProductAdapter;

    public void setProductAdapter(IProductAdapter l5ProductAdapter) {
        this.mProductAdapter = l5ProductAdapter;
    }

    public IProductAdapter getProductAdapter() {
        return mProductAdapter;
    }
}
