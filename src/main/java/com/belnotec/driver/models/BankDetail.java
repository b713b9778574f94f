/*
 * Holds bank payout details as plain strings, with a getter and a setter for each and no checks,
 * annotations or Parcel support.
 */
package com.belnotec.driver.models;

/**
 * The class declares no constructor, so Java's default constructor creates an instance whose
 * fields are all null until a setter assigns them.
 */
public class BankDetail {
    /**
     * Account numbers and codes are Strings, so leading zeros and letters are kept exactly as
     * given.
     */
    private String bankAccountHolderName;
    private String bankAccountNumber;
    private String bankBeneficiaryAddress;
    private String bankBranch;
    private String bankHolderType;
    private String bankName;
    private String bankSwiftCode;
    private String bankUniqueCode;
    /**
     * The record's identifier, held separately from the bank fields and set only through setId.
     */
    private String id;

    /**
     * Each getter returns null for any field that no setter has assigned.
     */
    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankBeneficiaryAddress() {
        return bankBeneficiaryAddress;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankHolderType() {
        return bankHolderType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSwiftCode() {
        return bankSwiftCode;
    }

    public String getBankUniqueCode() {
        return bankUniqueCode;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters accept null and empty values without any check.
     */
    public void setBankAccountHolderName(String bankAccountHolderName) {
        this.bankAccountHolderName = bankAccountHolderName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankBeneficiaryAddress(String bankBeneficiaryAddress) {
        this.bankBeneficiaryAddress = bankBeneficiaryAddress;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankHolderType(String bankHolderType) {
        this.bankHolderType = bankHolderType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSwiftCode(String bankSwiftCode) {
        this.bankSwiftCode = bankSwiftCode;
    }

    public void setBankUniqueCode(String bankUniqueCode) {
        this.bankUniqueCode = bankUniqueCode;
    }

    public void setId(String id) {
        this.id = id;
    }
}
