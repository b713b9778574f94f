/*
 * Collects the card holder, card number, expiry and optional CVV in a form, checks them, and hands
 * them back to the caller inside the launch bundle. onCreate reads flags from the intent extras.
 * initView then finds the widgets and fills the spinners, and initListener attaches the number
 * formatter, the expiry checks and the proceed handler. For a token (recurring) payment,
 * assignData prefills the name and number and locks them. The bundle field is shared state: the
 * proceed handler writes the card fields into it, and startPaymentActivity returns it as the
 * result intent before finishing.
 */
package com.obsaria.sdk.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Luhn;
import com.obsaria.sdk.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CardEntryActivity extends AppCompatActivity {

    private static final String TAG = "CardEntryActivity";

    /**
     * Read from the "CVVOptional" extra after the view is built; when true the CVV field is
     * hidden, skipped in validation and not written to the result bundle.
     */
    private boolean isCVVOptional;
    /**
     * When true, the proceed button's enabled state follows the checkbox; when false the checkbox
     * never changes the button.
     */
    private boolean tokenizeRequired;
    /**
     * True only when both the "TokenType" and "Token" extras are non-empty; it prefills and locks
     * the card fields, skips the number checks and blanks CardNo in the result.
     */
    private boolean isRecurring;
    /**
     * True when the gateway address read from the extras equals one fixed address, ignoring case;
     * outside production two fixed test numbers bypass the Luhn check.
     */
    private boolean isProduction;

    /**
     * The launch extras, read in onCreate and later changed in place to carry the entered card
     * data back as the result.
     */
    private Bundle bundle;
    private ImageView visaCardView;
    private ImageView masterCardView;
    private EditText cardHolderNameEditText;
    private EditText cardNumberEditText;
    private Spinner monthSpinner;
    private Spinner yearSpinner;
    private CheckBox checkBox;
    private Button proceedButton;
    private EditText cardCVVEditText;

    /**
     * Calendar year and 1-based month in a UTC+8 zone, set by initCurrentYear; the year list
     * starts at currentYear, and hasExpired compares against both.
     */
    private int currentYear;
    private int currentMonth;

    public static final String PM_ENTRY = "PMEntry";
    public static final String CUST_OCP = "CustOCP";

    /**
     * Index 0 of each list is a placeholder prompt, so a selected position of 0 means nothing was
     * chosen; the rest are months "01".."12" and years currentYear..currentYear+15.
     */
    private List<String> monthList = null;
    private List<String> yearList = null;

    /**
     * The back key does not finish directly; the user must confirm in the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        bundle = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so both extras must be present or
        // length() throws; an empty string in either means a normal card entry.
        isRecurring = bundle.getString("TokenType").length() > 0 && bundle.getString("Token").length() > 0;
        tokenizeRequired = bundle.getBoolean("TokenizeRequired");
        isProduction = EGHL.getInstance().readPaymentGateway(this, bundle).
                toLowerCase().
                equalsIgnoreCase("https://securepay.gateway.example/ipg/payment.aspx");

        // Order matters: setupYearSpinner builds its years from currentYear, and initListener and
        // assignData use the widgets that initView finds.
        initCurrentYear();
        initView();
        initListener();

        // The number text set here passes through the CardFormatWatcher already attached, but the
        // Luhn check is skipped because isRecurring is true.
        if (isRecurring) assignData();

        // Read after initView so that the CVV field exists when it is hidden.
        isCVVOptional = bundle.getBoolean("CVVOptional");
        if (isCVVOptional) {
            cardCVVEditText.setVisibility(View.GONE);
        }
    }

    private void assignData() {
        cardHolderNameEditText.setText(bundle.getString("CardHolder"));
        cardHolderNameEditText.setEnabled(false); //Prevent from editing.
        String value = bundle.getString("CardNo");
        // CardNo needs at least 12 characters or substring throws; for example "1234567890123456"
        // shows as "1234-5678-9012-3456", and any digits past 12 stay in the last group.
        if (value.length() > 0) {
            value = String.format("%s-%s-%s-%s",
                    value.substring(0, 4), value.substring(4, 8), value.substring(8, 12), value.substring(12));
            cardNumberEditText.setText(value);
            cardTypeUpdate(value.substring(0, 1));
        }
        cardNumberEditText.setEnabled(false); //Prevent from editing.

        value = bundle.getString("CardExp");
        // CardExp is yyyymm; for example "202709" selects month "09" and year "2027". Any other
        // length leaves both spinners on their placeholder.
        if (value.length() == 6) {
            monthSpinner.setSelection(monthList.indexOf(value.substring(4))); // mm
            yearSpinner.setSelection(yearList.indexOf(value.substring(0, 4))); //yyyy
        }

        //Don't focus on the editText as soon.
        cardHolderNameEditText.clearFocus();
        cardNumberEditText.clearFocus();

        // Clearing focus alone lets the fields take focus again; making them non-focusable keeps
        // these locked fields from getting the cursor.
        cardHolderNameEditText.setFocusable(false);
        cardNumberEditText.setFocusable(false);
    }

    /**
     * Lights the brand icon from the first character: "4" lights Visa, "2" or "5" lights
     * Mastercard, and anything else, such as the "0" used for an empty field, dims both. A null
     * value sets an error on the number field instead. A non-null value must be non-empty, because
     * substring(0, 1) throws on "".
     */
    private void cardTypeUpdate(String value) {
        if (value == null) {
            try {
                cardNumberEditText.setError("Invalid Card");
            } catch (RuntimeException runtimeException) {
                //ignore
            }
        } else {
            boolean isVisa = false, isMaster = false;
            switch (value.substring(0, 1)) {
                case "4":
                    isVisa = true;
                    break;
                case "2":
                case "5":
                    isMaster = true;
                    break;
            }
            visaCardView.setImageResource(isVisa ? R.drawable.visa : R.drawable.visa_in);
            masterCardView.setImageResource(isMaster ? R.drawable.mastercard : R.drawable.mastercard_in);
        }
    }

    /**
     * Judges only a complete selection, with both positions past the placeholder. It reports
     * expiry only when the year is currentYear and the month is earlier; for example, in month 6,
     * "05" is expired and "06" is not.
     */
    private boolean hasExpired() {
        if (monthSpinner.getSelectedItemPosition() > 0 && yearSpinner.getSelectedItemPosition() > 0) {
            int mm = Integer.parseInt(monthSpinner.getSelectedItem().toString());
            int yy = Integer.parseInt(yearSpinner.getSelectedItem().toString());
            return (currentYear == yy && mm < currentMonth);
        } else {
            return false;
        }
    }

    /**
     * Takes the first zone ID with a +8 hour raw offset and builds a zone with that offset and no
     * daylight rules, so the date is read in UTC+8 whatever the device zone is. If no such ID
     * exists, the process exits. Calendar.MONTH counts from 0, hence the +1.
     */
    private void initCurrentYear() {
        String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
        if (ids.length == 0) System.exit(0);

        SimpleTimeZone pdt = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
        Calendar calendar = new GregorianCalendar(pdt);

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
    }

    private void initListener() {
        cardNumberEditText.addTextChangedListener(new CardFormatWatcher());
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An expired date puts an empty error and red text on the month spinner's selected
                // view; the year listener below marks that same month view.
                if (hasExpired()) {
                    TextView textView = (TextView) monthSpinner.getSelectedView();
                    textView.setError("");
                    textView.setTextColor(Color.RED);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hasExpired()) {
                    TextView textView = (TextView) monthSpinner.getSelectedView();
                    textView.setError("");
                    textView.setTextColor(Color.RED);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox starts checked in initView, so the button begins enabled.
                if (tokenizeRequired) proceedButton.setEnabled(isChecked);
            }
        });
        // Runs every check instead of stopping at the first failure, so all field errors appear at
        // once; it proceeds only when none failed.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean isValid = true;
                String cardholderName = cardHolderNameEditText.getText().toString();
                String cardNo = cardNumberEditText.getText().toString();
                String cvvNo = cardCVVEditText.getText().toString();

                if (cardholderName.isEmpty()) {
                    cardHolderNameEditText.setError(getResources().getString(R.string.eghl_cardholder_error));
                    isValid = false;
                }

                // 19 characters is 16 digits plus the three dashes CardFormatWatcher inserts. An
                // error already on the field, such as a Luhn failure, also fails this check.
                // Prefilled token numbers skip the check.
                if (!isRecurring && ((cardNumberEditText.getError() != null || cardNo.isEmpty()) || cardNo.length() < 19 )) {
                    cardNumberEditText.setError(getResources().getString(R.string.eghl_card_no_error));
                    isValid = false;
                }
                if (monthSpinner.getSelectedItemPosition() == 0) {
                    TextView textView = (TextView) monthSpinner.getSelectedView();
                    textView.setError("");
                    textView.setTextColor(Color.RED);
                    isValid = false;
                }
                if (yearSpinner.getSelectedItemPosition() == 0) {
                    TextView textView = (TextView) yearSpinner.getSelectedView();
                    textView.setError("");
                    textView.setTextColor(Color.RED);
                    isValid = false;
                }
                // Only the length is tested here; a CVV of 3 to 5 characters passes, with the
                // upper limit coming from the input filter.
                if (!isCVVOptional && (cvvNo.isEmpty() || cvvNo.length() < 3)) {
                    cardCVVEditText.setError(getResources().getString(R.string.eghl_card_cvv_error));
                    isValid = false;
                }

                // An expired date adds no message here; the spinner listeners have already
                // coloured the month.
                if (hasExpired()) {
                    isValid = false;
                }

                if (isValid) {
                    // The selected views show "mm" and "yyyy", joined as yyyymm; for example 2027
                    // and 09 give "202709", the format that assignData parses.
                    String monthValue = ((TextView) monthSpinner.getSelectedView()).getText().toString();
                    String yearValue = ((TextView) yearSpinner.getSelectedView()).getText().toString();
                    String cardExp = yearValue + monthValue;
                    // Strips the display dashes so that only digits are returned.
                    cardNo = cardNo.replaceAll("-", "");

                    // For a token payment, CardNo is blanked so no card number is returned;
                    // TokenType and Token are written back with the values they already had.
                    if(isRecurring) {
                        bundle.putString("TokenType",bundle.getString("TokenType"));
                        bundle.putString("Token",bundle.getString("Token"));
                        bundle.putString("CardNo", "");
                    }else {
                        bundle.putString("CardNo", cardNo);
                    }

                    bundle.putString("CardHolder", cardholderName);
                    bundle.putString("CardExp", cardExp);

                    if (!isCVVOptional) bundle.putString("CardCVV2", cvvNo);

                    bundle.putString(CUST_OCP, "ON");
                    bundle.putString(PM_ENTRY, "1");

                    startPaymentActivity(bundle, CardEntryActivity.this);

                }
            }
        });
    }


    /**
     * The length filters cap the name at 30 characters, the number at 22 characters including
     * dashes, and the CVV at 5. The early cardTypeUpdate("0") dims both brand icons before any
     * input.
     */
    private void initView() {
        visaCardView = findViewById(R.id.visaImageView);
        masterCardView = findViewById(R.id.mastercardImageView);
        cardTypeUpdate("0");

        cardHolderNameEditText = findViewById(R.id.cardHolderNameEditText);
        cardHolderNameEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });

        cardNumberEditText = findViewById(R.id.cardNumberEditText);
        cardNumberEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(22)
        });

        cardCVVEditText = findViewById(R.id.cardCVVEditText);
        cardCVVEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5)
        });

        monthSpinner = findViewById(R.id.monthSpinner);
        setupMonthSpinner();

        yearSpinner = findViewById(R.id.yearSpinner);
        setupYearSpinner();

        checkBox = findViewById(R.id.checkBox);
        checkBox.setChecked(true);

        proceedButton = findViewById(R.id.proceedButton);
    }

    private void setupMonthSpinner() {

        monthList = new ArrayList<>();
        monthList.add(getString(R.string.eghl_card_exp_date_mm));

        for (int index = 1; index < 13; index++)
            monthList.add(String.format("%02d", index));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(dataAdapter);
    }

    private void setupYearSpinner() {

        yearList = new ArrayList<>();
        yearList.add(getString(R.string.eghl_card_exp_date_yy));

        for (int index = 0; index < 16; index++) {
            yearList.add(String.valueOf(currentYear + index));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, yearList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter);
    }

    /**
     * Launches nothing: it wraps the bundle in an intent addressed to PaymentActivity, sets that
     * intent as this activity's result with RESULT_CANCELED, and finishes, so the caller gets the
     * card data as a result. The activity argument only supplies the intent's context.
     */
    private void startPaymentActivity(Bundle bundle, Activity activity) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Uses the ExitTitle and ExitMessage extras when they are non-empty, and string resources
     * otherwise. The dialog cannot be dismissed by tapping outside it. Exit returns result code
     * -999 with a "Buyer cancelled" extra; Cancel only logs and leaves the form open.
     */
    public void showExitDialog() {

        String exitTitle = bundle.getString("ExitTitle");
        String exitMessage = bundle.getString("ExitMessage");

        String title = TextUtils.isEmpty(exitTitle) ? getResources().getString(R.string.eghl_cancel_dialog_title) : exitTitle;
        String message = TextUtils.isEmpty(exitMessage) ? getResources().getString(R.string.eghl_cancel_dialog_message) : exitMessage;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = Utils.buildExtra(-999, "Buyer cancelled", "");
                        setResult(-999, intent);
                        finish();
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ELogger.d(TAG, "onCancel back confirmation : ");
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Reformats the number field into dash-separated groups of four on every change, updates the
     * brand icon and, from 19 characters on, runs the Luhn check. Edits made to the Editable here
     * run the watcher again, which settles once a pass changes nothing.
     */
    public class CardFormatWatcher implements TextWatcher {
        private static final char space = '-';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Only the first character matters for the brand; an empty field passes "0" so both
            // icons dim.
            cardTypeUpdate(editable.length() == 0 ? "0" : editable.length() == 1 ? editable.toString() : String.valueOf(editable.charAt(0)));

            // Removes each dash that is not at index 4, 9, 14 and so on, plus any trailing dash:
            // "12-34" loses its dash and "1234-" loses the trailing one, but "1234-5" keeps its
            // dash. The index advances only when nothing was deleted, because a deletion shifts
            // the next character into place.
            for (int index = 0; index < editable.length(); ) {
                if (space == editable.charAt(index) && ((index + 1) % 5 != 0 || (index + 1 == editable.length()))) {
                    editable.delete(index, index + 1);
                } else {
                    index++;
                }
            }

            // Inserts a dash before a digit found at index 4, 9 or 14 while the text has at most
            // three groups, so "12345" becomes "1234-5". Once three dashes exist no more are
            // added, and digits past 16 join the last group.
            for (int index = 4; index < editable.length(); index += 5) {

                if (Character.isDigit(editable.charAt(index)) && TextUtils.split(editable.toString(), String.valueOf(space)).length <= 3) {
                    editable.insert(index, "-");
                }
            }

            // 19 characters means 16 digits in four groups; token payments skip the check because
            // their number is prefilled.
            if (!isRecurring && editable.length() >= 19) {
                String cardNo = editable.toString().replaceAll(String.valueOf(space), "");
                // Test card numbers skip the Luhn check outside production
                if (
                        !isProduction && (cardNo.equals("5555444433332222")
                                || cardNo.equals("4444333322221414"))
                ) return;

                // The error set here also makes the proceed handler reject the number, since that
                // handler tests getError().
                if (!Luhn.Check(cardNo)) {
                    cardNumberEditText.setError(getResources().getString(R.string.eghl_card_no_error));
                }
            }
        }
    }
}
