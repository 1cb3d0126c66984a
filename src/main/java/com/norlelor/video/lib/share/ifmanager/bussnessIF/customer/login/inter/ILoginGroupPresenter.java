package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter;

/** Drives the LoginGroup step of a customer sign-in flow. */
public interface ILoginGroupPresenter {
}
