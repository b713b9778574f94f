/*
 * Holds the app's shared constants, grouped into nested classes. The groups cover chat and sender
 * codes, 0/1 flags, date patterns, intent action strings, backend endpoint URLs, request and reply
 * field keys, numeric request codes, provider status codes, map web-service JSON keys and fixed
 * payment settings. Nothing here runs or keeps mutable state; other classes only read these values
 * by name. Every field is a static final primitive or String set by a constant expression, so the
 * compiler copies each value into the classes that use it. A changed value therefore takes effect
 * only where those callers are recompiled.
 */
package com.belnotec.driver.utils;

/**
 * Serves only as a namespace. The nested classes are inner (non-static) classes, but their fields
 * are constant variables, which Java allows there. They are read as Const.Params.TOKEN or
 * Const.ServiceCode.LOGIN, with no instance of Const or of a nested class.
 */
public class Const {

    /**
     * Message delivery states share one numeric scale: support-side states run 1 to 3 and
     * user-side states 4 to 6. USER_DELIVERED = 5 is declared much further down and fills the gap
     * between USER_UNREAD and USER_READ. Code that checks a stored status against this set has to
     * include that distant constant.
     */
    public static final int SUPPORT_UNREAD = 1;
    public static final int SUPPORT_DELIVERED = 2;
    public static final int SUPPORT_READ = 3;
    public static final int USER_UNREAD = 4;
    public static final int USER_READ = 6;

    /**
     * Sender codes 1 to 3 overlap numerically with the delivery states above. A number read from a
     * message only means something together with the field it came from; a sender value is never
     * comparable with a state value.
     */
    public static final int SENDER_SUPPORT = 1;
    public static final int SENDER_USER = 2;
    public static final int SENDER_SPM = 3;


    /**
     * Both are long. With 5 and 30, one HEAT_MAP_SCHEDULED_SECOND period equals six
     * SCHEDULED_SECONDS periods when both are read in the same unit.
     */
    public static final long SCHEDULED_SECONDS = 5;
    public static final long HEAT_MAP_SCHEDULED_SECOND=30;
    /**
     * Integer flags for fields exchanged as 0 and 1 instead of booleans. Const.TRUE is the int 1,
     * so it compares with int values read from a reply, not with Java boolean values.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    /**
     * PROVIDER is 0; the unique-number codes are 10 for a user and 11 for a provider.
     * BANK_HOLDER_TYPE is also 11, the same value as PROVIDER_UNIQUE_NUMBER, so the two cannot be
     * told apart from the number alone.
     */
    public static final int PROVIDER = 0;
    public static final int USER_UNIQUE_NUMBER = 10;
    public static final int PROVIDER_UNIQUE_NUMBER = 11;
    public static final int BANK_HOLDER_TYPE = 11;

    /**
     * A compile-time false. An if guarded by this constant is still compiled and type-checked, but
     * its body never runs, and the compiler may leave that body out of the class file. Changing it
     * to true only affects classes that are recompiled afterwards.
     */
    public static final boolean IS_PATH_DRAW = false;
    /**
     * Plain numeric thresholds whose units are not stated by this class. MAP_BOUNDS is 180 and
     * PICKUP_THRESHOLD is 300; both are ints, so comparing them with a double distance widens them
     * to double.
     */
    public static final int MAP_BOUNDS = 180;
    public static final int PICKUP_THRESHOLD = 300;
    /**
     * DETERMINE_TIME_COUNT_TWO (180) is 60 more than DETERMINE_TIME_COUNT_ONE (120), so any check
     * that runs ONE before TWO meets the smaller bound first.
     */
    public static final int DETERMINE_TIME_COUNT_ONE = 120;
    public static final int DETERMINE_TIME_COUNT_TWO = 180;

    /**
     * Payment mode values. CARD is 0, the same number as FALSE and PROVIDER, and CASH is 1, the
     * same as TRUE. A 0 read from a reply only means card when it came from the payment-mode
     * field.
     */
    public static final int CASH = 1;
    public static final int CARD = 0;

    /**
     * 1.0f matches Android's default Configuration.fontScale, so a system scale equal to this
     * value means no text enlargement.
     */
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    /**
     * Query-string pieces. A parameter is built as name + EQUAL + value, and parameters are
     * chained with AND. KEY already begins with '&', so it goes directly after an earlier
     * parameter: GEOCODE_API + encodedAddress + KEY + apiKey gives the geocode base, then
     * address=<encoded address>&key=<api key>.
     */
    public static final String AND = "&";
    public static final String EQUAL = "=";
    public static final String KEY = "&key=";
    public static final String MANUAL = "manual";
    public static final String DEVICE_TYPE_ANDROID = "android";
    public static final String SOCIAL_FACEBOOK = "facebook";
    /**
     * The three notification ids, 2687, 2017 and the PUSH_NOTIFICATION_ID 2688 further down, are
     * all different. Android's NotificationManager replaces a posted notification that has the
     * same id and tag, and a foreground service must be started with a non-zero id.
     */
    public static final int FOREGROUND_NOTIFICATION_ID = 2687;
    public static final int SERVICE_NOTIFICATION_ID = 2017;
    /**
     * The resource-type name Android uses for string resources in Resources.getIdentifier(name,
     * type, package). Names built from the *_PREFIX constants in this class fit that form.
     */
    public static final String STRING = "string";
    /**
     * Android framework broadcast actions for connectivity changes and for location-provider
     * changes. An intent filter matches an action only when the text is identical, so receivers
     * listening for these system events must use exactly these strings.
     */
    public static final String NETWORK_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String GPS_ACTION = "android.location.PROVIDERS_CHANGED";

    /**
     * The prefix is joined with a server code to form a name: ERROR_CODE_PREFIX +
     * ERROR_CODE_INVALID_TOKEN gives error_code_451. PUSH_MESSAGE_PREFIX, UNIT_PREFIX and
     * MESSAGE_CODE_PREFIX below build names the same way.
     */
    public static final String ERROR_CODE_PREFIX = "error_code_";
    /**
     * The error codes are Strings, not ints. They compare with equals against the code as text,
     * for example "451".equals(code); a code held as an int must be turned into text first, or the
     * comparison never matches.
     */
    public static final String ERROR_CODE_INVALID_TOKEN = "451";
    public static final String ERROR_PROVIDER_DETAIL_NOT_FOUND = "479";

    /**
     * ACTION_LOCATION_SOURCE_SETTINGS is 1 and ACTION_SETTINGS below is 2, while
     * PERMISSION_FOR_LOCATION is also 2. Codes used with startActivityForResult come back in
     * onActivityResult, and permission request codes come back in onRequestPermissionsResult. Used
     * that way, the same number in both groups does not clash; within one callback, each code must
     * differ.
     */
    public static final int ACTION_LOCATION_SOURCE_SETTINGS = 1;
    public static final String ACTION_PAYMENT_CASH = "eber.provider.PAYMENT_CASH";
    public static final String ACTION_PAYMENT_CARD = "eber.provider.PAYMENT_CARD";
    /**
     * Decline and approval are separate actions. A receiver that handles both has to list both in
     * its filter, since matching is by exact text.
     */
    public static final String ACTION_DECLINE_PROVIDER = "eber.provider.PROVIDER_DECLINE";
    public static final String ACTION_APPROVED_PROVIDER = "eber.provider.PROVIDER_APPROVED";
    public static final String ACTION_NEW_TRIP = "eber.provider.PROVIDER_HAVE_NEW_TRIP";
    public static final String ACTION_CANCEL_TRIP = "eber.provider.USER_CANCEL_TRIP";

    /**
     * ACTION_BROADCAST_USER_CANCEL_TRIP and ACTION_CANCEL_TRIP above are two different strings. A
     * receiver filtering for one does not see intents sent with the other.
     */
    public static final String ACTION_BROADCAST_USER_CANCEL_TRIP = "eber.provider.BROADCAST_USER_CANCEL_TRIP";
    public static final String ACTION_PROVIDER_TRIP_END = "eber.provider.PROVIDER_TRIP_END";
    /**
     * Accept and cancel actions tied to a notification. An intent carrying one of these reaches
     * only filters that list the same text, so a notification action and its handler must name the
     * same constant.
     */
    public static final String ACTION_ACCEPT_NOTIFICATION = "eber.provider.ACCEPT_NOTIFICATION";
    public static final String ACTION_CANCEL_NOTIFICATION = "eber.provider.CANCEL_NOTIFICATION";
    public static final String ACTION_ENCASH_ACCEPTED = "eber.provider.ENCASH_ACCEPTED";
    public static final String ACTION_ENCASH_REJECTED = "eber.provider.ENCASH_REJECTED";
    /**
     * Holds the same exact-text rule as the other app actions. Altering this value on one side
     * only breaks delivery of destination-update intents.
     */
    public static final String ACTION_DESTINATION_UPDATE = "eber.provider.USER_DESTINATION_UPDATE";
    /**
     * Android's incoming-SMS broadcast action. A receiver for it gets a delivery only while the
     * app holds the needed SMS permission; PERMISSION_FOR_SMS below is the request code named for
     * that prompt.
     */
    public static final String ACTION_OTP_SMS = "android.provider.Telephony.SMS_RECEIVED";


    public static final String PUSH_MESSAGE_PREFIX = "push_message_";
    /**
     * Field keys for country-list entries. They are hyphenated and case-sensitive, so a JSON read
     * with any other spelling finds no field.
     */
    public static final String COUNTRY_CODE = "country-code";
    public static final String ALPHA2 = "alpha-2";
    public static final String PHONE_CODE = "phone-code";
    public static final String NAME = "name";
    /**
     * Patterns in SimpleDateFormat syntax. The '|' is not a pattern letter and prints as written.
     * hh is the 12-hour clock padded to two digits, so the a marker is what tells morning from
     * evening; DATE_FORMAT prints a four-digit year, then month and day joined by hyphens.
     */
    public static final String WALLET_DATE_FORMAT = "dd MMM | hh:mm a";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String XIAOMI = "Xiaomi";
    /**
     * HH is the 24-hour clock, 00 to 23, with no AM/PM marker. Unlike TIME_FORMAT_AM below, this
     * pattern needs no locale-specific marker text.
     */
    public static final String TIME_FORMAT = "HH:mm:ss";
    /**
     * The '-' is quoted as literal text. EEE prints the short day name, and that text, like MMM,
     * depends on the formatter's Locale. The spaces around the comma and the double space before
     * the dash print exactly as written, so parsing with this pattern needs the same spacing.
     */
    public static final String DATE_FORMAT_SCHEDULE = "MMM dd , EEE  '-' HH:mm";
    public static final String DATE_FORMAT_SCHEDULE_NORM = "EEE , dd MMM | hh:mm a";
    /**
     * MMMM gives the full month name and MMM the short one, both in the formatter's Locale, so
     * their output language follows that Locale.
     */
    public static final String DATE_FORMAT_MONTH = "MMMM yyyy";
    public static final String DATE_FORMAT_MONTH_ONLY = "MMM";

    /**
     * A single h means no padding: nine in the morning prints as 9:00 followed by the AM marker,
     * not 09:00.
     */
    public static final String TIME_FORMAT_AM = "h:mm a";
    /**
     * DATE_TIME_FORMAT is a local date and time separated by a space. DATE_TIME_FORMAT_WEB quotes
     * T and Z as literal text, so the pattern never reads or writes a zone offset. The zone comes
     * from the formatter's own time zone setting, which has to be UTC for the trailing Z to hold.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT_WEB = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Key strings, not values. Whatever stores data under one of these and whatever reads it back
     * must use the same constant, since a mismatch silently finds nothing.
     */
    public static final String ADD_VEHICLE = "add_vehicle";
    public static final String IS_ADD_VEHICLE = "is_add_vehicle";
    public static final String VEHICLE_DATA = "vehicle_data";
    /**
     * The same text as Params.VEHICLE_ID, so either constant names the same key.
     */
    public static final String VEHICLE_ID = "vehicle_id";
    /**
     * isEnable is camelCase, unlike the snake_case keys beside it; the key must be written with
     * this exact case wherever it is used.
     */
    public static final String IS_ENABLE = "isEnable";

    /**
     * Bases for the Google Maps Geocoding, Distance Matrix and Directions web services. Each ends
     * in '?', so the first parameter follows with no separator and later ones are chained with AND
     * or KEY. GEOCODE_API further down adds address= to the geocode base.
     */
    public static final String GEOCODE_API_BASE = "https://maps.googleapis.com/maps/api/geocode/json?";
    public static final String DISTANCE_MATRIX_API_BASE = "https://maps.googleapis.com/maps/api/distancematrix/json?";
    public static final String DIRECTION_API_BASE = "https://maps.googleapis.com/maps/api/directions/json?";
    public static final int USER_DELIVERED = 5;
    /**
     * A float, unlike the int thresholds nearby; it can be passed to float parameters without a
     * cast.
     */
    public static final float DISPLACEMENT = 5;

    public static final String UNIT_PREFIX = "unit_code_";
    /**
     * A charset name in lower case. Java charset lookups ignore case, so this resolves to the same
     * charset as UTF-8.
     */
    public static final String UTF_8 = "utf-8";
    public static final int PUSH_NOTIFICATION_ID = 2688;


    /**
     * Holds the same text as Params.CASH_WALLET, so the two constants name one key.
     */
    public static final String CASH_WALLET = "cash_wallet";
    /**
     * Concatenating two constant strings keeps this a compile-time constant. The encoded address
     * is appended directly after address=, and KEY with the API key follows.
     */
    public static final String GEOCODE_API = GEOCODE_API_BASE + "address=";
    public static final String MESSAGE_CODE_PREFIX = "message_code_";

    public static final String PERCENTAGE = "%";
    public static final int THRESHOLD_METER = 10;
    public static final String DAY = "d";

    public static final String SLASH = "/";


    /**
     * A two-letter language code. Locale.getLanguage() returns this form, so comparing with that
     * result matches English, whereas a full tag such as en_US would not be equal.
     */
    public static final String EN = "en";
    public static final int DAYS = 13;
    /**
     * A key name, not a flag. The boolean it names is stored or passed under this text.
     */
    public static final String IS_CLICK_INSIDE_DRAWER = "is_click_inside_drawer";
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000. The L makes the product a long, so
     * later arithmetic stays in long. For example, ONE_DAY * 30 gives 2,592,000,000, which is
     * above the int limit of 2,147,483,647.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    /**
     * A separator for joined values. For example, lat + COMA + lng gives the latitude,longitude
     * text that the map services' latlng parameter takes.
     */
    public static final String COMA = ",";
    public static final String PIC_URI = "picUri";
    public static final int ACTION_SETTINGS = 2;
    /**
     * Permission request codes: 6 for SMS, 2 for location, 3 for camera and storage, 4 for call
     * and 7 for keyguard. These five values are all different, as one onRequestPermissionsResult
     * needs to tell the prompts apart; 1 and 5 are not used among them.
     */
    public static final int PERMISSION_FOR_SMS = 6;
    public static final int PERMISSION_FOR_LOCATION = 2;
    public static final int PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE = 3;
    public static final int PERMISSION_FOR_CALL = 4;
    public static final int PERMISSION_FOR_KEYGUARD = 7;

    /**
     * Tag strings. They are plain text, and the value is what gets matched, not the constant name.
     * PATH_DRAW_ON_MAP begins with a space, and INVOICE_FRAGMENT and TRIP_FRAGMENT are lower-case
     * words rather than class-style names, so retyping a value by hand can miss.
     */
    public class Tag {
        public static final String SIGN_IN_ACTIVITY = "SignInActivity";
        public static final String REGISTER_ACTIVITY = "RegisterActivity";
        public static final String MAIN_ACTIVITY = "MainActivity";
        public static final String MAIN_DRAWER_ACTIVITY = "MainDrawerActivity";
        public static final String NOTIFICATION_ACTIVITY = "NOTIFICATION_ACTIVITY";
        public static final String TRIP_HISTORY_ACTIVITY = "TripHistoryActivity";
        public static final String TRIP_HISTORY_DETAIL_ACTIVITY = "TripHistoryDetailActivity";
        public static final String CHECK_VEHICLE_ACTIVITY = "CheckVehicleActivity";
        public static final String WALLET_CASH_OPTION_ACTIVITY = "WalletCashOptionActivity";
        public static final String FCM_MESSAGING_SERVICE = "FcmMessagingService";
        public static final String FEEDBACK_FRAGMENT = "FeedbackFragment";
        public static final String DOCUMENT_ACTIVITY = "DocumentActivity";
        public static final String BANK_DETAIL_ACTIVITY = "BankDetailActivity";
        public static final String SELECT_ADDRESS_ACTIVITY = "SelectAddressActivity";
        public static final String PATH_DRAW_ON_MAP = " PathDrawOnMap";
        public static final String PROFILE_ACTIVITY = "ProfileActivity";
        public static final String MAP_FRAGMENT = "MapFragment";
        public static final String DISPATCHER_REQUEST_ACTIVTY="DispatcherRequestActivity";
        public static final String AVAILABLE_JOB_ACTIVITY="AvailableJobActivity";
        public static final String GENERAL_DISPATCH_ACTIVITY="GeneralDispatchActivity";
        public static final String MY_TEAM_ACTIVITY="MyTeamActivity";
        public static final String PARKING_MODE_ACTIVITY="ParkingModActivity";
        public static final String INVOICE_FRAGMENT = "invoice_fragment";
        public static final String TRIP_FRAGMENT = "trip_fragment";



    }

    /**
     * Backend endpoint URLs, one per server call. Most names here reappear in ServiceCode as an
     * integer, so a request can carry both the URL and a code with the same name.
     */
    public class WebService {

        public static final String SERVER = "";
        /**
         * Each entry is a complete URL rather than a path joined to a base, so moving to another
         * host means editing every entry in this class.
         */
        public static final String APP_INFO = "https://backend.example/terms";
        public static final String REGISTER = "https://backend.example/providerregister";
        public static final String LOGIN = "https://backend.example/providerslogin";
        public static final String LOGOUT = "https://backend.example/providerlogout";
        public static final String FORGOT_PASSWORD = "https://backend.example/forgotpassword";
        public static final String GET_TRIP = "https://backend.example/gettrips";
        public static final String RESPONDS_TRIP = "https://backend.example/respondstrip";
        public static final String SET_TRIP_STATUS = "https://backend.example/settripstatus";
        public static final String PROVIDER_GET_TRIP_STATUS = "https://backend.example/providergettripstatus";
        public static final String TOGGLE_STATE = "https://backend.example/togglestate";
        public static final String COMPLETE_TRIP = "https://backend.example/completetrip";
        public static final String PROVIDER_HISTORY = "https://backend.example/providerhistory";
        public static final String PROVIDER_TRIP_DETAIL = "https://backend.example/providertripdetail";
        public static final String PROVIDER_GIVE_RATING = "https://backend.example/providergiverating";
        /**
         * PROVIDER_LOCATION names three different things in Const: this URL,
         * ServiceCode.PROVIDER_LOCATION (10) and Params.PROVIDER_LOCATION (providerLocation). The
         * enclosing class decides which one a reference means.
         */
        public static final String PROVIDER_LOCATION = "https://backend.example/provider_location";
        public static final String UP_DATE_PROFILE = "https://backend.example/providerupdatedetail";
        public static final String PROVIDER_UPDATE_TYPE = "https://backend.example/providerupdatetype";
        public static final String VERIFICATION = "https://backend.example/verification";
        public static final String GET_SETTING_DETAIL = "https://backend.example/getsettingdetail";
        public static final String GET_APP_KEYS = "https://backend.example/getappkeys";
        public static final String GET_PROVIDER_DETAIL = "https://backend.example/get_provider_detail";
        public static final String GET_PROVIDER_DOCUMENT = "https://backend.example/getproviderdocument";
        public static final String UPLOAD_DOCUMENT = "https://backend.example/uploaddocument";
        public static final String UPDATE_PROVIDER_DEVICE_TOKEN = "https://backend.example/updateproviderdevicetoken";
        public static final String GET_PROVIDER_INVOICE = "https://backend.example/getproviderinvoice";
        public static final String GET_FARE_ESTIMATE = "https://backend.example/getfareestimate";
        public static final String CREATE_TRIP = "https://backend.example/createtrip";
        public static final String COUNTRIES = "https://backend.example/country_list";
        public static final String CITY_LIST_SELECTED_COUNTRY = "https://backend.example/citilist_selectedcountry";
        public static final String TYPE_LIST = "https://backend.example/typelist_selectedcountrycity";
        public static final String GET_PROVIDER_REFERRAL_CREDIT = "https://backend.example/get_provider_referalcredit";
        public static final String GET_EARNING_DETAIL = "https://backend.example/get_earning_detail";
        /**
         * This is a different endpoint from TRIP_CANCELBYDISPATCHER below, and a different thing
         * from the intent action ACTION_CANCEL_TRIP at the top of Const.
         */
        public static final String CANCEL_TRIP = "https://backend.example/tripcancelbyprovider";
        public static final String GET_WALLET_HISTORY = "https://backend.example/provider_get_wallet_history";
        public static final String GET_WALLET_AMOUNT = "https://backend.example/providercheckwallet";
        /**
         * TRANSFER_CASH_WALLET and TRANSFER_WALLET_CASH have mirror-image names but point to
         * different endpoints with different ServiceCode values, 47 and 58; choose by URL, not by
         * name.
         */
        public static final String TRANSFER_CASH_WALLET = "https://backend.example/provider_trasfer_cash_wallet";
        public static final String TRANSFER_WALLET_CASH = "https://backend.example/provider_trasfer_credit_wallet";
        /**
         * These two are backend endpoints. They are not calls to the map services whose bases sit
         * at the top of Const.
         */
        public static final String GET_GOOGLE_MAP_PATH = "https://backend.example/getgooglemappath";
        public static final String SET_GOOGLE_MAP_PATH = "https://backend.example/setgooglemappath";
        public static final String GET_PROVIDER_TYPES = "https://backend.example/provider_get_types";
        public static final String PROVIDER_UPDATE_PRIORITY_TYPE = "https://backend.example/provider_update_priority_type";
        public static final String CALL_BACK_URL = "https://backend.example/callback_url";
        public static final String GET_PRIORITY = "https://backend.example/priority_types";
        public static final String GET_BANK_DETAIL = "https://backend.example/get_bank_detail";
        public static final String ADD_BANK_DETAIL = "https://backend.example/add_bank_detail";
        public static final String UPDATE_BANK_DETAIL = "https://backend.example/update_bank_detail";
        public static final String PAY_PAYMENT = "https://backend.example/pay_payment";
        public static final String GET_PROVIDER_VEHICLE_DETAIL = "https://backend.example/get_provider_vehicle_detail";
        public static final String GET_PROVIDER_VEHICLE_LIST = "https://backend.example/get_provider_vehicle_list";
        public static final String PROVIDER_ADD_VEHICLE = "https://backend.example/provider_add_vehicle";
        public static final String GET_ADMIN_BANK_DETAIL = "https://backend.example/getbankdetail";
        public static final String TRIP_CANCELBYDISPATCHER="https://backend.example/trip_cancelbydispatcher";
        public static final String PROVIDER_OFFER_PRICE="https://backend.example/provider_offer_price";
        public static final String GET_PROVIDER_DISPATCHER_TRIP="https://backend.example/get_provider_dispatcher_trip";
        public static final String GET_AVAILABLE_SCHEDULE_TRIP="https://backend.example/get_available_schedule_trip";
        public static final String ASSIGN_TRIP_TO_TEAM_MEMBER="https://backend.example/assign_trip_to_team_member";
        public static final String GET_PROVIDER_TEAM="https://backend.example/get_provider_team";
        public static final String GET_PROVIDER_FOR_ADD_TEAM="https://backend.example/get_provider_for_add_team";
        public static final String ADD_PROVIDER_TO_TEAM="https://backend.example/add_provider_to_team";
        public static final String REMOVE_PROVIDER_FROM_TEAM="https://backend.example/remove_provider_from_team";
        public static final String REMOVE_PROVIDER_FROM_GROUPS="https://backend.example/remove_provider_from_groups";
        public static final String  PROVIDER_REDISPATCHER_TRIP="https://backend.example/provider_redispatcher_trip";
        public static final String ALL_COUNTRY_LIST="https://backend.example/all_country_list";
        public static final String PROVIDER_UPDATE_VEHICLE_DETAIL="https://backend.example/provider_update_vehicle_detail";
        public static final String UPLOAD_VEHICLE_DOCUMENT="https://backend.example/upload_vehicle_document";
        public static final String ADD_PRIORITY="https://backend.example/add_provider_priority";
        public static final String REMOVE_PRIORITY="https://backend.example/remove_provider_priority";
        public static final String GET_ACCEPTED_SCHEDULE_TRIP="https://backend.example/get_accepted_schedule_trip";
        public static final String CHECK_NUMBER_PLATE="https://backend.example/check_number_plate";
        public static final String CHECK_DESTINATION="https://backend.example/check_destination";
        public static final String PROVIDER_HEAT_MAP="https://backend.example/provider_heat_map";
        public static final String UPDATE_PROVIDER_EGHL_DETAIL="https://backend.example/provider_eghl_array";
        public static final String ADD_EGPL_WALLET="https://backend.example/add_egpl_wallet_provider";
        public static final String CHANGE_CURRENT_VEHICLE="https://backend.example/change_current_vehicle";
        public static final String INVOICE_BEFORE_TRIP="https://backend.example/invoice_before_trip";
        /**
         * CREATE_PARKING, GET_PARKING and END_PARKING pair by name with ServiceCode 78, 79 and 80.
         */
        public static final String CREATE_PARKING="https://backend.example/create_parking";
        public static final String GET_PARKING="https://backend.example/get_parking";
        public static final String END_PARKING="https://backend.example/end_parking";
        public static final String ADD_COMMUNITY_WALLET="https://backend.example/add_community_wallet";
        public static final String TYPE_AND_GROUP_LIST="https://backend.example/type_and_group_list";
        public static final String GET_PROVIDER_GROUPS="https://backend.example/get_provider_groups";
        public static final String CASH_AND_CREDIT_WALLET_TYPE="https://backend.example/cash_and_credit_wallet_type";
        public static final String GET_COMMUNITY_FOR_ADD_WALLET="https://backend.example/get_community_for_add_wallet";
        public static final String  GET_NOTIFICATION_LIST="https://backend.example/get_notification_list";






    }

    /**
     * Intent actions for starting and stopping a foreground service. An intent built with one of
     * these reaches code that checks for it only if both sides use the same constant, because
     * actions compare as exact text.
     */
    public class Action {
        public static final String STARTFOREGROUND_ACTION = "com.eber.action.startforeground";
        public static final String STOPFOREGROUND_ACTION = "com.eber.action.stopforeground";
    }

    /**
     * Field keys for request bodies and JSON replies. Several keys share one value: USER_NAME and
     * FIRST_NAME, LATITUDE and PICK_UP_LATITUDE, PHONE and USER_PHONE, ID_PROVIDER and ID_,
     * TYPENAME and TRIP_PROVIDER_TYPE. With org.json, a second put with the same key replaces the
     * first, so two of these written into one object keep only the last value.
     */
    public class Params {
        public static final String CURRENCY = "currency";
        public static final String ADMIN_TYPE_ID = "admintypeid";
        public static final String USER_NAME = "first_name";
        public static final String TOKEN = "token";
        public static final String EMAIL = "email";
        /**
         * Some keys are camelCase, such as otpForSMS, providerSms, destinationLocation and
         * scheduledRequestPreStartMinute, while most are snake_case. JSON keys are case-sensitive,
         * so each must be spelled exactly as given here.
         */
        public static final String OTP_FOR_SMS = "otpForSMS";
        public static final String OTP_FOR_EMAIL = "otpForEmail";
        public static final String PASSWORD = "password";
        public static final String USER_TYPE = "user_type";
        public static final String ID_PROVIDER = "id";
        public static final String DEVICE_TOKEN = "device_token";
        /**
         * PROVIDER_ID is provider_id, while ID_PROVIDER above is just id, so they are two
         * different keys.
         */
        public static final String PROVIDER_ID = "provider_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String OLD_PASSWORD = "old_password";
        public static final String NEW_PASSWORD = "new_password";
        public static final String NAME = "name";
        public static final String TIME = "time";
        public static final String PROVIDER_SMS = "providerSms";
        public static final String IS_PROVIDER_ACCEPTED = "is_provider_accepted";
        public static final String TRIP_ID = "trip_id";
        public static final String RATING = "rating";
        public static final String PAYMENT_MODE = "payment_mode";
        public static final String TOTAL_WAITING_TIME = "total_waiting_time";
        public static final String ESTIMATED_TIME = "estimated_time";
        public static final String CURRENCY_CODE = "currency_code";
        public static final String SOCIAL_UNIQUE_ID = "social_unique_id";
        public static final String PICTURE = "picture";
        public static final String LOGIN_BY = "login_by";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String COUNTRY_PHONE_CODE = "country_phone_code";
        public static final String PHONE = "phone";
        public static final String PROVIDER_TYPE = "provider_type";
        public static final String CITY = "city";
        public static final String ADDRESS = "address";
        public static final String ZIPCODE = "zipcode";
        public static final String DEVICE_TIMEZONE = "device_timezone";
        public static final String LIST = "list";
        public static final String TYPE = "type";
        public static final String SCHEDULED_FOR_FIRSTTIME = "scheduledTrip_for_firsttime";
        public static final String RESPONSE = "response";
        public static final String TIME_LEFT_TO_RESPONDS_TRIP = "time_left_to_responds_trip";
        /**
         * A field name under which a value is read, not a key itself.
         */
        public static final String GOOGLE_SERVER_KEY = "android_provider_app_google_key";
        public static final String IS_SUFFICENT_WALLET = "is_sufficient_wallet";
        public static final String TOTAL_DISTANCE = "total_distance";
        public static final String ESTIMATED_FARE = "estimated_fare";
        public static final String TRIP_TYPE = "trip_type";
        public static final String TOTAL_TIME = "total_time";
        public static final String RATE = "rate";
        public static final String AMOUNT = "amount";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String ANDROID_PROVIDER_APP_VERSION_CODE = "android_provider_app_version_code";
        public static final String ANDROID_PROVIDER_APP_FORCE_UPDATE = "android_provider_app_force_update";
        public static final String MODEL = "model";
        public static final String IS_TRIP_END = "is_trip_end";
        public static final String TRIP_TITLE = "trip_title";
        public static final String FARE_TYPE = "fare_type";
        public static final String FIXED_PRICE = "fixed_price";
        public static final String TIMEZONE = "timezone";
        public static final String NOTE = "note";
        /**
         * PICK_UP_LATITUDE and PICK_UP_LONGITUDE equal LATITUDE and LONGITUDE. PICKUP_LATITUDE and
         * PICKUP_LONGITUDE further down are pickup_latitude and pickup_longitude, so the
         * underscore after PICK selects a different key.
         */
        public static final String PICK_UP_LATITUDE = "latitude";
        public static final String PICK_UP_LONGITUDE = "longitude";
        public static final String TOTAL_LUGGAGE = "total_luggage";
        public static final String PROVIDER_TAX = "provider_tax";
        public static final String PROVIDER_SERVICE_FEES = "provider_service_fees";
        public static final String USER_TAX = "user_tax";
        public static final String DISTANCE = "distance";
        public static final String MESSAGE = "message";
        public static final String IS_UNIQUE_CODE = "is_unique_code";
        public static final String UNIQUE_CODE = "unique_code";

        public static final String USER_ID = "user_id";
        public static final String UNIQUE_ID = "unique_id";
        public static final String UNIT = "unit";
        public static final String COLOR = "color";
        public static final String VEHICLE_NAME = "vehicle_name";
        public static final String VEHICLE_NUMBER = "vehicle_number";
        /**
         * The underscores in a constant's name do not always carry into its value. TYPE_ID is
         * typeid while TYPEID is type_id; CITY_NAME is cityname; CITYID is cityid while CITY_ID is
         * city_id. Check the string before reusing a constant for a new field.
         */
        public static final String TYPE_ID = "typeid";
        public static final String COMMUNITY_EMAIL = "community_email";
        public static final String CITY_NAME = "cityname";
        public static final String COUNTRY = "country";
        public static final String TYPENAME = "typename";

        /**
         * Fields that report a reply's outcome. The top-level error codes are Strings, so the
         * value read from error_code is compared as text.
         */
        public static final String SUCCESS = "success";
        public static final String ERROR_CODE = "error_code";
        public static final String USER_DETAIL = "user_detail";
        public static final String USER = "user";
        public static final String PROVIDER = "provider";
        public static final String PROVIDER_OFFER_PRICE = "provider_offer_price";
        public static final String PROVIDER_TAX_FEE = "provider_tax_fee";

        public static final String USER_TAX_FEE = "user_tax_fee";
        public static final String CASH_PAYMENT = "cash_payment";
        public static final String PROMO_PAYMENT = "promo_payment";
        public static final String CARD_PAYMENT = "card_payment";
        public static final String REFERRAL_PAYMENT = "referral_payment";
        public static final String USER_OFFER_PRICE = "user_offer_price";
        public static final String TOLL_AMOUNT = "toll_amount";

        public static final String TAX_FEE = "tax_fee";
        public static final String TOTAL_PROVIDER_SERVICE_FEES = "total_provider_service_fees";
        public static final String TOTAL_SERVICE_TAX_FEES = "total_service_tax_fees";
        public static final String TOTAL_AFTER_TAX_FEES = "total_after_tax_fees";
        public static final String BANK_HOLDER_ID = "bank_holder_id";
        public static final String BANK_HOLDER_TYPE = "bank_holder_type";
        public static final String BANK_ACCOUNT_HOLDER_NAME = "bank_account_holder_name";
        public static final String BANK_ACCOUNT_NUMBER = "bank_account_number";
        public static final String BANK_NAME = "bank_name";
        public static final String DOCUMENT_PICTURE = "document_picture";
        public static final String EXPIRY_DATE = "expiry_date";
        public static final String TIP_AMOUNT = "tip_amount";
        public static final String IS_TOLL = "is_toll";
        public static final String PROMO_REFERRAL_AMOUNT = "promo_referral_amount";
        public static final String DESTINATION_LOCATION = "destinationLocation";
        public static final String SOURCE_LOCATION = "sourceLocation";
        public static final String INVOICE_NUMBER = "invoice_number";
        public static final String TOTAL_HOURS = "total_hours";
        public static final String SURGE_MULTIPLIER = "surge_multiplier";
        public static final String BASE_PRICE_DISTANCE = "base_price_distance";
        public static final String DISTANCE_PRICE = "distance_price";
        public static final String WAITING_TIME_COST = "waiting_time_cost";
        public static final String DISPATCHER_FEE = "dispatcher_fee";
        public static final String PROVIDER_DISPATCHER_FEE = "provider_dispatcher_fee";
        public static final String SURGE_FEE = "surge_fee";
        public static final String TAX = "tax";
        public static final String TOTAL_SERVICE_SURGE_FEES = "total_service_surge_fees";
        public static final String TOTAL_SERVICE_FEES = "total_service_fees";
        public static final String PICTURE_DATA = "pictureData";
        public static final String IS_TRIP_CANCELLED_BY_PROVIDER = "is_trip_cancelled_by_provider";
        public static final String CANCEL_REASON = "cancel_reason";
        public static final String IS_PARKING="is_parking";
        public static final String PARKING_ID="parking_id";
        public static final String TIME_PRICE="time_price";
        public static final String TIME_COST="time_cost";
        public static final String UPDATED_AT="updated_at";
        public static final String CREATED_AT="created_at";
        public static final String WALLET_TYPE="wallet_type";
        public static final String DISPATCHER_ID="dispatcher_id";
        public static final String DISPATCHER="dispatcher";
        public static final String FARE_ESTIMATION="est_fare";
        public static final String VEHICLE_ID="vehicle_id";
        public static final String REVIEW="review";
        public static final String PROVIDER_TEAM = "provider_team";
        public static final String PROVIDER_FOR_ADD = "provider_for_add";
        public static final String PROVIDER_ID_FOR_ADD = "provider_id_for_add";
        public static final String PROVIDER_ID_FOR_REMOVE = "provider_id_for_remove";
        public static final String PROVIDER_EMAIL_FOR_ADD = "provider_email_for_add";
        public static final String SELECTED_PROVIDER_ID = "selected_provider_id";
        public static final String ASSIGN_TYPE = "assign_type";
        public static final String REASSIGN_TRIP = "reassign_trip";
        public static final String TRIP_LOCATION = "triplocation";
        public static final String IS_WAITING_CONFIRMATION = "is_waiting_for_user_confirmation";
        /**
         * DEST_LATITUDE is d_latitude, while DESTINATION_LATITUDE further down is
         * destination_latitude; the two name different fields.
         */
        public static final String DEST_LATITUDE = "d_latitude";
        public static final String DEST_LONGITUDE = "d_longitude";
        public static final String CITYID = "cityid";
        public static final String PHONE_CODE_COUNTRY = "countryphonecode";
        public static final String SERVICE_TYPES = "service_types";
        public static final String IS_TRIP_CANCELLED_BY_USER = "is_trip_cancelled_by_user";
        public static final String PROVIDER_PROFIT = "provider_profit";
        /**
         * Here the constant name and the key differ in meaning. TOTAL_EARNING is final_total,
         * FARE_ESTIMATION is est_fare, WALLET_AMOUNT is value and COMMUNITY_AMOUNT is
         * wallet_amount; the value is what the server sees.
         */
        public static final String TOTAL_EARNING = "final_total";
        public static final String PROVIDER_DAILY_EARNING = "provider_daily_earning";
        public static final String MONTH_TOTAL = "month_total";
        public static final String WEEK_TOTAL = "week_total";
        public static final String YEAR_TOTAL = "year_total";
        public static final String REFERRAL_CREDIT="referral_credit";
        public static final String CITY_ID= "city_id";
        public static final String CASH_WALLET= "cash_wallet";
        public static final String CREDIT_WALLET="credit_wallet";
        public static final String TRANSFER_WALLET="transfer_wallet";
        public static final String CASH_WALLET_VALUE= "cash_wallet_value";
        /**
         * The wallet-gateway keys do not follow their constant names. The user-name constant
         * carries the merchant-name key, and the service-id constant carries the username key.
         */
        public static final String EGHL_USER_NAME= "eghl_merchant_name";
        public static final String EGHL_PASSWORD= "eghl_password";
        public static final String EGHL_SERVICE_ID ="eghl_username";
        public static final String EGHL_URL= "eghl_url";
        public static final String CREDIT_WALLET_FROM_CASH= "credit_wallet_from_cash";
        public static final String REMAINING_BALANCE="remaining_balance";
        public static final String WALLET_PAYMENT="wallet_payment";
        public static final String REMAINING_PAYMENT="remaining_payment";
        public static final String MIN_FARE="min_fare";
        public static final String BASE_PRICE = "base_price";
        public static final String DISTANCE_COST="distance_cost";
        public static final String WALLET_AMOUNT = "value";
        public static final String WALLET_HISTORY = "wallet_history";
        /**
         * ID is _id and ID_ is id. A read with the wrong one finds no field in the same object.
         */
        public static final String ID = "_id";
        public static final String ID_ = "id";
        public static final String TRIP_PROVIDER_TYPE = "typename";
        public static final String TYPE_PRIORITY_ARRAY = "type_priority_array";
        /**
         * The value is the upper-case text TOTAL_PASSENGERS. JSON keys are case-sensitive, so
         * total_passengers would not match it.
         */
        public static final String TOTAL_PASSENGERS = "TOTAL_PASSENGERS";
        public static final String BEARING = "bearing";
        public static final String TYPE_IMAGE_URL = "type_image_url";
        public static final String IS_EXPIRED_DATE = "is_expired_date";
        public static final String PLATE_NO = "plate_no";
        public static final String IS_APPROVED = "is_approved";
        public static final String IS_UPLOADED = "is_uploaded";
        public static final String IS_DOCUMENTS_EXPIRED = "is_documents_expired";
        public static final String EXPIRED_DATE = "expired_date";
        public static final String DOCUMENT_LIST = "document_list";
        public static final String COMMUNITY_TYPE = "community_type";
        public static final String COMMUNITY_ID = "community_id";
        public static final String PRICE_PER_UNIT_DISTANCE = "price_per_unit_distance";
        public static final String PRICE_PER_UNIT_TIME = "price_per_unit_time";
        public static final String IS_SCHEDULE_TRIP = "is_schedule_trip";
        public static final String MAX_SPACE = "max_space";
        public static final String TYPE_DETAIL = "type_detail";
        public static final String TYPE_DETAILS = "type_details";
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_IDS= "group_ids";
        public static final String GROUP_NAME ="group_name" ;
        public static final String COMMUNITY_AMOUNT = "wallet_amount";

        public static final String CANCELLATION_FEE = "cancellation_fee";

        public static final String IS_DOCUMENT_UPLOADED = "is_document_uploaded";
        public static final String IS_ACCEPT_FROM_AVAILABLE_JOBS="is_accept_from_available_jobs";
        public static final String MAP = "map";
        public static final String ACCEPTANCE_RATIO = "acceptance_ratio";
        public static final String CANCELLATION_RATIO = "cancellation_ratio";
        public static final String SCHEDULED_MINUTE = "scheduledRequestPreStartMinute";

        public static final String PRICE_FOR_WAITING_TIME = "price_for_waiting_time";
        public static final String PRICE_FOR_TOTAL_TIME = "price_for_total_time";
        public static final String IS_CANCELLATION_FEE = "is_cancellation_fee";
        public static final String IS_SURGE_HOURS = "is_surge_hours";
        public static final String TOTAL_WAIT_TIME = "total_wait_time";
        public static final String PAYMENT_ID= "payment_id";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String TRIP_SERVICE_CITY_TYPE_ID= "trip_service_city_type_id";

        /**
         * These pickup_ keys differ from the PICK_UP_* constants above, which resolve to latitude
         * and longitude.
         */
        public static final String PICKUP_LATITUDE = "pickup_latitude";
        public static final String PICKUP_LONGITUDE = "pickup_longitude";
        public static final String PICKUP_LOCATIONS = "pickup_locations";

        public static final String DESTINATION_ADDRESS = "destination_address";
        public static final String USER_MISCELLANEOUS_FEE = "user_miscellaneous_fee";
        public static final String TOTAL = "total";
        public static final String SOURCE_ADDRESS = "source_address";
        public static final String EST_TIME = "est_time";

        public static final String DOCUMENT_ID = "document_id";
        public static final String IS_MIN_FARE_USED = "is_min_fare_used";
        public static final String APP_VERSION = "app_version";
        public static final String DISPATCH_SEEN = "is_dispatch_job_seen";
        public static final String ADVANCED_SEEN = "is_advanced_job_seen";
        public static final String AVAILABLE_SEEN = "is_available_job_seen";
        public static final String BIO = "bio";
        public static final String PROVIDER_EMAIL_VERIFICATION = "providerEmailVerification";

        public static final String ADMIN_EMAIL = "admin_email";
        public static final String ADMIN_PHONE = "admin_phone";
        public static final String ADMIN_WHATSAPP_NUMBER = "admin_whatsapp_number";
        public static final String ADMIN_WHATSAPP_NUMBER2 = "admin_whatsapp_number2";
        public static final String BANK_BENEFICIARY_ADDRESS = "bank_beneficiary_address";
        public static final String BANK_BRANCH = "bank_branch";
        public static final String BANK_DETAILS = "bankdetails";
        public static final String BANK_SWIFT_CODE = "bank_swift_code";
        public static final String BANK_UNIQUE_CODE = "bank_unique_code";
        public static final String CAR_MODEL = "car_model";
        public static final String CAR_NUMBER = "car_number";
        public static final String CITY_DETAIL = "city_detail";
        public static final String CITY_TYPES = "citytypes";
        public static final String CONTACT_US_EMAIL = "contactUsEmail";
        public static final String COUNTRY_LIST = "countryList";
        public static final String COUNTRY_NAME = "countryname";
        public static final String CURRENT_VEHICLE = "current_vehicle";
        public static final String DESCRIPTION = "description";
        public static final String DESTINATION_LATITUDE = "destination_latitude";
        public static final String DESTINATION_lONGITUDE = "destination_longitude";
        public static final String DOCUMENT_DETAIL = "document_detail";
        public static final String DRIVER_TYPE = "driver_type";
        public static final String ENCASH_AMOUNT = "encash_amount";
        public static final String EST_DIST = "est_dist";
        public static final String EVP_DOC = "evp_doc";
        public static final String EXTRA = "extra";
        public static final String GOOGLE_PATH_START_LOCATION_TO_PICKUP_LOCATION = "googlePathStartLocationToPickUpLocation";
        public static final String GOOGLE_PICKUP_LOCATION_TO_DESTINATION_LOCATION = "googlePickUpLocationToDestinationLocation";
        public static final String HOT_LINE_APP_ID = "hotline_app_id";
        public static final String HOT_LINE_APP_KEY = "hotline_app_key";
        public static final String IS_ACTIVE = "is_active";
        public static final String IS_PARTNER_APPROVED_BY_ADMIN = "is_partner_approved_by_admin";
        public static final String IS_PROVIDER_STATUS = "is_provider_status";
        public static final String IS_SELECTED = "is_selected";
        public static final String IS_TIP = "is_tip";
        public static final String IS_TRIP_CANCELLED = "is_trip_cancelled";
        public static final String IS_TRIP_COMPLETED = "is_trip_completed";
        public static final String IS_VEHICLE_DOCUMENT_UPLOADED = "is_vehicle_document_uploaded";
        public static final String IS_VISIT_TYPE = "is_visit_type";
        public static final String IS_WALLWT_ENABLE = "is_wallet_enable";
        public static final String LAST_MESSAGE = "last_message";
        public static final String MESSAGES = "messages";
        public static final String MINIMUM_WALLET_AMOUNT = "driver_minimum_wallet_amount";
        public static final String OPTION = "option";
        public static final String PARTNER_EMAIL = "partner_email";
        public static final String PASSING_YEAR = "passing_year";
        public static final String PHONE_NUMBER_LENGTH = "phone_number_length";
        public static final String PHONE_NUMBER_MIN_LENGTH = "phone_number_min_length";
        public static final String PROVIDER_DETAIL = "provider_detail";
        public static final String PROVIDER_DOCUMENT = "providerdocument";
        public static final String PROVIDER_LOCATION = "providerLocation";
        public static final String PROVIDER_MISCELLANEOUS_FEE = "provider_miscellaneous_fee";
        public static final String PROVIDER_PATH = "providerPath";
        public static final String REFFRAL_CODE = "referral_code";
        public static final String SELECTED = "selected";
        public static final String SERVER_START_TIME_FOR_SCHEDULE = "server_start_time_for_schedule";
        public static final String SERVICE_TOTAL = "service_total";
        public static final String SERVICE_TYPE = "service_type";
        public static final String SERVICE_TYPE_ID = "service_type_id";
        public static final String START_TRIP_TO_END_TRIP_LOCATIONS = "startTripToEndTripLocations";
        public static final String STATEMENT_NUMBER = "statement_number";
        public static final String SUB_ADMIN_CITY = "subAdminCity";
        public static final String TERMINAL_TYPE = "terminal_type";
        public static final String TRIP = "trip";
        public static final String TRIPS = "trips";
        public static final String TRIP_LIST = "trip_list";
        public static final String TRIP_SERVICE = "tripservice";
        public static final String TWILIO_NUMBER = "twilio_number";
        public static final String TYPEID = "type_id";
        public static final String TYPES = "types";
        public static final String TYPE_IMAGE = "type_image";
        public static final String USER_CREATE_TIME = "user_create_time";
        public static final String USER_FIRST_NAME = "user_first_name";
        public static final String USER_LAST_NAME = "user_last_name";
        public static final String USER_PHONE = "phone";
        public static final String VEHICLE_DETAIL = "vehicle_detail";
        public static final String VEHICLE_LIST = "vehicle_list";
        public static final String VEHICLE_PLATE_NO = "vehicle_plate_no";
        public static final String WAITING_TIME_START_AFTER_MINUTE = "waiting_time_start_after_minute";
        public static final String WALLET = "wallet";

    }

    /**
     * Integer codes that tag requests, so code receiving a reply with its code can tell which call
     * produced it. Each value in this class is distinct, which a switch over them needs, since
     * duplicate case labels do not compile. The largest is 98; unused numbers below it include 1,
     * 6, 8, 14, 23, 29, 53, 54 and 72. Non-network codes such as CHOOSE_PHOTO (4), TAKE_PHOTO (5)
     * and PATH_DRAW (7) share this number space, so a new code must avoid them too.
     */
    public class ServiceCode {
        public static final int LOGIN = 3;
        public static final int REGISTER = 2;
        public static final int LOGOUT_CODE = 9;
        public static final int TOGGLE_STATE = 17;
        public static final int VERIFICATION = 34;
        public static final int RESPONDS_TRIP = 13;
        public static final int GET_TRIP = 12;
        public static final int PROVIDER_LOCATION = 10;
        public static final int PROVIDER_GET_TRIP_STATUS = 16;
        public static final int SET_TRIP_STATUS = 15;
        public static final int CITY_LIST_SELECTED_COUNTRY = 30;
        public static final int COMPLETE_TRIP = 18;
        public static final int PROVIDER_HISTORY = 19;
        public static final int PROVIDER_TRIP_DETAIL = 20;
        public static final int PROVIDER_GIVE_RATING = 22;
        public static final int GET_PROVIDER_DETAIL = 27;
        public static final int UP_DATE_PROFILE = 11;
        public static final int FORGOT_PASSWORD = 28;
        public static final int GET_APP_KEYS = 32;
        public static final int GET_SETTING_DETAIL = 33;
        public static final int GET_PROVIDER_DOCUMENT = 24;
        public static final int UPLOAD_DOCUMENT = 25;
        public static final int UPDATE_PROVIDER_DEVICE_TOKEN = 26;
        public static final int GET_PROVIDER_INVOICE = 44;
        public static final int GET_FARE_ESTIMATE = 73;
        public static final int CREATE_TRIP = 75;
        public static final int COUNTRIES = 37;
        public static final int PATH_DRAW = 7;
        public static final int TAKE_PHOTO = 5;
        public static final int CHOOSE_PHOTO = 4;
        public static final int GET_PROVIDER_REFERRAL_CREDIT = 52;
        public static final int GET_EARNING_DETAIL = 51;
        public static final int CANCEL_TRIP = 31;
        public static final int GET_GOOGLE_MAP_PATH = 39;
        public static final int SET_GOOGLE_MAP_PATH = 38;
        public static final int TRANSFER_CASH_WALLET = 47;
        public static final int GET_WALLET_AMOUNT = 46;
        public static final int GET_WALLET_HISTORY = 50;
        public static final int GET_PROVIDER_TYPES = 48;
        public static final int PROVIDER_UPDATE_PRIORITY_TYPE = 49;
        public static final int TRANSFER_WALLET_CASH = 58;
        public static final int ADD_BANK_DETAIL = 40;
        public static final int GET_BANK_DETAIL = 42;
        public static final int UPDATE_BANK_DETAIL = 41;
        public static final int GET_PRIORITY = 65;
        public static final int PAY_PAYMENT = 43;
        public static final int PROVIDER_HEAT_MAP = 45;
        public static final int PROVIDER_UPDATE_TYPE = 36;
        public static final int PROVIDER_ADD_VEHICLE = 59;
        public static final int GET_PROVIDER_VEHICLE_DETAIL = 60;
        public static final int PROVIDER_UPDATE_VEHICLE_DETAIL = 63;
        public static final int GET_PROVIDER_VEHICLE_LIST = 62;
        /**
         * GEOCODE_API_FOR_DESTINATION, GEOCODE, DISTANCE_MATRIX and GET_VEHICLE_TYPE have no URL
         * with the same name in WebService. The geocode and distance-matrix codes match the
         * map-service bases at the top of Const.
         */
        public static final int GEOCODE_API_FOR_DESTINATION = 77;
        public static final int GEOCODE = 74;
        public static final int DISTANCE_MATRIX = 21;
        public static final int GET_VEHICLE_TYPE = 35;
        public static final int CHECK_NUMBER_PLATE = 81;
        public static final int UPLOAD_VEHICLE_DOCUMENT = 61;
        public static final int ADD_PRIORITY = 66;
        public static final int REMOVE_PRIORITY = 67;
        public static final int GET_AVAILABLE_SCHEDULE_TRIP = 87;
        public static final int GET_ACCEPTED_SCHEDULE_TRIP = 71;
        public static final int CHECK_DESTINATION = 56;
        /**
         * CHECK_DESTINATION_FOR_TOLL (69) has its own code but no URL of its own, while
         * CHECK_DESTINATION (56) has both.
         */
        public static final int CHECK_DESTINATION_FOR_TOLL = 69;
        public static final int UPDATE_PROVIDER_EGHL_DETAIL = 68;
        public static final int PROVIDER_OFFER_PRICE = 86;
        public static final int ADD_EGPL_WALLET=57;
        public static final int ALL_COUNTRY_LIST=76;
        public static final int CHANGE_CURRENT_VEHICLE=64;
        public static final int INVOICE_BEFORE_TRIP=70;
        public static final int CREATE_PARKING=78;
        public static final int GET_PARKING=79;
        public static final int END_PARKING=80;
        public static final int ADD_COMMUNITY_WALLET=91;
        public static final int TYPE_AND_GROUP_LIST=92;
        public static final int GET_PROVIDER_GROUPS=93;
        public static final int CASH_AND_CREDIT_WALLET_TYPE=88;
        public static final int GET_ADMIN_BANK_DETAIL=89;
        public static final int GET_COMMUNITY_FOR_ADD_WALLET=90;
        public static final int GET_NOTIFICATION_LIST=55;
        public static final int GET_PROVIDER_TEAM = 84;
        public static final int GET_PROVIDER_FOR_ADD_TEAM = 82;
        public static final int ADD_PROVIDER_TO_TEAM = 83;
        public static final int REMOVE_PROVIDER_FROM_TEAM = 94;
        public static final int REMOVE_PROVIDER_FROM_GROUPS = 95;
        public static final int GET_PROVIDER_DISPATCHER_TRIP = 96;
        public static final int ASSIGN_TRIP_TO_TEAM_MEMBER = 85;
        public static final int PROVIDER_REDISPATCHER_TRIP = 97;
        public static final int TRIP_CANCELBYDISPATCHER= 98;
    }

    /**
     * Status values overlap across meanings. 0 is IDEAL, OFFLINE and REJECTED; 1 is ONLINE,
     * ACCEPTED, TRIP_CANCELLED, IS_APPROVED and IS_UPLOADED; 2 is ACCEPTED_PENDING and STARTED. A
     * value only means something together with the field it was read from, and one switch cannot
     * list two equal values as separate cases.
     */
    public class ProviderStatus {

        public static final int PROVIDER_TYPE_PARTNER = 1;

        public static final int PROVIDER_STATUS_IDEAL = 0;
        public static final int PROVIDER_STATUS_ONLINE = 1;
        public static final int PROVIDER_STATUS_OFFLINE = 0;
        public static final int PROVIDER_STATUS_ACCEPTED = 1;
        public static final int PROVIDER_STATUS_REJECTED = 0;
        public static final int PROVIDER_STATUS_ACCEPTED_PENDING = 2;
        /**
         * Trip progress codes rise in order: STARTED 2, ARRIVED 4, TRIP_STARTED 6, TRIP_END 9.
         * This leaves 3, 5, 7 and 8 unused, and TRIP_CANCELLED (1) sits outside the sequence.
         */
        public static final int PROVIDER_STATUS_STARTED = 2;
        public static final int PROVIDER_STATUS_ARRIVED = 4;
        public static final int PROVIDER_STATUS_TRIP_STARTED = 6;
        public static final int PROVIDER_STATUS_TRIP_CANCELLED = 1;
        public static final int PROVIDER_STATUS_TRIP_END = 9;

        /**
         * Review flags on the same 0/1 scale as TRUE and FALSE: 1 for approved or uploaded, 0 for
         * declined.
         */
        public static final int IS_APPROVED = 1;
        public static final int IS_DECLINED = 0;
        public static final int IS_UPLOADED = 1;
    }

    /**
     * Holds one fixed id string. A server id matches it only by exact text, so any change to
     * either side ends the match.
     */
    public class TypeLowPriorityId{
        public static final String COMPECT="592825735d0d174b7ecdb406";

    }

    /**
     * JSON field names from replies of the Geocoding, Directions and Distance Matrix services.
     * Geocoding nests results[].geometry.location.lat and lng, plus results[].address_components[]
     * with types and long_name. Directions nests routes[].legs[].steps[].polyline.points. Distance
     * Matrix nests rows[].elements[] with distance.value in meters and duration.value in seconds.
     */
    public class google{
        public static final String STATUS = "status";
        public static final String RESULTS = "results";
        public static final String ADDRESS_COMPONENTS = "address_components";
        public static final String GEOMETRY = "geometry";
        public static final String TYPES = "types";
        public static final String LONG_NAME = "long_name";
        public static final String LOCATION = "location";
        /**
         * lat and lng arrive as JSON numbers and are read as doubles.
         */
        public static final String LAT = "lat";
        public static final String LNG = "lng";
        /**
         * Address-component types. Each component carries a types array, so a city, region or
         * country can be found by looking for the component whose types include one of these
         * strings.
         */
        public static final String ADMINISTRATIVE_AREA_LEVEL_2 = "administrative_area_level_2";
        public static final String ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1";
        public static final String LOCALITY = "locality";
        public static final String COUNTRY = "country";
        public static final String DESTINATION = "destination";
        public static final String ORIGIN = "origin";
        public static final String LEGS = "legs";
        public static final String DISTANCE = "distance";
        public static final String VALUE = "value";
        public static final String STEPS = "steps";
        public static final String POLYLINE = "polyline";
        public static final String POINTS = "points";
        public static final String FORMATTED_ADDRESS = "formatted_address";
        /**
         * Request parameter names. Directions takes the singular origin and destination, Distance
         * Matrix takes the plural origins and destinations, and reverse geocoding takes latlng, so
         * the singular and plural forms belong to different services.
         */
        public static final String KEY = "key";
        public static final String ID = "id";
        public static final String ORIGINS ="origins" ;
        public static final String DESTINATIONS ="destinations" ;
        public static final String ROWS ="rows" ;
        public static final String ELEMENTS ="elements" ;
        public static final String DESTINATION_ADDRESSES = "destination_addresses";
        public static final String LAT_LNG ="latlng" ;
        public static final String ROUTES = "routes";
        /**
         * Compared with equals against the status field. The services also report other statuses,
         * such as ZERO_RESULTS, so any value other than OK means there are no usable results.
         */
        public static final String OK = "OK";
        public static final String DURATION = "duration";

    }

    /**
     * Fixed settings for a wallet payment through an external payment page. All are Strings,
     * PageTimeout included, where 60 is text, so code that needs it as a number must parse it
     * first.
     */
    public class walletPayment {
        public static final String MerchantName = "eGHL Payment";
        public static final String MerchantReturnUrl = "SDK";
        public static final String Password = "YOUR_EGHL_PASSWORD";
        public static final String LanguageCode = "EN";
        public static final String PageTimeout = "60";
        public static final String PaymentGateway = "https://test2pay.ghl.com/IPGSG/Payment.aspx";
        public static final String paymentID = "JRD";
        public static final String TransactionType = "SALE";
        public static final String PaymentMethod = "ANY";
        public static final String PaymentDesc = "Driver Wallet ";
    }
}
