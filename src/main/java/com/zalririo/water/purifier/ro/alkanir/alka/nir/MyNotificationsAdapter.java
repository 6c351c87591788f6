/*
 * Lists notifications by reading three static lists kept in NotificationActivity, holding titles,
 * dates and descriptions matched by index. The row count comes from the title list alone, so the
 * date and description lists must be at least as long or binding throws IndexOutOfBoundsException.
 * The adapter holds no data of its own and shows whatever those lists contain when it binds.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyNotificationsAdapter extends RecyclerView.Adapter<MyNotificationsAdapter.MyViewHolder>{

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Context mContext;
    public MyNotificationsAdapter(Context mContext) {
        this.mContext=mContext;
    }
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_title.setText(NotificationActivity.not_title.get(position));
        holder.tv_date.setText(NotificationActivity.not_sub_date.get(position));
        holder.tv_Desc.setText(NotificationActivity.not_sub_desc.get(position));
    }

    @Override
    public int getItemCount() {
        // Changes to the lists reach the screen only after the adapter is notified to refresh.
        return NotificationActivity.not_title.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_date;
        TextView tv_Desc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_Desc = itemView.findViewById(R.id.tv_Desc);

        }
    }
}
