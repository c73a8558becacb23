package ad.sdk.core;

/**
 * Disables the button when the server reply is anything but "1".
 */
public class TaskTakenRunnable implements Runnable {

	public final InstallCallback binder;

	public TaskTakenRunnable(InstallCallback installcallback) {
		binder = installcallback;
	}

	public void run() {
		TaskDialog.getProgressBar(binder.taskDialog).setEnabled(false);
		TaskDialog.getProgressText(binder.taskDialog).setText("任务被抢完了");
	}
}
