/*
 * Runs a support chat screen where the user sends a query and sees the server's replies, with
 * contact shortcuts for a chat link, a phone dialer and email. Creation fetches contact details
 * once. Each resume finds the views, loads the thread and starts a 5-second poll that reloads it.
 * All three endpoints return a JSON object whose "response" array holds one status object. The
 * static list, the two static flags and the per-instance Handler are shared by the send path, the
 * poll and the adapter callback, and they decide whether a refresh builds the adapter or only
 * notifies it.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Implements ChatAdapter.Apply_Setting so that the adapter built in setup_Adapter can call
 * getApply_Setting back with this activity as the listener.
 */
public class ChatSupportActivity extends AppCompatActivity implements ChatAdapter.Apply_Setting {

    /**
     * Static and shared with the adapter. hitapi_feedbackReply refills it in place with clear()
     * and add(), so an adapter holding this same list sees new rows after notifyDataSetChanged.
     */
    public static ArrayList<Chat_Model> chat_modelArrayList =new ArrayList<>();
    public static String image_base_path="";
    RecyclerView recyclerView;
    /**
     * chat_loaded is true once an adapter exists over the current data. api_loaded is true after
     * the first completed reply load, and from then on polls skip the full-screen progress panel.
     * Both are static, so onCreate resets them.
     */
    public static boolean chat_loaded=false;
    public static boolean api_loaded=false;
    EditText et_add_comment;
    Button img_send_comment;
    SharedPreferences sharedPreferences;
    /**
     * Written only by getApply_Setting. Nothing in this class reads it.
     */
    String address_id="";
    ChatAdapter chatAdapter;
    ProgressBar prog_bar;
    /**
     * Created fresh in onResume. onStop, goBack and onBackPressed clear its pending polls.
     */
    Handler handler;
    /**
     * Defaults for the three contact actions. A successful hitapi_company overwrites all three
     * with the server's values.
     */
    String whatspno="https://wa.me/message/EXAMPLE000000";
    String mobno="5550100000";
    String emailid="sales@vendor.example";
    ImageView imgv_whatsapp,imgv_call,img_dots;
    /**
     * Rebuilt on each show_contactus call. The close buttons dismiss the most recent instance.
     */
    Dialog dialog_contactus;

    //=======================Network=======================================
    public interface Service {
        /**
         * Form-encoded POST. Each method returns the raw ResponseBody, which callers parse with
         * org.json rather than a converter.
         */
        @FormUrlEncoded
        @POST("feedback")
        Call<ResponseBody> feedback(
                @Field("user_id") String user_id,
                @Field("user_email") String user_email,
                @Field("message") String message);
        @FormUrlEncoded
        @POST("feedbackReply")
        Call<ResponseBody> feedbackReply(
                @Field("user_id") String user_id);
        /**
         * Takes no parameters. Its first data entry supplies the chat link, phone number and email
         * address.
         */
        @GET("GetCompany")
        Call<ResponseBody> GetCompany();

    }
    /**
     * Runs once per instance, unlike onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_support);
        // Static flags outlive the activity, so a new instance starts as if nothing had loaded.
        // The first reply load then shows the progress panel and builds a fresh adapter.
        chat_loaded=false;
        api_loaded=false;
        // The call is asynchronous, and its callback also uses prog_bar and et_add_comment, which
        // inits() assigns in onResume.
        hitapi_company();
    }
    /**
     * Ends polling when the screen is no longer visible. onResume starts it again.
     */
    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
    /**
     * Clears queued polls before leaving, so no poll fires a request during the exit.
     */
    public void goBack(View v)
    {
        handler.removeCallbacksAndMessages(null);
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
    /**
     * Views are looked up and listeners set again on every resume. A fresh Handler replaces the
     * previous one, whose callbacks are removed first: a pause without a stop leaves them posted.
     */
    @Override
    protected void onResume() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        inits();
        onClicks();
        // Poll for new replies every 5 seconds
        handler = new Handler();
        // The runnable re-posts itself after each run. The first poll comes 5 s after resume and
        // the next ones follow every 5 s until the callbacks are removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hitapi_feedbackReply();
                handler.postDelayed(this, 5000);
            }
        }, 5000);
        // By this point the views, listeners and first fetch from inits() are already in place.
        super.onResume();
    }

    private void onClicks() {
        img_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected. A field of spaces is still sent.
                if (et_add_comment.getText().toString().equals(""))
                {et_add_comment.setError("Enter your query");}
                else
                {hitapi_feedback();}
            }
        });
    }
    /**
     * Shows the spinner in place of the send button so a second tap cannot start a second request
     * while one is in flight.
     */
    public void sending()
    {
        prog_bar.setVisibility(View.VISIBLE);
        img_send_comment.setVisibility(View.GONE);
    }
    /**
     * Reverses sending(). hitapi_feedbackReply calls it only when the thread has data, and
     * onFailed undoes sending() on the error paths.
     */
    public void sent()
    {
        prog_bar.setVisibility(View.GONE);
        img_send_comment.setVisibility(View.VISIBLE);
    }
    /**
     * Posts the typed message with the stored user id and email. On success it clears the field
     * and reloads the thread through hitapi_feedbackReply.
     */
    public void hitapi_feedback() {
        sending();
        // A new Retrofit instance is built on every call, against the base URL from
        // YoutubeConfig.getapiurl().
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl()) //Setting the Root URL
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both values come from default SharedPreferences and are null if never stored. Retrofit
        // omits null @Field values from the form body.
        String user_id = prefs.getString("user_id", null);
        String user_email = prefs.getString("user_email", null);
        Log.i("user_id : ", "" + user_id);
        Log.i("user_email : ", "" + user_email);
        Log.i("message : ", "" + et_add_comment.getText().toString());
        service.feedback(
                user_id,
                user_email,
                et_add_comment.getText().toString()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Expects a body like {"response":[{"success":"true",...}]}. Parse errors
                        // and a missing key fall into the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.i("Resp : ", "" + jsonObject);
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        JSONObject ob = jsonArray.optJSONObject(0);
                        // "success" is compared as the string "true", so a JSON boolean true also
                        // matches because getString turns it into "true".
                        if (ob.getString("success").equals("true")) {
                            // The reply load restores the send button, through sent(), only if the
                            // thread comes back non-empty.
                            hitapi_feedbackReply();
                            et_add_comment.setText("");
                        } else {
                            String msg = ob.getString("message");
                            onFailed("An unexpected error has occured.", msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later "); }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later "); }
                 else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later "); }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith never throws
                // here. Host and timeout failures get the connection message, and everything else
                // shows the raw message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again."); }
                else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again."); }
                else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage()); }
            }
        });
    }
    /**
     * Fetches the contact details. On success it stores them and at once opens the returned chat
     * URL with ACTION_VIEW.
     */
    public void hitapi_company() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl()) //Setting the Root URL
                .build();
        Service service = retrofit.create(Service.class);
        service.GetCompany().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.i("Resp : ", "" + jsonObject);
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        JSONObject ob = jsonArray.optJSONObject(0);
                        // "data" is read before "success" is checked. A reply with no "data" array
                        // therefore lands in the catch even when success is false.
                        JSONArray jsonArrayData = ob.getJSONArray("data");
                        if (ob.getString("success").equals("true")) {
                            JSONObject ob2 = jsonArrayData.optJSONObject(0);
                            whatspno=ob2.getString("com_whatsappurl");
                            mobno=ob2.getString("com_contactno");
                            emailid=ob2.getString("com_emailid");
                            // If no app can handle the URL, startActivity throws inside the try
                            // and the catch reports it as an unexpected error.
                            Uri uri = Uri.parse(whatspno);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            String msg = ob.getString("message");
                            onFailed("An unexpected error has occured.", msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later "); }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later "); }
                 else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later "); }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again."); }
                else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again."); }
                else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage()); }
            }
        });
    }
    /**
     * Puts the send button back, whatever state sending() left, and shows only res in a red
     * snackbar.
     */
    public void onFailed(String title, final String res) {
        prog_bar.setVisibility(View.GONE);
        img_send_comment.setVisibility(View.VISIBLE);
        Pop_Snackbar(res, true);
    }
    /**
     * The error argument picks the colour: true gives red and false gives dark green. onFailed
     * always passes true.
     */
    public void Pop_Snackbar(String msg,boolean error)
    {
        // Anchored on the input field, so et_add_comment must already be found by init_data_utils.
        final Snackbar snackbar= Snackbar.make(et_add_comment,msg,Snackbar.LENGTH_LONG);
        View sbview = snackbar.getView();
        if (error)     {   sbview.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red)); }
        else   {   sbview.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen)); }
        if (msg.equals("Slow or No Connection")) { snackbar.setAction("Check Settings",new View.OnClickListener() {
            @Override  public void onClick(View view)  { startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)); }
        });    }
        TextView textView = sbview.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white) );
        View snackbarview = snackbar.getView();
        // The cast needs the snackbar view's layout params to be FrameLayout.LayoutParams. Setting
        // Gravity.TOP moves the bar to the top of its parent.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackbarview.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarview.setLayoutParams(params);
        snackbar.show();
    }


    /**
     * View lookup must come first, because the fetch and the listeners below use those fields.
     * This runs on every resume, so each resume also makes one immediate reply request.
     */
    private void inits()
    {
        init_data_utils();
        hitapi_feedbackReply();
        img_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_contactus();
            }
        });
        imgv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_whatsapp();
            }
        });
        imgv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_call();
            }
        });
    }
    /**
     * Builds a new dialog each time with a transparent window background. Text and icon rows
     * trigger the same actions: chat link, email, call or close.
     */
    public void show_contactus() {
        dialog_contactus = new Dialog(ChatSupportActivity.this);
        dialog_contactus.setContentView(R.layout.dialog_contactus);
        dialog_contactus.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_contactus.show();
        ImageView img_email = dialog_contactus.findViewById(R.id.img_email);
        ImageView img_whatsapp = dialog_contactus.findViewById(R.id.img_whatsapp);
        ImageView img_call = dialog_contactus.findViewById(R.id.img_call);
        ImageView img_close = dialog_contactus.findViewById(R.id.img_close);
        TextView tv_whatsapp = dialog_contactus.findViewById(R.id.tv_whatsapp);
        TextView tv_email = dialog_contactus.findViewById(R.id.tv_email);
        TextView tv_call = dialog_contactus.findViewById(R.id.tv_call);
        TextView tv_close = dialog_contactus.findViewById(R.id.tv_close);

        tv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_whatsapp();
            }
        });
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_email();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_call();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() removes the dialog. The hide() before it does not change the outcome.
                dialog_contactus.hide();
                dialog_contactus.dismiss();
            }
        });
        img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_whatsapp();
            }
        });
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_call();
            }
        });
        img_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit_email();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_contactus.hide();
                dialog_contactus.dismiss();
            }
        });
    }

    /**
     * Opens whatever URL whatspno holds, the default or the one from GetCompany. An unparsable or
     * unhandled URL makes startActivity throw.
     */
    private void hit_whatsapp() {
        Uri uri = Uri.parse(whatspno);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only fills the dialer with "tel:" plus mobno, for example tel:5550100000. The
     * user still has to place the call.
     */
    private void hit_call() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobno));
        startActivity(intent);
    }
    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to email apps. The chooser lets the user
     * pick one, and subject and body come prefilled.
     */
    private void hit_email() {
        Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",emailid, null));
        intent2.putExtra(Intent.EXTRA_SUBJECT, "Support- Purewell App");
        intent2.putExtra(Intent.EXTRA_TEXT, "Purewell Support");
        startActivity(Intent.createChooser(intent2, "Choose an Email client :"));
    }

    /**
     * Must run before any method that touches these fields, including the snackbar, progress,
     * error and list panels.
     */
    public void init_data_utils()
    {
        img_dots=findViewById(R.id.imgv_dots);
        imgv_whatsapp=findViewById(R.id.imgv_whatsapp);
        imgv_call=findViewById(R.id.imgv_call);

        prog_bar=findViewById(R.id.prog_bar);
        et_add_comment=findViewById(R.id.et_add_comment);
        img_send_comment=findViewById(R.id.img_send_comment);
        tv_loading=findViewById(R.id.tv_loading);
        tv_error=findViewById(R.id.tv_error);
        tv_error_Desc=findViewById(R.id.tv_error_Desc);
        tv_btn=findViewById(R.id.tv_btn);
        recyclerView=findViewById(R.id.recyclerView);
        ll_progress=findViewById(R.id.ll_progress);
        ll_noresult=findViewById(R.id.ll_noresult);
        ll_yes_result=findViewById(R.id.ll_yes_result);

    }
    /**
     * Switches the main area to the no-result panel. An empty desc or btn_title hides that view
     * instead of showing blank text.
     */
    public void init_error(String title,String desc,String btn_title)
    {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        if(desc.equals("")){ tv_error_Desc.setVisibility(View.GONE); }
        else {   tv_error_Desc.setVisibility(View.VISIBLE);tv_error_Desc.setText(desc); }
        if(btn_title.equals(""))  { tv_btn.setVisibility(View.GONE); }
        else
        {
            tv_btn.setVisibility(View.VISIBLE); tv_btn.setText(btn_title);
        }
        // The button's action depends on which resource string was passed as its title. "Try
        // again" reloads, "no internet" opens wireless settings and "got it" goes back. Any other
        // title does nothing.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_title.equals(getString(R.string.error_tryagain))){
                    hitapi_feedbackReply();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    Intent WirelessSettings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(WirelessSettings);
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });
    }
    /**
     * Called by ChatAdapter. It stores the address id and reloads the thread. remark_id is not
     * used.
     */
    @Override
    public void getApply_Setting(String remark_id, String address_id) {
        this.address_id=address_id;
        hitapi_feedbackReply();
    }
    Dialog dialog_progress;
    Dialog dialog_error;
    Dialog dialog_success;
    /**
     * Each hide method assumes its matching show method ran first. Until then the dialog field is
     * null.
     */
    public void hide_success_dialog()
    { dialog_success.hide(); dialog_success.dismiss();}
    public void hide_progress_dialog()
    { dialog_progress.hide(); dialog_progress.dismiss();}
    public void hide_error_dialog()
    {dialog_error.hide(); dialog_error.dismiss(); }
    /**
     * Not cancelable, so back presses and outside taps leave it up until hide_progress_dialog
     * runs.
     */
    public void show_progress_dialog(String title)
    {
        dialog_progress = new Dialog(ChatSupportActivity.this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_loading=dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(title);
    }
    public void show_success_dialog(String title,String desc)
    {
        dialog_success=new Dialog(ChatSupportActivity.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit);

        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_success_dialog();
            }
        });
    }
    /**
     * Cancelable, unlike the progress and success dialogs. The button dismisses the dialog before
     * it acts, and it dispatches on btn_title the same way init_error does.
     */
    public void show_error_dialog(String title, final String desc, final String btn_title)
    {
        dialog_error=new Dialog(ChatSupportActivity.this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView err_title=dialog_error.findViewById(R.id.tv_error);
        TextView err_desc=dialog_error.findViewById(R.id.tv_error_Desc);
        TextView err_btn=dialog_error.findViewById(R.id.tv_btn);
        err_title.setText(title);
        if(desc.equals("")){ err_desc.setVisibility(View.GONE); } else { err_desc.setText(desc); }
        if(btn_title.equals(""))  { err_btn.setVisibility(View.GONE); }
        else
        {  err_btn.setVisibility(View.VISIBLE); err_btn.setText(btn_title); }
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_error_dialog();
                if (btn_title.equals(getString(R.string.error_tryagain)))
                {
                    hitapi_feedbackReply(); }
                else if (btn_title.equals(getString(R.string.error_nointernet)))
                {
                    Intent WirelessSettings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(WirelessSettings);
                }
                else if (btn_title.equals(getString(R.string.error_gotit)))
                {
                    onBackPressed();
                }
            }
        });
    }
    /**
     * Goes back without clearing the handler's callbacks, unlike goBack.
     */
    public void goback(View v){ onBackPressed(); }
    TextView tv_loading;
    TextView tv_error;
    TextView tv_error_Desc;
    TextView tv_btn;
    LinearLayout ll_progress;
    LinearLayout  ll_noresult;
    LinearLayout ll_yes_result;

    /**
     * Loads the whole thread for the stored user id. It rebuilds chat_modelArrayList and shows the
     * list, the no-record panel or an error panel. It is called on resume, by each poll, after a
     * successful send, from retry buttons and from the adapter callback.
     */
    public void hitapi_feedbackReply() {
        // Only the first load in an activity shows the full-screen progress panel. Later polls
        // update the list in place.
        if(api_loaded==false) { show_progress("Please Wait.."); }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl()) //Setting the Root URL
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id", null);
        service.feedbackReply(
                user_id
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        JSONObject ob = jsonArray.optJSONObject(0);
                         // optJSONArray returns null when "data" is missing. The length() call
                         // below then throws, which the catch turns into the retry error panel.
                         jsonArray = ob.optJSONArray("data");
                        if (jsonArray.length()>0) {
                            // The list is cleared only once new data has arrived, so an empty or
                            // failed response leaves it unchanged.
                            chat_modelArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataobj = jsonArray.optJSONObject(i);
                                Chat_Model model = new Chat_Model();

                                // A JSON null becomes "" rather than the string "null". Present
                                // values are taken as strings through optString.
                                if (dataobj.isNull("id")) { model.setId("");} else {model.setId(dataobj.optString("id"));}
                                if (dataobj.isNull("user_email")) { model.setUser_email("");} else {model.setUser_email(dataobj.optString("user_email"));}
                                if (dataobj.isNull("message")) { model.setMessage("");} else {model.setMessage(dataobj.optString("message"));}
                                if (dataobj.isNull("reply")) { model.setReply("");} else {model.setReply(dataobj.optString("reply"));}
                                if (dataobj.isNull("reply_id")) { model.setReply_id("");} else {model.setReply_id(dataobj.optString("reply_id"));}
                                if (dataobj.isNull("date")) { model.setDate("");} else {model.setDate(dataobj.optString("date"));}

                                chat_modelArrayList.add(model);
                            }
                            // The adapter is built only once. If chat_loaded was reset by an empty
                            // response, the next non-empty load builds a new adapter.
                            if (chat_loaded==true) {
                                chatAdapter.notifyDataSetChanged();
                            } else { setup_Adapter(); }
                            // Shown after a 500 ms delay. sent() restores the send button at once.
                            show_yesdata();
                            sent();
                            // Jumps to the newest message. With 3 messages it scrolls to position
                            // 2.
                            recyclerView.scrollToPosition(chat_modelArrayList.size() - 1);
                            chat_loaded=true; api_loaded=true;

                        } else {
                            // A successful but empty thread shows "No Record Found" after 200 ms.
                            // api_loaded still becomes true, so later polls skip the progress
                            // panel.
                            show_nodata();
                            chat_loaded=false; api_loaded=true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // Errors here go to the full-screen panel with a retry button, not to a
                        // snackbar as in the send path.
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }
                else if (response.code()==401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
                else {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Only host-resolution failures get the wireless-settings button. Timeouts and all
                // other failures show "try again".
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Shows only the progress panel. The list and error panels are hidden until the load
     * completes.
     */
    public void show_progress(String title) {
        tv_loading.setText(title);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * Uses its own local Handler, so the removeCallbacksAndMessages calls on the handler field do
     * not cancel this delayed switch.
     */
    public void show_yesdata() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }
    /**
     * After 200 ms it reuses init_error with the "got it" title, so the panel button goes back.
     */
    public void show_nodata() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("No Record Found", "We can't find anything right now.\n You can try back later", getString(R.string.error_gotit));
            }
        }, 200);
    }
    private void setup_Adapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        // This replaces the LinearLayoutManager set just above. A one-span grid lays the messages
        // out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // The adapter gets the shared static list and this activity as its Apply_Setting listener.
        chatAdapter = new ChatAdapter(getApplicationContext(), chat_modelArrayList, ChatSupportActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(chatAdapter);
    }
}
