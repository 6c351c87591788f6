/*
 * Shows referred products in a RecyclerView. The constructor stores the given list in a static
 * field, onCreateViewHolder inflates item_products, and MyViewHolder looks up its views once per
 * row view. onBindViewHolder fills the buyer name, phone, product, date and rupee-prefixed bonus,
 * and colours the paid marker from IsPaid, while getItemCount reports the list size.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ReferredProductsAdapter extends RecyclerView.Adapter<ReferredProductsAdapter.MyViewHolder> {

    /**
     * Static, so all instances share one list, and creating a second adapter replaces the list the
     * first one shows. The field holds the caller's list itself, so later changes to that list
     * appear once the adapter is notified.
     */
    public static ArrayList<ReferralProducts_Model> referralProducts_modelArrayList=new ArrayList<>();
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Looks up every row view once when the holder is created, so binding only sets values on
     * already-found views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_title,tv_date,tv_registered,tv_credited,tv_status,
                tv_price,tv_username,tv_userMobile;
        ImageView r1, r2;
        View v1;
        TextView tv_userindivisual;
        TextView tv_jdpoint;
        public MyViewHolder(View view) {
            super(view);
            tv_order_title = view.findViewById(R.id.tv_order_title);
            tv_date = view.findViewById(R.id.tv_date);
            tv_registered = view.findViewById(R.id.tv_registered);
            tv_credited = view.findViewById(R.id.tv_credited);
            tv_status = view.findViewById(R.id.tv_status);
            tv_price = view.findViewById(R.id.tv_price);
            tv_username = view.findViewById(R.id.tv_username);
            tv_userMobile = view.findViewById(R.id.tv_userMobile);
            r1 = view.findViewById(R.id.r1);
            r2 = view.findViewById(R.id.r2);
            v1 = view.findViewById(R.id.v1);
            tv_userindivisual = view.findViewById(R.id.tv_userindivisual);
            tv_jdpoint = view.findViewById(R.id.tv_jdpoint);
        }
    }

    public ReferredProductsAdapter(Context mContext, ArrayList<ReferralProducts_Model> referralProducts_modelArrayList) {
        this.mContext = mContext;
        // Assigning through this still writes the shared static field rather than a per-instance
        // copy.
        this.referralProducts_modelArrayList = referralProducts_modelArrayList;
    }

    @Override
    public ReferredProductsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_products, parent, false);

        return new ReferredProductsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReferredProductsAdapter.MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_username.setText(referralProducts_modelArrayList.get(position).getUser_name());
        holder.tv_userMobile.setText(referralProducts_modelArrayList.get(position).getPhone());
        holder.tv_order_title.setText(referralProducts_modelArrayList.get(position).getProductname());
        holder.tv_date.setText(referralProducts_modelArrayList.get(position).getPurchaseDate());
        // Prefixes the amount string with a rupee sign and a space, so "250" shows as "₹ 250".
        holder.tv_price.setText("₹ " + referralProducts_modelArrayList.get(position).getBonousAmount());
        // Trimming lets " 1 " count as paid. Paid rows get a dark green bar and a green circle,
        // and all others get grey and not_track. Both branches set both views because holders are
        // recycled, and a reused row would otherwise keep the previous row's colours.
        if (referralProducts_modelArrayList.get(position).getIsPaid().trim().equals("1")) {
            holder.v1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dgreen));
            holder.r2.setImageResource(R.drawable.circle_green);
        } else {
            holder.v1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey));
            holder.r2.setImageResource(R.drawable.not_track);
        }

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the shared static list, so it reflects whichever list the
        // most recent constructor stored.
        return referralProducts_modelArrayList.size();
    }

}
