/*
 * Receives the task-state reply requested in TaskDialog.bindButtons and moves the UI update onto
 * the activity's thread: status "1" runs ResultTextRunnable, any other status TaskTakenRunnable,
 * and a failure ErrorTextRunnable.
 */
package ad.sdk.core;

public class InstallCallback implements TaskCallback {

	public final TaskDialog taskDialog;
	public final boolean canContinue;

	public InstallCallback(TaskDialog taskDialog, boolean canContinue) {
		this.taskDialog = taskDialog;
		this.canContinue = canContinue;
	}

	@Override
	public void onSuccess(String status) {
		// status must not be null; only "1" counts as available.
		if (status.equals("1")) {
			TaskDialog.getActivity(taskDialog).runOnUiThread(new ResultTextRunnable(this));
		} else {
			TaskDialog.getActivity(taskDialog).runOnUiThread(new TaskTakenRunnable(this));
		}
	}

	@Override
	public void onFailure(String message) {
		TaskDialog.getActivity(taskDialog).runOnUiThread(new ErrorTextRunnable(this, message));
	}
}
