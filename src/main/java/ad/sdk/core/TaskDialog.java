/*
 * Builds and drives a task card dialog for one ad: bind fills in the app name, icon, description
 * and reward rows from AdInfo.AdData, sets the button, and shows the dialog. bindButtons wires the
 * button to AdTaskManager and, for install tasks, asks the server for the task state; the reply
 * comes back through InstallCallback and runnables that use the static accessors. While the dialog
 * is up, a Handler registered with DownloadProgressManager turns download messages into progress,
 * and a package broadcast receiver closes the dialog once the ad's package is installed or
 * replaced. Dismissing releases both, and bind takes them back before showing again.
 */
package ad.sdk.core;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.DownloadProgressManager;
import com.mdad.sdk.mduisdk.ImageUtils;
import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.RomUtils;
import com.mdad.sdk.mduisdk.ScreenUtils;
import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.common.AdInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskDialog {

	/**
	 * Set by bind; the progress handler and the install receiver both dereference it, so it must
	 * be non-null before any download message or package broadcast arrives.
	 */
	public AdInfo.AdData data;
	public Activity activity;
	public ImageView appIcon;
	public TextView appNameText;
	public TextView taskDescText;
	public TextView openExdwText;
	public TextView installPriceText;
	public TextView installExdwText;
	public TextView openPriceText;
	public ProgressBar progressBar;
	public TextView progressText;
	public LinearLayout installLayout;
	public LinearLayout signLayout;
	public View lineView;
	public Dialog dialog;
	public BroadcastReceiver installReceiver;
	public View contentView;
	public ImageView backImage;
	public Handler handler;
	public LinearLayout warmLayout;
	public TextView firmNameText;
	/**
	 * True when the ad's package was installed at bind time; such an app's non-ready click closes
	 * the dialog right after installOrOpenApp.
	 */
	public boolean isInstalled;

	public TaskDialog(Activity activity) {
		this.activity = activity;
		initDialog();
	}

	/**
	 * These static accessors let InstallCallback and the result runnables reach the activity and
	 * the button views.
	 */
	public static Activity getActivity(TaskDialog taskDialog) {
		return taskDialog.activity;
	}

	public static ProgressBar getProgressBar(TaskDialog taskDialog) {
		return taskDialog.progressBar;
	}

	public static TextView getProgressText(TaskDialog taskDialog) {
		return taskDialog.progressText;
	}

	// Keeps only digits and dots of a price text.
	public static String extractPrice(String price)
	{
		// Null or empty input returns an empty string.
		if (TextUtils.isEmpty(price))
			return "";
		Pattern p = Pattern.compile("[^0-9|^.]");
		Matcher m = p.matcher(price);
		// Every character outside the class is removed, so "约1.20元" becomes "1.20".
		String dest = m.replaceAll("");
		return dest.trim();
	}

	public void dismiss()
	{
		// cancel() also fires the dismiss listener, which releases the install receiver and the
		// progress handler.
		if (this.dialog != null)
			this.dialog.cancel();
	}

	/**
	 * isOpen selects the open-only variant: the install row is hidden, the price goes on the open
	 * row, and 1 instead of 0 is passed to installOrOpenApp.
	 */
	public void bind(AdInfo.AdData data, boolean isOpen)
	{
		this.data = data;
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		if (this.dialog == null) {
			initDialog();
		}
		if (data.getAppName() != null) {
			this.appNameText.setText(data.getAppName());
		}
		PrefsHelper.getInstance(this.activity).getString(AppConfigKeys.appIdKey);
		// The main price goes on the install row, or on the open row for an open-only task, always
		// with a leading "+".
		if (data.getPrice() != null) {
			if (!isOpen)
				this.installPriceText.setText("+" + extractPrice(data.getPrice()));
			else {
				this.openPriceText.setText("+" + extractPrice(data.getPrice()));
			}
		}
		// A sign price wins over an open price, and either replaces the price written to the open
		// row when isOpen is true.
		if (!TextUtils.isEmpty(data.getSignPrice())) {
			this.openPriceText.setText("+" + extractPrice(data.getSignPrice()));
		} else if (!TextUtils.isEmpty(data.getOpenPrice())) {
			this.openPriceText.setText("+" + extractPrice(data.getOpenPrice()));
		}
		// A row whose price text is empty is hidden along with the divider.
		if (TextUtils.isEmpty(this.installPriceText.getText().toString())) {
			this.installLayout.setVisibility(View.GONE);
			this.lineView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(this.openPriceText.getText().toString())) {
			this.signLayout.setVisibility(View.GONE);
			this.lineView.setVisibility(View.GONE);
		}
		this.installExdwText.setText(data.getExdw());
		this.openExdwText.setText(data.getExdw());
		if (isOpen) {
			this.installLayout.setVisibility(View.GONE);
			this.lineView.setVisibility(View.GONE);
		}
		String taskTag = data.getTaskDesc();
		if (TextUtils.isEmpty(taskTag)) {
			taskTag = data.getDesc();
		}
		this.taskDescText.setText(taskTag);
		if (data.getIconUrl() != null) {
			ImageUtils.loadImage(data.getIconUrl(), this.appIcon);
		}

		this.isInstalled = AppUtils.isAppInstalled(this.activity, data.getPackageName());
		// Starting at 100 lets the progress handler accept any first value, since it drops lower
		// values only while the bar is below 100.
		this.progressBar.setProgress(100);
		// Must run before the auto-download click below, which fires the listener set here.
		bindButtons(isOpen, data);
		if ((this.dialog != null) && (!this.dialog.isShowing())) {
			// A dismiss released the receiver and the progress handler; showing again takes them back.
			if (this.installReceiver == null) {
				DownloadProgressManager.getInstance(this.activity).addHandler(this.handler);
				registerInstallReceiver();
			}
			this.dialog.show();
		}
		if (this.isInstalled) {
			this.progressText.setText("打开");
		} else {
			Log.e("dev", "data.getIsAutoDownload():" + data.getIsAutoDownload());
			// Auto-download presses the button in code, so it takes the same path as a user tap.
			if (data.getIsAutoDownload() == 1) {
				this.progressBar.performClick();
			}
		}
		// A DEEPLINK ad overrides the earlier layout whatever isOpen is: main price on the open
		// row, install row and divider hidden.
		if ("DEEPLINK".equals(data.getType())) {
			this.openPriceText.setText("+" + extractPrice(data.getPrice()));
			this.installLayout.setVisibility(View.GONE);
			this.lineView.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the button. When isOpen is false, the label arrives later from the server through
	 * InstallCallback. When isOpen is true, the label depends on whether the task's date is today.
	 */
	public final void bindButtons(boolean isOpen, AdInfo.AdData data)
	{
		this.progressBar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {				
				// A label of "打开" or "继续体验" means the app is ready: hand off to installOrOpenApp,
				// then close the dialog at once.
				if ((TaskDialog.this.progressText != null) && (("打开".equals(TaskDialog.this.progressText.getText())) || ("继续体验".equals(TaskDialog.this.progressText.getText())))){
					AppUtils.isAppInstalled(TaskDialog.this.activity, data.getPackageName());
					AdTaskManager.getInstance(TaskDialog.this.activity).installOrOpenApp(TaskDialog.this.activity, data, isOpen ? 1 : 0);
					TaskDialog.this.dialog.cancel();
				}else{
				
				// Any other label also goes to installOrOpenApp, but the dialog stays open unless
				// isInstalled was true at bind time.
				AdTaskManager.getInstance(TaskDialog.this.activity).installOrOpenApp(TaskDialog.this.activity, data, isOpen ? 1 : 0);
				if (TaskDialog.this.isInstalled) {
					TaskDialog.this.dismiss();
				}
				}
				}
		});
		LogUtils.debug("TaskDialogNew", "data.getIs_update_installed11():" + data.getIsUpdateInstalled());
		// True only for an installed app whose update flag is 0; an installed app with flag 1 gets
		// "立即下载" instead of "继续体验".
		final boolean canContinue = AppUtils.isAppInstalled(this.activity, data.getPackageName()) && data.getIsUpdateInstalled() == 0;
		if (!isOpen) {
			// The reply arrives later on the UI thread, so its label can overwrite the "打开" that
			// bind writes after this method returns.
			AdTaskManager.getInstance(this.activity).fetchTaskState(this.activity, new InstallCallback(this, canContinue), data.getId(), data.getPackageName(), data.getExtra());
		} else {
			// getDate must be non-null; the task is startable only when it equals today's date as
			// "yyyy-MM-dd" text.
			if (data.getDate().equals(AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")))
			{
				this.progressBar.setEnabled(true);
				this.progressText.setText(canContinue ? "继续体验" : "立即下载");
			}
			else {
				// On other days a DEEPLINK ad can still be opened, while any other open task is
				// disabled.
				if (("DEEPLINK".equals(data.getType()))) {
					this.progressText.setText("打开");
				} else {
					this.progressText.setText("任务时间还没到喔");
					this.progressBar.setEnabled(false);
				}
			}
		}
	}

	public boolean isShowing()
	{
		if (this.dialog == null) {
			return false;
		}
		return this.dialog.isShowing();
	}

	public final void initDialog()
	{
		// Does nothing for a missing or finishing activity, leaving every view null.
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		if (this.dialog == null) {
			this.dialog = new Dialog(this.activity, R.style.mdTaskDialog);
			this.contentView = this.activity.getLayoutInflater().inflate(LayoutIds.mdtec_ui_task_dialog_new, null);
			// Android requires the no-title feature before setContentView.
			this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.dialog.setContentView(this.contentView);
			WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
			// Four fifths of screen width, e.g. 1080 px gives 864.
			layoutParams.width = (ScreenUtils.getScreenWidth(this.activity) * 4 / 5);
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			this.dialog.onWindowAttributesChanged(layoutParams);
			this.appIcon = this.contentView.findViewById(R.id.iv_app_icon);
			this.appNameText = this.contentView.findViewById(R.id.tv_app_name);
			this.taskDescText = this.contentView.findViewById(R.id.tv_task_desc);
			this.installPriceText = this.contentView.findViewById(R.id.tv_install_price);
			this.installExdwText = this.contentView.findViewById(R.id.tv_install_exdw);

			this.openPriceText = this.contentView.findViewById(R.id.tv_open_price);
			this.openExdwText = this.contentView.findViewById(R.id.tv_open_exdw);
			this.progressBar = this.contentView.findViewById(R.id.mdtec_progressbar);
			this.progressText = this.contentView.findViewById(R.id.mdtec_tv_progress);
			this.installLayout = this.contentView.findViewById(R.id.ll_install);
			this.signLayout = this.contentView.findViewById(R.id.ll_sign);
			this.lineView = this.contentView.findViewById(R.id.view_line);
			// The header image is 20 px narrower than the dialog, so a 1080 px screen gives 864 -
			// 20 = 844.
			int backWidth = ScreenUtils.getScreenWidth(this.activity) * 4 / 5 - 20;
			this.backImage = this.contentView.findViewById(R.id.iv_back2);
			ViewGroup.LayoutParams titleParams = this.backImage.getLayoutParams();
			titleParams.width = backWidth;
			titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.backImage.setLayoutParams(titleParams);
			this.backImage.setMaxWidth(backWidth);
			this.backImage.setMaxHeight(backWidth);
			this.warmLayout = this.contentView.findViewById(R.id.ll_warm_dialog_cente);
			this.firmNameText = this.contentView.findViewById(R.id.tv_firm_name);
			this.firmNameText.setText(RomUtils.Rom.getName()+ "应用商店安装");
			// The notice banner slides in from the right edge 2 s after the dialog is built and
			// slides back out at 7 s, whether or not the dialog has been shown.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					TaskDialog.this.warmLayout.setVisibility(View.VISIBLE);
					float currentLeft = TaskDialog.this.warmLayout.getTranslationX();
					ObjectAnimator animator = ObjectAnimator.ofFloat(TaskDialog.this.warmLayout, "translationX", new float[] { ScreenUtils.getScreenWidth(TaskDialog.this.activity), currentLeft});
					animator.setDuration(1000L);
					animator.start(); }
			}
					, 2000L);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					TaskDialog.this.warmLayout.setVisibility(View.VISIBLE);
					float currentLeft = TaskDialog.this.warmLayout.getTranslationX();
					ObjectAnimator animator = ObjectAnimator.ofFloat(TaskDialog.this.warmLayout, "translationX", new float[] { currentLeft, ScreenUtils.getScreenWidth(TaskDialog.this.activity)});
					animator.setDuration(1000L);
					animator.start(); }
			}
					, 7000L);

			// Download messages carry the package name in obj and a percentage, or -1 for failure,
			// in what.
			this.handler = new Handler()
			{
				public void dispatchMessage(Message msg)
				{
					super.dispatchMessage(msg);
					if (TaskDialog.this.data.getPackageName().equals(msg.obj))
					{
						// Drops a stale lower value while a download is under way: with the bar at
						// 40, a 30 is ignored; -1 always passes, and a full bar accepts anything.
						if ((TaskDialog.this.progressBar.getProgress() != 100) && (msg.what < TaskDialog.this.progressBar.getProgress()) && (msg.what != -1)) {
							return;
						}

						// Values 0 to 99 update text and bar; -1 resets the bar to 0 so the next
						// download's values pass the guard; 100 or more only sets the label to
						// "打开".
						if ((msg.what < 100) && (msg.what != -1))
						{
							TaskDialog.this.progressText.setText("下载应用中，进度 " + msg.what + " %");
							TaskDialog.this.progressBar.setProgress(msg.what);
						} else if (msg.what == -1)
						{
							TaskDialog.this.progressText.setText("下载失败，请重试");
							TaskDialog.this.progressBar.setProgress(0);
						} else {
							TaskDialog.this.progressText.setText("打开");
						}
					}
				}
			};
			DownloadProgressManager.getInstance(this.activity).addHandler(this.handler);
			this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				public void onDismiss(DialogInterface dialog) {
					TaskDialog.this.activity.getApplication().unregisterReceiver(TaskDialog.this.installReceiver);
					// The null here is what bind checks before registering again.
					TaskDialog.this.installReceiver = null;
					DownloadProgressManager.getInstance(TaskDialog.this.activity).removeHandler(TaskDialog.this.handler);
				}
			});
			registerInstallReceiver();
		}
	}

	public final void registerInstallReceiver() {
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);

		// Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
		// them.
		filter.addDataScheme("package");
		this.installReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				String dataString = intent.getDataString();
				if ((dataString != null) && (dataString.length() > 0) && 
						(dataString.contains("package:"))) {
					dataString = dataString.replace("package:", "");
				}

				LogUtils.log("dev3", "安装了:" + dataString + "包名的程序");

				// A matching install or replace closes the dialog, which also releases this
				// receiver through the dismiss listener.
				if (dataString.equals(TaskDialog.this.data.getPackageName())) {
					TaskDialog.this.dismiss();
				}
			}
		};
		// Registered on the application context, so it stays registered until the dismiss listener
		// removes it.
		this.activity.getApplication().registerReceiver(this.installReceiver, filter);
	}

	}
