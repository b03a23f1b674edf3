/*
 * Represents a seed material with variety, treatment and seeding rate attributes and a relation to
 * a crop. Its localized name comes from the seed string resource. getCrop resolves the crop by
 * query on each call, and no setter for the crop link appears here.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.Set;

@CeresEntity("Seed")
public class Seed extends Material {
    @CeresAttribute("variety")
    private String variety;

    @CeresAttribute("treatment")
    private String treatment;

    @CeresAttribute("seedingRate")
    private Double seedingRate;

    public Seed(String uid) {
        super(uid);
    }

    public Seed() {}

    @Override
    public String getI18Nname() {
        return AgricolaApplication.getContext().getString(R.string.seed);
    }

    /**
     * Adds "crop" to the relations of the superclass; getCrop must use the same name.
     */
    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("crop", Crop.class));
        return relations;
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

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public Double getSeedingRate() {
        return seedingRate;
    }

    public void setSeedingRate(Double seedingRate) {
        this.seedingRate = seedingRate;
    }

}
