package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One animation frame entry of a content item. */
public class AnimListItem implements Serializable {
}
