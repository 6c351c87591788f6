/*
 * Lists downloadable documents: each row shows a title and, when tapped, opens the matching file
 * through an ACTION_VIEW intent so that another installed app displays it. The adapter holds no
 * list of its own; it reads pdfdownload's static lists each time it binds and counts rows, so it
 * needs a notify call after those lists change.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Its rows come from static lists in pdfdownload: titles from title_ArrayList, file names from
 * imageurl_ArrayList, and the count from id_ArrayList. These three lists have to stay the same
 * length, or binding will fail with an index error.
 */
public class Mypdfdownload extends RecyclerView.Adapter<Mypdfdownload.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Mypdfdownload(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_attachments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_attachment.setText(pdfdownload.title_ArrayList.get(position));
        // The click handler keeps the position it was bound with and uses that index into
        // imageurl_ArrayList when the row is tapped.
        holder.newlinelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is a fixed prefix with the file name appended directly after
                // "Slider_", so a name "a.pdf" gives a path ending in "Slider_a.pdf"; the result
                // is also stored in the static pdfview.pdfurl.
                pdfview.pdfurl = "http://purifier-vendor.example/Admin/Products/Slider_" +pdfdownload.imageurl_ArrayList.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfview.pdfurl));
                // NEW_TASK is needed because mContext need not be an Activity, and starting an
                // activity from a non-Activity context without this flag throws; if no installed
                // app can handle the intent, startActivity throws ActivityNotFoundException.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        // The row count comes from id_ArrayList, while binding reads the two other lists at the
        // same position.
        return pdfdownload.id_ArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_attachment;

        LinearLayout newlinelay;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_attachment = itemView.findViewById(R.id.tv_attachment);
            newlinelay = itemView.findViewById(R.id.newlinelay);

        }
    }

}
