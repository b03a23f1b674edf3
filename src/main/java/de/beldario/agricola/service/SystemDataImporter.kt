/*
 * Reloads the bundled system data into the SYSTEM partition whenever the bundled data's revision
 * is new. importSystemData finds the raw resources, then compares their revision with the one
 * saved in shared preferences and with the stored SYSTEM revision. If either check calls for a
 * reload, it deletes every SYSTEM row and parses each file in parallel through handleSystemData.
 * Each parsed file is handed to SystemDataHandler. Finally it records the new revision in both
 * places and releases a static latch that other code can wait on.
 */
package de.beldario.agricola.service

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.google.gson.Gson
import com.orm.util.NamingHelper

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.Entity
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.EntityInfo
import de.beldario.agricola.model.RelationLink
import de.beldario.agricola.model.Revision
import de.beldario.agricola.model.transfer.CeresResponseTO
import de.beldario.agricola.model.transfer.EntityTO
import de.beldario.agricola.service.serialize.SystemDataHandler

import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SystemDataImporter(val application: AgricolaApplication) {
    companion object {
        /**
         * Counted down once, in the finally block, so waiters are released whether the import ran,
         * was skipped or threw.
         */
        val latch = CountDownLatch(1)
        const val PREFS_KEY_IMPORT_REVISION = "importRevision"
    }

    suspend fun importSystemData() {
        Log.e("System Data Loader", "start")
        try {
            val (systemFiles: List<InputStream>, filesRevision: Long?) = systemDataFiles()

            if (filesRevision != null) {
                val localSystemRevision = Revision.getRepositoryRevision("SYSTEM")

                // A reload needs files and either a stored import revision that differs or a local
                // SYSTEM revision below the files' revision.
                if (systemFiles.isNotEmpty() && (checkNewImportVersion(filesRevision) || localSystemDataUpdateRequired(localSystemRevision, filesRevision))) {
                    // Old SYSTEM rows are removed before any file is applied, so entities from the
                    // earlier data set do not remain.
                    resetSystemPartition()

                    // coroutineScope returns only after every launched file handler has finished,
                    // so the revision below is saved only after all files are applied.
                    coroutineScope {
                        systemFiles.forEach { launch { handleSystemData(it) } }
                    }

                    val systemRevision = Revision.getRevisionEntry("SYSTEM")
                    systemRevision.revision = filesRevision
                    systemRevision.save()
                    saveImportVersion(filesRevision)
                }
            }
            systemFiles.forEach { it.close() }
        } finally {
            Log.e("System Data Loader", "end")
            latch.countDown()
        }
    }

    private fun saveImportVersion(filesRevision: Long) {
        sharedPreferences().edit().putLong(PREFS_KEY_IMPORT_REVISION, filesRevision).commit()
    }

    /**
     * The default of -1 means a first run with no stored value counts as a new version.
     */
    private fun checkNewImportVersion(filesRevision: Long): Boolean =
            sharedPreferences().getLong(PREFS_KEY_IMPORT_REVISION, -1L) != filesRevision

    private fun sharedPreferences(): SharedPreferences =
            application.getSharedPreferences("agricola", Context.MODE_PRIVATE)

    // Raw resource names: the second "_"-separated part is the revision, the third the import order
    private fun systemDataFiles(): Pair<List<InputStream>, Long?> {
        val fields = R.raw::class.java.fields

        // sortedBy puts names whose third part is not a number first, because null compares below
        // any Long.
        val systemFiles = fields.filter { it.name.contains("systemdata") }
            .sortedBy {
                val nameParts = it.name.split("_")
                nameParts[2].toLongOrNull()
            }.map {
            // getInt reads the static resource id, so the object passed to it is not used.
            application.resources.openRawResource(it.getInt(R.raw::class.java))
        }

        // The revision is taken from the first matching field only, for example 12 from
        // "systemdata_12_2".
        val firstSystemFile = fields.firstOrNull {
            it.name.contains("systemdata")
        }

        return if (firstSystemFile != null) {
            val nameParts = firstSystemFile.name.split("_")
            Pair(systemFiles, nameParts[1].toLongOrNull())
        } else {
            Pair(systemFiles, null)
        }
    }

    /**
     * A stored revision of 0, as set by resetSystemPartition, is below any positive file revision,
     * so an interrupted import is retried.
     */
    private fun localSystemDataUpdateRequired(localSystemRevision: Long, maxRevision: Long): Boolean {
        return localSystemRevision < maxRevision
    }

    private fun resetSystemPartition() {
        val system: Revision = Revision.getRevisionEntry("SYSTEM")

        val database: SQLiteDatabase? = EntityHelper.getWritableDatabase()

        if (database != null) {
            EntityHelper.ENTITY_CLASSES.forEach { entityClass: Class<out Entity> ->
                deleteEntities(entityClass, system, database)
            }
            // Entity tables are filtered on PARTITION, while relations are filtered on
            // SOURCE_PARTITION.
            deleteEntityInfo(system, database)
            deleteRelations(system, database)
        }

        // These fields are reset and saved even when no writable database was returned.
        system.revision = 0L
        system.isInitialSyncCompleted = false
        system.isExpired = false

        system.save()
    }

    private fun deleteRelations(revisionInfo: Revision, writableDatabase: SQLiteDatabase) {
        writableDatabase.execSQL("DELETE FROM " + NamingHelper.toSQLName(RelationLink::class.java) + " WHERE SOURCE_PARTITION='" + revisionInfo.partition + "'",
            arrayOfNulls(0))
    }

    private fun deleteEntityInfo(revisionInfo: Revision, writableDatabase: SQLiteDatabase) {
        writableDatabase.execSQL("DELETE FROM " + NamingHelper.toSQLName(EntityInfo::class.java) + " WHERE PARTITION='" + revisionInfo.partition + "'",
            arrayOfNulls(0))
    }

    private fun deleteEntities(aClass: Class<out Entity>, revisionInfo: Revision, writableDatabase: SQLiteDatabase) {
        val tableName = NamingHelper.toSQLName(aClass)
        writableDatabase.execSQL("DELETE FROM " + tableName + " WHERE PARTITION='" + revisionInfo.partition + "'",
            arrayOfNulls(0))
    }

    internal fun handleSystemData(systemDataFile: InputStream) {
        val container: EntityContainer = deserialize(systemDataFile)

        val response = CeresResponseTO()
        response.updates = container.entities.toList()
        if (response.updates.isNotEmpty()) {
            // maxPartitionRevision becomes the largest entity revision; entities with revisions 3,
            // 7 and 5 give 7.
            val newestEntity = response.updates.maxByOrNull { it.revision }
            response.maxPartitionRevision = newestEntity?.revision ?: 0L

            SystemDataHandler().apply(response)
        }
    }

    private fun deserialize(inputStream: InputStream): EntityContainer {
        // use closes the reader when parsing ends, which also closes the given stream.
        return InputStreamReader(inputStream).use { Gson().fromJson(it, EntityContainer::class.java) }
    }

    /**
     * Gson fills this from a top-level JSON object whose "entities" array holds the EntityTO
     * records.
     */
    data class EntityContainer(
        val entities: Collection<EntityTO>
    )
}
