/*
 * PosterActivity fetches this first and passes its key to getPosterDetails.
 */
package com.jallero.fitnessposter.model;

/** The key the poster server issues for its other calls. */
public class PosterKey {
    private String key;

    public String getKey() {
        return key;
    }
}
