/*
 * Shows a product checklist for bulk ordering. Each row is marked checked or not by whether its
 * product name is in BulkOrdersActivity's static selection list. Tapping a row toggles the name in
 * that list, rewrites BulkOrdersActivity.selected_products as a comma-separated string, and then
 * rebinds every row. Selection is keyed by product name, so two products that share a name are
 * checked and unchecked together.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.BulkOrdersActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProdlistAdapter extends RecyclerView.Adapter<ProdlistAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPref;

    /**
     * The field is static, so each constructor call replaces it for every instance. The adapter
     * then reads the list last passed in, by reference, so later changes the caller makes to that
     * list show here.
     */
    public static ArrayList<Product_Model> product_models = new ArrayList<>();

    public ProdlistAdapter(Context mContext, ArrayList<Product_Model> product_models) {
        this.mContext = mContext;
        this.product_models = product_models;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_check, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_name.setText(product_models.get(position).getProduct_name());
        holder.tv_price.setText("₹ " + product_models.get(position).getProduct_price());


        // Both branches set the check image and the background because a recycled row keeps the
        // look of its previous binding. Setting only the checked case would leave stale check
        // marks on reused rows.
        if (BulkOrdersActivity.chcklst_Selections.contains(product_models.get(position).getProduct_name()))
        {
            holder.img_chck.setImageResource(R.drawable.checked_item);
            holder.ll_item.setBackgroundResource(R.drawable.rect_green);
        }
        else
            {
            holder.img_chck.setImageResource(R.drawable.unchecked_item);
            holder.ll_item.setBackgroundResource(R.drawable.rect_grey);
        }

        Picasso.with(mContext).load(product_models.get(position).getProduct_img()).error(R.drawable.logo).into(holder.cimg_product, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same contains test used in bind decides which way the toggle goes, and the
                // row is restyled at once, before the full refresh below.
                if (BulkOrdersActivity.chcklst_Selections.contains(product_models.get(position).getProduct_name())) {
                    BulkOrdersActivity.chcklst_Selections.remove(product_models.get(position).getProduct_name());
                    holder.img_chck.setImageResource(R.drawable.unchecked_item);
                    holder.ll_item.setBackgroundResource(R.drawable.rect_grey);
                } else {
                    BulkOrdersActivity.chcklst_Selections.add(product_models.get(position).getProduct_name());
                    holder.img_chck.setImageResource(R.drawable.checked_item);
                    holder.ll_item.setBackgroundResource(R.drawable.rect_green);

                }
                // A List's toString gives "[A, B]"; stripping both brackets leaves "A, B", and an
                // empty selection gives "".
                BulkOrdersActivity.selected_products = "" + BulkOrdersActivity.chcklst_Selections.toString().replace("[", "").replace("]", "");
                // Rebinds all rows, not just the tapped one, so each re-runs the contains test
                // against the updated selection.
                notifyDataSetChanged();
                Log.i("position: ", "" + position);
                Log.i("chcklst_Selections: ", "" + BulkOrdersActivity.chcklst_Selections);
                // Logs chcklst_id only for tracing; this adapter reads it but never changes it.
                Log.i("chcklst_id: ", "" + BulkOrdersActivity.chcklst_id);
                Log.i("selected_products: ", "" + BulkOrdersActivity.selected_products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return product_models.size();
    }

    /**
     * Caches a row's views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price;
        CircleImageView cimgvw;
        ImageView cimg_product;
        ImageView img_chck;
        LinearLayout ll_item;

        public MyViewHolder(View view) {
            super(view);
            img_chck = view.findViewById(R.id.checkedimg);
            ll_item = view.findViewById(R.id.ll_item);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            cimgvw = view.findViewById(R.id.cimgvw);
            cimg_product = view.findViewById(R.id.cimg_product);

        }
    }
}
