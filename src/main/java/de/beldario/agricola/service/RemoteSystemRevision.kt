/*
 * Reference to EntityTO's revision property, the same one RemoteAccountRevision uses.
 */
package de.beldario.agricola.service

import de.beldario.agricola.model.transfer.EntityTO

import kotlin.reflect.KMutableProperty1

internal val RemoteSystemRevision: KMutableProperty1<EntityTO, Long> = EntityTO::revision
