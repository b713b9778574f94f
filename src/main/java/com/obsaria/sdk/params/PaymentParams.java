/*
 * Collects payment request fields through a fluent Builder and flattens them into an Android
 * Bundle keyed by the gateway's field names. Each setter stores one value unchanged and returns
 * the same builder so calls can chain. build() then copies every field into a fresh Bundle:
 * strings via putString, the timeout via putInt and the four flags via putBoolean. The two static
 * key lists, HASH_KEYS and CLIENT_EXCLUSIVE_KEYS, name subsets of the keys build() writes, using
 * exactly the same spellings. Fields that are never set still appear in the Bundle, as empty
 * strings, -1 or false.
 */
package com.obsaria.sdk.params;

import android.os.Bundle;

import com.obsaria.sdk.ELogger;

/**
 * Payment parameters initiator.
 */
public class PaymentParams extends Params {
	/**
	 * Log tag for the deprecation warnings that the two exit-text setters send through ELogger.
	 */
	private static final String TAG = "PaymentParams";

	/**
	 * Keys that will be hashed
	 */
	public static final String[] HASH_KEYS = {
			"ServiceID",
			"PaymentID",
			"MerchantReturnURL",
			"MerchantApprovalURL",
			"MerchantUnApprovalURL",
			"MerchantCallBackURL",
			"Amount",
			"CurrencyCode",
			"CustIP",
			"PageTimeout",
			"CardNo",
			"Token"};

	/**
	 * Client Exclusive keys that should be included in the parameters
	 * ExitTitle & ExitMessage are deprecated & should be statically set via resources file instead.
	 */
	public static String[] CLIENT_EXCLUSIVE_KEYS = {
			"PaymentTimeOut",
			"ExitMessage",
			"ExitTitle",
			"PaymentGateway",
			"Password",
			"TriggerReturnURL",
			"CVVOptional",
			"cardPageEnabled",
			"TokenizeRequired"
	};
	/**
	 * Has no validation and no synchronization: each setter stores whatever it is given, null
	 * included. build() can be called any number of times, and each call reflects the values held
	 * at that moment.
	 */
	public static class Builder {
		/**
		 * Every string field starts as "" rather than null, so a key that is never set still lands
		 * in the Bundle with a non-null value.
		 */
		private String currencyCode = "";
		private String paymentMethod = "";
		private String transactionType = "";
		private String serviceId = "";
		private String paymentId = "";
		private String orderNumber = "";
		private String paymentDesc = "";
		private String merchantReturnUrl = "";
		private String amount = "";
		private String custIp = "";
		private String custName = "";
		private String custEmail = "";
		private String custPhone = "";
		private String b4TaxAmt = "";
		private String taxAmt = "";
		private String merchantName = "";
		private String custMac = "";
		private String merchantApprovalUrl = "";
		private String merchantUnapprovalUrl = "";
		private String merchantCallbackUrl = "";
		private String languageCode = "";
		private String pageTimeout = "";
		private String cardHolder = "";
		private String cardNo = "";
		private String cardExp = "";
		private String cardCvv2 = "";
		private String issuingBank = "";
		private String billAddr = "";
		private String billPostal = "";
		private String billCity = "";
		private String billRegion = "";
		private String billCountry = "";
		private String shipAddr = "";
		private String shipPostal = "";
		private String shipCity = "";
		private String shipRegion = "";
		private String shipCountry = "";
		private String sessionId = "";
		private String tokenType = "";
		private String token = "";
		private String param6 = "";
		private String param7 = "";
		private String eppMonth = "";
		private String promoCode = "";

		/**
		 * Nothing in this class computes the hash; the caller supplies it already formed, and
		 * build() only copies it under "HashValue".
		 */
		private String hashValue = "";
		private String reqToken = "";
		private String pairingToken = "";
		private String reqVerifier = "";
		private String pairingVerifier = "";
		private String checkoutResourceURL = "";
		private String cardID = "";
		private String preCheckoutID = "";
		/**
		 * -1 marks the unset state. It is written with putInt, so readers must use getInt for
		 * "PaymentTimeOut", unlike the string keys.
		 */
		private int paymentTimeout = -1;
		private String exitTitle = "";
		private String exitMessage = "";
		private String paymentGateway = "";
		private String password = "";
		/**
		 * The four flags default to false and are written with putBoolean; note that their key
		 * "cardPageEnabled" starts lowercase, unlike every other key.
		 */
		private boolean triggerReturnURL = false;
		private boolean cardPageEnabled = false;
		private boolean cvvOptional = false;
		private boolean tokenizeRequired = false;

		private String[] REQUIRED_FIELDS = {"","","","","","","","","","","","",""};


		/**
		 * Creates a new Bundle on each call, so later setter calls never alter a Bundle already
		 * returned. Keys are case-sensitive and several differ from the field names (paymentMethod
		 * is written as "PymtMethod", custMac as "CustMAC", cardID as "CardId", preCheckoutID as
		 * "PreCheckoutId"), so readers must use these exact strings. The order of the puts has no
		 * effect on the result.
		 */
		public Bundle build() {
			Bundle bundle = new Bundle();
			bundle.putString("CurrencyCode", this.currencyCode);
			bundle.putString("PymtMethod", this.paymentMethod);
			bundle.putString("TransactionType", this.transactionType);
			bundle.putString("ServiceID", this.serviceId);
			bundle.putString("PaymentID", this.paymentId);
			bundle.putString("OrderNumber", this.orderNumber);
			bundle.putString("PaymentDesc", this.paymentDesc);
			bundle.putString("MerchantReturnURL", this.merchantReturnUrl);
			bundle.putString("Amount", this.amount);
			bundle.putString("CustIP", this.custIp);
			bundle.putString("CustName", this.custName);
			bundle.putString("CustEmail", this.custEmail);
			bundle.putString("CustPhone", this.custPhone);
			bundle.putString("B4TaxAmt", this.b4TaxAmt);
			bundle.putString("TaxAmt", this.taxAmt);
			bundle.putString("MerchantName", this.merchantName);
			bundle.putString("CustMAC", this.custMac);
			bundle.putString("MerchantApprovalURL", this.merchantApprovalUrl);
			bundle.putString("MerchantUnApprovalURL", this.merchantUnapprovalUrl);
			bundle.putString("MerchantCallBackURL", this.merchantCallbackUrl);
			bundle.putString("LanguageCode", this.languageCode);
			bundle.putString("PageTimeout", this.pageTimeout);
			bundle.putString("CardHolder", this.cardHolder);
			bundle.putString("CardNo", this.cardNo);
			bundle.putString("CardExp", this.cardExp);
			bundle.putString("CardCVV2", this.cardCvv2);
			bundle.putString("IssuingBank", this.issuingBank);
			bundle.putString("BillAddr", this.billAddr);
			bundle.putString("BillPostal", this.billPostal);
			bundle.putString("BillCity", this.billCity);
			bundle.putString("BillRegion", this.billRegion);
			bundle.putString("BillCountry", this.billCountry);
			bundle.putString("ShipAddr", this.shipAddr);
			bundle.putString("ShipPostal", this.shipPostal);
			bundle.putString("ShipCity", this.shipCity);
			bundle.putString("ShipRegion", this.shipRegion);
			bundle.putString("ShipCountry", this.shipCountry);
			bundle.putString("SessionID", this.sessionId);
			bundle.putString("TokenType", this.tokenType);
			bundle.putString("Token", this.token);
			bundle.putString("Param6", this.param6);
			bundle.putString("Param7", this.param7);
			bundle.putString("EPPMonth", this.eppMonth);
			bundle.putString("PromoCode", this.promoCode);
			bundle.putString("ReqToken", this.reqToken);
			bundle.putString("PairingToken", this.pairingToken);
			bundle.putString("PairingVerifier", this.pairingVerifier);
			bundle.putString("ReqVerifier", this.reqVerifier);
			bundle.putString("CheckoutResourceURL", this.checkoutResourceURL);
			bundle.putString("CardId", this.cardID);
			bundle.putString("PreCheckoutId", this.preCheckoutID);
			// The only int entry; it reads back as -1 unless setPaymentTimeout was called with
			// another value.
			bundle.putInt("PaymentTimeOut", this.paymentTimeout);
			bundle.putString("ExitTitle", this.exitTitle);
			bundle.putString("ExitMessage", this.exitMessage);
			bundle.putBoolean("TriggerReturnURL", this.triggerReturnURL);
			bundle.putBoolean("cardPageEnabled",this.cardPageEnabled);
			bundle.putBoolean("CVVOptional", this.cvvOptional);
			bundle.putBoolean("TokenizeRequired", this.tokenizeRequired);

			// PaymentGateway and Password are both also listed in CLIENT_EXCLUSIVE_KEYS, yet they
			// travel in the same Bundle as the request fields.
			bundle.putString("PaymentGateway", this.paymentGateway);
			bundle.putString("Password", this.password);
			bundle.putString("HashValue", this.hashValue);
			return bundle;
		}

		/**
		 * Kept as text exactly as passed, with no parsing or formatting; since "Amount" is a hash
		 * key, this exact string is what ends up under that key.
		 */
		public Builder setAmount(String amount) {
			this.amount = amount;
			return this;
		}

		public Builder setB4TaxAmt(String b4TaxAmt) {
			this.b4TaxAmt = b4TaxAmt;
			return this;
		}

		public Builder setBillAddr(String billAddr) {
			this.billAddr = billAddr;
			return this;
		}

		public Builder setBillCity(String billCity) {
			this.billCity = billCity;
			return this;
		}

		public Builder setBillCountry(String billCountry) {
			this.billCountry = billCountry;
			return this;
		}

		public Builder setBillPostal(String billPostal) {
			this.billPostal = billPostal;
			return this;
		}

		public Builder setBillRegion(String billRegion) {
			this.billRegion = billRegion;
			return this;
		}

		/**
		 * Written under "CVVOptional", one of the client-exclusive keys.
		 */
		public Builder setCVVOptional(boolean cvvOptional) {
			this.cvvOptional = cvvOptional;
			return this;
		}

		public Builder setCardCvv2(String cardCvv2) {
			this.cardCvv2 = cardCvv2;
			return this;
		}

		public Builder setCardExp(String cardExp) {
			this.cardExp = cardExp;
			return this;
		}

		public Builder setCardHolder(String cardHolder) {
			this.cardHolder = cardHolder;
			return this;
		}

		/**
		 * Written under "CardId", whose casing differs from this method's name.
		 */
		public Builder setCardID(String cardID) {
			this.cardID = cardID;
			return this;
		}

		/**
		 * Stored unchanged under "CardNo", which is one of the hash keys.
		 */
		public Builder setCardNo(String cardNo) {
			this.cardNo = cardNo;
			return this;
		}

		/**
		 * Lands under the lowercase key "cardPageEnabled", which CLIENT_EXCLUSIVE_KEYS spells the
		 * same way.
		 */
		public Builder setCardPageEnabled(boolean cardPageEnabled) {
			this.cardPageEnabled = cardPageEnabled;
			return this;
		}

		public Builder setCheckoutResourceURL(String checkoutResourceURL) {
			this.checkoutResourceURL = checkoutResourceURL;
			return this;
		}


		/**
		 * "CurrencyCode" is a hash key; the code is stored as given, with no case or length check.
		 */
		public Builder setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
			return this;
		}

		public Builder setCustEmail(String custEmail) {
			this.custEmail = custEmail;
			return this;
		}

		/**
		 * Written under "CustIP" and listed in HASH_KEYS.
		 */
		public Builder setCustIp(String custIp) {
			this.custIp = custIp;
			return this;
		}

		/**
		 * Written under "CustMAC"; this key is not among the hash keys.
		 */
		public Builder setCustMac(String custMac) {
			this.custMac = custMac;
			return this;
		}

		public Builder setCustName(String custName) {
			this.custName = custName;
			return this;
		}

		public Builder setCustPhone(String custPhone) {
			this.custPhone = custPhone;
			return this;
		}

		public Builder setEppMonth(String eppMonth) {
			this.eppMonth = eppMonth;
			return this;
		}

		/**
		 * Deprecation notice: Please override 'eghl_cancel_dialog_message' in your strings.xml
		 * instead of setting it via parameter method
		 * @param exitMessage text to display in confirmation dialog on payment cancellation
		 * @return this builder
		 */
		@Deprecated
		public Builder setExitMessage(String exitMessage) {
			// Despite the deprecation, the value is still stored and emitted under "ExitMessage",
			// and the warning is logged on every call.
			this.exitMessage = exitMessage;
			ELogger.w(TAG, "Deprecation notice: Please override 'eghl_cancel_dialog_message'" +
					" in your strings.xml instead of setExitMessage()");
			return this;
		}

		/**
		 * Deprecation notice: Please override 'eghl_cancel_dialog_title' in your strings.xml
		 * instead of setting it via parameter method
		 * @param exitTitle text to display in confirmation dialog on payment cancellation
		 * @return this builder
		 */
		@Deprecated
		public Builder setExitTitle(String exitTitle) {
			// As with setExitMessage, the value still reaches the Bundle under "ExitTitle", and
			// each call logs the warning.
			this.exitTitle = exitTitle;
			ELogger.w(TAG, "Deprecation notice: Please override 'eghl_cancel_dialog_title'" +
					" in your strings.xml instead of setExitTitle()");
			return this;
		}

		/**
		 * Must already match whatever the receiver expects for the HASH_KEYS values; no check
		 * against the other fields is done here.
		 */
		public Builder setHashValue(String hashValue) {
			this.hashValue = hashValue;
			return this;
		}

		public Builder setIssuingBank(String issuingBank) {
			this.issuingBank = issuingBank;
			return this;
		}

		public Builder setLanguageCode(String languageCode) {
			this.languageCode = languageCode;
			return this;
		}

		/**
		 * Written under "MerchantApprovalURL", a hash key.
		 */
		public Builder setMerchantApprovalUrl(String merchantApprovalUrl) {
			this.merchantApprovalUrl = merchantApprovalUrl;
			return this;
		}

		/**
		 * Written under "MerchantCallBackURL" (capital B), a hash key.
		 */
		public Builder setMerchantCallbackUrl(String merchantCallbackUrl) {
			this.merchantCallbackUrl = merchantCallbackUrl;
			return this;
		}

		public Builder setMerchantName(String merchantName) {
			this.merchantName = merchantName;
			return this;
		}

		/**
		 * Written under "MerchantReturnURL", a hash key.
		 */
		public Builder setMerchantReturnUrl(String merchantReturnUrl) {
			this.merchantReturnUrl = merchantReturnUrl;
			return this;
		}

		/**
		 * Written under "MerchantUnApprovalURL" (capital A), a hash key.
		 */
		public Builder setMerchantUnapprovalUrl(String merchantUnapprovalUrl) {
			this.merchantUnapprovalUrl = merchantUnapprovalUrl;
			return this;
		}

		/**
		 * @param orderNumber: The id for this payment order
		 * @return this builder
		 */
		public Builder setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
			return this;
		}

		/**
		 * This takes a string and lands under "PageTimeout", a hash key. It is separate from
		 * setPaymentTimeout, whose int goes under the client-exclusive "PaymentTimeOut".
		 */
		public Builder setPageTimeout(String pageTimeout) {
			this.pageTimeout = pageTimeout;
			return this;
		}

		public Builder setPairingToken(String pairingToken) {
			this.pairingToken = pairingToken;
			return this;
		}

		public Builder setPairingVerifier(String pairingVerifier) {
			this.pairingVerifier = pairingVerifier;
			return this;
		}

		public Builder setParam6(String param6) {
			this.param6 = param6;
			return this;
		}

		public Builder setParam7(String param7) {
			this.param7 = param7;
			return this;
		}

		/**
		 * Stored as given and copied into the Bundle under "Password".
		 */
		public Builder setPassword(String password) {
			this.password = password;
			return this;
		}

		public Builder setPaymentDesc(String paymentDesc) {
			this.paymentDesc = paymentDesc;
			return this;
		}

		public Builder setPaymentGateway(String paymentGateway) {
			this.paymentGateway = paymentGateway;
			return this;
		}

		/**
		 * @param paymentId: The id for this payment transaction
		 * @return this Builder
		 */
		public Builder setPaymentId(String paymentId) {
			this.paymentId = paymentId;
			return this;
		}

		/**
		 * Written under the abbreviated key "PymtMethod".
		 */
		public Builder setPaymentMethod(String paymentMethod) {
			this.paymentMethod = paymentMethod;
			return this;
		}

		/**
		 * Any int is accepted, negatives included; passing -1 yields the same Bundle as never
		 * calling this.
		 */
		public Builder setPaymentTimeout(int paymentTimeout) {
			this.paymentTimeout = paymentTimeout;
			return this;
		}

		/**
		 * Written under "PreCheckoutId", whose casing differs from this method's name.
		 */
		public Builder setPreCheckoutID(String preCheckoutID) {
			this.preCheckoutID = preCheckoutID;
			return this;
		}

		public Builder setPromoCode(String promoCode) {
			this.promoCode = promoCode;
			return this;
		}

		public Builder setReqToken(String reqToken) {
			this.reqToken = reqToken;
			return this;
		}

		public Builder setReqVerifier(String reqVerifier) {
			this.reqVerifier = reqVerifier;
			return this;
		}

		/**
		 * @param serviceId: The service id
		 * @return this builder
		 */
		public Builder setServiceId(String serviceId) {
			this.serviceId = serviceId;
			return this;
		}

		public Builder setSessionId(String sessionId) {
			this.sessionId = sessionId;
			return this;
		}

		public Builder setShipAddr(String shipAddr) {
			this.shipAddr = shipAddr;
			return this;
		}

		public Builder setShipCity(String shipCity) {
			this.shipCity = shipCity;
			return this;
		}

		public Builder setShipCountry(String shipCountry) {
			this.shipCountry = shipCountry;
			return this;
		}

		public Builder setShipPostal(String shipPostal) {
			this.shipPostal = shipPostal;
			return this;
		}

		public Builder setShipRegion(String shipRegion) {
			this.shipRegion = shipRegion;
			return this;
		}

		public Builder setTaxAmt(String taxAmt) {
			this.taxAmt = taxAmt;
			return this;
		}

		/**
		 * "Token" is a hash key, whereas the companion "TokenType" is not.
		 */
		public Builder setToken(String token) {
			this.token = token;
			return this;
		}

		public Builder setTokenType(String tokenType) {
			this.tokenType = tokenType;
			return this;
		}

		/**
		 * Written with putBoolean under "TokenizeRequired", a client-exclusive key; false unless
		 * set.
		 */
		public Builder setTokenizeRequired(boolean tokenizeRequired) { this.tokenizeRequired = tokenizeRequired; return this; }

		public Builder setTransactionType(String transactionType) {
			this.transactionType = transactionType;
			return this;
		}

		/**
		 * Written with putBoolean under "TriggerReturnURL", a client-exclusive key.
		 */
		public Builder setTriggerReturnURL(boolean triggerReturnURL) {
			this.triggerReturnURL = triggerReturnURL;
			return this;
		}



	}
}
