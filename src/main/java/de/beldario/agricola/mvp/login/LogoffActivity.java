/*
 * Runs the logoff flow. onCreate asks the presenter to start it. requestLogoffUserAction shows a
 * dialog whose buttons route back to the presenter's logoff or cancel. onLogoffComplete restarts
 * the app at InitializerActivity, and onLogoffCanceled only closes this screen.
 */
package de.beldario.agricola.mvp.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.mvp.initialize.InitializerActivity;

public class LogoffActivity extends MvpActivity<ILogoffView, LogoffPresenter> implements ILogoffView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);
        // This must follow super.onCreate, because the Mosby base sets up the presenter that
        // getPresenter returns.
        getPresenter().initLogoff();
    }

    @Override
    public LogoffPresenter createPresenter() {
        LogoffPresenter logoffPresenter = new LogoffPresenter();
        // The presenter is injected before it is returned, so initLogoff above runs with its
        // dependencies in place.
        AgricolaApplication.component().inject(logoffPresenter);
        return logoffPresenter;
    }

    @Override
    public void requestLogoffUserAction() {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons. Each
        // button reaches the presenter, so the flow never stalls with the dialog gone.
        new AlertDialog.Builder(this)
                .setTitle(AgricolaApplication.getContext().getString(R.string.ausloggen))
                .setMessage(R.string.ausloggendialog)
                .setPositiveButton(R.string.ausloggen, (v, i) -> getPresenter().logoff())
                .setNegativeButton(R.string.abbrechen, (v, i) -> getPresenter().cancel())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onLogoffComplete() {
        Toast.makeText(this, getBaseContext().getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, InitializerActivity.class);
        // These flags clear the task and start InitializerActivity as its new root, so Back cannot
        // return to screens from the logged-in session.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(i);
        // finish also ends this activity in case it outlives the task clear.
        finish();
    }

    @Override
    public void onLogoffCanceled() {
        finish();
    }
}
