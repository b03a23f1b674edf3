/*
 * Carries measure templates with deleted-entity markers, both empty by default; Jackson skips
 * unknown fields.
 */
package de.beldario.agricola.model.transfer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MeasureTemplatesTO(var templates: Collection<MeasureTemplateTO> = listOf(), var deleted: Collection<DeletedEntity> = listOf())
