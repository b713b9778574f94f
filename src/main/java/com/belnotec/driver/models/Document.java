/*
 * Describes one driver document: its name, ID number, expiry date, image reference and document
 * id, plus two int markers and two boolean flags. Unlike the trip and invoice models, it is an
 * ordinary bean, so each instance is independent.
 */
package com.belnotec.driver.models;

public class Document {

    /**
     * Every string is null until set, including documentImage, whose setter sits near the end of
     * the class.
     */
    private String name, idNumber, expireDate,documentImage,documentId ;

    /**
     * Both ints start at 0; the values that option and isUploaded take are not defined here.
     */
    private int option ,isUploaded ;

    public String getDocumentImage() {
        return documentImage;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setDocumentImage(String documentImage) {
        this.documentImage = documentImage;
    }

    public boolean isUniqueCode() {
        return isUniqueCode;
    }

    /**
     * The setter keeps the "Is" prefix while the getter is isUniqueCode, so the two names do not
     * form a standard bean pair.
     */
    public void setIsUniqueCode(boolean uniqueCode) {
        isUniqueCode = uniqueCode;
    }

    public boolean isExpiredDate() {
        return isExpiredDate;
    }

    public void setIsExpiredDate(boolean expiredDate) {
        isExpiredDate = expiredDate;
    }

    /**
     * Declared after the accessors, but these are still ordinary instance fields that start false.
     */
    private boolean isUniqueCode,isExpiredDate ;
}
