/*
 * Contract for a reversible string transform, with one method each way.
 */
package com.dorrolia.nexus.util;

public interface StringEncoder {

    public String decode(String str);

    public String encode(String str);
}
