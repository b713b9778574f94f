// Stand-in for the app's backend server: scheduled jobs and dispatch, team assignment, trip creation, trip history and detail.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Trips live in the table "trips" (new ones) and "jobs_trips" (seed). A trip carries provider_id (the driver whose
 * job it is), dispatcher_id (who dispatched it), offered_to (drivers whose available list shows it while nobody has
 * it) and rejected_by. Team membership is the table "team_members" {provider_id, member_id}; groups "provider_groups".
 */
class JobsApi {

    static void register() {
        Backend.route("get_available_schedule_trip", JobsApi::availableTrips);
        Backend.route("get_accepted_schedule_trip", JobsApi::acceptedTrips);
        Backend.route("get_provider_dispatcher_trip", JobsApi::dispatcherTrips);
        Backend.route("get_provider_team", JobsApi::team);
        Backend.route("assign_trip_to_team_member", JobsApi::assign);
        Backend.route("trip_cancelbydispatcher", JobsApi::cancelByDispatcher);
        Backend.route("type_and_group_list", JobsApi::typesAndGroups);
        Backend.route("createtrip", JobsApi::createTrip);
        Backend.route("providerhistory", JobsApi::history);
        Backend.route("providertripdetail", JobsApi::tripDetail);
        // The whole path is looked up before the last segment: the available-jobs answer is handled
        // here, any other respondstrip goes on to the live-trip handler (TripApi).
        Backend.route("/respondstrip", JobsApi::respondFromAvailableJobs);
    }

    private static Store data() {
        return Backend.data();
    }

    static List<JSONObject> trips() {
        List<JSONObject> trips = new ArrayList<>(data().table("jobs_trips"));
        trips.addAll(data().table("trips"));
        return trips;
    }

    static JSONObject trip(String id) {
        for (JSONObject trip : trips()) {
            if (trip.optString("_id").equals(id)) {
                return trip;
            }
        }
        return null;
    }

    private static boolean isOpen(JSONObject trip) {
        return trip.optInt("is_trip_cancelled") == 0 && trip.optInt("is_trip_end") == 0;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String now(long plusMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + plusMillis));
    }

    /** The fields of a driver that the app's ProviderDetail / ProviderTeam read. */
    private static JSONObject driver(JSONObject provider) throws Exception {
        JSONObject type = data().find("types", "_id", provider.optString("admintypeid"));
        return new JSONObject().put("_id", provider.getString("_id"))
                .put("unique_id", provider.optInt("unique_id"))
                .put("first_name", provider.optString("first_name"))
                .put("last_name", provider.optString("last_name"))
                .put("email", provider.optString("email"))
                .put("country_phone_code", provider.optString("country_phone_code"))
                .put("phone", provider.optString("phone"))
                .put("picture", provider.optString("picture"))
                .put("rate", provider.optDouble("rate", 0))
                .put("type_name", type == null ? "" : type.optString("typename"));
    }

    /** A trip as parseScheduleTripList reads it. */
    private static JSONObject listRow(JSONObject trip) throws Exception {
        JSONObject row = new JSONObject(trip.toString());
        row.put("user_detail", new JSONArray().put(new JSONObject().put("_id", trip.optString("user_id"))
                .put("first_name", trip.optString("user_first_name"))
                .put("last_name", trip.optString("user_last_name"))
                .put("country_phone_code", trip.optString("user_country_phone_code"))
                .put("phone", trip.optString("user_phone"))));
        JSONArray providers = new JSONArray();
        JSONObject provider = data().find("providers", "_id", trip.optString("provider_id"));
        if (provider != null) {
            providers.put(driver(provider));
        }
        return row.put("provider_detail", providers);
    }

    private static JSONObject tripList(List<JSONObject> trips) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject trip : trips) {
            list.put(listRow(trip));
        }
        return Backend.ok().put("trip_list", list);
    }

    private static JSONObject availableTrips(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : trips()) {
            if (isOpen(trip) && trip.optString("provider_id").isEmpty() && contains(trip.optJSONArray("offered_to"), id)
                    && !contains(trip.optJSONArray("rejected_by"), id)) {
                trips.add(trip);
            }
        }
        return tripList(trips);
    }

    private static JSONObject acceptedTrips(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : trips()) {
            if (trip.has("offered_to") && isOpen(trip) && trip.optString("provider_id").equals(id)
                    && trip.optInt("is_provider_accepted") == 1) {
                trips.add(trip);
            }
        }
        return tripList(trips);
    }

    private static JSONObject dispatcherTrips(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : trips()) {
            if (trip.optString("dispatcher_id").equals(id)) {
                trips.add(trip);
            }
        }
        return tripList(trips);
    }

    private static List<String> teamIds(String providerId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject member : data().findAll("team_members", "provider_id", providerId)) {
            ids.add(member.optString("member_id"));
        }
        return ids;
    }

    private static JSONArray teamOf(String providerId) throws Exception {
        JSONArray team = new JSONArray();
        for (String id : teamIds(providerId)) {
            JSONObject provider = data().find("providers", "_id", id);
            if (provider != null) {
                team.put(driver(provider).put("providerLocation", provider.optJSONArray("providerLocation")));
            }
        }
        return team;
    }

    private static JSONObject team(JSONObject request) throws Exception {
        return Backend.ok().put("provider_team", teamOf(Backend.checkToken(request).getString("_id")));
    }

    private static List<String> otherDrivers(String providerId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject provider : data().table("providers")) {
            if (!provider.optString("_id").equals(providerId) && provider.optInt("is_approved") == 1) {
                ids.add(provider.optString("_id"));
            }
        }
        return ids;
    }

    /** Gives the trip to one driver, or offers it to the given drivers' available lists. */
    private static void sendTo(JSONObject trip, String assignedId, List<String> offeredTo) throws Exception {
        trip.put("provider_id", assignedId).put("is_provider_accepted", assignedId.isEmpty() ? 0 : 1)
                .put("offered_to", new JSONArray(offeredTo)).put("rejected_by", new JSONArray());
    }

    /** assign_type 0 my team, 1 open to every driver, 2 one chosen driver. */
    private static JSONObject assign(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONObject trip = trip(request.optString("trip_id"));
        if (trip == null) {
            return Backend.error("701");
        }
        if (!isOpen(trip) || !(trip.optString("provider_id").equals(id) || trip.optString("dispatcher_id").equals(id))) {
            return Backend.error("726");
        }
        String selected = request.optString("selected_provider_id");
        switch (request.optInt("assign_type")) {
            case 2:
                if (data().find("providers", "_id", selected) == null) {
                    return Backend.error("479");
                }
                sendTo(trip, selected, List.of(selected));
                break;
            case 1:
                sendTo(trip, "", otherDrivers(id));
                break;
            default:
                sendTo(trip, "", teamIds(id));
                break;
        }
        trip.put("dispatcher_id", id);
        return Backend.ok().put("message", "The trip has been dispatched.");
    }

    private static JSONObject cancelByDispatcher(JSONObject request) throws Exception {
        String id = Backend.checkToken(new JSONObject().put("provider_id", request.optString("dispatcher_id"))
                .put("token", request.optString("token"))).getString("_id");
        JSONObject trip = trip(request.optString("trip_id"));
        if (trip == null || !(trip.optString("dispatcher_id").equals(id) || trip.optString("provider_id").equals(id))) {
            return Backend.error("701");
        }
        if (!isOpen(trip)) {
            return Backend.error("702");
        }
        trip.put("is_trip_cancelled", 1).put("cancel_reason", request.optString("cancel_reason"));
        return Backend.ok();
    }

    private static JSONObject typesAndGroups(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject city = data().find("cities", "cityname", request.optString("city"));
        String cityId = city == null ? provider.optString("cityid") : city.getString("_id");
        JSONArray types = new JSONArray();
        for (JSONObject cityType : data().findAll("citytypes", "cityid", cityId)) {
            types.put(new JSONObject().put("_id", cityType.getString("_id"))
                    .put("type_details", data().find("types", "_id", cityType.optString("typeid"))));
        }
        return Backend.ok().put("citytypes", types)
                .put("provider_groups", new JSONArray(data().table("provider_groups")))
                .put("provider_team", teamOf(provider.getString("_id")))
                .put("open_drivers", "OPEN DRIVERS");
    }

    /**
     * trip_type 4 is the driver's own booking: it is the driver's job at once. trip_type 5 is a dispatch: driver_type
     * 0 gives it to selected_provider_id, 1 offers it to the team, 2 to the members of group_ids, 3 to every driver.
     */
    private static JSONObject createTrip(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        String id = provider.getString("_id");
        if (request.optString("latitude").isEmpty() || request.optString("source_address").isEmpty()) {
            return Backend.error("701");
        }
        JSONObject country = data().find("countries", "_id", provider.optString("countryid"));
        JSONObject city = data().find("cities", "_id", provider.optString("cityid"));
        String userId = request.optString("user_id");
        boolean scheduled = request.optBoolean("is_schedule_trip");
        JSONObject trip = new JSONObject()
                .put("user_id", userId.isEmpty() || userId.equals("null") ? data().nextId() : userId)
                .put("user_first_name", request.optString("first_name"))
                .put("user_last_name", "")
                .put("user_phone", request.optString("phone"))
                .put("user_country_phone_code", request.optString("country_phone_code"))
                .put("trip_type", request.optInt("trip_type"))
                .put("trip_title", request.optString("trip_title"))
                .put("note", request.optString("note"))
                .put("vehicle_number", request.optString("vehicle_number"))
                .put("terminal_type", request.optString("terminal_type"))
                .put("service_type_id", request.optString("service_type_id"))
                .put("service_types", request.optJSONArray("service_types") == null ? new JSONArray() : request.optJSONArray("service_types"))
                .put("source_address", request.optString("source_address"))
                .put("destination_address", request.optString("destination_address"))
                .put("sourceLocation", new JSONArray().put(request.optDouble("latitude")).put(request.optDouble("longitude")))
                .put("destinationLocation", new JSONArray().put(request.optDouble("d_latitude")).put(request.optDouble("d_longitude")))
                .put("is_schedule_trip", scheduled)
                .put("server_start_time_for_schedule", scheduled ? now(request.optLong("start_time")) : "")
                .put("user_create_time", now(0))
                .put("timezone", request.optString("timezone"))
                .put("payment_mode", request.optInt("payment_mode", 1))
                .put("fare_type", request.optString("fare_type"))
                .put("driver_type", request.optString("driver_type"))
                .put("total_hours", request.optString("total_hours"))
                .put("fixed_price", request.optDouble("fixed_price", 0))
                .put("dispatcher_fee", request.optDouble("dispatcher_fee", 0))
                .put("currency", country == null ? "" : country.optString("currencysign"))
                .put("unit", city == null ? 1 : city.optInt("unit", 1))
                .put("est_fare", request.optDouble("fixed_price", 0))
                .put("est_time", 0).put("est_dist", 0)
                .put("provider_service_fees", 0).put("total", 0)
                .put("is_trip_cancelled", 0).put("is_trip_cancelled_by_provider", 0).put("is_trip_cancelled_by_user", 0)
                .put("is_provider_status", 0).put("is_trip_end", 0).put("is_trip_completed", 0)
                .put("dispatcher_id", request.optInt("trip_type") == 5 ? id : "");
        if (request.optInt("trip_type") == 5) {
            List<String> offeredTo = new ArrayList<>();
            String selected = request.optString("selected_provider_id");
            switch (request.optInt("driver_type")) {
                case 0:
                    sendTo(trip, selected, List.of(selected));
                    break;
                case 1:
                    sendTo(trip, "", teamIds(id));
                    break;
                case 2:
                    JSONArray groupIds = request.optJSONArray("group_ids");
                    for (int i = 0; groupIds != null && i < groupIds.length(); i++) {
                        JSONObject group = data().find("provider_groups", "_id", groupIds.optString(i));
                        JSONArray members = group == null ? null : group.optJSONArray("provider_ids");
                        for (int j = 0; members != null && j < members.length(); j++) {
                            offeredTo.add(members.optString(j));
                        }
                    }
                    sendTo(trip, "", offeredTo);
                    break;
                default:
                    sendTo(trip, "", otherDrivers(id));
                    break;
            }
        } else {
            sendTo(trip, id, List.of(id));
        }
        data().insert("trips", trip);
        return Backend.ok().put("message", "The trip has been created.").put("trip_id", trip.getString("_id"));
    }

    private static boolean isHistoryOf(JSONObject trip, String providerId) {
        return trip.optString("provider_id").equals(providerId)
                && (trip.optInt("is_trip_end") == 1 || trip.optInt("is_trip_cancelled") == 1);
    }

    /** Live trips (HomeApi/TripApi) lack some fields the lists read: they are filled in here. */
    private static JSONObject withDefaults(JSONObject trip) throws Exception {
        JSONObject copy = new JSONObject(trip.toString());
        JSONObject user = data().find("users", "_id", trip.optString("user_id"));
        if (!copy.has("user_first_name") && user != null) {
            copy.put("user_first_name", user.optString("first_name")).put("user_last_name", user.optString("last_name"))
                    .put("user_phone", user.optString("phone"));
        }
        if (copy.optString("user_create_time").isEmpty()) {
            copy.put("user_create_time", now(trip.optLong("provider_trip_start_time", System.currentTimeMillis()) - System.currentTimeMillis()));
        }
        if (!copy.has("provider_service_fees")) {
            JSONObject cityType = data().find("citytypes", "_id", trip.optString("service_type_id"));
            double profit = cityType == null ? 100 : cityType.optDouble("provider_profit", 100);
            copy.put("provider_service_fees", Math.round(copy.optDouble("total", 0) * profit) / 100.0);
        }
        return copy.put("total", copy.optDouble("total", 0))
                .put("is_trip_cancelled_by_provider", copy.optInt("is_trip_cancelled_by_provider"));
    }

    private static JSONObject history(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONArray list = new JSONArray();
        for (JSONObject trip : trips()) {
            if (isHistoryOf(trip, id)) {
                trip = withDefaults(trip);
                JSONObject user = data().find("users", "_id", trip.optString("user_id"));
                list.put(new JSONObject().put("trip_id", trip.getString("_id"))
                        .put("picture", user == null ? "" : user.optString("picture"))
                        .put("first_name", trip.optString("user_first_name"))
                        .put("last_name", trip.optString("user_last_name"))
                        .put("total", trip.optDouble("total", 0))
                        .put("user_create_time", trip.optString("user_create_time"))
                        .put("time", trip.optString("total_time"))
                        .put("currency", trip.optString("currency"))
                        .put("unit", trip.optInt("unit"))
                        .put("is_trip_cancelled_by_provider", trip.optInt("is_trip_cancelled_by_provider")));
            }
        }
        return Backend.ok().put("trips", list);
    }

    /** The trip, its rider, its path and the fare rules of its service type (parseTripDetailHistory, parseInvoice). */
    private static JSONObject tripDetail(JSONObject request) throws Exception {
        String id = Backend.checkToken(request).getString("_id");
        JSONObject trip = trip(request.optString("trip_id"));
        if (trip == null || !(trip.optString("provider_id").equals(id) || trip.optString("dispatcher_id").equals(id))) {
            return Backend.error("701");
        }
        trip = withDefaults(trip);
        JSONObject user = data().find("users", "_id", trip.optString("user_id"));
        JSONObject cityType = data().find("citytypes", "_id", trip.optString("service_type_id"));
        JSONObject tripService = new JSONObject(cityType == null ? "{}" : cityType.toString());
        JSONArray path = trip.optJSONArray("startTripToEndTripLocations");
        return Backend.ok().put("trip", trip)
                .put("user", new JSONObject()
                        .put("first_name", user == null ? trip.optString("user_first_name") : user.optString("first_name"))
                        .put("last_name", user == null ? trip.optString("user_last_name") : user.optString("last_name"))
                        .put("picture", user == null ? "" : user.optString("picture"))
                        .put("phone", user == null ? trip.optString("user_phone") : user.optString("phone")))
                .put("tripservice", tripService.put("user_tax", 0).put("provider_tax", 0).put("surge_multiplier", 1))
                .put("map", "")
                .put("startTripToEndTripLocations", path == null ? new JSONArray() : path);
    }

    /** respondstrip from the available jobs list: accepting makes the job the driver's, rejecting drops it from the list. */
    private static Object respondFromAvailableJobs(JSONObject request) throws Exception {
        JSONObject trip = trip(request.optString("trip_id"));
        String id = request.optString("provider_id");
        if (trip == null || !contains(trip.optJSONArray("offered_to"), id)) {
            return Backend.call("respondstrip", request);
        }
        Backend.checkToken(request);
        if (!isOpen(trip) || !trip.optString("provider_id").isEmpty() || contains(trip.optJSONArray("rejected_by"), id)) {
            return Backend.error("726");
        }
        if (request.optInt("is_provider_accepted") == 1) {
            trip.put("provider_id", id).put("is_provider_accepted", 1);
            return Backend.ok().put("message", "The job is yours.");
        }
        trip.put("rejected_by", (trip.has("rejected_by") ? trip.getJSONArray("rejected_by") : new JSONArray()).put(id));
        return Backend.ok().put("message", "The job has been rejected.");
    }
}
