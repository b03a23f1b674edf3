/*
 * Hook that MeasureTrackingPostprocessor.postProcess runs once per call, after reallocation, with
 * the measure and its time records grouped by cultivation id.
 */
package de.beldario.agricola.service.tracking;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;

import java.util.List;
import java.util.Map;

public interface IProcessingFinalizationCallback {
	
	public void run(Measure currentMeasure, Map<String, List<MeasureTrackingTimeRecord>> cultivationTimeTable,
			MeasureTrackingPostprocessor postprocessor);
	
}
