/*
 * Immutable pairing of a title, a filter type, an integer degree and a resource id, all set only
 * by the constructor.
 */
package com.evsano.photoeffecteditor.courveFilters;

import com.evsano.photoeffecteditor.GPUImageFilterTools;

public class FilterEffect {
    private GPUImageFilterTools.FilterType type;
    private String title;
    private int degree;
    private int FilterfileRaw;
    /**
     * EffectService passes a drawable resource as the last argument, and getFilterfileRaw returns
     * it.
     */
    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree,int FilterFileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterFileRaw;

    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }
}
