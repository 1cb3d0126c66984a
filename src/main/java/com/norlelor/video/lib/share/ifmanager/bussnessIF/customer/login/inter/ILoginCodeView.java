package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter;

/** The LoginCode screen of a customer sign-in flow, driven by its presenter. */
public interface ILoginCodeView {
}
