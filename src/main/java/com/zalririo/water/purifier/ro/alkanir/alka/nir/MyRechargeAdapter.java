/*
 * Renders recharge history in a RecyclerView: onCreateViewHolder inflates item_recharge,
 * MyViewHolder finds its child views once, and onBindViewHolder copies one rechargehistory_Model's
 * fields into them and loads a payment-type image with Picasso. The row count and every bound row
 * come from the static recharge_modelArrayList, which the constructor replaces with the caller's
 * list, so all instances share whichever list was passed last.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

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
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Lists recharge history rows, one item_recharge view per entry in recharge_modelArrayList.
 */
public class MyRechargeAdapter extends RecyclerView.Adapter<MyRechargeAdapter.MyViewHolder> {
    /**
     * Being static, this list belongs to the class and not to one adapter; each constructor call
     * overwrites it for every existing instance too.
     */
    public static ArrayList<rechargehistory_Model> recharge_modelArrayList = new ArrayList<>();
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Apply_Setting apply_setting;

    public MyRechargeAdapter(Context mContext, ArrayList<rechargehistory_Model> recharge_modelArrayList, Apply_Setting apply_setting) {
        this.mContext = mContext;
        this.recharge_modelArrayList = recharge_modelArrayList;
        this.apply_setting = apply_setting;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Each line fetches the model again by position; a position outside the list throws
        // IndexOutOfBoundsException.
        holder.tv_InvoiceID.setText(recharge_modelArrayList.get(position).getorder_id());
        holder.tv_order_title.setText(recharge_modelArrayList.get(position).getmessage());
        holder.tv_date.setText(recharge_modelArrayList.get(position).getrecdate1());
        // tv_qty receives the status text from getstatus1(), and tv_credited below receives
        // getnumber().
        holder.tv_qty.setText(recharge_modelArrayList.get(position).getstatus1());
        // The amount is prefixed with the rupee sign and one space, so an amount of "100" shows as
        // "₹ 100".
        holder.tv_price.setText("₹ " + recharge_modelArrayList.get(position).getamount());
        holder.tv_credited.setText(recharge_modelArrayList.get(position).getnumber());
        // The label has two spaces after the rupee sign, so a cashback of "50" shows as "Cashback
        // ₹  50".
        holder.cashback_amt.setText("Cashback ₹  "+recharge_modelArrayList.get(position).getcramount());

        String paytype_img = recharge_modelArrayList.get(position).getpaytypeimg(); //not getamount
        // Picasso loads the image asynchronously into imagview1 and shows the transactionimg
        // drawable if loading fails; the callback takes no extra action on success or error.
        Picasso.with(mContext).load(paytype_img).error(R.drawable.transactionimg).
                into(holder.imagview1, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

    }

    @Override
    public int getItemCount() {
        // The count is read from the same static list that binding indexes, so the two stay
        // consistent as long as the list is changed only on the main thread with the adapter
        // notified.
        return recharge_modelArrayList.size();
    }

    /**
     * The views are looked up once per holder, so binding does not search the view tree again;
     * findViewById returns null for any id missing from item_recharge, and binding text into such
     * a view throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_InvoiceID, cancelorder;
        TextView tv_order_title;
        TextView tv_date;
        TextView tv_registered;
        TextView tv_credited;
        TextView tv_status;
        TextView tv_price;
        View v1;
        ImageView r1, r2;
        TextView tv_qty;
        TextView btn_track;
        LinearLayout layout_action2;
        ImageView imagview1;
        GifImageView wait_gif;
        TextView cashback_amt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cashback_amt = itemView.findViewById(R.id.cashback_amt);
            tv_InvoiceID = itemView.findViewById(R.id.tv_InvoiceID);
            tv_order_title = itemView.findViewById(R.id.tv_order_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_registered = itemView.findViewById(R.id.tv_registered);
            tv_credited = itemView.findViewById(R.id.tv_credited);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_price = itemView.findViewById(R.id.tv_price);
            imagview1 = itemView.findViewById(R.id.imagview1);
            r1 = itemView.findViewById(R.id.r1);
            r2 = itemView.findViewById(R.id.r2);
            v1 = itemView.findViewById(R.id.v1);
            btn_track = itemView.findViewById(R.id.btn_track);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            cancelorder = itemView.findViewById(R.id.cancelorder);
            wait_gif = itemView.findViewById(R.id.wait_gif);

        }
    }

    /**
     * The constructor stores one implementation of this callback, which takes two string ids.
     */
    public interface Apply_Setting {
        void getApply_Setting(final String cId, final String sId);
    }
}
