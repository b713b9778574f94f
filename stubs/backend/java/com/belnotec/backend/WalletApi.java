// Stand-in for the app's backend server: wallet, earnings, bank details and referral credit.
package com.belnotec.backend;

import static com.belnotec.backend.Backend.round;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Balances are sums of the driver's rows in "wallet_history" (wallet_type 1 credit wallet, 0 cash wallet;
 * payment types 1, 2, 3, 4, 10 and 11 add, the others take away). An encash request waits in "wallet_encash"
 * (status 0) until the admin accepts it; only then does it leave the cash wallet.
 */
public class WalletApi {

    static final int CASH = 0;
    static final int CREDIT = 1;

    static void register() {
        Backend.route("providercheckwallet", WalletApi::checkWallet);
        Backend.route("provider_get_wallet_history", WalletApi::history);
        Backend.route("provider_trasfer_cash_wallet", WalletApi::transferCashWallet);
        Backend.route("provider_eghl_array", WalletApi::paymentId);
        Backend.route("getbankdetail", WalletApi::bankDetail);
        Backend.route("cash_and_credit_wallet_type", WalletApi::walletOptions);
        Backend.route("get_community_for_add_wallet", WalletApi::findCommunity);
        Backend.route("add_community_wallet", WalletApi::addCommunityWallet);
        Backend.route("get_earning_detail", WalletApi::earnings);
        Backend.route("get_provider_referalcredit", WalletApi::referralCredit);
    }

    private static Store data() {
        return Backend.data();
    }

    /** What the admin panel does: accepts the driver's pending encash request, paying it out of the cash wallet. */
    public static void acceptEncash(String providerId) throws Exception {
        synchronized (Backend.class) {
            for (JSONObject encash : data().findAll("wallet_encash", "provider_id", providerId)) {
                if (encash.optInt("status") == 0) {
                    encash.put("status", 1);
                    add(providerId, CASH, 0, encash.getDouble("amount"));
                }
            }
        }
    }

    static double balance(String providerId, int walletType) {
        double balance = 0;
        for (JSONObject row : data().findAll("wallet_history", "provider_id", providerId)) {
            if (row.optInt("wallet_type") == walletType) {
                balance += signed(row);
            }
        }
        return round(balance);
    }

    private static double signed(JSONObject row) {
        int type = row.optInt("payment_type");
        boolean in = type == 1 || type == 2 || type == 3 || type == 4 || type == 10 || type == 11;
        return in ? row.optDouble("amount") : -row.optDouble("amount");
    }

    /** Stores one movement; the credit wallet balance is also kept on the driver as "wallet". */
    private static void add(String providerId, int walletType, int paymentType, double amount) throws Exception {
        JSONObject row = new JSONObject().put("provider_id", providerId).put("wallet_type", walletType)
                .put("payment_type", paymentType).put("amount", round(amount)).put("created_at", now());
        data().insert("wallet_history", row);
        row.put("remaining_balance", balance(providerId, walletType));
        if (walletType == CREDIT) {
            data().find("providers", "_id", providerId).put("wallet", row.getDouble("remaining_balance"));
        }
    }

    private static JSONObject pendingEncash(String providerId) {
        for (JSONObject encash : data().findAll("wallet_encash", "provider_id", providerId)) {
            if (encash.optInt("status") == 0) {
                return encash;
            }
        }
        return null;
    }

    private static JSONObject country(JSONObject provider) {
        JSONObject country = data().find("countries", "_id", provider.optString("countryid"));
        return country != null ? country : data().one("countries");
    }

    private static Object checkWallet(JSONObject request) throws Exception {
        JSONObject provider = data().find("providers", "_id", request.optString("provider_id"));
        if (provider == null) {
            return Backend.error("479");
        }
        String id = provider.getString("_id");
        JSONObject encash = pendingEncash(id);
        return Backend.ok().put("currency", country(provider).optString("currencysign"))
                .put("currency_code", country(provider).optString("currencycode"))
                .put("value", balance(id, CREDIT)).put("cash_wallet_value", balance(id, CASH))
                .put("driver_minimum_wallet_amount", data().one("settings").optDouble("driver_minimum_wallet_amount", 0))
                .put("is_wallet_enable", encash == null ? 1 : 0)
                .put("encash_amount", encash == null ? "0" : String.format(Locale.ROOT, "%.2f", encash.getDouble("amount")));
    }

    private static Object history(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray history = new JSONArray();
        for (JSONObject row : data().findAll("wallet_history", "provider_id", provider.getString("_id"))) {
            history.put(new JSONObject().put("_id", row.getString("_id")).put("amount", row.get("amount"))
                    .put("remaining_balance", row.get("remaining_balance")).put("created_at", row.getString("created_at"))
                    .put("payment_type", row.getInt("payment_type")).put("wallet_type", row.getInt("wallet_type")));
        }
        return Backend.ok().put("currency", country(provider).optString("currencysign")).put("wallet_history", history);
    }

    /** type 0 moves cash wallet money to the credit wallet; type 1 asks for it to be paid to the bank account. */
    private static Object transferCashWallet(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        double amount = request.optDouble("amount", 0);
        if (!(amount > 0)) {
            return Backend.error("722");
        }
        if (request.optInt("type") == 1 && pendingEncash(id) != null) {
            return Backend.error("727");
        }
        if (amount > balance(id, CASH)) {
            return Backend.error("721");
        }
        if (request.optInt("type") == 1) {
            data().insert("wallet_encash", new JSONObject().put("provider_id", id).put("amount", round(amount))
                    .put("status", 0).put("created_at", now()));
        } else {
            add(id, CASH, 0, amount);
            add(id, CREDIT, 1, amount);
        }
        return Backend.ok();
    }

    /** The payment id of a gateway top-up, recorded before the payment starts. */
    private static Object paymentId(JSONObject request) throws Exception {
        if (data().find("providers", "_id", request.optString("id")) == null) {
            return Backend.error("479");
        }
        data().insert("wallet_payments", new JSONObject().put("provider_id", request.optString("id"))
                .put("payment_id", request.optString("payment_id")).put("created_at", now()));
        return Backend.ok();
    }

    private static Object bankDetail(JSONObject request) throws Exception {
        JSONObject bank = data().one("admin_bank_detail");
        JSONObject settings = data().one("settings");
        return Backend.ok().put("admin_bank_title", bank.optString("admin_bank_title"))
                .put("admin_whatsapp_number", settings.optString("admin_whatsapp_number"))
                .put("admin_whatsapp_number2", settings.optString("admin_whatsapp_number2"))
                .put("bank_detail", bank.getJSONArray("bank_detail"));
    }

    private static Object walletOptions(JSONObject request) throws Exception {
        Backend.checkToken(request);
        JSONObject options = data().one("wallet_options");
        return Backend.ok().put("cash_wallet", options.getJSONArray("cash_wallet"))
                .put("credit_wallet", options.getJSONArray("credit_wallet"))
                .put("transfer_wallet", options.getJSONArray("transfer_wallet"));
    }

    /** community_type 10 looks among riders, 11 among drivers. */
    private static Object findCommunity(JSONObject request) throws Exception {
        String id = Backend.checkToken(new JSONObject().put("provider_id", request.optString("user_id"))
                .put("token", request.optString("token"))).getString("_id");
        String table = request.optInt("community_type", 11) == 10 ? "users" : "providers";
        JSONObject found = null;
        for (JSONObject row : data().table(table)) {
            if (row.optString("email").equalsIgnoreCase(request.optString("community_email")) && !row.optString("_id").equals(id)) {
                found = row;
            }
        }
        if (found == null) {
            return Backend.error("483");
        }
        return Backend.ok().put("community_user", new JSONObject().put("_id", found.getString("_id"))
                .put("first_name", found.optString("first_name")).put("last_name", found.optString("last_name"))
                .put("email", found.optString("email")));
    }

    /** Moves money from the driver's cash wallet to a rider's wallet or another driver's cash wallet. */
    private static Object addCommunityWallet(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(new JSONObject().put("provider_id", request.optString("user_id"))
                .put("token", request.optString("token")));
        String id = provider.getString("_id");
        double amount = request.optDouble("wallet_amount", 0);
        boolean toUser = request.optInt("community_type") == 10;
        JSONObject target = data().find(toUser ? "users" : "providers", "_id", request.optString("community_id"));
        if (target == null || target.optString("_id").equals(id)) {
            return Backend.error("483");
        }
        if (!(amount > 0)) {
            return Backend.error("722");
        }
        if (amount > balance(id, CASH)) {
            return Backend.error("721");
        }
        add(id, CASH, 9, amount);
        if (toUser) {
            target.put("wallet", round(target.optDouble("wallet", 0) + amount));
        } else {
            add(target.getString("_id"), CASH, 10, amount);
        }
        return Backend.ok().put("message", String.format(Locale.ROOT, "%s %.2f sent to %s %s", country(provider).optString("currencysign"),
                amount, target.optString("first_name"), target.optString("last_name")));
    }

    /** Earnings are the trip payouts credited to the cash wallet (payment type 1), this week, month, year and ever. */
    private static Object earnings(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar week = (Calendar) start.clone();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        start.set(Calendar.DAY_OF_MONTH, 1);
        Date month = start.getTime();
        start.set(Calendar.DAY_OF_YEAR, 1);
        Date year = start.getTime();
        double[] totals = new double[4];
        for (JSONObject row : data().findAll("wallet_history", "provider_id", provider.getString("_id"))) {
            if (row.optInt("wallet_type") != CASH || row.optInt("payment_type") != 1) {
                continue;
            }
            Date date = format().parse(row.getString("created_at"));
            double amount = row.optDouble("amount");
            totals[0] += date.before(week.getTime()) ? 0 : amount;
            totals[1] += date.before(month) ? 0 : amount;
            totals[2] += date.before(year) ? 0 : amount;
            totals[3] += amount;
        }
        return Backend.ok().put("currency", country(provider).optString("currencysign"))
                .put("week_total", round(totals[0])).put("month_total", round(totals[1]))
                .put("year_total", round(totals[2])).put("final_total", round(totals[3]));
    }

    private static Object referralCredit(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        double credit = 0;
        for (JSONObject row : data().findAll("referral_credits", "provider_id", provider.getString("_id"))) {
            credit += row.optDouble("amount");
        }
        return Backend.ok().put("currency", country(provider).optString("currencysign")).put("referral_credit", round(credit));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String now() {
        return format().format(new Date());
    }
}
