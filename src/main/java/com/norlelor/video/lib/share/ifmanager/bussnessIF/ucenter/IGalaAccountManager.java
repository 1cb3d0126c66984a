/*
 * Combines the cloud and local account interfaces with the wrapper and customer-delegate contracts
 * into one account manager type. Wrapper returns itself from getInterface and stores a single
 * delegate set through setDelegate. asInterface casts an object only when it already implements
 * IGalaAccountManager.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.ICustomerInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountCloud;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountLocal;
import com.norlelor.video.lib.share.utils.TraceEx;

/**
 * Gala account manager interface.
 */
public interface IGalaAccountManager extends IGalaAccountCloud, IGalaAccountLocal, IInterfaceWrapper,
        ICustomerInterface<IGalaAccountManager> {

    public static abstract class Wrapper implements IGalaAccountManager {
        /**
         * Holds only the last delegate passed to setDelegate and stays null until then.
         */
        private IGalaAccountManager mDelegate;

        @Override
        public Object getInterface() {
            return this;
        }

        public static IGalaAccountManager asInterface(Object iObject) {
            // The trace section is ended on both return paths, so each begin is paired with one
            // end.
            TraceEx.beginSection("IGalaAccountManager.asInterface");
            if (iObject != null && iObject instanceof IGalaAccountManager) {
                TraceEx.endSection();
                return (IGalaAccountManager) iObject;
            }
            TraceEx.endSection();
            return null;
        }

        @Override
        public void setDelegate(IGalaAccountManager delegate) {
            this.mDelegate = delegate;
        }

        @Override
        public IGalaAccountManager getDelegate() {
            return this.mDelegate;
        }
    }
}
