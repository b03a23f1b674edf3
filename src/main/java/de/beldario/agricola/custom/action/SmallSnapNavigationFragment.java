/*
 * Fragment that inflates the small snap navigation layout and gives its burger and modul views the
 * picto font from assets.
 */
package de.beldario.agricola.custom.action;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.beldario.agricola.R;

public class SmallSnapNavigationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.small_snap_navigation_fragment, container,
                false);
    }

    /**
     * Fonts are set in onStart, after the view exists, so getView is non-null here; the typeface
     * is loaded again on every start.
     */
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
}
