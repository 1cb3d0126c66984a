/*
 * Parameter object that GlobalManager.init forwards to PushCoreManager.gInit.
 */
package com.dorrolia.commom.data;

public class BasicPushInitParam {
}
