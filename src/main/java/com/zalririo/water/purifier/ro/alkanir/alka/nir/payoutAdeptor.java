/*
 * Binds one payout row per entry of payout's static lists. getItemCount returns the size of
 * payout.Sno_ArrayList, and onBindViewHolder reads Amount, TDS, TOTAL and effectdate at the same
 * position into four TextViews of a payout_layout row. The adapter keeps no copy of the data. The
 * lists must therefore be filled and aligned before it is attached.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class payoutAdeptor extends RecyclerView.Adapter<payoutAdeptor.MyViewHolder> {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public payoutAdeptor(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        view = mInflater.inflate(R.layout.payout_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Each get(position) throws IndexOutOfBoundsException if that list is shorter than
        // Sno_ArrayList, which sets the row count.
        holder.tv_instalment_status.setText(payout.Amount_ArrayList.get(position));
        // TDS is shown as a deduction with a leading minus: "120" appears as "-120", and an empty
        // TDS shows just "-".
        holder.tv_TXTTDX.setText("-" +payout.tds_ArrayList.get(position));
        holder.tv_finalamt.setText( payout.total_ArrayList.get(position));

        // trim drops any spaces around the date text from the server before it is shown.
        String date = payout.effectdate_ArrayList.get(position).trim();

           holder.tv_installment_name.setText( date);

    }



    @Override
    public int getItemCount() {
        return payout.Sno_ArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout newlinelay;

        TextView tv_instalment_status,tv_TXTTDX,tv_finalamt,tv_installment_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_instalment_status = itemView.findViewById(R.id.tv_instalment_status);
            tv_installment_name = itemView.findViewById(R.id.tv_installment_name);

            tv_TXTTDX = itemView.findViewById(R.id.tv_TXTTDX);
            tv_finalamt = itemView.findViewById(R.id.tv_finalamt);



        }
    }
}
