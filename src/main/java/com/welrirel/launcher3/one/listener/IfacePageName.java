package com.welrirel.launcher3.one.listener;

/**
 * Implemented by pages that can report their own name.
 */
public interface IfacePageName {

    //get page name
    String getPageName();
}
