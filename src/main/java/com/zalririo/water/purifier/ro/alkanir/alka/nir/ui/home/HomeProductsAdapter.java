/*
 * Binds home-screen product cards from parallel static lists on HomeFragment, each indexed by
 * adapter position, and lets a card be opened or added to the cart. Title, price, MRP, sharing
 * earnings, rating, rating count, image, id and stock each come from a separate list, so all must
 * hold at least home_product_size entries in the same order. Tapping a card starts singleproduct
 * with that product's id and title. The add button checks HomeActivity's cart counter TextView and
 * the stock, then appends to two static cart lists and raises the counter. Those cart lists are
 * shared by every adapter instance and last for the whole process.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.singleproduct;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeProductsAdapter extends RecyclerView.Adapter<HomeProductsAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Shared cart contents kept as parallel lists: index i of productqty_ArrayList holds the
     * quantity for the id at index i here.
     */
    public static ArrayList<String> productid_ArrayList = new ArrayList<>();
    public static ArrayList<String> productqty_ArrayList = new ArrayList<>();
    private Homeinterface newinter;


    public HomeProductsAdapter(Context mContext, Homeinterface newinter){
        this.mContext = mContext;
        this.newinter = newinter;
    }





    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_title.setText(HomeFragment.post_title_ArrayList.get(position));
        // The price comes from prise_ArrayList1 and the MRP below from prise_ArrayList. For price
        // "499" and MRP "699" the card shows "₹ 499" with "₹ 699" struck through.
        holder.price.setText("₹ "+ HomeFragment.prise_ArrayList1.get(position));
        // The MRP text is struck through by ORing STRIKE_THRU_TEXT_FLAG into the view's current
        // paint flags, which keeps any flags already set.
        holder.mrp.setText("₹ "+HomeFragment.prise_ArrayList.get(position));
        holder.tv_sharing.setText("₹ "+HomeFragment.usershare_earning_ArrayList.get(position));

        //strike a line
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // HomeFragment stores the rating as a whole number (whole), so this parse does not fail.
        int m = Integer.parseInt(HomeFragment.avrgrating.get(position));
        holder.rating.setText(HomeFragment.avrgrating.get(position));
        holder.rattotal.setText("( "+HomeFragment.totalrt.get(position)+" ratings)");
        Picasso.with(mContext).load(HomeFragment.post_deal_image_ArrayList.get(position)).error(R.drawable.logo).into(holder.img_category, new Callback() {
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

                Intent intent = new Intent(mContext, singleproduct.class);
                // Both extras come from the same position in HomeFragment's lists, so the id and
                // title sent always describe the same card.
                intent.putExtra("post_id" , HomeFragment.post_id_ArrayList.get(position));
                intent.putExtra("Source_Name" , HomeFragment.post_title_ArrayList.get(position));
                mContext.startActivity(intent);
            }
        });

        // A view keeps only one click listener, so this one replaces the listener set just above
        // it. Both listeners send the same extras.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, singleproduct.class);
                intent.putExtra("post_id" , HomeFragment.post_id_ArrayList.get(position));
                intent.putExtra("Source_Name" , HomeFragment.post_title_ArrayList.get(position));
                mContext.startActivity(intent);
            }
        });




        holder.addtocart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // An add goes ahead only while the counter text parses to a number below 1.
                    // For example, "0" passes, while "1" shows "Cart is not empty" and adds
                    // nothing.
                    if(Integer.parseInt(HomeActivity.txtcart.getText().toString()) < 1)
                    {
                        // Stock is read from quantity_ArrayList at the same position; "0" or any
                        // negative value shows "Out Of Stock".
                        if (Integer.parseInt(HomeFragment.quantity_ArrayList.get(position)) > 0)
                        {

                            // contains compares strings with equals, so the same post id cannot be
                            // added twice, even from another row or another adapter instance.
                            if (productid_ArrayList.contains(HomeFragment.post_id_ArrayList.get(position))) {
                                Toast.makeText(mContext, "Already Added", Toast.LENGTH_SHORT).show();


                            } else {

                                // The id and its quantity are appended together to keep both lists
                                // at equal length; each new entry starts with quantity "1".
                                productid_ArrayList.add(HomeFragment.post_id_ArrayList.get(position));
                                productqty_ArrayList.add(String.valueOf(1));

                                // Right after the append the list size is at least 1, so the else
                                // branch runs and the counter text goes up by one, for example
                                // from "0" to "1".
                                if (productid_ArrayList.size() < 1) {
                                    HomeActivity.txtcart.setText(String.valueOf(Integer.parseInt(HomeActivity.txtcart.getText().toString()) + productid_ArrayList.size()));
                                } else {

                                    HomeActivity.txtcart.setText(String.valueOf(Integer.parseInt(HomeActivity.txtcart.getText().toString()) + 1));
                                }
                            }
                        }
                        else{
                            Toast.makeText(mContext, "Out Of Stock", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(mContext, "Cart is not empty", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    // Any failure above is shown as the exception's text in a toast. Examples are
                    // counter text that is not a number (NumberFormatException) or a position past
                    // the end of one of the lists.
                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from HomeFragment's static size field, not from a list, so every
        // list read in onBindViewHolder must have at least that many entries.
        return HomeFragment.home_product_size;
    }

    /**
     * Caches a card's views, looked up once per inflated card so rebinding a recycled card is
     * cheap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_category;
        TextView tv_title,tv_sharing;
        TextView rattotal;
        RatingBar ratingBar1;
        TextView price,mrp,addtocart1;
        LinearLayout ll_item,ll_share;
        TextView rating;

        public MyViewHolder(View view) {
            super(view);
            img_category = view.findViewById(R.id.img_category);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sharing = view.findViewById(R.id.tv_sharing);
            price = view.findViewById(R.id.price);
            mrp = view.findViewById(R.id.mrp);
            ll_item = view.findViewById(R.id.ll_item);
            ll_share = view.findViewById(R.id.ll_share);
            rating = view.findViewById(R.id.rating);
            addtocart1 = view.findViewById(R.id.addtocart1);
            rattotal = view.findViewById(R.id.rattotal);
        }
    }
}
