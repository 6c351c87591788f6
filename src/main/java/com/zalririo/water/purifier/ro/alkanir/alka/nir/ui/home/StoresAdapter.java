/*
 * Shows a selectable list of stores (merchants), each row giving the store title and an icon
 * loaded by Picasso, in the same item_selection layout the product list uses. Which store is
 * chosen lives in static fields of AddOrderInfoActivity rather than in the adapter. Binding
 * highlights the row whose store id equals selected_merchnt_id. A tap writes that store's id and
 * title there and rebinds every row.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.AddOrderInfoActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPref;
    /**
     * Static, so this one list is shared by every StoresAdapter instance and by outside code
     * reading StoresAdapter.store_modelArrayList.
     */
    public static ArrayList<Store_Model> store_modelArrayList=new ArrayList<>();

    public StoresAdapter(Context mContext, ArrayList<Store_Model> store_modelArrayList) {
        this.mContext = mContext;
        // Writes the static field, so constructing another adapter swaps the list for all
        // instances.
        this.store_modelArrayList = store_modelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Only the title text is filled in; tv_price keeps whatever the inflated layout holds.
        holder.tv_name.setText(store_modelArrayList.get(position).getStore_title());

        // AddOrderInfoActivity.selected_merchnt_id must be non-null before binding. Every row
        // whose store id matches gets the green frame and dark green circle; all others turn grey.
        if (AddOrderInfoActivity.selected_merchnt_id.equals(store_modelArrayList.get(position).getStore_id())){
            holder.ll_item.setBackgroundResource(R.drawable.rect_green);
            holder.cimgvw.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dgreen));
        }else {
            holder.ll_item.setBackgroundResource(R.drawable.rect_grey);
            holder.cimgvw.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey));
        }
        // The store icon is loaded asynchronously, and the logo drawable replaces it when loading
        // fails.
        Picasso.with(mContext).load(store_modelArrayList.get(position).getStore_icon()).error(R.drawable.logo)
                .into(holder.cimg_product, new Callback() {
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
                AddOrderInfoActivity.selected_merchnt_id=store_modelArrayList.get(position).getStore_id();
                AddOrderInfoActivity.selected_merchnt_txt=store_modelArrayList.get(position).getStore_title();
                // A full rebind is needed because the old selection's row must also lose its
                // green; e.g. moving from store 1 to store 3 repaints both rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return store_modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_price;
        CircleImageView cimgvw;
        ImageView cimg_product;
        LinearLayout ll_item;
        public MyViewHolder(View itemView) {
            super(itemView);

            ll_item=itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            cimgvw = itemView.findViewById(R.id.cimgvw);
            cimg_product = itemView.findViewById(R.id.cimg_product);
        }
    }
}
