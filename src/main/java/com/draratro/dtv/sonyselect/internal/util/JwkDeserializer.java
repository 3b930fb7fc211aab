/*
 * Lets Gson build a jose4j JsonWebKey from a JSON object. The object is first read as an ordered
 * map of attributes, and that map is handed to the jose4j factory, which picks the concrete key
 * type from it.
 */
package com.draratro.dtv.sonyselect.internal.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jose4j.jwk.JsonWebKey;
import org.jose4j.lang.JoseException;

/**
 * Custom Deserializer for JsonWebKey objects
 */
public class JwkDeserializer implements JsonDeserializer<JsonWebKey> {
    @Override
    public JsonWebKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // LinkedHashMap keeps the members in their JSON order when passing them to the factory.
        Map<String,Object> jwkAttributes = context.deserialize(json, LinkedHashMap.class);
        try {
            return JsonWebKey.Factory.newJwk(jwkAttributes);
        } catch (JoseException e) {
            // Rewrapping the JoseException makes the failure surface as a Gson parse error that
            // still carries the original cause.
            throw new JsonParseException("Unable to create JWK Object when parsing JSON", e);
        }
    }
}
