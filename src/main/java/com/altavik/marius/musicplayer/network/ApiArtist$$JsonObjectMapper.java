/*
 * Reads and writes one ApiArtist as a flat JSON object with three string keys: the biography and
 * the two thumbnail values. parse walks the keys and parseField copies whichever of the three it
 * recognises. serialize emits them in a fixed order.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApiArtist$$JsonObjectMapper extends JsonMapper<ApiArtist> {
  @Override
  public ApiArtist parse(JsonParser jsonParser) throws IOException {
    ApiArtist instance = new ApiArtist();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object input, e.g. a bare string, yields null, and the Artists mapper stores that
      // null as a list entry.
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
  public void parseField(ApiArtist instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("strBiographyEN".equals(fieldName)) {
      // Each getValueAsString(null) gives null for a JSON null, overriding the empty-string
      // default.
      instance.biography = jsonParser.getValueAsString(null);
    } else if ("strArtistThumb".equals(fieldName)) {
      instance.thumbnail = jsonParser.getValueAsString(null);
    } else if ("strArtistWideThumb".equals(fieldName)) {
      instance.wideThumbnail = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ApiArtist object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null fields are left out, so after a round trip they come back as empty strings.
    if (object.biography != null) {
      jsonGenerator.writeFieldName("strBiographyEN");
      jsonGenerator.writeString(object.biography);
    }

    if (object.thumbnail != null) {
      jsonGenerator.writeFieldName("strArtistThumb");
      jsonGenerator.writeString(object.thumbnail);
    }

    if (object.wideThumbnail != null) {
      jsonGenerator.writeFieldName("strArtistWideThumb");
      jsonGenerator.writeString(object.wideThumbnail);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
