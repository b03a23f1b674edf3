/*
 * Relation names used as keys when entities declare and query their links. Several constants share
 * the value crop; in the shown queries a name is always passed together with the owner's UID, so
 * one string can serve different owners.
 */
package de.beldario.agricola.model.domain;

public interface IRelationConstants {
    String COMPANY_FARM = "farms";
    String FARM_FIELD = "fields";
    String FIELD_CULTIVATION = "cultivations";
    String CULTIVATION_CROP = "crop";
    String CULTIVATION_YIELD = "yield";
    String UTILITY_FARM = "farm";

    String RESOURCE_UTILITY = "utility";
    String SEED_CROP = "crop";
    String YIELD_CROP = "crop";

    String MEASURE_MEASURE_STEP = "measureSteps";
    String MEASURE_AGENT_NOTE = "agentNotes";
    String MEASURE_TRACKING = "trackings";
    String MEASURE_PERSON = "responsiblePerson";
    String MEASURE_STEP_CULTIVATION = "cultivation";
    String MEASURE_STEP_RESOURCE = "resources";

    String MachineCompatibility_Machine = "machine";
    String MachineCompatibility_Compatible_Machine = "compatible";
}
