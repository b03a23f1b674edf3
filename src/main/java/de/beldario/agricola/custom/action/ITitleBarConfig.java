/*
 * Marker interface with no members; SnapToolbar casts its implementer to AppCompatActivity.
 */
package de.beldario.agricola.custom.action;

public interface ITitleBarConfig {
}
