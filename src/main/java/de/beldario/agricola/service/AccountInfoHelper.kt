/*
 * Copies the account details from an authentication response into the shared application
 * Properties, then persists them with one save at the end. The account id step must run before the
 * stored id is overwritten. It reads the old id, and when that id is non-empty and differs from
 * the new one, it removes the old id's foreign partition and posts a "userChanged" event.
 * Properties is fetched from the application instance on every access.
 */
package de.beldario.agricola.service

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.Properties
import de.beldario.agricola.model.transfer.AuthenticationInfoTO
import de.beldario.agricola.service.event.EventWhiteBoard

import java.util.Locale

import org.apache.commons.lang.StringUtils

class AccountInfoHelper(private val eventWhiteBoard: EventWhiteBoard) {

  private val properties: Properties
    get() = AgricolaApplication.instance.properties

  fun extractUserData(authenticationInfoTO: AuthenticationInfoTO) {
    saveBasicAccountProperties(authenticationInfoTO)
    saveAccountId(authenticationInfoTO.accountId)
    saveIdentity(authenticationInfoTO.id)
    savePrivileges(authenticationInfoTO)
    properties.save()
  }

  private fun saveBasicAccountProperties(authenticationInfoTO: AuthenticationInfoTO) {
    val firstName = authenticationInfoTO.firstName
    val lastName = authenticationInfoTO.lastName
    val region = authenticationInfoTO.region
    properties.firstName = firstName
    properties.lastName = lastName
    properties.user = "$firstName $lastName"
    properties.region = region
  }

  private fun savePrivileges(authenticationInfoTO: AuthenticationInfoTO) {
    // Permission strings are lowercased with the device's default locale before storing, so the
    // stored values depend on that locale.
    properties.privileges = authenticationInfoTO.permissions.map { it.lowercase(Locale.getDefault()) }.toMutableList()
  }

  private fun saveIdentity(id: String) {
    properties.identity = id
  }

  private fun saveAccountId(accountId: String) {
    replaceAccountId(accountId, properties)
    properties.accountId = accountId
  }

  // When a different account signs in, the previous account's local data is dropped.
  private fun replaceAccountId(accountId: String, properties: Properties) {
    val oldId = properties.accountId
    if (!StringUtils.isEmpty(oldId) && (accountId != oldId)) {
      EntityHelper.removeForeignPartition(oldId)
      eventWhiteBoard.postEvent("userChanged", "")
    }
  }

}
