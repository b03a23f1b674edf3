/*
 * Carries the full generic type List<MeasureTemplateTO> so Jackson can deserialize template lists.
 */
package de.beldario.agricola.model

import com.fasterxml.jackson.core.type.TypeReference

import de.beldario.agricola.model.transfer.MeasureTemplateTO

class MeasureTemplateListTypeReference : TypeReference<List<MeasureTemplateTO>>()
