/*
 * Base for editor protos, giving each one a fresh uid and a changed flag.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.util.Helper

open class ProtoObject {
    var uid: String = Helper.createUId()

    var isChanged = false

    fun markChanged() {
        this.isChanged = true
    }
}
