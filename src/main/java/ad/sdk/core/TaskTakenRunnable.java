/*
 * Runs on the UI thread when the task state is not "1": disables the button and shows the taken
 * notice.
 */
package ad.sdk.core;

public class TaskTakenRunnable implements Runnable {

	public final InstallCallback callback;

	public TaskTakenRunnable(InstallCallback callback) {
		this.callback = callback;
	}

	public void run() {
		TaskDialog.getProgressBar(callback.taskDialog).setEnabled(false);
		TaskDialog.getProgressText(callback.taskDialog).setText("任务被抢完了");
	}
}
