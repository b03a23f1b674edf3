/*
 * A package-private contract the map presenter uses to drive the map screen. It sets toolbar
 * visibility, titles, errors and the timer bar state, moves to measure screens, shows cultivation
 * info at a position, and asks the user about the harvest year.
 */
package de.beldario.agricola.mvp.map;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;

interface IMapsView extends MvpView {
    void setToolbarVisibility(boolean visibility);

    /**
     * The map arrives through the callback, not as a return value, so callers must wait for
     * onMapReady before using it.
     */
    void getMap(OnMapReadyCallback onMapReadyCallback);

    void showError(String errormessage);

    void setTitle(String title);

    void setSubTitle(String subtitle);

    void navigateToMeasure(Measure measure);

    void navigateToNewMeasure();

    void navigateToMeasureDetails(Measure measure);

    void markCultivationRendered();

    void applyTimerBarState(TrackingUIState trackingUiState);

    void showQuestionnaireHarvestYear();

    void syncButtons();

    /**
     * Shows details for the cultivation and places the view at center with the given zoom level.
     */
    void showInfo(Cultivation cultivation, LatLng center, float zoom);
}
