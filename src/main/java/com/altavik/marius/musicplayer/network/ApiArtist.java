/*
 * Holds an artist's biography and two thumbnail strings parsed from JSON; each starts empty, so
 * keys missing from the response leave empty strings rather than null.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ApiArtist {
    @JsonField(name = "strArtistThumb")
    public String thumbnail = "";
    @JsonField(name = "strBiographyEN")
    public String biography = "";
    @JsonField(name = "strArtistWideThumb")
    public String wideThumbnail = "";
}
