/*
 * Shows and edits the comment of the measure currently being edited, acting as the view of a
 * CommentPresenter. onCreate inflates the layout, injects dependencies and sets the toolbar, and
 * disables the text field when the user is read-only. Each onResume has the presenter push the
 * stored comment into the field and then, unless read-only, attaches a watcher that sends every
 * edit back to the presenter. On back, the caller receives an edit result only if the presenter
 * recorded a change.
 */
package de.beldario.agricola.mvp.measure.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.ActivityMeasureCommentBinding;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity;
import de.beldario.agricola.util.Privilege;

public class CommentActivity extends AgricolaMvpBaseActivity<ICommentView, CommentPresenter> implements ICommentView, ITitleBarConfig {

    private ActivityMeasureCommentBinding binding;

    private TextWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeasureCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AgricolaApplication.component().inject(this);
        configureToolbar();
        // The read-only check runs here for the field and again on each resume, where it decides
        // whether edits are observed at all.
        binding.measureComment.setEnabled(!isReadOnly());
    }

    private boolean isReadOnly() {
        return Privilege.Companion.isReadOnly();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The comment is loaded while no watcher is attached, so filling the field does not count
        // as an edit.
        if (textWatcher != null) {
            binding.measureComment.removeTextChangedListener(textWatcher);
        }
        // The presenter looks up the current measure editor on every call, so the field always
        // shows the comment of whatever editor is current at resume time.
        getPresenter().update();
        if (!isReadOnly()) {
            observeTextInput();
        }
    }

    @Override
    public void onBackPressed() {
        // When nothing was typed no result is set, so the caller gets the activity's default
        // result.
        if (getPresenter().isChanged()) {
            setResult(Globals.RESULT_MEASURE_EDIT);
        }
        super.onBackPressed();
    }

    private void observeTextInput() {
        // A new watcher replaces the reference on each resume; the previous one was removed in
        // onResume, so only one is attached at a time.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change writes the whole text into the measure editor and marks the
                // presenter as changed.
                getPresenter().update(editable.toString());
            }
        };
        binding.measureComment.addTextChangedListener(textWatcher);
    }

    private void configureToolbar() {
        String title = getString(R.string.comment);
        String subtitle = "";
        boolean isRemovedVisible = false;
        boolean areSaveAndBackHidden = false;
        setSupportActionBar(
                new SnapToolbar(this, title, subtitle, isRemovedVisible, areSaveAndBackHidden).getToolbar());
    }

    @Override
    public CommentPresenter createPresenter() {
        // The presenter is created with new, so its navigation service has to be injected
        // explicitly before it is returned.
        CommentPresenter presenter = new CommentPresenter();
        AgricolaApplication.component().inject(presenter);
        return presenter;
    }

    @Override
    public void setComment(String text) {
        // setText would trigger an attached watcher, which is why onResume detaches it before
        // calling update.
        binding.measureComment.setText(text);
    }
}
