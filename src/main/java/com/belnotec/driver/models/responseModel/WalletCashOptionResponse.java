/*
 * Holds three lists of WalletCashOption that Gson parses from the transfer_wallet, cash_wallet and
 * credit_wallet keys of one reply, exposed through getters and setters.
 */
package com.belnotec.driver.models.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.WalletCashOption;

import java.util.List;

public class WalletCashOptionResponse {
    /**
     * The field is spelled tranferWallet while its key is transfer_wallet. The annotation, not the
     * field name, decides the mapping, and each of the three lists stays null if its key is
     * absent.
     */
    @SerializedName("transfer_wallet")
    @Expose
    private List<WalletCashOption> tranferWallet = null;
    @SerializedName("cash_wallet")
    @Expose
    private List<WalletCashOption> cashWallet = null;

    @SerializedName("credit_wallet")
    @Expose
    private List<WalletCashOption> creditWallet = null;

    public List<WalletCashOption> getCashWallet() {
        return cashWallet;
    }

    public List<WalletCashOption> getCreditWallet() {
        return creditWallet;
    }

    public List<WalletCashOption> getTranferWallet() {
        return tranferWallet;
    }

    public void setCashWallet(List<WalletCashOption> cashWallet) {
        this.cashWallet = cashWallet;
    }

    public void setCreditWallet(List<WalletCashOption> creditWallet) {
        this.creditWallet = creditWallet;
    }

    public void setTranferWallet(List<WalletCashOption> tranferWallet) {
        this.tranferWallet = tranferWallet;
    }

}
