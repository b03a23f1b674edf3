/*
 * Keypad backspace: removes the character before the cursor in the amount field and, only when
 * something was removed, updates the dialog's provider.
 */
package de.beldario.agricola.custom.keyboard;

import android.text.Editable;
import android.widget.EditText;

public class DeleteKeyboardAction extends AbstractKeyboardAction {

    private final NumberInputDialog numberInputDialog;

    public DeleteKeyboardAction(final EditText amount, final NumberInputDialog numberInputDialog) {
        super(amount);
        this.numberInputDialog = numberInputDialog;
    }

    @Override
    public void apply() {
        final Editable editable = getEditText().getText();
        final int start = getEditText().getSelectionStart();
        // A cursor at 0 has nothing before it, so nothing happens; e.g. "12,5" with the cursor at
        // 4 deletes "5", leaving "12,".
        if (editable != null && start > 0 && start <= editable.toString().length()) {
            editable.delete(start - 1, start);
            numberInputDialog.updateModelFromUI();
        }
    }

}
