/*
 * Holds one album's description from the strDescriptionEN key, starting as an empty string until a
 * value is parsed.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ApiAlbum {
    @JsonField(name = "strDescriptionEN")
    public String description = "";
}
