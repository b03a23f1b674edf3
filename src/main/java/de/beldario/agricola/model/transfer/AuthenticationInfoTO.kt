/*
 * Mutable holder for an authentication result: status, ids, name, region and permission strings,
 * all starting at zero or empty. toString prints every field.
 */
package de.beldario.agricola.model.transfer

class AuthenticationInfoTO {
    var status: Int = 0
    var id = ""
    var accountId = ""
    var firstName = ""
    var lastName = ""
    var region = ""
    var permissions: List<String> = listOf()

    override fun toString(): String {
        return "AuthenticationInfoTO(id='$id', accountId='$accountId', firstName='$firstName', " +
                "lastName='$lastName', region='$region', status=$status, permissions=$permissions)"
    }
}
