/*
 * Lists the user's orders, filling each card from a MyOrders_Model with invoice, title, date,
 * price, quantity, product, status, margin and a product image loaded through Picasso. The cancel
 * control is set per row: a cancelled order shows a disabled "Cancelled" label and zero margin, a
 * non-"Pending" order hides it, and a pending order keeps it active. Track opens ordertrack with
 * the order's ids and status as extras. Cancel sets AddOrderInfoActivity.cancelstatus and opens
 * cancelreason with only the row index. As in the other adapters, the order list is a static field
 * that the constructor replaces.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyViewHolder>{

    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static and replaced by each constructor call, so every instance and outside reader sees the
     * same, latest list.
     */
    public static ArrayList<MyOrders_Model> myOrders_modelArrayList = new ArrayList<>();
    Context mContext;
    public interface Apply_Setting {
        void getApply_Setting(String status, String id);
    }
    public MyOrdersAdapter(Context mContext, ArrayList<MyOrders_Model> myOrders_modelArrayList,Apply_Setting apply_setting1) {
        this.mContext=mContext;
        this.myOrders_modelArrayList=myOrders_modelArrayList;
        this.apply_setting=apply_setting1;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_InvoiceID.setText(myOrders_modelArrayList.get(position).getInvoiceID());
        holder.tv_order_title.setText(myOrders_modelArrayList.get(position).getPost_title());
        holder.tv_date.setText(myOrders_modelArrayList.get(position).getPurchaseDate());

        // parseInt expects a plain integer string: "450" shows as "₹ 450", while "450.00", an
        // empty string or null throws and stops the bind.
        int sellingprice = Integer.parseInt(myOrders_modelArrayList.get(position).getBonousAmount());
        holder.tv_price.setText("₹ "+String.valueOf(sellingprice));
        holder.tv_qty.setText("QTY."+myOrders_modelArrayList.get(position).getqty());
        holder.tv_credited.setText(myOrders_modelArrayList.get(position).getCoProduct());

        // Resets the cancel control, status colour and cancel reason to the pending look first.
        // Holders are recycled, so a row bound earlier as cancelled or delivered would otherwise
        // keep that state.
        holder.cancelorder.setVisibility(View.VISIBLE);
        holder.cancelorder.setEnabled(true);
        holder.cancelorder.setText("Cancel");
        holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        holder.cancel_reason.setText("");
        // A cancelled flag of "1" takes precedence over any status text. The margin is forced to
        // zero and the stored cancellation reason is shown.
        if (myOrders_modelArrayList.get(position).getiscancel().equals("1")) {
            holder.cancelorder.setText("Cancelled");
            holder.cancelorder.setEnabled(false);
            holder.tv_status.setText("Cancelled");
            // A fixed ARGB colour given directly rather than through a colour resource.
            holder.tv_status.setTextColor(0xE71C2300);
            holder.cashback_amt.setText("MARGIN  ₹ 0");
            holder.cancel_reason.setText(myOrders_modelArrayList.get(position).getrecancel());

        } else if (!myOrders_modelArrayList.get(position).getCoOrderStatus().equals("Pending")){
            holder.cancelorder.setVisibility(View.GONE);
            holder.cashback_amt.setText("MARGIN  ₹ "+myOrders_modelArrayList.get(position).getshareprice());
            holder.tv_status.setText(myOrders_modelArrayList.get(position).getCoOrderStatus());

        }else {
            holder.tv_status.setText(myOrders_modelArrayList.get(position).getCoOrderStatus());
            holder.cashback_amt.setText("MARGIN  ₹ "+myOrders_modelArrayList.get(position).getshareprice());
        }

        // Loads asynchronously into imagview1 and falls back to the logo drawable on failure. Both
        // callback methods are empty, so nothing more happens on success or error.
        Picasso.with(mContext)
                .load(myOrders_modelArrayList.get(position).getProductimage())
                .error(R.drawable.logo)
                .into(holder.imagview1, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });


        holder.btn_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent track_intent = new Intent(mContext, ordertrack.class);
                // Passes the row index as text under "ordercanclid", the same key the cancel
                // button uses, alongside the order's own ids and status.
                track_intent.putExtra("ordercanclid", String.valueOf(position));
                track_intent.putExtra("order_id1",myOrders_modelArrayList.get(position).getCoDeatilID());
                track_intent.putExtra("order_id",myOrders_modelArrayList.get(position).getInvoiceID());
                track_intent.putExtra("product_id",myOrders_modelArrayList.get(position).getCoProductID());
                track_intent.putExtra("deliverdate",myOrders_modelArrayList.get(position).getDeliverddate());
                track_intent.putExtra("Delivered",myOrders_modelArrayList.get(position).getCoOrderStatus());
                 track_intent.putExtra("isreturn",myOrders_modelArrayList.get(position).getisreturn());
                track_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(track_intent);

            }
        });

        holder.cancelorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the cancel screen is started, so it is already true when that screen
                // runs.
                AddOrderInfoActivity.cancelstatus = true;
                Intent cancel_intent = new Intent(mContext, cancelreason.class);
                // Only the index captured at bind time is sent, so the order is identified by its
                // position rather than by an id.
                cancel_intent.putExtra("ordercanclid", String.valueOf(position));
                cancel_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(cancel_intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return myOrders_modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_InvoiceID;
        TextView tv_order_title;
        TextView tv_date;
        TextView tv_registered;
        TextView tv_credited;
        TextView tv_status;
        TextView tv_price;
        ImageView imagview1;
        ImageView r1;
        ImageView r2;
        View v1;
        TextView btn_track;
        TextView tv_qty;
        TextView cancelorder;
        GifImageView wait_gif;
        TextView cashback_amt;
        TextView isindivisual;
        TextView cancel_reason;
        TextView cashback_n_point;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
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
            cashback_amt = itemView.findViewById(R.id.cashback_amt);
            isindivisual = itemView.findViewById(R.id.isindivisual);
            cancel_reason = itemView.findViewById(R.id.cancel_reason);
            cashback_n_point = itemView.findViewById(R.id.cashback_n_point);

        }
    }
}
