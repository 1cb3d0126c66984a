// Stand-in for the iFlytek Xiri voice SDK's Scene (com.iflytek.xiri.scene): registers a screen's
// voice scene with the voice assistant. Here it only keeps the listener while initialised.
package com.iflytek.xiri.scene;

import android.content.Context;

public class Scene {
    private final Context mContext;
    private ISceneListener mListener;

    public Scene(Context context) {
        mContext = context;
    }

    public void init(ISceneListener listener) {
        mListener = listener;
    }

    public void release() {
        mListener = null;
    }

    /** The listener while the scene is initialised, else null. */
    public ISceneListener getListener() {
        return mListener;
    }
}
