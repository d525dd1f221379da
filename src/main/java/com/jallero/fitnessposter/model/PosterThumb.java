/*
 * Wraps the thumbs call's answer; Gson fills data and leaves it null when absent.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** The thumbnails of one category's posters. */
public class PosterThumb {
    private ArrayList<PosterThumbList> data;

    public ArrayList<PosterThumbList> getData() {
        return data;
    }
}
