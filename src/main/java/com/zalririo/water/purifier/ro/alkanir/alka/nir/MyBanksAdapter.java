/*
 * Shows saved bank accounts as cards and lets the user pick one. What a pick does depends on the
 * static BankAccountsActivity.selection_view flag. onBindViewHolder fills each card from a
 * MyBanks_Model and marks the account whose IsActive is "1" as the default. It also wires the
 * select row: in mode "1" it opens ReedemBonusActivity with the account's details as extras, and
 * in mode "2" it stores the account in IndividualSellerActivity's static fields and reports its id
 * through Apply_Setting. The backing list is a static field that the constructor replaces, so it
 * is shared with any other code that reads MyBanksAdapter.myBanksAdapterArrayList.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyBanksAdapter extends RecyclerView.Adapter<MyBanksAdapter.MyViewHolder>{

    /**
     * Callback supplied by the host. It receives "pend" and the account id when a popup item is
     * chosen or, in mode "2", when an account is selected.
     */
    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so the constructor's assignment through this replaces the one list seen by every
     * instance and by outside readers. The adapter built most recently decides what all of them
     * show.
     */
    public static ArrayList<MyBanks_Model> myBanksAdapterArrayList = new ArrayList<>();
    Context mContext;
    /**
     * Lets the host react to a chosen account. Both calls made in this adapter pass "pend" as the
     * status.
     */
    public interface Apply_Setting {
        void getApply_Setting(String status, String id);
    }
    public MyBanksAdapter(Context mContext, ArrayList<MyBanks_Model> myBanksAdapterArrayList,Apply_Setting apply_setting1) {
        this.mContext=mContext;
        this.myBanksAdapterArrayList=myBanksAdapterArrayList;
        this.apply_setting=apply_setting1;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_bank,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.txt_acc_nbr.setText(myBanksAdapterArrayList.get(position).getAccount_number());
        holder.tv_name.setText(myBanksAdapterArrayList.get(position).getFullName());
        holder.tv_bankname.setText(myBanksAdapterArrayList.get(position).getBank_name());
        holder.tv_ifsc.setText(myBanksAdapterArrayList.get(position).getIfsc_code());
        holder.bankname.setText(myBanksAdapterArrayList.get(position).getBank_name());

        // Only exactly "1" marks the default account; any other value, such as "0" or an empty
        // string, takes the else branch. Both branches set visibility and colour, which matters
        // because a recycled holder keeps the previous row's state. A null IsActive throws
        // NullPointerException here.
        if(myBanksAdapterArrayList.get(position).getIsActive().equals("1")){
            holder.tv_default.setVisibility(View.VISIBLE);
            holder.vw_default.setBackgroundColor(Color.parseColor("#069DB0"));
        }else {
            holder.tv_default.setVisibility(View.GONE);
            holder.vw_default.setBackgroundColor(Color.parseColor("#EBB3B3B3"));
        }

        // The dots button is hidden, so its popup only opens if something else makes it visible.
        // When it does open, every menu item fires the same "pend" callback for this row.
        holder.img_dots.setVisibility(View.GONE);
        holder.img_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(mContext, holder.img_dots);
                popupMenu.getMenuInflater().inflate(R.menu.pop_dots, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        apply_setting.getApply_Setting("pend",myBanksAdapterArrayList.get(position).getId());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // Modes "1" and "2" both show the select row and any other value hides it, so taps reach
        // the listener below only in those two modes.
        if (BankAccountsActivity.selection_view.equals("1")){
            holder.ll_select.setVisibility(View.VISIBLE);
        }
        else if (BankAccountsActivity.selection_view.equals("2")){
            holder.ll_select.setVisibility(View.VISIBLE);
        }
        else {
            holder.ll_select.setVisibility(View.GONE);
        }
       // The listener captures position as it was at bind time and reads the list entry at that
       // index when tapped.
       holder.ll_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              if (BankAccountsActivity.selection_view.equals("1")){
                  Intent redeem_intent = new Intent(mContext, ReedemBonusActivity.class);
                  redeem_intent.putExtra("acc_nbr",myBanksAdapterArrayList.get(position).getAccount_number());
                  redeem_intent.putExtra("acc_holdrName",myBanksAdapterArrayList.get(position).getFullName());
                  redeem_intent.putExtra("acc_bankName",myBanksAdapterArrayList.get(position).getBank_name());
                  redeem_intent.putExtra("acc_bankAddress",myBanksAdapterArrayList.get(position).getBranch_address());
                  redeem_intent.putExtra("acc_ifsc",myBanksAdapterArrayList.get(position).getIfsc_code());
                  redeem_intent.putExtra("acc_pan",myBanksAdapterArrayList.get(position).getPan_number());
                  redeem_intent.putExtra("bank_id",myBanksAdapterArrayList.get(position).getId());
                  // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
                  // Activity context.
                  redeem_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  mContext.startActivity(redeem_intent);
              }
              else if (BankAccountsActivity.selection_view.equals("2")){
                  // These static fields carry the chosen account to IndividualSellerActivity. They
                  // are written before the callback fires, so code run by the callback already
                  // sees the new values.
                  IndividualSellerActivity.selected_bank_acc_nbr = myBanksAdapterArrayList.get(position).getAccount_number();
                  IndividualSellerActivity.selected_bank_id  = myBanksAdapterArrayList.get(position).getId();
                  IndividualSellerActivity.selected_bank_bank  = myBanksAdapterArrayList.get(position).getBank_name();
                  apply_setting.getApply_Setting("pend",myBanksAdapterArrayList.get(position).getId());
              }
           }
       });
    }

    @Override
    public int getItemCount() {
        // The row count follows the static list, so it changes if another adapter instance
        // replaces that list.
        return myBanksAdapterArrayList.size();
    }

    /**
     * Looks up each row's views once, so binding only has to set text, colour and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_acc_nbr;
        LinearLayout ll_select;
        CardView cv_item;
        TextView tv_name;
        TextView tv_bankname;
        TextView tv_ifsc;
        TextView tv_default;
        ImageView img_dots;
        View vw_default;
        TextView bankname;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_select = itemView.findViewById(R.id.ll_select);
            cv_item = itemView.findViewById(R.id.cv_item);
            txt_acc_nbr = itemView.findViewById(R.id.txt_acc_nbr);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_bankname = itemView.findViewById(R.id.tv_bankname);
            tv_ifsc = itemView.findViewById(R.id.tv_ifsc);
            tv_default = itemView.findViewById(R.id.tv_default);
            img_dots = itemView.findViewById(R.id.img_dots);
            vw_default = itemView.findViewById(R.id.vw_default);
          bankname = itemView.findViewById(R.id.bankname);

        }
    }
}
