/*
 * A Farm entity, the middle link between Company and Field: it adds a to-many Field relation to
 * those its superclass manages, lists its fields by querying that relation with its own UID, and
 * stores a subregion string.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.List;
import java.util.Set;

@CeresEntity("Farm")
public class Farm extends Entity {

    @CeresAttribute("subregion")
    private String subregion;

    public Farm() {
    }

    public Farm(String uid) {
        super(uid);
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor(IRelationConstants.FARM_FIELD, Field.class));
        return relations;
    }

    public List<Field> getFields() {
        // A fresh query on every call; the list is not kept on the entity.
        return QueryHelper.resolveRelationReferences(IRelationConstants.FARM_FIELD, Field.class, getUid());
    }

    public String getSubregion() {
        return subregion;
    }

    public void setSubregion(String subregion) {
        this.subregion = subregion;
    }
}
