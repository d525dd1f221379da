/*
 * Lists poster categories by name; tapping an entry passes that category's id to
 * PosterCatActivity.filterCatName. The context must be a PosterCatActivity for the cast in the
 * click handler.
 */
package com.jallero.fitnessposter.postermaker.newAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterData;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

public class SelectCatFilterAdapter extends RecyclerView.Adapter<SelectCatFilterAdapter.MyViewHolder> {
    private ArrayList<PosterData> posterDatas;
    private Context context;
    private String TAG=getClass().getSimpleName();

    public SelectCatFilterAdapter(ArrayList<PosterData> posterDatas, Context context) {
        this.posterDatas = posterDatas;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
        View view = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.item_cat_list_filter, vg, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvCatName.setText(posterDatas.get(position).getCat_name());
        // The typeface is fetched and set on every bind, including for recycled holders.
        holder.tvCatName.setTypeface(LayManger.fonts(context));

        // The click handler captures the bind-time position to look up the category id.
        holder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                ((PosterCatActivity) context).filterCatName(posterDatas.get(position).getCat_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.i(TAG, "getItemCount: -->" + posterDatas.size());
        return posterDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type. RecyclerView pools
        // holders per type, so holders are never reused across positions. onCreateViewHolder
        // ignores the type and always inflates the same layout.
        return  position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatName;
        LinearLayout cardView;

        public MyViewHolder(View view) {
            super(view);
            tvCatName = view.findViewById(R.id.tv_cat_name);
            cardView = view.findViewById(R.id.cv_image);
        }
    }
}
