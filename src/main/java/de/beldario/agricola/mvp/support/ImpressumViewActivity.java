/*
 * Shows a bundled HTML asset named by the impressum_filename string in a web view, under a toolbar
 * titled with the impressum string.
 */
package de.beldario.agricola.mvp.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.WebViewBinding;

public class ImpressumViewActivity extends AppCompatActivity implements ITitleBarConfig {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final WebViewBinding binding = WebViewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.impressumWebView.loadUrl("file:///android_asset/" + AgricolaApplication.getContext().getString( R.string.impressum_filename) +".html");
		configureToolbar();
	}

	private void configureToolbar() {
		// The Toolbar from SnapToolbar becomes this activity's support action bar, matching the
		// other legal screens.
		setSupportActionBar(new SnapToolbar(this, R.string.impressum, -1, false, false).getToolbar());
	}

}
