/*
 * Records how much of one utility is used, with amount, amount per hectare, unit type and input
 * unit as mapped attributes and the utility as a single relation. standardUnit carries Sugar ORM's
 * Ignore annotation, so it is not a stored column and lives only in the object.
 */
package de.beldario.agricola.model.domain;

import com.orm.dsl.Ignore;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.Set;

@CeresEntity("Resource")
public class Resource extends Entity{
    /**
     * Defaults to 0, which MeasureStep.getStatus reports as WARNING until a positive amount is
     * set.
     */
    @CeresAttribute("amount")
    private Double amount = new Double(0);
    @CeresAttribute("amountPerHectare")
    private Double amountPerHectare = new Double(0);
    @CeresAttribute("unitType")
    private Integer unitType = new Integer(2);
    @CeresAttribute("inputUnit")
    private String inputUnit = "";

    /**
     * Excluded from the table by Ignore, so the value is lost when the record is reloaded.
     */
    @Ignore
    private String standardUnit = "";

    public Resource() {
    }

    public Resource(String uid) {
        super(uid);
    }

    public String getInputUnit() {
        return inputUnit;
    }

    public void setInputUnit(String inputUnit) {
        this.inputUnit = inputUnit;
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("utility", Utility.class));
        return relations;
    }

    /**
     * Resolved by query on each call. Measure.getUtilities and MeasureStep rely on it to reach the
     * utility's type.
     */
    public Utility getUtility() {
        return QueryHelper.resolveSingleRelationReference("utility", Utility.class, getUid());
    }

    /**
     * Links through the "utility" relation declared in managedRelations; removeUtility undoes the
     * link for the same name.
     */
    public void setUtility(Utility utility) {
        this.connect("utility", utility);
    }

    public void removeUtility(Utility utility) {
        this.disconnect("utility", utility);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setStandardUnit(String stdUnit) {
        standardUnit = stdUnit;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public Integer getUnitType() {
        return unitType;
    }

    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }

    public Double getAmountPerHectare() {
        return amountPerHectare;
    }

    public void setAmountPerHectare(Double amountPerHectare) {
        this.amountPerHectare = amountPerHectare;
    }

}
