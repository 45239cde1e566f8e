/*
 * Shows a modal text-entry dialog. Its header, description, prefilled text, hint, input type,
 * optional info line and optional neutral button label travel through fragment arguments built by
 * newInstance. onCreate copies those arguments into fields. onCreateDialog then inflates the
 * layout, looks up its views and has populateViews fill them, before building a Material alert
 * dialog with OK, Cancel and an optional neutral button. OK hands the typed text to the
 * TextConfirmListener and the neutral button calls the NeutralListener. Both listeners live only
 * in fields set through the setters, not in the arguments, and are cleared in onDestroyView.
 */
package org.brimeria.basic.profile.edit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.helpers.UiUtils;

/**
 * EditText Dialog. Features:
 *
 *      <ul>
 *      <li>Header</li>
 *      <li>Description</li>
 *      <li>EditText + Hint</li>
 *      <li>Information</li>
 *      <li>Positive button</li>
 *      <li>Negative button</li>
 *      <li>Neutral button</li>
 *      </ul>
 */
public class EditDialogFragment extends HiltCompatFragment {

    /**
     * Bundle keys under which newInstance stores each value and onCreate reads it back; both sides
     * must use the same constant for a value to arrive.
     */
    private static final String ARG_HEADER = "ARG_HEADER";
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    private static final String ARG_EDIT_TEXT_DEFAULT = "ARG_EDIT_TEXT_DEFAULT";
    private static final String ARG_EDIT_TEXT_HINT = "ARG_EDIT_TEXT_HINT";
    private static final String ARG_EDIT_TEXT_INPUT_TYPE = "ARG_EDIT_TEXT_INPUT_TYPE";
    private static final String ARG_INFO = "ARG_INFO";
    private static final String ARG_NEUTRAL_BUTTON_TEXT = "ARG_NEUTRAL_BUTTON_TEXT";
    /**
     * Copies of the arguments, filled in onCreate; when the fragment has no arguments they stay
     * null, and inputType stays 0.
     */
    private String header;
    private String description;
    private String defaultText;
    private String hint;
    private int inputType;
    private String info;
    private String neutralButtonText;
    /* UI */
    private TextView headerView;
    /**
     * Views of the inflated layout, looked up in onCreateDialog before populateViews reads them.
     */
    private TextView descriptionView;
    private TextInputLayout inputLayout;
    private TextInputEditText editText;
    private TextView infoView;
    private ImageView infoIcon;
    /* Data */
    @Nullable private TextConfirmListener textListener;
    /**
     * Callbacks set by the host through the setters; they are not stored in the arguments, so an
     * instance built from its arguments alone has none until the setters run again.
     */
    @Nullable private NeutralListener neutralListener;

    public static EditDialogFragment newInstance(
            String header,
            String description,
            String defaultText,
            String hint,
            int inputType,
            String info,
            @Nullable String neutralButtonText // Optional. Set null if no need for neutral button.
    ) {
        // Values go into the arguments bundle rather than straight into fields so that onCreate
        // can read them back whenever the fragment is created from those arguments.
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HEADER, header);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_EDIT_TEXT_DEFAULT, defaultText);
        args.putString(ARG_EDIT_TEXT_HINT, hint);
        args.putInt(ARG_EDIT_TEXT_INPUT_TYPE, inputType);
        args.putString(ARG_INFO, info);
        args.putString(ARG_NEUTRAL_BUTTON_TEXT, neutralButtonText);
        dialog.setArguments(args);
        return dialog;
    }

    // Internal:

    private void populateViews() {

        // Texts:
        editText.setText(defaultText);
        headerView.setText(header);
        descriptionView.setText(description);

        // Input View:
        inputLayout.setHint(hint);
        // A null info hides both the text and its icon; any non-null string shows both.
        if (info == null) {
            infoView.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);
            infoView.setText(info);
        }

        // setRawInputType changes the keyboard type without changing how text is drawn, so
        // password masking is applied separately below. Example: TYPE_TEXT_VARIATION_PASSWORD
        // passed alone gives 0x80 & TYPE_MASK_VARIATION = 0x80, which matches and masks;
        // TYPE_TEXT_VARIATION_PERSON_NAME does not match.
        editText.setRawInputType(inputType);

        // Only the variation bits are compared, so a password variation combined with other flags
        // is masked here too.
        if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    // Listeners

    private void onPositiveClicked(DialogInterface dialog, int which) {
        // Nothing is sent when no listener is set; otherwise the whole text goes through
        // unchanged, empty text included, so callers do their own validation.
        if (editText.getText() != null && textListener != null) {
            final String text = editText.getText().toString();
            textListener.onTextConfirmed(text);
        }
    }

    private void onNeutralClicked(DialogInterface dialog, int which) {
        if (neutralListener != null)
            neutralListener.onNeutralSelected();
    }

    public void setNeutralListener(@Nullable NeutralListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setTextListener(@Nullable TextConfirmListener textListener) {
        this.textListener = textListener;
    }

    // Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, so populateViews shows blank texts and
        // hides the info row.
        if (getArguments() != null) {
            header = getArguments().getString(ARG_HEADER);
            description = getArguments().getString(ARG_DESCRIPTION);
            defaultText = getArguments().getString(ARG_EDIT_TEXT_DEFAULT);
            hint = getArguments().getString(ARG_EDIT_TEXT_HINT);
            inputType = getArguments().getInt(ARG_EDIT_TEXT_INPUT_TYPE);
            info = getArguments().getString(ARG_INFO);
            neutralButtonText = getArguments().getString(ARG_NEUTRAL_BUTTON_TEXT);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the listeners here means the dialog keeps no references to its caller once its
        // view is gone.
        textListener = null;
        neutralListener = null;
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(
            @Nullable Bundle savedInstanceState
    ) {

        // Inflate and get Views:
        @SuppressLint("InflateParams") final View view = View.inflate(requireContext(), LayoutIds.DIALOG_EDIT, null);
        // These lookups must come before populateViews, which dereferences every one of these
        // views.
        headerView = view.findViewById(ViewIds.dialogHeader);
        descriptionView = view.findViewById(ViewIds.dialogDescription);
        inputLayout = view.findViewById(ViewIds.dialogInputLayout);
        editText = view.findViewById(ViewIds.dialogEditText);
        infoView = view.findViewById(ViewIds.dialogInfo);
        infoIcon = view.findViewById(ViewIds.dialogInfoIcon);

        // Populate views with data:
        populateViews();

        // Cancel has no listener, so it only closes the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setPositiveButton(android.R.string.ok, this::onPositiveClicked)
                .setNegativeButton(android.R.string.cancel, null);

        // Neutral button is optional:
        if (!UiUtils.isNullOrEmpty(neutralButtonText)) {
            // The button is added only when neutralButtonText passes the helper's check; otherwise
            // onNeutralClicked is never wired.
            builder.setNeutralButton(neutralButtonText, this::onNeutralClicked);
        }

        // Finish building the Dialog:
        builder.setView(view);

        return builder.create();
    }

    // Listener interfaces

    public interface TextConfirmListener {
        /**
         * Receives the field's text exactly as typed, with no trimming.
         */
        void onTextConfirmed(@NonNull String text);
    }

    public interface NeutralListener {
        void onNeutralSelected();
    }
}
