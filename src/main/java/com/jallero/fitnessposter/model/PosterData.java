/*
 * Gson fills both fields from JSON keys of the same names; either stays null when its key is
 * absent.
 */
package com.jallero.fitnessposter.model;

/** One poster category. */
public class PosterData {
    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
