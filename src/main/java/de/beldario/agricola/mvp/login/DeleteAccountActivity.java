/*
 * Shows a confirm-or-cancel screen for deleting the account. createPresenter builds the presenter
 * and injects it from the application component. Confirming asks the presenter to delete the
 * account and then closes the screen, and cancelling only closes it.
 */
package de.beldario.agricola.mvp.login;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.databinding.ActivityDeleteAccountBinding;

public class DeleteAccountActivity extends MvpActivity<IDeleteAccountView, DeleteAccountPresenter> implements IDeleteAccountView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView because both the content view and the
        // button listeners come from this one binding.
        ActivityDeleteAccountBinding binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        installButtonListeners(binding);
    }

    private void installButtonListeners(ActivityDeleteAccountBinding binding) {
        binding.deleteaccountok.setOnClickListener(v -> {
            getPresenter().deleteAccount();
            // The activity closes as soon as deleteAccount returns, so this screen shows the user
            // no outcome.
            finish();
        });

        binding.deleteaccountcancel.setOnClickListener(v -> finish());
    }

    @Override
    public DeleteAccountPresenter createPresenter() {
        DeleteAccountPresenter deleteAccountPresenter = new DeleteAccountPresenter();
        // Injection happens before the presenter is returned, so its injected fields are set
        // before the activity ever calls it.
        AgricolaApplication.component().inject(deleteAccountPresenter);
        return deleteAccountPresenter;
    }
}
