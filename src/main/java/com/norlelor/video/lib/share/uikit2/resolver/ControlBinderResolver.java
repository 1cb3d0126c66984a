/*
 * Instance resolver whose entries are control binders, each able to create and bind its views.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import android.view.View;

import com.norlelor.video.lib.share.uikit2.protocol.ControlBinder;

public abstract class ControlBinderResolver<CB extends ControlBinder<?, ? extends View>> extends InstanceResolver<CB> {
}
