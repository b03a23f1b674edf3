/*
 * Menu screen listing three legal documents. Each button starts the matching web view activity for
 * impressum, datenschutz or eula on top of this one, so back returns here. onCreate inflates the
 * layout, wires the listeners and then sets the toolbar titled by the legal string.
 */
package de.beldario.agricola.mvp.support;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.ActivityLegalBinding;

public class LegalViewActivity extends AppCompatActivity implements ITitleBarConfig {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActivityLegalBinding binding = ActivityLegalBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		installClickListeners(binding);
		configureToolbar();
	}

	/**
	 * Listeners delegate to the package-private navigate methods instead of building intents
	 * inline, so code in the same package can open each document directly.
	 */
	private void installClickListeners(ActivityLegalBinding binding) {
		binding.navigateImpressum.setOnClickListener(v -> navigateImpressum());
		binding.navigateDatenschutz.setOnClickListener(v -> navigateDatenschutz());
		binding.navigateEula.setOnClickListener(v -> navigateEula());
	}

	private void configureToolbar() {
		setSupportActionBar(new SnapToolbar(this, R.string.legal, -1, false, false).getToolbar());
	}

	/**
	 * Each navigate method starts a fresh activity instance on every tap and does not finish this
	 * menu.
	 */
	void navigateImpressum() {
		startActivity(new Intent(this, ImpressumViewActivity.class));
	}

	void navigateDatenschutz() {
		startActivity(new Intent(this, DatenschutzViewActivity.class));
	}

	void navigateEula() {
		startActivity(new Intent(this, EulaViewActivity.class));
	}

}
