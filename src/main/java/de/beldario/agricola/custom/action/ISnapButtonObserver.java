/*
 * Listener that SnapButton notifies on touch release; MapsButtonFragment uses it to toggle
 * navigation.
 */
package de.beldario.agricola.custom.action;

interface ISnapButtonObserver {
    void handleButtonUp();
}
