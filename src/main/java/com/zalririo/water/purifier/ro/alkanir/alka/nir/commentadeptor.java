/*
 * Binds customer reviews to RecyclerView rows inflated from R.layout.comment. The data comes from
 * static lists on singleproduct, read by position: CoRating, CoName, CoReView and CoAddedAt fill
 * the four text views, while the row count is the size of CoReviewID. These lists act as parallel
 * columns, so each must hold at least as many entries as CoReviewID, or binding a row throws.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;

public class commentadeptor extends RecyclerView.Adapter<commentadeptor.MyViewHolder> {
    Context mContext;
    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * Keeps no copy of the review data; every bind and every getItemCount call reads
     * singleproduct's static lists directly, so they reflect those lists' current contents.
     */
    public commentadeptor(Context context) {
        this.mContext = context;
        this.apply_setting = apply_setting;
    }

    @NonNull
    @Override
    public commentadeptor.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.ratingbtn.setText(singleproduct.CoRating.get(position));
        holder.costumername.setText(singleproduct.CoName.get(position));
        holder.txtcomment.setText(singleproduct.CoReView.get(position));
        holder.dpcomment.setText(singleproduct.CoAddedAt.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows CoReviewID alone; for example, five ids with only four names makes
        // CoName.get(4) fail when the fifth row binds.
        return singleproduct.CoReviewID.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        YouTubeThumbnailView youTubeThumbnailView;
        TextView ratingbtn,costumername,txtcomment,dpcomment;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ratingbtn = itemView.findViewById(R.id.ratingbtn);
            costumername=itemView.findViewById(R.id.costumername);
            txtcomment=itemView.findViewById(R.id.txtcomment);
            dpcomment=itemView.findViewById(R.id.dpcomment);


        }
    }
    public interface Apply_Setting{
        public void getApply_Setting(String status_message, String status);
    }
}
