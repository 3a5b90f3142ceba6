/*
 * Holds the album list read from the "album" key; it starts as an empty list, so it is non-null
 * until parsing sets it.
 */
package com.altavik.marius.musicplayer.network;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.browse.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Albums extends BaseItem {
    @JsonField(name = "album")
    public List<ApiAlbum> albums = new ArrayList<>();
}
