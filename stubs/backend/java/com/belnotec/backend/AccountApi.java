// Stand-in for the app's backend server: settings, sign-in, sign-out, forgotten password, registration, countries, cities and service types.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

class AccountApi {

    static void register() {
        Backend.route("getsettingdetail", AccountApi::settings);
        Backend.route("providerslogin", AccountApi::login);
        Backend.route("forgotpassword", AccountApi::forgotPassword);
        Backend.route("providerregister", AccountApi::register);
        Backend.route("providerlogout", AccountApi::logout);
        Backend.route("country_list", AccountApi::countries);
        Backend.route("all_country_list", AccountApi::allCountries);
        Backend.route("citilist_selectedcountry", AccountApi::cities);
        Backend.route("typelist_selectedcountrycity", AccountApi::types);
        Backend.route("terms", request -> "<html><body><h1>Terms and conditions</h1>"
                + "<p>Drivers keep their documents valid and follow the law.</p></body></html>");
    }

    private static Store data() {
        return Backend.data();
    }

    private static JSONObject copy(JSONObject row) throws Exception {
        return new JSONObject(row.toString());
    }

    /** The provider as ParseContent.isSuccessWithStoreId reads it (login, register, profile update). */
    static JSONObject providerReply(JSONObject provider, String message) throws Exception {
        JSONObject reply = copy(provider);
        reply.remove("password");
        double minimum = data().one("settings").optDouble("driver_minimum_wallet_amount", 0);
        return reply.put("success", true).put("message", message)
                .put("provider_id", provider.getString("_id"))
                .put("is_sufficient_wallet", provider.optDouble("wallet", 0) >= minimum ? 1 : 0)
                .put("driver_minimum_wallet_amount", minimum);
    }

    private static JSONObject settings(JSONObject request) throws Exception {
        return copy(data().one("settings")).put("success", true);
    }

    private static JSONObject providerByEmail(String email) {
        for (JSONObject provider : data().table("providers")) {
            if (provider.optString("email").equalsIgnoreCase(email.trim())) {
                return provider;
            }
        }
        return null;
    }

    private static JSONObject login(JSONObject request) throws Exception {
        JSONObject provider = providerByEmail(request.optString("email"));
        if (provider == null) {
            return Backend.error("401");
        }
        if (!provider.optString("password").equals(request.optString("password"))) {
            return Backend.error("402");
        }
        provider.put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("device_token", request.optString("device_token"))
                .put("device_type", request.optString("device_type"))
                .put("app_version", request.optString("app_version"));
        return providerReply(provider, "101");
    }

    /** A new password is set and "mailed": the mail is kept in the table "mails". */
    private static JSONObject forgotPassword(JSONObject request) throws Exception {
        JSONObject provider = providerByEmail(request.optString("email"));
        if (provider == null) {
            return Backend.error("403");
        }
        String password = String.valueOf(100000 + (int) (Math.random() * 900000));
        provider.put("password", password);
        data().insert("mails", new JSONObject().put("to", provider.getString("email"))
                .put("subject", "New password").put("text", "Your new password is " + password));
        return Backend.ok().put("message", "102");
    }

    /** Stores what the register screen sends as a new, not yet approved driver, and signs it in. */
    private static JSONObject register(JSONObject request) throws Exception {
        if (providerByEmail(request.optString("email")) != null) {
            return Backend.error("405");
        }
        if (!request.optString("phone").isEmpty() && data().find("providers", "phone", request.optString("phone")) != null) {
            return Backend.error("406");
        }
        JSONObject provider = new JSONObject();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("pictureData")) {
                provider.put(key, request.get(key));
            }
        }
        for (String key : new String[]{"first_name", "last_name", "phone", "country_phone_code", "country", "city", "bio", "address", "zipcode"}) {
            provider.put(key, request.optString(key));
        }
        provider.put("email", request.optString("email").trim());
        data().insert("providers", provider);
        JSONObject country = data().find("countries", "countryname", request.optString("country"));
        JSONObject city = data().find("cities", "cityname", request.optString("city"));
        JSONObject cityType = data().find("citytypes", "_id", request.optString("service_type"));
        provider.put("countryid", country == null ? "" : country.getString("_id"))
                .put("cityid", city == null ? "" : city.getString("_id"))
                .put("admintypeid", cityType == null ? "" : cityType.getString("typeid"))
                .put("picture", request.optString("pictureData").isEmpty() ? "" : "profile_pictures/" + provider.getString("_id") + ".jpg")
                .put("rate", 0).put("rate_count", 0).put("evp_doc", "")
                .put("is_active", 0).put("is_available", 1).put("is_approved", 0)
                .put("is_document_uploaded", data().table("documents").isEmpty() ? 1 : 0)
                .put("provider_type", 0).put("login_by", request.optString("login_by", "manual"))
                .put("social_unique_id", request.optString("social_unique_id"))
                .put("referral_code", provider.getString("_id").substring(18).toUpperCase())
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("wallet", 0).put("wallet_currency_code", country == null ? "" : country.optString("currencycode"));
        return providerReply(provider, "103");
    }

    private static JSONObject logout(JSONObject request) throws Exception {
        Backend.checkToken(request).put("token", "").put("device_token", "").put("is_active", 0);
        return Backend.ok().put("message", "104");
    }

    private static JSONObject countries(JSONObject request) throws Exception {
        return Backend.ok().put("country", new JSONArray(data().table("countries")));
    }

    private static JSONObject allCountries(JSONObject request) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject country : data().table("countries")) {
            list.put(new JSONObject().put("name", country.getString("countryname"))
                    .put("alpha2", country.getString("countrycode"))
                    .put("countryCallingCodes", new JSONArray().put(country.getString("countryphonecode")))
                    .put("currencies", new JSONArray().put(country.getString("currencycode"))));
        }
        return Backend.ok().put("countryList", list);
    }

    /** A row named by "<key>id" (an _id) or by "<key>" (its name). */
    private static JSONObject byIdOrName(String table, String key, JSONObject request) {
        String id = request.optString(key + "id");
        return id.isEmpty() ? data().find(table, key + "name", request.optString(key)) : data().find(table, "_id", id);
    }

    private static JSONObject cities(JSONObject request) throws Exception {
        JSONObject country = byIdOrName("countries", "country", request);
        if (country == null) {
            return Backend.error("407");
        }
        return Backend.ok().put("city", new JSONArray(data().findAll("cities", "countryid", country.getString("_id"))));
    }

    private static JSONObject types(JSONObject request) throws Exception {
        JSONObject city = byIdOrName("cities", "city", request);
        if (city == null) {
            return Backend.error("407");
        }
        JSONObject country = data().find("countries", "_id", city.getString("countryid"));
        JSONArray types = new JSONArray();
        for (JSONObject cityType : data().findAll("citytypes", "cityid", city.getString("_id"))) {
            types.put(copy(cityType).put("type_details", data().find("types", "_id", cityType.getString("typeid"))));
        }
        return Backend.ok().put("currency", country.getString("currencysign")).put("city_detail", city).put("citytypes", types);
    }
}
