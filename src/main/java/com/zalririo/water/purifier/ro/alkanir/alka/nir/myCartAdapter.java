/*
 * Shows each cart line from parallel static lists owned by cart, all read at the same adapter
 * position, and lets the user change quantity, remove the line or share the product. Quantity taps
 * write the new count back into cart's shared quantity list, then rescan every row to rebuild the
 * totals, storing the sum in cart.totalamount and writing it to cart's static subtotal and total
 * views. Removal is handed to cart by raising cart.deletestatus and starting cart with the row's
 * cart id. The lists must be filled, with matching lengths, before the adapter is bound.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.gstamount;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.post_deal_image_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.post_id_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.post_title_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.quantity_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.prise_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.prise_ArrayListnew;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.cart_id_ArrayList1;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.totalamount;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.cart.txt_neerpoint;

/**
 * Holds no row data of its own; every value comes from cart's static lists, so edits made here are
 * seen by cart and the other way round.
 */
public class myCartAdapter extends RecyclerView.Adapter<myCartAdapter.MyViewHolder> {

    /**
     * Used for Picasso, preferences and for starting activities, so it has to stay valid for as
     * long as rows are bound.
     */
    Context mContext;
    /**
     * Fetched again on every bind and read later by the share handler for the refer code.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    

    public myCartAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Quantities and both price lists hold decimal strings, and Integer.parseInt below throws
        // NumberFormatException on anything else.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_title.setText(post_title_ArrayList1.get(position));
        holder.price.setText("₹ "+prise_ArrayListnew.get(position));
        holder.noofproduct.setText(quantity_ArrayList1.get(position));
        // The row total is quantity times the unit price from prise_ArrayListnew, so a quantity of
        // 2 at 450 shows Total ₹ 900.
        holder.totalproce.setText("Total ₹ " + (Integer.parseInt(quantity_ArrayList1.get(position)) * Integer.parseInt(prise_ArrayListnew.get(position))));
        holder.tv_price1.setText("₹ "+prise_ArrayList1.get(position));
        // ORing in the strike-through flag keeps the view's other paint flags, so the
        // prise_ArrayList1 value is shown crossed out.
        holder.tv_price1.setPaintFlags(holder.tv_price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // When the image fails to load, the logo drawable is shown and both callbacks do nothing.
        Picasso.with(mContext).load(post_deal_image_ArrayList1.get(position)).error(R.drawable.logo)
                .into(holder.img_category, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
        // The close icon, the remove layout and the remove button all run the same removal steps.
        holder.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is raised before the activity starts so that cart can see it
                // when it handles the deleteid extra.
                cart.deletestatus = true;
                Intent intent = new Intent(mContext, cart.class);
                intent.putExtra("deleteid", cart_id_ArrayList1.get(position));
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cart.deletestatus = true;
                Intent intent = new Intent(mContext, cart.class);
                intent.putExtra("deleteid", cart_id_ArrayList1.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cart.deletestatus = true;
                Intent intent = new Intent(mContext, cart.class);
                intent.putExtra("deleteid", cart_id_ArrayList1.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Lowers the row's quantity by one but never below 1, then recomputes the totals for the
        // whole cart.
        holder.subproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int noofpro = Integer.parseInt(quantity_ArrayList1.get(position));
                if(noofpro > 1) {
                    int prise1;
                    int product1;
                    // The stored string is replaced first, so both the row's views and the
                    // full-cart loop below read the new count.
                    quantity_ArrayList1.set(position, String.valueOf(noofpro = noofpro - 1));
                    holder.noofproduct.setText(quantity_ArrayList1.get(position));
                    holder.totalproce.setText(String.valueOf("Total ₹ : "+Integer.parseInt(quantity_ArrayList1.get(position)) * Integer.parseInt(prise_ArrayListnew.get(position))));

                    // The subtotal is the sum of quantity times the prise_ArrayListnew price over
                    // every row. For example, rows (1 × 500) and (2 × 300) give 1100.
                    int pp = 0;
                    for (int i = 0; i < quantity_ArrayList1.size(); i++) {
                        product1 = Integer.parseInt(quantity_ArrayList1.get(i));
                        prise1 = Integer.parseInt(prise_ArrayListnew.get(i));
                        pp = pp + (product1 * prise1);
                    }

                    int p = 0;
                    for (int i = 0; i < quantity_ArrayList1.size(); i++) {
                        prise1 = Integer.parseInt(prise_ArrayList1.get(i));
                        product1 = Integer.parseInt(quantity_ArrayList1.get(i));
                        p = p +  (prise1 * product1);
                    }

                    // If the points view does not parse as an integer, the exception is swallowed
                    // and the points stay 0.
                    int rewardPoints = 0;
                    try {
                        rewardPoints = Integer.parseInt(txt_neerpoint.getText().toString());
                    } catch (Exception e) {

                    }
                    cart.txtsubtotal.setText(String.valueOf(pp));
                    // Stores the new subtotal in cart's shared totalamount field so that cart uses
                    // the same figure.
                    totalamount = pp;
                    // The payable amount is the subtotal plus the parsed points value.
                    int totalPayableAmount = (int) totalamount + rewardPoints;
                    int finalPayableAmount = 0;
                    int gstAmount = (int) gstamount;
                    // The GST rate is truncated to an int and integer division drops the fraction.
                    // A payable of 999 at 18 gives 17982 / 100 = 179, and 999 + 179 = 1178 is
                    // shown as the total.
                    int payableGrt = ((totalPayableAmount * gstAmount) / 100);

                    finalPayableAmount = totalPayableAmount + payableGrt;


                    cart.txttotal.setText(String.valueOf(finalPayableAmount));

                }
            }
        });
        // Raises the row's quantity by one only while it is below 2, so a line holds at most 2
        // units. Totals are then rebuilt the same way as in the decrease handler.
        holder.productadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int prise1;
                int product1;
                int noofpro = Integer.parseInt(quantity_ArrayList1.get(position));
                if(noofpro < 2) {
                    // The new count is written back before the row label and the full-cart loop
                    // read it.
                    quantity_ArrayList1.set(position, String.valueOf(noofpro = noofpro + 1));
                    holder.noofproduct.setText(quantity_ArrayList1.get(position));
                    holder.totalproce.setText("Total ₹ : " + String.valueOf(Integer.parseInt(quantity_ArrayList1.get(position)) * Integer.parseInt(prise_ArrayListnew.get(position))));

                    int pp = 0;
                    for (int i = 0; i < quantity_ArrayList1.size(); i++) {
                        product1 = Integer.parseInt(quantity_ArrayList1.get(i));
                        prise1 = Integer.parseInt(prise_ArrayListnew.get(i));
                        pp = pp + (product1 * prise1);

                    }
                    int p = 0;
                    for (int i = 0; i < quantity_ArrayList1.size(); i++) {
                        prise1 = Integer.parseInt(prise_ArrayList1.get(i));
                        product1 = Integer.parseInt(quantity_ArrayList1.get(i));
                        p = p + (prise1 * product1);


                    }
                    // These first writes are replaced further down in the same handler, so the
                    // values left on screen are the prise_ArrayListnew subtotal and the
                    // GST-inclusive total.
                    cart.txtsubtotal.setText(String.valueOf(p));
                    cart.txttotal.setText(String.valueOf(pp));

                    // A value that is not numeric falls back to 0 points, the same as in the
                    // decrease handler.
                    int rewardPoints = 0;
                    try {
                        rewardPoints = Integer.parseInt(txt_neerpoint.getText().toString());
                    } catch (Exception e) {

                    }
                    cart.txtsubtotal.setText(String.valueOf(pp));

                    totalamount = pp;
                    int totalPayableAmount = (int) totalamount + rewardPoints;
                    int finalPayableAmount = 0;
                    int gstAmount = (int) gstamount;
                    // This uses the same truncating integer GST step as the decrease handler, so
                    // both buttons produce the same total for the same quantities.
                    int payableGrt = ((totalPayableAmount * gstAmount) / 100);

                    finalPayableAmount = totalPayableAmount + payableGrt;


                    cart.txttotal.setText(String.valueOf(finalPayableAmount));


                }
            }
        });
        // Builds a plain-text ACTION_SEND message with the product title, the user's refer code
        // and a product link keyed by the post id.
        holder.layout_action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // If no user_refer_code has been saved, getString returns null and string
                // concatenation inserts the word "null".
                String shareMessage = "Hey , Give a try to this Product : " + post_title_ArrayList1.get(position) + ". Save more by registering with my Refer code: *" + sharedPreferences.getString("user_refer_code", null) + "* . & get exclusive discounts on your purchases. Find this on: ";
                // Only spaces in the title are escaped as %20, and every other character goes into
                // the link unchanged.
                final String shareText = shareMessage + "https://aquashop.example/productdetail.aspx?PID=" + post_id_ArrayList1.get(position) + "&ProductName=" + post_title_ArrayList1.get(position).replace(" ", "%20");
                intent.putExtra(Intent.EXTRA_SUBJECT, "AquaShop");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started from the application context, which is why NEW_TASK is
                // set on the line above.
                mContext.getApplicationContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the title list alone, so each of the other parallel lists needs
        // at least this many entries or get(position) throws.
        return post_title_ArrayList1.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding does not call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_sharing, price, tv_price1, buynow, addtocart, subproduct, productadd, totalproce;
        LinearLayout ll_item, ll_share , ll_remove;
        ImageView img_category;
        EditText noofproduct;
        ImageView img_close;
        TextView text_action2;
        TextView btn_remove;
        LinearLayout layout_action2;

        /**
         * Each id must exist in item_cart. A missing id makes findViewById return null, and the
         * first use of that field during binding then throws.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            text_action2 = itemView.findViewById(R.id.text_action2);
            layout_action2 = itemView.findViewById(R.id.layout_action2);
            img_category = itemView.findViewById(R.id.cimg_product);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_sharing = itemView.findViewById(R.id.tv_sharing);
            price = itemView.findViewById(R.id.tv_price);
            tv_price1 = itemView.findViewById(R.id.tv_price1);
            buynow = itemView.findViewById(R.id.buynow);
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_share = itemView.findViewById(R.id.ll_share);
            addtocart = itemView.findViewById(R.id.addtocart);
            img_close = itemView.findViewById(R.id.img_close);
            noofproduct = itemView.findViewById(R.id.noofproduct);
            subproduct = itemView.findViewById(R.id.subproduct);
            productadd = itemView.findViewById(R.id.productadd);
            totalproce = itemView.findViewById(R.id.totalproce);
            ll_remove = itemView.findViewById(R.id.ll_remove);
            btn_remove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
