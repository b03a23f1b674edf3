/*
 * Base for keypad actions: holds the amount field an action edits and, through register, runs
 * apply() every time the given view is clicked.
 */
package de.beldario.agricola.custom.keyboard;

import android.view.View;
import android.widget.EditText;

public abstract class AbstractKeyboardAction implements IKeyboardAction {

    private final EditText editText;

    AbstractKeyboardAction(final EditText editText) {
        this.editText = editText;
    }

    EditText getEditText() {
        return editText;
    }

    public void register(final View view) {
        view.setOnClickListener(clicked -> apply());
    }

}
