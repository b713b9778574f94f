/*
 * Holds the parsed reply of a bank-detail request. Gson fills each field from the JSON key named
 * in its @SerializedName, and callers read the values through the getters. A key missing from the
 * reply leaves its String or list field null and leaves success false.
 */
package com.belnotec.driver.models.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.AdminBankDetail;

import java.util.List;

public class BankDetailResponse {

    @SerializedName("admin_bank_title")
    @Expose
    private String bankTitle;

    @SerializedName("admin_whatsapp_number")
    @Expose
    private String adminWhatsappNumber;

    @SerializedName("admin_whatsapp_number2")
    @Expose
    private String adminWhatsappNumber2;

    @SerializedName("bank_detail")
    @Expose
    private List<AdminBankDetail> bankDetail = null;

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("error_code")
    @Expose
    private String errorCode;


    public String getAdminWhatsappNumber() {
        return adminWhatsappNumber;
    }

    public String getAdminWhatsappNumber2() {
        return adminWhatsappNumber2;
    }

    public List<AdminBankDetail> getBankDetail() {
        return bankDetail;
    }

    public String getBankTitle() {
        return bankTitle;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAdminWhatsappNumber(String adminWhatsappNumber) {
        this.adminWhatsappNumber = adminWhatsappNumber;
    }

    public void setAdminWhatsappNumber2(String adminWhatsappNumber2) {
        this.adminWhatsappNumber2 = adminWhatsappNumber2;
    }

    public void setBankDetail(List<AdminBankDetail> bankDetail) {
        this.bankDetail = bankDetail;
    }

    public void setBankTitle(String bankTitle) {
        this.bankTitle = bankTitle;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
