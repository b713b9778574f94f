/*
 * Holds one country's codes, name, dialling code and the range of phone number lengths, with a
 * plain getter and setter for each and no checks between them.
 */
package com.belnotec.driver.models;

public class CountryCode {

    private String countryAlpha;
    private String countryCode;
    private String countryName;
    /**
     * The dialling code is a String rather than an int, so a leading plus sign or zero stays
     * intact; the getter and setter keep the same "Pone" spelling as the field.
     */
    private String  countryPoneCode;
    /**
     * The two lengths are primitive ints, so an unset value reads as 0, not null, and nothing here
     * forces the minimum to stay at or below the maximum.
     */
    private int phoneNumberLength;
    private int phoneNumberMinLength;

    public String getCountryAlpha() {
        return countryAlpha;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPoneCode() {
        return countryPoneCode;
    }

    public int getPhoneNumberLength() {
        return phoneNumberLength;
    }

    public int getPhoneNumberMinLength() {
        return phoneNumberMinLength;
    }

    public void setCountryAlpha(String countryAlpha) {
        this.countryAlpha = countryAlpha;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPoneCode(String countryPoneCode) {
        this.countryPoneCode = countryPoneCode;
    }

    public void setPhoneNumberLength(int phoneNumberLength) {
        this.phoneNumberLength = phoneNumberLength;
    }

    /**
     * Stores the value as given; a negative number or one larger than phoneNumberLength is
     * accepted.
     */
    public void setPhoneNumberMinLength(int phoneNumberMinLength) {
        this.phoneNumberMinLength = phoneNumberMinLength;
    }
}
