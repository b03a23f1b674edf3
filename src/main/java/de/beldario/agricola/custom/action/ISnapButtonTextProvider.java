/*
 * Single-method supplier of the text for a button.
 */
package de.beldario.agricola.custom.action;

public interface ISnapButtonTextProvider {
    String provide();
}
