/*
 * Feeds an auto image slider with banner images whose URLs sit in HomeActivity's static banners
 * list. Picasso loads each image and shows the logo if a load fails. The page count does not come
 * from that list but from setCount, which starts at 0. Nothing shows until a caller sets it, and
 * it must not exceed the list's size or get throws while binding.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class HomeSliderAdapter extends
        SliderViewAdapter<HomeSliderAdapter.SliderAdapterVH> {

    private Context context;
    private int mCount;

    public HomeSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * getCount returns this value as given, so it alone sets how many pages the slider binds.
     */
    public void setCount(int count) {
        this.mCount = count;
    }


    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root means the root layout params declared in the item layout are
        // not applied to the inflated view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Logs the position and the URL it maps to on every bind, before the image load starts.
        Log.i("position : ", "" + position);
        Log.i("img : ", "" + HomeActivity.banners_ArrayList.get(position));
        Picasso.with(context).load(HomeActivity.banners_ArrayList.get(position)).error(R.drawable.logo).into(viewHolder.imageViewBackground, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Holds a page's views; of these, only imageViewBackground is filled in onBindViewHolder.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageGifContainer;
        TextView textViewDescription;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
