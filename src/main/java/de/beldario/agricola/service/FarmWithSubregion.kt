/*
 * Predicate true for farms whose subregion is neither null nor empty.
 */
package de.beldario.agricola.service

import de.beldario.agricola.model.domain.Farm

import org.apache.commons.lang.StringUtils

internal val FarmWithSubregion: (Farm) -> Boolean = { value -> !StringUtils.isEmpty(value.subregion) }
