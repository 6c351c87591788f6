/*
 * Binds one icon tile per category by reading three static lists in HomeActivity (ids, titles and
 * icon URLs) at the same position. The count comes from the id list, so the title and icon lists
 * must be at least as long, or binding throws. Tapping a tile opens SearchActivity for that
 * category's id and title.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.MyViewHolder> {

    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public AllCategoriesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.item_categories_icon, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Reads a title by position from HomeActivity's static list, so that list must already be
        // filled when the grid binds.
        holder.tv_title.setText(HomeActivity.category_title_ArrayList.get(position));

        // Picasso loads the icon into the tile asynchronously and shows the logo drawable if
        // loading fails. The success and error callbacks do nothing.
        Picasso.with(mContext).load(HomeActivity.category_icon_ArrayList.get(position)).error(R.drawable.logo).into(holder.img_category, new Callback() {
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
                final Intent intent = new Intent(mContext,SearchActivity.class);
                // The category id goes out as "group_id", and the title as "category_tital", the
                // key AllCategoriesActivity also reads for its header.
                intent.putExtra("group_id",HomeActivity.category_id_ArrayList.get(position));
                intent.putExtra("category_tital",HomeActivity.category_title_ArrayList.get(position));
                // Needed because the adapter may hold an application context, which cannot start
                // an activity without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title ;
        LinearLayout ll_item;
        ImageView img_category ;
        public MyViewHolder(View view) {
            super(view);

             ll_item = view.findViewById(R.id.ll_item);
             img_category = view.findViewById(R.id.img_category);
             tv_title = view.findViewById(R.id.tv_title);

        }
    }


    @Override
    public int getItemCount() {
        // Uses the id list's size as the row count. With an empty list, no tiles are bound.
        return HomeActivity.category_id_ArrayList.size();
    }
}
