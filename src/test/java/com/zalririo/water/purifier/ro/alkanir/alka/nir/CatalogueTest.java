/*
 * Robolectric tests that drive the catalogue screens the way a user would: the home grid, category
 * tiles, the full category grid, search, a product page, an out-of-stock product, sharing and the
 * video list. Each test taps views and follows the intents each screen starts, opening the next
 * screen from them. It then compares what is shown against rows of the backend tables. The helpers
 * count, row, home and productPage turn list positions into tappable rows and wait for
 * asynchronous loads before a test goes on.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.menu;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.open;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Returns 0 for a missing list or one that has no adapter yet, so a waiting condition can poll
     * a screen that is still loading instead of throwing.
     */
    static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row shown at a position of a list (a person's tap target). */
    static View row(RecyclerView list, int position) {
        // A one-element array is used because the lambda may capture only effectively final
        // locals, yet the holder it finds must be returned.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        await("row " + position + " shown", () -> {
            // The scroll is repeated on every attempt, because findViewHolderForAdapterPosition
            // returns null for a row that has not been laid out.
            list.scrollToPosition(position);
            holder[0] = list.findViewHolderForAdapterPosition(position);
            // isShown is also required, so the click goes to a row that is actually visible.
            return holder[0] != null && holder[0].itemView.isShown();
        });
        return holder[0].itemView;
    }

    /** A signed-in member's home screen, once its products, categories and prefs arrived. */
    static HomeActivity home() throws Exception {
        return home(Flow.signedIn());
    }
    static HomeActivity home(JSONObject member) {
        HomeActivity home = Flow.home(member);
        // HomeFragment fetches its products asynchronously, so the test waits for at least one
        // grid row before any product can be tapped.
        await("the home products", () -> count((RecyclerView) home.findViewById(R.id.recyclerView_products)) > 0);
        return home;
    }

    /** The product page of a product, opened from the home list. */
    static singleproduct productPage(HomeActivity home, String postId) {
        RecyclerView products = home.findViewById(R.id.recyclerView_products);
        // This relies on the grid position equalling the product's index in
        // HomeFragment.post_id_ArrayList, the list the grid is built from.
        row(products, HomeFragment.post_id_ArrayList.indexOf(postId)).performClick();
        singleproduct page = open(singleproduct.class, next(home));
        // The expected title is the backend row's CoDescription, the same field HomeFragment
        // stores as the product title.
        String title = backend.table("products").find("post_id", postId).optString("CoDescription");
        await("the product page", () -> texts(page).contains(title));
        return page;
    }

    private static int inCategory(String categoryId) {
        // The expected length of a category's list is the number of backend products whose
        // categoryId matches.
        return backend.table("products").where("categoryId", categoryId).size();
    }

    @Test
    public void homeCategoryTileShowsTheCategoryProducts() throws Exception {
        HomeActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.recyclerView_categories);
        // Exactly 10 tiles are expected, matching the fixed count of CategoriesAdapter.
        await("the category tiles", () -> count(tiles) == 10);
        row(tiles, 6).findViewById(R.id.ll_item).performClick();

        Intent intent = next(home);
        // The seventh tile, at position 6, must send cat_id "7", so tile position plus one gives
        // the category id.
        assertEquals("7", intent.getStringExtra("cat_id"));
        ProductsListActivity list = open(ProductsListActivity.class, intent);
        // The list must hold exactly the category's products. It must show two items from category
        // 7 and leave out a product from another category.
        await("the category's products", () -> count((RecyclerView) list.findViewById(R.id.recyclerView_products)) == inCategory("7"));
        await("the list shown", () -> texts(list).contains("Alkaline Mineral Cartridge"));
        assertTrue(texts(list).contains("Sediment Filter 10 inch"));
        assertFalse(texts(list).contains("Alkanir Pure RO 8L"));
    }

    @Test
    public void allCategoriesLeadToTheCategoryProductsInSearch() throws Exception {
        HomeActivity home = home();
        AllCategoriesActivity all = open(AllCategoriesActivity.class, menu(home, R.id.nav_categories));
        RecyclerView grid = all.findViewById(R.id.recyclerView_categories);
        // Unlike the home row, which is capped at 10 tiles, this grid must show every category in
        // the backend table.
        await("the category grid", () -> count(grid) == backend.table("categories").rows.size());
        row(grid, 0).findViewById(R.id.ll_item).performClick();

        Intent intent = next(all);
        assertEquals("1", intent.getStringExtra("group_id"));
        SearchActivity search = open(SearchActivity.class, intent);
        await("the category's products", () -> count((RecyclerView) search.findViewById(R.id.recyclerView)) == inCategory("1"));
        await("the list shown", () -> texts(search).contains("Alkanir Pure RO 8L"));
        assertTrue(texts(search).contains("RO Purifiers"));
        // When search is opened for a category, the search box stays hidden.
        assertFalse(search.findViewById(R.id.ll_search).isShown());
    }

    @Test
    public void searchShowsMatchingProductsOrTheEmptyState() throws Exception {
        HomeActivity home = home();
        SearchActivity search = open(SearchActivity.class, menu(home, R.id.nav_search));
        tap(search, R.id.btn_search);
        // An empty query is refused on the field itself, with an error message and no results
        // panel.
        assertEquals("Enter a product name", ((EditText) search.findViewById(R.id.et_search)).getError().toString());

        type(search, R.id.et_search, "alkaline");
        tap(search, R.id.btn_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        await("the matches", () -> search.findViewById(R.id.ll_yes_result).isShown());
        // "alkaline" matches exactly two products.
        assertEquals(2, count(results));
        assertTrue(texts(search).contains("Alkanir Alka Plus 10L"));
        assertTrue(texts(search).contains("Alkaline Mineral Cartridge"));

        type(search, R.id.et_search, "dishwasher");
        tap(search, R.id.btn_search);
        await("the empty state", () -> search.findViewById(R.id.ll_noresult).isShown());
        assertTrue(texts(search).contains("No Record Found"));
        // In the empty state the results list itself is hidden, not merely emptied.
        assertFalse(results.isShown());
    }

    @Test
    public void productPageShowsTheProductAndOpensTheCartWithIt() throws Exception {
        HomeActivity home = home();
        singleproduct page = productPage(home, "1");
        // The price appears with the rupee sign and a space before the number.
        assertTrue(texts(page).contains("₹ 11499"));
        assertTrue(texts(page).contains("Sold by : Alkanir Water Solutions"));
        assertTrue(texts(page).contains("1 year on the purifier, 3 months on filters"));
        // For an in-stock product the stock label is hidden; product 9 below shows it instead.
        assertFalse(page.findViewById(R.id.iscod).isShown());
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.ratingBar1)).getRating(), 0f);
        assertEquals(2, count((RecyclerView) page.findViewById(R.id.recyclerView)));
        assertTrue(texts(page).contains("Good purifier, the tank fills a little slowly."));
        // The image list is read from the static field of singleproduct, so it reflects the page
        // opened most recently.
        assertEquals(3, singleproduct.image_ArrayList.size());

        await("the video preview", () -> page.findViewById(R.id.youtube_thumbnail).isShown());
        tap(page, R.id.rl_video);
        // Tapping the video preview must start a view of the video's watch link.
        assertEquals("https://www.youtube.com/watch?v=Qp3RkT7vL2a", next(page).getDataString());

        tap(page, R.id.addtocart);
        Intent intent = next(page);
        assertEquals("1", intent.getStringExtra("post_id"));
        cart basket = open(cart.class, intent);
        await("the product in the cart", () -> texts(basket).contains("Alkanir Pure RO 8L"));
        // Adding creates exactly one cart row under the user id stored in prefs at sign-in.
        assertEquals(1, backend.table("cart").where("userid", prefs().getString("user_id", null)).size());
    }

    @Test
    public void outOfStockProductCannotBeAdded() throws Exception {
        singleproduct page = productPage(home(), "9");
        assertTrue(page.findViewById(R.id.iscod).isShown());
        assertEquals("Out Of Stock", ((TextView) page.findViewById(R.id.iscod)).getText().toString());
        // Besides the label, the add button is disabled, so the out-of-stock product cannot reach
        // the cart.
        assertFalse(page.findViewById(R.id.addtocart).isEnabled());
    }

    @Test
    public void sharingAProductCarriesTheMembersReferCode() throws Exception {
        HomeActivity home = home();
        // The member's refer code is read from prefs and must appear in the shared text wrapped in
        // asterisks.
        String code = prefs().getString("user_refer_code", null);
        singleproduct page = productPage(home, "2");
        tap(page, R.id.ll_share);
        Intent chooser = next(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which carries the text.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the failure message prints what was actually shared when the check
        // fails.
        assertTrue(text, text.contains("Alkanir Alka Plus 10L") && text.contains("*" + code + "*"));
    }

    @Test
    public void videosListAndPlay() throws Exception {
        HomeActivity home = home();
        tap(home, R.id.btn_videos);
        RecyclerView videos = home.findViewById(R.id.recyclerView);
        // The number of video rows must equal the number of rows in the backend videos table.
        await("the videos", () -> count(videos) == backend.table("videos").rows.size());
        View second = row(videos, 1);
        assertEquals("Why alkaline water: pH explained", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        second.performClick();
        Intent player = next(home);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // A tapped row must open a view of the video's watch link.
        assertEquals("https://www.youtube.com/watch?v=Hn5wXc2Zp8d", player.getDataString());
    }
}
