/*
 * Binds rows of plan data to a RecyclerView: each position reads the parallel lists on browsplan
 * (Validity, Amount, Type, Talktime). A tap on the amount or on the select button opens RechargeM.
 * The chosen amount reaches RechargeM through its static fields amount1 and amountstatut, which
 * are set before the activity starts.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BrowseplanAdaptor extends RecyclerView.Adapter<BrowseplanAdaptor.MyViewHolder>{
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public BrowseplanAdaptor(Context mContext){
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public BrowseplanAdaptor.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plans,parent,false);
         return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // getItemCount uses Amount.size(), so Validity, Type and Talktime must hold at least that
        // many entries or get throws IndexOutOfBoundsException.
        holder.Validity.setText(browsplan.Validity.get(position));
        // Shown after a fixed currency sign and a space; the raw list value is what gets parsed on
        // tap.
        holder.Amount.setText("\u20B9"+" "+browsplan.Amount.get(position));
        holder.type.setText(browsplan.Type.get(position));
        holder.Talktime.setText(browsplan.Talktime.get(position));

        holder.Amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,RechargeM.class);
                // parseInt needs plain integer text; a value such as "199.5" would throw
                // NumberFormatException inside this click handler.
                RechargeM.amount1 = Integer.parseInt(browsplan.Amount.get(position));
                RechargeM.amountstatut = true;
                // Needed because mContext need not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Same handoff as the amount tap, so both views leave RechargeM in the same state.
        holder.btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,RechargeM.class);
                RechargeM.amount1 = Integer.parseInt(browsplan.Amount.get(position));
                RechargeM.amountstatut = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return browsplan.Amount.size();
    }

    /**
     * Looks up the row's views once per holder so onBindViewHolder only sets their contents.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder{
        TextView Amount,Validity,type,Talktime;
        Button btn_select;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            Amount = itemView.findViewById(R.id.Amount);
            Validity = itemView.findViewById(R.id.Validity);
            type = itemView.findViewById(R.id.type);
            Talktime = itemView.findViewById(R.id.Talktime);
            btn_select = itemView.findViewById(R.id.btn_select);
        }
    }
}
