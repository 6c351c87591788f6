/*
 * Shows a selectable list of products for an order form, each row giving the product name, a rupee
 * price and a picture loaded by Picasso. The selection is kept outside the adapter, in static
 * fields of AddOrderInfoActivity. onBindViewHolder paints a row green when its product id equals
 * AddOrderInfoActivity.selected_prod_id. A row tap writes that id and the product name back there,
 * then rebinds every row so the highlight moves.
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

public class ProlistAdapter extends RecyclerView.Adapter<ProlistAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPref;
    /**
     * Static, so the list is shared by every ProlistAdapter instance and by any code reading
     * ProlistAdapter.product_models.
     */
    public static ArrayList<Product_Model> product_models=new ArrayList<>();

    public ProlistAdapter(Context mContext, ArrayList<Product_Model> product_models) {
        this.mContext = mContext;
        // Assigning through this still writes the static field, so the last adapter constructed
        // decides what all instances show.
        this.product_models = product_models;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        // Rows are inflated from item_selection without attaching them to the parent, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_name.setText(product_models.get(position).getProduct_name());
        // The price is prefixed with the rupee sign and a space, e.g. a price of 250 shows as "₹
        // 250".
        holder.tv_price.setText("\u20b9 "+product_models.get(position).getProduct_price());

        // AddOrderInfoActivity.selected_prod_id must be non-null before any row binds. Every row
        // whose id matches turns green, so duplicate ids light up together, and all other rows get
        // the grey frame and circle.
        if (AddOrderInfoActivity.selected_prod_id.equals(product_models.get(position).getProduct_id())){
            holder.ll_item.setBackgroundResource(R.drawable.rect_green);
            holder.cimgvw.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dgreen));
        }else {
            holder.ll_item.setBackgroundResource(R.drawable.rect_grey);
            holder.cimgvw.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey));
        }
        // Picasso loads the image into the row's image view; if loading fails, the logo drawable
        // is shown instead.
        Picasso.with(mContext).load(product_models.get(position).getProduct_img()).error(R.drawable.logo)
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
                AddOrderInfoActivity.selected_prod_id=product_models.get(position).getProduct_id();
                AddOrderInfoActivity.selected_products=product_models.get(position).getProduct_name();
                // Rebinds all rows so the previous choice turns grey and the new one green; e.g.
                // with row 0 chosen, tapping row 2 repaints row 0 grey and row 2 green.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return product_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_price;
        CircleImageView cimgvw;
        ImageView cimg_product;
        LinearLayout ll_item;
        /**
         * Each row's views are looked up once here, so binding does not repeat findViewById.
         */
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
