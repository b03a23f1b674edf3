/*
 * Stores a named link between a source and a target id together with the source partition, as one
 * Sugar ORM row. The fields are plain strings with getters and setters and no checks, and nothing
 * is written until save() is called.
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;

public class RelationLink extends SugarRecord {
    private String name;
    private String sourceUdmId;
    private String targetUdmId;
    private String sourcePartition;

    /**
     * Sugar ORM needs this no-argument constructor to build objects from rows it loads.
     */
    public RelationLink() {
    }

    public RelationLink(String name, String sourceUdmId, String targetUdmId, String sourcePartition) {
        this.name = name;
        this.sourceUdmId = sourceUdmId;
        this.targetUdmId = targetUdmId;
        this.sourcePartition = sourcePartition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceUdmId() {
        return sourceUdmId;
    }

    public void setSourceUdmId(String sourceUdmId) {
        this.sourceUdmId = sourceUdmId;
    }

    public String getTargetUdmId() {
        return targetUdmId;
    }

    public void setTargetUdmId(String targetUdmId) {
        this.targetUdmId = targetUdmId;
    }

    public String getSourcePartition() {
        return sourcePartition;
    }

    public void setSourcePartition(String sourcePartition) {
        this.sourcePartition = sourcePartition;
    }
}
