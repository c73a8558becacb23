package ad.sdk.core;

import android.widget.TextView;

/**
 * Sets the label after the server reports the task available. canContinue is the
 * installed-and-current flag from bindButtons.
 */
public class ResultTextRunnable implements Runnable {
	public final InstallCallback callback;

	public ResultTextRunnable(InstallCallback callback) {
		this.callback = callback;
	}

	public void run() {
		boolean canContinue = callback.canContinue;
		TextView textview = TaskDialog.getProgressText(callback.taskDialog);
		if (canContinue) {
			textview.setText("继续体验");
			TaskDialog.getProgressBar(callback.taskDialog).setProgress(100);
		} else {
			textview.setText("立即下载");
		}
	}
}
