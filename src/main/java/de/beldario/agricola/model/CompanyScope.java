/*
 * Lists the two company scopes, NEXT and AAG.
 */
package de.beldario.agricola.model;

public enum CompanyScope {
    NEXT, AAG
}
