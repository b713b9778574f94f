// Stand-in for the app's backend server: the driver's team and groups, priorities, plate check, parking and notifications.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The team is JobsApi's table "team_members" {provider_id, member_id} (JobsApi serves get_provider_team), groups are
 * "provider_groups" (members in provider_ids). Priorities are the type ids in a provider's "priority_array". Parking
 * sessions are the table "parkings", billed per started hour at the rate of "parking_rates" for the city.
 */
class TeamApi {

    static void register() {
        Backend.route("get_provider_for_add_team", TeamApi::findForTeam);
        Backend.route("add_provider_to_team", TeamApi::addToTeam);
        Backend.route("remove_provider_from_team", TeamApi::removeFromTeam);
        Backend.route("get_provider_groups", TeamApi::groups);
        Backend.route("remove_provider_from_groups", TeamApi::leaveGroup);
        Backend.route("priority_types", TeamApi::priorities);
        Backend.route("add_provider_priority", request -> setPriority(request, true));
        Backend.route("remove_provider_priority", request -> setPriority(request, false));
        Backend.route("check_number_plate", TeamApi::checkPlate);
        Backend.route("create_parking", TeamApi::createParking);
        Backend.route("get_parking", TeamApi::getParking);
        Backend.route("end_parking", TeamApi::endParking);
        Backend.route("get_notification_list", TeamApi::notifications);
    }

    private static Store data() {
        return Backend.data();
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray without(JSONArray array, String value) {
        JSONArray rest = new JSONArray();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (!array.optString(i).equals(value)) {
                rest.put(array.optString(i));
            }
        }
        return rest;
    }

    private static JSONObject findForTeam(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONObject found = null;
        for (JSONObject provider : data().table("providers")) {
            if (provider.optString("email").equalsIgnoreCase(request.optString("provider_email_for_add").trim())
                    && !provider.optString("_id").equals(id)) {
                found = provider;
            }
        }
        if (found == null) {
            return Backend.error("483");
        }
        return Backend.ok().put("provider_for_add", new JSONObject().put("_id", found.getString("_id"))
                .put("first_name", found.optString("first_name")).put("last_name", found.optString("last_name")));
    }

    private static JSONObject addToTeam(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        String memberId = request.optString("provider_id_for_add");
        JSONObject member = data().find("providers", "_id", memberId);
        if (member == null || memberId.equals(id)) {
            return Backend.error("479");
        }
        boolean isMember = false;
        for (JSONObject row : data().findAll("team_members", "provider_id", id)) {
            isMember |= row.optString("member_id").equals(memberId);
        }
        if (!isMember) {
            data().table("team_members").add(new JSONObject().put("provider_id", id).put("member_id", memberId));
        }
        return Backend.ok().put("provider", new JSONObject().put("_id", memberId)
                .put("first_name", member.optString("first_name")).put("last_name", member.optString("last_name")));
    }

    private static JSONObject removeFromTeam(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        String memberId = request.optString("provider_id_for_remove");
        boolean removed = data().table("team_members").removeIf(row ->
                row.optString("provider_id").equals(id) && row.optString("member_id").equals(memberId));
        return removed ? Backend.ok() : Backend.error("479");
    }

    /** The groups the driver is a member of. */
    private static JSONObject groups(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONArray groups = new JSONArray();
        for (JSONObject group : data().table("provider_groups")) {
            if (contains(group.optJSONArray("provider_ids"), id)) {
                groups.put(group);
            }
        }
        return Backend.ok().put("provider_groups", groups);
    }

    private static JSONObject leaveGroup(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONObject group = data().find("provider_groups", "_id", request.optString("group_id"));
        if (group == null || !contains(group.optJSONArray("provider_ids"), id)) {
            return Backend.error("479");
        }
        group.put("provider_ids", without(group.optJSONArray("provider_ids"), id));
        return Backend.ok();
    }

    /** The service types of the driver's city, each selected when it is in the driver's priority_array. */
    private static JSONObject priorities(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray list = new JSONArray();
        for (JSONObject cityType : data().findAll("citytypes", "cityid", provider.optString("cityid"))) {
            JSONObject type = data().find("types", "_id", cityType.optString("typeid"));
            if (type != null) {
                list.put(new JSONObject().put("selected", contains(provider.optJSONArray("priority_array"), type.getString("_id")))
                        .put("type_details", type));
            }
        }
        return Backend.ok().put("type_detail", list);
    }

    private static JSONObject setPriority(JSONObject request, boolean isAdd) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        String typeId = request.optString("type_id");
        if (data().find("types", "_id", typeId) == null) {
            return Backend.error("482");
        }
        JSONArray priorities = without(provider.optJSONArray("priority_array"), typeId);
        provider.put("priority_array", isAdd ? priorities.put(typeId) : priorities);
        return Backend.ok();
    }

    private static String plate(String plate) {
        return plate.replace(" ", "").toLowerCase();
    }

    /** 711 when the plate is a registered vehicle; otherwise the address a report goes to. */
    private static JSONObject checkPlate(JSONObject request) throws Exception {
        for (JSONObject vehicle : data().table("vehicles")) {
            if (plate(vehicle.optString("plate_no")).equals(plate(request.optString("vehicle_plate_no")))) {
                return Backend.error("711");
            }
        }
        return Backend.error("710").put("email", data().one("settings").optString("admin_email"));
    }

    private static SimpleDateFormat webFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static JSONObject createParking(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        String id = provider.getString("_id");
        for (JSONObject parking : data().findAll("parkings", "provider_id", id)) {
            if (parking.optInt("is_parking_end") == 0) {
                return Backend.error("712");
            }
        }
        JSONObject vehicle = data().find("vehicles", "_id", request.optString("vehicle_id"));
        if (vehicle == null || !vehicle.optString("provider_id").equals(id)) {
            return Backend.error("481");
        }
        JSONObject city = data().find("cities", "cityname", request.optString("city"));
        String cityId = city == null ? provider.optString("cityid") : city.getString("_id");
        JSONObject rate = data().find("parking_rates", "cityid", cityId);
        JSONObject country = data().find("countries", "_id", provider.optString("countryid"));
        JSONObject parking = data().insert("parkings", new JSONObject().put("provider_id", id)
                .put("address", request.optString("address"))
                .put("Location", new JSONArray().put(request.optDouble("latitude", 0)).put(request.optDouble("longitude", 0)))
                .put("cityid", cityId)
                .put("vehicle_id", vehicle.getString("_id"))
                .put("vehicle_plate_no", vehicle.optString("plate_no"))
                .put("start_time", request.optString("start_time"))
                .put("timezone", request.optString("timezone"))
                .put("payment_mode", request.optInt("payment_mode"))
                .put("Rate", rate == null ? 0 : rate.optDouble("rate"))
                .put("currency", country == null ? "" : country.optString("currencysign"))
                .put("is_parking_start", 1).put("is_parking_end", 0).put("total", 0));
        return Backend.ok().put("parking_detail", parking);
    }

    private static JSONObject parking(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONObject parking = data().find("parkings", "_id", request.optString("parking_id"));
        return parking != null && parking.optString("provider_id").equals(id) ? parking : null;
    }

    private static JSONObject getParking(JSONObject request) throws Exception {
        JSONObject parking = parking(request);
        return parking == null ? Backend.error("479") : Backend.ok().put("parking_detail", parking);
    }

    /** The bill: the rate for every started hour between the start and the end time, at least one hour. */
    private static JSONObject endParking(JSONObject request) throws Exception {
        JSONObject parking = parking(request);
        if (parking == null) {
            return Backend.error("479");
        }
        if (parking.optInt("is_parking_end") == 0) {
            long millis = webFormat().parse(request.optString("end_time")).getTime()
                    - webFormat().parse(parking.getString("start_time")).getTime();
            long minutes = Math.max(0, millis / 60000);
            long hours = Math.max(1, (minutes + 59) / 60);
            parking.put("end_time", request.optString("end_time")).put("total_time", minutes)
                    .put("total", hours * parking.optDouble("Rate")).put("is_parking_end", 1);
        }
        return Backend.ok().put("parking_detail", parking);
    }

    /** The messages for the given app type ("provider") and country; a message with no country is for all. */
    private static JSONObject notifications(JSONObject request) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject notification : data().findAll("notifications", "type", request.optString("type"))) {
            String country = notification.optString("country");
            if (country.isEmpty() || country.equals(request.optString("country"))) {
                list.put(notification);
            }
        }
        return Backend.ok().put("list", list);
    }
}
