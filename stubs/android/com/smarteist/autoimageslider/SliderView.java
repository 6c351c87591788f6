// Stand-in for the Smarteist auto image slider's SliderView (com.smarteist.autoimageslider; served by no registry).
// Shows one page of the adapter at a time; startAutoCycle() moves to the next page every few seconds.
// The indicator and transform settings are only stored (no indicator is drawn, no swipe).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {

    private static final long CYCLE_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Direction 1 steps back and any other value steps forward, wrapping round: with 3
                // pages on page 0, direction 1 gives (0-1+3)%3 = 2. The real back-and-forth
                // setting, 2, therefore just cycles forward here.
                show(autoCycleDirection == 1 ? (position - 1 + count) % count : (position + 1) % count);
            }
            handler.postDelayed(this, CYCLE_MILLIS);
        }
    };

    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private boolean autoCycle;
    private int autoCycleDirection;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;
    private DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        adapter.attach(this);
        holder = null;
        position = 0;
        refresh();
    }

    public void setCurrentPagePosition(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            show(position);
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_MILLIS);
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    /** Re-reads the adapter's count and shows the current page again (or nothing when it has no pages). */
    void refresh() {
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        show(Math.min(position, count - 1));
    }

    private void show(int page) {
        position = page;
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        if (holder.itemView.getParent() != this) {
            removeAllViews();
            addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adapter.bind(holder, page);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
