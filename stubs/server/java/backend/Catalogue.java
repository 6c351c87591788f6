// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Catalogue.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Catalogue calls of the backend stand-in: categories, product lists, search, the product page
 * (product, images and reviews joined) and videos. Tables "categories", "products",
 * "productimages" (imgid, post_id, CoImage), "reviews" (CoReviewID, CoProductID, CoName,
 * CoRating, CoReView, CoAddedAt1) and "videos", all from seed.
 */
class Catalogue {
    Catalogue(Backend b) throws Exception {
        b.on("/api/GetCategory", r -> Backend.ok(Backend.array(b.table("categories").rows)));
        b.on("/api/getproduct", r -> {
            String categoryId = r.get("categoryId"), numdata = r.get("numdata").trim();
            int limit = numdata.matches("\\d+") ? Integer.parseInt(numdata) : Integer.MAX_VALUE;
            JSONArray data = new JSONArray();
            for (JSONObject product : b.table("products").rows) {
                if (data.length() >= limit) break;
                if (categoryId.isEmpty() || product.optString("categoryId").equals(categoryId))
                    data.put(listed(b, product));
            }
            return Backend.ok(data);
        });
        b.on("/api/productsearch", r -> {
            String text = r.get("productsearch").trim().toLowerCase(Locale.ROOT);
            JSONArray data = new JSONArray();
            for (JSONObject product : b.table("products").rows) {
                if (product.optString("CoDescription").toLowerCase(Locale.ROOT).contains(text)
                        || product.optString("CoLongDescription").toLowerCase(Locale.ROOT).contains(text)
                        || product.optString("CoProduct").toLowerCase(Locale.ROOT).contains(text))
                    data.put(listed(b, product));
            }
            return Backend.ok(data);
        });
        b.on("/api/getsingleproduct", r -> {
            JSONObject product = b.table("products").find("post_id", r.get("post_id"));
            if (product == null) {
                JSONObject reply = Backend.fail("No such product");
                Backend.head(reply).put("avrt", "").put("point", "");
                return reply;
            }
            List<JSONObject> images = b.table("productimages").where("post_id", product.getString("post_id"));
            List<JSONObject> reviews = b.table("reviews").where("CoProductID", product.getString("post_id"));
            // One row per image or review (row i carries image i and review i, JSON null where
            // there is none), each with the product's fields, so nothing repeats on the page.
            JSONArray data = new JSONArray();
            int rows = Math.max(1, Math.max(images.size(), reviews.size()));
            for (int i = 0; i < rows; i++) {
                JSONObject row = new JSONObject(product.toString());
                row.put("imgid", i < images.size() ? images.get(i).getString("imgid") : JSONObject.NULL);
                row.put("CoImage", i < images.size() ? images.get(i).getString("CoImage") : JSONObject.NULL);
                for (String key : new String[]{"CoReviewID", "CoProductID", "CoReView", "CoRating", "CoAddedAt1", "CoName"})
                    row.put(key, i < reviews.size() ? reviews.get(i).get(key) : JSONObject.NULL);
                data.put(row);
            }
            JSONObject reply = Backend.ok(data);
            Backend.head(reply)
                    .put("avrt", String.valueOf(averageRating(reviews)))
                    .put("point", product.optString("DISCOUNT_POINT", "0"));
            return reply;
        });
        b.on("/api/videotube", r -> Backend.ok(Backend.array(b.table("videos").rows)));
    }

    /** A product as lists show it: its fields plus its rating (avrgrating) and review count (totalrt). */
    private static JSONObject listed(Backend b, JSONObject product) throws Exception {
        List<JSONObject> reviews = b.table("reviews").where("CoProductID", product.getString("post_id"));
        return new JSONObject(product.toString())
                .put("avrgrating", String.valueOf(averageRating(reviews)))
                .put("totalrt", String.valueOf(reviews.size()));
    }

    /** The rounded mean of the reviews' CoRating, 0 without reviews. */
    static int averageRating(List<JSONObject> reviews) {
        if (reviews.isEmpty()) return 0;
        int sum = 0;
        for (JSONObject review : reviews) sum += Integer.parseInt(review.optString("CoRating", "0"));
        return Math.round((float) sum / reviews.size());
    }
}
