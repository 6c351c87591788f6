// Stand-in for Google Play services' GoogleSignIn (com.google.android.gms.auth.api.signin; a sign-in service).
// The account comes back in the sign-in result's extras "authAccount" (e-mail) and "displayName";
// nothing on this host answers the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The signed-in account carried by a sign-in result, or null when there is none. */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        // Google's method returns a Task; this stub returns the account itself, or null.
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra("authAccount");
        if (email == null || email.isEmpty()) {
            return null;
        }
        return new GoogleSignInAccount(email, data.getStringExtra("displayName"));
    }
}
