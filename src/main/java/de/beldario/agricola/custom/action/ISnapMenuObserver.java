/*
 * Receives navigation visibility changes; SnapButton shows or hides itself, while SnapMasterButton
 * only redraws.
 */
package de.beldario.agricola.custom.action;

public interface ISnapMenuObserver {
    void handleNavigationVisible(boolean visible);
}
