/*
 * Fills a RecyclerView with category rows built from item_categories. Each row takes its title and
 * image URL from static lists on HomeActivity at its adapter position. A tap opens
 * ProductsListActivity with the category id from the same position. The three HomeActivity lists
 * are read by the same index, so they must stay aligned and each hold at least as many entries as
 * getItemCount reports. Images load through Picasso, which shows the logo drawable when a load
 * fails.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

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

import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ProductsListActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    public CategoriesAdapter(Context mContext){
        this.mContext = mContext;
    }





    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_title.setText(HomeActivity.category_title_ArrayList.get(position));
        // Picasso loads the image asynchronously into the row's ImageView; on a failed load the
        // error drawable (the logo) is shown, and both callback methods add nothing beyond that.
        Picasso.with(mContext).load(HomeActivity.category_image_ArrayList.get(position)).error(R.drawable.logo).into(holder.img_category, new Callback() {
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
                // The position captured at bind time picks the id sent to ProductsListActivity
                // under the key "cat_id", which ProductsListActivity reads.
                Intent intent = new Intent(mContext, ProductsListActivity.class);
                intent.putExtra("cat_id" , HomeActivity.category_id_ArrayList.get(position));
                mContext.startActivity(intent);

            }
        });



    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten whatever the list sizes are. Each of the three
        // HomeActivity lists therefore needs at least ten entries, or ArrayList.get throws
        // IndexOutOfBoundsException during bind or on a tap.
        return 10;
    }

    /**
     * Holds the three row views, looked up once when a row is inflated so rebinding a recycled row
     * does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_category;
        TextView tv_title;
        LinearLayout ll_item;

        public MyViewHolder(View view) {
            super(view);
            img_category = view.findViewById(R.id.img_category);
            tv_title = view.findViewById(R.id.tv_title);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }
}
