/*
 * Gson fills the fields by their JSON key names, so renaming a field stops it from being read.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** One category of the catalogue with its posters' thumbnails. */
public class PosterDataList {
    private String cat_id;
    private String cat_name;
    private ArrayList<PosterThumbList> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumbList> getPoster_list() {
        return poster_list;
    }
}
