/*
 * Keeps a local cache of measure templates as a JSON list in a file in the app's files directory.
 * apply merges a server delta into that list and rewrites the file. load reads the list back and
 * returns an empty list when the file is missing or unreadable. revision reports the highest
 * cached revision, and delete removes the file.
 */
package de.beldario.agricola.model

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.transfer.DeletedEntity
import de.beldario.agricola.model.transfer.MeasureTemplateTO
import de.beldario.agricola.model.transfer.MeasureTemplatesTO

import java.io.File
import java.io.IOException

object TemplateStorage {

    /**
     * Handles JSON serialization to and from MeasureTemplateTO.
     */
    private val objectMapper = jacksonObjectMapper()

    private const val MEASURE_TEMPLATES_FILE_NAME = "measure-templates.txt"

    fun delete() {
        val file = File(AgricolaApplication.instance.filesDir, MEASURE_TEMPLATES_FILE_NAME)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Drops every cached entry whose id appears among the incoming templates or deletions, then
     * appends the incoming templates and one deleted marker per deletion. For example, cache {A
     * r1, B r2} with templates {B r5} and deleted {A r6} becomes {B r5, A r6 deleted}. Write
     * errors are only printed.
     */
    fun apply(incoming: MeasureTemplatesTO) {
        // make sure all measure templates have an agent notes list
        incoming.templates.filter { it.agentNotes == null }.forEach { it.agentNotes = mutableListOf() }

        val changedTemplateIds = incoming.templates.map { it.id }
        val cachedTemplates = load()
        cachedTemplates.removeAll { it.id in incoming.deleted.map { deleted -> deleted.id } || it.id in changedTemplateIds }

        cachedTemplates.addAll(incoming.templates)
        cachedTemplates.addAll(incoming.deleted.map { createDeletedTemplate(it) })
        try {
            val file = File(AgricolaApplication.instance.filesDir, MEASURE_TEMPLATES_FILE_NAME)
            val tmpFile = File(AgricolaApplication.instance.filesDir, "$MEASURE_TEMPLATES_FILE_NAME.tmp")
            // Writing to a separate file first means a failed write leaves the existing cache file
            // untouched.
            objectMapper.writeValue(tmpFile, cachedTemplates)
            if (!tmpFile.renameTo(file)) {
                throw IOException("Could not replace ${file.name}")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps a deleted id as a placeholder template flagged deleted, with an empty string and empty
     * lists, so its revision still counts in revision().
     */
    private fun createDeletedTemplate(deleted: DeletedEntity): MeasureTemplateTO {
        return MeasureTemplateTO(deleted.id, "", deleted.revision, listOf(), listOf()).apply {
            this.deleted = true
        }
    }

    fun load(): MutableList<MeasureTemplateTO> {
        val file = File(AgricolaApplication.instance.filesDir, MEASURE_TEMPLATES_FILE_NAME)

        if (!file.exists()) {
            return mutableListOf()
        }

        return try {
            objectMapper.readValue(file, MeasureTemplateListTypeReference()).toMutableList()
        } catch (ignore: Throwable) {
            mutableListOf()
        }
    }

    fun revision(): Long {
        // Deleted markers count too. An empty cache gives 0, and revisions {3, 7} give 7.
        return load().maxByOrNull { it.revision }?.revision ?: 0
    }
}
