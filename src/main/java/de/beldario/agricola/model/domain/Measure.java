/*
 * Represents a stored farm measure: type, subtype, status, start and end strings, comment and
 * extra costs are mapped attributes, and steps, responsible person, trackings and agent notes are
 * relations declared in managedRelations. Each relation getter runs a fresh QueryHelper lookup
 * keyed by this measure's uid, so nothing is cached between calls. Cultivations, resources and
 * utilities are derived by walking the measure steps, then each step's resources, then each
 * resource's utility. The assign and unassign methods write the same relation names that the
 * getters read, so those strings must stay in sync with managedRelations.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.AgentNote;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData;
import de.beldario.agricola.util.QueryHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@CeresEntity("Measure")
public class Measure extends Entity {
    @CeresAttribute("subtype")
    private int subtype;
    @CeresAttribute("start")
    private String start = "";
    @CeresAttribute("end")
    private String end = "";
    @CeresAttribute("comment")
    private String comment;
    @CeresAttribute("status")
    private int status;
    @CeresAttribute("additionalCosts")
    private Double additionalCosts;
    @CeresAttribute("type")
    private int type;

    private TrackingStateReconstructionData trackingStateReconstructionData;

    /**
     * Shared by all measures and filled on the first mapStateLabel call with three entries. The
     * labels are read from the application context, so that context must exist by then.
     */
    private static final Map<Integer, String> stateLabels = new HashMap<Integer, String>();

    /**
     * Returns null for any stateId other than the generated, in-progress and finished codes,
     * because HashMap.get yields null for missing keys.
     */
    public static String mapStateLabel(int stateId) {
        if (stateLabels.isEmpty()) {
            stateLabels.put(Globals.Ceres.MeasureStatusCode.GENERATED, AgricolaApplication.getContext().getString(R.string.anstehend));
            stateLabels.put(Globals.Ceres.MeasureStatusCode.IN_PROGRESS, AgricolaApplication.getContext().getString(R.string.pausiert));
            stateLabels.put(Globals.Ceres.MeasureStatusCode.FINISHED, AgricolaApplication.getContext().getString(R.string.zuletzt));
        }
        return stateLabels.get(stateId);
    }

    /**
     * Has no CeresAttribute annotation, unlike the mapped fields, and starts at 0.
     */
    private int trackingState = 0;


    /**
     * Sorts the caller's list in place, ascending by status code, and returns that same instance,
     * so the list must be mutable. List.sort is stable, so measures with equal status keep their
     * relative order.
     */
    public static List<Measure> sortByStatus(List<Measure> list) {
        list.sort(Comparator.comparingInt(Measure::getStatus));
        return list;
    }

    /**
     * Leaves status at 0 and start and end at empty strings; only the id constructor sets the
     * GENERATED status.
     */
    public Measure() {
        //Needed for sugar ORM mapping
    }

    /**
     * A measure created with an id starts as GENERATED, which mapStateLabel turns into its first
     * label.
     */
    public Measure(String id) {
        super(id);
        setStatus(Globals.Ceres.MeasureStatusCode.GENERATED);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Double getAdditionalCosts() {
        return additionalCosts;
    }

    public void setAdditionalCosts(Double additionalCosts) {
        this.additionalCosts = additionalCosts;
    }

    /**
     * The int field is boxed here, so the result is never null; setType unboxes its argument, so
     * passing null throws a NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("measureSteps", MeasureStep.class));
        relations.add(new RelationDescriptor("responsiblePerson", Person.class));
        relations.add(new RelationDescriptor("trackings", Tracking.class));
        relations.add(new RelationDescriptor("agentNotes", AgentNote.class));
        return relations;
    }

    /**
     * Adds one entry per step, in step order and without deduplication. Two steps on the same
     * cultivation give two entries, and a step without a cultivation contributes whatever
     * getCultivation returns for it.
     */
    public List<Cultivation> getCultivations() {
        List<Cultivation> result = new ArrayList<>();
        for (MeasureStep step : getMeasureSteps()) {
            result.add(step.getCultivation());
        }
        return result;
    }

    public Person getResponsiblePerson() {
        return QueryHelper.resolveSingleRelationReference("responsiblePerson", Person.class, getUid());
    }

    public List<MeasureStep> getMeasureSteps() {
        return QueryHelper.resolveRelationReferences("measureSteps", MeasureStep.class, getUid());
    }

    public List<Tracking> getTrackings() {
        return QueryHelper.resolveRelationReferences("trackings", Tracking.class, getUid());
    }

    public List<AgentNote> getAgentNotes() {
        return QueryHelper.resolveRelationReferences("agentNotes", AgentNote.class, getUid());
    }
    /**
     * Resources without a utility are dropped. getUtility is queried twice per resource, once in
     * the filter and once in the map. The HashSet removes duplicates by equals and hashCode, so a
     * seed used in three steps appears once, and the result order follows the set rather than the
     * steps.
     */
    public List<Utility> getUtilities() {
        List<Utility> utilities = getMeasureSteps()
                .stream()
                .flatMap(getMeasureStepStreamFunction())
                .filter(resource -> resource.getUtility() != null)
                .map(Resource::getUtility)
                .collect(Collectors.toList());
        return new ArrayList<>(new HashSet<>(utilities));
    }

    /**
     * Unlike getUtilities, keeps every resource of every step in step order, including duplicates
     * and those without a utility.
     */
    public List<Resource> getResources() {
        return getMeasureSteps()
                .stream()
                .flatMap(getMeasureStepStreamFunction())
                .collect(Collectors.toList());
    }

    /**
     * Shared flatMap step for getUtilities and getResources, turning one step into a stream of its
     * resources.
     */
    private Function<MeasureStep, Stream<? extends Resource>> getMeasureStepStreamFunction() {
        return measureStep -> measureStep.getResources().stream();
    }

    /**
     * Keeps the utilities whose runtime class is clazz or a subclass of it, in input order.
     * Because of that filter, the cast that follows cannot fail.
     */
    private <T> List<T> filterByUtilityType(List<Utility> utilities, Class<T> clazz){
        return utilities.stream()
                .filter(utility -> clazz.isAssignableFrom(utility.getClass()))
                .map(utility -> castTo(clazz, utility))
                .collect(Collectors.toList());
    }

    /**
     * Filters a list supplied by the caller, so one getUtilities result can be reused for each of
     * these typed views without querying again.
     */
    public List<Seed> getSeeds(List<Utility> utilities) {
        return filterByUtilityType(utilities, Seed.class);
    }

    public List<Fertilizer> getFertilizer(List<Utility> utilities) {
        return filterByUtilityType(utilities, Fertilizer.class);
    }

    public List<Person> getPersons(List<Utility> utilities) {
        return filterByUtilityType(utilities, Person.class);
    }

    public List<Machine> getMachines(List<Utility> utilities) {
        return filterByUtilityType(utilities, Machine.class);
    }

    public List<Agent> getAgents(List<Utility> utilities) {
        return filterByUtilityType(utilities, Agent.class);
    }

    public List<OperatingResource> getOperatingResources(List<Utility> utilities) {
        return filterByUtilityType(utilities, OperatingResource.class);
    }

    /**
     * Unchecked cast: with erased generics there is no runtime check at this point, and
     * correctness relies on the isAssignableFrom filter in filterByUtilityType.
     */
    private <T> T castTo(Class<T> clazz, Entity entity) {
        return (T) entity;
    }

    /**
     * The label is derived from the subtype, not the type field.
     */
    public String getMeasureTypeName() {
        return MeasureSubTypeHelper.getSubTypeLabel(getSubtype());
    }

    public void assignTracking(Tracking tracking) {
        this.connect("trackings", tracking);
    }

    public void assignMeasureStep(MeasureStep measureStep) {
        this.connect("measureSteps", measureStep);

    }

    public void assignAgentNote(AgentNote agentNote) {
        this.connect("agentNotes", agentNote);
    }

    public void unAssignAgentNote(AgentNote agentNote) {
        this.disconnect("agentNotes", agentNote);
    }

    public void unAssignMeasureStep(MeasureStep measureStep) {
        this.disconnect("measureSteps", measureStep);
    }

    /**
     * Queries the steps again and returns the first one whose cultivation uid equals
     * cultivationId, or null if none does. A null cultivationId never matches because equals(null)
     * is false. getCultivation is queried twice per step.
     */
    public MeasureStep getMeasureStepForCultivationID(String cultivationId) {
        List<MeasureStep> measureSteps = QueryHelper.resolveRelationReferences("measureSteps", MeasureStep.class, getUid());
        for (MeasureStep measureStep : measureSteps) {
            if (measureStep != null && measureStep.getCultivation() != null && measureStep.getCultivation().getUid().equals(cultivationId)) {
                return measureStep;
            }
        }
        return null;
    }

    public int getTrackingState() {
        return trackingState;
    }

    public void setTrackingState(int trackingState) {
        this.trackingState = trackingState;
    }

    /**
     * Like trackingState, this field has no CeresAttribute annotation.
     */
    public TrackingStateReconstructionData getTrackingStateReconstructionData() {
        return trackingStateReconstructionData;
    }

    public void setTrackingStateReconstructionData(TrackingStateReconstructionData trackingStateReconstructionData) {
        this.trackingStateReconstructionData = trackingStateReconstructionData;
    }
}
