/*
 * Base entity for usable things such as seeds, fertilizers, persons and machines, with type,
 * subtype and cost per unit attributes and a farm relation. The static finders each load every row
 * of one subclass's table through getUtilityOfType. getCursor exposes a raw Sugar ORM cursor over
 * a whole table.
 */
package de.beldario.agricola.model.domain;

import android.database.Cursor;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@CeresEntity("Utility")
public class Utility extends Entity {
    /**
     * Type and subtype default to 0, so they are non-null unless explicitly set to null.
     */
    @CeresAttribute("type")
    private Integer type = 0;
    @CeresAttribute("subtype")
    private Integer subtype = 0;
    @CeresAttribute("costPerUnit")
    private Double costPerUnit;

    public Utility() { }

    public Utility(String uid) {
        super(uid);
    }

    public static List<Seed> getSeeds() {
        return getUtilityOfType(Seed.class);
    }

    public static List<Yield> getYields() {
        return getUtilityOfType(Yield.class);
    }

    public static List<Fertilizer> getFertilizers() {
        return getUtilityOfType(Fertilizer.class);
    }

    public static List<Agent> getAgents() {
        return getUtilityOfType(Agent.class);
    }

    /**
     * Passes null for every filter and ordering argument, so the cursor covers all rows of the
     * class's table in the order the database returns them.
     */
    public static Cursor getCursor(Class _class) {
        return SugarRecord.getCursor(_class, null, null, null, null, null);
    }

    /**
     * Package-private; Person.findByIdentityId uses it to scan all persons.
     */
    static List<Person> getPersons() {
        return getUtilityOfType(Person.class);
    }

    public static List<OperatingResource> getOperatingResources() {
       return getUtilityOfType(OperatingResource.class);
    }

    public static List<Machine> getMachines() {
        return getUtilityOfType(Machine.class);
    }

    /**
     * Builds "Select * from" plus the Sugar ORM table name of clazz and casts the result without a
     * check. An empty result is replaced by a fresh ArrayList, while a non-empty one is returned
     * as is.
     */
    private static <T extends Utility> List<T> getUtilityOfType(Class clazz) {
        List<T> list = (List<T>) QueryHelper.findWithQuery(clazz,"Select * from " + NamingHelper.toSQLName(clazz));
        if (list.size() > 0) return list;
        return new ArrayList<>();
    }


    @Override
    public String getI18Nname() {
        return AgricolaApplication.getContext().getString(R.string.utility);
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor("farm", Farm.class));
        return relations;
    }

    public Farm getFarm() {
        return QueryHelper.resolveSingleRelationReference("farm", Farm.class, getUid());
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getCostPerUnit() {
        return costPerUnit;
    }

    public void setCostPerUnit(Double costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

}
