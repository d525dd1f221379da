/*
 * Holds one entry of the poster detail answer. Gson fills the fields by their JSON names, and
 * PosterActivity lays out the background and texts from them.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** One poster template's details: its background image, its ratio ("3:4") and its texts. */
public class PosterCo {
    private String back_image;
    private String ratio;
    private ArrayList<Text_info> text_info;

    public String getBack_image() {
        return back_image;
    }

    public String getRatio() {
        return ratio;
    }

    public ArrayList<Text_info> getText_info() {
        return text_info;
    }
}
