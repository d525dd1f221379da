/*
 * Fills the category screen's grid with thumbnails through ThumbAdapter, using the
 * item_poster_thumb layout.
 */
package com.jallero.fitnessposter.postermaker.adapter;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterThumbList;
import com.jallero.fitnessposter.postermaker.main.PosterCateListActivity;

import java.util.ArrayList;

/**
 * The grid of one category's posters; a tap opens the poster in the editor.
 */
public class PosterCatListAdapter extends ThumbAdapter {
    private PosterCateListActivity activity;

    public PosterCatListAdapter(PosterCateListActivity activity, ArrayList<PosterThumbList> posters) {
        super(activity, posters, R.layout.item_poster_thumb);
        this.activity = activity;
    }

    /**
     * Passes the poster and category ids to the activity as the strings the server sent, without
     * parsing them, unlike the other two thumbnail adapters.
     */
    @Override
    void onThumbClick(PosterThumbList poster) {
        activity.openPosterActivity(poster.getPost_id(), poster.getCat_id());
    }
}
