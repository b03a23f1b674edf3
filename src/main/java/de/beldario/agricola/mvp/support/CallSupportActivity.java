/*
 * Windowless step that opens the phone dialer with a fixed support number. It closes itself as
 * soon as the dialer returns a result, or at once when CALL_PHONE is not granted.
 */
package de.beldario.agricola.mvp.support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class CallSupportActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri number = Uri.parse("tel:+495550100100");
		Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

		// Nothing is started unless CALL_PHONE is granted; then no result comes, so it closes at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			// The request code 1 is never checked later, because onActivityResult finishes on any
			// result.
			startActivityForResult(callIntent, 1);
	    } else {
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Finishes regardless of request or result code, so returning from the dialer leaves none
		// of this activity behind.
		finish();
	}

}
