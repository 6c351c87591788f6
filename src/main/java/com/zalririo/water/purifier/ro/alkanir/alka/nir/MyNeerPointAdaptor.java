/*
 * Lists reward-point entries from ModalJalPoints records. Each row shows the user name, the mobile
 * number, the points prefixed with "+" and the add date reordered from year-month-day to
 * day/month/year. The list lives in a static field that the constructor replaces, so all instances
 * show the latest list passed in. Rows have no click handling.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyNeerPointAdaptor extends RecyclerView.Adapter<MyNeerPointAdaptor.MyViewHolder>{

    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so each new adapter's constructor swaps the list out for every instance at once.
     */
    public static ArrayList<ModalJalPoints> ModalJalPointsArrayList = new ArrayList<>();
    Context mContext;
    public interface Apply_Setting {
        void getApply_Setting(String status, String id);
    }
    public MyNeerPointAdaptor(Context mContext, ArrayList<ModalJalPoints> ModalJalPointsArrayList) {
        this.mContext=mContext;
        this.ModalJalPointsArrayList=ModalJalPointsArrayList;
        this.apply_setting=apply_setting;

    }
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_np,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.tv_username.setText(ModalJalPointsArrayList.get(position).getR_USER_NAME());
        holder.tv_phone.setText(ModalJalPointsArrayList.get(position).getR_MOBILE_NO());
        // Plain string concatenation: a point value of 25 shows as "+25", and a null value shows
        // as "+null".
        holder.tv_rewamount.setText("+"+ModalJalPointsArrayList.get(position).getUSER_POINT());

        // Parsing starts at the beginning of the string and ignores trailing text, so a value with
        // a time after the date still parses. Year, month and day are then written back as
        // dd/MM/yyyy.
        try {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = spf.parse(ModalJalPointsArrayList.get(position).getP_ADD_DATE());
            spf = new SimpleDateFormat("dd/MM/yyyy");
            String date = spf.format(newDate);
            holder.tv_date.setText(date);

        } catch (Exception e) {
            // Any failure, including a null or unparseable date, is only logged. tv_date then
            // keeps its previous text, which on a recycled holder belongs to an earlier row.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return ModalJalPointsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_username;
        TextView tv_phone;
        TextView tv_date;
        TextView tv_registered;
        TextView tv_credited;
        TextView tv_status;
        TextView tv_price;
        ImageView r1;
        ImageView r2;
        View v1;
        TextView tv_rewamount;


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
            tv_rewamount = itemView.findViewById(R.id.tv_rewamount);

        }
    }
}
