/*
 * Shows recharge categories as tiles, each with a title and an image read by position from the
 * static lists in RechargeCategory, and opens a recharge or bill screen when a tile is tapped. The
 * category id at the tapped position, after trimming, picks the target activity. That activity is
 * started with FLAG_ACTIVITY_NEW_TASK from the stored context.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RechargeAdaptor extends RecyclerView.Adapter<RechargeAdaptor.MyViewHolder> {

    /**
     * Used to load images and start activities; RechargeCategory passes the application context.
     */
    Context mContext;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public RechargeAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_icon, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);



        // Title, image and id are read at the same position, so recharge_cat_ArrayList and
        // recharge_image_ArrayList must be at least as long as recharge_catid_ArrayList, which
        // sets the item count.
        holder.tv_title.setText(RechargeCategory.recharge_cat_ArrayList.get(position));

        // The logo drawable is shown if the image fails to load; both callbacks do nothing.
        Picasso.with(mContext).load(RechargeCategory.recharge_image_ArrayList.get(position)).error(R.drawable.logo).into(holder.img_category, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Ids are compared as trimmed strings, so " 6 " matches "6" and opens dthrecharge;
               // an id with no branch, such as "5", makes the tap do nothing.
               if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("1")){
                   Intent intent = new Intent(mContext, RechargeM.class);
                   // NEW_TASK is required because mContext is the
                   // application context, not an activity.
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.startActivity(intent);
               }else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("2")){
                   // Only this branch sets the static RechargeM.is_postpaid, and no branch here
                   // sets it back to false, so the "1" branch opens RechargeM with whatever value
                   // the flag last had.
                   RechargeM.is_postpaid = true;
                   Intent intent = new Intent(mContext, RechargeM.class);
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.startActivity(intent);
               }else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("6")){
                   Intent intent = new Intent(mContext, dthrecharge.class);
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.startActivity(intent);
            }
            else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("8")){
                Intent intent = new Intent(mContext, gasbill.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("9")){
                Intent intent = new Intent(mContext, Waterbill.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
            else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("4")){
                Intent intent = new Intent(mContext, broadbandbill.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("3")){
                Intent intent = new Intent(mContext, landlinebill.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("11")){
                Intent intent = new Intent(mContext, insurance.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
               else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("14")){
                   Intent intent = new Intent(mContext, datacardrec.class);
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.startActivity(intent);
               }
               else if (RechargeCategory.recharge_catid_ArrayList.get(position).trim().equals("10")){
                   Intent intent = new Intent(mContext, electricitybill.class);
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.startActivity(intent);
               }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The id list alone decides how many tiles are shown.
        return RechargeCategory.recharge_catid_ArrayList.size();
    }

    /**
     * Looks up the three views once per inflated item so onBindViewHolder can reuse them on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_category;
        LinearLayout ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_category = itemView.findViewById(R.id.img_category);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_item = itemView.findViewById(R.id.ll_item);



        }
    }
}
