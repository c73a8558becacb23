package ad.sdk.core;

/**
 * All UI changes go through runOnUiThread, so both callbacks can be called from any thread.
 */
public class InstallCallback implements TaskCallback {

	public final TaskDialog taskDialog;
	public final boolean success;

	public InstallCallback(TaskDialog c1, boolean flag) {
		taskDialog = c1;
		success = flag;
	}

	@Override
	public void onSuccess(String s) {
		// s must not be null; only "1" counts as available.
		if (s.equals("1")) {
			TaskDialog.getActivity(taskDialog).runOnUiThread(new ResultTextRunnable(this));
		} else {
			TaskDialog.getActivity(taskDialog).runOnUiThread(new TaskTakenRunnable(this));
		}
	}

	@Override
	public void onFailure(String s) {
		TaskDialog.getActivity(taskDialog).runOnUiThread(new ErrorTextRunnable(this, s));
	}
}
