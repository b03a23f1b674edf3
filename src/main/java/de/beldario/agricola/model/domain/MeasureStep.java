/*
 * Represents one step of a measure, tied to a single cultivation and a list of resources, with an
 * area, start and end strings and a completed flag. Cultivation and resources are relations that
 * are resolved by query on each call. createTempMeasureStepForCultivation builds and saves a step
 * copied from a cultivation, and a static test flag decides whether UDM is ignored for it. Status,
 * material and duration are derived on demand from the resources and the date strings.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@CeresEntity("MeasureStep")
public class MeasureStep extends Entity {
    @CeresAttribute("area")
    private Double area;
    @CeresAttribute("start")
    private String start = "";
    @CeresAttribute("end")
    private String end = "";

    @CeresAttribute("completed")
    private boolean completed;


    /**
     * Shared by every instance; it only affects steps built by createTempMeasureStepForCultivation
     * after it is set.
     */
    private static boolean testSession = false;

    public MeasureStep() { }

    public MeasureStep(String uid) {
        super(uid);
    }

    /**
     * Copies partition and area from the cultivation and saves the step before linking the
     * cultivation, then saves again so the link is persisted too. Outside a test session ignoreUdm
     * is set to true; with setTestSession(true) it becomes false.
     */
    public static MeasureStep createTempMeasureStepForCultivation(Cultivation currentCultivation) {
        MeasureStep measureStep = new MeasureStep(Helper.createUId());
        measureStep.setPartition(currentCultivation.getPartition());
        measureStep.setIgnoreUdm(!testSession);
        measureStep.setArea(currentCultivation.getArea());
        measureStep.save();
        measureStep.setCultivation(currentCultivation);
        measureStep.save();
        return measureStep;
    }

    public static void setTestSession(boolean testSession) {
        MeasureStep.testSession = testSession;
    }

    /**
     * Returns WARNING as soon as a resource has an amount of zero or less, otherwise OK; a step
     * with no resources is OK. For amounts 5.0 then 0.0 the loop stops at the second and returns
     * WARNING. A Resource keeps its default amount of 0 until set, which also gives WARNING.
     */
    public String getStatus() {
        Double amount = 0.0;
        for (Resource resource : getResources()) {
            amount =  resource.getAmount();
            if(amount <= 0) return "WARNING";
        }
        return "OK";
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("cultivation", Cultivation.class));
        relations.add(new RelationDescriptor("resources", Resource.class));
        return relations;
    }

    public Cultivation getCultivation() {
        return QueryHelper.resolveSingleRelationReference("cultivation", Cultivation.class, getUid());
    }

    /**
     * Links through EntityHelper.connect rather than this.connect, under the relation name
     * "cultivation".
     */
    public void setCultivation(Cultivation cultivation) {
        EntityHelper.connect("cultivation", this, cultivation);
    }

    public List<Resource> getResources() {
         return QueryHelper.resolveRelationReferences("resources", Resource.class, getUid());
    }

    /**
     * Collects the names of resources whose utility type equals utilityType and returns
     * List.toString output, such as "[A, B]". A null utilityType adds nothing and yields "[]".
     */
    private String getUtilityForTypeAsString(Long utilityType) {
        List<String> utilities = new ArrayList<>();
        for (Resource resource : getResources()) {
            // the utility type is an Integer, so compare numerically against the Long
            if (utilityType != null && resource.getUtility().getType().longValue() == utilityType) utilities.add(resource.getName());
        }
        return utilities.toString();
    }

    public String getMaterial() {
        return getUtilityForTypeAsString(Globals.UTILITY_TYPE_MATERIAL);
    }

    public String getCultivationName() {
        Cultivation cultivation = getCultivation();
        // Falls back to a localized label when no cultivation is linked.
        if (cultivation == null) return AgricolaApplication.getContext().getString(R.string.anbau);
        return cultivation.getName();
    }


    /**
     * Returns an empty string when there is no cultivation or the cultivation has no field. Each
     * getCultivation call here is a separate query.
     */
    public String getCultivationFieldName() {
        if (getCultivation() != null && getCultivation().getField() != null) return getCultivation().getField().getName();
        return "";
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Delegates to Helper.calcUDMTimeDiff on the stored start and end strings; both default to
     * empty strings.
     */
    public long getDuration() {
        return Helper.calcUDMTimeDiff(getStart(), getEnd());
    }

    public void addResource(Resource resource) {
        this.connect("resources", resource);
    }

    public void unassign(Resource resource) {
        this.disconnect("resources", resource);
    }
}
