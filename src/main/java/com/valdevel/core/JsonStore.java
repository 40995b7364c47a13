/*
 * Wraps one Gson so every parse and write goes through a single configured instance. Every method
 * forwards to it, and the many alias names all end in gson.fromJson or gson.toJson. The (Class,
 * String) forms swap their arguments before forwarding, so Gson still gets the JSON text first.
 * The store holds no other state, so calls do not depend on one another.
 */
package com.valdevel.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The app's one Gson, under every name ValdevelApp gives it (gson, jsonParser, jsonConverter, db, store, ...).
 * It offers Gson's own calls and the reversed-argument (Class, String) forms the code also calls.
 */
public final class JsonStore {
    private final Gson gson;

    /**
     * The Gson is used as given and never replaced. Its settings decide how every alias reads and
     * writes.
     */
    public JsonStore(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    // Gson's own calls

    public <T> T fromJson(String json, Class<T> classOfT) {
        // Gson returns null for a null or empty string and throws JsonSyntaxException for
        // malformed JSON.
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(String json, TypeToken<T> typeOfT) {
        // The TypeToken form keeps generic arguments, such as a List of a DAO type, that a plain
        // Class loses to erasure.
        return gson.fromJson(json, typeOfT);
    }

    /**
     * The tree forms read an already parsed JsonElement and skip text parsing.
     */
    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * The Reader forms read from the stream but leave closing it to the caller.
     */
    public <T> T fromJson(Reader json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * A null src is written as the text null, not as an empty string.
     */
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * toJsonTree returns a JsonElement that can be changed before it is written out.
     */
    public JsonElement toJsonTree(Object src) {
        return gson.toJsonTree(src);
    }

    /** toJson under its other names. */
    public String h(Object src) {
        return toJson(src);
    }

    public String encode(Object src) {
        return toJson(src);
    }

    /** fromJson(String, Type) under its other names. */
    public <T> T c(String json, Type typeOfT) {
        return fromJson(json, typeOfT);
    }

    public <T> T read(String json, Type typeOfT) {
        return fromJson(json, typeOfT);
    }

    // The reversed-argument form (Class, String) under all its names

    public <T> T fromJson(Class<T> classOfT, String json) {
        // The only reversed form that calls Gson itself. Every other (Class, String) name goes
        // through here, so a change here reaches them all.
        return gson.fromJson(json, classOfT);
    }

    public <T> T b(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T parse(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T parseAs(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T get(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T getDao(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T deserialize(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T decode(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    public <T> T fromString(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    /**
     * read is overloaded. A Class first argument picks this form; a String first argument picks
     * the Type form above.
     */
    public <T> T read(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }
}
