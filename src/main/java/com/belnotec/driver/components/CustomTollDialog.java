/*
 * Collects a toll amount, and in meter mode the trip fare too, and keeps a running total of fare
 * plus toll on screen. The constructor sets everything up. It chooses whether the fare is typed
 * (meter mode) or shown as a fixed value, pins the toll cursor to the end, and attaches two text
 * watchers that each recompute the total from both values. The toll field works as a cents entry,
 * so typed digits shift in from the right. The dialog cannot be cancelled. Its two image buttons
 * pass control to the abstract doWithEnable and doWithDisable, which a subclass implements and
 * which decide what happens next, including dismissal.
 */
package com.belnotec.driver.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.belnotec.driver.R;
import com.belnotec.driver.models.CurrentTrip;

import java.util.Locale;

public abstract class CustomTollDialog extends Dialog implements View.OnClickListener {

    private final MyFontEdittextView etTripFare;
    private Context context;
    private MyFontEdittextView etToll;
    /**
     * Fixed fare used in the total when not in meter mode; in meter mode it stays 0 and the typed
     * fare is used instead.
     */
    private double tripFare;
    private boolean isMeterFare;
    private MyFontTextView tvTripFareValue, tvTotalValue, tvDialogMessageTitle;
    /**
     * Shows the cash or credit label, chosen from the current trip's payment mode.
     */
    private MyAppTitleFontTextView tvDialogMessageEnable;
    private boolean isActionDone;

    private String toll = "";

    @SuppressLint("DefaultLocale")
    public CustomTollDialog(@NonNull Context context, String message, double TripFare, boolean require_tolls,boolean meterFare) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_toll_details);
        this.context = context;

        etToll = findViewById(R.id.etToll);
        ivDisablePassword = findViewById(R.id.ivDisablePassword);
        ivEnablePassword = findViewById(R.id.ivEnablePassword);
        tvDialogMessageTitle = findViewById(R.id.tvDialogMessageTitle);

        tvTripFareValue = findViewById(R.id.tvTripFareValue);
        tvTotalValue = findViewById(R.id.tvTotalValue);

        etTripFare = findViewById(R.id.etTripFare);

        // Turns on end-pinning so the cursor cannot move inside the toll text; the cents-style
        // entry below depends on new digits always being appended at the end.
        etToll.setEndSelection();

        etToll.setOnClickListener(this);

        isMeterFare = meterFare;
        if (meterFare){
            tvTripFareValue.setVisibility(View.GONE);
            etTripFare.setVisibility(View.VISIBLE);
        }else {
            tvTripFareValue.setVisibility(View.VISIBLE);
            etTripFare.setVisibility(View.GONE);

            this.tripFare = TripFare;
            if (tripFare!=0){
                tvTripFareValue.setText(String.format("%.2f",TripFare));
                tvTotalValue.setText(String.format("%.2f",TripFare));
            }
        }


        tvDialogMessageEnable = findViewById(R.id.tvDialogMessageEnable);
        tvDialogMessageTitle.setText(message);
        // Payment mode 1 shows the cash label; any other value shows the credit label.
        tvDialogMessageEnable.setText(CurrentTrip.getInstance().getPaymentMode() == 1 ? context.getResources().getString(R.string.text_cash) : context.getResources().getString(R.string.text_credit));

        ivDisablePassword.setOnClickListener(this);
        ivEnablePassword.setOnClickListener(this);

        // Starts the toll at 0.00 before the toll watcher is attached, so this write is not
        // reformatted and does not change the total.
        etToll.setText(String.format(Locale.US, "%.2f", 0d));
        etToll.setSelection(etToll.length());

        etToll.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard hides it and sets isActionDone; returning true consumes the
                // action, while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeybord(etToll);
                    isActionDone = true;
                    return true;
                }
                return false;
            }
        });

        etTripFare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A String never equals the Editable from getText, so this body runs on every
                // change; the watcher removes itself first so the work inside cannot re-enter it.
                if (!s.toString().equals(etTripFare.getText())) {
                    etTripFare.removeTextChangedListener(this);
                    double formate;
                    try {
                        // An empty or non-numeric fare counts as 0. For example, a typed fare of
                        // 12.5 with a toll of 0.53 gives a total of 13.03.
                        formate = !TextUtils.isEmpty(etTripFare.getText()) ? Double.parseDouble(etTripFare.getText().toString()) : 0;
                    } catch (NumberFormatException e) {
                        formate = 0;
                    }
                    // The toll text always comes from a Locale.US "%.2f" format, either the
                    // initial value or the toll watcher's output, so it parses with a dot decimal.
                    formate = formate + Double.parseDouble(etToll.getText().toString());
                    tvTotalValue.setText(String.format("%.2f", formate));
                    etTripFare.addTextChangedListener(this);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etToll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same always-true check as in the fare watcher. Removing the watcher
                // matters here because setText below would otherwise call this method again.
                if (!s.toString().equals(etToll.getText())) {
                    etToll.removeTextChangedListener(this);
                    String cleanString = s.toString();
                    // Cents entry: an empty field becomes 0, every non-digit (including the dot)
                    // is stripped, and the digits are read as cents. For example, 0.05 followed by
                    // a typed 3 gives 0.053, which becomes digits 0053, so 53 / 100 = 0.53;
                    // deleting back to 0.5 gives 5 / 100 = 0.05.
                    if (cleanString.length() == 0)
                        cleanString = String.valueOf(0);
                    cleanString = cleanString.replaceAll("[^\\d]", "");
                    String formate = (String.format(Locale.US, "%.2f", (Double.parseDouble(cleanString) / 100)));
                    etToll.setText(formate);
                    // Moves the cursor after the reformatted text, whose length differs from what
                    // was typed.
                    etToll.setSelection(etToll.length());

                    // Meter mode reads the typed fare, with empty counting as 0; otherwise the
                    // fixed tripFare is used.
                    double total = meterFare ? !TextUtils.isEmpty(etTripFare.getText()) ? Double.parseDouble(etTripFare.getText().toString()) : 0 : tripFare;
                    total = total + Double.parseDouble(formate);

                    tvTotalValue.setText(String.format("%.2f", total));

                    etToll.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });






        // Transparent, full-screen window. Because setCancelable is false, back press does not
        // close the dialog, so only the buttons lead out.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(0)); //set transparent background
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(false);
    }


    /**
     * Hides the soft keyboard attached to the given view's window, using the stored context to
     * reach the input service.
     */
    private void hideKeybord(View view) {
        ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeybord() {
        ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
                2, 0);
    }

    private ImageView ivEnablePassword, ivDisablePassword;
    private TextInputLayout tilCurrentPassword;


    /**
     * Routes clicks by view id. Neither button branch dismisses the dialog; that is left to the
     * subclass callbacks.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivEnablePassword:
                // Hides the keyboard before passing both fields to the subclass, which can then
                // read the current toll and fare text.
                hideKeybord(etToll);
                doWithEnable(etToll, etTripFare);
                break;
            case R.id.ivDisablePassword:
                doWithDisable();
                break;
            case R.id.etToll:
                // Tapping the toll field re-pins the cursor to the end.
                etToll.setEndSelection();
                etToll.setSelection(etToll.length());
                break;
            case R.id.etTripFare:
                etTripFare.setEndSelection();
                etTripFare.setSelection(etTripFare.length());

        }
    }

    /**
     * Switches the toll keyboard to decimal numbers; call it after construction when that input
     * type is wanted.
     */
    public void setInputTypeNumber() {
        etToll.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public abstract void doWithDisable();

    public abstract void doWithEnable(EditText etToll, EditText etFare);

    public abstract void clickOnText();

}
