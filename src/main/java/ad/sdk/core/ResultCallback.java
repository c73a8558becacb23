/*
 * Callback that delivers one string result; AdTaskManager keeps one and exposes it through
 * getCallback.
 */
package ad.sdk.core;

public interface ResultCallback {
	void onResult(String data);
}
