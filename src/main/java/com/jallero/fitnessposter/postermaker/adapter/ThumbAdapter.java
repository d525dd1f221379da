/*
 * Holds the thumbnail list logic shared by the three poster grids. Each subclass picks the item
 * layout and decides what a tap does, while this class inflates the layout, loads each image and
 * routes taps to onThumbClick. The layout passed in must contain an ImageView with the id
 * iv_thumb.
 */
package com.jallero.fitnessposter.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterThumbList;

import java.util.ArrayList;

/**
 * Poster thumbnails from the server, loaded with Glide; what a tap does is the subclass's.
 */
public abstract class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PosterThumbList> posters;
    private int layout;

    ThumbAdapter(Context context, ArrayList<PosterThumbList> posters, int layout) {
        this.context = context;
        this.posters = posters;
        this.layout = layout;
    }

    /**
     * Called on the UI thread with the tapped poster; subclasses open the poster from it.
     */
    abstract void onThumbClick(PosterThumbList poster);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PosterThumbList poster = posters.get(position);
        // Glide shows the no_image drawable while the URL loads, and drops the earlier request
        // when a recycled holder is bound again.
        Glide.with(context).load(poster.getPost_thumb()).placeholder(R.drawable.no_image).into(holder.thumb);
        // The listener is set again on each bind, so a recycled holder reports the poster it
        // currently shows.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThumbClick(poster);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
        }
    }
}
