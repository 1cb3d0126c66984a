/*
 * Interface for starting the sign-in activity with a source string and an int type, optionally
 * flagging the mine-gift case, and for opening the mine tab. Wrapper returns itself from
 * getInterface, and asInterface casts or returns null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.ucenter;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Opens the sign-in page and the "mine" tab. */
public interface ILoginProvider extends IInterfaceWrapper {
    void startLoginActivity(Context context, String from, int type);

    /**
     * Overload that adds the isLoginMineGift flag; the shorter overload leaves the flag's value to
     * the implementation.
     */
    void startLoginActivity(Context context, String from, int type, boolean isLoginMineGift);

    void startMineTab(Context context);

    abstract class Wrapper implements ILoginProvider {
        @Override
        public Object getInterface() {
            return this;
        }

        public static ILoginProvider asInterface(Object object) {
            if (object instanceof ILoginProvider) {
                return (ILoginProvider) object;
            }
            return null;
        }
    }
}
