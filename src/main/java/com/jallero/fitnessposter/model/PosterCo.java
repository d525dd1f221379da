package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** One poster template: its background image, its ratio ("3:4") and its texts. */
public class PosterCo {
    private String post_id;
    private String cat_id;
    private String back_image;
    private String ratio;
    private ArrayList<Text_info> text_info;

    public String getPost_id() {
        return post_id;
    }

    public String getCat_id() {
        return cat_id;
    }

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
