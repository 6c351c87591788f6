/*
 * Supplies product images to an auto image slider. Each page shows the image at the same index in
 * singleproduct.image_ArrayList, loaded with Picasso. The page count comes only from setCount, so
 * getCount returns 0 until the caller sets it. Any count larger than the list's size makes
 * onBindViewHolder index past the end of the list.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

public class singleAdaptor extends SliderViewAdapter<singleAdaptor.SliderAdapterVH> {
    private Context context;
    private int mCount;

    public singleAdaptor(Context context) {
        this.context = context;
    }

    /**
     * The slider reads this through getCount. It should match the size of
     * singleproduct.image_ArrayList before the slider binds pages.
     */
    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The page layout is inflated without a parent, so its root layout params are not resolved
        // against the slider container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {


        // Each page gets a click listener that does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Log.i("position : ", "" + position);
        Log.i("img : ", "" + singleproduct.image_ArrayList.get(position));
        // The image URL or path is taken from the static list at this page's position.
        // R.drawable.logo replaces any image that fails to load.
        Picasso.with(context)
                .load(singleproduct.image_ArrayList.get(position))
                .error(R.drawable.logo)
                .into(viewHolder.imageViewBackground, new com.squareup.picasso.Callback() {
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
     * Holds the views of one slider page. The adapter writes only to imageViewBackground.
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
