// Stand-in for the app's backend server: profile, phone check, bank details, documents and vehicles.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileApi {

    static void register() {
        Backend.route("providerupdatedetail", ProfileApi::updateProfile);
        Backend.route("verification", ProfileApi::verification);
        Backend.route("get_bank_detail", ProfileApi::getBankDetail);
        Backend.route("add_bank_detail", ProfileApi::addBankDetail);
        Backend.route("update_bank_detail", ProfileApi::updateBankDetail);
        Backend.route("getproviderdocument", ProfileApi::documents);
        Backend.route("uploaddocument", ProfileApi::uploadDocument);
        Backend.route("get_provider_vehicle_list", ProfileApi::vehicles);
        Backend.route("get_provider_vehicle_detail", ProfileApi::vehicleDetail);
        Backend.route("provider_add_vehicle", ProfileApi::addVehicle);
        Backend.route("provider_update_vehicle_detail", ProfileApi::updateVehicle);
        Backend.route("change_current_vehicle", ProfileApi::changeVehicle);
    }

    private static final String[] BANK_FIELDS = {"bank_account_holder_name", "bank_account_number", "bank_name",
            "bank_branch", "bank_unique_code", "bank_swift_code", "bank_beneficiary_address"};

    private static Store data() {
        return Backend.data();
    }

    /** Keeps an uploaded picture (Base64) in the table "uploads" and returns its path, or "" for no picture. */
    private static String save(String folder, String pictureData) throws Exception {
        if (pictureData.isEmpty()) {
            return "";
        }
        String path = folder + "/" + data().nextId() + ".jpg";
        data().insert("uploads", new JSONObject().put("path", path).put("data", pictureData));
        return path;
    }

    private static JSONObject updateProfile(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        if (provider.optString("login_by").equals("manual")
                && !provider.optString("password").equals(request.optString("old_password"))) {
            return Backend.error("456");
        }
        for (JSONObject other : data().findAll("providers", "phone", request.optString("phone"))) {
            if (other != provider && other.optString("country_phone_code").equals(request.optString("country_phone_code"))) {
                return Backend.error("406");
            }
        }
        for (String key : new String[]{"first_name", "last_name", "phone", "bio", "address", "zipcode", "country_phone_code"}) {
            provider.put(key, request.optString(key));
        }
        if (!request.optString("new_password").isEmpty()) {
            provider.put("password", request.getString("new_password"));
        }
        String picture = save("profile_pictures", request.optString("pictureData"));
        if (!picture.isEmpty()) {
            provider.put("picture", picture);
        }
        return AccountApi.providerReply(provider, "Your profile has been updated.");
    }

    /** "Sends" a code by SMS (kept in the table "sms") and returns it as otpForSMS, which the app compares. */
    private static JSONObject verification(JSONObject request) throws Exception {
        String phone = request.optString("phone");
        String code = request.optString("country_phone_code");
        for (JSONObject other : data().findAll("providers", "phone", phone)) {
            if (other.optString("country_phone_code").equals(code)) {
                return Backend.error("406");
            }
        }
        String otp = String.valueOf(100000 + (int) (Math.random() * 900000));
        data().insert("sms", new JSONObject().put("to", code + phone).put("text", "Your verification code is " + otp));
        return Backend.ok().put("otpForSMS", otp);
    }

    private static JSONObject bankDetail(JSONObject request) {
        for (JSONObject row : data().findAll("bank_details", "bank_holder_id", request.optString("bank_holder_id"))) {
            if (row.optString("bank_holder_type").equals(request.optString("bank_holder_type"))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject getBankDetail(JSONObject request) throws Exception {
        JSONObject row = bankDetail(request);
        return row == null ? Backend.error("480") : Backend.ok().put("bankdetails", row);
    }

    private static JSONObject addBankDetail(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        if (!provider.optString("password").equals(request.optString("password"))) {
            return Backend.error("456");
        }
        JSONObject row = bankDetail(request);
        if (row == null) {
            row = data().insert("bank_details", new JSONObject().put("bank_holder_id", provider.getString("_id"))
                    .put("bank_holder_type", request.optInt("bank_holder_type")));
        }
        for (String key : BANK_FIELDS) {
            row.put(key, request.optString(key));
        }
        return Backend.ok().put("message", "Your bank details have been saved.");
    }

    private static JSONObject updateBankDetail(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        if (!provider.optString("password").equals(request.optString("password"))) {
            return Backend.error("456");
        }
        JSONObject row = data().find("bank_details", "_id", request.optString("id"));
        if (row == null || !row.optString("bank_holder_id").equals(provider.getString("_id"))) {
            return Backend.error("480");
        }
        for (String key : BANK_FIELDS) {
            row.put(key, request.optString(key));
        }
        return Backend.ok().put("message", "Your bank details have been updated.");
    }

    /** The driver's row for each kind in "documents"; rows are made when first asked for. */
    private static JSONArray providerDocuments(JSONObject provider) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject kind : data().table("documents")) {
            JSONObject row = null;
            for (JSONObject own : data().findAll("provider_documents", "provider_id", provider.getString("_id"))) {
                if (own.optString("document_id").equals(kind.getString("_id"))) {
                    row = own;
                }
            }
            if (row == null) {
                row = data().insert("provider_documents", new JSONObject().put("provider_id", provider.getString("_id"))
                        .put("document_id", kind.getString("_id")).put("document_picture", "")
                        .put("is_uploaded", 0).put("unique_code", "").put("expired_date", ""));
            }
            list.put(new JSONObject(row.toString()).put("name", kind.getString("name"))
                    .put("is_expired_date", kind.getBoolean("is_expired_date"))
                    .put("is_unique_code", kind.getBoolean("is_unique_code"))
                    .put("option", kind.getInt("option")));
        }
        return list;
    }

    private static JSONObject documents(JSONObject request) throws Exception {
        return Backend.ok().put("providerdocument", providerDocuments(Backend.checkToken(request)));
    }

    /** Option 1 marks an optional document; the driver's documents count as uploaded once every other one is. */
    private static JSONObject uploadDocument(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject row = data().find("provider_documents", "_id", request.optString("document_id"));
        if (row == null || !row.optString("provider_id").equals(provider.getString("_id"))) {
            return Backend.error("479");
        }
        String picture = save("provider_documents", request.optString("pictureData"));
        if (!picture.isEmpty()) {
            row.put("document_picture", picture).put("is_uploaded", 1);
        }
        String expiry = request.optString("expired_date");
        row.put("unique_code", request.optString("unique_code"))
                .put("expired_date", expiry.isEmpty() ? "" : expiry + "T00:00:00.000Z");
        int uploaded = 1;
        JSONArray list = providerDocuments(provider);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("option") != 1 && list.getJSONObject(i).getInt("is_uploaded") == 0) {
                uploaded = 0;
            }
        }
        provider.put("is_document_uploaded", uploaded);
        return Backend.ok().put("is_document_uploaded", uploaded).put("document_detail", row);
    }

    private static JSONObject vehicles(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        return Backend.ok().put("vehicle_list", new JSONArray(data().findAll("vehicles", "provider_id", provider.getString("_id"))));
    }

    private static JSONObject vehicle(JSONObject provider, JSONObject request) throws Exception {
        JSONObject vehicle = data().find("vehicles", "_id", request.optString("vehicle_id"));
        return vehicle != null && vehicle.optString("provider_id").equals(provider.getString("_id")) ? vehicle : null;
    }

    private static JSONObject vehicleDetail(JSONObject request) throws Exception {
        JSONObject vehicle = vehicle(Backend.checkToken(request), request);
        return vehicle == null ? Backend.error("481") : Backend.ok().put("vehicle_detail", vehicle);
    }

    /** A new vehicle waits for the admin, who approves it by giving it a service type. */
    private static JSONObject addVehicle(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject vehicle = data().insert("vehicles", new JSONObject().put("provider_id", provider.getString("_id"))
                .put("model", request.optString("model")).put("plate_no", request.optString("plate_no"))
                .put("expiry_date", request.optString("expiry_date"))
                .put("picture", save("vehicle_pictures", request.optString("pictureData")))
                .put("service_type", JSONObject.NULL).put("is_selected", false));
        return Backend.ok().put("vehicle_detail", vehicle);
    }

    private static JSONObject updateVehicle(JSONObject request) throws Exception {
        JSONObject vehicle = vehicle(Backend.checkToken(request), request);
        if (vehicle == null) {
            return Backend.error("481");
        }
        vehicle.put("model", request.optString("model")).put("plate_no", request.optString("plate_no"))
                .put("expiry_date", request.optString("expiry_date"));
        String picture = save("vehicle_pictures", request.optString("pictureData"));
        if (!picture.isEmpty()) {
            vehicle.put("picture", picture);
        }
        return Backend.ok().put("vehicle_detail", vehicle);
    }

    /** Only an approved vehicle can become the current one; the driver then serves its service type. */
    private static JSONObject changeVehicle(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject vehicle = vehicle(provider, request);
        if (vehicle == null) {
            return Backend.error("481");
        }
        if (vehicle.isNull("service_type")) {
            return Backend.error("484");
        }
        for (JSONObject other : data().findAll("vehicles", "provider_id", provider.getString("_id"))) {
            other.put("is_selected", other == vehicle);
        }
        provider.put("service_type", vehicle.getString("service_type"));
        return Backend.ok();
    }
}
