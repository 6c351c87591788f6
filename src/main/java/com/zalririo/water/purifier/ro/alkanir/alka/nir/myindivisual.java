/*
 * Shows a removable list of chosen products held in parallel static lists on
 * IndividualSellerActivity. Each row shows a name, a price, a struck-through second price and an
 * image. The row count comes from chcklst_Selectionsid, and each row reads the same index from
 * every list, so the lists must stay equal in length and order. Deleting a row removes that index
 * from every list and redraws.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class myindivisual extends RecyclerView.Adapter<myindivisual.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;



    public myindivisual(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indivisual, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_title.setText(IndividualSellerActivity.chcklst_product.get(holder.getAdapterPosition()));
        holder.price.setText("\u20B9 "+IndividualSellerActivity.chcklst_rprice.get(holder.getAdapterPosition()));
        holder.tv_price1.setText("\u20B9 "+IndividualSellerActivity.chcklst_price.get(holder.getAdapterPosition()));
        holder.tv_price1.setPaintFlags(holder.tv_price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // If the image fails to load, Picasso shows R.drawable.logo. The callback methods do
        // nothing.
        Picasso.with(mContext).load(IndividualSellerActivity.chcklst_img.get(holder.getAdapterPosition())).error(R.drawable.logo).into(holder.img_category, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes the row from all six lists; chcklst_Selections by name, since a
                    // reopened dialog clears it. Any exception here is silently swallowed.
                    IndividualSellerActivity.chcklst_Selections.remove(IndividualSellerActivity.chcklst_product.get(holder.getAdapterPosition()));
                    // The chcklst_Selections removal above must run before chcklst_product loses
                    // this index, because it looks up the product name at that position.
                    IndividualSellerActivity.chcklst_Selectionsid.remove(holder.getAdapterPosition());
                    IndividualSellerActivity.chcklst_img.remove(holder.getAdapterPosition());
                    IndividualSellerActivity.chcklst_price.remove(holder.getAdapterPosition());
                    IndividualSellerActivity.chcklst_product.remove(holder.getAdapterPosition());
                    IndividualSellerActivity.chcklst_rprice.remove(holder.getAdapterPosition());
                    // Rebinds every row, so the remaining items shift up to their new indices.
                    notifyDataSetChanged();
                    Log.i("position: ", ""+holder.getAdapterPosition());
                    Log.i("chcklst_Selections: ", ""+IndividualSellerActivity.chcklst_Selections);
                    Log.i("chcklst_id: ", ""+IndividualSellerActivity.chcklst_id);
                    Log.i("selected_products: ", ""+IndividualSellerActivity.selected_products);
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Looks up the row's views once so that binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,price,totalproce,tv_price1;
        ImageView img_category,img_close,delete;
        LinearLayout ll_remove,ll_item;
        TextView btn_remove;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_category = itemView.findViewById(R.id.cimg_product);
            tv_title = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            tv_price1 = itemView.findViewById(R.id.tv_price1);
            ll_item = itemView.findViewById(R.id.ll_item);
            delete = itemView.findViewById(R.id.delete);
            totalproce = itemView.findViewById(R.id.totalproce);
        }
    }
    /**
     * The count follows chcklst_Selectionsid, so the other lists must have at least this many
     * entries.
     */
    @Override
    public int getItemCount() {
        return IndividualSellerActivity.chcklst_Selectionsid.size();
    }
}
