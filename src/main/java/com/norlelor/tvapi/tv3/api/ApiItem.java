package com.norlelor.tvapi.tv3.api;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;

/**
 * One universal API group: its JAPIGroup exists once the group has been initialized.
 */
public interface ApiItem {
    JAPIGroup getGroup();
}
