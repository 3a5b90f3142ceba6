/*
 * Maps Albums to and from JSON with Jackson's streaming parser. parse walks one object's keys and
 * passes each to parseField, which builds the album list by running the shared ApiAlbum mapper on
 * every array element. serialize writes that list back under the same key. skipChildren after each
 * field steps over any nested value that parseField left unread, so unknown keys are ignored.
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

public final class Albums$$JsonObjectMapper extends JsonMapper<Albums> {
  public static final JsonMapper<ApiAlbum> COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIALBUM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ApiAlbum.class);

  @Override
  public Albums parse(JsonParser jsonParser) throws IOException {
    Albums instance = new Albums();
    // A fresh parser has no current token, so it is advanced once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object, such as a JSON null, yields null after its contents are skipped.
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
  public void parseField(Albums instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("album".equals(fieldName)) {
      // A non-array value, e.g. null, sets albums to null rather than keeping the empty default.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiAlbum> collection1 = new ArrayList<ApiAlbum>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiAlbum item1 = COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIALBUM__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.albums = collection1;
      } else {
        instance.albums = null;
      }
    }
  }

  @Override
  public void serialize(Albums object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ApiAlbum> lslistalbums = object.albums;
    if (lslistalbums != null) {
      jsonGenerator.writeFieldName("album");
      jsonGenerator.writeStartArray();

      for (ApiAlbum lslistalbumselement : lslistalbums) {
        // Null entries are left out of the written array.
        if (lslistalbumselement != null) {
          COM_ALTAVIK_MARIUS_MUSICPLAYER_NETWORK_APIALBUM__JSONOBJECTMAPPER.serialize(lslistalbumselement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
