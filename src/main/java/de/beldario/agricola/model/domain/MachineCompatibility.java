/*
 * Links two Machine entities as a compatible pair through two single-valued relations to the same
 * type, added to those its superclass manages. Each getter queries its relation with this entity's
 * UID; the pair is directed, and nothing here creates the reverse pairing.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.QueryHelper;

import java.util.Set;

@CeresEntity("MachineCompatibility")
public class MachineCompatibility extends Entity {

    public MachineCompatibility(String uid) {
        super(uid);
    }

    public MachineCompatibility() {
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor(IRelationConstants.MachineCompatibility_Machine, Machine.class));
        // Both relations target Machine, so only the names machine and compatible tell the two
        // ends apart.
        relations.add(new RelationDescriptor(IRelationConstants.MachineCompatibility_Compatible_Machine, Machine.class));
        return relations;
    }

    public Machine getMachine() {
        return QueryHelper.resolveSingleRelationReference(IRelationConstants.MachineCompatibility_Machine, Machine.class, getUid());
    }

    public Machine getCompatibleMachine() {
        return QueryHelper.resolveSingleRelationReference(IRelationConstants.MachineCompatibility_Compatible_Machine, Machine.class, getUid());
    }
}
