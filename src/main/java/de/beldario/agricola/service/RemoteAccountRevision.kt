/*
 * Property reference that reads and writes an entity's revision value.
 */
package de.beldario.agricola.service

import de.beldario.agricola.model.transfer.EntityTO

import kotlin.reflect.KMutableProperty1

internal val RemoteAccountRevision: KMutableProperty1<EntityTO, Long> = EntityTO::revision
