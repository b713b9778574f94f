/*
 * Models one parking session read from JSON through Gson, where each @SerializedName maps a server
 * key such as "_id" or "Location" to a field, and lets the object travel between Android
 * components as a Parcelable. writeToParcel flattens the fields into a Parcel, and the protected
 * constructor, reached through CREATOR, reads them back in the same order, so the two methods
 * share one fixed layout. Boxed Integer and Double fields may be null and travel behind a one-byte
 * presence flag, while strings, the long and the double are written directly. Getters and setters
 * only read and assign fields and compute nothing.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParkingDetail implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;
    /**
     * Ends up null when the JSON has no "Location" key, so the getter can return null rather than
     * an empty list.
     */
    @SerializedName("Location")
    @Expose
    private List<Double> location = null;
    @SerializedName("Rate")
    @Expose
    private String rate;
    @SerializedName("parking_type")
    @Expose
    private Integer parkingType;
    /**
     * Status and mode fields stay boxed, so a missing JSON key stays null rather than 0, and that
     * null survives parceling through the flag byte.
     */
    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;
    @SerializedName("payment_mode")
    @Expose
    private Integer paymentMode;
    @SerializedName("wallet_payment")
    @Expose
    private Double walletPayment;
    @SerializedName("total_after_wallet_payment")
    @Expose
    private Double totalAfterWalletPayment;
    @SerializedName("remaining_payment")
    @Expose
    private Double remainingPayment;
    @SerializedName("is_parking_start")
    @Expose
    private Integer isParkingStart;
    @SerializedName("is_parking_end")
    @Expose
    private Integer isParkingEnd;
    /**
     * Primitive rather than boxed, so a missing "total_time" or "total" key leaves 0, and the
     * parcel code writes the value without a null flag.
     */
    @SerializedName("total_time")
    @Expose
    private long totalTime;
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("payment_error")
    @Expose
    private String paymentError;
    @SerializedName("payment_error_message")
    @Expose
    private String paymentErrorMessage;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for a JSON
     * string, a Double for a number, or a map for a JSON object.
     */
    @SerializedName("provider_id")
    @Expose
    private Object providerId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;
    @SerializedName("vehicle_plate_no")
    @Expose
    private String vehiclePlateNo;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("currencycode")
    @Expose
    private String currencycode;
    @SerializedName("admin_currency")
    @Expose
    private String adminCurrency;
    @SerializedName("admin_currencycode")
    @Expose
    private String adminCurrencycode;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;


    /**
     * Reads values back in exactly the order writeToParcel wrote them; Parcel data carries no
     * field names, so adding, removing or reordering a field in one method without the other
     * shifts every later read onto the wrong bytes.
     */
    protected ParkingDetail(Parcel in) {

        // A zero flag byte means the writer saw null and wrote no value; any other byte means an
        // int follows. A uniqueId of 42 arrives as flag 1 then 42, and null arrives as the single
        // byte 0.
        if (in.readByte() == 0) {
            uniqueId = null;
        } else {
            uniqueId = in.readInt();
        }
        if (in.readByte() == 0) {
            parkingType = null;
        } else {
            parkingType = in.readInt();
        }
        userId = in.readString();
        address = in.readString();
        rate = in.readString();
        // The primitive total needs no presence flag, so readDouble follows the rate string
        // directly.
        total = in.readDouble();
        if (in.readByte() == 0) {
            isPaid = null;
        } else {
            isPaid = in.readInt();
        }
        // The three payment amounts are Double, so each uses the same flag byte followed by
        // readDouble rather than readInt.
        if (in.readByte() == 0) {
            walletPayment = null;
        } else {
            walletPayment = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalAfterWalletPayment = null;
        } else {
            totalAfterWalletPayment = in.readDouble();
        }
        if (in.readByte() == 0) {
            remainingPayment = null;
        } else {
            remainingPayment = in.readDouble();
        }
        if (in.readByte() == 0) {
            paymentMode = null;
        } else {
            paymentMode = in.readInt();
        }
        // From here the strings run in a different order from the field declarations, for example
        // updatedAt before createdAt; only the match with writeToParcel matters.
        id = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        paymentErrorMessage = in.readString();
        paymentError = in.readString();
        totalTime = in.readLong();
        timezone = in.readString();
        adminCurrencycode = in.readString();
        adminCurrency = in.readString();
        currencycode = in.readString();
        currency = in.readString();
        vehiclePlateNo = in.readString();
        invoiceNumber = in.readString();
        endTime = in.readString();
        // isParkingEnd is read before startTime and isParkingStart after it, mirroring the tail of
        // writeToParcel.
        if (in.readByte() == 0) {
            isParkingEnd = null;
        } else {
            isParkingEnd = in.readInt();
        }
        startTime = in.readString();
        if (in.readByte() == 0) {
            isParkingStart = null;
        } else {
            isParkingStart = in.readInt();
        }
    }

    /**
     * Android's Parcel machinery calls createFromParcel to rebuild a ParkingDetail, and newArray
     * when it needs a typed array of the given size whose slots start null.
     */
    public static final Creator<ParkingDetail> CREATOR = new Creator<ParkingDetail>() {
        @Override
        public ParkingDetail createFromParcel(Parcel in) {
            return new ParkingDetail(in);
        }

        @Override
        public ParkingDetail[] newArray(int size) {
            return new ParkingDetail[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getAdminCurrency() {
        return adminCurrency;
    }

    public String getAdminCurrencycode() {
        return adminCurrencycode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencycode() {
        return currencycode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Returns the boxed value as stored, so null comes back when the JSON omitted "is_paid", and
     * unboxing that into an int throws NullPointerException.
     */
    public Integer getIsPaid() {
        return isPaid;
    }

    public Integer getIsParkingEnd() {
        return isParkingEnd;
    }

    public Integer getIsParkingStart() {
        return isParkingStart;
    }

    public List<Double> getLocation() {
        return location;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public String getPaymentError() {
        return paymentError;
    }

    public String getPaymentErrorMessage() {
        return paymentErrorMessage;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public Object getProviderId() {
        return providerId;
    }

    public String getRate() {
        return rate;
    }

    public Double getRemainingPayment() {
        return remainingPayment;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getTotal() {
        return total;
    }

    public Double getTotalAfterWalletPayment() {
        return totalAfterWalletPayment;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public Double getWalletPayment() {
        return walletPayment;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminCurrency(String adminCurrency) {
        this.adminCurrency = adminCurrency;
    }

    public void setAdminCurrencycode(String adminCurrencycode) {
        this.adminCurrencycode = adminCurrencycode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencycode(String currencycode) {
        this.currencycode = currencycode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsParkingEnd(Integer isParkingEnd) {
        this.isParkingEnd = isParkingEnd;
    }

    public void setIsParkingStart(Integer isParkingStart) {
        this.isParkingStart = isParkingStart;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setPaymentError(String paymentError) {
        this.paymentError = paymentError;
    }

    public void setPaymentErrorMessage(String paymentErrorMessage) {
        this.paymentErrorMessage = paymentErrorMessage;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProviderId(Object providerId) {
        this.providerId = providerId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemainingPayment(Double remainingPayment) {
        this.remainingPayment = remainingPayment;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTotalAfterWalletPayment(Double totalAfterWalletPayment) {
        this.totalAfterWalletPayment = totalAfterWalletPayment;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehiclePlateNo(String vehiclePlateNo) {
        this.vehiclePlateNo = vehiclePlateNo;
    }

    public void setWalletPayment(Double walletPayment) {
        this.walletPayment = walletPayment;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor expects, and the flags argument is not consulted.
     * Each nullable boxed field becomes the byte 0 for null, or the byte 1 followed by its value,
     * which also avoids the NullPointerException that unboxing null into writeInt or writeDouble
     * would throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (uniqueId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(uniqueId);
        }
        if (parkingType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(parkingType);
        }
        // writeString accepts null and the matching readString returns null, so these string
        // fields need no flag byte.
        dest.writeString(userId);
        dest.writeString(address);
        dest.writeString(rate);
        // total goes out between rate and isPaid with no flag, matching the read of total right
        // after rate in the constructor.
        dest.writeDouble(total);
        if (isPaid == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(isPaid);
        }
        if (walletPayment == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(walletPayment);
        }
        if (totalAfterWalletPayment == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(totalAfterWalletPayment);
        }
        if (remainingPayment == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(remainingPayment);
        }
        if (paymentMode == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentMode);
        }
        // The string block and the totalTime long keep the same sequence as the constructor, from
        // id through endTime.
        dest.writeString(id);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(paymentErrorMessage);
        dest.writeString(paymentError);
        dest.writeLong(totalTime);
        dest.writeString(timezone);
        dest.writeString(adminCurrencycode);
        dest.writeString(adminCurrency);
        dest.writeString(currencycode);
        dest.writeString(currency);
        dest.writeString(vehiclePlateNo);
        dest.writeString(invoiceNumber);
        dest.writeString(endTime);
        // isParkingEnd, startTime and isParkingStart close the layout; anything appended here must
        // also be read last in the constructor.
        if (isParkingEnd == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(isParkingEnd);
        }
        dest.writeString(startTime);
        if (isParkingStart == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(isParkingStart);
        }
    }
}
