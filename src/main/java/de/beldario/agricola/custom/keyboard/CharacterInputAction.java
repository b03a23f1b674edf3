/*
 * Keypad action that inserts one fixed string, a digit or the comma, at the cursor of the amount
 * field, then has the dialog re-read the field into its value provider.
 */
package de.beldario.agricola.custom.keyboard;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

public class CharacterInputAction extends AbstractKeyboardAction {

    private final String character;
    private final NumberInputDialog dialog;

    public CharacterInputAction(final String character, final EditText amount, final NumberInputDialog dialog) {
        super(amount);
        this.character = character;
        this.dialog = dialog;
    }

    @Override
    public void apply() {
        final Editable editable = getEditText().getText();
        final int position = getEditText().getSelectionStart();
        // Clears the field's input filters before inserting, so no filter can alter or reject the
        // keypad character.
        getEditText().setFilters(new InputFilter[0]);
        editable.insert(position, character);
        // Parses the new text, marks it red if invalid and otherwise passes the number to the
        // provider.
        dialog.updateModelFromUI();
    }

    @Override
    public void register(final View view) {
        view.setOnClickListener(clicked -> apply());
    }

}
