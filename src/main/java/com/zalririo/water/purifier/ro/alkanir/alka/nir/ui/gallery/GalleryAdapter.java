/*
 * Binds each Youtube_Model in the list to an item_video row, putting the title in a TextView and
 * loading a YouTube thumbnail asynchronously through the YouTube player library. Taps on the row's
 * RelativeLayout, LinearLayout or thumbnail each turn the item's URL into a video id with
 * HomeFragment.extractYTId and start the standalone YouTube player in the adapter's context. That
 * context is cast to Activity, so it must be one. The list lives in a static field that each
 * constructor replaces, so all instances read the most recent list given.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Static, so every GalleryAdapter shares it; GalleryFragment passes its own static list, so
     * both names refer to the same ArrayList object.
     */
    public static ArrayList<Youtube_Model> youtube_modelArrayList = new ArrayList<>();
    Apply_Setting apply_setting;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * The context must be an Activity, because the click handlers cast it before building the
     * player intent.
     */
    public GalleryAdapter(Context mContext, ArrayList<Youtube_Model> youtube_modelArrayList, Apply_Setting apply_setting) {
        this.mContext = mContext;
        this.youtube_modelArrayList=youtube_modelArrayList;
        this.apply_setting=apply_setting;
    }
    /**
     * Implemented by GalleryFragment, which stores address_id and posts it to the server when this
     * is called.
     */
    public interface Apply_Setting{
        void getApply_Setting(String bank_name,String address_id);
    }
    @Override
    public GalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new GalleryAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(GalleryAdapter.MyViewHolder holder, int position) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The title may be an empty string, since GalleryFragment maps a missing or null
        // "videotitle" to "".
        holder.tv_title.setText(youtube_modelArrayList.get(position).getVideotitle());


        // This listener captures the position passed to this bind. RecyclerView calls
        // onBindViewHolder again when it reuses the holder, and that call replaces the listener.
        holder. rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // extractYTId reduces the stored URL to the id the player expects; startActivity
                // then runs on the same context the intent was built from.
                Intent intent= YouTubeStandalonePlayer.createVideoIntent((Activity) mContext, "key", HomeFragment.extractYTId(youtube_modelArrayList.get(position).getVideourl()));
                mContext.startActivity(intent);
            }
        });

        holder.  ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= YouTubeStandalonePlayer.createVideoIntent((Activity) mContext, "key", HomeFragment.extractYTId(youtube_modelArrayList.get(position).getVideourl()));
                mContext.startActivity(intent);
            }
        });





        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener(){
            @Override
            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                // Visibility is only ever set to VISIBLE here and is not reset on a later bind of
                // the same holder.
                thumbnailView.setVisibility(View.VISIBLE);
            }

        };


        // Each bind calls initialize again on the same view, so a recycled holder starts a new
        // initialization; each callback loads the item the holder shows when it finishes.
        holder.youTubeThumbnailView.initialize(YoutubeConfig.
                getAPI_key(), new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // The holder's position is read now, not at bind time, as it may have been
                // recycled or the list changed meanwhile; a holder no longer shown loads nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) { youTubeThumbnailLoader.release(); return; }
                youTubeThumbnailLoader.setVideo( HomeFragment. extractYTId(youtube_modelArrayList.get(holder.getAdapterPosition()).getVideourl()));
                // The listener is attached after setVideo; it only makes the view visible, and
                // load errors are ignored, so the view keeps its previous visibility. Either way the
                // loader, made anew on each bind, is released then.
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(HomeFragment.releasing(youTubeThumbnailLoader, onThumbnailLoadedListener));
            }

            // An initialization failure is ignored, so the thumbnail view shows no image for that
            // row.
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });


        // Unlike the two row listeners, the thumbnail tap passes YoutubeConfig's API key when
        // building the player intent.
        holder.youTubeThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent= YouTubeStandalonePlayer.createVideoIntent((Activity) mContext, YoutubeConfig.
                        getAPI_key(), HomeFragment.extractYTId(youtube_modelArrayList.get(position).getVideourl()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so a list swapped in by a newer adapter changes this
        // count too.
        return youtube_modelArrayList.size();
    }

    /**
     * Looks up each child view once, when a row is inflated, so that binds reuse the references
     * instead of searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_video;
        LinearLayout ll_video;
        TextView tv_title;
        TextView tv_date;
        YouTubeThumbnailView youTubeThumbnailView;

        public MyViewHolder(View convertView) {
            super(convertView);

            rl_video = convertView.findViewById(R.id.rl_video);
            ll_video = convertView.findViewById(R.id.ll_video);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_date = convertView.findViewById(R.id.tv_date);
            youTubeThumbnailView = convertView.findViewById(R.id.youtube_thumbnail);
        }


    }
}
