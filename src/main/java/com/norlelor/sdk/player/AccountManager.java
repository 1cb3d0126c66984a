/*
 * Keeps the current account in a volatile field and notifies registered listeners of sign-in,
 * sign-out and membership changes. Every right is derived on demand from the account's member
 * flag, which setValidMember writes. Login announces the state and then the benefit to each
 * listener in turn, while logout announces only the state.
 */
package com.norlelor.sdk.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in account of the SDK and its rights. Rights (skip ads, Dolby) come only from a paid
 * membership; an account without one has none.
 */
public class AccountManager {
    public static final int STATE_LOGOUT = 0;
    public static final int STATE_LOGIN = 1;
    public static final int BENEFIT_NONE = 0;
    public static final int BENEFIT_VIP = 100;
    public static final int VIP_VALID = 0;
    public static final int VIP_INVALID_NOT_LOGIN = 1;
    public static final int VIP_INVALID_NOT_MEMBER = 2;

    public interface AccountListener {
        void OnStateChanged(Account account, int accountState, boolean result);

        void OnBenefitChanged(Account account, int accountBenefit);
    }

    /**
     * Copy-on-write lets a listener add or remove listeners from inside a callback without
     * disturbing the loop in progress.
     */
    private final List<AccountListener> listeners = new CopyOnWriteArrayList<AccountListener>();
    private volatile Account account;

    public void addAccountListener(AccountListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public void login(Account account) {
        this.account = account;
        for (AccountListener l : listeners) {
            // Logging in with null still reports STATE_LOGIN, but with result false and
            // BENEFIT_NONE.
            l.OnStateChanged(account, STATE_LOGIN, account != null);
            l.OnBenefitChanged(account, hasValidMember() ? BENEFIT_VIP : BENEFIT_NONE);
        }
    }

    public void logout() {
        Account old = account;
        account = null;
        for (AccountListener l : listeners) {
            // Listeners get the account that was signed in, which is null when no one was.
            l.OnStateChanged(old, STATE_LOGOUT, true);
        }
    }

    public boolean isLogin() {
        return account != null;
    }

    public Account getAccount() {
        return account;
    }

    /** Grants or takes the paid membership of the signed-in account (the billing answer). */
    public void setValidMember(boolean validMember) {
        Account a = account;
        // With no account signed in, the grant is dropped and no listener is notified.
        if (a != null) {
            a.setValidMember(validMember);
            for (AccountListener l : listeners) {
                l.OnBenefitChanged(a, validMember ? BENEFIT_VIP : BENEFIT_NONE);
            }
        }
    }

    private boolean hasValidMember() {
        // The field is read once into a local so a concurrent logout cannot null it between the
        // check and the call.
        Account a = account;
        return a != null && a.existValidMember();
    }

    /** Why the account has no VIP rights, or VIP_VALID when it has them. */
    public int getVipInvalidReason() {
        if (account == null) {
            return VIP_INVALID_NOT_LOGIN;
        }
        return hasValidMember() ? VIP_VALID : VIP_INVALID_NOT_MEMBER;
    }

    public boolean hasSkipAdRights() {
        return hasValidMember();
    }

    public boolean hasDolbyRights() {
        return hasValidMember();
    }
}
