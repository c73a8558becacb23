/*
 * Dialog base whose fields subclasses fill before calling initViews and then show.
 */
package ad.sdk.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import ad.sdk.core.R;

/** Base of the SDK's dialogs: initViews creates the dialog while the activity lives; subclasses set its content. */
public class BaseDialog {

    public Activity activity;
    public Dialog dialog;
    public View contentView;

    public void initViews() {
        // A null or finishing activity leaves dialog null, which makes show do nothing; a second
        // call keeps the first Dialog.
        if (activity != null && !activity.isFinishing() && dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
