/*
 * Forwards update callbacks to a proxy held only weakly: cancelUpdate and exitApp each fetch the
 * proxy and call the matching abstract hook, and do nothing once the proxy has been collected.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import java.lang.ref.WeakReference;

public abstract class AbsUpdateOperation<T> implements IUpdateManager.UpdateOperation {
	private WeakReference<T> reference;

	public AbsUpdateOperation(T proxy) {
		this.reference = new WeakReference<T>(proxy);
	}

	@Override
	public void cancelUpdate() {
		T proxy = reference.get();
		if (proxy != null) {
			cancelUpdate(proxy);
		}
	}

	@Override
	public void exitApp() {
		T proxy = reference.get();
		if (proxy != null) {
			exitApp(proxy);
		}
	}

	protected abstract void cancelUpdate(T proxy);
	protected abstract void exitApp(T proxy);

}
