/*
 * Fills a RecyclerView of search results from parallel static lists on SearchActivity, one row per
 * index, with title, prices, rating and a Picasso-loaded image. Every list is read at the same
 * position, so each must line up with post_title_ArrayList, whose size sets the row count. Tapping
 * a row opens singleproduct with that row's id and title. The share area sends a plain-text
 * invitation holding the user's stored refer code through the system chooser.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SearchProductsAdapter extends RecyclerView.Adapter<SearchProductsAdapter.MyViewHolder> {
    /**
     * Used to load images, read preferences and start activities from row clicks.
     */
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public SearchProductsAdapter(Context myContext) {
        mContext = myContext;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Preferences are looked up again on every bind and kept in the field, which the share
        // listener reads later, when it is tapped.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_title.setText(SearchActivity.post_title_ArrayList.get(position));

        // The rupee sign is put in front of each amount, and the values are shown as stored text
        // with no number formatting.
        holder.price.setText("\u20B9 "+SearchActivity.post_url_ArrayList.get(position));
        holder.mrp.setText("\u20B9 "+ SearchActivity.prise_ArrayList.get(position));
        holder.tv_sharing.setText("\u20B9 "+SearchActivity.usershare_earning_ArrayList.get(position));

        // OR-ing keeps the view's existing paint flags and adds strike-through, so the list price
        // reads as crossed out; repeating it on a recycled row changes nothing.
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // SearchActivity stores the rating as a whole number (HomeFragment.whole), so the bar
        // shows whole stars.
        holder.ratingBar1.setRating(Integer.parseInt(SearchActivity.avrgrating.get(position)));

        // If the image fails to load, Picasso shows the app logo instead; both callbacks are
        // empty, so success and failure trigger nothing more.
        Picasso.with(mContext)
                .load(SearchActivity.post_deal_image_ArrayList.get(position))
                .error(R.drawable.logo)
                .into(holder.img_category, new Callback() {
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
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may not be an
                // Activity, and the extras come from the position captured when the row was bound.
                Intent i = new Intent(mContext, singleproduct.class);
                i.putExtra("post_id", SearchActivity.post_id_ArrayList.get(position));
                i.putExtra("Source_Name", SearchActivity.post_title_ArrayList.get(position));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the chooser is caught and dropped, so a
                // failed share leaves the screen unchanged.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alkanir");
                    String shareMessage = "\nHey , Give a try to this Product :\n"+SearchActivity.post_title_ArrayList.get(position)+". Save more by registering with my Refer code: *"+sharedPreferences.getString("user_refer_code",null)+"* . & get exclusive discounts on your purchases. Find this on: ";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.zalririo.water.purifier.ro.alkanir.alka.nir" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    mContext.startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Row count follows the title list only; each other list read in onBindViewHolder needs at
        // least as many entries, or get throws IndexOutOfBoundsException.
        return SearchActivity.post_title_ArrayList.size();
    }


    /**
     * Looks up each child view once when the row is inflated, so later binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_category;
        TextView tv_title,tv_sharing,mrp,addtocart,buynow;
        TextView price;
        LinearLayout ll_item,ll_share;
        RatingBar ratingBar1;

        public MyViewHolder(View view) {
            super(view);
            img_category = view.findViewById(R.id.img_category);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sharing = view.findViewById(R.id.tv_sharing);
            price = view.findViewById(R.id.price);
            buynow = view.findViewById(R.id.buynow);
            ll_item =  view.findViewById(R.id.ll_item);
            ll_share =  view.findViewById(R.id.ll_share);
            ratingBar1 = view.findViewById(R.id.ratingBar1);
            addtocart = view.findViewById(R.id.addtocart);
            mrp = view.findViewById(R.id.mrp);

        }
    }
}
