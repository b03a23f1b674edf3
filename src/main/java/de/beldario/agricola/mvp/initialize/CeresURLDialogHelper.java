package de.beldario.agricola.mvp.initialize;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import de.beldario.agricola.R;
import de.beldario.agricola.staging.CeresURL;

/**
 * Only showURLDialog is reachable from outside. It always returns false, so callers continue
 * without waiting for any URL input.
 */
public class CeresURLDialogHelper {


    /**
     * Would show a dialog where the URL of CERES is entered; the dialog is never shown.
     *
     * @param context to use the dialog on
     * @return false, the dialog is never open
     */
    public boolean showURLDialog(final InitializerActivity context) {
        // ensures that no URL dialog appears
        return false;
    }

    /**
     * Shows the dialog to enter the information.
     *
     * @param initializerActivity ui context
     */
    private void showDialog(final InitializerActivity initializerActivity) {
        final View editDialog = LayoutInflater
                .from(initializerActivity).inflate(R.layout.url_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(initializerActivity);
        alertDialogBuilder.setView(editDialog);
        final EditText urlTxt = editDialog.findViewById(R.id.urlTxt);
        urlTxt.setText(CeresURL.getServerURL());
        urlTxt.setSelection(urlTxt.getText().length());

        // show it
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        (dialog, id) -> {
                            CeresURL.setServerURL(urlTxt.getText().toString());
                            // updated the server URL, retry configuration of service
                            initializerActivity.onServerConfigured();
                        })
                .create().show();
    }


}
