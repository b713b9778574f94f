/*
 * Keeps a driver app's session, profile, trip, wallet, sound, map and payment settings in one
 * private SharedPreferences file, with a getter and a setter for each key. Callers first get the
 * shared instance through getInstance. That call also points the static preferences handle and
 * Context at the Context it was given, and every accessor then goes through that handle. Each
 * setter opens its own editor, writes one value and commits it synchronously, so the value is on
 * disk when the setter returns. A missing key makes a getter return its own default, and the
 * defaults differ from key to key: null, empty string, 0, 1, true, false or a fixed literal.
 */
package com.belnotec.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnotec.driver.R;

/**
 * All state is static, so every instance method uses whichever SharedPreferences handle the latest
 * getInstance call stored. One instance exists, created when the class is initialized.
 */
public class PreferenceHelper {

    /**
     * Name of the single file that holds every key below. Changing it makes the class start from
     * an empty store and leaves the old values unread.
     */
    public static final String PREF_NAME = "TaxiAnyTimeAnyWhereProvider";

    /**
     * Created eagerly through the private constructor and returned by every getInstance call. It
     * holds no state of its own, because all data sits behind the static fields.
     */
    private static PreferenceHelper preferenceHelper = new PreferenceHelper();

    /**
     * Assigned only in getInstance and read by every accessor, so getInstance must run at least
     * once before any getter or setter is used.
     */
    private static SharedPreferences app_preferences;

    private static Context contexte;

    /**
     * These key strings are what is stored on disk. Changing one orphans the saved value, and the
     * matching getter falls back to its default. Each key is written and read with a single type
     * throughout this class, and that matters: SharedPreferences throws ClassCastException when a
     * key is read as a type other than the one it was stored as.
     */
    private final String CITY_ID = "city_id";

    private final String SERVICE_TYPE_ID = "service_type_id";

    private final String SCHEDULED_MINUTE = "scheduled_minute";

    private final String PROVIDER_ID = "provider_id";

    private final String EMAIL = "email";

    private final String DEVICE_TOKEN = "device_token";

    private final String SESSION_TOKEN = "session_token";

    private final String CONTACT = "contact";

    private final String COUNTRY_CODE = "country_code";

    private final String CURRENT_COUNTRY = "current_country";

    private final String IS_PROVIDER_ONLINE = "is_provider_online";

    private final String LOGIN_BY = "login_by";

    private final String SOCIAL_ID = "social_id";

    private final String FIRST_NAME = "first_name";

    private final String LAST_NAME = "last_name";

    private final String BIO = "bio";

    private final String ADDRESS = "address";

    private final String ZIP_CODE = "zip_code";

    private final String PROFILE_PIC = "profile_pic";

    /**
     * TRIP_ID and IS_HAVE_TRIP are written by separate setters, so the class does not keep a
     * stored trip id and the have-trip flag in step with each other.
     */
    private final String TRIP_ID = "trip_id";

    private final String IS_HAVE_TRIP = "is_have_trip";

    private final String IS_APPROVED = "is_approved";

    private final String IS_SUFFICIENT_WALLET = "is_sufficient_wallet";

    /**
     * Kept as text rather than a number, so callers must parse it.
     */
    private final String MIN_WALLET_AMOUNT = "min_wallet_amount";

    private final String IS_SOUND_ON = "is_sound_on";

    private final String IS_PICK_UP_SOUND_ON = "is_pick_up_sound_on";

    private final String IS_ALL_DOCUMENT_UPLOAD = "is_all_document_upload";

    /**
     * Read and written only through getCheckCountForLocation and putCheckCountForLocation.
     */
    private final String UPDATE_COUNT = "update_count";

    private final String GOOGLE_SERVER_KEY = "google_server_key";

    private final String USER_EMAIL_VERIFICATION = "user_email_verification";

    private final String USER_SMS_VERIFICATION = "user_sms_verification";

    private final String CONTACT_US_EMAIL = "contact_us_email";

    private final String ADMIN_WHATSAPP_NUMBER = "admin_whatsapp_number";
    /**
     * A second, independent key: putWhatsAppNumber and putWhatsAppNumber2 each change only their
     * own value.
     */
    private final String ADMIN_WHATSAPP_NUMBER2 = "admin_whatsapp_number2";

    private final String ADMIN_EMAIL = "admin_email";

    private final String MAIN_SCREEN = "main_screen";

    private final String IS_PATH_DRAW = "is_path_draw";

    private final String HOT_LINE_APP_ID = "hot_line_app_id";

    private final String HOT_LINE_APP_KEY = "hot_line_app_key";

    private final String IS_PARTNER_APPROVED_BY_ADMIN = "is_partner_approved_by_admin";

    private final String PARTNER_EMAIL = "partner_email";

    private final String PROVIDER_TYPE = "provider_type";

    private final String IS_PUSH_SOUND_ON = "is_push_sound_on";

    private final String MANUFACTURER_DEPENDENCY = "manufacturer_dependency";

    private final String TWILIO_NUMBER = "twilio_number";

    private final String IS_HEAT_MAP_ON = "is_heat_map_on";

    private final String CURRENCY = "currency";

    private final String IS_WALLET_ENABLE = "is_wallet_enable";

    private final String RATING = "rating";

    private final String ACCEPTANCE_RATIO = "acceptance_ratio";

    private final String CANCELLATION_RATIO = "cancellation_ratio";

    private final String ENCASH_AMOUNT = "encash_amount";

    private final String REFERRAL_CODE = "referral_code";

    private final String ADMIN_PHONE = "admin_phone";

    private final String PROVIDER_COUNTRY = "provider_country";

    private final String CURRENCY_CODE = "currency_code";

    private final String DEFAULT_NAVIGATION_MAP = "default_navigation_map";

    private final String EGHL_USER_NAME = "eghl_username";

    private final String EGHL_PASSWORD = "eghl_password";

    private final String EGHL_URL = "eghl_url";

    /**
     * The stored key is service_id with no prefix. It does not clash with SERVICE_TYPE_ID, whose
     * key is service_type_id, but any new key added to this file must avoid that name.
     */
    private final String EGHL_SERVICE_ID = "service_id";

    /**
     * Its key is typeName. It is separate from PROVIDER_TYPE, which stores an int under
     * provider_type, so the two are written independently.
     */
    private final String PROVIDER_TYPE_NAME = "typeName";

    private final String SCREEN_LOCK = "screen_lock";

    private final String IS_SURGE_HOUR = "is_surge_hour";

    private final String IS_PARKING_ON = "is_parking_on";

    private final String PARKING_ID = "parking_id";

    private final String TIME = "time";

    private final String EVP_DOC_URL = "evp_doc_url";

    private final String IS_TIMER_IN_BACKGROUND = "is_timer_in_background";

    private final String CITY = "city";

    /**
     * LAT and LAN are stored as floats, not doubles; see putLat for the precision this costs.
     */
    private final String LAT = "lat";

    private final String LAN = "lan";

    private final String TRIP_TITLE = "trip_title";

    private final String AVAILABLE_SEEN = "available_seen";

    private final String ADVANCED_SEEN = "advanced_seen";

    private final String DISPATCH_SEEN = "dispatch_seen";

    private final String PLATNO = "plat_no";


    /**
     * Private, so preferenceHelper stays the only instance.
     */
    private PreferenceHelper() {

    }

    /**
     * Each call fetches the named preferences file again from the given Context and overwrites
     * both static fields before returning the shared instance, so the argument must not be null.
     * Android returns the same SharedPreferences object for the same file name within a process,
     * so repeated calls do not reopen the file.
     */
    public static PreferenceHelper getInstance(Context context) {

        // MODE_PRIVATE keeps the file readable only by this app.
        app_preferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);

        // Only getDefaultNavigationMap reads this field, to resolve its default from resources. It
        // holds the application Context of the latest getInstance call and is replaced on every
        // later call.
        contexte=context.getApplicationContext();

        // The same object is returned whatever Context was passed; only the static fields change.
        return preferenceHelper;
    }

    // save is user IsAllDocUpload in preferences
    public void putAllDocUpload(int isAllDocumentUpload) {

        // Each setter repeats this edit, put and commit sequence for one key. Saving several
        // values therefore costs one synchronous disk write per value on the calling thread.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_ALL_DOCUMENT_UPLOAD, isAllDocumentUpload);
        editor.commit();
    }

    public int getAllDocUpload() {

        // Returns 0 both when nothing has been stored and when 0 was stored, so the two cases look
        // the same.
        return app_preferences.getInt(IS_ALL_DOCUMENT_UPLOAD, 0);
    }

    // save device token in preferences
    public void putDeviceToken(String deviceToken) {
        // Passing null removes the key, because SharedPreferences.Editor treats a null string that
        // way, and getDeviceToken then returns null again.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.commit();
    }

    public String getDeviceToken() {
        // Null when no token has been stored or after putDeviceToken(null).
        return app_preferences.getString(DEVICE_TOKEN, null);
    }

    // save provider id in preferences
    public void putProviderId(String providerId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PROVIDER_ID, providerId);
        editor.commit();
    }

    public String getProviderId() {
        return app_preferences.getString(PROVIDER_ID, null);
    }

    // save session token in preferences
    public void putSessionToken(String sessionToken) {
        // Same single-key commit as the other setters. A null token removes the key, so
        // getSessionToken reads null afterwards.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SESSION_TOKEN, sessionToken);
        editor.commit();
    }

    public String getSessionToken() {
        return app_preferences.getString(SESSION_TOKEN, null);
    }

    // save is provider online in preferences
    public void putIsProviderOnline(int isProviderOnlineValue) {
        // Stored as an int rather than a boolean, so any nonzero value a caller passes is kept as
        // is.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_PROVIDER_ONLINE, isProviderOnlineValue);
        editor.commit();
    }

    public int getIsProviderOnline() {
        // Reads 0 until putIsProviderOnline stores something.
        return app_preferences.getInt(IS_PROVIDER_ONLINE, 0);
    }

    // save is provider approved in preferences
    public void putIsApproved(int isApproved) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // This key is separate from the one behind putIsPartnerApprovedByAdmin, so setting one
        // approval leaves the other unchanged.
        editor.putInt(IS_APPROVED, isApproved);
        editor.commit();
    }

    public int getIsApproved() {
        return app_preferences.getInt(IS_APPROVED, 0);
    }

    // save is sufficient wallet in preferences
    public void putIsSufficentWallet(int isSufficentWallet) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Int flag that reads 0 when unset, like getIsApproved and getIsProviderOnline.
        editor.putInt(IS_SUFFICIENT_WALLET, isSufficentWallet);
        editor.commit();
    }

    public int getIsSufficentWallet() {
        return app_preferences.getInt(IS_SUFFICIENT_WALLET, 0);
    }

    // save trip id in preferences
    public void putTripId(String tripId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Stored as a string; a null argument removes the key instead of storing a value.
        editor.putString(TRIP_ID, tripId);
        editor.commit();
    }

    public String getTripId() {
        return app_preferences.getString(TRIP_ID, null);
    }

    // save is have trip in preferences
    public void putIsHaveTrip(boolean isHaveTrip) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Only the boolean changes; the stored trip id is left as it was.
        editor.putBoolean(IS_HAVE_TRIP, isHaveTrip);
        editor.commit();
    }

    public boolean getIsHaveTrip() {
        return app_preferences.getBoolean(IS_HAVE_TRIP, false);
    }

    public void putIsSoundOn(boolean isSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_SOUND_ON, isSoundOn);
        editor.commit();
    }

    public boolean getIsSoundOn() {
        // Defaults to true, so sound counts as on until putIsSoundOn(false) is stored.
        // getIsPickUpSoundOn, getIsPushNotificationSoundOn, getIsPathDraw,
        // getIsManufacturerDependency and getIsSurgeHour also default to true.
        return app_preferences.getBoolean(IS_SOUND_ON, true);
    }

    public void putIsPickUpSoundOn(boolean isPickUpSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PICK_UP_SOUND_ON, isPickUpSoundOn);
        editor.commit();
    }

    public boolean getIsPickUpSoundOn() {
        return app_preferences.getBoolean(IS_PICK_UP_SOUND_ON, true);
    }

    public void putCheckCountForLocation(int isPickUpSoundOn) {
        // Stores a plain int under update_count and only overwrites it. Nothing here adds to it,
        // so any counting is left to a caller that reads, changes and puts the value back.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(UPDATE_COUNT, isPickUpSoundOn);
        editor.commit();
    }

    public int getCheckCountForLocation() {
        // Reads 0 when no count has been stored.
        return app_preferences.getInt(UPDATE_COUNT, 0);
    }

    public void putProviderCountry(String country) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // provider_country is one of three country keys; see putCountryPhoneCode.
        editor.putString(PROVIDER_COUNTRY, country);
        editor.commit();
    }

    public String getProviderCountry() {
        return app_preferences.getString(PROVIDER_COUNTRY, null);
    }
    // save email in preferences
    public void putEmail(String email) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EMAIL, email);
        editor.commit();
    }

    public String getEmail() {
        return app_preferences.getString(EMAIL, null);
    }

    // save contact number in preferences
    public void putContact(String contact) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CONTACT, contact);
        editor.commit();
    }

    public String getContact() {
        return app_preferences.getString(CONTACT, null);
    }

    // save country code in preferences
    public void putCountryPhoneCode(String phoneCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Three country-related keys are kept apart: country_code through this pair,
        // current_country through putCurrentCountry and provider_country through
        // putProviderCountry. Writing one leaves the other two as they were.
        editor.putString(COUNTRY_CODE, phoneCode);
        editor.commit();
    }

    // save provider type in preferences
    public void putProviderType(int providerType) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Int under provider_type; getProviderType reads 0 until a value is stored.
        editor.putInt(PROVIDER_TYPE, providerType);
        editor.commit();
    }

    // save google server key in preferences
    public void putGoogleServerKey(String serverKey) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Stored as plain text in the same private file as every other value.
        editor.putString(GOOGLE_SERVER_KEY, serverKey);
        editor.commit();
    }

    public int getProviderType() {
        return app_preferences.getInt(PROVIDER_TYPE, 0);
    }

    public String getGoogleServerKey() {
        return app_preferences.getString(GOOGLE_SERVER_KEY, null);
    }

    public String getCountryPhoneCode() {
        return app_preferences.getString(COUNTRY_CODE, null);
    }

    // save current country code in preferences
    public void putCurrentCountry(String currentCountryCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Writes current_country only; country_code and provider_country are untouched.
        editor.putString(CURRENT_COUNTRY, currentCountryCode);
        editor.commit();
    }

    public String getCurrentCountry() {
        return app_preferences.getString(CURRENT_COUNTRY, null);
    }

    // save referral code in preferences
    public void putReferralCode(String refralCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Null removes the key, and getReferralCode then returns null.
        editor.putString(REFERRAL_CODE, refralCode);
        editor.commit();
    }

    public String getReferralCode() {
        return app_preferences.getString(REFERRAL_CODE, null);
    }

    public String getFirstName() {
        return app_preferences.getString(FIRST_NAME, null);
    }

    // save first name in preferences
    public void putFirstName(String firstName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // First and last name are separate keys, so updating one name needs only its own setter.
        editor.putString(FIRST_NAME, firstName);
        editor.commit();
    }

    public String getLastName() {
        return app_preferences.getString(LAST_NAME, null);
    }

    // save last name in preferences
    public void putLastName(String lastName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(LAST_NAME, lastName);
        editor.commit();
    }

    public String getBio() {
        return app_preferences.getString(BIO, null);
    }

    // save bio in preferences
    public void putBio(String bio) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(BIO, bio);
        editor.commit();
    }

    public String getAddress() {
        return app_preferences.getString(ADDRESS, null);
    }

    // save address in preferences
    public void putAddress(String address) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // The user's address key is separate from ADMIN_EMAIL, even though putAdminEmail also
        // names its parameter address.
        editor.putString(ADDRESS, address);
        editor.commit();
    }

    public void putAdminEmail(String address) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADMIN_EMAIL, address);
        editor.commit();
    }

    public String getAdminEmail() {
        return app_preferences.getString(ADMIN_EMAIL, null);
    }

    public String getZipCode() {
        return app_preferences.getString(ZIP_CODE, null);
    }

    // save zip code in preferences
    public void putZipCode(String zipCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ZIP_CODE, zipCode);
        editor.commit();
    }

    public String getProfilePic() {
        return app_preferences.getString(PROFILE_PIC, null);
    }

    // save profile pic in preferences
    public void putProfilePic(String profilePic) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PROFILE_PIC, profilePic);
        editor.commit();
    }

    public String getLoginBy() {
        // Returns the literal manual when nothing is stored or after putLoginBy(null) has removed
        // the key, so the getter never yields null.
        return app_preferences.getString(LOGIN_BY, "manual");
    }

    // save login by in preferences
    public void putLoginBy(String loginBy) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(LOGIN_BY, loginBy);
        editor.commit();
    }

    public String getSocialId() {
        return app_preferences.getString(SOCIAL_ID, null);
    }

    // save social id in preferences
    public void putSocialId(String socialId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SOCIAL_ID, socialId);
        editor.commit();
    }

    public String getServiceTypeId() {
        return app_preferences.getString(SERVICE_TYPE_ID, null);
    }

    // save service type id in preferences
    public void putServiceTypeId(String servceTypeId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SERVICE_TYPE_ID, servceTypeId);
        editor.commit();
    }

    // save city id in preferences
    public void putCityiId(String cityiId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // city_id here and the city key written by putCity are different keys, so each must be
        // written on its own.
        editor.putString(CITY_ID, cityiId);
        editor.commit();
    }

    public String getCityId() {
        return app_preferences.getString(CITY_ID, null);
    }

    // save scheduled minute in preferences
    public void putScheduledMinute(int scheduledMinute) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Int that reads 0 when unset, so an unset value and a stored zero minutes look the same.
        editor.putInt(SCHEDULED_MINUTE, scheduledMinute);
        editor.commit();
    }

    public int getScheduledMinute() {
        return app_preferences.getInt(SCHEDULED_MINUTE, 0);
    }

    public void putIsMainScreenVisible(boolean isScreenVisible) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Stored under the key main_screen; getIsMainScreenVisible reads false until a value is
        // put.
        editor.putBoolean(MAIN_SCREEN, isScreenVisible);
        editor.commit();
    }

    public boolean getIsMainScreenVisible() {
        return app_preferences.getBoolean(MAIN_SCREEN, false);
    }

    public void putIsPathDraw(boolean isPathDrawOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PATH_DRAW, isPathDrawOn);
        editor.commit();
    }

    public boolean getIsPathDraw() {
        return app_preferences.getBoolean(IS_PATH_DRAW, true);
    }

    // save hot line app id in preferences
    public void putHotLineAppId(String hotLine) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(HOT_LINE_APP_ID, hotLine);
        editor.commit();
    }

    public String getHotLineAppId() {
        return app_preferences.getString(HOT_LINE_APP_ID, null);
    }

    // save hot line app key in preferences
    public void putHotLineAppKey(String hotLineKey) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(HOT_LINE_APP_KEY, hotLineKey);
        editor.commit();
    }

    public String getHotLineAppKey() {
        return app_preferences.getString(HOT_LINE_APP_KEY, null);
    }

    // save is partner approved by admin in preferences
    public void putIsPartnerApprovedByAdmin(int isApproved) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Separate from IS_APPROVED; this value reads 0 until it is put.
        editor.putInt(IS_PARTNER_APPROVED_BY_ADMIN, isApproved);
        editor.commit();
    }

    public int getIsPartnerApprovedByAdmin() {
        return app_preferences.getInt(IS_PARTNER_APPROVED_BY_ADMIN, 0);
    }

    public void putContactUsEmail(String contactUsEmail) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CONTACT_US_EMAIL, contactUsEmail);
        editor.commit();
    }

    public String getContactUsEmail() {
        return app_preferences.getString(CONTACT_US_EMAIL, null);
    }

    public void putWhatsAppNumber(String whatsAppNumber) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADMIN_WHATSAPP_NUMBER, whatsAppNumber);
        editor.commit();
    }

    public void putWhatsAppNumber2(String whatsAppNumber) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADMIN_WHATSAPP_NUMBER2, whatsAppNumber);
        editor.commit();
    }

    public String getWhatsAppNumber() {
        return app_preferences.getString(ADMIN_WHATSAPP_NUMBER, null);
    }

    public String getWhatsAppNumber2() {
        return app_preferences.getString(ADMIN_WHATSAPP_NUMBER2, null);
    }

    public String getPartnerEmail() {
        return app_preferences.getString(PARTNER_EMAIL, null);
    }

    public void putPartnerEmail(String makeDriverPublic) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PARTNER_EMAIL, makeDriverPublic);
        editor.commit();
    }

    public boolean getIsProviderEmailVerification() {
        return app_preferences.getBoolean(USER_EMAIL_VERIFICATION, false);
    }

    public void putIsProviderEmailVerification(boolean emailVerification) {
        // Email and SMS verification are independent booleans that both default to false.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(USER_EMAIL_VERIFICATION, emailVerification);
        editor.commit();
    }

    public boolean getIsProviderSMSVerification() {
        return app_preferences.getBoolean(USER_SMS_VERIFICATION, false);
    }

    public void putIsProviderSMSVerification(boolean smsVerification) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(USER_SMS_VERIFICATION, smsVerification);
        editor.commit();
    }
    public boolean getIsPushNotificationSoundOn() {
        return app_preferences.getBoolean(IS_PUSH_SOUND_ON, true);
    }

    public void putIsPushNotificationSoundOn(boolean isPushNotificationSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PUSH_SOUND_ON, isPushNotificationSoundOn);
        editor.commit();
    }

    public boolean getIsManufacturerDependency() {
        return app_preferences.getBoolean(MANUFACTURER_DEPENDENCY, true);
    }

    public void putIsManufacturerDependency(boolean isPushNotificationSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Writes manufacturer_dependency; getIsManufacturerDependency reads true until a value is
        // stored.
        editor.putBoolean(MANUFACTURER_DEPENDENCY, isPushNotificationSoundOn);
        editor.commit();
    }

    public  String getTwilioNumber() {
        // The default is an empty string, not null, so an unset value and a stored empty string
        // cannot be told apart. getMinWalletAmount, getRating, the ratio getters, getEncashAmount,
        // getCurrencyCode, getEVPDocUrl and getProviderTypeName behave the same way.
        return app_preferences.getString(TWILIO_NUMBER, "");
    }

    public void putTwilioNumber(String twilioNumber) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(TWILIO_NUMBER, twilioNumber);
        editor.commit();
    }

    public  String getCurrency() {
        // Returns the literal RM when nothing is stored. getCurrencyCode uses a separate key whose
        // unset value is empty, so the two can disagree until both have been put.
        return app_preferences.getString(CURRENCY, "RM");
    }

    public void putCurrency(String currency) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CURRENCY, currency);
        editor.commit();
    }

    public  boolean getIsHeatMapOn() {
        return app_preferences.getBoolean(IS_HEAT_MAP_ON, false);
    }

    public void putIsHeatMapOn(boolean isHeatMapOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_HEAT_MAP_ON, isHeatMapOn);
        editor.commit();
    }

    public void putMinWalletAmount(String minWalletAmount) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Stored exactly as given; the class does not check that the text is numeric.
        editor.putString(MIN_WALLET_AMOUNT, minWalletAmount);
        editor.commit();
    }

    public String getMinWalletAmount() {
        return app_preferences.getString(MIN_WALLET_AMOUNT, "");
    }

    public void putRating(String minWalletAmount) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Rating is stored as a string too, so any formatting the caller applies is kept exactly
        // as passed.
        editor.putString(RATING, minWalletAmount);
        editor.commit();
    }

    public String getRating() {
        return app_preferences.getString(RATING, "");
    }

    public void putAcceptanceRatio(String message) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Ratios are stored as caller-supplied text; the class does no arithmetic on them.
        editor.putString(ACCEPTANCE_RATIO, message);
        editor.commit();
    }
    public String getAcceptanceRatio() {
        return app_preferences.getString(ACCEPTANCE_RATIO, "");
    }

    public void putCancellationRatio(String message) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CANCELLATION_RATIO, message);
        editor.commit();
    }
    public String getCancellationRatio() {
        return app_preferences.getString(CANCELLATION_RATIO, "");
    }

    public void putEncashAmount(String message) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Stored as text, like the wallet minimum and the ratios.
        editor.putString(ENCASH_AMOUNT, message);
        editor.commit();
    }
    public String getEncashAmount() {
        return app_preferences.getString(ENCASH_AMOUNT, "");
    }

    public int isWalletEnable() {
        // Unlike the other int flags here, which read 0 when unset, this one reads 1, so the
        // wallet counts as enabled until a value is stored.
        return app_preferences.getInt(IS_WALLET_ENABLE, 1);
    }

    public void putIsWalletEnable(int isWalletEnable) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_WALLET_ENABLE, isWalletEnable);
        editor.commit();
    }

    public String  getAdminPhone() {
        // Null until putAdminPhone stores a number.
        return app_preferences.getString(ADMIN_PHONE, null);
    }
    public void putAdminPhone(String driverPhone) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADMIN_PHONE, driverPhone);
        editor.commit();
    }

    public String getCurrencyCode() {
        return app_preferences.getString(CURRENCY_CODE,"");
    }

    public void putCurrencyCode(String currencyCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Null removes the key, and getCurrencyCode then returns an empty string.
        editor.putString(CURRENCY_CODE,currencyCode);
        editor.commit();
    }

    public void putDefaultNavigationMap(String defaultNavigationMap) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Storing null removes the key, and getDefaultNavigationMap then falls back to the
        // resource string again.
        editor.putString(DEFAULT_NAVIGATION_MAP,defaultNavigationMap);
        editor.commit();
    }

    public String getDefaultNavigationMap() {
        // The default is looked up on every read from the string resource R.string.text_googlemap,
        // using the application Context from the most recent getInstance call. The fallback
        // therefore follows that Context's locale, and a stored value always takes precedence over it.
        return app_preferences.getString(DEFAULT_NAVIGATION_MAP, contexte.getResources().getString(R.string.text_googlemap));
    }
    public String getEghlUserName() {
        // This returns its literal default until putEghlUserName stores a value. getEghlPassword,
        // getEghlUrl and getEghlServiceId likewise return their own literals until a value is put.
        return app_preferences.getString(EGHL_USER_NAME, "eGHL Payment Testing");
    }
    public void putEghlUserName(String eghl_userName) {
        // Once put, the stored value replaces the literal default. Putting null removes the key
        // and brings the literal back.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EGHL_USER_NAME, eghl_userName);
        editor.commit();
    }
    public String getEghlPassword() {
        return app_preferences.getString(EGHL_PASSWORD, "YOUR_EGHL_PASSWORD");
    }
    public void putEghlPassword(String eghl_password) {
        // Kept as plain text in the same private file, like every other value.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EGHL_PASSWORD, eghl_password);
        editor.commit();
    }
    public String getEghlUrl() {
        return app_preferences.getString(EGHL_URL, "https://test2pay.ghl.com/IPGSG/Payment.aspx");
    }
    public void putEghlUrl(String eghl_url) {
        // Same single-key commit; the getter's literal applies only while this key is absent.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EGHL_URL, eghl_url);
        editor.commit();
    }
    public String getEghlServiceId() {
        return app_preferences.getString(EGHL_SERVICE_ID, "YOUR_EGHL_SERVICE_ID");
    }
    public void putEghlServiceId(String eghl_serviceId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EGHL_SERVICE_ID, eghl_serviceId);
        editor.commit();
    }

    public String getProviderTypeName() { return app_preferences.getString(PROVIDER_TYPE_NAME, "");
    }

    public void putProviderTypeName(String typeName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Independent of putProviderType, which stores an int under another key.
        editor.putString(PROVIDER_TYPE_NAME, typeName);
        editor.commit();
    }
    public void putIsScreenLock(boolean isScreenLock) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Reads false until a value is stored.
        editor.putBoolean(SCREEN_LOCK, isScreenLock);
        editor.commit();
    }
    public  boolean getIsScreenLock() {
        return app_preferences.getBoolean(SCREEN_LOCK, false);
    }
    public  boolean getIsSurgeHour() {
        // Defaults to true, so the surge state counts as on until false is stored.
        return app_preferences.getBoolean(IS_SURGE_HOUR, true);
    }

    public void putIsSurgeHour(boolean isSurgeHour) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_SURGE_HOUR, isSurgeHour);
        editor.commit();
    }
    public void putIsParkingOn(boolean isParkingEnable) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Parking flag and parking id are separate keys, so turning the flag off leaves the stored
        // id in place.
        editor.putBoolean(IS_PARKING_ON, isParkingEnable);
        editor.commit();
    }
    public boolean getIsParkingOn() {
        return app_preferences.getBoolean(IS_PARKING_ON, false);
    }

    public void putParkingId(String parkingId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PARKING_ID, parkingId);
        editor.commit();
    }

    public String getParkingId() {
        // Null until putParkingId stores an id, or after it is put as null.
        return app_preferences.getString(PARKING_ID, null);
    }

    public String getEVPDocUrl() {
        return app_preferences.getString(EVP_DOC_URL,"");
    }

    public void putEVPDocUrl(String docUrl) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Null removes the key, and getEVPDocUrl then returns an empty string.
        editor.putString(EVP_DOC_URL, docUrl);
        editor.commit();
    }

    public void putLat(double lat) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Narrows the double to a float, because SharedPreferences has no double type. Near 101.7
        // a float step is 2^-17, about 0.0000076 degrees, so rounding moves the value by at most
        // half that, roughly 0.4 m on the ground.
        editor.putFloat(LAT, (float) lat);
        editor.commit();
    }
    public double getLat() {
        // An unset coordinate reads as 0.0, which is also a valid coordinate, so a stored zero and
        // no value look the same. Widening back to double does not recover the digits lost in
        // putLat.
        return app_preferences.getFloat(LAT, 0f);
    }

    public void putLan(double lan) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Same float narrowing as putLat, with the same rounding.
        editor.putFloat(LAN, (float) lan);
        editor.commit();
    }
    public double getLan() {
        return app_preferences.getFloat(LAN, 0f);
    }

    public void putCity(String city) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Writes the city key only; city_id is untouched.
        editor.putString(CITY, city);
        editor.commit();
    }
    public String getCity() {
        return app_preferences.getString(CITY, null);
    }

    public String getTripTitle() {
        // Null until putTripTitle stores a title; it is not tied to the trip id key.
        return app_preferences.getString(TRIP_TITLE, null);
    }
    public void putTripTitle(String tripTitle) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(TRIP_TITLE, tripTitle);
        editor.commit();
    }

    public boolean getAvailableSeen() {
        // The available, advanced and dispatch seen flags are separate keys that all default to
        // false, so putting one leaves the others as they were.
        return app_preferences.getBoolean(AVAILABLE_SEEN, false);
    }

    public void putAvailableSeen(boolean isAvailable) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(AVAILABLE_SEEN, isAvailable);
        editor.commit();
    }

    public boolean getIAdvancedSeen() {
        // Reads the key written by putAdvancedSeen.
        return app_preferences.getBoolean(ADVANCED_SEEN, false);
    }

    public void putAdvancedSeen(boolean isAdvancedSeen) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(ADVANCED_SEEN, isAdvancedSeen);
        editor.commit();
    }

    public boolean getDispatchSeen() {
        return app_preferences.getBoolean(DISPATCH_SEEN, false);
    }

    public void putDispatchSeen(boolean isDisptchSeen) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(DISPATCH_SEEN, isDisptchSeen);
        editor.commit();
    }

    public String getPlatNo() {
        // Null until putPlatNo stores a value under the key plat_no.
        return app_preferences.getString(PLATNO, null);
    }
    public void putPlatNo(String plat) {
        SharedPreferences.Editor editor = app_preferences.edit();
        // Like every setter here, commits before returning, and a null argument removes the key.
        editor.putString(PLATNO, plat);
        editor.commit();
    }
}
