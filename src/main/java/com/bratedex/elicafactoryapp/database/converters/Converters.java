/*
 * Lets Room keep a list of ModuleEntity objects in one text column by writing it as a JSON array
 * with Gson and parsing it back on read.
 */
package com.bratedex.elicafactoryapp.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratedex.elicafactoryapp.database.entities.ModuleEntity;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {

    @TypeConverter
    public static List<ModuleEntity> fromString(String value) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ModuleEntity objects.
        Type listType = new TypeToken<List<ModuleEntity>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<ModuleEntity> list) {
        return new Gson().toJson(list);
    }
}
