/*
 * Runs on the UI thread after a failed task-state request and puts the failure text on the
 * disabled button.
 */
package ad.sdk.core;

public class ErrorTextRunnable implements Runnable {

	public final InstallCallback callback;
	public final String message;

	public ErrorTextRunnable(InstallCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	public void run() {
		TaskDialog.getProgressBar(callback.taskDialog).setEnabled(false);
		// Joining with an empty string shows "null" rather than throwing when message is null.
		TaskDialog.getProgressText(callback.taskDialog).setText("" + message);
	}
}
