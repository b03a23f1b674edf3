/*
 * Reset screen whose only wired control is a button that calls Helper.closeApp with this activity.
 * Mosby obtains its presenter through createPresenter, which returns a fresh, empty
 * ResetPresenter.
 */
package de.beldario.agricola.mvp.reset;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import de.beldario.agricola.databinding.ActivityResetBinding;
import de.beldario.agricola.util.Helper;

public class ResetActivity extends MvpActivity<IResetView, ResetPresenter> implements IResetView {

    @Override
    public ResetPresenter createPresenter() {
        return new ResetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays local because only the close button is used, and only inside onCreate.
        final ActivityResetBinding binding = ActivityResetBinding.inflate( getLayoutInflater());
        setContentView( binding.getRoot() );
        binding.closeApp.setOnClickListener( v -> Helper.closeApp( this ));
    }

}
