/*
 * Supplies the fixed set of filter choices through one lazily created shared instance. getInst
 * uses double-checked locking: the outer null check skips locking once the instance exists, and
 * the check inside the synchronized block stops two threads that both saw null from each creating
 * one. getLocalFilters builds the list fresh from constants on each call, with no other state
 * involved.
 */
package com.evsano.photoeffecteditor.courveFilters;

import com.evsano.photoeffecteditor.GPUImageFilterTools.FilterType;
import com.evsano.photoeffecteditor.R;

import java.util.ArrayList;
import java.util.List;

public class EffectService {
    private static EffectService mInstance;
    /**
     * Private, so getInst is the only way to get an instance.
     */
    private EffectService() {

    }

    public static EffectService getInst() {
        if (null == mInstance) {
            synchronized (EffectService.class) {
                if (null == mInstance) {
                    mInstance = new EffectService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns a new list of 18 entries on each call, so a caller can change its copy without
     * affecting others. Every entry has degree 0. The first is NORMAL with ic_start. After it,
     * each ACV type with title n uses drawable img(n-1), so title "10" pairs with img9.
     */
    public List<FilterEffect> getLocalFilters() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(
                new FilterEffect("1", FilterType.NORMAL, 0, R.drawable.ic_start));
        filters.add(
                new FilterEffect("2", FilterType.ACV_afterglow, 0, R.drawable.img1));
        filters.add(
                new FilterEffect("3",  FilterType.ACV_alice_in_wonderland, 0, R.drawable.img2));
        filters.add(
                new FilterEffect("4", FilterType.ACV_ambers, 0, R.drawable.img3));
        filters.add(
                new FilterEffect("5", FilterType.ACV_august_march, 0, R.drawable.img4));
        filters.add(
                new FilterEffect("6", FilterType.ACV_aurora, 0, R.drawable.img5));
        filters.add(
                new FilterEffect("7",  FilterType.ACV_blood_orange, 0, R.drawable.img6));
        filters.add(
                new FilterEffect("8", FilterType.ACV_blue_poppies, 0, R.drawable.img7));
        filters.add(
                new FilterEffect("9", FilterType.ACV_blue_yellow_field, 0, R.drawable.img8));
        filters.add(
                new FilterEffect("10", FilterType.ACV_carousel, 0, R.drawable.img9));
        filters.add(
                new FilterEffect("11", FilterType.ACV_cold_desert, 0, R.drawable.img10));
        filters.add(
                new FilterEffect("12", FilterType.ACV_cold_heart, 0, R.drawable.img11));
        filters.add(
                new FilterEffect("13", FilterType.ACV_daisyspell, 0, R.drawable.img12));
        filters.add(
                new FilterEffect("14", FilterType.ACV_digital_film, 0, R.drawable.img13));
        filters.add(
                new FilterEffect("15", FilterType.ACV_documentary, 0, R.drawable.img14));
        filters.add(
                new FilterEffect("16", FilterType.ACV_electric, 0, R.drawable.img15));
        filters.add(
                new FilterEffect("17", FilterType.ACV_ghosts_in_your_head, 0, R.drawable.img16));
        filters.add(
                new FilterEffect("18", FilterType.ACV_goldvase, 0, R.drawable.img17));
        return filters;
    }
}
