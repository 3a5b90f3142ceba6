/*
 * Maps Artists to and from JSON. parse walks the object's keys, and parseField fills the list from
 * the "artists" array by running the shared ApiArtist mapper on every element. serialize writes
 * the list back under that key. skipChildren after each field moves the parser past any nested
 * value parseField did not consume, so unknown keys are ignored.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Artists$$JsonObjectMapper extends JsonMapper<Artists> {
  /**
   * Resolved once and reused for all elements when parsing and when serializing.
   */
  public static final JsonMapper<ApiArtist> COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIARTIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(ApiArtist.class);

  @Override
  public Artists parse(JsonParser jsonParser) throws IOException {
    Artists instance = new Artists();
    // Moves a fresh parser onto its first token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Artists instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("artists".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiArtist> collection1 = new ArrayList<ApiArtist>();
        // Each element is parsed in place; an element that is not an object is added as null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiArtist item1 = COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIARTIST__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.artists = collection1;
      } else {
        // A missing array, e.g. "artists": null, sets the list to null.
        instance.artists = null;
      }
    }
  }

  @Override
  public void serialize(Artists object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ApiArtist> lslistartists = object.artists;
    if (lslistartists != null) {
      jsonGenerator.writeFieldName("artists");
      jsonGenerator.writeStartArray();

      for (ApiArtist lslistartistselement : lslistartists) {
        // Null entries are skipped, so they do not appear in the output array.
        if (lslistartistselement != null) {
          COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIARTIST__JSONOBJECTMAPPER.serialize(lslistartistselement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
