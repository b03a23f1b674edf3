/*
 * Owns the drawers of one activity. configureNavigationDrawer fills the left and right lists and
 * hooks the burger and module buttons so they open them. The activity forwards onPause and
 * onResume, which pass through to the left adapter's event registration; onPause also closes both
 * drawers. Menu items call the static closeDrawer after a click.
 */
package de.beldario.agricola.custom.navigation;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import de.beldario.agricola.R;

/**
 * Helfer für Navigationsmenu
 * 
 */
public class SnapNavigationHelper {

  private final AppCompatActivity activity;
  /**
   * Null until configureNavigationDrawer runs; until then onPause and onResume skip the adapter.
   */
  private SnapNavigationLeftAdapter navigationLeftAdapter;

  public SnapNavigationHelper(AppCompatActivity activity) {
    this.activity = activity;
  }

  public static void closeDrawer(Activity activity) {
    final DrawerLayout drawerLayout =
        (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    // Each side is checked separately, so both drawers close if both are open; a layout without
    // drawer_layout is left untouched.
    if (drawerLayout != null
    		&& drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawer(Gravity.LEFT);
    }
    if (drawerLayout != null
    		&& drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
      drawerLayout.closeDrawer(Gravity.RIGHT);
    }
  }

  public boolean isOpen() {
    final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    return (drawerLayout != null)
        && (drawerLayout.isDrawerOpen(Gravity.RIGHT) || drawerLayout.isDrawerOpen(Gravity.LEFT));
  }

  public void onPause() {
    if (navigationLeftAdapter != null) {
      navigationLeftAdapter.onPause();
    }
    closeDrawer(activity);
  }

  public void onResume() {
    if (navigationLeftAdapter != null) {
      navigationLeftAdapter.onResume();
    }
  }

  public void configureNavigationDrawer() {
    navigationLeftAdapter = new SnapNavigationLeftAdapter();
    navigationLeftAdapter.configure(this, R.id.left_drawer, R.layout.menu_item_left);
    final SnapNavigationRightAdapter rightAdapter = new SnapNavigationRightAdapter();
    rightAdapter.configure(this, R.id.right_drawer, R.layout.menu_item_right);
    // Runs after the left adapter is assigned, so the burger's openLeftSideMenu finds it set.
    observeMenuButtons();
  }

  private void observeMenuButtons() {
    final TextView burger = (TextView) activity.findViewById(R.id.burger);
    if (burger != null) {
      burger.setOnClickListener(view -> openLeftSideMenu());
    }
    final TextView modul = (TextView) activity.findViewById(R.id.modul);
    if (modul != null) {
      modul.setOnClickListener(view -> openRightSideMenu());
    }
  }

  private void openRightSideMenu() {
    final DrawerLayout drawerLayout = ((DrawerLayout) activity.findViewById(R.id.drawer_layout));
    drawerLayout.openDrawer(Gravity.RIGHT);
  }

  private void openLeftSideMenu() {
    final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    // Refreshes the farm name, harvest year, sync time and user before the drawer becomes visible.
    navigationLeftAdapter.update();
    drawerLayout.openDrawer(Gravity.LEFT);
  }

  /**
   * @return the activity
   */
  public AppCompatActivity getActivity() {
    return activity;
  }

}
