/*
 * Shows a list of saved addresses as cards and sends the user on to checkout or to address editing
 * from each card. The list passed to the constructor is kept in a static field, which
 * onBindViewHolder and getItemCount both read by row position. Each bound row gets two click
 * listeners. Select sends the address's own id to checkout. Edit sends the row's position instead.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    /**
     * Static, so the constructor's assignment replaces the list for every adapter instance and for
     * any other code reading AddressAdapter.addressAdapterArrayList.
     */
    public static ArrayList<AddressModal> addressAdapterArrayList = new ArrayList<>();
    Context mContext;

    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Keeps the given list by reference, so later changes to that list show up here once the
     * adapter is notified. The Apply_Setting callback is stored for the caller to supply.
     */
    public AddressAdapter(Context context, ArrayList<AddressModal> addressArrayList, Apply_Setting onApply_setting) {
        this.mContext = context;
        this.addressAdapterArrayList = addressArrayList;
        this.apply_setting = onApply_setting;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.item_useraddress, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // First and last names are joined with two spaces, e.g. "Asha" and "Rao" show as "Asha
        // Rao".
        holder.tv_name.setText(addressAdapterArrayList.get(position).getfirstname()+"  "+addressAdapterArrayList.get(position).getlastname());
        holder.txt_emailid.setText(addressAdapterArrayList.get(position).getemailid());
        holder.tv_mobile.setText(addressAdapterArrayList.get(position).getmobileno());
        holder.tv_Address.setText(addressAdapterArrayList.get(position).getaddress1());
        holder.tv_address2.setText(addressAdapterArrayList.get(position).getaddress2());
        holder.tv_city.setText(addressAdapterArrayList.get(position).getcity());
        holder.tv_district.setText(addressAdapterArrayList.get(position).getdistrict());
        // Pincode and state name share one view, joined with two spaces, e.g. "560001  Karnataka".
        holder.tv_pincode.setText(addressAdapterArrayList.get(position).getpincode() +"  " +addressAdapterArrayList.get(position).getSTATENAME() );
        // The overflow icon is hidden on every bind, so recycled rows never show it.
        holder.img_dots.setVisibility(View.GONE);

        holder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select passes the model's getId() value under "addressid", so checkout receives
                // the stored address id.
                final Intent intent = new Intent(mContext,checkout.class);
                intent.putExtra("addressid",addressAdapterArrayList.get(position).getId());
                // startActivity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK. Adding it lets this work whatever context the adapter
                // was given.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);


            }
        });

        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(mContext,edeitaddress.class);
                // Unlike select, edit sends the row position as a string under the same
                // "addressid" key. For example, the third card sends "2", so the edit screen must
                // look the address up by index.
                intent.putExtra("addressid", String.valueOf(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,txt_emailid,tv_mobile,tv_Address,tv_address2,tv_city,tv_district,tv_pincode,tv_statenaem;
        CardView cv_item ;
        View vw_default;
        ImageView img_dots;
        Button tv_edit,tv_select;
        LinearLayout ll_select;
        /**
         * Looks up the row's views once per inflated item, so binding only sets text and
         * listeners.
         */
        public MyViewHolder(View view) {
            super(view);

             tv_select = view.findViewById(R.id.tv_select);
             ll_select = view.findViewById(R.id.ll_select);
             cv_item = view.findViewById(R.id.cv_item);
             txt_emailid = view.findViewById(R.id.txt_emailid);
             tv_name = view.findViewById(R.id.tv_name);
             tv_mobile = view.findViewById(R.id.tv_mobile);
             tv_Address = view.findViewById(R.id.tv_Address);
             tv_address2 = view.findViewById(R.id.tv_address2);
             tv_city = view.findViewById(R.id.tv_city);
             tv_district = view.findViewById(R.id.tv_district);
             tv_pincode = view.findViewById(R.id.tv_pincode);
             img_dots = view.findViewById(R.id.img_dots);
             vw_default = view.findViewById(R.id.vw_default);
             tv_edit = view.findViewById(R.id.tv_edit);


        }
    }


    /**
     * Callback contract handed in by the caller. It takes a status string and an address id.
     */
    public interface Apply_Setting {
        void getApply_Setting(String status, String address_id);
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so it must hold every row that onBindViewHolder indexes.
        return addressAdapterArrayList.size();
    }
}
