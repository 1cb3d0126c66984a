package com.norlelor.video.lib.share.ifimpl.pokemon;

import java.io.Serializable;

/**
 * Limits on how often the booking QR code shows (from the "pokemonWatchTag" dynamic setting): per
 * item per day, per item in all, per day in all, and in all.
 */
public class PokemonTagConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public long bookQR_appear_item_1day_times;
    public long bookQR_appear_item_all_times;
    public long bookQR_appear_day_all_times;
    public long bookQR_appear_times;
}
