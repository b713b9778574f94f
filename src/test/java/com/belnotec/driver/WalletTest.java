/*
 * Exercises a signed-in driver's wallet screens against the test backend, checking screen labels
 * and rows in Backend.data(). Screens are chained by hand: the intent a screen started last is
 * fetched with nextStarted and passed to start. Option lists are laid out so their rows can be
 * clicked by label. Amount dialogs are read as the latest dialog, filled and submitted, and then
 * the main looper is idled so posted work runs. As the assertions show, the tests start from
 * credit RM 50.00, cash RM 31.60 and three history rows for the driver.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.backend.Backend;
import com.belnotec.backend.WalletApi;
import com.belnotec.driver.components.CustomDialogAddTopUpAmount;
import com.belnotec.driver.components.CustomDialogTransferAmount;
import com.obsaria.sdk.payment.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Wallet, card top-up through the payment SDK, transfers, earnings and referral credit.
 */
public class WalletTest extends AppTest {

    /**
     * Provider id used to filter the wallet_history and wallet_payments rows; the assertions
     * assume the signed-in driver owns these rows.
     */
    private static final String DRIVER = "5f1a00000000000000000001";

    /**
     * Runs before every test, so each screen opens with a signed-in driver.
     */
    @Before
    public void signInDriver() throws Exception {
        signIn();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Queried fresh on every call, so a count taken after an action shows whether that action
     * wrote a history row.
     */
    private static List<JSONObject> history() {
        return Backend.data().findAll("wallet_history", "provider_id", DRIVER);
    }

    /** The wallet screen as drawer item 3 opens it, once its balances have come. */
    private static WalletActivity openWallet() {
        WalletActivity wallet = start(WalletActivity.class);
        // The credit label is empty until the balances arrive, so non-empty text marks the screen
        // as loaded.
        waitFor(() -> text(wallet, R.id.tvCreditWalletAmount).length() > 0);
        return wallet;
    }

    /** The option screen the given screen started last, once its options have come. */
    private static WalletCashOptionActivity follow(Activity from) {
        // The intent is not checked for its target class, so the caller must have just opened an
        // option screen from the given one.
        WalletCashOptionActivity options = start(WalletCashOptionActivity.class, nextStarted(from));
        RecyclerView list = options.findViewById(R.id.rcvCashWalletOption);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return options;
    }

    private static void pick(WalletCashOptionActivity options, String name) {
        RecyclerView list = options.findViewById(R.id.rcvCashWalletOption);
        // The list is measured and laid out at a fixed 1080 by 1920, because
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows are matched on their exact option label, and the first match is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tvOptionName)).getText().toString())) {
                row.performClick();
                // Idling the main looper lets whatever the click posts, such as a dialog or a
                // started screen, happen before the caller looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row carries the label, failing the test with that label.
        fail("no option " + name);
    }

    /** Wallet › transfer icon (cash wallet options) › TRANSFER: the transfer options. */
    private static WalletCashOptionActivity openTransferOptions() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.ivTransfer);
        WalletCashOptionActivity cash = follow(wallet);
        pick(cash, "TRANSFER");
        return follow(cash);
    }

    private static CustomDialogTransferAmount transferDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked before the cast, so a different dialog fails as an assertion rather than a
        // ClassCastException.
        assertTrue(dialog instanceof CustomDialogTransferAmount);
        return (CustomDialogTransferAmount) dialog;
    }

    private static void transfer(CustomDialogTransferAmount dialog, String amount) {
        ((TextView) dialog.findViewById(R.id.etAmount)).setText(amount);
        dialog.findViewById(R.id.btnTransfer).performClick();
        // The looper is idled so the work queued by the button runs before the caller waits on its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletShowsStandInBalances() {
        WalletActivity wallet = openWallet();
        // Opening figures: credit 50.00, cash 31.60, and a minimum note naming RM 10.
        assertEquals("RM 50.00", text(wallet, R.id.tvCreditWalletAmount));
        assertEquals("RM 31.60", text(wallet, R.id.tvCashWalletAmount));
        assertTrue(text(wallet, R.id.tvMinValue).contains("RM 10"));
    }

    @Test
    public void cardTopUpAnsweredUnpaidShowsFailureAndKeepsBalance() throws Exception {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tvAddWalletAmount).performClick();
        // Tapping the add link reveals the amount field.
        assertTrue(wallet.findViewById(R.id.etWalletAmount).isShown());
        type(wallet, R.id.etWalletAmount, "10.14");
        click(wallet, R.id.tvSubmitWalletAmount);
        // Submitting starts PaymentActivity; the intent is kept so the payment result can later be
        // delivered back against it.
        Intent request = nextStarted(wallet);
        assertEquals(PaymentActivity.class.getName(), request.getComponent().getClassName());
        PaymentActivity payment = start(PaymentActivity.class, request);
        String page = shadowOf(payment.getWebView()).getLastLoadedUrl();
        // The loaded gateway page carries the typed amount and a payment id starting with JRD.
        assertTrue(page, page.contains("Amount=10.14") && page.contains("PaymentID=JRD"));

        // Loading the result form built from that page makes PaymentActivity finish with a result.
        // That result is then handed to the wallet as if the payment screen had returned.
        shadowOf(payment.getWebView()).getWebViewClient().onPageStarted(payment.getWebView(), submitResultForm(page), null);
        shadowOf(wallet).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());

        // After the failure toast, history still holds three rows, so no row was added, and the
        // reopened wallet still shows 50.00.
        assertEquals(wallet.getString(R.string.text_hgrl_pamnt_fail), lastToast());
        assertEquals(3, history().size());
        wallet = openWallet();
        assertEquals("RM 50.00", text(wallet, R.id.tvCreditWalletAmount));
    }

    @Test
    public void emptyOrRefusedAmountIsCaughtBeforePaying() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.tvAddWalletAmount);
        click(wallet, R.id.tvSubmitWalletAmount);
        // Submitting with the field empty gives the enter-valid toast.
        assertEquals(wallet.getString(R.string.msg_plz_enter_valid), lastToast());
        type(wallet, R.id.etWalletAmount, "0.14");
        click(wallet, R.id.tvSubmitWalletAmount);
        // An amount of 0.14 starts no payment screen.
        assertNull(nextStarted(wallet));
    }

    @Test
    public void bankPaymentTopUpRecordsPaymentIdFirst() {
        WalletActivity wallet = openWallet();
        // This icon leads to the top-up options, not the transfer options.
        click(wallet, R.id.ivTransferToWallet);
        WalletCashOptionActivity options = follow(wallet);
        pick(options, "BANK PAYMENT");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogAddTopUpAmount);
        // tvTopupTwo picks a preset amount, which the gateway page later shows as 50.00.
        dialog.findViewById(R.id.tvTopupTwo).performClick();
        dialog.findViewById(R.id.btnAdd).performClick();

        // A one-element array lets the lambda store the intent, since a lambda can only read
        // effectively final locals.
        Intent[] request = new Intent[1];
        waitFor(() -> (request[0] = nextStarted(options)) != null);
        // By the time the payment screen is requested, exactly one payment row exists for the
        // driver. Its payment_id is the one sent in the gateway page.
        List<JSONObject> recorded = Backend.data().findAll("wallet_payments", "provider_id", DRIVER);
        assertEquals(1, recorded.size());
        PaymentActivity payment = start(PaymentActivity.class, request[0]);
        String page = shadowOf(payment.getWebView()).getLastLoadedUrl();
        assertTrue(page, page.contains("Amount=50.00") && page.contains("PaymentID=" + recorded.get(0).optString("payment_id")));
    }

    @Test
    public void cashToCreditTransferMovesAmountAndShowsInHistory() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.ivTransfer);
        WalletCashOptionActivity options = follow(wallet);
        pick(options, "CREDIT WALLET");
        // Moving 10 from cash to credit gives 50.00 + 10 = 60.00 credit and 31.60 − 10 = 21.60
        // cash, checked on a reopened wallet.
        transfer(transferDialog(), "10");
        // The option screen finishing marks the transfer as accepted.
        waitFor(options::isFinishing);

        wallet = openWallet();
        assertEquals("RM 60.00", text(wallet, R.id.tvCreditWalletAmount));
        assertEquals("RM 21.60", text(wallet, R.id.tvCashWalletAmount));
        click(wallet, R.id.lyCreditWallet);
        Intent next = nextStarted(wallet);
        // The credit card opens history with cash_wallet 0; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(0, next.getIntExtra("cash_wallet", -1));
        WalletHistoryActivity historyScreen = start(WalletHistoryActivity.class, next);
        RecyclerView list = historyScreen.findViewById(R.id.rvWalletHistory);
        waitFor(() -> list.getAdapter() != null);
        // Laid out at a fixed size so the row view holders exist, as in pick.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Three earlier rows plus the transfer give four. The transfer row is at position 1 and
        // shows RM 10, the credit status and the new credit balance of 60.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("RM 10", text(row, R.id.tvAmount));
        assertEquals(historyScreen.getString(R.string.text_credit), text(row, R.id.tvStatus));
        assertTrue(text(row, R.id.tvRemainingBalance).endsWith("RM60"));
    }

    /**
     * Same lookup as the Activity overload, but inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void encashWhilePendingShowsPendingDialog() {
        WalletCashOptionActivity options = openTransferOptions();
        pick(options, "BANK ACCOUNT");
        // A first bank-account encash of 20 is accepted and closes the option screen, leaving that
        // request pending.
        transfer(transferDialog(), "20");
        waitFor(options::isFinishing);

        WalletCashOptionActivity again = openTransferOptions();
        pick(again, "BANK ACCOUNT");
        // A second request while the first is pending opens an alert naming the pending RM 20.00,
        // and the option screen stays open.
        transfer(transferDialog(), "5");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("RM 20.00"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void acceptedEncashAllowsAnother() throws Exception {
        WalletCashOptionActivity options = openTransferOptions();
        pick(options, "BANK ACCOUNT");
        transfer(transferDialog(), "20");
        waitFor(options::isFinishing);

        // Accepting the pending request on the backend lets the next encash go through and close
        // its screen.
        WalletApi.acceptEncash(DRIVER);
        WalletCashOptionActivity again = openTransferOptions();
        pick(again, "BANK ACCOUNT");
        transfer(transferDialog(), "5");
        waitFor(again::isFinishing);
    }

    @Test
    public void transferAboveCashBalanceIsRefused() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.ivTransfer);
        WalletCashOptionActivity options = follow(wallet);
        pick(options, "CREDIT WALLET");
        // 40 exceeds the 31.60 cash balance, so the error_code_721 message shows, the screen stays
        // open and no history row is added.
        transfer(transferDialog(), "40");
        waitFor(() -> wallet.getString(R.string.error_code_721).equals(lastToast()));
        assertFalse(options.isFinishing());
        assertEquals(3, history().size());
    }

    @Test
    public void communityTransferToFoundUserMovesAmount() {
        WalletCashOptionActivity options = openTransferOptions();
        pick(options, "COMMUNITIES");
        CustomDialogTransferAmount dialog = transferDialog();
        ((TextView) dialog.findViewById(R.id.etSearchDriver)).setText("rider@example.com");
        // The search fills the user name once a user is found, and the select box must be ticked
        // before transferring.
        dialog.findViewById(R.id.ivSearch).performClick();
        TextView name = dialog.findViewById(R.id.tvUserName);
        waitFor(() -> "Aina Rahman".equals(name.getText().toString()));
        ((CheckBox) dialog.findViewById(R.id.cbUserSelect)).setChecked(true);
        transfer(dialog, "5");

        // When the dialog closes, the users row read through one() holds a wallet of 5, and cash
        // drops from 31.60 to 26.60.
        waitFor(() -> !dialog.isShowing());
        assertEquals("RM 5.00 sent to Aina Rahman", lastToast());
        assertEquals(5, Backend.data().one("users").optDouble("wallet"), 0);
        assertEquals("RM 26.60", text(openWallet(), R.id.tvCashWalletAmount));
    }

    @Test
    public void unknownCommunityEmailShowsServerError() {
        WalletCashOptionActivity options = openTransferOptions();
        pick(options, "COMMUNITIES");
        CustomDialogTransferAmount dialog = transferDialog();
        ((TextView) dialog.findViewById(R.id.etSearchDriver)).setText("nobody@example.com");
        dialog.findViewById(R.id.ivSearch).performClick();
        // An email that matches no user shows the error_code_483 message and keeps the select box
        // hidden.
        waitFor(() -> options.getString(R.string.error_code_483).equals(lastToast()));
        assertEquals(View.GONE, dialog.findViewById(R.id.cbUserSelect).getVisibility());
    }

    @Test
    public void earningsShowStandInFigures() throws Exception {
        // The pattern writes a literal Z, so the formatter is set to UTC to make the timestamp
        // match that suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Backend.data().insert("wallet_history", new JSONObject().put("provider_id", DRIVER).put("wallet_type", 0)
                .put("payment_type", 1).put("amount", 12.5).put("remaining_balance", 44.1).put("created_at", format.format(new Date())));
        // The row inserted above has amount 12.5 and is dated now, so it falls in the current week
        // and month and both totals show 12.5. The total earning shows its remaining balance of
        // 44.1.
        PaymentDetailActivity earnings = start(PaymentDetailActivity.class);
        waitFor(() -> text(earnings, R.id.tvTotalEarning).length() > 0);
        assertEquals("RM12.5", text(earnings, R.id.tvWeekTotal));
        assertEquals("RM12.5", text(earnings, R.id.tvMonthTotal));
        assertEquals("RM44.1", text(earnings, R.id.tvTotalEarning));
    }

    @Test
    public void referralCreditShowsStandInFigure() {
        ReferralDisplayActivtiy referral = start(ReferralDisplayActivtiy.class);
        // A filled credit label marks the referral figures as loaded.
        waitFor(() -> text(referral, R.id.tvUserReferralCredit).length() > 0);
        assertEquals("RM 5", text(referral, R.id.tvUserReferralCredit));
        assertEquals("DANIEL01", text(referral, R.id.tvUserReferralCode));
    }
}
