/*
 * A Company entity that adds a Farm relation to those its superclass manages and lists its farms
 * by querying that relation with its own UID.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.List;
import java.util.Set;

@CeresEntity("Company")
public class Company extends Entity {

    public Company() {
    }

    public Company(String uid) {
        super(uid);
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor(IRelationConstants.COMPANY_FARM, Farm.class));
        return relations;
    }

    public List<Farm> getFarms() {
        // Resolved by a fresh query on each call; nothing is cached here.
        return QueryHelper.resolveRelationReferences(IRelationConstants.COMPANY_FARM, Farm.class, getUid());
    }
}
