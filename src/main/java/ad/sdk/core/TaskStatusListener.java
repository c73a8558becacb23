/*
 * Callback reporting a status string, or a string with integer progress.
 */
package ad.sdk.core;

public interface TaskStatusListener {
	public abstract void onStatus(String s);
    public abstract void onProgress(String s, int i);
}
