/*
 * Shows a full-screen dialog where the driver reviews a trip's fare, enters toll and extra
 * charges, and then confirms or declines. The constructor binds the views and seeds each of the
 * three amount fields with a two-decimal value. It locks the fare field unless the fare type is
 * "1", then attaches three text watchers that reformat each field as cents and recompute the total
 * from all three fields. All fields are filled before any watcher is attached, so each watcher can
 * parse the other fields. The two image buttons hide the keyboard and hand control to the subclass
 * through doWithEnable or doWithDisable.
 */
package com.belnotec.driver.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.belnotec.driver.MainDrawerActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.models.CurrentTrip;

import java.util.Locale;

public abstract class CustomDispatcherTollDialog extends Dialog implements View.OnClickListener {

    private MyFontEdittextView etToll,etFare,etExtra;
    private ImageView ivDisablePassword, ivEnablePassword;
    private TextInputLayout tilCurrentPassword;
    private MyAppTitleFontTextView tvDialogMessageEnable;
    /**
     * Label built from the fare type code; it stays empty for any code other than "0", "1" or "2"
     * and prefixes the payment-mode text.
     */
    private String fareTypeString = "";
    private String toll = "";
    private MainDrawerActivity context;
    private boolean isActionDone;
    private LinearLayout llFare, llTolls,llExtra;
    private MyFontTextView tvDialogMessageTitle;
    private MyFontTextView tvTotalValue;
    private LinearLayout llMainToll, llMainExtra;
    private double tripFare;

    private boolean  isMeterFare;


    /**
     * message becomes the dialog title. fare is shown locked for non-meter types and is added to
     * any extra saved on the current trip.
     */
    @SuppressLint("DefaultLocale")
    public CustomDispatcherTollDialog(MainDrawerActivity context, String message, double fare, String fareType, boolean isMeterFare) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dispatcher_toll_details);
        this.context = context;
        etToll = findViewById(R.id.etToll);
        ivDisablePassword = findViewById(R.id.ivDisablePassword);
        ivEnablePassword = findViewById(R.id.ivEnablePassword);
        tvDialogMessageTitle = findViewById(R.id.tvDialogMessageTitle);
        tvDialogMessageEnable = findViewById(R.id.tvDialogMessageEnable);
        llFare = findViewById(R.id.llFare);
        etFare = findViewById(R.id.etFare);
        llTolls = findViewById(R.id.llTolls);
        etToll = findViewById(R.id.etToll);
        llExtra = findViewById(R.id.llExtra);
        etExtra = findViewById(R.id.etExtra);
        tvTotalValue = findViewById(R.id.tvTotalValue);
        ivDisablePassword = findViewById(R.id.ivDisablePassword);
        ivEnablePassword = findViewById(R.id.ivEnablePassword);
        llMainToll = findViewById(R.id.llMainToll);
        llMainExtra = findViewById(R.id.llMainExtra);
        tvDialogMessageTitle = findViewById(R.id.tvDialogMessageTitle);
        tvTotalValue = findViewById(R.id.tvTotalValue);
        etToll.setEndSelection();
        etFare.setEndSelection();
        etToll.setOnClickListener(this);
        etFare.setOnClickListener(this);
        etExtra.setOnClickListener(this);
        this.isMeterFare = isMeterFare;
        llMainToll.setVisibility(View.VISIBLE);
        llMainExtra.setVisibility(View.VISIBLE);
        // Extra starts at 0.00 and is overwritten below if the current trip already carries an
        // extra amount.
        etExtra.setText(String.format(Locale.US, "%.2f", 0.0));
        etExtra.setSelection(etExtra.length());
        // Type "1" (METER) leaves the fare editable from 0.00 so the driver can type the meter
        // amount. Other codes lock the field at the passed fare and give it the yellow background
        // used for non-zero amounts.
        if (fareType.equals("1")) {
            fareTypeString = "METER";
            etFare.setText(String.format(Locale.US, "%.2f", 0.0));
            etFare.setSelection(etFare.length());
        } else {
            if (fareType.equals("0")) {
                fareTypeString = "FIXED";
            } else if (fareType.equals("2")) {
                fareTypeString = "TOUR";
            }
            etFare.setEnabled(false);
            etFare.setText(String.format(Locale.US, "%.2f", fare));
            llFare.setBackgroundResource(R.drawable.selector_rect_light_yellow);
            // Tolls and extra start at zero here, so the first total equals the fare.
            tvTotalValue.setText(String.format("%.2f",fare));
        }

        // A saved extra replaces the 0.00 and is added to the fare argument, e.g. fare 12.50 with
        // extra "3" shows 3.00 and a total of 15.50. The fare argument is used even in meter mode,
        // where the fare field shows 0.00.
        if(context.currentTrip != null && !TextUtils.isEmpty(context.currentTrip.getExtra())){
            etExtra.setText(String.format(Locale.US, "%.2f",Double.parseDouble(context.currentTrip.getExtra())));
            etExtra.setSelection(etExtra.length());
            double totalfareWithIncluddeExtra = fare + Double.parseDouble(context.currentTrip.getExtra());
            tvTotalValue.setText(String.format("%.2f",totalfareWithIncluddeExtra));
        }



        tvDialogMessageEnable = findViewById(R.id.tvDialogMessageEnable);
        tvDialogMessageTitle.setText(message);
        // payment mode 1 is cash
        if (CurrentTrip.getInstance().getPaymentMode() == 1) {
            tvDialogMessageEnable.setText(fareTypeString + "- " + context.getResources().getString(R.string.text_cash));
        } else {
            tvDialogMessageEnable.setText(fareTypeString + " -" + context.getResources().getString(R.string.text_credit));
        }
        ivDisablePassword.setOnClickListener(this);
        ivEnablePassword.setOnClickListener(this);
        etToll.setText(String.format(Locale.US, "%.2f", 0.0));
        etToll.setSelection(etToll.length());
        // Done hides the keyboard and consumes the event; any other action returns false so the
        // default editor handling still runs.
        etToll.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeybord(etToll);
                    isActionDone = true;
                    return true;
                }
                return false;
            }
        });

        etExtra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher removes itself before setText and re-adds itself afterwards, because
                // setText would otherwise call onTextChanged again from inside itself.
                if (!s.toString().equals(etExtra.getText())) {
                    etExtra.removeTextChangedListener(this);
                    String input = s.toString();
                    if(input.length() == 0) {
                        input = String.valueOf(0);
                    }
                    // Every non-digit is stripped and the digits are read as cents, so typing
                    // shifts amounts left. For example, "0.00" plus a typed 5 gives "0.005", then
                    // "0005", then 5, then "0.05"; a further 6 gives "0.56".
                    String cleanString = input.replaceAll("[^\\d]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = String.format(Locale.US, "%.2f",(parsed / 100));
                    etExtra.setText(formatted);
                    etExtra.setSelection(etExtra.length());
                    // Zero amounts get the gray background and any other amount gets yellow, so
                    // filled fields stand out.
                    if(etExtra.getText().toString().equals("0.00")) {
                        llExtra.setBackgroundResource(R.drawable.selector_rect_shape_gray);
                    } else {
                        llExtra.setBackgroundResource(R.drawable.selector_rect_light_yellow);
                    }
                    // The total is fare plus extra plus toll. An empty fare counts as 0, while the
                    // toll text is parsed directly because it is seeded with 0.00.
                    double totalFare = (!TextUtils.isEmpty(etFare.getText()) ? Double.parseDouble(etFare.getText().toString()) : 0);
                    double totalOfTollExtraAndFare = totalFare + Double.parseDouble(formatted) + Double.parseDouble(etToll.getText().toString());
                    tvTotalValue.setText(String.format("%.2f", totalOfTollExtraAndFare));
                    etExtra.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same cents reformatting and self-removal as the extra watcher, but
                // to the fare field, which can only change in meter mode.
                if (!s.toString().equals(etFare.getText())) {
                    etFare.removeTextChangedListener(this);
                    String input = s.toString();
                    if(input.length() == 0) {
                        input = String.valueOf(0);
                    }
                    String cleanString = input.replaceAll("[^\\d]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = String.format(Locale.US, "%.2f",(parsed / 100));
                    etFare.setText(formatted);
                    etFare.setSelection(etFare.length());
                    if(etFare.getText().toString().equals("0.00")) {
                        llFare.setBackgroundResource(R.drawable.selector_rect_shape_gray);
                    } else {
                        llFare.setBackgroundResource(R.drawable.selector_rect_light_yellow);
                    }
                    double extraCharge = (!TextUtils.isEmpty(etExtra.getText()) ? Double.parseDouble(etExtra.getText().toString()) : 0);
                    // Extra, the new fare and the toll are summed; e.g. extra 2.00, fare 10.50 and
                    // toll 1.25 display 13.75.
                    double totalOfTollExtraAndFare = extraCharge+ Double.parseDouble(formatted) + Double.parseDouble(etToll.getText().toString());
                    tvTotalValue.setText(String.format("%.2f", totalOfTollExtraAndFare));
                    etFare.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same cents reformatting to the toll field, so a typed 1, 2, 5 becomes 1.25.
        etToll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(etToll.getText())) {
                    etToll.removeTextChangedListener(this);
                    String input = s.toString();
                    if(input.length() == 0) {
                        input = String.valueOf(0);
                    }
                    String cleanString = input.replaceAll("[^\\d]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = String.format(Locale.US, "%.2f",(parsed / 100));
                    etToll.setText(formatted);
                    etToll.setSelection(etToll.length());
                    if(etToll.getText().toString().equals("0.00")) {
                        llTolls.setBackgroundResource(R.drawable.selector_rect_shape_gray);
                    } else {
                        llTolls.setBackgroundResource(R.drawable.selector_rect_light_yellow);
                    }
                    double totalFare = (!TextUtils.isEmpty(etFare.getText()) ? Double.parseDouble(etFare.getText().toString()) : 0);
                    double extraCharge = (!TextUtils.isEmpty(etExtra.getText()) ? Double.parseDouble(etExtra.getText().toString()) : 0);
                    // Both fare and extra fall back to 0 when empty before the new toll is added
                    // to them.
                    double totalOfTollExtraAndFare = totalFare + extraCharge + Double.parseDouble(formatted);
                    tvTotalValue.setText(String.format("%.2f", totalOfTollExtraAndFare));
                    etToll.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A transparent window background with match-parent size lets the layout draw its own
        // full-screen backdrop.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back presses and outside touches do not close the dialog, so it closes only through what
        // the subclass does in its callbacks.
        setCancelable(false);
    }


    /**
     * Hides the soft keyboard attached to the given view's window; the view must be attached for
     * its token to apply.
     */
    private void hideKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeybord() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Receives the three fields themselves so the subclass can read the formatted toll, fare and
     * extra amounts.
     */
    public abstract void doWithEnable(final EditText etToll, final EditText etFare, final EditText etExtra);
    public abstract void doWithDisable();

    public abstract void clickOnText();

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Decline path: the keyboard is hidden for every field and for the activity before the
            // subclass runs doWithDisable.
            case R.id.ivDisablePassword:
                hideKeybord(etFare);
                hideKeybord(etToll);
                hideKeybord(etExtra);
                context.hideKeyBord();
                doWithDisable();
                break;
            // Tapping a field moves the caret to the end, where the cents formatting appends new
            // digits.
            case R.id.etToll:
                etToll.setEndSelection();
                etToll.setSelection(etToll.length());
                break;
            case R.id.etFare:
                etFare.setEndSelection();
                etFare.setSelection(etFare.length());
                break;
            case R.id.etExtra:
                etExtra.setEndSelection();
                etExtra.setSelection(etExtra.length());
                break;
            // Confirm path: the keyboard is hidden first, then the subclass reads the three
            // amounts.
            case R.id.ivEnablePassword:
                hideKeybord(etToll);
                hideKeybord(etFare);
                hideKeybord(etExtra);
                context.hideKeyBord();
                doWithEnable(etToll,etFare,etExtra);
                break;
        }
    }

    /**
     * Only the toll field switches to numeric input with the decimal flag; the fare and extra
     * fields keep their layout input types.
     */
    public void setInputTypeNumber() {
        etToll.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
