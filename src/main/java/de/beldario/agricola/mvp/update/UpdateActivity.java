package de.beldario.agricola.mvp.update;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import de.beldario.agricola.databinding.ActivityUpdateBinding;
import de.beldario.agricola.util.Helper;

/**
 * Shown when the server refuses this app version: cancel closes the app, update opens the app's
 * store page in the browser.
 */
public class UpdateActivity extends MvpActivity<IUpdateView, UpdatePresenter> implements IUpdateView {

    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityUpdateBinding binding = ActivityUpdateBinding.inflate( getLayoutInflater());
        setContentView( binding.getRoot() );
        binding.updateCancel.setOnClickListener( v -> Helper.closeApp( this ));
        binding.updateUpdate.setOnClickListener( v -> Helper.openURL( "https://play.google.com/store/apps/details?id=" + getPackageName(), this ));
    }

}
