/*
 * Action hook that SnapButton runs on touch release, before notifying its observer.
 */
package de.beldario.agricola.custom.action;

public interface ISnapButtonActionCallback {
    void callback();
}
