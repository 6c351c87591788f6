/*
 * Lists downloadable PDFs for the stored user and reports finished downloads. On creation the
 * screen asks for storage permissions, posts the user id to pdfdownload, parses response[0].data
 * into public static lists (title, id, imageurl, type, pdfstatus) and attaches a Mypdfdownload
 * adapter over them. The static downloadAndOpenPDF asks the server for a file name and hands the
 * URL to the system DownloadManager. When a completion broadcast reports success, it stores that
 * URL in the static urlnew. A timer on this screen checks urlnew every 3 seconds and passes it to
 * openPDF, which clears it and shows a success toast; urlnew is the only state linking the
 * download side to the screen.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeProductsAdapter;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class pdfdownload extends AppCompatActivity {

    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * These lists are shared with the row adapter by index. They are cleared only when a non-empty
     * data array arrives, so an empty or failed reply leaves the previous rows in place.
     */
    public static ArrayList<String> id_ArrayList = new ArrayList<String>();
    public static ArrayList<String> title_ArrayList = new ArrayList<String>();
    public static ArrayList<String> imageurl_ArrayList = new ArrayList<String>();
    public static ArrayList<String> type_ArrayList = new ArrayList<String>();
    public static ArrayList<String> pdfstatus_ArrayList = new ArrayList<String>();
    /**
     * Set to true once any entry is parsed and never reset to false in this class, so it marks
     * that a load has succeeded at least once in the process.
     */
    public static boolean products_loaded1 = false;
    private static final String TAG = "PDFTools";
    private static final String HTML_MIME_TYPE = "text/html";
    private static final String PDF_MIME_TYPE = "application/pdf";
    /**
     * Holds the URL of the last download that completed successfully. The completion receiver sets
     * it and openPDF clears it; a non-null value means a success toast is still to be shown.
     */
    public static String  urlnew;
    /**
     * Created in onCreate and cancelled in onDestroy; its task runs on a background thread, not
     * the main one.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfdownload);
        recyclerView = findViewById(R.id.rvStudent);
        // Permission requests are asynchronous, so the list fetch below starts without waiting for
        // the user's answer.
        grantpermission();
        grantpermiss();

        hitapi_pdfdownload();
        // Polls for a finished download every 3 seconds, until the screen is destroyed
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // openPDF sets urlnew back to null, so a stored URL is handled on one tick only.
                if (urlnew != null){

                    openPDF(urlnew);
                }

            }
        }, 0, 3000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks; without it, the task would keep running against this
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Requests write and read storage together, under request code 1, only when write access is
     * not yet granted. Nothing in this class reacts to the user's answer.
     */
    public void grantpermission() {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }

    }
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Checks read access on its own and requests it under the same request code 1.
     */
    public void grantpermiss() {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }

    }

    public void hitapi_pdfdownload() {
        // The dialog is not cancelable, so the screen stays blocked until a callback branch
        // dismisses it.
        progressDialog = new ProgressDialog(pdfdownload.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        Service service = retrofit.create(Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userid = sharedPreferences.getString("user_id", null);

        // Copies HomeProductsAdapter.productid_ArrayList into an array before the reply clears
        // that list.
        String[] productid = new String[HomeProductsAdapter.productid_ArrayList.size()];
        String[] productid1 = (HomeProductsAdapter.productid_ArrayList.toArray(productid));

        // The id goes out as form field userid, unlike the user_id field of the payout request.
        service.pdfdownload(userid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // Any HTTP success empties the shared product id list, even when parsing then
                    // fails or data is empty.
                    HomeProductsAdapter.productid_ArrayList.clear();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject jsonObj = jsonObject.getJSONArray("response").optJSONObject(0);
                        JSONArray response_array = jsonObj.optJSONArray("data");
                        // A missing response key throws in getJSONArray. A missing first element
                        // or data array gives null, and length() then throws; both end in the
                        // catch.
                        if (response_array.length() > 0) {
                            id_ArrayList.clear();
                            imageurl_ArrayList.clear();
                            type_ArrayList.clear();
                            pdfstatus_ArrayList.clear();
                            title_ArrayList.clear();
                            for (int i = 0; i < response_array.length(); i++) {
                                JSONObject response_obj = response_array.optJSONObject(i);

                                title_ArrayList.add(response_obj.optString("title"));
                                id_ArrayList.add(response_obj.optString("id"));
                                imageurl_ArrayList.add(response_obj.optString("imageurl"));
                                type_ArrayList.add(response_obj.optString("type"));
                                pdfstatus_ArrayList.add(response_obj.optString("pdfstatus"));
                                products_loaded1 = true;

                            }

                            // The adapter is attached only after the loop, so it reads fully
                            // populated lists.
                            setup_Adapter_products();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        Toast.makeText(pdfdownload.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                else {
                    if (response.code() == 401) {

                        Log.i("Resp Exc: ", "" + response.code());
                        Toast.makeText(pdfdownload.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else {

                        Log.i("Resp Exc: ", "" + response.code());
                        Toast.makeText(pdfdownload.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null". Only a failed host lookup gets
                // the connection toast; all other failures get the generic one.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    Toast.makeText(pdfdownload.this, "Slow or No Connection!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(pdfdownload.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Resolves a file name, then hands the URL to DownloadManager, with the file placed under that
     * name in this app's external Downloads folder. The AsyncTask's get() makes this method wait
     * until the name lookup finishes. The request therefore always uses either the resolved name
     * or the fallback. Completion is reported only through urlnew.
     */
    public static void downloadAndOpenPDF(final Context context, final String pdfUrl) {
     // Get filename
        String filename = "";
       try {
            // On an interrupt or an execution failure, filename stays "", and the download is
            // placed using that value.
            filename = new GetFileInfo().execute(pdfUrl).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
       }

        // The place where the downloaded PDF file will be put
        final File tempFile = new File( context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                filename);
        Log.e(TAG,"File Path:"+tempFile);

 // Create the download request
        Toast.makeText(context , "Downloading PDF please wait.", Toast.LENGTH_SHORT).show();
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(pdfUrl));

        r.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);
        // DOWNLOAD_SERVICE is the Context constant inherited through the activity, which is why it
        // resolves inside this static method.
        final DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        // The receiver is registered before enqueue so that a quick completion is not missed. It
        // unregisters itself on the first ACTION_DOWNLOAD_COMPLETE it receives, whichever download
        // that broadcast belongs to.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);

                // The value is -1 when the extra is absent; no download has that id, so the cursor
                // is empty and moveToFirst returns false.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Only a successful status sets urlnew. A failed download leaves it untouched,
                    // so the timer shows nothing.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        urlnew = pdfUrl;
                    }
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        dm.enqueue(r);
    }



    /**
     * Runs on the timer thread. It builds a view intent that carries the URL with the PDF type,
     * clears urlnew, and then posts a success toast.
     */
    public void openPDF(String pdfUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(pdfUrl),"application/pdf");
            // Clearing the static field stops the next timer tick from calling this method again
            // for the same download.
            this.urlnew = null;

        } catch (Exception e) {
        }
        // Called from the timer thread, so the toast is posted to the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Download Success" , Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Runs on AsyncTask's worker thread. It returns the file name from the server's
     * Content-Disposition header, or download.pdf when the header names none or the request fails.
     */
    static class GetFileInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            try {
                url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // connect() sends the request, and the header reads below use its response.
                connection.connect();
                String fileName = "";
                connection.setInstanceFollowRedirects(false);
                if (connection.getHeaderField( "Content-Disposition" ) != null && connection.getHeaderField("Content-Disposition").contains("filename=")) {
                    // Takes the text after the first "filename=" and strips quotes: attachment;
                    // filename="report.pdf" becomes report.pdf.
                    fileName = connection.getHeaderField("Content-Disposition").split("filename=")[1]
                            .replace("filename=","")
                            .replace("\"","").trim();
                    // getName keeps only the last path segment, so "../x.pdf" becomes "x.pdf" and
                    // the name carries no directory part. Names that end up as "", "." or ".."
                    // fall back to download.pdf.
                    fileName = new File(fileName).getName();
                    if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                        fileName = "download.pdf";
                    }
                } else {
                    fileName = "download.pdf";
                }

                return fileName;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }

            // Reached after an error: the download keeps the same default name as a reply that
            // names no file.
            return "download.pdf";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The name reaches the caller through get(), not through this callback.
         */
        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
        }
    }




    /**
     * Attaches a Mypdfdownload adapter built with the application context. Of the layout managers
     * set here, the one-column GridLayoutManager, set last, is the one in effect.
     */
    private void setup_Adapter_products() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(new Mypdfdownload(getApplicationContext()));
    }






    /**
     * Sends a form-encoded POST to pdfdownload, relative to the configured base URL, with the id
     * in field userid.
     */
    public interface Service {

        @FormUrlEncoded
        @POST("pdfdownload")
        Call<ResponseBody> pdfdownload(@Field("userid") String userid);

    }
}
