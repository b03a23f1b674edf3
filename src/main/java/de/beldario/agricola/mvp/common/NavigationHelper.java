/*
 * Opens the measure editor for a new or an existing measure, or returns to the map to track a
 * measure, starting from a given Activity. For an existing measure or a tracked one, the measure
 * is first put into the injected navigation context service, and its uid goes into an intent
 * extra. navigationContextService must be injected before either of those methods is called.
 */
package de.beldario.agricola.mvp.common;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.editor.ExistingMeasureEditor;
import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Inject;

public class NavigationHelper
{

	@Inject
	INavigationContextService navigationContextService;


	public void navigateToExistingMeasure(Measure measure, Activity activity)
	{
		// A null measure opens nothing and leaves the navigation context untouched.
		if(measure == null)
		{
			return;
		}

		Intent openMeasure = new Intent(activity, CreateMeasureActivity.class);
		ExistingMeasureEditor editor = new ExistingMeasureEditor(measure);
		// The editor is stored before the activity starts, so it is already in place when
		// CreateMeasureActivity comes up.
		navigationContextService.setCurrentMeasureEditor(editor);
		openMeasure.putExtra("MEASURE_UID", measure.getUid());
		activity.startActivity(openMeasure);
	}


	public void navigateToNewMeasure(Activity activity)
	{
		// Sets no editor and no uid extra, unlike the existing-measure path.
		Intent openMeasure = new Intent(activity, CreateMeasureActivity.class);
		activity.startActivity(openMeasure);

	}


	public void trackMeasure(Measure measure, Activity activity)
	{
		Intent startMap = new Intent(activity, MapsActivity.class);

		navigationContextService.register(measure);

		startMap.putExtra("START_MEASURE_UID", measure.getUid());
		// NavUtils.navigateUpTo finishes the calling activity and uses FLAG_ACTIVITY_CLEAR_TOP, so
		// a MapsActivity already in the task is brought forward instead of a second one being
		// stacked.
		NavUtils.navigateUpTo(activity, startMap);

	}


}
