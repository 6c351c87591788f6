package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the extra "url" (a payment link from IndividualSellerActivity.click_pay) in a
 * WebView, titled with "Source_Name"; the share button sends "shareMessage" through a chooser.
 */
public class WebviewActivity extends AppCompatActivity {

    WebView webview;
    TextView tv_title;
    Button btn_share;
    String url = "", shareMessage = "", Source_Name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Without extras all three fields stay empty strings. A missing key also falls back to an
        // empty string, so none of them is ever null.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url", "");
            shareMessage = getIntent().getExtras().getString("shareMessage", "");
            Source_Name = getIntent().getExtras().getString("Source_Name", "");
        }

        tv_title = findViewById(R.id.tv_title);
        btn_share = findViewById(R.id.btn_share);
        webview = findViewById(R.id.webview);

        tv_title.setText(Source_Name);
        // Payment pages need JavaScript; links keep opening inside this WebView.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Source_Name);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The chooser is shown every time, even when only one app could take the text. The
                // page title goes in as the subject.
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
        });
    }

    /**
     * This is the layout's back arrow. It goes through onBackPressed, so it also steps back
     * through WebView pages first.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Steps back through the pages opened in the WebView before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
