/*
 * Bundles what PosterSnapAdapter needs for one row; the caller builds it directly rather than Gson
 * reading it from JSON.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** One row of the catalogue: a category's name, id and posters, with the row's gravity. */
public class Snap1 {
    private int gravity;
    private String text;
    private ArrayList<PosterThumbList> posterList;
    private int catId;

    /**
     * catId is an int here, unlike the string cat_id of the server models, so a row's id must be
     * converted from that string.
     */
    public Snap1(int gravity, String text, ArrayList<PosterThumbList> posterList, int catId) {
        this.gravity = gravity;
        this.text = text;
        this.posterList = posterList;
        this.catId = catId;
    }

    public String getText() {
        return text;
    }

    public ArrayList<PosterThumbList> getPosterList() {
        return posterList;
    }

    public int getCatId() {
        return catId;
    }
}
