/*
 * Builds the launch Bundle for MasterPassActivity and LightboxInteractor. It writes the eight keys
 * they read: checkout id, callback URL, the two tokens, the script URL, the basic-checkout flag
 * and the two exit-dialog texts. Unset strings are written as empty strings, and the flag is
 * written as true unless a setter changed it.
 */
package com.obsaria.sdk.params;

import android.os.Bundle;

import com.obsaria.sdk.ELogger;

public class LightboxParams extends Params {

    private static final String TAG = "LightboxParams";

    public static class Builder {
        private String lightBoxCallbackURL = "";
        private String merchantCheckoutId = "";
        private String reqToken = "";
        private String pairingToken = "";
        private String lightboxJS = "";
        private String exitTitle = "";
        private String exitMessage = "";
        /**
         * Defaults to true; the interactor writes this value as the text true or false into the
         * page's ${requestBasicCheckout} slot.
         */
        private boolean requestBasicCheckout = true;

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putString("MasterPassCheckoutId", this.merchantCheckoutId);
            // The interactor treats any page whose URL begins with this value as the end of the
            // lightbox, so the redirect must start with exactly this string to be caught.
            bundle.putString("MasterPassLightBoxCallBackURL", this.lightBoxCallbackURL);
            bundle.putString("ReqToken", this.reqToken);
            bundle.putString("PairingToken", this.pairingToken);

            bundle.putString("MasterPassLightBoxJSURL", this.lightboxJS);
            bundle.putBoolean("MasterPassLightBoxRequestBasic", this.requestBasicCheckout);

            // Left empty, these make the activity fall back to its string resources.
            bundle.putString("ExitMessage", this.exitMessage);
            bundle.putString("ExitTitle", this.exitTitle);

            return bundle;
        }

        public Builder setLightBoxCallbackURL(String lightBoxCallbackUrl) {
            this.lightBoxCallbackURL = lightBoxCallbackUrl;
            return this;
        }

        public Builder setMPEMerchantCheckoutID(String merchantCheckoutId) {
            this.merchantCheckoutId = merchantCheckoutId;
            return this;
        }

        public Builder setReqToken(String reqToken) {
            this.reqToken = reqToken;
            return this;
        }

        public Builder setPairingToken(String pairingToken) {
            this.pairingToken = pairingToken;
            return this;
        }

        public Builder setRequestBasicCheckout(boolean requestBasicCheckout) {
            this.requestBasicCheckout = requestBasicCheckout;
            return this;
        }

        public Builder setLightboxJS(String lightboxJS) {
            this.lightboxJS = lightboxJS;
            return this;
        }

        @Deprecated
        public Builder setExitTitle(String exitTitle) {
            this.exitTitle = exitTitle;
            // The warning is logged on every call; the value is still stored, and when it is not
            // empty it takes precedence over the string resource.
            ELogger.w(TAG, "Deprecation notice: Please override 'eghl_cancel_dialog_title' in your strings.xml instead of setExitTitle()");
            return this;
        }

        @Deprecated
        public Builder setExitMessage(String exitMessage) {
            this.exitMessage = exitMessage;
            ELogger.w(TAG, "Deprecation notice: Please override 'eghl_cancel_dialog_message' in your strings.xml instead of setExitMessage()");
            return this;
        }
    }
}
