/*
 * Builds the right-hand navigation drawer: four menu entries (logout, support call, legal, delete
 * account), taps on the iklemmbrettButton and iklemmbrettText views that return to the map, a
 * version label that opens the version screen, and a drawer layout that swallows stray taps.
 * getAgricolaMenuItems saves the navigation helper that navigateToMap later reads, so it must run
 * before any map view is tapped. configure lets the base class set up first, then attaches
 * listeners to views found in the hosting activity.
 */
package de.beldario.agricola.custom.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.mvp.login.DeleteAccountActivity;
import de.beldario.agricola.mvp.login.LogoffActivity;
import de.beldario.agricola.mvp.login.LogoffNavigationGuard;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.support.CallSupportActivity;
import de.beldario.agricola.mvp.support.LegalViewActivity;
import de.beldario.agricola.mvp.support.VersionViewActivity;

import java.util.Arrays;
import java.util.List;

public class SnapNavigationRightAdapter extends SnapNavigationAdapter {

    /**
     * Null until getAgricolaMenuItems runs; navigateToMap uses it without a check.
     */
    private SnapNavigationHelper snapNavigationHelper;

    /**
     * Returns the entries in display order, with delete account last and shown in red.
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries, and each
     * call creates new items and a new logoff guard.
     */
    @Override
    protected List<AgricolaMenuItem> getAgricolaMenuItems(SnapNavigationHelper aNavigationHelper) {
        snapNavigationHelper = aNavigationHelper;
        AppCompatActivity activity = aNavigationHelper.getActivity();
        // Kept in a variable so its text colour can be set before it is placed in the list.
        AgricolaNavigationMenuItem deleteMenuItem =
                new AgricolaNavigationMenuItem(
                        AgricolaApplication.getContext().getString(R.string.delete_account),
                        DeleteAccountActivity.class,
                        activity, R.layout.menu_item_right);
        deleteMenuItem.setTextColor(Color.RED);
        return Arrays.asList(
                new AgricolaNavigationMenuItem(
                        AgricolaApplication.getContext().getString(R.string.logout),
                        LogoffActivity.class,
                        activity,
                        R.layout.menu_item_right, new LogoffNavigationGuard().init()),
                new AgricolaNavigationMenuItem(
                        AgricolaApplication.getContext().getString(R.string.supportanrufen),
                        CallSupportActivity.class,
                        activity,
                        R.layout.menu_item_right),
                new AgricolaNavigationMenuItem(
                        AgricolaApplication.getContext().getString(R.string.legal),
                        LegalViewActivity.class,
                        activity,
                        R.layout.menu_item_right),
                deleteMenuItem);
    }

    /**
     * Setting an empty onClickListener on the drawer layout (not the item) to consume click events.
     */
    private void consumeClickEvents() {
        // The activity must contain drawer_right_layout or the next line throws. Registering a
        // listener also makes the layout clickable, so taps on its empty areas stop here instead
        // of reaching views behind the drawer.
        RelativeLayout aLayout = getActivity().findViewById(R.id.drawer_right_layout);
        aLayout.setOnClickListener(aV -> {
            // consume click
        });
    }

    @Override
    public void configure(SnapNavigationHelper aNavigationHelper, int listResourceId, int itemResourceId) {
        super.configure(aNavigationHelper, listResourceId, itemResourceId);
        // Either view may be absent from an activity's layout; registerMapNavigation skips null.
        registerMapNavigation(getActivity().findViewById(R.id.iklemmbrettButton));
        registerMapNavigation(getActivity().findViewById(R.id.iklemmbrettText));
        TextView versionNumber = getActivity().findViewById(R.id.versionnumber);
        String versionName = AgricolaApplication.getContext().getString(R.string.versionName);
        // A versionName of 2.3 is shown as "2.3 P". Unlike the map views, this view is not
        // null-checked.
        versionNumber.setText(versionName + " P");
        versionNumber.setOnClickListener(aView -> {
            Intent intent = new Intent(getActivity(), VersionViewActivity.class);
            getActivity().startActivity(intent);
        });
        consumeClickEvents();
    }

    private void registerMapNavigation(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(aView -> navigateToMap());
    }

    private void navigateToMap() {
        AppCompatActivity activity = snapNavigationHelper.getActivity();
        SnapNavigationHelper.closeDrawer(activity);
        if (MapsActivity.class == activity.getClass()) {
            return;
        }
        // The drawer is already closed here, so tapping a map view while on the map, or on a
        // subclass of it, only closes the drawer.
        if (activity instanceof MapsActivity) {
            return;
        }
        // We finish the current activity before we navigate to the map view
        activity.finish();
        Intent mapsIntent = new Intent(activity, MapsActivity.class);
        mapsIntent.putExtra("NV_UP", "NV_UP");
        // navigateUpTo starts the intent with FLAG_ACTIVITY_CLEAR_TOP, so if a map activity is
        // already in the task, the activities above it are removed instead of a second map being
        // stacked.
        NavUtils.navigateUpTo(activity, mapsIntent);
    }
}
