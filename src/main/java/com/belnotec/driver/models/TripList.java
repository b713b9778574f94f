/*
 * Holds one trip record as the server sends it and carries it between Android components. Gson
 * fills the fields from JSON using the key in each @SerializedName. The Parcelable half copies
 * most of the same fields by hand: writeToParcel writes them in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. Boxed numbers are
 * preceded by a presence byte, and each Boolean is packed into one three-state byte. The
 * Object-typed fields, and the lists other than the two detail lists, are not written, so an
 * unparceled copy has them null.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.datamodel.ProviderDetail;
import com.belnotec.driver.models.datamodel.UserDetail;

import java.util.ArrayList;
import java.util.List;

public class TripList implements Parcelable
{

    /**
     * Written first and read first in the parcel; writeString and readString carry a null String
     * themselves, so String fields need no presence byte.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("provider_type_id")
    @Expose
    private String providerTypeId;

    /**
     * Boxed, so a missing JSON key leaves it null; in the parcel it is a presence byte followed by
     * the int only when the value is non-null.
     */
    @SerializedName("provider_type")
    @Expose
    private Integer providerType;

    @SerializedName("trip_service_city_type_id")
    @Expose
    private String tripServiceCityTypeId;

    @SerializedName("user_type")
    @Expose
    private Integer userType;

    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;

    @SerializedName("service_type_id")
    @Expose
    private String serviceTypeId;

    @SerializedName("confirmed_provider")
    @Expose
    private String confirmedProvider;

    @SerializedName("current_provider")
    @Expose
    private String currentProvider;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("provider_id")
    @Expose
    private String providerId;

    /**
     * Like the other Integer fields, it rejects a JSON true/false or string at parse time, since
     * Gson reads it with its int reader.
     */
    @SerializedName("trip_type")
    @Expose
    private Integer tripType;

    /**
     * This status flag and its neighbours are Integer rather than Boolean, so in the parcel they
     * use the presence byte plus int scheme, not the one-byte three-state scheme used by isTip,
     * isToll and isScheduleTrip.
     */
    @SerializedName("is_provider_accepted")
    @Expose
    private Integer isProviderAccepted;

    @SerializedName("is_provider_status")
    @Expose
    private Integer isProviderStatus;

    @SerializedName("is_trip_cancelled_by_provider")
    @Expose
    private Integer isTripCancelledByProvider;

    @SerializedName("is_min_fare_used")
    @Expose
    private Integer isMinFareUsed;

    @SerializedName("is_user_rated")
    @Expose
    private Integer isUserRated;

    @SerializedName("is_provider_rated")
    @Expose
    private Integer isProviderRated;

    @SerializedName("is_surge_hours")
    @Expose
    private Integer isSurgeHours;

    @SerializedName("is_cancellation_fee")
    @Expose
    private Integer isCancellationFee;

    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;

    @SerializedName("is_pending_payments")
    @Expose
    private Integer isPendingPayments;

    /**
     * Parcelled right after isPendingPayments through writeParcelable, which handles null itself;
     * its JSON key is camelCase, unlike most keys here.
     */
    @SerializedName("sourceLocation")
    @Expose
    private LatLng sourceLocation;

    /**
     * Typed as Object, so Gson's default adapter stores whatever JSON shape arrives: a String, a
     * Double for any number, a map or a list. It is left out of the parcel and comes back null.
     */
    @SerializedName("promo_id")
    @Expose
    private Object promoId;

    @SerializedName("promo_code")
    @Expose
    private String promoCode;

    /**
     * Parcelled after promoCode, followed by walletCurrentRate and unit, all three as presence
     * byte plus int.
     */
    @SerializedName("current_rate")
    @Expose
    private Integer currentRate;

    @SerializedName("wallet_current_rate")
    @Expose
    private Integer walletCurrentRate;

    @SerializedName("unit")
    @Expose
    private Integer unit;

    /**
     * Gson's String adapter also accepts a bare JSON number and keeps its text, so both "12.5" and
     * 12.5 parse here; any numeric use needs parsing by the caller.
     */
    @SerializedName("total_distance")
    @Expose
    private String totalDistance;

    @SerializedName("total_time")
    @Expose
    private String totalTime;

    /**
     * Primitive, so it is 0.0 when the key is absent, and it is written with a plain writeDouble
     * with no presence byte; a 0.0 from the parcel cannot be told apart from a value that was
     * never set.
     */
    @SerializedName("est_time")
    @Expose
    private double estTime;

    @SerializedName("est_dist")
    @Expose
    private double estDistance;

    @SerializedName("total_waiting_time")
    @Expose
    private Integer totalWaitingTime;

    /**
     * The amounts from here down to promoReferralAmount are Integer. Gson's int reader rejects a
     * fractional JSON number such as 12.5 and fails the whole parse, whereas providerServiceFees
     * is Double and accepts it.
     */
    @SerializedName("base_distance_cost")
    @Expose
    private Integer baseDistanceCost;

    @SerializedName("distance_cost")
    @Expose
    private Integer distanceCost;

    @SerializedName("time_cost")
    @Expose
    private Integer timeCost;

    @SerializedName("waiting_time_cost")
    @Expose
    private Integer waitingTimeCost;

    @SerializedName("total_service_fees")
    @Expose
    private Integer totalServiceFees;

    @SerializedName("tax_fee")
    @Expose
    private Integer taxFee;

    @SerializedName("total_after_tax_fees")
    @Expose
    private Integer totalAfterTaxFees;

    @SerializedName("surge_fee")
    @Expose
    private Integer surgeFee;

    @SerializedName("total_after_surge_fees")
    @Expose
    private Integer totalAfterSurgeFees;

    @SerializedName("promo_payment")
    @Expose
    private Integer promoPayment;

    @SerializedName("total_after_promo_payment")
    @Expose
    private Integer totalAfterPromoPayment;

    @SerializedName("referral_payment")
    @Expose
    private Integer referralPayment;

    @SerializedName("total_after_referral_payment")
    @Expose
    private Integer totalAfterReferralPayment;

    @SerializedName("total")
    @Expose
    private Integer total;

    @SerializedName("total_after_wallet_payment")
    @Expose
    private Integer totalAfterWalletPayment;

    @SerializedName("remaining_payment")
    @Expose
    private Integer remainingPayment;

    @SerializedName("payment_mode")
    @Expose
    private Integer paymentMode;

    @SerializedName("cash_payment")
    @Expose
    private Integer cashPayment;

    @SerializedName("card_payment")
    @Expose
    private Integer cardPayment;

    @SerializedName("wallet_payment")
    @Expose
    private Integer walletPayment;

    /**
     * The only boxed Double field; in the parcel it uses the same presence byte as the Integers
     * but follows it with a double. Changing its type means switching both the read and the write
     * together.
     */
    @SerializedName("provider_service_fees")
    @Expose
    private Double providerServiceFees;

    @SerializedName("total_in_admin_currency")
    @Expose
    private Integer totalInAdminCurrency;

    @SerializedName("service_total_in_admin_currency")
    @Expose
    private Integer serviceTotalInAdminCurrency;

    @SerializedName("provider_service_fees_in_admin_currency")
    @Expose
    private Integer providerServiceFeesInAdminCurrency;

    @SerializedName("promo_referral_amount")
    @Expose
    private Integer promoReferralAmount;

    /**
     * A real Boolean, unlike the Integer flags; the parcel packs its three states into a single
     * byte: 0 for null, 1 for true, 2 for false.
     */
    @SerializedName("is_tip")
    @Expose
    private Boolean isTip;

    @SerializedName("is_toll")
    @Expose
    private Boolean isToll;

    /**
     * Filled from the "__v" key and parcelled as a nullable int right after the isTip and isToll
     * bytes.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;

    /**
     * updatedAt and createdAt stay as raw strings, since no date parsing happens in this class;
     * both are parcelled with writeString right after v.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("schedule_start_time")
    @Expose
    private String scheduleStartTime;

    /**
     * Uses the same one-byte three-state encoding as isTip and isToll, and is parcelled between
     * scheduleStartTime and noOfTimeSendRequest.
     */
    @SerializedName("is_schedule_trip")
    @Expose
    private Boolean isScheduleTrip;

    @SerializedName("no_of_time_send_request")
    @Expose
    private Integer noOfTimeSendRequest;

    @SerializedName("server_start_time_for_schedule")
    @Expose
    private String serverStartTimeForSchedule;

    @SerializedName("accepted_time")
    @Expose
    private String acceptedTime;

    @SerializedName("user_create_time")
    @Expose
    private String userCreateTime;

    @SerializedName("secondpartner_service_fees")
    @Expose
    private Integer secondpartnerServiceFees;

    @SerializedName("firstpartner_service_fees")
    @Expose
    private Integer firstpartnerServiceFees;

    @SerializedName("payment_error_message")
    @Expose
    private String paymentErrorMessage;

    @SerializedName("payment_error")
    @Expose
    private String paymentError;

    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;

    @SerializedName("timezone")
    @Expose
    private String timezone;

    @SerializedName("admin_currencycode")
    @Expose
    private String adminCurrencycode;

    @SerializedName("admin_currency")
    @Expose
    private String adminCurrency;

    @SerializedName("currencycode")
    @Expose
    private String currencycode;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Declared before sourceAddress and parcelled in that same relative order, but only after the
     * providerLocation and destinationLocation values.
     */
    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;

    @SerializedName("source_address")
    @Expose
    private String sourceAddress;

    /**
     * providerLocation and destinationLocation are written after the currency strings and before
     * the two address strings, which differs from the declaration order here; only the order
     * shared by writeToParcel and the Parcel constructor matters.
     */
    @SerializedName("providerLocation")
    @Expose
    private LatLng providerLocation;

    @SerializedName("destinationLocation")
    @Expose
    private LatLng destinationLocation;

    @SerializedName("is_trip_cancelled_by_user")
    @Expose
    private Integer isTripCancelledByUser;

    @SerializedName("is_trip_cancelled")
    @Expose
    private Integer isTripCancelled;

    @SerializedName("is_trip_completed")
    @Expose
    private Integer isTripCompleted;

    @SerializedName("is_trip_end")
    @Expose
    private Integer isTripEnd;

    /**
     * This field and the two provider time fields after it are Object-typed and left out of the
     * parcel, so they are null on a copy rebuilt from a Parcel.
     */
    @SerializedName("provider_trip_end_time")
    @Expose
    private Object providerTripEndTime;

    @SerializedName("provider_trip_start_time")
    @Expose
    private Object providerTripStartTime;

    @SerializedName("provider_arrived_time")
    @Expose
    private Object providerArrivedTime;

    /**
     * The four name strings are parcelled as user last, user first, provider last, provider first.
     * Swapping two of them in only one of the two parcel methods would silently exchange the
     * names, because all four are Strings and nothing fails.
     */
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;

    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;

    @SerializedName("provider_last_name")
    @Expose
    private String providerLastName;

    @SerializedName("provider_first_name")
    @Expose
    private String providerFirstName;

    @SerializedName("room_number")
    @Expose
    private String roomNumber;

    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;

    @SerializedName("note")
    @Expose
    private String note;

    /**
     * Primitive double written bare, with no presence byte, between note and totalHours.
     */
    @SerializedName("dispatcher_fee")
    @Expose
    private double dispatcherFee;

    @SerializedName("total_hours")
    @Expose
    private Integer totalHours;

    /**
     * Kept as String, so a numeric JSON value is stored as its text; it is parcelled with
     * writeString right after totalHours.
     */
    @SerializedName("fixed_price")
    @Expose
    private String fixedPrice;

    @SerializedName("fare_type")
    @Expose
    private Integer fareType;

    @SerializedName("driver_type")
    @Expose
    private Integer driverType;

    /**
     * Starts as null rather than an empty list, so readers must check for null when the key is
     * absent; it is not parcelled.
     */
    @SerializedName("providers_id_that_rejected_trip")
    @Expose
    private List<Object> providersIdThatRejectedTrip = null;

    /**
     * The last nullable int in the parcel, written after driverType and before picture.
     */
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;

    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * Elements are whatever Gson's default Object adapter produces (maps, Doubles, strings); the
     * list is not parcelled.
     */
    @SerializedName("additional_amount")
    @Expose
    private List<Object> additionalAmount = null;

    @SerializedName("fare_estimate_res")
    @Expose
    private List<Object> fareEstimateRes = null;

    /**
     * Filled from est_fare; being primitive, it is 0.0 when absent, and it is parcelled next to
     * userOfferPrice after picture.
     */
    @SerializedName("est_fare")
    @Expose
    private double estimatedFare;

    @SerializedName("user_offer_price")
    @Expose
    private double userOfferPrice;

    /**
     * Holds raw Doubles from a JSON array; writeToParcel skips it, so it is null after
     * unparceling.
     */
    @SerializedName("providerPreviousLocation")
    @Expose
    private List<Double> providerPreviousLocation = null;

    private String tripCreateDate;


    /**
     * totalPassengers and totalLuggage are Object-typed, take whatever JSON type arrives, and are
     * not parcelled.
     */
    @SerializedName("total_passengers")
    @Expose
    private Object totalPassengers;

    @SerializedName("total_luggage")
    @Expose
    private Object totalLuggage;

    /**
     * Read from user_type_id and kept separate from the Integer userType field; not parcelled.
     */
    @SerializedName("user_type_id")
    @Expose
    private Object userTypeId;

    /**
     * Starts as an empty list, so objects Gson builds without this key still return a non-null
     * list. An explicit JSON null replaces it with null.
     */
    @SerializedName("provider_detail")
    @Expose
    private List<ProviderDetail> providerDetail = new ArrayList<>();

    /**
     * This accessor pair sits above its field, but the field initializer still runs before any
     * constructor body, so the placement has no effect.
     */
    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes show up here and
     * in the next parcel write.
     */
    public void setUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
    }

    /**
     * Starts empty like providerDetail, and is parcelled as a typed list of UserDetail right after
     * providerDetail.
     */
    @SerializedName("user_detail")
    @Expose
    private List<UserDetail> userDetails = new ArrayList<>();

    /**
     * Like tripCreateDate, it has no JSON annotations and is parcelled second to last.
     */
    private String tripCreateTime;

    public String getTripCreateDate() {
        return tripCreateDate;
    }

    public void setTripCreateDate(String tripCreateDate) {
        this.tripCreateDate = tripCreateDate;
    }

    public String getTripCreateTime() {
        return tripCreateTime;
    }

    public void setTripCreateTime(String tripCreateTime) {
        this.tripCreateTime = tripCreateTime;
    }

    /**
     * Has no JSON annotations and is the very last value in the parcel.
     */
    private String tripTitle;

    public String getTripTitle() {
        return tripTitle;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<TripList> CREATOR = new Creator<TripList>() {
        @Override
        public TripList createFromParcel(Parcel in) {
            // Hands off to the protected Parcel constructor, which reads fields in writeToParcel's
            // order.
            return new TripList(in);
        }

        @Override
        public TripList[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when an array
            // of TripList is unparceled.
            return new TripList[size];
        }
    };

    /**
     * Gson uses this no-argument constructor to create instances, so the field initializers run
     * and any field whose key is absent keeps its initial value.
     */
    public TripList() {

    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A Parcel has no field names,
     * so adding, removing or reordering one read here without the same change in writeToParcel
     * shifts every later read onto the wrong data.
     */
    protected TripList(Parcel in) {
        id = in.readString();
        providerTypeId = in.readString();
        // Presence byte: 0 means the writer had null and no int follows; any other value means an
        // int follows. For example, providerType 3 is written as byte 1 then int 3 and read back
        // as 3, while null is written as byte 0 alone.
        if (in.readByte() == 0) {
            providerType = null;
        } else {
            providerType = in.readInt();
        }
        tripServiceCityTypeId = in.readString();
        if (in.readByte() == 0) {
            userType = null;
        } else {
            userType = in.readInt();
        }
        if (in.readByte() == 0) {
            uniqueId = null;
        } else {
            uniqueId = in.readInt();
        }
        serviceTypeId = in.readString();
        confirmedProvider = in.readString();
        currentProvider = in.readString();
        userId = in.readString();
        providerId = in.readString();
        if (in.readByte() == 0) {
            tripType = null;
        } else {
            tripType = in.readInt();
        }
        if (in.readByte() == 0) {
            isProviderAccepted = null;
        } else {
            isProviderAccepted = in.readInt();
        }
        if (in.readByte() == 0) {
            isProviderStatus = null;
        } else {
            isProviderStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            isTripCancelledByProvider = null;
        } else {
            isTripCancelledByProvider = in.readInt();
        }
        if (in.readByte() == 0) {
            isMinFareUsed = null;
        } else {
            isMinFareUsed = in.readInt();
        }
        if (in.readByte() == 0) {
            isUserRated = null;
        } else {
            isUserRated = in.readInt();
        }
        if (in.readByte() == 0) {
            isProviderRated = null;
        } else {
            isProviderRated = in.readInt();
        }
        if (in.readByte() == 0) {
            isSurgeHours = null;
        } else {
            isSurgeHours = in.readInt();
        }
        if (in.readByte() == 0) {
            isCancellationFee = null;
        } else {
            isCancellationFee = in.readInt();
        }
        if (in.readByte() == 0) {
            isPaid = null;
        } else {
            isPaid = in.readInt();
        }
        if (in.readByte() == 0) {
            isPendingPayments = null;
        } else {
            isPendingPayments = in.readInt();
        }
        // readParcelable returns null when writeParcelable was given null, so no presence byte is
        // needed; LatLng's class loader is passed so the class can be resolved.
        sourceLocation = in.readParcelable(LatLng.class.getClassLoader());
        promoCode = in.readString();
        if (in.readByte() == 0) {
            currentRate = null;
        } else {
            currentRate = in.readInt();
        }
        if (in.readByte() == 0) {
            walletCurrentRate = null;
        } else {
            walletCurrentRate = in.readInt();
        }
        if (in.readByte() == 0) {
            unit = null;
        } else {
            unit = in.readInt();
        }
        totalDistance = in.readString();
        totalTime = in.readString();
        // The primitive doubles are read directly, with no presence byte, matching the plain
        // writeDouble calls.
        estTime = in.readDouble();
        estDistance = in.readDouble();
        if (in.readByte() == 0) {
            totalWaitingTime = null;
        } else {
            totalWaitingTime = in.readInt();
        }
        if (in.readByte() == 0) {
            baseDistanceCost = null;
        } else {
            baseDistanceCost = in.readInt();
        }
        if (in.readByte() == 0) {
            distanceCost = null;
        } else {
            distanceCost = in.readInt();
        }
        if (in.readByte() == 0) {
            timeCost = null;
        } else {
            timeCost = in.readInt();
        }
        if (in.readByte() == 0) {
            waitingTimeCost = null;
        } else {
            waitingTimeCost = in.readInt();
        }
        if (in.readByte() == 0) {
            totalServiceFees = null;
        } else {
            totalServiceFees = in.readInt();
        }
        if (in.readByte() == 0) {
            taxFee = null;
        } else {
            taxFee = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAfterTaxFees = null;
        } else {
            totalAfterTaxFees = in.readInt();
        }
        if (in.readByte() == 0) {
            surgeFee = null;
        } else {
            surgeFee = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAfterSurgeFees = null;
        } else {
            totalAfterSurgeFees = in.readInt();
        }
        if (in.readByte() == 0) {
            promoPayment = null;
        } else {
            promoPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAfterPromoPayment = null;
        } else {
            totalAfterPromoPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            referralPayment = null;
        } else {
            referralPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAfterReferralPayment = null;
        } else {
            totalAfterReferralPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAfterWalletPayment = null;
        } else {
            totalAfterWalletPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            remainingPayment = null;
        } else {
            remainingPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            paymentMode = null;
        } else {
            paymentMode = in.readInt();
        }
        if (in.readByte() == 0) {
            cashPayment = null;
        } else {
            cashPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            cardPayment = null;
        } else {
            cardPayment = in.readInt();
        }
        if (in.readByte() == 0) {
            walletPayment = null;
        } else {
            walletPayment = in.readInt();
        }
        // Same presence byte as the Integers, but followed by readDouble, mirroring how
        // providerServiceFees is written.
        if (in.readByte() == 0) {
            providerServiceFees = null;
        } else {
            providerServiceFees = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalInAdminCurrency = null;
        } else {
            totalInAdminCurrency = in.readInt();
        }
        if (in.readByte() == 0) {
            serviceTotalInAdminCurrency = null;
        } else {
            serviceTotalInAdminCurrency = in.readInt();
        }
        if (in.readByte() == 0) {
            providerServiceFeesInAdminCurrency = null;
        } else {
            providerServiceFeesInAdminCurrency = in.readInt();
        }
        if (in.readByte() == 0) {
            promoReferralAmount = null;
        } else {
            promoReferralAmount = in.readInt();
        }
        // Three-state decode: 0 gives null, 1 gives true, and any other value, normally the 2
        // written for false, gives false.
        byte tmpIsTip = in.readByte();
        // Worked case: isTip false was written as 2; 2 is not 0, and 2 == 1 is false, so false
        // comes back.
        isTip = tmpIsTip == 0 ? null : tmpIsTip == 1;
        byte tmpIsToll = in.readByte();
        isToll = tmpIsToll == 0 ? null : tmpIsToll == 1;
        if (in.readByte() == 0) {
            v = null;
        } else {
            v = in.readInt();
        }
        updatedAt = in.readString();
        createdAt = in.readString();
        scheduleStartTime = in.readString();
        byte tmpIsScheduleTrip = in.readByte();
        isScheduleTrip = tmpIsScheduleTrip == 0 ? null : tmpIsScheduleTrip == 1;
        if (in.readByte() == 0) {
            noOfTimeSendRequest = null;
        } else {
            noOfTimeSendRequest = in.readInt();
        }
        serverStartTimeForSchedule = in.readString();
        acceptedTime = in.readString();
        userCreateTime = in.readString();
        if (in.readByte() == 0) {
            secondpartnerServiceFees = null;
        } else {
            secondpartnerServiceFees = in.readInt();
        }
        if (in.readByte() == 0) {
            firstpartnerServiceFees = null;
        } else {
            firstpartnerServiceFees = in.readInt();
        }
        paymentErrorMessage = in.readString();
        paymentError = in.readString();
        cancelReason = in.readString();
        timezone = in.readString();
        adminCurrencycode = in.readString();
        adminCurrency = in.readString();
        currencycode = in.readString();
        currency = in.readString();
        // The two LatLng reads come before the address strings, matching writeToParcel rather than
        // the field declarations.
        providerLocation = in.readParcelable(LatLng.class.getClassLoader());
        destinationLocation = in.readParcelable(LatLng.class.getClassLoader());
        destinationAddress = in.readString();
        sourceAddress = in.readString();
        if (in.readByte() == 0) {
            isTripCancelledByUser = null;
        } else {
            isTripCancelledByUser = in.readInt();
        }
        if (in.readByte() == 0) {
            isTripCancelled = null;
        } else {
            isTripCancelled = in.readInt();
        }
        if (in.readByte() == 0) {
            isTripCompleted = null;
        } else {
            isTripCompleted = in.readInt();
        }
        if (in.readByte() == 0) {
            isTripEnd = null;
        } else {
            isTripEnd = in.readInt();
        }
        userLastName = in.readString();
        userFirstName = in.readString();
        providerLastName = in.readString();
        providerFirstName = in.readString();
        roomNumber = in.readString();
        invoiceNumber = in.readString();
        note = in.readString();
        // Read bare with readDouble, since dispatcherFee is primitive and was written without a
        // presence byte.
        dispatcherFee = in.readDouble();
        if (in.readByte() == 0) {
            totalHours = null;
        } else {
            totalHours = in.readInt();
        }
        fixedPrice = in.readString();
        if (in.readByte() == 0) {
            fareType = null;
        } else {
            fareType = in.readInt();
        }
        if (in.readByte() == 0) {
            driverType = null;
        } else {
            driverType = in.readInt();
        }
        if (in.readByte() == 0) {
            isSelected = null;
        } else {
            isSelected = in.readInt();
        }
        picture = in.readString();
        // estimatedFare and userOfferPrice are read with readDouble in the order they were written
        // after picture.
        estimatedFare = in.readDouble();
        userOfferPrice = in.readDouble();
        // createTypedArrayList returns null, not an empty list, when the written list was null, so
        // the initial empty list is replaced either way.
        providerDetail = in.createTypedArrayList(ProviderDetail.CREATOR);
        userDetails = in.createTypedArrayList(UserDetail.CREATOR);
        // The three unannotated strings close the parcel, so any new field must be written after
        // tripTitle and read after this point too.
        tripCreateDate = in.readString();
        tripCreateTime = in.readString();
        tripTitle = in.readString();
    }

    /**
     * Writes every parcelled field in the order the Parcel constructor reads it. The Object-typed
     * fields and the lists other than providerDetail and userDetails are skipped. flags is passed
     * on to the LatLng writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(providerTypeId);
        // Nullable Integer pattern: byte 0 alone for null, otherwise byte 1 and then the int.
        // Calling writeInt on a null Integer would throw a NullPointerException from unboxing,
        // which this check avoids.
        if (providerType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(providerType);
        }
        dest.writeString(tripServiceCityTypeId);
        if (userType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userType);
        }
        if (uniqueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uniqueId);
        }
        dest.writeString(serviceTypeId);
        dest.writeString(confirmedProvider);
        dest.writeString(currentProvider);
        dest.writeString(userId);
        dest.writeString(providerId);
        if (tripType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tripType);
        }
        if (isProviderAccepted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isProviderAccepted);
        }
        if (isProviderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isProviderStatus);
        }
        if (isTripCancelledByProvider == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isTripCancelledByProvider);
        }
        if (isMinFareUsed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isMinFareUsed);
        }
        if (isUserRated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isUserRated);
        }
        if (isProviderRated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isProviderRated);
        }
        if (isSurgeHours == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isSurgeHours);
        }
        if (isCancellationFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isCancellationFee);
        }
        if (isPaid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPaid);
        }
        if (isPendingPayments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPendingPayments);
        }
        // writeParcelable records the object's class before its contents and writes a null marker
        // for null, which readParcelable turns back into null.
        dest.writeParcelable(sourceLocation, flags);
        dest.writeString(promoCode);
        if (currentRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(currentRate);
        }
        if (walletCurrentRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walletCurrentRate);
        }
        if (unit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unit);
        }
        dest.writeString(totalDistance);
        dest.writeString(totalTime);
        // Primitive doubles are written bare; a 0.0 here means either a real zero or a value Gson
        // never set.
        dest.writeDouble(estTime);
        dest.writeDouble(estDistance);
        if (totalWaitingTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalWaitingTime);
        }
        if (baseDistanceCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(baseDistanceCost);
        }
        if (distanceCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(distanceCost);
        }
        if (timeCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(timeCost);
        }
        if (waitingTimeCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(waitingTimeCost);
        }
        if (totalServiceFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalServiceFees);
        }
        if (taxFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taxFee);
        }
        if (totalAfterTaxFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAfterTaxFees);
        }
        if (surgeFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(surgeFee);
        }
        if (totalAfterSurgeFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAfterSurgeFees);
        }
        if (promoPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(promoPayment);
        }
        if (totalAfterPromoPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAfterPromoPayment);
        }
        if (referralPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(referralPayment);
        }
        if (totalAfterReferralPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAfterReferralPayment);
        }
        if (total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(total);
        }
        if (totalAfterWalletPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAfterWalletPayment);
        }
        if (remainingPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(remainingPayment);
        }
        if (paymentMode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paymentMode);
        }
        if (cashPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cashPayment);
        }
        if (cardPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cardPayment);
        }
        if (walletPayment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walletPayment);
        }
        // For the one Double field, the presence byte is followed by writeDouble, not writeInt.
        if (providerServiceFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(providerServiceFees);
        }
        if (totalInAdminCurrency == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalInAdminCurrency);
        }
        if (serviceTotalInAdminCurrency == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(serviceTotalInAdminCurrency);
        }
        if (providerServiceFeesInAdminCurrency == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(providerServiceFeesInAdminCurrency);
        }
        if (promoReferralAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(promoReferralAmount);
        }
        // Packs each Boolean into one byte: null gives 0, true gives 1, false gives 2, matching
        // the decode in the Parcel constructor.
        dest.writeByte((byte) (isTip == null ? 0 : isTip ? 1 : 2));
        dest.writeByte((byte) (isToll == null ? 0 : isToll ? 1 : 2));
        if (v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(v);
        }
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(scheduleStartTime);
        // The same three-state packing for isScheduleTrip, placed between scheduleStartTime and
        // noOfTimeSendRequest.
        dest.writeByte((byte) (isScheduleTrip == null ? 0 : isScheduleTrip ? 1 : 2));
        if (noOfTimeSendRequest == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(noOfTimeSendRequest);
        }
        dest.writeString(serverStartTimeForSchedule);
        dest.writeString(acceptedTime);
        dest.writeString(userCreateTime);
        if (secondpartnerServiceFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(secondpartnerServiceFees);
        }
        if (firstpartnerServiceFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(firstpartnerServiceFees);
        }
        dest.writeString(paymentErrorMessage);
        dest.writeString(paymentError);
        dest.writeString(cancelReason);
        dest.writeString(timezone);
        dest.writeString(adminCurrencycode);
        dest.writeString(adminCurrency);
        dest.writeString(currencycode);
        dest.writeString(currency);
        // The order here (provider location, destination location, then the two addresses) must
        // match the reads in the Parcel constructor.
        dest.writeParcelable(providerLocation, flags);
        dest.writeParcelable(destinationLocation, flags);
        dest.writeString(destinationAddress);
        dest.writeString(sourceAddress);
        if (isTripCancelledByUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isTripCancelledByUser);
        }
        if (isTripCancelled == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isTripCancelled);
        }
        if (isTripCompleted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isTripCompleted);
        }
        if (isTripEnd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isTripEnd);
        }
        dest.writeString(userLastName);
        dest.writeString(userFirstName);
        dest.writeString(providerLastName);
        dest.writeString(providerFirstName);
        dest.writeString(roomNumber);
        dest.writeString(invoiceNumber);
        dest.writeString(note);
        // Primitive, written bare between note and totalHours.
        dest.writeDouble(dispatcherFee);
        if (totalHours == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalHours);
        }
        dest.writeString(fixedPrice);
        if (fareType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fareType);
        }
        if (driverType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(driverType);
        }
        if (isSelected == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isSelected);
        }
        dest.writeString(picture);
        // These two doubles are written bare after picture and before the two typed lists.
        dest.writeDouble(estimatedFare);
        dest.writeDouble(userOfferPrice);
        // writeTypedList writes the size and then each element through its own writeToParcel, or a
        // null marker for a null list; the reader rebuilds the elements with each class's CREATOR.
        dest.writeTypedList(providerDetail);
        dest.writeTypedList(userDetails);
        // The unannotated date, time and title strings go last, in the order the constructor reads
        // them.
        dest.writeString(tripCreateDate);
        dest.writeString(tripCreateTime);
        dest.writeString(tripTitle);
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProviderTypeId() {
        return providerTypeId;
    }

    public void setProviderTypeId(String providerTypeId) {
        this.providerTypeId = providerTypeId;
    }

    /**
     * Returns the boxed value, which is null when the JSON lacked the key or the parcel carried
     * null; unboxing it to int then throws a NullPointerException.
     */
    public Integer getProviderType() {
        return providerType;
    }

    public void setProviderType(Integer providerType) {
        this.providerType = providerType;
    }

    /**
     * Returns whatever Gson produced for user_type_id, which is separate from getUserType; it is
     * null on a copy rebuilt from a Parcel.
     */
    public Object getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(Object userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getTripServiceCityTypeId() {
        return tripServiceCityTypeId;
    }

    public void setTripServiceCityTypeId(String tripServiceCityTypeId) {
        this.tripServiceCityTypeId = tripServiceCityTypeId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getConfirmedProvider() {
        return confirmedProvider;
    }

    public void setConfirmedProvider(String confirmedProvider) {
        this.confirmedProvider = confirmedProvider;
    }

    public String getCurrentProvider() {
        return currentProvider;
    }

    public void setCurrentProvider(String currentProvider) {
        this.currentProvider = currentProvider;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    /**
     * Integer flag: compare with equals, or unbox after a null check, because == on two Integer
     * objects compares references for values outside the small cached range.
     */
    public Integer getIsProviderAccepted() {
        return isProviderAccepted;
    }

    public void setIsProviderAccepted(Integer isProviderAccepted) {
        this.isProviderAccepted = isProviderAccepted;
    }

    public Integer getIsProviderStatus() {
        return isProviderStatus;
    }

    public void setIsProviderStatus(Integer isProviderStatus) {
        this.isProviderStatus = isProviderStatus;
    }

    public Integer getIsTripCancelledByProvider() {
        return isTripCancelledByProvider;
    }

    public void setIsTripCancelledByProvider(Integer isTripCancelledByProvider) {
        this.isTripCancelledByProvider = isTripCancelledByProvider;
    }

    public Integer getIsMinFareUsed() {
        return isMinFareUsed;
    }

    public void setIsMinFareUsed(Integer isMinFareUsed) {
        this.isMinFareUsed = isMinFareUsed;
    }

    public Integer getIsUserRated() {
        return isUserRated;
    }

    public void setIsUserRated(Integer isUserRated) {
        this.isUserRated = isUserRated;
    }

    public Integer getIsProviderRated() {
        return isProviderRated;
    }

    public void setIsProviderRated(Integer isProviderRated) {
        this.isProviderRated = isProviderRated;
    }

    public Integer getIsSurgeHours() {
        return isSurgeHours;
    }

    public void setIsSurgeHours(Integer isSurgeHours) {
        this.isSurgeHours = isSurgeHours;
    }

    public Integer getIsCancellationFee() {
        return isCancellationFee;
    }

    public void setIsCancellationFee(Integer isCancellationFee) {
        this.isCancellationFee = isCancellationFee;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public Integer getIsPendingPayments() {
        return isPendingPayments;
    }

    public void setIsPendingPayments(Integer isPendingPayments) {
        this.isPendingPayments = isPendingPayments;
    }

    /**
     * promoId lives only in memory, because writeToParcel skips it.
     */
    public Object getPromoId() {
        return promoId;
    }

    public void setPromoId(Object promoId) {
        this.promoId = promoId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public Integer getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(Integer currentRate) {
        this.currentRate = currentRate;
    }

    public Integer getWalletCurrentRate() {
        return walletCurrentRate;
    }

    public void setWalletCurrentRate(Integer walletCurrentRate) {
        this.walletCurrentRate = walletCurrentRate;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    /**
     * Returns the text as received, possibly from a JSON number; numeric use needs parsing by the
     * caller.
     */
    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Primitive, so never null; 0.0 when unset.
     */
    public double getEstTime() {
        return estTime;
    }

    public void setEstTime(double estTime) {
        this.estTime = estTime;
    }


    public double getEstDistance() {
        return estDistance;
    }

    public void setEstDistance(double estDistance) {
        this.estDistance = estDistance;
    }

    public Integer getTotalWaitingTime() {
        return totalWaitingTime;
    }

    public void setTotalWaitingTime(Integer totalWaitingTime) {
        this.totalWaitingTime = totalWaitingTime;
    }

    public Integer getBaseDistanceCost() {
        return baseDistanceCost;
    }

    public void setBaseDistanceCost(Integer baseDistanceCost) {
        this.baseDistanceCost = baseDistanceCost;
    }

    public Integer getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Integer distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Integer getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(Integer timeCost) {
        this.timeCost = timeCost;
    }

    public Integer getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public void setWaitingTimeCost(Integer waitingTimeCost) {
        this.waitingTimeCost = waitingTimeCost;
    }

    public Integer getTotalServiceFees() {
        return totalServiceFees;
    }

    public void setTotalServiceFees(Integer totalServiceFees) {
        this.totalServiceFees = totalServiceFees;
    }

    public Integer getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(Integer taxFee) {
        this.taxFee = taxFee;
    }

    public Integer getTotalAfterTaxFees() {
        return totalAfterTaxFees;
    }

    public void setTotalAfterTaxFees(Integer totalAfterTaxFees) {
        this.totalAfterTaxFees = totalAfterTaxFees;
    }

    public Integer getSurgeFee() {
        return surgeFee;
    }

    public void setSurgeFee(Integer surgeFee) {
        this.surgeFee = surgeFee;
    }

    public Integer getTotalAfterSurgeFees() {
        return totalAfterSurgeFees;
    }

    public void setTotalAfterSurgeFees(Integer totalAfterSurgeFees) {
        this.totalAfterSurgeFees = totalAfterSurgeFees;
    }

    public Integer getPromoPayment() {
        return promoPayment;
    }

    public void setPromoPayment(Integer promoPayment) {
        this.promoPayment = promoPayment;
    }

    public Integer getTotalAfterPromoPayment() {
        return totalAfterPromoPayment;
    }

    public void setTotalAfterPromoPayment(Integer totalAfterPromoPayment) {
        this.totalAfterPromoPayment = totalAfterPromoPayment;
    }

    public Integer getReferralPayment() {
        return referralPayment;
    }

    public void setReferralPayment(Integer referralPayment) {
        this.referralPayment = referralPayment;
    }

    public Integer getTotalAfterReferralPayment() {
        return totalAfterReferralPayment;
    }

    public void setTotalAfterReferralPayment(Integer totalAfterReferralPayment) {
        this.totalAfterReferralPayment = totalAfterReferralPayment;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotalAfterWalletPayment() {
        return totalAfterWalletPayment;
    }

    public void setTotalAfterWalletPayment(Integer totalAfterWalletPayment) {
        this.totalAfterWalletPayment = totalAfterWalletPayment;
    }

    public Integer getRemainingPayment() {
        return remainingPayment;
    }

    public void setRemainingPayment(Integer remainingPayment) {
        this.remainingPayment = remainingPayment;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(Integer cashPayment) {
        this.cashPayment = cashPayment;
    }

    public Integer getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(Integer cardPayment) {
        this.cardPayment = cardPayment;
    }

    public Integer getWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(Integer walletPayment) {
        this.walletPayment = walletPayment;
    }

    /**
     * May return null, unlike the primitive double getters; unboxing a null here throws a
     * NullPointerException.
     */
    public Double getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(Double providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    public Integer getTotalInAdminCurrency() {
        return totalInAdminCurrency;
    }

    public void setTotalInAdminCurrency(Integer totalInAdminCurrency) {
        this.totalInAdminCurrency = totalInAdminCurrency;
    }

    public Integer getServiceTotalInAdminCurrency() {
        return serviceTotalInAdminCurrency;
    }

    public void setServiceTotalInAdminCurrency(Integer serviceTotalInAdminCurrency) {
        this.serviceTotalInAdminCurrency = serviceTotalInAdminCurrency;
    }

    public Integer getProviderServiceFeesInAdminCurrency() {
        return providerServiceFeesInAdminCurrency;
    }

    public void setProviderServiceFeesInAdminCurrency(Integer providerServiceFeesInAdminCurrency) {
        this.providerServiceFeesInAdminCurrency = providerServiceFeesInAdminCurrency;
    }

    public Integer getPromoReferralAmount() {
        return promoReferralAmount;
    }

    public void setPromoReferralAmount(Integer promoReferralAmount) {
        this.promoReferralAmount = promoReferralAmount;
    }

    /**
     * Returns null, true or false; a plain if (getIsTip()) throws a NullPointerException when the
     * value is null.
     */
    public Boolean getIsTip() {
        return isTip;
    }

    public void setIsTip(Boolean isTip) {
        this.isTip = isTip;
    }

    public Boolean getIsToll() {
        return isToll;
    }

    public void setIsToll(Boolean isToll) {
        this.isToll = isToll;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    /**
     * Same three states as getIsTip, and the same null check is needed before using it in a
     * condition.
     */
    public Boolean getIsScheduleTrip() {
        return isScheduleTrip;
    }

    public void setIsScheduleTrip(Boolean isScheduleTrip) {
        this.isScheduleTrip = isScheduleTrip;
    }

    public Integer getNoOfTimeSendRequest() {
        return noOfTimeSendRequest;
    }

    public void setNoOfTimeSendRequest(Integer noOfTimeSendRequest) {
        this.noOfTimeSendRequest = noOfTimeSendRequest;
    }

    public String getServerStartTimeForSchedule() {
        return serverStartTimeForSchedule;
    }

    public void setServerStartTimeForSchedule(String serverStartTimeForSchedule) {
        this.serverStartTimeForSchedule = serverStartTimeForSchedule;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public Integer getSecondpartnerServiceFees() {
        return secondpartnerServiceFees;
    }

    public void setSecondpartnerServiceFees(Integer secondpartnerServiceFees) {
        this.secondpartnerServiceFees = secondpartnerServiceFees;
    }

    public Integer getFirstpartnerServiceFees() {
        return firstpartnerServiceFees;
    }

    public void setFirstpartnerServiceFees(Integer firstpartnerServiceFees) {
        this.firstpartnerServiceFees = firstpartnerServiceFees;
    }

    public String getPaymentErrorMessage() {
        return paymentErrorMessage;
    }

    public void setPaymentErrorMessage(String paymentErrorMessage) {
        this.paymentErrorMessage = paymentErrorMessage;
    }

    public String getPaymentError() {
        return paymentError;
    }

    public void setPaymentError(String paymentError) {
        this.paymentError = paymentError;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getAdminCurrencycode() {
        return adminCurrencycode;
    }

    public void setAdminCurrencycode(String adminCurrencycode) {
        this.adminCurrencycode = adminCurrencycode;
    }

    public String getAdminCurrency() {
        return adminCurrency;
    }

    public void setAdminCurrency(String adminCurrency) {
        this.adminCurrency = adminCurrency;
    }

    public String getCurrencycode() {
        return currencycode;
    }

    public void setCurrencycode(String currencycode) {
        this.currencycode = currencycode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Null when neither the JSON nor the parcel supplied a location.
     */
    public LatLng  getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(LatLng sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public LatLng getProviderLocation() {
        return providerLocation;
    }

    public void setProviderLocation(LatLng providerLocation) {
        this.providerLocation = providerLocation;
    }

    public LatLng getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(LatLng destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public Integer getIsTripCancelledByUser() {
        return isTripCancelledByUser;
    }

    public void setIsTripCancelledByUser(Integer isTripCancelledByUser) {
        this.isTripCancelledByUser = isTripCancelledByUser;
    }

    public Integer getIsTripCancelled() {
        return isTripCancelled;
    }

    public void setIsTripCancelled(Integer isTripCancelled) {
        this.isTripCancelled = isTripCancelled;
    }

    public Integer getIsTripCompleted() {
        return isTripCompleted;
    }

    public void setIsTripCompleted(Integer isTripCompleted) {
        this.isTripCompleted = isTripCompleted;
    }

    public Integer getIsTripEnd() {
        return isTripEnd;
    }

    public void setIsTripEnd(Integer isTripEnd) {
        this.isTripEnd = isTripEnd;
    }

    /**
     * Object-typed: under Gson's default adapter a JSON string stays a String and a number becomes
     * a Double; the value is not parcelled.
     */
    public Object getProviderTripEndTime() {
        return providerTripEndTime;
    }

    public void setProviderTripEndTime(Object providerTripEndTime) {
        this.providerTripEndTime = providerTripEndTime;
    }

    public Object getProviderTripStartTime() {
        return providerTripStartTime;
    }

    public void setProviderTripStartTime(Object providerTripStartTime) {
        this.providerTripStartTime = providerTripStartTime;
    }

    public Object getProviderArrivedTime() {
        return providerArrivedTime;
    }

    public void setProviderArrivedTime(Object providerArrivedTime) {
        this.providerArrivedTime = providerArrivedTime;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Primitive, so never null; 0.0 when unset.
     */
    public double getDispatcherFee() {
        return dispatcherFee;
    }

    public void setDispatcherFee(double dispatcherFee) {
        this.dispatcherFee = dispatcherFee;
    }

    public Integer getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(Integer totalHours) {
        this.totalHours = totalHours;
    }

    /**
     * Returns text; any arithmetic needs parsing by the caller.
     */
    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Integer getFareType() {
        return fareType;
    }

    public void setFareType(Integer fareType) {
        this.fareType = fareType;
    }

    /**
     * Null unless the JSON supplied the key, because the field starts as null; it is not
     * parcelled.
     */
    public List<Object> getProvidersIdThatRejectedTrip() {
        return providersIdThatRejectedTrip;
    }

    public void setProvidersIdThatRejectedTrip(List<Object> providersIdThatRejectedTrip) {
        this.providersIdThatRejectedTrip = providersIdThatRejectedTrip;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Contents are raw Gson-decoded values; the list starts as null and is not parcelled.
     */
    public List<Object> getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(List<Object> additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public Integer getDriverType() {
        return driverType;
    }

    public void setDriverType(Integer driverType) {
        this.driverType = driverType;
    }

    /**
     * Returns the value read from est_fare, or 0.0 when the key was absent.
     */
    public double getEstimatedFare() {
        return estimatedFare;
    }

    public void setEstimatedFare(double estimatedFare) {
        this.estimatedFare = estimatedFare;
    }

    public double getUserOfferPrice() {
        return userOfferPrice;
    }

    public void setUserOfferPrice(double userOfferPrice) {
        this.userOfferPrice = userOfferPrice;
    }

    /**
     * Returns the live list, not a copy; it starts empty, but can be null after
     * setProviderDetail(null) or after a parcel round trip of a null list.
     */
    public List<ProviderDetail> getProviderDetail() {
        return providerDetail;
    }

    /**
     * Stores the list itself. A null stored here is written as a null marker by writeTypedList and
     * comes back as null.
     */
    public void setProviderDetail(List<ProviderDetail> providerDetail) {
        this.providerDetail = providerDetail;
    }

    /**
     * Null unless the JSON supplied it, since writeToParcel skips this list.
     */
    public List<Double> getProviderPreviousLocation() {
        return providerPreviousLocation;
    }

    public void setProviderPreviousLocation(List<Double> providerPreviousLocation) {
        this.providerPreviousLocation = providerPreviousLocation;
    }

    /**
     * Returns raw decoded elements; the list starts as null and is not parcelled.
     */
    public List<Object> getFareEstimateRes() {
        return fareEstimateRes;
    }

    public void setFareEstimateRes(List<Object> fareEstimateRes) {
        this.fareEstimateRes = fareEstimateRes;
    }

    /**
     * Object-typed and not parcelled, so it is null after unparceling.
     */
    public Object getTotalPassengers() {
        return totalPassengers;
    }

    public void setTotalPassengers(Object totalPassengers) {
        this.totalPassengers = totalPassengers;
    }

    /**
     * Like totalPassengers, filled with whatever JSON type arrives and null on a copy rebuilt from
     * a Parcel.
     */
    public Object getTotalLuggage() {
        return totalLuggage;
    }

    public void setTotalLuggage(Object totalLuggage) {
        this.totalLuggage = totalLuggage;
    }
}
