/*
 * Binds chat entries into rows of one layout. The user's message and date always show, and a
 * support block with the reply appears only when the reply text is not empty. Entries come from a
 * static list that each constructor call replaces, and both binding and getItemCount read it, so
 * every adapter instance shows the latest list passed in.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    Context mContext;
    SharedPreferences sharedPreferences;

    SharedPreferences.Editor editor;

    /**
     * Static, so all ChatAdapter instances share it; creating any new adapter swaps the list the
     * others display.
     */
    public static ArrayList<Chat_Model> chat_modelArrayList = new ArrayList<>();

    Apply_Setting apply_setting;
    public ChatAdapter(Context context, ArrayList<Chat_Model> chat_modelArrayList, Apply_Setting setting) {

        this.mContext = context;
        ChatAdapter.chat_modelArrayList = chat_modelArrayList;
        this.apply_setting = setting;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        holder.me_date.setText(chat_modelArrayList.get(position).getDate());
        holder.me_msg.setText(chat_modelArrayList.get(position).getMessage());
        // An empty reply hides the whole support block; a non-empty reply is shown with the same
        // date as the user's message.
        if (!chat_modelArrayList.get(position).getReply().equals("")){
            holder.ll_support.setVisibility(View.VISIBLE);
            holder.alka_date.setText(chat_modelArrayList.get(position).getDate());
            holder.alka_msg.setText(chat_modelArrayList.get(position).getReply());
            // Only the last entry shows the GIF and the others show the still image. Both
            // visibilities are set on every bind because rows are recycled.
            if (position == chat_modelArrayList.size()-1){
                holder.img_gif.setVisibility(View.VISIBLE);
                holder.img_normal.setVisibility(View.GONE);
            }else {
                holder.img_gif.setVisibility(View.GONE);
                holder.img_normal.setVisibility(View.VISIBLE);
            }
        }else {
            holder.ll_support.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return chat_modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView me_date, me_msg, alka_date, alka_msg;
        ImageView img_normal;
        LinearLayout ll_support;

        GifImageView img_gif;

        public MyViewHolder(View view) {
            super(view);

            ll_support = view.findViewById(R.id.ll_support);
            img_normal = view.findViewById(R.id.img_normal);
            img_gif = view.findViewById(R.id.img_gif);

            me_date = view.findViewById(R.id.me_date);
            me_msg = view.findViewById(R.id.me_msg);

            alka_date = view.findViewById(R.id.alka_date);
            alka_msg = view.findViewById(R.id.alka_msg);

        }
    }

    /**
     * Callback type passed to the constructor and kept in apply_setting; it carries two string
     * values.
     */
    public interface Apply_Setting {

        void getApply_Setting(String setting_value, String setday_value);
    }

}
