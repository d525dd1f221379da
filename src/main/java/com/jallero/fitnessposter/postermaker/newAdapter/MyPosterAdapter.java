/*
 * Binds saved poster templates into a RecyclerView, picking each thumbnail's source from the text
 * of its THUMB_URI. The thumbnail can be an image file, an image stored as bytes inside a
 * serialized BitmapDataObject, or the no_image drawable as a fallback. Clicks on the thumbnail and
 * on the delete button are forwarded to MyPosterActivity with the position, plus the template id
 * for thumbnail clicks. The adapter itself never changes templateList. The context must be a
 * MyPosterActivity for both casts.
 */
package com.jallero.fitnessposter.postermaker.newAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallero.fitnessposter.LayManager;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.create.BitmapDataObject;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.newClass.MyPosterActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class MyPosterAdapter extends RecyclerView.Adapter<MyPosterAdapter.ViewHolder> {
    Context context;

    /**
     * The empty list set here is replaced by the constructor argument, which this adapter then
     * shares with the caller.
     */
    private ArrayList<TemplateInfo> templateList = new ArrayList<>();
    LinearLayout.LayoutParams delParam,  param;
    public MyPosterAdapter(Context context, ArrayList<TemplateInfo> templateList) {
        this.context = context;
        this.templateList = templateList;

        param=LayManager.linParam(context,455,565);
        // The 80 by 80 delete button size is computed once and applied to every bound holder.
        delParam= LayManager.linParam(context,80,80);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Any NullPointerException in the branches ends in the catch below and shows no_image.
        // Examples are a null THUMB_URI, or getBitmapDataObject returning null so that reading
        // imageByteArray fails.
        try {
            // A URI containing "thumb" is an image file that is loaded directly. One containing
            // "raw" is a serialized BitmapDataObject whose byte array is loaded. Any other URI
            // shows the no_image drawable.
            if (templateList.get(position).getTHUMB_URI().contains("thumb"))
            {
                // thumbnail(0.1f) makes Glide show a version at one tenth of the size while the
                // full image loads.
                Glide.with(context)
                        .load(new File(templateList.get(position).getTHUMB_URI()).getAbsoluteFile())
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(holder.imageView);
            } else if (templateList.get(position).getTHUMB_URI().contains("raw")) {
                // Uri.parse(...).getPath() keeps only the path part of the URI, so a file: URI
                // becomes a plain filesystem path for the stream reader.
                Glide.with(context)
                        .load(getBitmapDataObject(Uri.parse(templateList.get(position).getTHUMB_URI()).getPath()).imageByteArray)
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(holder.imageView);
            } else {
                // Clearing cancels any load still pending for this recycled holder, so an earlier
                // request cannot later replace no_image.
                Glide.clear(holder.imageView);
                holder.imageView.setImageResource(R.drawable.no_image);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image));
        }
        // The listener captures the position as of this bind.
        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                ((MyPosterActivity) context).clickUserPoster(templateList.get(position).getTEMPLATE_ID(), position);
            }
        });
        // A new 465 by 585 LayoutParams object is built on every bind.
        RelativeLayout.LayoutParams rel= LayManger.setRel(context,465, 585);
        holder.imageView.setLayoutParams(rel);
        holder.btn_del.setLayoutParams(delParam);

        holder.btn_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ((MyPosterActivity) context).deleteAlertDialog(position);
            }
        });
    }

    /**
     * Reads one serialized BitmapDataObject from the file. It returns null when the file is
     * missing, reading fails or the class is unknown, and the errors are only printed. The stream
     * is closed in the finally block only after it was opened successfully.
     */
    private BitmapDataObject getBitmapDataObject(String filePath) {
        ObjectInputStream ois;
        BitmapDataObject dataObject = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(new File(filePath)));
            try {
                dataObject = (BitmapDataObject) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                ois.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    /**
     * Holds the thumbnail, its container and the delete button, each looked up once per inflated
     * item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout cv_image;
        ImageView btn_del;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.kenBurnsView);
            cv_image = itemView.findViewById(R.id.cv_image);
            btn_del = itemView.findViewById(R.id.btn_del);
        }
    }
}
