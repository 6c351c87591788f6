/*
 * Binds product detail rows from parallel static lists on singleproduct: title, price, sharing
 * earning, origin country and content text, each read at the row's position. Buy now and add to
 * cart both set the static cart.cartstatus flag and open the cart screen with the row's id and
 * title. The share area sends a referral message through the system chooser, and three separate
 * views open the row's video URL with ACTION_VIEW. A YouTube thumbnail view is initialized on each
 * bind. On success its loader gets the video id taken from the URL and a listener, wrapped by
 * HomeFragment.releasing, that shows the thumbnail once it has loaded.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

public class SingleProductsAdapter extends RecyclerView.Adapter<SingleProductsAdapter.MyViewHolder> {
    /**
     * Used to read preferences and to start the cart, share and video activities.
     */
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Apply_Setting apply_setting;


    public SingleProductsAdapter(Context myContext) {
        mContext = myContext;
        apply_setting = this.apply_setting;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.productdetail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Read on every bind and stored in the field; the share listener reads the refer code from
        // it only when tapped.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        holder.tv_title.setText(singleproduct.post_title_ArrayList.get(position));
        // Amounts get a Rs. prefix and are shown as stored text, without number formatting.
        holder.price.setText("Rs."+singleproduct.prise_ArrayList1.get(position));
        holder.tv_sharing.setText("Rs."+singleproduct.usershare_earning_ArrayList.get(position));
        holder.origin1.setText(singleproduct.country_ArrayList.get(position));
        holder.descrip.setText("Rs."+singleproduct.post_content_ArrayList.get(position));

        holder.buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons run the same code: the static flag is set to true before the cart
                // activity starts, and FLAG_ACTIVITY_NEW_TASK allows starting it from a context
                // that may not be an Activity.
                cart.cartstatus = true;
                Intent i = new Intent(mContext, cart.class);
                i.putExtra("post_id", singleproduct.post_id_ArrayList.get(position));
                i.putExtra("Source_Name", singleproduct.post_title_ArrayList.get(position));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        holder.addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cart.cartstatus = true;
                Intent i = new Intent(mContext, cart.class);
                i.putExtra("post_id", singleproduct.post_id_ArrayList.get(position));
                i.putExtra("Source_Name", singleproduct.post_title_ArrayList.get(position));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions from building or launching the chooser are caught and dropped, so a
                // failed share does nothing visible.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alkanir");
                    String shareMessage = "\nHey , Give a try to this Product :\n"+singleproduct.post_title_ArrayList.get(position)+". Save more by registering with my Refer code: *"+sharedPreferences.getString("user_refer_code",null)+"* . & get exclusive discounts on your purchases. Find this on: ";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.zalririo.water.purifier.ro.alkanir.alka.nir" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    mContext.startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        holder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an app that can handle the stored URL; the
                // video area, the video link and the thumbnail each open this same address.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(singleproduct.Video_ArrayList.get(position)));
                mContext.startActivity(i);
            }
        });

        holder.ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(singleproduct.Video_ArrayList.get(position)));
                mContext.startActivity(i);
            }
        });

        // Only a successful load changes visibility; on error the thumbnail view keeps whatever
        // visibility it already had.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener =
                new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {


                    @Override
                    public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                    }

                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                        thumbnailView.setVisibility(View.VISIBLE);
                    }
                };

        // initialize runs on every bind of a recycled holder, so a new loader is requested each
        // time the row is shown (each is released once its thumbnail has loaded or failed), and a
        // slow callback may set a video for a position the holder no longer shows.
        holder.youTubeThumbnailView.initialize(YoutubeConfig.getAPI_key(), new YouTubeThumbnailView.OnInitializedListener() {

            // If initialization fails, no video is set and the thumbnail is left as it is.
            @Override
            public void onInitializationFailure(YouTubeThumbnailView thumbnailView,
                                                YouTubeInitializationResult initializationResult) {

            }

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                // The stored entry is a full URL, while setVideo takes a video id, so extractYTId
                // converts it first. The loader is only handed over inside this callback, so the
                // load listener is attached here too.
                thumbnailLoader.setVideo(HomeFragment.extractYTId(singleproduct.Video_ArrayList.get(position)));
                thumbnailLoader.setOnThumbnailLoadedListener(HomeFragment.releasing(thumbnailLoader, onThumbnailLoadedListener));

            }


        });

        // Set on every bind, replacing the previous listener, so a recycled thumbnail opens the
        // URL of the position it now shows.
        holder.youTubeThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(singleproduct.Video_ArrayList.get(position)));
                mContext.startActivity(i);
            }
        });


    }


    @Override
    public int getItemCount() {
        // Row count comes from the title list; each other list read by position must have at least
        // as many entries, or get throws IndexOutOfBoundsException.
        return singleproduct.post_title_ArrayList.size();
    }


    /**
     * Caches each child view once per inflated row; the ids come from the productdetail layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_category;
        TextView tv_title,tv_sharing,addtocart,buynow;
        TextView price,origin1,descrip;
        LinearLayout ll_item,ll_video,ll_share,ll_buynow;
        RelativeLayout rl_video;
        YouTubeThumbnailView youTubeThumbnailView;

        public MyViewHolder(View view) {
            super(view);
            img_category = view.findViewById(R.id.img_category);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sharing = view.findViewById(R.id.tv_sharing);
            price = view.findViewById(R.id.price);
            buynow = view.findViewById(R.id.buynow);
            ll_item =  view.findViewById(R.id.ll_item);
            ll_share =  view.findViewById(R.id.ll_share);
            descrip = view.findViewById(R.id.descrip);
            ll_buynow = view.findViewById(R.id.ll_buynow);
            addtocart = view.findViewById(R.id.addtocart);
            origin1 = view.findViewById(R.id.origin1);
            rl_video = view.findViewById(R.id.rl_video);
            ll_video = view.findViewById(R.id.ll_video);
            // The YouTube thumbnail widget that onBindViewHolder initializes on every bind.
            youTubeThumbnailView = view.findViewById(R.id.youtube_thumbnail);
        }
    }

    /**
     * Callback contract with one method that takes a receiver string and a sender string.
     */
    public interface Apply_Setting {
        void getApply_Setting(String msg_receiver, String msg_sender);
    }

}
