package com.norlelor.video.lib.share.ifimpl.pokemon;

/**
 * Called with false directly on the caller's thread for an empty or "-1" qpid; otherwise called on
 * the manager's callback thread.
 */
public interface IPokemonCanShowListener {

    /**
     * * pokemon应该展示
     * @param result true 能展示
     */
    void pokemonCanShow(boolean result);
}
