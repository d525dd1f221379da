/*
 * Lists one category's posters in the see-more dialog through ThumbAdapter; the category id comes
 * from the constructor rather than from each poster.
 */
package com.jallero.fitnessposter.postermaker.adapter;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterThumbList;
import com.jallero.fitnessposter.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * All posters of one category in the "see more" dialog; a tap closes the dialog and opens the
 * poster.
 */
public class SeeMorePosterListAdapter extends ThumbAdapter {
    private int catId;
    private PosterCatActivity activity;

    public SeeMorePosterListAdapter(int catId, ArrayList<PosterThumbList> posters, PosterCatActivity activity) {
        super(activity, posters, R.layout.item_poster_thumb);
        this.catId = catId;
        this.activity = activity;
    }

    @Override
    void onThumbClick(PosterThumbList poster) {
        // The dialog is dismissed first. The poster then opens under the category this adapter was
        // built with, whatever the poster's own cat_id says.
        activity.closeDialog();
        activity.openPosterActivity(Integer.parseInt(poster.getPost_id()), catId);
    }
}
