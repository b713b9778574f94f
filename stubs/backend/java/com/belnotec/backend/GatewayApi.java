// Stand-in for the payment gateway (a billing service) the SDK calls: its payment page and its query, capture
// and Masterpass requests. It answers unpaid: every transaction comes back failed (TxnStatus 1), whatever the amount.
package com.belnotec.backend;

import org.json.JSONObject;

import java.net.URLEncoder;

class GatewayApi {

    static final String FAILED = "1";
    static final String MESSAGE = "Transaction failed: payment not received";

    static void register() {
        // test2pay.ghl.com/IPGSG/Payment.aspx and securepay.gateway.example/ipg/payment.aspx
        Backend.route("Payment.aspx", GatewayApi::gateway);
        Backend.route("payment.aspx", GatewayApi::gateway);
    }

    static Object gateway(JSONObject request) throws Exception {
        String type = request.optString("TransactionType");
        if (type.equals("QUERY")) {
            return reply(request, MESSAGE, "TxnExists", "0", "QueryDesc", "Transaction found with failed status");
        }
        if (type.equals("CAPTURE")) {
            return reply(request, MESSAGE);
        }
        if (type.isEmpty()) {
            // Masterpass token request
            return reply(request, MESSAGE, "TokenType", request.optString("TokenType"));
        }
        return paymentPage(request);
    }

    /** Form-encoded reply, the format the SDK reads for query, capture and Masterpass requests. */
    static String reply(JSONObject request, String message, String... extra) throws Exception {
        StringBuilder sb = new StringBuilder();
        String[] fields = {"TransactionType", "PymtMethod", "ServiceID", "PaymentID", "Amount", "CurrencyCode"};
        for (String field : fields) {
            if (request.has(field)) {
                append(sb, field, request.optString(field));
            }
        }
        for (int i = 0; i < extra.length; i += 2) {
            append(sb, extra[i], extra[i + 1]);
        }
        append(sb, "TxnStatus", FAILED);
        append(sb, "TxnMessage", message);
        return sb.toString();
    }

    /** The payment page: posts the failed result back to the merchant return URL at once, like the real page does
     *  after the buyer pays, in the form frmProcessPayment; acancel is its cancel link. */
    static String paymentPage(JSONObject request) throws Exception {
        String returnUrl = request.optString("MerchantReturnURL");
        StringBuilder inputs = new StringBuilder();
        String[] fields = {"TransactionType", "PymtMethod", "ServiceID", "PaymentID", "OrderNumber", "Amount", "CurrencyCode"};
        for (String field : fields) {
            inputs.append(input(field, request.optString(field)));
        }
        inputs.append(input("TxnStatus", FAILED)).append(input("TxnMessage", MESSAGE));
        String cancel = returnUrl + (returnUrl.contains("?") ? "&" : "?") + reply(request, "Buyer cancelled");
        return "<!DOCTYPE html>\n<html>\n<head><title>Payment</title></head>\n"
                + "<body onload=\"document.frmProcessPayment.submit()\">\n"
                + "<p>" + escape(MESSAGE) + "</p>\n"
                + "<a id=\"acancel\" href=\"" + escape(cancel) + "\">Cancel</a>\n"
                + "<form name=\"frmProcessPayment\" method=\"get\" action=\"" + escape(returnUrl) + "\">\n"
                + inputs
                + "</form>\n</body>\n</html>\n";
    }

    private static void append(StringBuilder sb, String name, String value) throws Exception {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(name).append('=').append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
    }

    private static String input(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">\n";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
