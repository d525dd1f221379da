/*
 * Builds the catalogue screen as a vertical list of category rows, each holding its own horizontal
 * ThumbAdapter. The activity supplies the rows through addSnap and receives every tap. Rows keep
 * the order they were added in, and a row's position is what the see-more tap reports back.
 */
package com.jallero.fitnessposter.postermaker.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterThumbList;
import com.jallero.fitnessposter.model.Snap1;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.main.PosterCatActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;

import java.util.ArrayList;

/**
 * One row per category: its name (opens the category), "See more" (opens the dialog grid) and a
 * horizontal list of its posters. A poster tap goes through the rewarded video until one was
 * watched ("video_ad_poster"), then straight to the poster.
 */
public class PosterSnapAdapter extends RecyclerView.Adapter<PosterSnapAdapter.ViewHolder> {
    private PosterCatActivity activity;
    private ArrayList<Snap1> snaps = new ArrayList<>();

    public PosterSnapAdapter(PosterCatActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds a row at the end; the list shows it only once the adapter is told that its data
     * changed.
     */
    public void addSnap(Snap1 snap) {
        snaps.add(snap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_poster_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Snap1 snap = snaps.get(position);
        holder.name.setText(snap.getText());
        holder.name.setTypeface(LayManger.fonts(activity));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id travels as a string here, converted from the row's int.
                activity.openCategory(String.valueOf(snap.getCatId()));
            }
        });
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so it names the row as it was when bound.
                activity.itemClickSeeMoreAdapter(position, snap.getText());
            }
        });
        // The watched flag is read once per bind, so a video watched later changes the tap's route
        // only after the row is bound again.
        final boolean watched = Config.loadBoolVideoAdPoster(activity);
        // Each bind gives the nested list a fresh layout manager and adapter, because a recycled
        // row may have been showing another category.
        holder.posters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.posters.setAdapter(new ThumbAdapter(activity, snap.getPosterList(), R.layout.item_snap_thumb) {
            @Override
            void onThumbClick(PosterThumbList poster) {
                // post_id must hold a decimal integer, since Integer.parseInt throws otherwise.
                if (watched) {
                    activity.openPosterActivity(Integer.parseInt(poster.getPost_id()), snap.getCatId());
                } else {
                    activity.openSaleActivity(Integer.parseInt(poster.getPost_id()), snap.getCatId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView seeMore;
        RecyclerView posters;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_cat_name);
            seeMore = view.findViewById(R.id.tv_see_more);
            posters = view.findViewById(R.id.rv_posters);
        }
    }
}
