/*
 * Tracks per-partition sync state: revision number, initial-sync flag, generation and expiry, with
 * one row per partition name matched case-insensitively. getRevisionEntry finds or creates a row.
 * markPartitionSynced and saveRepositoryRevision update that row and save it. initialSyncCompleted
 * checks the account partition together with the system and measure partitions.
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;

import de.beldario.agricola.app.AgricolaApplication;

import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public class Revision extends SugarRecord {
    private String partition;
    private String account;
    private long revision;
    private boolean initialSyncCompleted;
    private int generation;
    private boolean expired;
    private int serverGeneration;

    public static boolean initialSyncCompleted() {
        // Requires all three partitions to be flagged complete. A partition never seen is created
        // with false, so the result is false. allMatch stops at the first false, so later entries
        // are not looked up or created.
        return Arrays.asList(AgricolaApplication.instance.getProperties().getAccountId(), Globals.SYSTEM_PARTITION, Globals.MEASURE_PARTITION)
                .stream()
                .map(Revision::getRevisionEntry)
                .allMatch(Revision::isInitialSyncCompleted);
    }

    public static void markPartitionSynced(String partition, boolean isSynced) {
        Revision revision = getRevisionEntry(partition);
        revision.setInitialSyncCompleted(isSynced);
        revision.save();
    }

    public static void saveRepositoryRevision(String partition, long revision) {
        Revision rev = getRevisionEntry(partition);
        rev.setRevision(revision);
        rev.save();
    }

    public static Revision getRevisionEntry(String partition) {
        // Loads every row and scans in memory, so the first match wins if names differ only in
        // case.
        Optional<Revision> optionalRevision = Revision.listAll(Revision.class)
                .stream()
                .filter(entry -> StringUtils.equalsIgnoreCase(entry.getPartition(), partition))
                .findFirst();
        Revision revisionEntry;
        if (optionalRevision.isPresent()) {
            revisionEntry = optionalRevision.get();
        } else {
            revisionEntry = new Revision();
            revisionEntry.setPartition(partition);
            // A null partition still yields an entry, but it is not saved, so no row with a null
            // name is written here.
            if (partition != null) {
                revisionEntry.save();
            }
        }
        return revisionEntry;
    }

    public static long getRepositoryRevision(String partition) {
        // Unlike getRevisionEntry, this creates no row and returns 0 when no partition matches.
        Optional<Long> optionalRevision = Revision.listAll(Revision.class)
                .stream()
                .filter(entry -> entry.getPartition().equalsIgnoreCase(partition))
                .map(Revision::getRevision)
                .findFirst();
        if (optionalRevision.isPresent()) {
            return optionalRevision.get();
        }
        return 0;
    }

    public String getPartition() {
        return partition;
    }

    /**
     * Private, so a partition name is set only when getRevisionEntry creates the entry.
     */
    private void setPartition(String partition) {
        this.partition = partition;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public boolean isInitialSyncCompleted() {
        return initialSyncCompleted;
    }

    public void setInitialSyncCompleted(boolean initialSyncCompleted) {
        this.initialSyncCompleted = initialSyncCompleted;
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
