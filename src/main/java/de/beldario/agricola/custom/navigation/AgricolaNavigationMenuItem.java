/*
 * A clickable drawer entry that inflates its row, shows its label, and on click either runs a
 * Runnable or opens an activity. Each click first passes two gates: the current activity, if it
 * implements INavigationRejectAble, and the INavigationGuard. A guard that refuses shows its
 * error. Subclasses add intent extras through addExtras, which runs before the intent is sent.
 */
package de.beldario.agricola.custom.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import de.beldario.agricola.R;
import de.beldario.agricola.mvp.common.INavigationRejectAble;
import de.beldario.agricola.mvp.map.MapsActivity;

/**
 * Navigation 
 */
public class AgricolaNavigationMenuItem extends AgricolaMenuItem implements View.OnClickListener {
	
	private final String text;
	/**
	 * Set only by the activity constructors; onClick navigates to this class when action is null.
	 */
	private Class<? extends Activity> activityClass;
	/**
	 * Set only by the Runnable constructor; a non-null action takes precedence over activityClass
	 * in onClick.
	 */
	private Runnable action;
	private Activity currentActivity;
	/**
	 * -1 means no override, so createView keeps the text color from the layout.
	 */
	private int textColor = -1;
	/**
	 * Stays null for Runnable entries, so onClick skips the guard check for them.
	 */
	private INavigationGuard naviguationGuard;
	
	AgricolaNavigationMenuItem(String text, Runnable action, Activity currentActivity, int layoutResourceId) {
		super(layoutResourceId);
		this.text = text;
		this.action = action;
		this.currentActivity = currentActivity;
	}
	
	AgricolaNavigationMenuItem(String text, Class<? extends Activity> activityClass, Activity currentActivity, int layoutResourceId) {
		// Delegates with a guard that always allows and shows nothing, so activity entries built
		// without an explicit guard behave as unguarded.
		this (text, activityClass, currentActivity, layoutResourceId, new INavigationGuard() { //Standard-Navigation ohne Navigationsprüfung
			
			@Override
			public boolean allowNavigation() {
				return true; //Navigation immer erlauben
			}
			
			@Override
			public void showError(Context context) {
				//Beim Standard keine Fehlermeldung
			}
		});
	}
	
	
	
	AgricolaNavigationMenuItem(String text, Class<? extends Activity> activityClass, Activity currentActivity, int layoutResourceId, INavigationGuard naviguationGuard) {
		super(layoutResourceId);
		this.text = text;
		this.activityClass = activityClass;
		this.currentActivity = currentActivity;
		this.naviguationGuard = naviguationGuard;
	}

	/* (non-Javadoc)
	 * @see de.beldario.agricola.custom.navigation.AgricolaMenuItem#createView(android.view.ViewGroup, android.view.LayoutInflater)
	 */
	@Override
	public View createView(ViewGroup parent, LayoutInflater layoutInflater) {
    final View itemView = layoutInflater.inflate(getLayoutResourceId(), null);
    itemView.setOnClickListener(this);
    // With a null text, the label view keeps the visibility and content it has in the layout.
    if (text!=null) {
      final TextView textView = (TextView) itemView.findViewById(R.id.navigationItem);
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
      if(this.textColor != -1)
    	  textView.setTextColor(textColor);
    	  
    }
    return itemView;
  }

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
  /* (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
@Override
  public void onClick(View view) {
    // The drawer closes before any check, so it also closes when navigation is then rejected.
    closeDrawer();
    if (currentActivity != null && 
    		currentActivity instanceof INavigationRejectAble && 
    		!((INavigationRejectAble) currentActivity).allowsNavigation()) { // Prüfen, ob Navigation erlaubt wird von aktueller View
    	return; // Navigation wird durch aktuelle Activity nicht erlaubt => nichts tun
    }
    
    if (naviguationGuard != null && !naviguationGuard.allowNavigation()) { // Wenn event. Navigationserlaubnis nicht erteilt, Fehlermeldung zeigen
    	naviguationGuard.showError(currentActivity);
    	return;
    }
    if (action != null) {
      try {
        this.action.run();
      } catch (Throwable e) {
        Log.e("AgricolaNavigationMenuItem", "Action of menu item failed: " + text, e);
      }
    } else {
      // Tapping the entry for the screen already shown does nothing, and in particular does not
      // finish that screen.
      if (activityClass == currentActivity.getClass()) {
        return;
      }
	  // The current activity is finished before the new one starts, except a MapsActivity, which
	  // stays on the back stack.
	  if (!(currentActivity instanceof MapsActivity)){// MapsActivity nicht beenden
         currentActivity.finish();
      }
      Intent intent = new Intent(currentActivity, activityClass);
      addExtras(intent);
      // The map is reached through up-navigation rather than startActivity, so a MapsActivity left
      // running in the task can be brought back instead of a second one being started.
      if (activityClass==MapsActivity.class){
    	  NavUtils.navigateUpTo(currentActivity, intent);
      }else {
	      currentActivity.startActivity(intent);
      }
    }
  }
  
/**
 * Hook for subclasses to put extras on the navigation intent; the base adds none.
 */
void addExtras(Intent i) {

  }

  /**
   * Closes whichever side drawer of the current activity is open, using SnapNavigationHelper.
   */
  @Override
  protected void closeDrawer() {
	SnapNavigationHelper.closeDrawer(currentActivity);
  }
}
