/*
 * Shows order rows, each with a title, purchase date and a co-product value taken from a list of
 * MyOrders_Model. The constructor stores the given list in a static field, so every instance reads
 * the list passed to the most recently built adapter. Binding uses the position argument directly.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ordertrcakadapter extends RecyclerView.Adapter<ordertrcakadapter.MyViewHolder> {

    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so it is replaced by each construction and reachable from any class.
     */
    public static ArrayList<MyOrders_Model> myOrders_modelArrayList = new ArrayList<>();

    public interface Apply_Setting{
        void getApply_Setting(String status, String address_id);
    }

    Apply_Setting apply_setting;

    /**
     * The caller's list is stored by reference, so later changes to it show up after a notify
     * call.
     */
    public ordertrcakadapter(Context mContext, ArrayList<MyOrders_Model> myOrders_modelArrayList) {
        this.mContext = mContext;
        ordertrcakadapter.myOrders_modelArrayList = myOrders_modelArrayList;
        this.apply_setting = apply_setting;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tracking, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Binds only the title, date and credited text. Each value comes from the model at the bound
     * position.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_order_title.setText(myOrders_modelArrayList.get(position).getPost_title());
        holder.tv_date.setText(myOrders_modelArrayList.get(position).getPurchaseDate());
        holder.tv_credited.setText(myOrders_modelArrayList.get(position).getCoProduct());

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_credited, tv_price, tv_status, tv_order_title, tv_date, btn_track, tv_registered;
        ImageView r1, r2;
        TextView tv_InvoiceID;
        View v1;
        ImageView imagview1;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_order_title = itemView.findViewById(R.id.tv_order_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_credited = itemView.findViewById(R.id.tv_credited);
        }
    }

    /**
     * Reads the static list, which reflects the most recent constructor call.
     */
    @Override
    public int getItemCount() {
        return myOrders_modelArrayList.size();
    }
}
