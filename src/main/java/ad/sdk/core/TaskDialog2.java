/*
 * Builds a task dialog whose progress bar also acts as its action button. The constructor inflates
 * and shows the dialog once. It registers a Handler with DownloadProgressManager that shows
 * download progress for the package in adInfo. The dismiss listener unregisters that Handler, and
 * showTask registers it again when it reshows the dialog. showTask stores the ad data, and
 * bindButtons then sets the click action and the label. The label comes either directly from the
 * start date and ad type, or later from fetchTaskState, whose InstallCallback applies view updates
 * through runOnUiThread.
 */
package ad.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.DownloadProgressManager;
import com.mdad.sdk.mduisdk.ScreenUtils;
import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.common.AdInfo;

/**
 * 任务详情对话框
 * 显示应用下载进度，并根据任务状态设置按钮文字和点击行为
 */
public class TaskDialog2 {
    /**
     * Host activity that every view and manager call uses. A finishing activity stops both
     * initDialog and showTask.
     */
    public Activity activity;
    /**
     * Set by showTask. The progress handler matches each message's package name against this ad.
     */
    public AdInfo.AdData adInfo;
    public View contentView;
    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Receives progress messages while registered with DownloadProgressManager. It is added on
     * creation and on every reshow, and removed on dismiss.
     */
    public Handler handler;
    public ImageView centerImage;
    public ImageView topImage;

    /**
     * Building the dialog also shows it at once, before any ad data has been bound.
     */
    public TaskDialog2(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    public final void initDialog() {
        // On a finishing activity nothing is built, so the dialog and view fields stay null.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Views and the handler are created only once per instance. Later calls reuse them.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(LayoutIds.mdtec_ui_task_detail_dialog2, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            // Set dialog size
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The dialog is 120 px narrower than the screen, so a 1080 px screen gives a 960 px
            // dialog.
            params.width = ScreenUtils.getScreenWidth(activity) - 120;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(params);

            // Initialize views
            progressBar = contentView.findViewById(R.id.mdtec_progressbar);
            progressText = contentView.findViewById(R.id.mdtec_tv_progress);

            // Setup top image
            topImage = contentView.findViewById(R.id.iv_top);
            // Four fifths of the screen width: 1080 px gives 864 px. Setting the max height to the
            // same value caps the image at a square.
            int topWidth = ScreenUtils.getScreenWidth(activity) * 4 / 5;
            ViewGroup.LayoutParams topParams = topImage.getLayoutParams();
            topParams.width = topWidth;
            topParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topImage.setLayoutParams(topParams);
            topImage.setMaxWidth(topWidth);
            topImage.setMaxHeight(topWidth);

            // Setup center image
            centerImage = contentView.findViewById(R.id.iv_center);
            // Forty pixels narrower than the top image: 1080 px gives 864 - 40 = 824 px.
            int centerWidth = ScreenUtils.getScreenWidth(activity) * 4 / 5 - 40;
            ViewGroup.LayoutParams centerParams = centerImage.getLayoutParams();
            centerParams.width = centerWidth;
            centerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            centerImage.setLayoutParams(centerParams);
            centerImage.setMaxWidth(centerWidth);
            centerImage.setMaxHeight(centerWidth);

            // Set images
            topImage.setImageResource(R.drawable.mdtec_ui_warm_dialog_top);
            centerImage.setImageResource(R.drawable.mdtec_ui_warm_dialog_center);

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

            // Initialize handler
            handler = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    if (getAdInfo(TaskDialog2.this).getPackageName().equals(msg.obj)) {
                        // Ignore progress lower than the current one, unless the bar is already full
                        if (getProgressBar(TaskDialog2.this).getProgress() != 100 &&
                                msg.what < getProgressBar(TaskDialog2.this).getProgress()) {
                            return;
                        }
                        // At 100 the label becomes "打开", which changes the click action to open
                        // the app and close the dialog.
                        if (msg.what < 100) {
                            getProgressText(TaskDialog2.this).setText("下载应用中，进度 " + msg.what + " %");
                        } else {
                            getProgressText(TaskDialog2.this).setText("打开");
                        }
                        // Progress is written after the label, so the comparison above always uses
                        // the value that was shown last.
                        getProgressBar(TaskDialog2.this).setProgress(msg.what);
                    }
                }
            };
            // Register handler with DownloadProgressManager, and release it when the dialog closes
            DownloadProgressManager.getInstance(activity).addHandler(handler);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Releases the handler so a dismissed dialog stops receiving progress
                    // messages.
                    DownloadProgressManager.getInstance(activity).removeHandler(handler);
                }
            });
        }
    }


    /**
     * Stores the data before the guards, so adInfo is updated even when the method returns early.
     */
    public void showTask(AdInfo.AdData data, boolean isOpen) {
        adInfo = data;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated calls that arrive in quick succession are dropped.
        if (AppUtils.isFastClick()) {
            return;
        }
        if (dialog == null) {
            initDialog();
        }
        boolean isInstalled = AppUtils.isAppInstalled(activity, data.getPackageName());

        // A full bar lets the handler accept any incoming progress value, including lower ones.
        progressBar.setProgress(100);

        // Update UI if app is installed
        if (isInstalled) {
            // This label can be overwritten right after by bindButtons or by its asynchronous
            // callback.
            progressText.setText("打开");
        }

        // Bind time and button events
        bindButtons(isOpen, data);

        if (dialog != null && !dialog.isShowing()) {
            // Shown again after a dismiss, which released the handler
            DownloadProgressManager.getInstance(activity).addHandler(handler);
            dialog.show();
        }
    }

    /**
     * When isOpen is true the label is chosen locally. When it is false the label waits for the
     * task state from fetchTaskState. isOpen is passed on as 1 or 0.
     */
    public final void bindButtons(boolean isOpen, AdInfo.AdData data) {
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the label reads "打开", the app is installed or opened and the dialog is
                // cancelled, which also fires the dismiss listener. For any other label the same
                // call runs but the dialog stays open.
                if (getProgressText(TaskDialog2.this) != null && "打开".equals(getProgressText(TaskDialog2.this).getText())) {
                    AppUtils.isAppInstalled(getActivity(TaskDialog2.this), data.getPackageName());
                    AdTaskManager.getInstance(getActivity(TaskDialog2.this)).installOrOpenApp(getActivity(TaskDialog2.this), data, isOpen ? 1 : 0);
                    getDialog(TaskDialog2.this).cancel();
                } else {
                    AdTaskManager.getInstance(getActivity(TaskDialog2.this)).installOrOpenApp(getActivity(TaskDialog2.this), data, isOpen ? 1 : 0);
                }
            }
        });

        LogUtils.d("TaskDialogNew", "data.getIs_update_installed11():" + data.getIsUpdateInstalled());
        // Counts as installed only when the package is present and the update-installed flag is 0.
        boolean isInstalled = AppUtils.isAppInstalled(activity, data.getPackageName()) && data.getIsUpdateInstalled() == 0;
        if (!isOpen) {
            AdTaskManager.getInstance(activity).fetchTaskState(activity, new InstallCallback(this, isInstalled),
                    data.getAdId(), data.getPackageName(), data.getExtra());
        } else {
            // The start date is compared as a "yyyy-MM-dd" string with today's date. Only an exact
            // match enables the button.
            if (data.getStartDate().equals(AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                progressBar.setEnabled(true);
                progressText.setText(isInstalled ? "继续体验" : "立即下载");
            } else if ("DEEPLINK".equals(data.getType())) {
                progressText.setText("打开");
            } else {
                // Other ads before or after their start date get a disabled button.
                progressText.setText("任务时间还没到喔");
                progressBar.setEnabled(false);
            }
        }
    }

    /**
     * Carries the canContinue flag computed at binding time. Status "1" leads to the continue
     * state, and any other status, including an empty one, leads to the snatched state. Both
     * results touch views, so they are posted to the activity's UI thread.
     */
    public static class InstallCallback implements TaskCallback {
        private final TaskDialog2 taskDialog;
        private final boolean canContinue;

        public InstallCallback(TaskDialog2 taskDialog, boolean canContinue) {
            this.taskDialog = taskDialog;
            this.canContinue = canContinue;
        }

        @Override
        public void onSuccess(String status) {
            Activity activity = getActivity(taskDialog);
            if (status.equals("1")) {
                activity.runOnUiThread(new ContinueRunnable(this));
            } else {
                activity.runOnUiThread(new SnatchedRunnable(this));
            }
        }

        @Override
        public void onFailure(String message) {
            Activity activity = getActivity(taskDialog);
            activity.runOnUiThread(new ErrorRunnable(this, message));
        }

        public static class ContinueRunnable implements Runnable {
            private final InstallCallback callback;

            public ContinueRunnable(InstallCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // When continuing, the bar is also filled, which keeps the open-and-cancel branch
                // of the click listener tied to the label alone.
                boolean canContinue = callback.canContinue;
                TextView progressText = getProgressText(callback.taskDialog);
                if (canContinue) {
                    progressText.setText("继续体验");
                    getProgressBar(callback.taskDialog).setProgress(100);
                } else {
                    progressText.setText("立即下载");
                }
            }
        }

        public static class SnatchedRunnable implements Runnable {
            private final InstallCallback callback;

            public SnatchedRunnable(InstallCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // Disabling the bar stops further install or open clicks.
                getProgressBar(callback.taskDialog).setEnabled(false);
                getProgressText(callback.taskDialog).setText("任务被抢完了");
            }
        }

        public static class ErrorRunnable implements Runnable {
            private final InstallCallback callback;
            private final String message;

            public ErrorRunnable(InstallCallback callback, String message) {
                this.callback = callback;
                this.message = message;
            }

            @Override
            public void run() {
                getProgressBar(callback.taskDialog).setEnabled(false);
                // Concatenating with "" turns a null message into the text "null".
                getProgressText(callback.taskDialog).setText("" + message);
            }
        }
    }

    // Static accessors for inner classes
    public static ProgressBar getProgressBar(TaskDialog2 self) {
        // These static accessors let the nested static classes and the anonymous listeners read
        // instance fields through an explicit instance.
        return self.progressBar;
    }

    public static TextView getProgressText(TaskDialog2 self) {
        return self.progressText;
    }

    public static Activity getActivity(TaskDialog2 self) {
        return self.activity;
    }

    public static Dialog getDialog(TaskDialog2 self) {
        return self.dialog;
    }

    public static AdInfo.AdData getAdInfo(TaskDialog2 self) {
        return self.adInfo;
    }
}
