package ad.sdk.core;

import android.widget.TextView;

/**
 * Sets the label after the server reports the task available. success is the installed-and-current
 * flag from bindButtons.
 */
public class ResultTextRunnable implements Runnable {
	public final InstallCallback binder;

	public ResultTextRunnable(InstallCallback installcallback) {
		binder = installcallback;
	}

	public void run() {
		boolean success = binder.success;
		TextView textview = TaskDialog.getProgressText(binder.taskDialog);
		if (success) {
			textview.setText("继续体验");
			TaskDialog.getProgressBar(binder.taskDialog).setProgress(100);
		} else {
			textview.setText("立即下载");
		}
	}
}
