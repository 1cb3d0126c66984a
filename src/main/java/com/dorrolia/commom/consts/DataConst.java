/*
 * Lists the kinds of push service that the other managers pass around.
 */
package com.dorrolia.commom.consts;

public class DataConst {
    public enum PushType {
        ERROR_PUSH_TYPE(0),
        EARTH_PUSH(1),
        MI_PUSH(2),
        HW_PUSH(3),
        TIGASE_PUSH(5),
        FLYME_PUSH(6);

        PushType(int i) {
        }

    }
}
