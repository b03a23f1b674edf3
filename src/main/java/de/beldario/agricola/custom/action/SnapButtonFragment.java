/*
 * Fragment for the measure screen that holds a snap button layout. Once setFragment wires the main
 * button, pressing it saves the measure at once. setFragment must run after onCreateView, because
 * it finds the button through getView. It must also run before setMasterButtonVisibility, which
 * uses the button that setFragment stores.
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
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureFragment;

public class SnapButtonFragment extends Fragment {

    private SnapButton masterButton;

    private CreateMeasureFragment measureCommonFragment;

    /**
     * Acts on ACTION_DOWN rather than on release and consumes every event. Because it replaces
     * SnapButton's own touch handler, that handler and its scaling no longer run for this button.
     */
    private class ButtonTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                masterButton.setOnClickListener(null);
                // The host activity of the given fragment must be a CreateMeasureActivity; a
                // detached fragment returns null and nothing is saved.
                CreateMeasureActivity act = (CreateMeasureActivity) measureCommonFragment.getActivity();
                if (act != null) {
                    act.saveMeasure();
                }
            }
            // verarbeiteten Event nicht mehr weiterreichen
            return true;
        }
    }

    public void setFragment(CreateMeasureFragment measureCommonFragment) {
        this.measureCommonFragment = measureCommonFragment;
        masterButton = getView().findViewById(R.id.mainButton);
        masterButton.setOnTouchListener(new ButtonTouchListener());
        // Starts hidden until setMasterButtonVisibility shows it.
        masterButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.snap_button_fragment, container,
                false);
    }

    public void onStart() {
        super.onStart();
        configureFonts();
    }

    private void configureFonts() {
        Typeface pictoFont = Typeface.createFromAsset(getActivity().getAssets(),
                "beldario-pictos.ttf");
        ((TextView) getView().findViewById(R.id.burger)).setTypeface(pictoFont);
        ((TextView) getView().findViewById(R.id.modul)).setTypeface(pictoFont);
    }

    public void setMasterButtonVisibility(int visibility) {
        masterButton.setVisibility(visibility);
    }
}
