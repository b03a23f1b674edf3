/*
 * Represents harvested material with a variety attribute and a crop relation. Its localized name
 * comes from its own string resource, and getCrop resolves the crop by query on each call.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.Set;

@CeresEntity("Yield")
public class Yield extends Material {
    @CeresAttribute("variety")
    private String variety;

    public Yield(String uid) {
        super(uid);
    }

    public Yield() { }

    /**
     * Adds the "crop" relation to those of the superclass, matching the name used by getCrop.
     */
    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("crop", Crop.class));
        return relations;
    }

    @Override
    public String getI18Nname() {
        return AgricolaApplication.getContext().getString(R.string.erntegut);
    }


    public Crop getCrop() {
        return QueryHelper.resolveSingleRelationReference("crop", Crop.class, getUid());
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }
}
