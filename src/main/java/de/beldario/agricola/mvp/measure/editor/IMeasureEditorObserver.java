/*
 * Callback with a single method, editorChanged, for objects registered with a measure editor.
 */
package de.beldario.agricola.mvp.measure.editor;

public interface IMeasureEditorObserver {

	void editorChanged();

}
