// Stand-in for the app's backend server: the home screen: online state, location, trip polling, service types, heat map.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A live trip request is a row of "trips" whose current_provider is the driver asked; TripApi takes
 * it from there (confirmed_provider once accepted, is_provider_rated once the driver has rated).
 */
public class HomeApi {

    static void register() {
        Backend.route("togglestate", HomeApi::toggleState);
        Backend.route("provider_location", HomeApi::location);
        Backend.route("gettrips", HomeApi::getTrips);
        Backend.route("provider_get_types", HomeApi::types);
        Backend.route("provider_update_priority_type", HomeApi::updateTypes);
        Backend.route("provider_heat_map", HomeApi::heatMap);
    }

    private static Store data() {
        return Backend.data();
    }

    /** What the rider's app does: asks the driver for a trip from the first place to the third; returns the trip. */
    public static JSONObject requestTrip(String providerId) throws Exception {
        synchronized (Backend.class) {
            JSONObject provider = data().find("providers", "_id", providerId);
            JSONObject user = data().one("users");
            JSONObject cityType = data().find("citytypes", "_id", provider.optString("service_type"));
            JSONObject type = data().find("types", "_id", cityType.getString("typeid"));
            JSONObject city = data().find("cities", "_id", cityType.getString("cityid"));
            JSONObject country = data().find("countries", "_id", cityType.getString("countryid"));
            List<JSONObject> places = data().table("places");
            JSONObject source = places.get(0);
            JSONObject destination = places.get(2);
            JSONObject trip = new JSONObject()
                    .put("user_id", user.getString("_id"))
                    .put("current_provider", providerId)
                    .put("provider_trip_start_time", System.currentTimeMillis())
                    .put("service_type_id", cityType.getString("_id"))
                    .put("type", type.getString("typename"))
                    .put("trip_type", 0)
                    .put("source_address", source.getString("address"))
                    .put("destination_address", destination.getString("address"))
                    .put("sourceLocation", new JSONArray().put(source.getDouble("lat")).put(source.getDouble("lng")))
                    .put("destinationLocation", new JSONArray().put(destination.getDouble("lat")).put(destination.getDouble("lng")))
                    .put("payment_mode", 1)
                    .put("fare_type", "1")
                    .put("currency", country.getString("currencysign"))
                    .put("unit", city.optInt("unit", 1))
                    .put("is_provider_accepted", 0).put("is_provider_status", 0)
                    .put("is_trip_cancelled", 0).put("is_trip_end", 0).put("is_provider_rated", 0)
                    .put("total_distance", 0).put("total_time", 0);
            trip.put("est_fare", TripApi.estimate(trip, cityType));
            return data().insert("trips", trip);
        }
    }

    private static JSONObject toggleState(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        provider.put("is_active", request.optInt("is_active"));
        return Backend.ok().put("is_active", provider.getInt("is_active"));
    }

    /** The driver's open trip: asked and not yet answered in time, or accepted and not yet rated. */
    private static JSONObject currentTrip(String providerId) throws Exception {
        int timeout = data().one("settings").optInt("provider_timeout", 60);
        for (JSONObject trip : data().table("trips")) {
            if (trip.optInt("is_trip_cancelled") == 1 || trip.optInt("is_provider_rated") == 1) {
                continue;
            }
            if (providerId.equals(trip.optString("confirmed_provider"))) {
                return trip;
            }
            if (providerId.equals(trip.optString("current_provider"))) {
                if (timeLeft(trip, timeout) > 0) {
                    return trip;
                }
                trip.put("current_provider", "");
            }
        }
        return null;
    }

    private static long timeLeft(JSONObject trip, int timeout) {
        return timeout - (System.currentTimeMillis() - trip.optLong("provider_trip_start_time")) / 1000;
    }

    private static JSONObject getTrips(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject trip = currentTrip(provider.getString("_id"));
        if (trip == null) {
            return Backend.ok();
        }
        JSONObject user = data().find("users", "_id", trip.getString("user_id"));
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"first_name", "last_name", "picture", "phone", "country_phone_code", "rate"}) {
            reply.put(key, user.opt(key));
        }
        int timeout = data().one("settings").optInt("provider_timeout", 60);
        return Backend.ok().put("user", reply).put("trip_id", trip.getString("_id"))
                .put("time_left_to_responds_trip", trip.optInt("is_provider_accepted") == 1 ? 0 : timeLeft(trip, timeout))
                .put("typename", trip.optString("type"));
    }

    /** Stores where the driver is; during a started trip the way driven is added to the trip. */
    private static JSONObject location(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray last = provider.optJSONArray("providerLocation");
        JSONArray now = new JSONArray().put(request.optDouble("latitude")).put(request.optDouble("longitude"));
        provider.put("providerLocation", now).put("bearing", request.optDouble("bearing", 0));
        JSONObject reply = Backend.ok();
        JSONObject trip = data().find("trips", "_id", request.optString("trip_id"));
        if (trip != null && provider.getString("_id").equals(trip.optString("confirmed_provider"))) {
            if (trip.optInt("is_provider_status") == 6 && trip.optInt("is_trip_end") == 0 && last != null) {
                double distance = trip.optDouble("total_distance", 0) + Backend.kilometres(last.optDouble(0), last.optDouble(1),
                        now.optDouble(0), now.optDouble(1));
                trip.put("total_distance", Backend.round(distance))
                        .put("total_time", Math.floor((System.currentTimeMillis() - trip.optLong("start_time")) / 60000.0));
            }
            reply.put("total_distance", trip.optDouble("total_distance", 0)).put("total_time", trip.optDouble("total_time", 0));
        }
        return reply;
    }


    /** The service types of the driver's city; those chosen (at first the driver's own) are selected. */
    private static JSONObject types(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray selected = provider.optJSONArray("selected_types");
        if (selected == null) {
            selected = new JSONArray().put(provider.optString("service_type"));
        }
        JSONArray list = new JSONArray();
        for (JSONObject cityType : data().findAll("citytypes", "cityid", provider.optString("cityid"))) {
            JSONObject type = data().find("types", "_id", cityType.getString("typeid"));
            boolean isSelected = false;
            for (int i = 0; i < selected.length(); i++) {
                isSelected |= selected.optString(i).equals(cityType.getString("_id"));
            }
            list.put(new JSONObject().put("selected", isSelected).put("type_detail",
                    new JSONObject().put("_id", cityType.getString("_id")).put("typename", type.getString("typename"))));
        }
        return Backend.ok().put("type_priority_array", list);
    }

    private static JSONObject updateTypes(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray types = request.optJSONArray("types");
        provider.put("selected_types", types == null ? new JSONArray() : types);
        return Backend.ok();
    }

    /** Pickups of the trips in the driver's city. */
    private static JSONObject heatMap(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONArray pickups = new JSONArray();
        for (JSONObject trip : data().table("trips")) {
            JSONObject cityType = data().find("citytypes", "_id", trip.optString("service_type_id"));
            if (trip.has("sourceLocation") && cityType != null && cityType.optString("cityid").equals(provider.optString("cityid"))) {
                pickups.put(new JSONObject().put("sourceLocation", trip.get("sourceLocation")));
            }
        }
        return Backend.ok().put("pickup_locations", pickups);
    }
}
