package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The page part of a media info page answer. */
public class PageInfo implements Serializable {
}
