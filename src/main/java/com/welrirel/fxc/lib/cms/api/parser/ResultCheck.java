package com.welrirel.fxc.lib.cms.api.parser;

/**
 * The result code checks of a CMS answer: each answer class tells from its own code whether the
 * call succeeded, had bad parameters, found nothing or found the server busy.
 */
public abstract class ResultCheck {
    public abstract boolean isSuccess();

    public abstract boolean isParamError();

    public abstract boolean isNoResult();

    public abstract boolean isBusy();
}
