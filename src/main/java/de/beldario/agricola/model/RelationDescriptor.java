package de.beldario.agricola.model;

/**
 * A named relation an entity manages (RelationLink.NAME) and the class of its targets.
 */
public class RelationDescriptor {
    private final String name;
    private final Class<? extends Entity> targetClass;

    public RelationDescriptor(String name, Class<? extends Entity> targetClass) {
        this.name = name;
        this.targetClass = targetClass;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw, so callers can pass it where a Class of their own type variable is expected.
     */
    public Class getTargetClass() {
        return targetClass;
    }
}
