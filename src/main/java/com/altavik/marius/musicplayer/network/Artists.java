/*
 * Holds the artist list read from the "artists" key, starting as an empty list so it is non-null
 * until a parse replaces it.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.browse.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Artists extends BaseItem {
    @JsonField(name = "artists")
    public List<ApiArtist> artists = new ArrayList<>();
}
