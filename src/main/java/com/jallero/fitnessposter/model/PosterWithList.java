/*
 * Wraps the list call's answer; each entry of data is one category with its posters.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** The catalogue: its categories, each with its posters. */
public class PosterWithList {
    private ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
