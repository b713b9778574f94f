/*
 * Turns raw JSON replies from the app's server, plus a few geocoding and distance replies, into
 * model objects, lists, maps and stored preferences for the driver app. A single shared instance
 * is reached through getInstance. getContext must run first, because it supplies the context and
 * the preference helper that most methods use to store data, show toasts or navigate. Each parse
 * method builds a JSONObject, checks the success flag where one exists, and copies fields into
 * caller-supplied lists or into the CurrentTrip and Invoice singletons. It then reports the
 * outcome as a boolean, a map, an object or null. Shared date and number formats on the instance
 * turn server timestamps and amounts into display strings.
 */
package com.belnotec.driver.parse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnotec.driver.MainActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.models.BankDetail;
import com.belnotec.driver.models.CountryCode;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.models.Document;
import com.belnotec.driver.models.Invoice;
import com.belnotec.driver.models.Notification;
import com.belnotec.driver.models.Priority;
import com.belnotec.driver.models.ProviderEarning;
import com.belnotec.driver.models.TripHistory;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.models.VehicleType;
import com.belnotec.driver.models.WalletHistory;
import com.belnotec.driver.models.datamodel.ProviderDetail;
import com.belnotec.driver.models.datamodel.UserDetail;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.ReadFiles;
import com.belnotec.driver.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to parse json data.
 * the response from the web server.
 */

public class ParseContent {

    /**
     * Log tag passed to AppLog for the responses and caught exceptions this class logs.
     */
    private static final String TAG = "ParseContent";
    /**
     * Created eagerly when the class loads, so getInstance never returns null. Because the
     * constructor is private, this is the only instance, and every format field below is shared by
     * all callers.
     */
    private static ParseContent parseContent = new ParseContent();
    /**
     * Set only by getContext and used for toasts, raw resource reads and starting MainActivity, so
     * it stays null until getContext has been called.
     */
    private Context context;
    /**
     * Static, so it is shared across the class rather than owned by the instance. It is assigned
     * in getContext and used by the methods that store login, trip and key data.
     */
    private static PreferenceHelper preferenceHelper;
    /**
     * Parses server timestamps whose trailing Z is a quoted literal rather than a zone pattern, so
     * no zone is read from the text. Each parsing method sets this format to UTC just before
     * parsing, and that setting then stays on the shared instance.
     */
    public SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * These formats are built with the device's default zone and locale. A Date parsed as UTC by
     * webFormat is therefore shown in local time; for example, timeFormat_am prints hour, minutes
     * and an AM or PM marker.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public SimpleDateFormat timeFormat_am = new SimpleDateFormat("h:mm a");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Rounds to at most two decimals and drops trailing zeros, so 4.567 becomes "4.57" and 4.0
     * becomes "4". It is used for ratings, wallet amounts and service fees.
     */
    public DecimalFormat distanceDecimalFormat = new DecimalFormat("#.##");
    public DecimalFormat timeDecimalFormat = new DecimalFormat("#");
    public SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy");
    public SimpleDateFormat day = new SimpleDateFormat("d");
    /**
     * Formats wallet entry times as a two-digit day, a short month name, a vertical bar, then a
     * 12-hour time with its AM or PM marker.
     */
    public SimpleDateFormat walletDateFormat = new SimpleDateFormat("dd MMM | hh:mm a");
    public SimpleDateFormat dateFormatMonthOnly = new SimpleDateFormat("MMM");

    /**
     * Private so that the instance is obtained only through getInstance.
     */
    private ParseContent() {
    }

    /**
     * Returns the eagerly built shared instance. Callers still need getContext before using
     * methods that rely on the context or the preferences.
     */
    public static ParseContent getInstance() {
        return parseContent;
    }

    /**
     * This method redirect user to the MainActivity.
     */
    private void goToMainActivity() {
        // Reached only from parseSessionToken on error code 451, and the context field must
        // already be set.
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets the intent start from a non-Activity context. Together with CLEAR_TASK it
        // removes every activity in the target task, so MainActivity becomes its only screen and
        // Back cannot return to earlier screens.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
    }

    /**
     * this method is used to set the context of the ParseContent
     *
     * @param context context
     */
    public void getContext(Context context) {
        // Both fields are overwritten on each call, so the most recent context wins for every user
        // of the shared instance. The helper comes from PreferenceHelper.getInstance with that
        // same context.
        ParseContent.preferenceHelper = PreferenceHelper.getInstance(context);
        this.context = context;

    }

    /**
     * This method is used to parse json and get status code and parse data.
     *
     * @param response rawJsonResponse
     * @return return true or false on the successful http operation result.
     */
    public boolean isSuccessWithStoreId(String response, int url) {
        // Any exception ends here with false: a missing required key from getString or getInt, a
        // missing success flag, a non-numeric rate, or a null context or helper. Preferences
        // written before the failing key stay stored.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                // Shows the server's message, then copies the provider profile into preferences.
                // Keys read with getString are required; keys read with optString fall back to an
                // empty string when absent.
                Utils.showMessageToast(jsonObject.getString("message"), context);
                preferenceHelper.putProviderId(jsonObject.getString("provider_id"));
                preferenceHelper.putProviderId(jsonObject.getString("provider_id"));
                preferenceHelper.putContact(jsonObject.getString("phone"));
                preferenceHelper.putBio(jsonObject.optString("bio"));
                preferenceHelper.putAddress(jsonObject.optString("address"));
                preferenceHelper.putZipCode(jsonObject.optString("zipcode"));
                preferenceHelper.putFirstName(jsonObject.getString("first_name"));
                preferenceHelper.putLastName(jsonObject.getString("last_name"));
                // The picture path from the server is stored with a fixed base URL in front, so
                // the saved value is a full URL.
                preferenceHelper.putProfilePic("https://app.example/" + jsonObject.getString("picture"));
                preferenceHelper.putCountryPhoneCode(jsonObject.getString("country_phone_code"));
                preferenceHelper.putProviderCountry(jsonObject.getString("country"));
                // The rate string is parsed and reformatted with distanceDecimalFormat, so "4.666"
                // is stored as "4.67" and "5.0" as "5".
                preferenceHelper.putRating(distanceDecimalFormat.format(Double.parseDouble(jsonObject.getString("rate"))));
                preferenceHelper.putEVPDocUrl(jsonObject.optString("evp_doc"));

                // When url equals 11, only the profile fields above are stored. For any other
                // value, the session token, online state, email, document, approval, wallet and
                // login fields are stored as well, and all of these are required except social id
                // and referral code.
                if (url != 11) {
                    preferenceHelper.putIsProviderOnline(jsonObject.getInt("is_active"));
                    preferenceHelper.putSessionToken(jsonObject.getString("token"));
                    preferenceHelper.putSocialId(jsonObject.optString("social_unique_id"));
                    preferenceHelper.putEmail(jsonObject.getString("email"));
                    preferenceHelper.putReferralCode(jsonObject.optString("referral_code"));
                    preferenceHelper.putAllDocUpload(jsonObject.getInt("is_document_uploaded"));
                    preferenceHelper.putIsApproved(jsonObject.getInt("is_approved"));//for is provider approved or not
                    preferenceHelper.putIsSufficentWallet(jsonObject.getInt("is_sufficient_wallet"));
                    preferenceHelper.putMinWalletAmount(jsonObject.getString("driver_minimum_wallet_amount"));
                    preferenceHelper.putLoginBy(jsonObject.getString("login_by"));
                    // optInt gives 0 when provider_type is missing. The partner approval flag,
                    // provider type and partner email are therefore stored only when the value is
                    // exactly 1; otherwise those preferences keep their earlier values.
                    if (jsonObject.optInt("provider_type") == 1) {
                        preferenceHelper.putIsPartnerApprovedByAdmin(jsonObject.getInt("is_partner_approved_by_admin"));
                        preferenceHelper.putProviderType(jsonObject.getInt("provider_type"));
                        preferenceHelper.putPartnerEmail(jsonObject.getString("partner_email"));
                    }
                }
                // True is returned only after every required field for the chosen url branch has
                // been stored.
                return true;
            } else {
                // The error_code text from the reply is passed to Utils.showErrorToast, and the
                // method falls through to false. A reply without error_code throws here, and that
                // exception is logged instead.
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn and get available service country names.
     *
     * @param response          JsonResponse
     * @param serviceCountryAL ArrayList<CountryCode>
     * @return return true or false on the successful http operation
     */
    public boolean paresALLServiceCountry(String response, ArrayList<CountryCode> serviceCountryAL) {
        // Fills the caller's list with one CountryCode per countryList entry, clearing it first so
        // no earlier contents remain. If a JSON error occurs partway, the list holds the entries
        // added before it.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonResponce = new JSONObject(response);
            JSONArray jsonArray = jsonResponce.getJSONArray("countryList");
            int totalCountry = jsonArray.length();
            serviceCountryAL.clear();
            for (int i = 0; i < totalCountry; i++) {
                CountryCode countryCode = new CountryCode();
                JSONObject object = jsonArray.optJSONObject(i);
                // Only the first calling code in each entry's countryCallingCodes array is kept,
                // converted to text with toString.
                countryCode.setCountryPoneCode(object.optJSONArray("countryCallingCodes").opt(0).toString());
                countryCode.setCountryName(object.optString("name"));
                // Every country from this list gets the same fixed phone length limits: at most 13
                // and at least 6. paresServiceCountry instead reads per-country limits from the
                // reply.
                countryCode.setPhoneNumberLength(13);
                countryCode.setPhoneNumberMinLength(6);
                serviceCountryAL.add(countryCode);
            }
            return true;
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn and get available service country names.
     *
     * @param response          JsonResponse
     * @param serviceCountryAL ArrayList<CountryCode>
     * @return return true or false on the successful http operation
     */
    public boolean paresServiceCountry(String response, ArrayList<CountryCode> serviceCountryAL) {
        // Follows the same flow as paresALLServiceCountry but reads the country array. Name, phone
        // code and both length limits are all required, so a missing key stops the loop and
        // returns false, with the entries added so far left in the list.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonResponce = new JSONObject(response);
            JSONArray jsonArray = jsonResponce.getJSONArray("country");
            int totalCountry = jsonArray.length();
            serviceCountryAL.clear();
            for (int i = 0; i < totalCountry; i++) {
                CountryCode countryCode = new CountryCode();
                JSONObject object = jsonArray.getJSONObject(i);
                countryCode.setCountryPoneCode(object.getString("countryphonecode"));
                countryCode.setCountryName(object.getString("countryname"));
                countryCode.setPhoneNumberLength(object.getInt("phone_number_length"));
                countryCode.setPhoneNumberMinLength(object.getInt("phone_number_min_length"));
                serviceCountryAL.add(countryCode);
            }
            return true;
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn and get available city names.
     *
     * @param response JsonResponse
     * @param cityAL   ArrayList<String>
     * @return return true or false on the successful http operation
     */
    public boolean parsCity(String response, ArrayList<String> cityAL) {
        // The list is cleared before the success flag is checked. A false success, or an error
        // after the JSON is built, therefore leaves it empty rather than holding earlier cities.
        try {
            JSONObject jsonObject = new JSONObject(response);
            cityAL.clear();
            if (jsonObject.getBoolean("success")) {
                JSONArray city = jsonObject.getJSONArray("city");
                int length = city.length();
                for (int i = 0; i < length; ++i) {
                    // Each array element must be an object with a cityname key; only the names are
                    // kept, in server order.
                    cityAL.add(city.getJSONObject(i).getString("cityname"));
                }
                return true;
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * Reads only the first destination address and the first element of the first row, so a reply
     * with several origins or destinations contributes just that pair. Returns a map with keys
     * destination_addresses, distance and duration; the last two hold each nested value as text.
     * Returns null if any of these keys or indexes is missing.
     */
    public HashMap<String, String> parsDistanceAndTime(String response) {
        AppLog.Log(TAG, response);
        HashMap<String, String> distanceTimeMap = new HashMap<>();
        try {
            JSONObject jsonresponse = new JSONObject(response);
            JSONArray destinationAddressArray = jsonresponse.getJSONArray("destination_addresses");
            // The map keys match the JSON names, so callers look up the address, distance and
            // duration by those exact strings.
            distanceTimeMap.put("destination_addresses", destinationAddressArray.getString(0));
            JSONArray jsonArray = jsonresponse.getJSONArray("rows");
            JSONObject details = jsonArray.getJSONObject(0);
            JSONArray elements = details.getJSONArray("elements");
            JSONObject element = elements.getJSONObject(0);
            JSONObject distance = element.getJSONObject("distance");
            distanceTimeMap.put("distance", distance.getString("value"));
            JSONObject duration = element.getJSONObject("duration");
            distanceTimeMap.put("duration", duration.getString("value"));
            return distanceTimeMap;
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return null;
    }

    /**
     * This method is used to parse josn and get available country document.
     *
     * @param response         josn
     * @param documentArraList ArrayList<Document>
     * @return return true or false on the successful http operation
     */
    public boolean parsDocument(String response, ArrayList<Document> documentArraList) {
        // Appends one Document per providerdocument entry to the caller's list without clearing
        // it, so two calls with the same list duplicate entries. A false success or a missing
        // required key returns false.
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getBoolean("success")) {
                JSONArray providerdocument = jsonObject.getJSONArray("providerdocument");
                int totalDocuments = providerdocument.length();
                for (int i = 0; i < totalDocuments; ++i) {
                    Document document = new Document();
                    JSONObject object = providerdocument.getJSONObject(i);
                    document.setDocumentId(object.getString("_id"));
                    // The document picture path gets the same fixed base URL prefix that profile
                    // pictures get elsewhere.
                    document.setDocumentImage("https://app.example/" + object.getString("document_picture"));
                    document.setName(object.getString("name"));
                    document.setIsUploaded(object.getInt("is_uploaded"));
                    document.setIsExpiredDate(object.getBoolean("is_expired_date"));
                    document.setIsUniqueCode(object.getBoolean("is_unique_code"));
                    document.setOption(object.getInt("option"));
                    // optString returns an empty string for a missing key, so documents without a
                    // unique code get an empty id number instead of null.
                    if (!TextUtils.isEmpty(object.optString("unique_code"))) {
                        document.setIdNumber(object.optString("unique_code"));
                    } else {
                        document.setIdNumber("");
                    }
                    // A present expiry timestamp is parsed as UTC and rewritten as year-month-day
                    // in the device's zone. If parsing fails, the expiry is left as an empty
                    // string and the document is still added.
                    if (!TextUtils.isEmpty(object.optString("expired_date"))) {
                        Date date;
                        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            date = webFormat.parse(object.getString("expired_date"));
                            document.setExpireDate(dateFormat.format(date));
                        } catch (ParseException e) {
                            document.setExpireDate("");
                            AppLog.handleException(TAG, e);
                        }
                    } else {
                        document.setExpireDate("");
                    }
                    // Documents are added in server order, after their expiry text has been
                    // settled, so every added document has a non-null id number and expiry string.
                    documentArraList.add(document);
                }
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn for getting city and country info of the driver {From Google geocoding API}.
     *
     * @param response josn
     * @return return HashMap<String, String> map. which contain address details
     */

    public HashMap<String, String> parsGeocode(String response) {
        // Reads the first result of a geocoding reply with status OK into a map. The map holds lat
        // and lng as text, plus whichever of locality, administrative_area_level_2,
        // administrative_area_level_1 and country are found. Any other status, or a JSON error,
        // returns null.
        AppLog.Log(TAG, response);
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("OK")) {
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                JSONObject local = jsonArray.optJSONObject(0);
                JSONArray adressArray = local.optJSONArray("address_components");
                JSONObject location = local.optJSONObject("geometry");
                map.put("lat", location.optJSONObject("location").optString("lat"));
                map.put("lng", location.optJSONObject("location").optString("lng"));
                int lenght = adressArray.length();
                // Only the first entry of each component's types array decides its key. If two
                // components share that first type, the later one overwrites the earlier;
                // components whose first type matches none of the four are skipped.
                for (int i = 0; i < lenght; i++) {
                    JSONObject jsonObject1 = adressArray.optJSONObject(i);
                    JSONArray typeArray = jsonObject1.optJSONArray("types");
                    if ("locality".equals(typeArray.get(0).toString())) {
                        map.put("locality", jsonObject1.optString("long_name"));
                    } else if ("administrative_area_level_2".equals(typeArray.get(0).toString())) {
                        map.put("administrative_area_level_2", jsonObject1.optString("long_name"));
                    } else if ("administrative_area_level_1".equals(typeArray.opt(0).toString())) {
                        map.put("administrative_area_level_1", jsonObject1.optString("long_name"));
                    } else if ("country".equals(typeArray.get(0).toString())) {
                        map.put("country", jsonObject1.optString("long_name"));
                    }
                }
                // The returned map always has lat and lng entries, which are empty text if absent,
                // but it may lack any of the four address keys when no component carries that
                // type.
                return map;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return null;
    }

    /**
     * Like parsGeocode, but keeps only the first result's coordinates and formatted_address. It
     * uses getters that throw on missing keys, so a partial result yields null rather than a
     * partial map.
     */
    public HashMap<String, String> parsGoogleGeocode(String response) {
        AppLog.Log(TAG, response);
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("OK")) {
                JSONArray jsonResults = jsonObject.getJSONArray("results");
                JSONObject j = jsonResults.getJSONObject(0);
                JSONObject geometry = j.getJSONObject("geometry");
                map.put("lat", geometry.getJSONObject("location").getString("lat"));
                map.put("lng", geometry.getJSONObject("location").getString("lng"));
                map.put("formatted_address", j.getString("formatted_address"));
                return map;
            } else {
                // The progress dialog is hidden only for a non-OK status, before returning null;
                // the JSON error path below leaves it alone.
                Utils.hideCustomProgressDialog();
                return null;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
            return null;
        }
    }

    /**
     * This method is used to parse josn more about trip.
     *
     * @param response josn
     * @return return true or false on the successful http operation.
     */
    public boolean parsTrip(String response) {
        // Copies the trip object into the CurrentTrip singleton, overwriting values from any
        // previous trip, and stores the trip id in preferences. The opt getters turn missing
        // scalar keys into empty strings, zero or false instead of failing. A false success or
        // unparsable text returns false.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("success")) {
                CurrentTrip currentTrip = CurrentTrip.getInstance();
                // Through the rest of this block, the trip object supplies most fields, while the
                // rider-confirmation flag and the waiting values further down come from the top
                // level of the reply.
                JSONObject trip = jsonObject.optJSONObject("trip");
                currentTrip.setTip(trip.optBoolean("is_tip"));
                currentTrip.setTripTitle(trip.optString("trip_title"));
                currentTrip.setWaitForUserConfirmation(jsonObject.optBoolean("is_waiting_for_user_confirmation"));
                currentTrip.setToll(trip.optBoolean("is_toll"));
                preferenceHelper.putTripId(trip.optString("_id"));
                currentTrip.setIsTripEnd(trip.optInt("is_trip_end"));
                currentTrip.setDestAddress(trip.optString("destination_address"));
                currentTrip.setPickUpAddress(trip.optString("source_address"));
                currentTrip.setUserId(trip.optString("user_id"));
                currentTrip.setPaymentMode(trip.optInt("payment_mode"));
                currentTrip.setTripProviderStatus(trip.optInt("is_provider_status"));
                currentTrip.setTripCanceled(trip.optInt("is_trip_cancelled"));
                currentTrip.setTripAccepted(trip.optInt("is_provider_accepted"));
                currentTrip.setCurrency(trip.optString("currency"));
                currentTrip.setUnit(trip.optInt("unit"));
                currentTrip.setScheduleTime(trip.optString("server_start_time_for_schedule"));
                currentTrip.setTripNumber(trip.optString("unique_id"));
                currentTrip.setEstimateFare(trip.optString("est_fare"));
                currentTrip.setType(trip.optString("type"));
                currentTrip.setTripType(trip.optInt("trip_type"));
                currentTrip.setSchedulrForFirstTime(trip.optBoolean("scheduledTrip_for_firsttime"));
                currentTrip.setReassignTrip(trip.optBoolean("reassign_trip"));
                currentTrip.setTripNote(trip.optString("note"));
                currentTrip.setFareType(trip.optString("fare_type"));
                currentTrip.setDriverType(trip.optString("driver_type"));
                currentTrip.setTotal_luggage(trip.optString("total_luggage"));
                currentTrip.setTotal_hours(trip.optString("total_hours"));
                currentTrip.setExtra(trip.optString("extra"));
                currentTrip.setServiceTypeId(trip.optString("service_type_id"));
                currentTrip.setServiceTypeCityId(trip.optString("trip_service_city_type_id"));
                currentTrip.setScheduleTrip(trip.optBoolean("is_schedule_trip"));
                currentTrip.setTotal_passengers(trip.optString("TOTAL_PASSENGERS"));
                currentTrip.setGroupName(trip.optString("group_name"));
                currentTrip.setDispatcher_fee(trip.optString("dispatcher_fee"));
                currentTrip.setUserOfferPrice(trip.optString("user_offer_price"));
                currentTrip.setFixed_price(trip.optInt("fixed_price"));

                // Coordinates arrive as a two-element array with latitude at index 0 and longitude
                // at index 1. Both are stored as strings, and a missing index gives an empty
                // string.
                JSONArray sourceLocation = trip.optJSONArray("sourceLocation");
                currentTrip.setPickUpLatitude(sourceLocation.optString(0));
                currentTrip.setPickUpLongitude(sourceLocation.optString(1));

                JSONArray destinationLocation = trip.optJSONArray("destinationLocation");
                currentTrip.setDestLatitude(destinationLocation.optString(0));
                currentTrip.setDestLongitude(destinationLocation.optString(1));

                currentTrip.setTotalWaitTime(jsonObject.optInt("total_wait_time"));

                currentTrip.setWaitingTimeStartAfterMinute(jsonObject.optString("waiting_time_start_after_minute"));
                // optDouble returns NaN when price_for_waiting_time is missing, so readers of the
                // singleton see NaN rather than zero.
                currentTrip.setPriceForWaitingTime(jsonObject.optDouble("price_for_waiting_time"));
                return true;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn of getting user details.
     *
     * @param response josn
     * @return return true or false on the successful http operation.
     */
    public boolean parsUser(String response) {
        // Fills the rider's name, picture, phone, country code and rating on the CurrentTrip
        // singleton. Returns false when success is false, when the user object is absent, or on a
        // JSON error.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonresponse = new JSONObject(response);

            if (jsonresponse.optBoolean("success")) {
                CurrentTrip currentTrip = CurrentTrip.getInstance();
                JSONObject user = jsonresponse.optJSONObject("user");
                if (user != null) {
                    currentTrip.setUserFirstName(user.optString("first_name"));
                    currentTrip.setUserLastName(user.optString("last_name"));
                    // The picture path is prefixed with the fixed base URL, so an absent picture
                    // still produces the bare prefix.
                    currentTrip.setUserProfileImage("https://app.example/" + user.optString("picture"));
                    currentTrip.setUserPhone(user.optString("phone"));
                    currentTrip.setPhoneCountryCode(user.optString("country_phone_code"));
                    // The rating is set only when rate is non-empty, so an absent rate keeps
                    // whatever rating the singleton already held. A present rate is rounded to two
                    // decimals, so "3.456" becomes "3.46".
                    if (!TextUtils.isEmpty(user.optString("rate")))
                        currentTrip.setRating(distanceDecimalFormat.format(Double.parseDouble(user.optString("rate"))));
                    // The time left to respond and the type name are read from the top level of
                    // the reply, not from the user object, and the type name goes to preferences
                    // rather than the singleton.
                    currentTrip.setTimeLeft(jsonresponse.optInt("time_left_to_responds_trip"));
                    preferenceHelper.putProviderTypeName(jsonresponse.optString("typename"));
                    AppLog.Log("AAAAALLL", "TYPE_NAME: " + preferenceHelper.getProviderTypeName());
                    return true;
                } else {
                    return false;
                }
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn of getting google api key and other service keys from server.
     *
     * @param response josn
     * @return return true or false on the successful http operation.
     */
    public boolean parseApiKey(String response) {
        // Stores four service keys from the reply in preferences only when success is true. All
        // four are required; if a later one is missing, the earlier ones stay stored while the
        // method returns false.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                preferenceHelper.putGoogleServerKey(jsonObject.getString("android_provider_app_google_key"));
                preferenceHelper.putHotLineAppId(jsonObject.getString("hotline_app_id"));
                preferenceHelper.putHotLineAppKey(jsonObject.getString("hotline_app_key"));
                preferenceHelper.putTwilioNumber(jsonObject.getString("twilio_number"));
                return true;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn of getting bank detail from server.
     *
     * @param response json
     * @param bankDetail BankDetail
     * @return return true or false on the successful http operation.
     */
    public boolean parseBankDetail(String response, BankDetail bankDetail) {
        // Fills the caller's BankDetail only when success is true and bankdetails is present and
        // not a JSON null. Every field is required, so a missing one leaves the object partly
        // filled and returns false.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean issuccess = jsonObject.getBoolean("success");

            if (issuccess && !jsonObject.isNull("bankdetails")) {
                JSONObject bankdetails = jsonObject.getJSONObject("bankdetails");
                bankDetail.setId(bankdetails.getString("_id"));
                bankDetail.setBankAccountHolderName(bankdetails.getString("bank_account_holder_name"));
                bankDetail.setBankAccountNumber(bankdetails.getString("bank_account_number"));
                bankDetail.setBankName(bankdetails.getString("bank_name"));
                bankDetail.setBankBranch(bankdetails.getString("bank_branch"));
                bankDetail.setBankUniqueCode(bankdetails.getString("bank_unique_code"));
                bankDetail.setBankSwiftCode(bankdetails.getString("bank_swift_code"));
                bankDetail.setBankBeneficiaryAddress(bankdetails.getString("bank_beneficiary_address"));
                return true;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse the country codes json from the raw resource file.
     *
     * @param countries ArrayList<CountryCode>
     */
    public void parseCountryCodes(ArrayList<CountryCode> countries) {
        // Reads the bundled country code resource through the context field, so getContext must
        // have run first. Entries are appended to the caller's list without clearing it.
        try {
            String text = ReadFiles.readRawFileAsString(context, R.raw.countrycodes);
            JSONArray array = new JSONArray(text);
            for (int i = 0, count = array.length(); i < count; i++) {
                CountryCode countryCodes = new CountryCode();
                JSONObject object = array.getJSONObject(i);
                countryCodes.setCountryAlpha(object.getString("alpha-2"));
                countryCodes.setCountryCode(object.getString("country-code"));
                countryCodes.setCountryPoneCode(object.getString("phone-code"));
                countryCodes.setCountryName(object.getString("name"));
                countries.add(countryCodes);
            }
        } catch (JSONException | IOException e) {
            AppLog.handleException(TAG, e);
        }

    }

    /**
     * This method is used to parse josn and get heat map marker of the source location.
     *
     * @param response  josn
     * @param locations ArrayList<LatLng>
     * @return return ArrayList<LatLng> list.
     */
    public ArrayList<LatLng> parseHeatMapLocation(String response, ArrayList<LatLng> locations) {
        // Clears the caller's list and refills it from each pickup entry's sourceLocation,
        // latitude first and longitude second. The same list object is returned in every case, so
        // an unsuccessful reply gives an empty list and a mid-loop error gives the points parsed
        // so far.
        try {
            locations.clear();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("pickup_locations");
                int length = jsonArray.length();
                for (int i = 0; i < length; ++i) {
                    double latitude = jsonArray.getJSONObject(i).getJSONArray("sourceLocation").getDouble(0);
                    double longitude = jsonArray.getJSONObject(i).getJSONArray("sourceLocation").getDouble(1);
                    locations.add(new LatLng(latitude, longitude));
                }
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
        return locations;
    }

    /**
     * This method is used to parse josn invoice data. // see more
     * {@link Invoice}
     *
     * @param response josn
     * @return return true or false on successful http operation
     */
    public boolean parseInvoice(String response) {
        // Writes fare rates from tripservice and charged amounts from trip into the Invoice
        // singleton. Missing numeric keys become NaN or zero through the opt getters. A false
        // success, or a reply without success, returns false and leaves the singleton untouched.
        AppLog.Log(TAG, response);
        try {
            Invoice invoice = Invoice.getInstance();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONObject object = jsonObject.optJSONObject("tripservice");
                // This rate block supplies the tax rate, base price and the distance it covers,
                // the per-distance, per-time and waiting prices, the surge multiplier, the minimum
                // fare and the user and provider city tax rates.
                invoice.setTax(object.optDouble("tax"));
                invoice.setBasePriceDistance(object.optInt("base_price_distance"));
                invoice.setBasePrice(object.optDouble("base_price"));
                invoice.setDistancePerCost(object.optDouble("price_per_unit_distance"));
                invoice.setTimePerCost(object.optDouble("price_for_total_time"));
                invoice.setPricePerWaitingTime(object.optDouble("price_for_waiting_time"));
                invoice.setSurgeMultiplier(object.optDouble("surge_multiplier"));
                invoice.setMinFare(object.optDouble("min_fare"));
                invoice.setUserCityTaxPer(object.optDouble("user_tax"));
                invoice.setProviderCityTaxPer(object.optDouble("provider_tax"));

                JSONObject invoiceDetail = jsonObject.optJSONObject("trip");
                // The trip block holds the amounts computed for this trip. The split across
                // wallet, card, cash and remaining payment is copied as given, and no total is
                // recomputed here.
                invoice.setDistanceCost(invoiceDetail.optDouble("distance_cost"));
                invoice.setTimeCost(invoiceDetail.optDouble("time_cost"));
                invoice.setSurgeTimeFee(invoiceDetail.optDouble("surge_fee"));
                invoice.setReferralBonus(invoiceDetail.optDouble("referral_payment"));
                invoice.setPromoBonus(invoiceDetail.optDouble("promo_payment"));
                invoice.setDistance(invoiceDetail.optDouble("total_distance"));
                invoice.setEstimateFare(invoiceDetail.optInt("est_fare"));
                invoice.setTotal(invoiceDetail.optDouble("total"));
                invoice.setTime(invoiceDetail.optDouble("total_time"));
                invoice.setTotalWaitingTime(invoiceDetail.optDouble("total_waiting_time"));
                invoice.setCurrency(invoiceDetail.optString("currency"));
                invoice.setUnit(invoiceDetail.optInt("unit"));
                invoice.setTripType(invoiceDetail.optInt("trip_type"));
                invoice.setFareType(invoiceDetail.optString("fare_type"));
                invoice.setDriverType(invoiceDetail.optString("driver_type"));
                invoice.setTotalLuggage(invoiceDetail.optString("total_luggage"));
                invoice.setTotalHours(invoiceDetail.optString("total_hours"));
                invoice.setTotalPassengers(invoiceDetail.optString("TOTAL_PASSENGERS"));
                invoice.setDispatcherFee(invoiceDetail.optString("dispatcher_fee"));
                invoice.setExtra(invoiceDetail.optDouble("extra"));
                invoice.setTripUniqueId(invoiceDetail.optString("unique_id"));
                invoice.setFixedPrice(invoiceDetail.optDouble("fixed_price"));
                invoice.setTaxPrice(invoiceDetail.optDouble("tax_fee"));
                invoice.setInvoiceNumber(invoiceDetail.optString("invoice_number"));
                invoice.setTotalAfterTaxPrice(invoiceDetail.optDouble("total_after_tax_fees"));
                invoice.setPaymentMode(invoiceDetail.optInt("payment_mode"));
                invoice.setWaitingTimeCost(invoiceDetail.optDouble("waiting_time_cost"));
                invoice.setWalletAmount(invoiceDetail.optDouble("wallet_payment"));
                invoice.setRemainPayAmount(invoiceDetail.optDouble("remaining_payment"));
                invoice.setCardPaymentRemain(invoiceDetail.optDouble("card_payment"));
                invoice.setCashPaymentRemain(invoiceDetail.optDouble("cash_payment"));
                invoice.setTipAmount(invoiceDetail.optDouble("tip_amount"));
                invoice.setTollAmount(invoiceDetail.optDouble("toll_amount"));
                invoice.setUserMiscellaneousTaxAmount(invoiceDetail.optDouble("user_miscellaneous_fee"));
                invoice.setUserCityTaxAmount(invoiceDetail.optDouble("user_tax_fee"));
                invoice.setProviderMiscellaneousTaxAmount(invoiceDetail.optDouble("provider_miscellaneous_fee"));
                invoice.setProviderCityTaxAmount(invoiceDetail.optDouble("provider_tax_fee"));
                invoice.setIsMinFareUsed(invoiceDetail.optInt("is_min_fare_used"));

                jsonObject.optJSONObject("trip");
                return true;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn of getting list of notification at the driver side.
     *
     * @param response                 josn
     * @param notificationArrayList ArrayList<Notification>
     * @return return true or false on the successful http operation.
     */
    public boolean parseNotificationList(String response, ArrayList<Notification> notificationArrayList) {
        // Appends one Notification per list entry to the caller's list without clearing it. An
        // empty list still returns true, while a false success shows the error toast and returns
        // false.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean issuccess = jsonObject.getBoolean("success");
            if (issuccess) {
                JSONArray notificationJSONArray = jsonObject.getJSONArray("list");
                if (notificationJSONArray.length() > 0) {
                    int len = notificationJSONArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = notificationJSONArray.getJSONObject(i);
                        Notification notification = new Notification();
                        notification.setNotificationMsg(object.getString("message"));
                        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // created_at is parsed as UTC. The label is then built from the day of
                        // month and the short month name in the device's zone, joined with no
                        // separator and followed by one space, so the day number runs straight
                        // into the month name.
                        Date date = webFormat.parse(object.getString("created_at"));
                        StringBuilder builder = new StringBuilder();
                        builder.append(day.format(date)).append(dateFormatMonthOnly.format(date));
                        builder.append(" ");
                        notification.setNotificationTime(builder.toString());
                        notificationArrayList.add(notification);
                    }
                }
                return true;
            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
            }
        } catch (JSONException | ParseException e1) {
            AppLog.handleException(TAG, e1);
        }
        return false;
    }

    /**
     * This mehtod is used to parse josn and get list of vehicle types with their selection state.
     *
     * @param response         josn
     * @param priorityTypeList ArrayList<Priority>
     * @return return true or false on the successful http operation.
     */
    public boolean parsePriorityLIst(String response, ArrayList<Priority> priorityTypeList) {
        // Builds one Priority per type_detail entry and appends it to the caller's list. The type
        // data sit in a nested type_details object, while the selected flag sits on the outer
        // entry. A JSON error is printed rather than logged through AppLog, and returns false.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("type_detail");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Priority priorityType = new Priority();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i).getJSONObject("type_details");
                        priorityType.setTypeId(jsonObject2.getString("_id"));
                        priorityType.setTypeName(jsonObject2.getString("typename"));
                        priorityType.setSelected(jsonArray.getJSONObject(i).getBoolean("selected"));
                        priorityType.setTypeDescription(jsonObject2.getString("description"));
                        // The type image path is required and prefixed with the fixed base URL.
                        priorityType.setTypeImageUrl("https://app.example/" + jsonObject2.getString("type_image_url"));
                        priorityTypeList.add(priorityType);
                    }
                }
                return true;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * This method is used to parse josn for getting earning of the provider.
     *
     * @param response       josn
     * @param providerEarning ProviderEarning
     * @return return true or false on the successful http operation.
     */
    public boolean parseProviderEarning(String response, ProviderEarning providerEarning) {
        // Copies the daily earning totals into the caller's ProviderEarning. Every key is
        // required, so a missing one leaves the object partly filled and returns false.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean issuccess = jsonObject.getBoolean("success");
            if (issuccess) {
                JSONObject object = jsonObject.getJSONObject("provider_daily_earning");
                providerEarning.setCurrency(object.getString("currency"));
                providerEarning.setStatementNumber(object.getString("statement_number"));
                providerEarning.setTotalDistanceFees(object.getDouble("total_distance"));
                providerEarning.setTotalTimeFees(object.getDouble("total_time"));
                providerEarning.setTotalServiceFees(object.getDouble("total_service_fees"));
                providerEarning.setTotalServiceSurgeFees(object.getDouble("total_service_surge_fees"));
                providerEarning.setTotalServiceTaxFees(object.getDouble("total_service_tax_fees"));
                providerEarning.setServiceTotal(object.getDouble("service_total"));
                providerEarning.setTotalProviderServiceFees(object.getDouble("total_provider_service_fees"));
                providerEarning.setPromoReferralAmount(object.getDouble("promo_referral_amount"));
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn of getting list of schedule trips.
     *
     * @param responce      josn
     * @param tripListArrayList ArrayList<TripList>
     * @return return true or false on the successful http operation.
     */
    public boolean parseScheduleTripList(String responce, ArrayList<TripList> tripListArrayList) {
        // Clears the caller's list, then adds one TripList per trip_list entry. Returns true on
        // success even for an empty array. Returns false after showing the error toast, or on any
        // JSON or date parse error; in that case the list keeps the trips parsed before the
        // failure.
        AppLog.Log(TAG, responce);
        try {
            tripListArrayList.clear();
            JSONObject jsonObject = new JSONObject(responce);
            boolean issuccess = jsonObject.getBoolean("success");
            if (issuccess) {
                JSONArray tripListArray = jsonObject.getJSONArray("trip_list");
                int tripListlenth = tripListArray.length();
                for (int i = 0; i < tripListlenth; i++) {
                    JSONObject object = tripListArray.getJSONObject(i);
                    TripList tripList = new TripList();
                    tripList.setId(object.optString("_id"));
                    tripList.setUserFirstName(object.optString("user_first_name"));
                    tripList.setTripTitle(object.optString("trip_title"));
                    tripList.setDispatcherFee(object.optDouble("dispatcher_fee"));
                    tripList.setUserLastName(object.optString("user_last_name"));
                    // fixed_price is shown with two decimals in the default locale, so 15.5
                    // becomes "15.50". A missing value gives NaN from optDouble, which is
                    // formatted as "NaN".
                    tripList.setFixedPrice(String.format("%.2f", object.optDouble("fixed_price")));

                    webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date;

                    // A trip with no scheduled start falls back to user_create_time; this covers
                    // an empty string and a JSON null, which getString returns as the text null. A
                    // scheduled trip uses its server start time instead.
                    if (TextUtils.isEmpty(object.getString("server_start_time_for_schedule")) ||
                            TextUtils.equals(object.getString("server_start_time_for_schedule"), "null")) {
                        date = webFormat.parse(object.getString("user_create_time"));
                    } else {
                        date = webFormat.parse(object.optString("server_start_time_for_schedule"));
                    }
                    if (date != null) {
                        // The stored date is rewritten with webFormat, so it keeps the server's
                        // UTC timestamp layout, while the time is shown in 12-hour form in the
                        // device's zone.
                        tripList.setTripCreateDate(webFormat.format(date));
                        tripList.setTripCreateTime(timeFormat_am.format(date));
                    }

                    tripList.setCurrency(object.getString("currency"));
                    tripList.setUnit(object.getInt("unit"));
                    tripList.setIsTripCancelledByProvider(object.getInt("is_trip_cancelled_by_provider"));
                    tripList.setIsTripCancelled(object.getInt("is_trip_cancelled"));
                    tripList.setIsTripCancelledByUser(object.getInt("is_trip_cancelled_by_user"));
                    tripList.setSourceAddress(object.optString("source_address"));
                    tripList.setDestinationAddress(object.optString("destination_address"));
                    tripList.setTotalDistance(object.optString("total_distance"));
                    tripList.setTotalTime(object.optString("total_time"));
                    tripList.setEstTime(object.optDouble("est_time"));
                    tripList.setEstDistance(object.optDouble("est_dist"));
                    tripList.setUnit(object.optInt("unit"));
                    tripList.setPaymentMode(object.optInt("payment_mode"));
                    // Rounds the fee to two decimals through a format-then-parse round trip:
                    // 12.3456 becomes the text "12.35" and then the double 12.35. The fee is
                    // required, so a missing value ends the call with false.
                    tripList.setProviderServiceFees(distanceDecimalFormat.parse(distanceDecimalFormat.format(object.getDouble("provider_service_fees"))).doubleValue());
                    tripList.setIsCancellationFee(object.optInt("is_cancellation_fee"));
                    tripList.setIsTripCompleted(object.optInt("is_trip_completed"));
                    tripList.setUniqueId(object.optInt("unique_id"));
                    tripList.setTripType(object.optInt("trip_type"));
                    tripList.setUserOfferPrice(object.optInt("user_offer_price"));
                    tripList.setEstimatedFare(object.optInt("est_fare"));
                    tripList.setIsProviderStatus(object.optInt("is_provider_status"));
                    tripList.setIsProviderAccepted(object.optInt("is_provider_accepted"));
                    // The provider_detail and user_detail arrays are mapped wholesale by Gson into
                    // ProviderDetail and UserDetail lists, so their field names follow those
                    // classes rather than the manual copying above. When an array is absent, its
                    // setter is not called.
                    if (object.optJSONArray("provider_detail") != null) {
                        JSONArray providerDetailJsonArray = object.optJSONArray("provider_detail");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ProviderDetail>>() {
                        }.getType();
                        List<ProviderDetail> providerDetail = gson.fromJson(providerDetailJsonArray.toString(), type);
                        tripList.setProviderDetail(providerDetail);
                    }
                    if (object.optJSONArray("user_detail") != null) {
                        JSONArray providerDetailJsonArray = object.optJSONArray("user_detail");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<UserDetail>>() {
                        }.getType();
                        List<UserDetail> userDetails = gson.fromJson(providerDetailJsonArray.toString(), type);
                        tripList.setUserDetails(userDetails);
                    }
                    // The destination is set only when its first coordinate is non-null, so trips
                    // without a destination keep it unset. The source location is always required,
                    // and a missing one ends the call with false.
                    if (!object.getJSONArray("destinationLocation").isNull(0)) {
                        LatLng destLatlng = new LatLng(object.getJSONArray("destinationLocation").getDouble(0), object.getJSONArray("destinationLocation").getDouble(1));
                        tripList.setDestinationLocation(destLatlng);
                    }

                    LatLng srcLatlng = new LatLng(object.getJSONArray("sourceLocation").getDouble(0), object.getJSONArray("sourceLocation").getDouble(1));
                    tripList.setSourceLocation(srcLatlng);
                    tripListArrayList.add(tripList);
                }
            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
                return false;
            }
        } catch (JSONException | ParseException e) {
            AppLog.handleException(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * This method is used to parse josn and get list of vehicle types with their selection state.
     *
     * @param resuponce    josn
     * @param vehicleTypes ArrayList<VehicleType>
     */
    public void parseSelectedTypes(String resuponce, ArrayList<VehicleType> vehicleTypes) {

        // Appends one VehicleType per type_priority_array entry, taking id and name from its
        // type_detail object and the selected flag from the entry. With no return value, callers
        // cannot tell a failure from an empty reply, and errors are only printed.
        try {
            JSONObject jsonObject = new JSONObject(resuponce);
            if (jsonObject.getBoolean("success")) {
                JSONArray typeDetail = jsonObject.getJSONArray("type_priority_array");
                for (int i = 0; i < typeDetail.length(); i++) {
                    VehicleType type = new VehicleType();
                    JSONObject object = typeDetail.getJSONObject(i);
                    type.setId(object.getJSONObject("type_detail").getString("_id"));
                    type.setTypename(object.getJSONObject("type_detail").getString("typename"));
                    type.setSelected(object.getBoolean("selected"));
                    vehicleTypes.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used to parse josn to check whether the session token is invalid.
     * On error code 451 the token is cleared and the user is sent to the MainActivity.
     *
     * @param response josn
     * @return return true or false on the successful http operation.
     */
    public boolean parseSessionToken(String response) {
        // An empty or null reply is logged and returns false, so callers treat it as unusable.
        if (TextUtils.isEmpty(response)) {
            AppLog.Log("HTTP_RESPONSE", response);
            return false;
        }
        try {
            // Only a false success with error_code 451 stops processing: the toast is shown, the
            // stored session token is cleared and the app restarts at MainActivity. Any other
            // code, or unparsable text, returns true, leaving the caller's own checks to handle
            // it. A reply with success false and error_code "451" gives false; the same reply with
            // "400" gives true.
            JSONObject jsonObject = new JSONObject(response);

            if (!jsonObject.optBoolean("success")) {
                String code = jsonObject.optString("error_code");
                if (TextUtils.equals(code, "451")) {
                    AppLog.Log("HTTP_RESPONSE", response);
                    Utils.showErrorToast(code, context);
                    preferenceHelper.putSessionToken(null);
                    goToMainActivity();
                    return false;
                }
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return true;
    }

    /**
     * This method is used to parse josn and get record of specified trip that the driver want to.
     *
     * @param response json
     * @return return TripHistory object {{@link TripHistory}} on the successful http operation else returns null.
     */
    public TripHistory parseTripDetailHistory(String response) {
        // Builds a TripHistory from the trip and user objects of a single-trip reply, and also
        // fills the Invoice singleton from the same reply through parseInvoice. Returns null after
        // the error toast when success is false, or on a JSON or date parse error.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getBoolean("success")) {
                JSONObject tripObject = jsonObject.getJSONObject("trip");
                TripHistory tripHistory = new TripHistory();
                tripHistory.setSrcAddress(tripObject.optString("source_address"));
                tripHistory.setDestAddress(tripObject.optString("destination_address"));
                tripHistory.setTripId(tripObject.optString("_id"));
                tripHistory.setTripDistance(tripObject.optString("total_distance"));
                // total is required here and shown with two decimals, so 20 becomes "20.00".
                tripHistory.setTripTotalCost(String.format("%.2f", tripObject.getDouble("total")));
                webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // user_create_time is parsed as UTC and split into a year-month-day date and a
                // 12-hour time, both in the device's zone. A missing value makes parse throw, and
                // the call returns null.
                Date date = webFormat.parse(tripObject.optString("user_create_time"));
                tripHistory.setTripCreateDate(dateFormat.format(date));
                tripHistory.setTripCreateTime(timeFormat_am.format(date));
                tripHistory.setTripTime(tripObject.optString("total_time"));
                tripHistory.setIsTripCancelledByProvider(tripObject.getInt("is_trip_cancelled_by_provider"));
                tripHistory.setProviderServiceFees(distanceDecimalFormat.parse(distanceDecimalFormat.format(tripObject.getDouble("provider_service_fees"))).doubleValue());
                tripHistory.setIsTripCancellationFee(tripObject.optInt("is_cancellation_fee"));
                // The completed flag is taken from is_trip_end in this reply.
                tripHistory.setIsTripCompleted(tripObject.optInt("is_trip_end"));
                tripHistory.setTripNumber(tripObject.optString("unique_id"));
                tripHistory.setFixedPrice(tripObject.optInt("fixed_price"));
                tripHistory.setDispatcherFee(tripObject.optString("dispatcher_fee"));
                tripHistory.setTotalHours(tripObject.optString("total_hours"));
                tripHistory.setTotalLuggage(tripObject.optString("total_luggage"));
                tripHistory.setTotalPassengers(tripObject.optString("TOTAL_PASSENGERS"));
                tripHistory.setFareType(tripObject.optString("fare_type"));
                tripHistory.setDriverType(tripObject.optString("driver_type"));
                tripHistory.setTripType(tripObject.optInt("trip_type"));

                JSONObject userObj = jsonObject.getJSONObject("user");
                tripHistory.setUserFirstName(userObj.optString("first_name"));
                tripHistory.setUserLastName(userObj.optString("last_name"));
                tripHistory.setUserImage("https://app.example/" + userObj.optString("picture"));
                tripHistory.setUserContact(userObj.optString("phone"));
                // The map value and the user fields come from the top level of the reply, beside
                // the trip object, and the user picture gets the fixed base URL prefix.
                tripHistory.setMap(jsonObject.optString("map"));
                if (!tripObject.getJSONArray("destinationLocation").isNull(0)) {
                    LatLng destLatlng = new LatLng(tripObject.getJSONArray("destinationLocation").getDouble(0), tripObject.getJSONArray("destinationLocation").getDouble(1));
                    tripHistory.setDestinationLocation(destLatlng);
                }

                LatLng srcLatlng = new LatLng(tripObject.getJSONArray("sourceLocation").getDouble(0), tripObject.getJSONArray("sourceLocation").getDouble(1));
                tripHistory.setSourceLocation(srcLatlng);
                // The path recorded between trip start and end is handed over as the raw
                // JSONArray, unconverted; a reply without it ends the call with null.
                tripHistory.setStartTripToEndTripPathArray(jsonObject.getJSONArray("startTripToEndTripLocations"));
                // Reuses the whole reply to fill Invoice, so its tripservice and trip objects must
                // carry the invoice fields. The boolean result is ignored and does not change the
                // returned TripHistory.
                parseInvoice(response);
                return tripHistory;
            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
            }
        } catch (JSONException | ParseException e) {
            AppLog.handleException(TAG, e);
        }
        return null;
    }

    /**
     * This method is used to parse josn and get trip history of driver.
     *
     * @param response josn
     * @param trip     is an arraylist should be an instance of {@link com.belnotec.driver.models.TripHistory}
     * @return return true or false on the successful http operation.
     */
    public boolean parseTripHistory(String response, ArrayList<TripHistory> trip) {
        // Appends one summary TripHistory per trips entry to the caller's list without clearing
        // it. Returns true on success even for an empty array, and false after the error toast or
        // on a parse error.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray tripListArray = jsonObject.getJSONArray("trips");
                int trips = tripListArray.length();
                for (int i = 0; i < trips; i++) {
                    JSONObject jsonObjectTrip = tripListArray.getJSONObject(i);
                    TripHistory tripHistory = new TripHistory();
                    tripHistory.setTripId(jsonObjectTrip.optString("trip_id"));
                    tripHistory.setUserImage("https://app.example/" + jsonObjectTrip.optString("picture"));
                    tripHistory.setUserFirstName(jsonObjectTrip.optString("first_name"));
                    tripHistory.setUserLastName(jsonObjectTrip.optString("last_name"));
                    tripHistory.setTripTotalCost(String.format("%.2f", jsonObjectTrip.optDouble("total")));
                    webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // A missing user_create_time becomes an empty string, which webFormat cannot
                    // parse. That throws ParseException, and the call returns false with the
                    // earlier trips already added.
                    Date date = webFormat.parse(jsonObjectTrip.optString("user_create_time"));
                    // Unlike parseTripDetailHistory, this list date uses the full date-and-time
                    // layout, and the 12-hour time is stored separately as well.
                    tripHistory.setTripCreateDate(dateTimeFormat.format(date));
                    tripHistory.setTripCreateTime(timeFormat_am.format(date));
                    tripHistory.setTripTime(jsonObjectTrip.optString("time"));
                    tripHistory.setCurrency(jsonObjectTrip.optString("currency"));
                    tripHistory.setUnit(jsonObjectTrip.optInt("unit"));
                    tripHistory.setIsTripCancelledByProvider(jsonObjectTrip.optInt("is_trip_cancelled_by_provider"));
                    trip.add(tripHistory);
                }

            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
                return false;
            }
        } catch (JSONException | ParseException e) {
            AppLog.handleException(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * This method is used to parse josn and get vehicle type of driver.
     *
     * @param response josn
     * @param typeList ArrayList<VehicleType>
     * @return return true or false on the successful http operation.
     */
    public boolean parseTypes(String response, ArrayList<VehicleType> typeList) {
        // The caller's list is cleared only once success is confirmed, so a false success leaves
        // earlier contents in place after the error toast. A JSON error partway leaves a partly
        // rebuilt list and returns false.
        AppLog.Log(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                typeList.clear();
                JSONObject cityDetail = jsonObject.getJSONObject("city_detail");
                JSONArray typeArray = jsonObject.getJSONArray("citytypes");
                int typeCount = typeArray.length();
                for (int i = 0; i < typeCount; i++) {
                    VehicleType type = new VehicleType();
                    JSONObject object = typeArray.getJSONObject(i);
                    type.setBasePrice(object.getDouble("base_price"));
                    type.setId(object.getString("_id"));
                    type.setTypeId(object.getString("typeid"));
                    type.setPricePerUnitDistance(object.getDouble("price_per_unit_distance"));
                    type.setMaxSpace(object.getInt("max_space"));
                    type.setCancellationFee(object.getDouble("cancellation_fee"));
                    type.setPriceForTotalTime(object.getDouble("price_for_total_time"));
                    type.setPriceForWaitingTime(object.getDouble("price_for_waiting_time"));
                    type.setBasePriceDistance(object.getInt("base_price_distance"));
                    type.setTax(object.getDouble("tax"));
                    type.setProviderProfit(object.getDouble("provider_profit"));
                    type.setMinFare(object.getDouble("min_fare"));
                    // Currency comes from the top of the reply and unit from city_detail, so every
                    // type in one reply shares the same currency and unit.
                    type.setCurrency(jsonObject.getString("currency"));
                    type.setUnit(cityDetail.getInt("unit"));
                    JSONObject object2 = object.getJSONObject("type_details");
                    type.setTypename(object2.optString("typename"));
                    // The type image path is required and prefixed with the fixed base URL.
                    String imageUrl = "https://app.example/" + object2.getString("type_image_url");
                    type.setVehicleImage(imageUrl);
                    type.setIsVisitorType(object2.optInt("service_type"));
                    typeList.add(type);
                }
                return true;
            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), context);
                return false;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return false;
    }

    /**
     * This method is used to parse josn and get Wallet histroy of the Driver.
     *
     * @param response json
     * @return return true or false on the successful http operation.
     */
    public boolean parseWalletHistory(String response, ArrayList<WalletHistory> walletHistoryList,
                                      ArrayList<WalletHistory> cashWalletHistoryList, int filterType) {
        // Splits wallet entries between the two caller lists according to filterType, and neither
        // list is cleared first. Returns true on success even when nothing matches. Returns false
        // on a JSON or date parse error, keeping the entries added before the failure.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray walletHistoryArray = jsonObject.getJSONArray("wallet_history");
                if (walletHistoryArray.length() > 0) {
                    for (int i = 0; i < walletHistoryArray.length(); i++) {
                        WalletHistory walletHistory = new WalletHistory();
                        JSONObject jsonObject1 = walletHistoryArray.getJSONObject(i);
                        walletHistory.setId(jsonObject1.getString("_id"));
                        // The amount is set only when present; it and the required remaining
                        // balance are rounded to at most two decimals, so "25.4" stays "25.4" and
                        // "7.129" becomes "7.13".
                        if (!TextUtils.isEmpty(jsonObject1.optString("amount")))
                            walletHistory.setAmount(distanceDecimalFormat.format(Double.parseDouble
                                    (jsonObject1.optString("amount"))));
                        walletHistory.setRemainingBalance(distanceDecimalFormat.format(Double.parseDouble
                                (jsonObject1.getString("remaining_balance"))));
                        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = webFormat.parse(jsonObject1.getString("created_at"));
                        // created_at is parsed as UTC. The full month name and year give the
                        // grouping label, and the wallet layout gives the entry time, both in the
                        // device's zone.
                        walletHistory.setCreatedAt(dateFormatMonth.format(date));
                        walletHistory.setCreateTime(walletDateFormat.format(date));
                        walletHistory.setPaymentType(jsonObject1.getInt("payment_type"));
                        walletHistory.setWalletType(jsonObject1.getInt("wallet_type"));
                        // Currency is read from the top level of the reply, so every entry in one
                        // reply gets the same currency.
                        walletHistory.setCurrency(jsonObject.getString("currency"));

                        // filterType 0 keeps only entries with wallet_type 1, in
                        // walletHistoryList; filterType 1 keeps only wallet_type 0 entries, in
                        // cashWalletHistoryList. Every other pairing is dropped, so with
                        // filterType 0 an entry of wallet_type 0 lands in neither list.
                        if (filterType == 0 && walletHistory.getWalletType() == 1) {
                            walletHistoryList.add(walletHistory);
                        } else if (filterType == 1 && walletHistory.getWalletType() == 0) {
                            cashWalletHistoryList.add(walletHistory);

                        }
                    }
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
