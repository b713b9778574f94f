// Stand-in for the app's backend server: its database, JSON tables kept in memory, seeded from data.json.
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private long counter;

    /** Every top-level array of the file is a table, a top-level object a table of one row; other values are skipped. */
    Store(String path) {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
                String name = names.next();
                Object value = seed.get(name);
                if (value instanceof JSONObject) {
                    value = new JSONArray().put(value);
                }
                if (!(value instanceof JSONArray)) {
                    continue;
                }
                JSONArray rows = (JSONArray) value;
                List<JSONObject> table = table(name);
                for (int i = 0; i < rows.length(); i++) {
                    table.add(rows.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table, e.g. one("settings"). */
    public JSONObject one(String name) {
        List<JSONObject> table = table(name);
        return table.isEmpty() ? null : table.get(0);
    }

    /** The first row whose key, read as text, equals value; or null. */
    public JSONObject find(String name, String key, Object value) {
        List<JSONObject> rows = findAll(name, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<JSONObject> findAll(String name, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (row.has(key) && row.optString(key).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row, giving it a new "_id" and the next "unique_id" of its table when it has none. */
    public synchronized JSONObject insert(String name, JSONObject row) throws Exception {
        List<JSONObject> table = table(name);
        if (!row.has("_id")) {
            row.put("_id", nextId());
        }
        if (!row.has("unique_id")) {
            int max = 0;
            for (JSONObject other : table) {
                max = Math.max(max, other.optInt("unique_id"));
            }
            row.put("unique_id", max + 1);
        }
        table.add(row);
        return row;
    }

    /** A new 24-hex-digit id, like the ids of the real server's database. */
    public synchronized String nextId() {
        return String.format("ff%022x", ++counter);
    }
}
