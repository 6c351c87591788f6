/*
 * Shows referred users in a RecyclerView: each item_referral row gets one MyReferral_Model's name,
 * phone, total amount and registration date. Rows come from the static myReferral_modelArrayList,
 * which the constructor replaces with the caller's list, so the count and the content follow the
 * list given to the most recently built adapter.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyReferralAdapter extends RecyclerView.Adapter<MyReferralAdapter.MyViewHolder> {
    /**
     * Static, so one list is shared by every instance, and constructing a new adapter swaps it for
     * all of them.
     */
    public static ArrayList<MyReferral_Model> myReferral_modelArrayList = new ArrayList<>();
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Apply_Setting apply_setting;

    public MyReferralAdapter(Context mContext, ArrayList<MyReferral_Model> myReferral_modelArrayList, Apply_Setting apply_setting) {
        this.mContext = mContext;
        this.myReferral_modelArrayList = myReferral_modelArrayList;
        this.apply_setting = apply_setting;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);


        holder.tv_username.setText(myReferral_modelArrayList.get(position).getUser_name());
        holder.tv_phone.setText(myReferral_modelArrayList.get(position).getPhone());

        // The total amount is shown exactly as the model returns it, with no currency sign or
        // formatting added.
        holder.tv_tjaldhan.setText(myReferral_modelArrayList.get(position).getTOTAL_AMOUNT());
        // Only the date line is guarded; if it throws, the stack trace is printed and the date
        // view keeps whatever text it had before, which on a recycled holder is the earlier row's
        // date.
        try {

            holder.tv_date.setText(myReferral_modelArrayList.get(position).getUser_regdate());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return myReferral_modelArrayList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, so each bind only sets text on
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_username;
        TextView tv_date;
        TextView tv_registered;
        TextView tv_credited;
        TextView tv_status;
        TextView tv_price;
        TextView tv_phone;
        TextView tv_tjaldhan;
        View v1;
        ImageView r1, r2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_username = itemView.findViewById(R.id.tv_username);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_registered = itemView.findViewById(R.id.tv_registered);
            tv_credited = itemView.findViewById(R.id.tv_credited);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_price = itemView.findViewById(R.id.tv_price);
            r1 = itemView.findViewById(R.id.r1);
            r2 = itemView.findViewById(R.id.r2);
            v1 = itemView.findViewById(R.id.v1);
            tv_tjaldhan = itemView.findViewById(R.id.tv_tjaldhan);

        }
    }

    /**
     * The constructor stores one implementation of this callback, which takes two string ids.
     */
    public interface Apply_Setting {
        void getApply_Setting(final String cId, final String sId);
    }
}
