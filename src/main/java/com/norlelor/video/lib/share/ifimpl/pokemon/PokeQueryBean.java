/*
 * Mutable holder that carries one show-limit query, and later its answer, between threads.
 */
package com.norlelor.video.lib.share.ifimpl.pokemon;

public class PokeQueryBean {

    public String qpid;

    public int type;

    public IPokemonCanShowListener listener;

    public boolean result;

    @Override
    public String toString() {
        return qpid + "/" + type + "/" + result + "/" + listener;
    }
}
