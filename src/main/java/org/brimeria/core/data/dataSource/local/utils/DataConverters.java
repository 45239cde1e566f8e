/*
 * Converts values to and from the forms kept in a local data source: Dates to epoch-millisecond
 * Longs, lists of TrainingZone and WorkoutBest to JSON arrays through Gson, and StandardZones to a
 * JSON object wrapped under a "zones" key. Each pair of methods is meant to be used as inverses.
 * Every method maps null input, and each reader also maps an empty string, to null.
 */
package org.brimeria.core.data.dataSource.local.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.workout.WorkoutBest;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

public abstract class DataConverters {

    // dates to timestamps
    public static Date longToDate(Long value) {
        // Null passes through, so nullable columns stay null. Otherwise the value is read as
        // milliseconds since the epoch, the same unit dateToLong returns.
        return value == null ? null : new Date(value);
    }

    public static Long dateToLong(Date date) {
        return date == null ? null : date.getTime();
    }

    // lists to strings
    public static List<TrainingZone> jsonToTrainingZones(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<TrainingZone> element type that erasure
        // would drop, so Gson builds TrainingZone objects rather than maps.
        Type type = new TypeToken<List<TrainingZone>>() {}.getType();
        List<TrainingZone> list = new Gson().fromJson(jsonString, type);
        return list;
    }

    public static String trainingZonesToJson(List<TrainingZone> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // log message is built but never emitted
        new StringBuilder().append("fromTrainingZoneList: Json: ").append(json);
        return json;
    }

    // json to workout best
    public static List<WorkoutBest> jsonToWorkoutBests(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        // Uses the same TypeToken approach as jsonToTrainingZones. Malformed JSON is not caught
        // here and surfaces as a Gson exception.
        Type type = new TypeToken<List<WorkoutBest>>() {}.getType();
        List<WorkoutBest> list = new Gson().fromJson(jsonString, type);
        return list;
    }

    public static String workoutBestsToJson(List<WorkoutBest> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // log message is built but never emitted
        new StringBuilder().append("fromWorkoutBestList: Json: ").append(json);

        return json;
    }

    // json to StandardZones
    public static StandardZones jsonToStandardZones(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        try {
            // Expects the object shape produced by zonesToJson, for example {"zones":{...}}, and
            // turns only the "zones" member into StandardZones.
            JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
            JsonElement jsonElement = jsonObject.get("zones");
            return new Gson().fromJson(jsonElement, StandardZones.class);
        } catch (JsonParseException | NumberFormatException e) {
            return null;
        }
    }

    public static String zonesToJson(StandardZones zones) {
        if (zones == null) {
            return null;
        }

        Gson gson = new Gson();

        JsonObject jsonObject = new JsonObject();
        // The "zones" wrapper is required because jsonToStandardZones reads that key back;
        // renaming it on only one side breaks the round trip.
        jsonObject.add("zones", gson.toJsonTree(zones));
        String json = gson.toJson(jsonObject);
        return json;
    }
}
