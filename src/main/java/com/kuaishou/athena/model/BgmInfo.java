package com.kuaishou.athena.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The background music of a feed; the app reads none of its fields.
 */
@Parcel
public class BgmInfo implements Serializable {
}
