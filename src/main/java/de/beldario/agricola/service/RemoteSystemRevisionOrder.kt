/*
 * Orders revisions numerically. Either argument being null throws NullPointerException.
 */
package de.beldario.agricola.service

internal val RemoteSystemRevisionOrder: (Long?, Long?) -> Int = { a, b -> a!!.compareTo(b!!) }
