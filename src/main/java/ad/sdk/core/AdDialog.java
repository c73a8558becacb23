/*
 * Shows a confirm/cancel dialog built from a shared layout, whose two buttons forward to an
 * AdDialogListener and then dismiss. The constructor builds the views at once; show() rebuilds
 * them if needed, reports event type "10" and forces the single-button form with the confirm text
 * "知道啦" and the cancel button hidden.
 */
package ad.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.AppUtils;

/**
 * 大的可以点确认，取消的弹窗
 */
public class AdDialog {
    public String title; // 主标题
    public String description; // 描述
    /**
     * May be null; the buttons then only dismiss, and a cancel does nothing else.
     */
    public AdDialogListener listener;
    public View dialogView; // 弹窗视图
    public TextView titleText; // 主标题文本
    public TextView describeText; // 描述文本
    public TextView downloadText;
    public TextView cancelText;
    public Dialog dialog; // 弹窗
    public Activity activity;

    /**
     * 初始化弹窗信息
     */
    public AdDialog(Activity activity, String title, String description, AdDialogListener listener) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.listener = listener;
        buildDialog();
    }

    /**
     * 展示弹窗
     */
    public void show() {
        // A fast repeat click returns before anything is shown or reported.
        if (AppUtils.isFastClick())
            return; // 按钮过快防范
        if (dialog == null)
            this.buildDialog(); // 初始化弹窗信息
        // Still null when the activity is null or finishing, since buildDialog then creates
        // nothing.
        if (dialog == null)
            return; // 页面已关闭，未构建弹窗
        if (dialog != null && !dialog.isShowing()) {
            dialog.show(); // 展示弹窗
        }
        // Reported on every call that gets this far, even when the dialog was already showing.
        EventReporter.execute(new SubmitToServerRunnable(activity, AppConfigKeys.typeTen));
        setDownloadText("知道啦");
        setCancelText(null);
        // Runs onCancel for back-press or outside-touch cancels; the cancel button instead calls
        // onCancel itself and then dismisses.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });


    }

    public interface AdDialogListener {
        /**
         * 确认操作
         */
        void onConfirm();

        /**
         * 取消操作
         */
        void onCancel();
    }

    /**
     * 设置确认按钮按钮显示文字
     */

    public void setDownloadText(String text) {
        // A null text leaves the current text unchanged; this and setCancelText need the views
        // created by buildDialog, or they throw.
        if (text != null)
            downloadText.setText(text);
    }

    /**
     * 构建TaskDialog
     */

    public final void buildDialog() {
        // Builds only while dialog is null and only for a live activity, so later calls are
        // no-ops.
        if (activity != null && !activity.isFinishing() && dialog == null) {
            this.dialog = new Dialog(activity, R.style.mdTaskDialog);
            this.dialogView = activity.getLayoutInflater().inflate(LayoutIds.mdtec_ui_common_dialog, null);
            this.titleText = dialogView.findViewById(R.id.tv_title);
            this.describeText = dialogView.findViewById(R.id.tv_describe);
            this.downloadText = dialogView.findViewById(R.id.tv_download);
            this.cancelText = dialogView.findViewById(R.id.tv_cancel);
            if (title != null)
                titleText.setText(title);
            if (description != null)
                describeText.setText(description);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            // Without a listener the dialog starts in the single-button form.
            if(listener==null){
                setDownloadText("知道啦");
                setCancelText(null);
            }
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialog.dismiss();//消除之前的
                }
            });
            downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismiss();//消除之前的
                }
            });

        }
    }

    /**
     * 设置取消按钮按钮显示文字,若为null，则隐藏取消按钮
     */

    public void setCancelText(String text) {
        if (text != null) {
            cancelText.setText(text);
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.GONE);
        }

    }

}
