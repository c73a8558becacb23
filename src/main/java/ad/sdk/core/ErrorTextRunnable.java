package ad.sdk.core;

/**
 * Disables the button and shows the error text; a null message shows as "null".
 */
public class ErrorTextRunnable implements Runnable {

	public final InstallCallback binder;
	public final String message;

	public ErrorTextRunnable(InstallCallback c, String s) {
		binder = c;
		message = s;
	}

	public void run() {
		TaskDialog.getProgressBar(binder.taskDialog).setEnabled(false);
		TaskDialog.getProgressText(binder.taskDialog).setText("" + message);
	}
}
