/*
 * Runs the home tab: a banner slider sized from the banners HomeActivity has loaded, a row of
 * category tiles, and a two-column grid of every product fetched from the server. onViewCreated
 * finds the views, builds the slider and tiles, attaches the product adapter and only then starts
 * the request. The request's callback, saveProductData, rebuilds a set of static lists that share
 * one index per product, then refreshes the grid through onSuccess if the view still exists.
 * Because the lists are static, they outlive this fragment and are read by other screens. The
 * static helpers whole, releasing and extractYTId serve other parts of the app that format numbers
 * and show video thumbnails.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ProductsListActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Home tab of HomeActivity: the banner slider, the category tiles (once HomeActivity has loaded
 * at least 10) and every product (getproduct with no category). The product lists are static
 * and aligned by index; the product pickers of other screens read product_models_arylst.
 */
public class HomeFragment extends Fragment implements Homeinterface {
    /**
     * Each of these parallel lists holds one entry per product at the same index, so entry i of
     * every list describes the same product. saveProductData clears and refills them together; a
     * list added here must be cleared and filled there as well, or the indices drift apart.
     */
    public static ArrayList<String> post_id_ArrayList = new ArrayList<>();
    public static ArrayList<String> post_title_ArrayList = new ArrayList<>();
    public static ArrayList<String> prise_ArrayList = new ArrayList<>();
    /**
     * prise_ArrayList holds the MRP text and prise_ArrayList1 the StandardPrice text of the same
     * row.
     */
    public static ArrayList<String> prise_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> usershare_earning_ArrayList = new ArrayList<>();
    public static ArrayList<String> avrgrating = new ArrayList<>();
    public static ArrayList<String> totalrt = new ArrayList<>();
    public static ArrayList<String> post_deal_image_ArrayList = new ArrayList<>();
    public static ArrayList<String> quantity_ArrayList = new ArrayList<>();
    /**
     * Product count of the last load. onSuccess sets it, or saveProductData sets it directly when
     * no view is attached.
     */
    public static int home_product_size = 0;
    /**
     * Built from the same rows as the lists above, with one model per product in the same order.
     */
    public static ArrayList<Product_Model> product_models_arylst = new ArrayList<>();

    /**
     * The view fields stay null until onViewCreated assigns them, so code that touches them must
     * run after that point.
     */
    SliderView sliderView;
    RecyclerView recyclerView_categories, recyclerView_products;
    TextView tv_products;
    HomeProductsAdapter homeProductsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the fragment machinery, which adds
        // it to the container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sliderView = view.findViewById(R.id.imageSlider);
        recyclerView_categories = view.findViewById(R.id.recyclerView_categories);
        recyclerView_products = view.findViewById(R.id.recyclerView_products);
        tv_products = view.findViewById(R.id.tv_products);

        // The slider and tiles read lists HomeActivity has already filled. The adapter must be set
        // before hitapi_GetProduct, because the callback ends in onSuccess, which notifies
        // homeProductsAdapter.
        setup_slider();
        setup_Adapter_categories();
        recyclerView_products.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeProductsAdapter = new HomeProductsAdapter(getActivity(), this);
        recyclerView_products.setAdapter(homeProductsAdapter);
        hitapi_GetProduct();
    }

    void setup_slider() {
        HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(getActivity());
        // The page count is read once, here, from the banners loaded so far.
        sliderAdapter.setCount(HomeActivity.banners_ArrayList.size());
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.startAutoCycle();
        // Tapping an indicator dot jumps the slider to that page.
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });
    }

    /** CategoriesAdapter always shows 10 tiles, so it is set only once 10 categories are loaded. */
    public void setup_Adapter_categories() {
        // With 9 categories the method returns and leaves the row empty; with 10 or more it
        // continues. A second call after the adapter is set also returns, so the existing tiles
        // are kept.
        if (HomeActivity.category_id_ArrayList.size() < 10 || recyclerView_categories.getAdapter() != null) {
            return;
        }
        recyclerView_categories.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_categories.setAdapter(new CategoriesAdapter(getActivity()));
    }

    /** Products are loaded: show them all. */
    @Override
    public void onSuccess() {
        // The count is taken from post_id_ArrayList, whose length matches every other product
        // list. A count of zero switches the heading to the empty text.
        home_product_size = post_id_ArrayList.size();
        tv_products.setText(home_product_size > 0 ? "Products" : "No products");
        homeProductsAdapter.notifyDataSetChanged();
    }

    /** Every product: getproduct with no category and no limit. */
    public void hitapi_GetProduct() {
        // A new Retrofit is built on every call with no converter, so the response arrives as a
        // raw ResponseBody. Retrofit requires the base URL to end with a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        ProductsListActivity.Service service = retrofit.create(ProductsListActivity.Service.class);
        Call<ResponseBody> call = service.GetProduct("", "");
        // On Android, Retrofit runs enqueue callbacks on the main thread, so saveProductData can
        // update views directly.
        call.enqueue(new HomeActivity.DataCallback() {
            @Override
            protected void onData(JSONArray data) {
                saveProductData(data);
            }
        });
    }

    /** Replaces the product lists with the rows of dataArray (same fields as singleproduct reads). */
    void saveProductData(JSONArray dataArray) {
        // Everything is cleared first, so a repeated load replaces the products rather than
        // appending duplicates.
        home_product_size = 0;
        post_id_ArrayList.clear();
        post_title_ArrayList.clear();
        prise_ArrayList.clear();
        prise_ArrayList1.clear();
        usershare_earning_ArrayList.clear();
        avrgrating.clear();
        totalrt.clear();
        post_deal_image_ArrayList.clear();
        quantity_ArrayList.clear();
        product_models_arylst.clear();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject obj = dataArray.optJSONObject(i);
            // The image entry is the YoutubeConfig.imageurl prefix joined to the row's
            // CoSmallImage value.
            String image = YoutubeConfig.imageurl + obj.optString("CoSmallImage");
            post_id_ArrayList.add(obj.optString("post_id"));
            post_title_ArrayList.add(obj.optString("CoDescription"));
            prise_ArrayList.add(obj.optString("MRP"));
            prise_ArrayList1.add(obj.optString("StandardPrice"));
            usershare_earning_ArrayList.add(obj.optString("shareref"));
            // The rating is reduced to a whole number, so "4.5" is stored as "4". A missing field
            // gives an empty string, which is stored as "0".
            avrgrating.add(whole(obj.optString("avrgrating")));
            totalrt.add(obj.optString("totalrt"));
            post_deal_image_ArrayList.add(image);
            // The quantity is also stored whole, so "3.0" becomes "3".
            quantity_ArrayList.add(whole(obj.optString("CoQuantity")));
            // price is the MRP (struck through in myindivisual), rprice the price paid.
            product_models_arylst.add(new Product_Model(obj.optString("post_id"), obj.optString("CoDescription"),
                    image, obj.optString("MRP"), obj.optString("StandardPrice")));
        }
        // getView is null when the view was never created or has been destroyed. Only the count is
        // updated then, because tv_products and the adapter belong to a view that no longer shows.
        if (getView() != null) {
            onSuccess();
        } else {
            home_product_size = post_id_ArrayList.size();
        }
    }

    /** The whole-number part of a number text ("4.5" gives "4"), "0" when there is none. */
    public static String whole(String number) {
        try {
            // The int cast truncates toward zero: " 7.9 " gives "7" and "-2.7" gives "-2". A
            // numeric text above the int range clamps to Integer.MAX_VALUE.
            return String.valueOf((int) Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * A thumbnail listener that tells the shown one and then releases the loader, which the video
     * rows make anew on each bind.
     */
    public static YouTubeThumbnailLoader.OnThumbnailLoadedListener releasing(YouTubeThumbnailLoader loader,
                                                                              YouTubeThumbnailLoader.OnThumbnailLoadedListener shown) {
        // Both outcomes forward to the given listener first and release the loader after. Each
        // loader is therefore freed after its one thumbnail, whether it succeeds or fails.
        return new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
                shown.onThumbnailLoaded(view, videoId);
                loader.release();
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason reason) {
                shown.onThumbnailError(view, reason);
                loader.release();
            }
        };
    }

    /** The video id of a youtu.be/ID, watch?v=ID or embed/ID link; "" when there is none. */
    public static String extractYTId(String url) {
        if (url == null) {
            return "";
        }
        // The id is the first run of letters, digits, underscores or hyphens after youtu.be/, ?v=
        // or &v=, or /embed/. The run stops at the next other character, so a link ending in
        // watch?v=abc-1&t=30 gives "abc-1". find takes the earliest match in the text.
        Matcher matcher = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/)([A-Za-z0-9_-]+)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
