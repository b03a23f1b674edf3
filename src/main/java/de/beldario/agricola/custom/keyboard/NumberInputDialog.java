/*
 * Shows a custom numeric keypad dialog for entering an amount and picking its unit, writing
 * results back to an IKeyboadValueProvider. show(provider) opens it: it stores the provider, and
 * the first show triggers onCreate, which builds the layout, attaches one action per key, loads
 * the allowed units and fills the field from the provider. Each key press edits the field and
 * calls updateModelFromUI, which validates the text and pushes the parsed number to the provider,
 * while unit taps change the provider's unit id. Cancelling or dismissing calls the provider's
 * apply().
 */
package de.beldario.agricola.custom.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.beldario.agricola.R;
import de.beldario.agricola.databinding.NumberInputDialogBinding;
import de.beldario.agricola.model.domain.unittype.UnitFactor;
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public class NumberInputDialog extends Dialog {

    private final UnitTypeHelper unitTypeHelper = new UnitTypeHelper();
    /**
     * Three fixed decimals; with the German symbols set in the constructor, 2.5 formats as "2,500"
     * and "12,5" parses back to 12.5, matching the comma key.
     */
    private final DecimalFormat format = new DecimalFormat("0.000");
    private final Activity activity;
    /**
     * When false, unit buttons get no click listener, so the unit list is display only.
     */
    private boolean unitEditable = false;
    /**
     * Null until loadUnits finds the provider's unit id among the allowed units;
     * updateAmountFromModel does nothing while it is null.
     */
    private UnitFactor currentUnit;
    private NumberInputDialogBinding binding;
    private IKeyboadValueProvider keyboardValueProvider;
    /**
     * Kept so unit click handlers can check whether a tapped button is fully visible.
     */
    private LinearLayoutManager gridLayoutManager;

    public NumberInputDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));
    }

    public void setUnitEditable(final boolean unitEditable) {
        this.unitEditable = unitEditable;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs on the first show of this dialog, after show(provider) has stored the provider, so
        // loadUnits and updateAmountFromModel can read it.
        super.onCreate(savedInstanceState);
        binding = NumberInputDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the system keyboard hidden, since input comes only from the keypad buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        configureKeyboardActions();
        loadUnits();
        configureAmount();
        updateAmountFromModel();
    }

    private void configureKeyboardActions() {
        configureCharacterInput();
        configureDelete();
        configureOk();
    }

    private void configureOk() {
        new OkKeyboardAction(binding.amount, this).register(binding.ok);
    }

    private void configureDelete() {
        new DeleteKeyboardAction(binding.amount, this).register(binding.delete);
    }

    private void configureCharacterInput() {
        final Map<View, String> keyMap = new HashMap<>();
        keyMap.put(binding.input1, "1");
        keyMap.put(binding.input2, "2");
        keyMap.put(binding.input3, "3");
        keyMap.put(binding.input4, "4");
        keyMap.put(binding.input5, "5");
        keyMap.put(binding.input6, "6");
        keyMap.put(binding.input7, "7");
        keyMap.put(binding.input8, "8");
        keyMap.put(binding.input9, "9");
        keyMap.put(binding.input0, "0");
        keyMap.put(binding.comma, ",");
        // Each key gets its own CharacterInputAction bound to its character, so the map's
        // iteration order does not matter.
        keyMap.entrySet().forEach(entry -> new CharacterInputAction(entry.getValue(), binding.amount, this).register(entry.getKey()));
    }

    private void configureAmount() {
        binding.amount.setShowSoftInputOnFocus(false); // default input method ausschalten
        updateAmountFromModel();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);  // nur Customkeyboards
        imm.hideSoftInputFromWindow(binding.amount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void updateAmountFromModel() {
        // Returns early before the first unit is known, which also covers the first show(provider)
        // call, made while binding is still null.
        if (currentUnit == null) {
            return;
        }
        if (binding.amount != null) {
            try {
                final String amount = format.format(keyboardValueProvider.getValue());
                // A zero value, e.g. "0,000" read as 0.0f, leaves the field empty so typing starts
                // from a blank field instead of after zeros.
                if (Float.parseFloat(amount.replace(",", ".")) == 0.0f) {
                    binding.amount.setText("");
                } else {
                    binding.amount.setText(amount);
                }
                updateAmountMarker(checkValid(amount));
            } catch (final Throwable t) {
                binding.amount.setText("");
            }
        }
    }

    public void show(final IKeyboadValueProvider keyboardValueProvider) {
        this.keyboardValueProvider = keyboardValueProvider;
        // Resetting the unit makes loadUnits take it from the new provider rather than keeping the
        // previous selection.
        currentUnit = null;
        loadUnits();
        updateAmountFromModel();
        // Both listeners call apply(), so the provider is told whether the dialog is cancelled or
        // dismissed.
        setOnCancelListener(dialog -> keyboardValueProvider.apply());
        setOnDismissListener(dialog -> keyboardValueProvider.apply());
        show();
    }

    /**
     * Looks up the allowed units for the provider's Utility and picks the one whose id equals the
     * provider's input unit. If none matches, returns without setting currentUnit or rebuilding
     * the list, which also keeps updateAmountFromModel from filling the field.
     */
    private void loadUnits() {
        if (binding == null) {
            return;
        }
        final List<UnitFactor> modelData = unitTypeHelper.getAllowedUnitFactors(keyboardValueProvider.getUtility());
        final String currentUnitId = keyboardValueProvider.getInputUnit();
        final Optional<UnitFactor> currentUnitFromList = modelData.stream().filter(unitFactor -> unitFactor.getId().equals(currentUnitId)).findFirst();
        if (!currentUnitFromList.isPresent()) {
            return;
        }
        // An existing selection is kept; show() resets it to null beforehand.
        if (currentUnit == null) {
            currentUnit = currentUnitFromList.get();
        }
        updateUnitUI(modelData);
    }

    private void updateUnitUI(final List<UnitFactor> modelData) {
        // Rebuilds the horizontal unit list with a fresh layout manager and adapter on each call.
        gridLayoutManager = new LinearLayoutManager(activity);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.unitsGrid.setLayoutManager(gridLayoutManager);

        final UnitsAdapter unitsAdapter = new UnitsAdapter(modelData);
        binding.unitsGrid.setAdapter(unitsAdapter);
        final Handler handler = new Handler(Looper.myLooper());
        // Posted to the looper so the scroll runs after the new adapter is laid out; scrolling to
        // index - 1 keeps the preceding unit in view, e.g. a current unit at index 3 scrolls to
        // position 2.
        handler.post(() -> {
            final int index = modelData.indexOf(currentUnit);
            binding.unitsGrid.scrollToPosition(index - 1);
        });

    }

    private void updateAmountMarker(final boolean valid) {
        // Red marks text with more than one comma or that failed to parse; black otherwise.
        if (!valid) {
            binding.amount.setTextColor(Color.RED);
        } else {
            binding.amount.setTextColor(Color.BLACK);
        }
    }

    /**
     * Called by the key actions after each edit; does nothing before a provider is set.
     */
    void updateModelFromUI() {
        if (keyboardValueProvider == null) {
            return;
        }
        String amount = binding.amount.getText().toString();
        // An empty field counts as zero, so clearing the field sets the provider's value to 0.
        if (amount.equals("")) {
            amount = "0,00";
        }
        final boolean valid = checkValid(amount);
        updateAmountMarker(valid);
        // Invalid text leaves the provider with its last valid value.
        if (!valid) {
            return;
        }
        try {
            final double value = format.parse(amount).doubleValue();
            keyboardValueProvider.setValue(value);
        } catch (final Throwable t) {
            // A parse failure also leaves the provider unchanged and marks the field red.
            updateAmountMarker(false);
        }
    }

    /**
     * Only checks the comma count: "1,5" passes, "1,5,2" fails; everything else is left to the
     * parser.
     */
    private boolean checkValid(final String amount) {
        final int countMatches = StringUtils.countMatches(amount, ",");
        return countMatches <= 1;
    }

    private void updateUnit(final UnitFactor factor) {
        // Compared by reference; tapping the already selected unit does nothing. Only the unit id
        // is sent to the provider, and the amount field is not changed here.
        if (factor == currentUnit) {
            return;
        }
        currentUnit = factor;
        keyboardValueProvider.setInputUnit(factor.getId());
    }

    /**
     * Adapter for the unit buttons; tracks the selected holder so that only one button shows as
     * selected.
     */
    private class UnitsAdapter extends RecyclerView.Adapter<UnitViewHolder> {

        private final List<UnitFactor> elements;
        /**
         * Holder last marked selected; it is unselected before another holder is marked.
         */
        UnitViewHolder selection;

        private UnitsAdapter(final List<UnitFactor> elements) {
            if (elements == null) {
                throw new IllegalArgumentException("modelData must not be null");
            }
            this.elements = elements;
        }

        @Override
        public UnitViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View itemView = inflater.inflate(R.layout.unit_button, parent, false);
            return new UnitViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final UnitViewHolder holder, final int position) {
            final UnitFactor modelElement = elements.get(position);
            final String unitFactorStr = modelElement.getName();
            // For "m3" in any case, the character at index 1, the "3", is drawn as a smaller
            // raised superscript.
            if ("m3".equalsIgnoreCase(unitFactorStr)) {
                final SpannableString spannableString = new SpannableString(unitFactorStr);
                spannableString.setSpan(new TopAlignSuperscriptSpan(0.55f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.unit.setText(spannableString);
            } else {
                holder.unit.setText(modelElement.getName());
            }
            if (unitEditable) {
                holder.root.setOnClickListener(view -> {
                    updateUnit(modelElement);
                    updateUISelection(holder);
                    // With completelyVisible set to true this reports whether the button is fully
                    // shown; if not, the list scrolls to its position.
                    final boolean partiallyVisible = gridLayoutManager.isViewPartiallyVisible(holder.root, true, false);
                    if (!partiallyVisible) {
                        binding.unitsGrid.scrollToPosition(position);

                    }
                });
            }
            // Reference comparison with currentUnit picks the highlighted button; recycled holders
            // showing other units are unselected so they don't keep an old highlight.
            if (modelElement == currentUnit) {
                updateUISelection(holder);
            } else {
                holder.root.setSelected(false);
            }
        }

        void updateUISelection(final UnitViewHolder holder) {
            unselect();
            selection = holder;
            selection.root.setSelected(true);
        }

        private void unselect() {
            if (selection != null) {
                selection.root.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

    }

    private static final class UnitViewHolder extends RecyclerView.ViewHolder {
        final View root;
        final TextView unit;

        private UnitViewHolder(final View itemView) {
            super(itemView);
            root = itemView;
            unit = itemView.findViewById(R.id.unit);
        }
    }

    /**
     * Superscript that halves the text size and raises it by a fixed pixel offset instead of the
     * ascent-based shift of SuperscriptSpan.
     */
    private static class TopAlignSuperscriptSpan extends SuperscriptSpan {
        final int fontScale;
        float shiftPercentage;

        TopAlignSuperscriptSpan(final float shiftPercentage) {
            fontScale = 2;
            this.shiftPercentage = 0F;
            if (shiftPercentage > 0 && shiftPercentage < 1) {
                this.shiftPercentage = shiftPercentage;
            }
        }

        @Override
        public void updateDrawState(final TextPaint tp) {
            // fontScale 2 halves the size, e.g. 40 px text becomes 20 px; a baselineShift of -25
            // moves the glyph up 25 pixels.
            tp.setTextSize(tp.getTextSize() / fontScale);
            tp.baselineShift = -25;
        }

        @Override
        public void updateMeasureState(final TextPaint paint) {
            // Measuring with the same paint changes keeps the layout width in line with the
            // smaller drawn glyph.
            updateDrawState(paint);
        }
    }

}
