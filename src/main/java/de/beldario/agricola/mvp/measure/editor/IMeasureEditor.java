/*
 * Contract for an object that edits one measure. It covers the measure's steps, cultivations,
 * utilities and per-utility planning entries, as well as its type and sub-type, dates, name,
 * status and comment. It accepts observers of type IMeasureEditorObserver through register and
 * exposes validity and change checks alongside apply. The comment screen uses only getComment and
 * setComment: it reads the comment when it resumes and writes it on every text change.
 */
package de.beldario.agricola.mvp.measure.editor;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.model.domain.Utility;

import java.util.Collection;
import java.util.List;

public interface IMeasureEditor {

	void init();

	List<MeasureStepProto> getMeasureSteps();

	void addCultivation(Cultivation cultivation, boolean stateChanged);

	void removeCultivation(Cultivation cultivation, boolean stateChanged);

	Collection<Cultivation> getCultivations();

	void register(IMeasureEditorObserver observer);

	int getMeasureType();

	int getMeasureSubType();

	String getMeasureTypeName();

	void setMeasureSubType(MeasureSubTypeHelper.MeasureSubTypeInfo measureSubTypeInfo);

	void setComment(String comment);

	String getUid();

	String getStart();

	String getEnd();

	void setStart(String start);

	void setEnd(String end);

	List<Utility> getUtilities();

	void addUtility(Utility utility);

	void setPlanningAmountForUtility(Utility utility, Double val);

	void setPlanningUnit(Utility utility, String unit);

	void removeUtility(Utility utility);

	Double getPlannedAmountFor(Utility utility);

	PlanningEntry getPlanningEntry(Utility utility);

	void updateMeasureStepsInterval();

	Collection<Class<? extends Utility>> retrieveValidUtilitytypes();

	void updatePlanningAmountFromResources(Utility utility);

	void apply();

	String getDateDisplaystring();

	String getCulivationsDisplaystring();

	String getName();

	void setFixedName(String name);

	void resetFixedName();

	boolean allowAutoStateUpdate();

	int getStatus();

	void setStatus(int status);

	void updatePlanningEntryUnitByResourceUnit(Utility utility, int resourceUnitType);

	void updateAllResourcesUnitForCurrentUtility(Utility selectedUtility, int defaultUnitType);

	boolean isValid();

	boolean isChanged();

	MeasureProto getMeasure();

	String getComment();

	List<Utility> getMaterials();

}
