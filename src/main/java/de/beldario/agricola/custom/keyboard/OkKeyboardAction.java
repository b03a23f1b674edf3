/*
 * OK key: dismisses the dialog, whose dismiss listener, set in NumberInputDialog.show, then calls
 * the provider's apply().
 */
package de.beldario.agricola.custom.keyboard;

import android.widget.EditText;

public class OkKeyboardAction extends AbstractKeyboardAction {

    private final NumberInputDialog dialog;

    public OkKeyboardAction(final EditText amount, final NumberInputDialog dialog) {
        super(amount);
        this.dialog = dialog;
    }

    @Override
    public void apply() {
        dialog.dismiss();
    }

}
