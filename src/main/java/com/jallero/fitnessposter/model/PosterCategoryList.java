/*
 * Gson fills data from the category call's JSON; data stays null when the key is absent.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** The poster server's categories. */
public class PosterCategoryList {
    private ArrayList<PosterData> data;

    public ArrayList<PosterData> getData() {
        return data;
    }
}
