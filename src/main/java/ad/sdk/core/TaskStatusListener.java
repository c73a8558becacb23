package ad.sdk.core;

/**
 * TaskDialog.onStatus is a static price helper and does not implement this.
 */
public interface TaskStatusListener {
	public abstract void onStatus(String s);
    public abstract void onProgress(String s, int i);
}
