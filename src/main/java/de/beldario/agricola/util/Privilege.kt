/*
 * Decides read-only mode from the privilege list in the Properties singleton.
 */
package de.beldario.agricola.util

import de.beldario.agricola.model.Properties

class Privilege {

    companion object {

        private var readOnlyEnabled = true

        private fun getPrivileges(): List<String> {
            return Properties.instance().privileges
        }

        fun isReadOnly(): Boolean {
            // Read-only unless the list holds exactly "write", and since the match is
            // case-sensitive, "WRITE" does not count.
            return readOnlyEnabled && !getPrivileges().contains("write")
        }

    }
}
