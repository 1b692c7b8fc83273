package com.cynebex.client.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converter for the list columns of PERMITS (VINS, CIDS, SELECTED_VINS): a list of
 * strings is stored as its JSON array text, and null as NULL.
 */
public class Converters {
    private static final Type LIST_TYPE = new TypeToken<List<String>>() { }.getType();

    private final Gson gson = new Gson();

    /** List to column text. */
    @TypeConverter
    public String a(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    /** Column text to list. */
    @TypeConverter
    public List<String> a(String text) {
        return text == null ? null : gson.fromJson(text, LIST_TYPE);
    }
}
