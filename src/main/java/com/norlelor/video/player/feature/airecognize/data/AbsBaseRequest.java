/*
 * Coordinates groups of requests. zip attaches child requests whose completions the parent
 * collects. concat lists requests that start after this one finishes. Each request finishes once,
 * guarded by a compare-and-set. On finishing, it records itself and reports to its zip parent. A
 * group is delivered through onRequestsResults when all children and the parent itself have
 * finished. Cancelling sets a flag and calls doCancel. A cancelled request neither finishes nor
 * accepts child notifications.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsBaseRequest
{
    private final String TAG = "AIRecognizeController_BaseRequest" + "@" + Integer.toHexString(this.hashCode());

    protected abstract void onRequestsResults(List<AbsBaseRequest> requests);
    protected abstract void doCancel();
    protected abstract void doRequest();
    public abstract int getType();

	protected AtomicBoolean isBaseCanceled = new AtomicBoolean(false);
	private AtomicBoolean isFinished = new AtomicBoolean(false);
	/**
	 * These three lists are touched under this object's lock only inside processZipRequest and
	 * getAllFinishedRequestsWithSelf. zip and concat modify them without locking.
	 */
	private List<AbsBaseRequest> mNextRequests = new ArrayList<AbsBaseRequest>();
	private List<AbsBaseRequest> mZipRequests = new ArrayList<AbsBaseRequest>();
	private List<AbsBaseRequest> mFinishedRequests = new ArrayList<AbsBaseRequest>();

	private AbsBaseRequest mZipParentRequest;

	public void cancel() {
		isBaseCanceled.set(true);
		doCancel();
	}

	public AbsBaseRequest zip(AbsBaseRequest... requests) {
		if (requests != null) {
			for (AbsBaseRequest request : requests) {
				// A request zipped into two parents keeps only the last parent, so only that
				// parent hears of its completion.
				request.setParentRequest(this);
				if (!mZipRequests.contains(request)) {
					mZipRequests.add(request);
				}
			}

		}
		return this;
	}

	public AbsBaseRequest concat(List<AbsBaseRequest> requests) {
		// No duplicate check is done here. The same request added twice gets startRequest twice,
		// and the second call is ignored once it has finished.
		mNextRequests.addAll(requests);
		return this;
	}

	public void startRequest() {
		// Before finishing, startRequest can run doRequest repeatedly. After finishing, it does
		// nothing.
		if (!isFinished.get()) {
			doRequest();
		}
	}

	private void setParentRequest(AbsBaseRequest request) {
		mZipParentRequest = request;
	}

	private void processZipRequest(AbsBaseRequest request) {
		List<AbsBaseRequest> requests = null;
		synchronized (this) {

			if (!mFinishedRequests.contains(request)) {
				mFinishedRequests.add(request);
			}

            LogUtils.i(TAG, "processRequest all FinishedRequests size:", mFinishedRequests.size(),
                    ",sub zip request size:", mZipRequests.size(), ",current finished  request:", request);
			// The group is delivered when the finished count exceeds the zip count. For example,
			// with two children and the parent, nothing is delivered at [A, B]. It is delivered at
			// [A, B, P], whatever the order. A request with no children delivers at once with just
			// itself.
			if (mFinishedRequests.size() > mZipRequests.size()) {
				requests = new ArrayList<AbsBaseRequest>();
				requests.addAll(mFinishedRequests);
				if (!requests.contains(this)) {
					requests.add(this);
				}
			}
		}
		if (requests != null) {
			onRequestsResults(requests);
			if (mZipParentRequest != null) {
				// A child first delivers its own single-item group, then reports to its parent.
				mZipParentRequest.notifySubRequestEndForZip(this);
			}
		}
	}

	protected void notifySubRequestEndForZip(AbsBaseRequest request) {
		if (!isBaseCanceled.get()) {
			processZipRequest(request);
		}
	}

	protected void notifyRequestFinish() {
        LogUtils.i(TAG, "notify Request finish");
		if (!isBaseCanceled.get()) {
			// The compare-and-set makes the finish processing run only once, even if
			// notifyRequestFinish is called again.
			if (isFinished.compareAndSet(false, true)) {
				processZipRequest(this);
				if (mNextRequests.size() > 0) {
					// Chained requests are started in list order, after this request's zip
					// processing.
					for (AbsBaseRequest request : mNextRequests) {
						request.startRequest();
					}
				}
			}

		}
	}

	/**
	 * The returned list puts this request first unless it is already in the finished list. The
	 * finished requests follow in finish order.
	 */
	public synchronized List getAllFinishedRequestsWithSelf(){
		List requestList = new ArrayList<AbsBaseRequest>();
		if (!mFinishedRequests.contains(this)) {
			requestList.add(this);
		}
		requestList.addAll(mFinishedRequests);
		return requestList;
	}

	public boolean isRequestCanceled() {
		return isBaseCanceled.get();
	}
}
