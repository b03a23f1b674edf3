/*
 * Holds the id, message type, sender name and text of a message request.
 */
package de.beldario.agricola.model.transfer

class MessageRequestBody(private var id: String, private var messageType: String, private var senderName: String, private var text: String)
