/*
 * Factory that returns a new cache manager instance on every call.
 */
package com.norlelor.video.lib.share.ifimpl.pokemon;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.pokemon.IPokemonCacheManager;

public class PokemonCacheCreator {
    public static IPokemonCacheManager create(){
        return new PokemonCacheManager();
    }
}
