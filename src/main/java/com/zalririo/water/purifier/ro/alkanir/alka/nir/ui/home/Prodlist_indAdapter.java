/*
 * Shows a product checklist for an individual seller, in the same way as ProdlistAdapter. A tap
 * also keeps five more static lists on IndividualSellerActivity in step: ids, images, prices,
 * names and rprices. The check mark follows whether the product name is in chcklst_Selections, so
 * names act as keys. Adding appends to all six lists; removing drops the name from
 * chcklst_Selections and the entry at one shared index from the other five. The whole click body
 * runs in a try block with an empty catch, so any exception ends the click with no message and
 * keeps the steps already done.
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

import com.zalririo.water.purifier.ro.alkanir.alka.nir.IndividualSellerActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Prodlist_indAdapter extends RecyclerView.Adapter<Prodlist_indAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPref;

    /**
     * The field is static, so each constructor call replaces it for all instances with the list
     * passed in.
     */
    public static ArrayList<Product_Model> product_models = new ArrayList<>();

    public Prodlist_indAdapter(Context mContext, ArrayList<Product_Model> product_models) {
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
        // Prices here get an "Rs." prefix, so "499" shows as "Rs.499".
        holder.tv_price.setText("Rs." + product_models.get(position).getProduct_price());

        // Both branches set the image and the background so a recycled row never keeps the check
        // mark of the product it showed before.
        if (IndividualSellerActivity.chcklst_Selections.contains(product_models.get(position).getProduct_name())) {
            holder.img_chck.setImageResource(R.drawable.checked_item);
            holder.ll_item.setBackgroundResource(R.drawable.rect_green);
        } else {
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
                try {
                    // Removing a selection takes the product out of all six lists. The other five
                    // outlive a reopened dialog, so its entry there is the last one with its name.
                    if (IndividualSellerActivity.chcklst_Selections.contains(product_models.get(position).getProduct_name())) {
                        IndividualSellerActivity.chcklst_Selections.remove(product_models.get(position).getProduct_name());
                        // lastIndexOf returns the highest index holding this name. For example,
                        // chcklst_product ["A","B","A"] gives 2 for "A", and index 2 is then
                        // removed from each of the five lists. If the name is absent it returns
                        // -1, and remove(-1) throws IndexOutOfBoundsException.
                        int i = IndividualSellerActivity.chcklst_product.lastIndexOf(product_models.get(position).getProduct_name());
                        // With an int argument, List.remove removes by position, unlike the
                        // String-argument remove above, so the five lists each lose the same slot
                        // and stay aligned.
                        IndividualSellerActivity.chcklst_Selectionsid.remove(i);
                        IndividualSellerActivity.chcklst_img.remove(i);
                        IndividualSellerActivity.chcklst_price.remove(i);
                        IndividualSellerActivity.chcklst_product.remove(i);
                        IndividualSellerActivity.chcklst_rprice.remove(i);

                        holder.img_chck.setImageResource(R.drawable.unchecked_item);
                        holder.ll_item.setBackgroundResource(R.drawable.rect_grey);
                    } else {
                        // On add, the six lists each get one entry in the same order, so index i
                        // of each describes the same product.
                        IndividualSellerActivity.chcklst_Selections.add(product_models.get(position).getProduct_name());
                        IndividualSellerActivity.chcklst_Selectionsid.add(product_models.get(position).getProduct_id());
                        IndividualSellerActivity.chcklst_img.add(product_models.get(position).getProduct_img());
                        IndividualSellerActivity.chcklst_price.add(product_models.get(position).getProduct_price());
                        IndividualSellerActivity.chcklst_product.add(product_models.get(position).getProduct_name());
                        IndividualSellerActivity.chcklst_rprice.add(product_models.get(position).getProduct_rprice());


                        holder.img_chck.setImageResource(R.drawable.checked_item);
                        holder.ll_item.setBackgroundResource(R.drawable.rect_green);
                    }
                    // The same bracket stripping as in ProdlistAdapter turns selections ["A", "B"]
                    // into "A, B".
                    IndividualSellerActivity.selected_products = "" + IndividualSellerActivity.chcklst_Selections.toString().replace("[", "").replace("]", "");
                    // Rebinds every row so all check marks match chcklst_Selections after the
                    // change.
                    notifyDataSetChanged();
                    Log.i("position: ", "" + position);
                    Log.i("chcklst_Selections: ", "" + IndividualSellerActivity.chcklst_Selections);
                    Log.i("chcklst_id: ", "" + IndividualSellerActivity.chcklst_id);
                    Log.i("selected_products: ", "" + IndividualSellerActivity.selected_products);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the static product list, so it changes whenever a newer instance
        // replaces that list.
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
            ll_item = view.findViewById(R.id.ll_item);
            img_chck = view.findViewById(R.id.checkedimg);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            cimgvw = view.findViewById(R.id.cimgvw);
            cimg_product = view.findViewById(R.id.cimg_product);

        }
    }
}
