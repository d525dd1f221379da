/*
 * Shows a grid of image files, given as absolute paths, with each cell loading its image through
 * Glide and carrying a delete button. The adapter keeps the same ArrayList the caller passed in,
 * so deleting here also shrinks the list that MyAlbumActivity indexes on item clicks. Delete opens
 * a confirmation dialog. Choosing yes removes the file from disk, drops its path, refreshes the
 * grid and, once nothing is left, asks MyAlbumActivity to show its empty message. For that reason
 * the context must be a MyAlbumActivity.
 */
package com.jallero.fitnessposter.postermaker.newAdapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.fitnessposter.LayManager;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.newClass.MyAlbumActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumAdapter extends BaseAdapter
{
    ArrayList<String> filePaths;
    LayoutInflater mInflater;
    Context context;
    LinearLayout.LayoutParams delParam;
    RelativeLayout.LayoutParams param;

    public MyAlbumAdapter(Context context, ArrayList<String> filePaths){
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filePaths = filePaths;
        this.context = context;

        // The image size of 465 by 585 (270+195, 300+285) and the 80 by 80 delete button size are
        // computed once here and reused for every row.
        param = LayManager.relParam(context,270+195,300+285);
        delParam = LayManager.linParam(context, 80, 80);
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path; the activity reads paths straight from
        // its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A recycled row already carries its ViewHolder as a tag, so only a brand-new row is
        // inflated and searched with findViewById.
        if (rowView == null) {
            holder = new ViewHolder();
            // Because the row is inflated without a parent, the sizes of its children are set
            // explicitly at the end of getView.
            rowView = mInflater.inflate(R.layout.mycover_row, null);
            holder.imageview = rowView.findViewById(R.id.thumbnailIV);
            holder.deleteIV = rowView.findViewById(R.id.deleteIV);
            holder.thumbLay = rowView.findViewById(R.id.thumbLay);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        Glide.with(context).load(filePaths.get(position)).into(holder.imageview);
        // The listener is set again on every bind so that it captures the position currently shown
        // in this possibly recycled row.
        holder.deleteIV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view) {
                final Dialog d = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                d.setContentView(R.layout.deletealert_dialog);
                d.setCancelable(true);
                TextView header_text = d.findViewById(R.id.header_text);
                header_text.setTypeface(LayManger.fonts(context));
                TextView msg_text = d.findViewById(R.id.msg);
                msg_text.setTypeface(LayManger.fonts(context));
                TextView yes = d.findViewById(R.id.yes);
                TextView no = d.findViewById(R.id.no);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path is looked up by the position captured when the listener was
                        // bound, not when the dialog was opened.
                        File file = new File(filePaths.get(position));
                        // If the file is already gone, the list and grid are left unchanged and
                        // the dialog just closes.
                        if (file.exists()) {
                           file.delete();
                            filePaths.remove(position);
                            notifyDataSetChanged();
                            // The cast requires the adapter to have been created by a
                            // MyAlbumActivity.
                            if (filePaths.size() == 0) {
                                ((MyAlbumActivity) context).showEmptyMessage();
                            }
                        }
                        d.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                // A single 270 by 90 LayoutParams object is shared by both buttons.
                RelativeLayout.LayoutParams rel= LayManger.setRel(context, 270, 90);
                yes.setLayoutParams(rel);
                no.setLayoutParams(rel);
                d.show();
            }
        });
        holder.deleteIV.setLayoutParams(delParam);
        holder.imageview.setLayoutParams(param);
        return rowView;
    }
    class ViewHolder
    {
        LinearLayout thumbLay;
        ImageView imageview;
        ImageView deleteIV;
    }
}
