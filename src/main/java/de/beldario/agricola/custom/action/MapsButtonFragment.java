/*
 * Fragment for the map screen's snap navigation: a main button that turns a set of tracking
 * buttons on and off. A release on the main button reaches handleButtonUp through SnapButton's
 * observer. A release on the left icon or on either tracking button reaches the same toggle
 * through ButtonTouchListener. Each toggle flips navigationVisible, tells the host MapsActivity,
 * and then works out again which buttons are shown.
 */
package de.beldario.agricola.custom.action;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.databinding.SnapIconNavigationFragmentBinding;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.util.Privilege;

import java.util.stream.Stream;

@SuppressWarnings("ALL")
public class MapsButtonFragment extends Fragment implements ISnapButtonObserver {

    public SnapIconNavigationFragmentBinding binding;
    /**
     * Starts false, so the tracking buttons are hidden after onCreateView.
     */
    private boolean navigationVisible = false;

    /**
     * Returns false so the touched view still handles the event itself after the toggle.
     */
    private class ButtonTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP)
                toggleNavigationVisibility();
            return false;
        }
    }

    public void handleButtonUp() {
        toggleNavigationVisibility();
    }

    /**
     * The host context must be a MapsActivity, or the cast fails.
     */
    private void toggleNavigationVisibility() {
        navigationVisible ^= true;
        ((MapsActivity) getContext()).handleActionMenuOpen(navigationVisible);
        updateButtonsVisibility();
    }

    /**
     * The left icon and its label are hidden in every case. In read-only mode the main and
     * tracking buttons are removed from the layout. Otherwise the tracking buttons follow
     * navigationVisible, and the main button shows one of two icon-font glyphs sized at 15% of the
     * screen width; a screen 1080 px wide gives a text size of 162.
     */
    private void updateButtonsVisibility() {
        binding.leftIcon.setVisibility(View.INVISIBLE);
        binding.leftIconLabel.setVisibility(View.INVISIBLE);

        if (Privilege.Companion.isReadOnly()) {
            binding.mainButton.setVisibility(View.GONE);
            binding.startTrackingButton.setVisibility(View.GONE);
            binding.stopTrackingButton.setVisibility(View.GONE);
        } else {
            int screenWidth = AgricolaApplication.getContext().getResources().getDisplayMetrics().widthPixels;
            final int visibility;
            if (navigationVisible) {
                visibility = View.VISIBLE;
                binding.mainButton.setTextSize(screenWidth * 0.15f);
                binding.mainButton.setText("g");
            } else {
                visibility = View.INVISIBLE;
                binding.mainButton.setTextSize(screenWidth * 0.15f);
                binding.mainButton.setText("j");
            }
            binding.mainButton.invalidate();

            binding.startTrackingButton.setVisibility(visibility);
            binding.stopTrackingButton.setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Fonts and buttons are set up here, straight after inflation, because both read their
        // views from binding.
        binding = SnapIconNavigationFragmentBinding.inflate(inflater);

        configureFonts();
        configureButtons();

        return binding.getRoot();
    }

    private void configureFonts() {
        // The font file names come from string resources and are loaded from the activity's assets
        // each time the view is created.
        Typeface iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), AgricolaApplication.getContext().getString(R.string.ICON_TTF));
        Typeface textTypeface = Typeface.createFromAsset(getActivity().getAssets(), AgricolaApplication.getContext().getString(R.string.SF_TTF));

        Stream.of(new TextView[]{
                binding.burger,
                binding.modul,
                binding.leftIcon,
                binding.stopTrackingButton,
                binding.startTrackingButton
        }).forEach(textView -> textView.setTypeface(iconTypeface));

        Stream.of(binding.leftIconLabel)
                .forEach(textView -> textView.setTypeface(textTypeface));
    }

    private void configureButtons() {
        binding.mainButton.setSnapButtonObserver(this);

        Stream.of(new TextView[]{binding.leftIcon, binding.stopTrackingButton, binding.startTrackingButton})
                .forEach(button -> button.setOnTouchListener(new ButtonTouchListener()));

        updateButtonsVisibility();
    }
}
