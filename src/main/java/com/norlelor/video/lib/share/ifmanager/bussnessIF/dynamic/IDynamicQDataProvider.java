/*
 * Interface whose implementation hands out the current IDynamicResult; Wrapper makes getInterface
 * return itself, and asInterface casts any object of this type and returns null otherwise.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IDynamicQDataProvider extends IInterfaceWrapper {
    IDynamicResult getDynamicQDataModel();

    abstract class Wrapper implements IDynamicQDataProvider {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IDynamicQDataProvider asInterface(Object object) {
            if (object instanceof IDynamicQDataProvider) {
                return (IDynamicQDataProvider) object;
            }
            return null;
        }
    }
}
