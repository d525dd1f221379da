/*
 * Gson fills the fields by JSON name. ThumbAdapter loads post_thumb as an image, and two of the
 * adapters parse post_id as an integer to open the poster.
 */
package com.jallero.fitnessposter.model;

/** One poster's thumbnail. */
public class PosterThumbList {
    private String post_id;
    private String cat_id;
    private String post_thumb;

    public String getPost_id() {
        return post_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
