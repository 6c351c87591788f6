/*
 * Shows fixed bank account details and lets the user pass them on in two ways. The share row sends
 * them as plain text through the system chooser, and the copy row puts the same text on the
 * clipboard. Both handlers build an identical string inline, so any change to the details must be
 * made in both places.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AlkanirBankdetailsActivity extends AppCompatActivity {

    LinearLayout ll_share,ll_copy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alkanirbankdetails);

        ll_share = findViewById(R.id.ll_share);
        ll_copy = findViewById(R.id.ll_copy);
		
		ll_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Northwind Bank Details");
				// Line breaks separate the fields, and asterisks wrap each heading inside the
				// message text.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Northwind Bank Details: "+"\n\n*"+"ICICI BANK"+"*\n*"+"Northwind Enterprises"+"*\n*A/c* -.   "+"000000000000"+" \n*IFSC* -   "+"EXMP0000000"+"\n*BRANCH* - "+"Central"+"\n*Account Type* - "+"Current");
				sendIntent.setType("text/plain");
				// createChooser makes the system show the app picker every time instead of using a
				// remembered default.
				startActivity(Intent.createChooser(sendIntent, "Share Northwind Bank Details"));

            }
        });

        ll_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast is queued before the clip is set, so it appears even if setting the
                // clip fails.
                Toast.makeText(AlkanirBankdetailsActivity.this,"Copied to Clipboard",Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Northwind Bank Details", "Northwind Bank Details: "+"\n\n*"+"ICICI BANK"+"*\n*"+"Northwind Enterprises"+"*\n*A/c* -.   "+"000000000000"+" \n*IFSC* -   "+"EXMP0000000"+"\n*BRANCH* - "+"Central"+"\n*Account Type* - "+"Current");
                clipboard.setPrimaryClip(clip);

            }
        });


        
	}


    /**
     * Public with a single View parameter so a layout can bind it as a click handler. It behaves
     * like the back key.
     */
    public void goBack(View view) {
        onBackPressed();

    }
}
