/*
 * Declares the filter kinds as an enum of eighteen constants with NORMAL first, matching the count
 * and first entry EffectServiceTest expects of the local filters.
 */
package com.evsano.photoeffecteditor;

public class GPUImageFilterTools {
    public enum FilterType {
        NORMAL, ACV_afterglow, ACV_alice_in_wonderland, ACV_ambers, ACV_august_march, ACV_aurora,
        ACV_blood_orange, ACV_blue_poppies, ACV_blue_yellow_field, ACV_carousel, ACV_cold_desert,
        ACV_cold_heart, ACV_daisyspell, ACV_digital_film, ACV_documentary, ACV_electric,
        ACV_ghosts_in_your_head, ACV_goldvase
    }
}
