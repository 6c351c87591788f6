/*
 * Starts either sign-in path. The Google button launches the account picker with RC_SIGN_IN;
 * onActivityResult keeps only that request, stores the account's e-mail and name in the default
 * preferences and opens user_form. The phone button opens LoginActivity and finishes this screen.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login.LoginActivity;

/**
 * Landing screen: sign up with a Google account, whose e-mail and name are saved for user_form,
 * or sign in with a phone number on LoginActivity.
 */
public class login1 extends AppCompatActivity {
    /**
     * This is the request code that ties the Google picker's result back to onActivityResult;
     * other codes are ignored there.
     */
    static final int RC_SIGN_IN = 9001;
    GoogleSignInClient googleSignInClient;
    Button btn_google, btn_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        btn_google = findViewById(R.id.btn_google);
        btn_phone = findViewById(R.id.btn_phone);
        // requestEmail asks for the e-mail address in addition to the default sign-in scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(login1.this, LoginActivity.class));
                // finish removes this landing screen, so going back from LoginActivity does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the super call above.
        if (requestCode != RC_SIGN_IN) return;
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
        // Without an account nothing is stored and no screen opens, so the member stays here.
        if (account == null) return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("user_email", account.getEmail());
        editor.putString("user_name", account.getDisplayName());
        // commit writes synchronously, so both values are saved before user_form starts.
        editor.commit();
        // Unlike the phone path, this screen is not finished, so going back from user_form returns
        // here.
        startActivity(new Intent(getApplicationContext(), user_form.class));
    }
}
