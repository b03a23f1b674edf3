/*
 * Shows the cultivations of the current harvest year and lets the user open one of them or jump to
 * the map. onCreate inflates the layout, finds the list fragment and registers this activity as
 * its element delegate. It then asks the presenter to reload data for the harvest year as a
 * string. When setCultivations is called, the list items are joined with crop names from a query
 * keyed by cultivation id and deployed to the fragment as CultivationElement objects. A click on
 * an element opens the measure list, and a click on its distance opens the map. Both pass the
 * cultivation uid under the "CULTIVATION_UID" extra.
 */
package de.beldario.agricola.mvp.cultivation;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.CultivationsListMainBinding;
import de.beldario.agricola.model.CultivationCropTuple;
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.list.CultivationMeasureListActivity;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Shows all cultivations of the current harvest year as a list. Selecting a cultivation starts
 * the measure list of that cultivation. This class contains a {@link CultivationListFragment}
 * which is configured to just show the list itself.
 */
public class CultivationsListActivity
        extends AgricolaMvpBaseActivity<ICultivationsListView, CultivationsListPresenter>
        implements ITitleBarConfig, ICultivationsListView, ICultivationElementDelegate {

    /**
     * Taken from the layout in onCreate and used by setCultivations, so it is null until onCreate
     * has run.
     */
    private CultivationListFragment cultivationListFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is resumed after the activity, and onPause pauses it before the activity,
        // so its active period lies inside the activity's resumed state.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CultivationsListMainBinding.inflate(getLayoutInflater()).getRoot());
        AgricolaApplication.component().inject(this);


        final FragmentManager fm = getSupportFragmentManager();
        // The cast relies on the layout hosting a CultivationListFragment under this id; any other
        // fragment type throws ClassCastException, and a missing one makes the next line throw
        // NullPointerException.
        cultivationListFragment = (CultivationListFragment) fm
                .findFragmentById(R.id.cultivationListFragment);
        cultivationListFragment.setCultivationElementProvider(this);
        cultivationListFragment.enableSwipeToRefresh(true);
        // This field is only non-null because createPresenter injects the presenter before
        // returning it.
        cultivationListFragment.setSynchronizationTrigger(presenter.synchronizationTrigger);

        configureToolbar();
        // The load is started on every onCreate, so a recreated activity reloads its list.
        updateCultivations(String.valueOf(Helper.getHarvestYear()));
    }

    @Override
    public CultivationsListPresenter createPresenter() {
        // The presenter is injected here, before any lifecycle callback uses it, so that its
        // injected fields are already set when onCreate reads them.
        CultivationsListPresenter presenter = new CultivationsListPresenter();
        AgricolaApplication.component().inject(presenter);
        return presenter;
    }

    private void updateCultivations(final String harvestYear) {
        presenter.reloadData(harvestYear);
    }

    @Override
    public void setCultivations(List<CultivationListItem> cultivationListViews) {
        // Crop names are queried again on every call for the current harvest year, whatever year
        // was passed to reloadData.
        final Collection<CultivationCropTuple> cultivationCropTuples = QueryHelper
                .getCultivationCropTuples(Helper.getHarvestYear());
        final Map<String, String> cropNameByCultivationId = new HashMap<>();
        // HashMap.put overwrites, so if two tuples share a cultivation id, the later tuple's crop
        // name wins.
        cultivationCropTuples.forEach(
                tuple -> cropNameByCultivationId.put(tuple.getCultivationId(), tuple.getCropName()));
        // An item with no matching tuple gets a null crop. For example, uid "c7" missing from the
        // map yields crop null, which getCrop later shows as the no_crop text.
        final List<CultivationElement> cultivationElementList = cultivationListViews.stream()
                .map(item -> new CultivationElement(item.getUid(), item.getName(),
                        item.getNumber(), cropNameByCultivationId.get(item.getUid()),
                        item.getDistance(), item.getArea()))
                .collect(Collectors.toList());
        // Each call hands the fragment a new full list rather than an update of the earlier one.
        cultivationListFragment.deployList(cultivationElementList);
    }

    /**
     * Called when a cultivation is selected to start the measure view for this cultivation.
     *
     * @param icultivationrepresentation selected cultivation
     * @param b unused
     * @return false.
     */
    @Override
    public boolean select(ICultivationElement icultivationrepresentation, boolean b) {
        // Under the delegate contract, returning false reports the click as not consumed, even
        // though the measure list has already been started.
        final Intent measureViewIntent = new Intent(this, CultivationMeasureListActivity.class);
        measureViewIntent.putExtra("CULTIVATION_UID", icultivationrepresentation.getUID());
        startActivity(measureViewIntent);
        return false;
    }

    @Override
    public void unselect(ICultivationElement icultivationrepresentation, boolean b) {
        // not needed
    }

    @Override
    public boolean isSelected(ICultivationElement icultivationrepresentation) {
        // not needed
        return false;
    }

    @Override
    public void handleDistanceClicked(ICultivationElement cultivation) {
        final Intent newIntent = new Intent(this, MapsActivity.class);
        newIntent.putExtra("CULTIVATION_UID", cultivation.getUID());
        // terminate after that, as we change immediately to map view
        NavUtils.navigateUpTo(this, newIntent);
    }


    @Override
    public void postEditHook() {
        // not needed
    }

    /**
     * Cultivation has no selection of crop.
     *
     * @return false
     */
    @Override
    public boolean supportCropSelection() {
        return false;
    }


    private void configureToolbar() {
        // The title comes from the anbauliste string resource, and the toolbar of the SnapToolbar
        // is installed as this activity's action bar.
        setSupportActionBar(new SnapToolbar(this, R.string.anbauliste, -1, false, false).getToolbar());
    }

    /**
     * The class is non-static because getCrop reads resources through the enclosing activity, so
     * each element keeps a reference to that activity.
     */
    public class CultivationElement implements ICultivationElement {

        private final String uid;
        private final String name;
        private final String number;
        private final String crop;
        private final double distance;
        private final String sortName;
        private final double area;

        CultivationElement(final String uid, final String name, final String number,
                final String crop, final double distance, final double area) {
            // trimToEmpty turns null into "" and strips outer whitespace, for example "  12 "
            // becomes "12", which keeps uid, name and number non-null.
            this.uid = StringUtils.trimToEmpty(uid);
            this.name = StringUtils.trimToEmpty(name);
            this.number = StringUtils.trimToEmpty(number);
            // The crop is kept untrimmed and may be null; only null is replaced in getCrop, while
            // an empty string is returned as it is.
            this.crop = crop;
            this.distance = distance;
            // The sort name is extracted from the raw, untrimmed name, and only the result is
            // trimmed.
            this.sortName = StringUtils.trimToEmpty(Helper.extractCultivationName(name));
            this.area = area;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public String getUID() {
            return this.uid;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getSortName() {
            return this.sortName;
        }

        @Override
        public String getNumber() {
            return this.number;
        }

        @Override
        public double getDistance() {
            return this.distance;
        }

        @Override
        public String getCrop() {
            // The resource lookup happens on each call, so the fallback text follows the
            // activity's current locale.
            return this.crop == null ? CultivationsListActivity.this.getResources()
                    .getString(R.string.no_crop) : this.crop;
        }

        @Override
        public double getSize() {
            // The area given at construction is exposed under the interface's getSize name.
            return area;
        }
    }

}
