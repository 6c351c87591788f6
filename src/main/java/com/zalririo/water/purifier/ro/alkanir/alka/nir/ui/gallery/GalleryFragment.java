/*
 * Shows the member's video list. On first display it posts the stored user_id to the "videotube"
 * endpoint, parses response[0].data into a static list of Youtube_Model and shows that list
 * through GalleryAdapter in a RecyclerView. Three panels (progress, results, and no-result/error)
 * are switched so that one is visible at a time. A failed request fills the error panel, whose
 * button retries, opens wireless settings or goes back, depending on its label. The static
 * isvideoload flag, set after a successful load, lets later displays reuse the list without a new
 * request. Through the adapter callback the fragment can also post an address id with
 * SetAddressPrimary, report the result in dialogs and then reload the videos.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.BankAccountsActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig;

import java.util.ArrayList;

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

public class GalleryFragment extends Fragment implements GalleryAdapter.Apply_Setting {
    //dialog box
    Dialog dialog_progress,dialog_success,dialog_error;
    /**
     * Static, so the parsed videos outlive this fragment instance and are shown again without a
     * request while isvideoload is true.
     */
    public static  ArrayList<Youtube_Model> youtube_modelArrayList=new ArrayList<>();
    //no data
    TextView tv_error,tv_error_Desc,tv_btn,tv_loading;
    RecyclerView recyclerView;
    LinearLayout ll_noresult,ll_progress,ll_yes_result,ll_newaddress;
    SharedPreferences sharedPreferences;
    /**
     * Set by getApply_Setting just before the request. The error dialog's retry reads it again, so
     * it resends the same id.
     */
    String address_id="";
    public static String image_base_path="";
    /**
     * Set to true only after a non-empty list has been parsed and bound; while it stays false,
     * each new view triggers a fresh request.
     */
    public static boolean isvideoload=false;
    /**
     * Scratch values for the scroll listener, refreshed on every downward scroll event.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean loading = true;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // inits relies on getView(), which already returns the inflated view here because
        // onCreateView has returned.
        inits();
        super.onViewCreated(view, savedInstanceState);
        // When the list is cached, inits has already called setup_Adapter, and setLayoutManager
        // here replaces that grid manager. On a first load, setup_Adapter runs later from the
        // network callback and replaces this manager instead.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved up (a scroll toward the end); upward
                // scrolls and zero-distance calls are ignored.
                if (dy > 0) // check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end counts as reached when the first visible index plus the number
                        // of visible children covers the total. For example, 5 children from index
                        // 15 out of 20 items gives 5 + 15 = 20 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >=totalItemCount) {
                            // loading is cleared and then set again in the same block, so the
                            // toast appears on every downward scroll event while the last item is
                            // in view.
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            Toast.makeText(getContext(),"Last Item Wow !",Toast.LENGTH_SHORT).show();
                            loading = true;
                        }
                    }
                }
            }
        });
    }
    private void inits() {


        ll_newaddress=getView().findViewById(R.id.ll_newaddress);
        init_data_utils();
        // The first display, or any display while no list has loaded successfully, asks the
        // server; otherwise the cached static list is shown at once.
        if (isvideoload==false){
            hitapi_videotube();
        }
        else {
            show_yesdata();
            setup_Adapter();
        }
    }
    /**
     * Must run before any panel toggling or adapter setup, since those methods use the fields it
     * fills. It reads from getView(), so it works only while the fragment's view exists.
     */
    public void init_data_utils(){
        tv_error=getView().findViewById(R.id.tv_error);
        tv_error_Desc=getView().findViewById(R.id.tv_error_Desc);
        tv_btn=getView().findViewById(R.id.tv_btn);
        recyclerView=getView().findViewById(R.id.recyclerView);
        ll_progress=getView().findViewById(R.id.ll_progress);
        ll_noresult=getView().findViewById(R.id.ll_noresult);
        ll_yes_result=getView().findViewById(R.id.ll_yes_result);
    }

    /**
     * Shows only the error panel. The description check sets the button's visibility, but the
     * btn_title check that follows overrides it, so the button shows exactly when btn_title is
     * non-empty. With an empty description, tv_error_Desc keeps whatever text it had before.
     */
    public void init_error(String title,String description,String btn_title){
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        if (description.equals("")){
            tv_btn.setVisibility(View.GONE);
        }
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(description);
        }
        if (btn_title.equals("")){
            tv_btn.setVisibility(View.GONE);
        }
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }
        // The action is chosen by comparing the label with string resources, so a label that
        // matches none of the three does nothing when tapped.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying re-sends the video request, which shows the progress panel again.
                if (btn_title.equals(getString(R.string.error_tryagain))){
                    hitapi_videotube();
                }
                else if(btn_title.equals(getString(R.string.error_nointernet))){
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                else if(btn_title.equals(getString(R.string.error_gotit))){
                    getActivity().onBackPressed();
                }
            }
        });
    }
    @Override
    public void getApply_Setting(String bank_name, String address_id) {
        this.address_id=address_id;
        hitapi_SetAddressPrimary();
    }
    /**
     * Expects show_success_dialog to have run first. Each show_* call builds a new Dialog and
     * overwrites the field, so hide only reaches the most recent one.
     */
    public void hide_success_dialog(){
        dialog_success.hide();
        dialog_success.dismiss();
    }

    public void hide_progress_dialog(){
        dialog_progress.hide();
        dialog_progress.dismiss();
    }
    public void hide_error_dialog(){
        dialog_error.hide();
        dialog_error.dismiss();
    }
    /**
     * The dialog is made non-cancelable, so the user cannot dismiss it. Only hide_progress_dialog
     * closes it, which both response paths call.
     */
    public void show_progress_dialog(String desc){
        dialog_progress=new Dialog(getActivity());
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_loading=dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(desc);
    }
    public void show_success_dialog(String title,String description){
        dialog_success=new Dialog(getActivity());
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(description);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_success_dialog();
            }
        });

    }
    /**
     * Unlike the progress and success dialogs, this one can be cancelled by the user, and it is
     * stretched to full width. A new Dialog is built on each call.
     */
    public void show_error_dialog(String title,String description,String btn_title){
        dialog_error=new Dialog(getActivity());
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView tv_error=dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc=dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn=dialog_error.findViewById(R.id.tv_btn);
        tv_error.setText(title);

        // An empty description hides the description view entirely instead of showing blank space.
        if (description.equals("")){
            tv_error_Desc.setVisibility(View.GONE);
        }
        else {
            tv_error_Desc.setText(description);
        }
        if (btn_title.equals("")){
            tv_btn.setVisibility(View.GONE);
        }
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }
        // The dialog is dismissed before acting, so a retry opens a fresh progress dialog without
        // the old error dialog still showing.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_error_dialog();
                // Here "try again" resends SetAddressPrimary with the stored address_id, not the
                // video request.
                if (btn_title.equals(getString(R.string.error_tryagain))){
                    hitapi_SetAddressPrimary();
                }
                else if(btn_title.equals(getString(R.string.error_nointernet))){
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                else if(btn_title.equals(getString(R.string.error_gotit))){
                    getActivity().onBackPressed();
                }
            }
        });
    }
    /**
     * A Retrofit instance is built on every call with no converter, so the reply arrives as a raw
     * ResponseBody and is parsed by hand with org.json.
     */
    public void hitapi_SetAddressPrimary() {
        show_progress_dialog("Please Wait..");
        BankAccountsActivity.Service apiService = new retrofit2.Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(BankAccountsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Null if no user id was ever stored; the value is passed to the call as it is.
        String memberId = sharedPreferences.getString("user_id", null);
        String memberName = sharedPreferences.getString("user_name", null);
        String memberPhoneNo = sharedPreferences.getString("phone", null);
        Call<ResponseBody> call = apiService.SetAddressPrimary(memberId, address_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed before parsing, so every later branch only has to
                // show a result dialog.
                if (response.isSuccessful()) {
                    hide_progress_dialog();
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.i("Resp success: ", "" + jsonObject);
                        String success="",message="";
                        // The message comes from "message", else "error_message", else stays "".
                        // getString also turns a JSON boolean true into "true", so either form
                        // passes the check below. For example, {"success":"true","message":"Done"}
                        // shows a success dialog titled "Done" with an empty description.
                        if (jsonObject.has("success")){
                            success = jsonObject.getString("success");
                            if (jsonObject.has("message")){
                                message = jsonObject.getString("message");
                            }
                            else if (jsonObject.has("error_message")){
                                message = jsonObject.getString("error_message");
                            }
                            if (success.equals("true")){
                                show_success_dialog(message,"");
                                // After a successful change the video list is fetched again, which
                                // puts the progress panel behind the success dialog.
                                hitapi_videotube();
                            }
                            else {
                                show_error_dialog(message,"","");
                            }
                        }
                        else {
                            if (jsonObject.has("message")){
                                message = jsonObject.getString("message");
                            }
                            else if (jsonObject.has("error_message")){
                                message = jsonObject.getString("error_message");
                            }
                            show_error_dialog(message,"","");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        show_error_dialog("An unexpected error has occured.","Error: "+e.getMessage()+
                                "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    }
                } else if (response.code() == 401) {
                    hide_progress_dialog();
                    Log.i("Resp Exc: ", "" + response.code());
                    show_error_dialog("An unexpected error has occured.","Error Code: "+response.code()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                } else {
                    hide_progress_dialog();
                    Log.i("Resp Exc: ", "" + response.code());
                    show_error_dialog("An unexpected error has occured.","Error Code: "+response.code()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_dialog();
                // A message starting with "Unable to resolve host" is treated as a lost connection
                // and gets the wireless-settings button. String.valueOf turns a null message into
                // "null", so startsWith cannot throw.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again."
                            ,getString(R.string.error_nointernet));
                }
                else {
                    show_error_dialog("An unexpected error has occured.","Error Failure: "+t.getMessage()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }
    public void goback(View view) {
        getActivity().onBackPressed();
    }
    /**
     * Shows the progress panel first. Every response path then replaces it with the results,
     * no-data or error panel.
     */
    public void hitapi_videotube() {
        show_progress("Please Wait..");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Null when no user id has been stored; it is sent as the MemberID form field without a
        // check.
        String member_id = sharedPreferences.getString("user_id", null);

        Call<ResponseBody> call = service.videotube(member_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Expects {"response":[{"data":[...]}]}. A missing "response" makes
                        // getJSONArray throw, which lands in the catch below.
                        JSONArray responseArray=jsonObject.getJSONArray("response");
                        // optJSONObject returns null for an empty array, and the call on the next
                        // line then throws, which also ends in the catch block.
                        JSONObject responseObject=responseArray.optJSONObject(0);
                        JSONArray data=responseObject.optJSONArray("data");
                        // A null "data" throws here and is caught; an empty array leads to the
                        // no-data panel instead.
                        if (data.length() > 0) {
                            // The list is cleared only when new items exist, so an empty reply
                            // leaves the previously loaded videos in the static list.
                            youtube_modelArrayList.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject videoJsonObject = data.optJSONObject(i);
                                Youtube_Model videoModel=new Youtube_Model();
                                videoModel.setId(videoJsonObject.optString("id"));
                                // isNull is true for both a missing key and JSON null. Mapping
                                // those to "" keeps optString's "null" text out of the model.
                                if (videoJsonObject.isNull("videotitle")){
                                    videoModel.setVideotitle("");
                                }
                                else {
                                    videoModel.setVideotitle(videoJsonObject.optString("videotitle"));
                                }
                                if (videoJsonObject.isNull("videourl")){
                                    videoModel.setVideourl("");
                                }
                                else {
                                    videoModel.setVideourl(videoJsonObject.optString("videourl"));
                                }
                                if (videoJsonObject.isNull("createddate")){
                                    videoModel.setCreateddate("");
                                }
                                else {
                                    videoModel.setCreateddate(videoJsonObject.optString("createddate"));
                                }
                                youtube_modelArrayList.add(videoModel);
                            }
                            // The adapter is attached right away, while the results panel appears
                            // after show_yesdata's 500 ms delay. isvideoload is set last, so a
                            // parse failure above leaves it false.
                            show_yesdata();
                            setup_Adapter();
                            isvideoload=true;
                        } else {

                            show_nodata();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.","Error: "+e.getMessage()+
                                "\nPlease Try Again later ",getString(R.string.error_tryagain));

                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: "+response.code()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: "+response.code()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // The failure is logged even when the fragment has gone; the isAdded check only
                // guards the UI and getString calls.
                if (!isAdded()) return;
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!","Check Your Network Settings & try again."
                            ,getString(R.string.error_nointernet));
                }
                else {
                    init_error("An unexpected error has occured.","Error Failure: "+t.getMessage()+
                            "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Shows only the progress panel. desc is not shown in this panel.
     */
    public void show_progress(String desc){
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }
    public void show_yesdata() {
        // A new Handler uses the calling thread's Looper. After 500 ms it shows only the results
        // panel, including when the cached list is shown with no request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        },500);

    }
    public void show_nodata(){
        // The delay runs getString later, so it does nothing if the fragment has detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                init_error("No Record Found","We can't find anything right now.\n You can try back later"
                        ,getString(R.string.error_gotit));
            }
        },200);

    }
    /**
     * Called both after a fresh load and when the cached list is reused. Each call builds a new
     * GalleryAdapter over the same static list.
     */
    private void setup_Adapter() {
        // The manager is replaced three times here; only the single-column GridLayoutManager
        // stays, and verticalLayoutManager is never attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        // The fragment is passed as the Apply_Setting callback, so adapter events reach
        // getApply_Setting.
        recyclerView.setAdapter(new GalleryAdapter(getActivity(),youtube_modelArrayList,GalleryFragment.this));



    }

    /**
     * Describes a form-encoded POST to "videotube", resolved against YoutubeConfig's base URL,
     * with the member id in the MemberID field.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("videotube")
        Call<ResponseBody> videotube(@Field("MemberID") String MemberID);
    }

}
