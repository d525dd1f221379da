/*
 * Wraps the detail call's answer; PosterActivity shows only the first entry of data.
 */
package com.jallero.fitnessposter.model;

import java.util.ArrayList;

/** The details of one poster. */
public class PosterInfo {
    private ArrayList<PosterCo> data;

    public ArrayList<PosterCo> getData() {
        return data;
    }
}
