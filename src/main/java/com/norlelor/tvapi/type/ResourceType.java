package com.norlelor.tvapi.type;

/** Kind of a resource entry of a page. */
public enum ResourceType {
    DEFAULT, ALBUM, VIDEO, LIVE, LIVE_CHANNEL, COLLECTION, PERSON, RESOURCE_GROUP, DIY
}
