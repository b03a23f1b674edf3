/*
 * Hosts a two-page pager where the user picks either a measure type or a measure template for the
 * measure currently being edited. onCreate injects the navigation context service before it builds
 * the pager adapter, because the adapter's constructor reads the current measure editor from that
 * service. The adapter creates both selection fragments once, hands each the same editor and
 * registers each fragment with the other. Leaving through the back button reports
 * RESULT_MEASURE_EDIT to the calling activity.
 */
package de.beldario.agricola.mvp.measure.type;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.mvp.measure.section.MeasureTemplateSelectionFragment;
import de.beldario.agricola.mvp.measure.section.MeasureTypeSelectionFragment;
import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Inject;

public class MeasuretypeChooserActivity extends AppCompatActivity implements ITitleBarConfig {

    @Inject
    INavigationContextService navigationContextService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the adapter is created below, whose constructor calls
        // navigationContextService; until this runs, that field is null.
        AgricolaApplication.component().inject(this);
        setContentView(R.layout.choosermain);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new MeasureConfigurationOptionsAdapter(getSupportFragmentManager()));
        configureToolbar();
    }

    private void configureToolbar() {
        final SnapToolbar snapToolbar = new SnapToolbar(this,
                AgricolaApplication.getContext().getText(R.string.artdermassnahme).toString(), "", false, false);
        this.setSupportActionBar(snapToolbar.getToolbar());
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity; a result set
        // after finishing would not reach the caller.
        this.setResult(Globals.RESULT_MEASURE_EDIT);
        super.onBackPressed();
    }

    /**
     * Keeps one instance of each fragment for the adapter's lifetime, so getItem returns the same
     * two objects on every call instead of building new ones.
     */
    private class MeasureConfigurationOptionsAdapter extends FragmentStatePagerAdapter {

        private final MeasureTypeSelectionFragment typeSelectionFragment;
        private final MeasureTemplateSelectionFragment templateSelectionFragment;

        MeasureConfigurationOptionsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.typeSelectionFragment = new MeasureTypeSelectionFragment();
            this.typeSelectionFragment.setMeasureEditor(navigationContextService.getCurrentMeasureEditor());
            this.templateSelectionFragment = new MeasureTemplateSelectionFragment();
            this.templateSelectionFragment.setMeasureEditor(navigationContextService.getCurrentMeasureEditor());
            // Registration runs in both directions, so each page's fragment holds a reference to
            // the other.
            this.typeSelectionFragment.register(templateSelectionFragment);
            this.templateSelectionFragment.register(typeSelectionFragment);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return typeSelectionFragment;
                case 1:
                    return templateSelectionFragment;
            }

            // Since getCount returns 2, the pager only asks for positions 0 and 1, so this null is
            // not reached in normal paging.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return AgricolaApplication.getContext().getString(R.string.massnahmen);
                case 1:
                    return AgricolaApplication.getContext().getString(R.string.vorlagen);
                default:
                    // Fallback label for positions other than 0 and 1, which the pager does not
                    // request while getCount returns 2.
                    return "PAGE " + position;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


}
