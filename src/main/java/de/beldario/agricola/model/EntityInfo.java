/*
 * A Sugar ORM record that indexes entities by uid. tbl holds the SQL table name of the entity's
 * class and partition its owning partition. EntityFactory.create and
 * EntityHelper.addMissingEntityInfo write these rows, and EntityHelper.byUID reads them to query
 * the right table directly. revision and account are plain stored values with no logic attached
 * here.
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;

public class EntityInfo extends SugarRecord {
    private String uid;
    private String tbl;
    private String partition;
    private long revision;
    private String account;

    public EntityInfo() {
    }

    public EntityInfo(String uid, String tbl, String partition) {
        this.uid = uid;
        this.tbl = tbl;
        this.partition = partition;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTbl() {
        return tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
