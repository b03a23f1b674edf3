/*
 * Wraps a collection of measure templates that starts empty; Jackson skips unknown fields.
 */
package de.beldario.agricola.model.transfer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MeasureTemplates(var templates: Collection<MeasureTemplateTO> = listOf())
