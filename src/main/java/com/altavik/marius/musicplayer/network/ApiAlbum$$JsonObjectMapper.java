/*
 * Reads and writes one ApiAlbum as a JSON object whose only mapped key is strDescriptionEN. parse
 * loops over the object's keys and parseField copies that one value. skipChildren steps past any
 * nested value, so other keys are ignored.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApiAlbum$$JsonObjectMapper extends JsonMapper<ApiAlbum> {
  @Override
  public ApiAlbum parse(JsonParser jsonParser) throws IOException {
    ApiAlbum instance = new ApiAlbum();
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
  public void parseField(ApiAlbum instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("strDescriptionEN".equals(fieldName)) {
      // A JSON null yields null, replacing the empty-string default; numbers and booleans come
      // back as their text.
      instance.description = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ApiAlbum object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null description writes no key at all, so it reads back as the empty default rather than
    // null.
    if (object.description != null) {
      jsonGenerator.writeFieldName("strDescriptionEN");
      jsonGenerator.writeString(object.description);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
