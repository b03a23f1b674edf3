/*
 * Single operation a keypad button runs each time it is tapped.
 */
package de.beldario.agricola.custom.keyboard;

interface IKeyboardAction {
    void apply();
}
