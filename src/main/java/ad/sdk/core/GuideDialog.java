/*
 * Shows this app's own name and icon in a looping walkthrough that teaches the user to find the
 * app in a list and turn on its switch. showGuide shows the dialog, reports the display through
 * EventReporter, and starts startAnimationSequence, which chains delayed runnables on one Handler
 * and reposts itself at the end of each cycle. The dismiss listener stops the loop by clearing
 * every pending callback on that Handler. Button clicks and dismissal go to the optional
 * DialogListener.
 */
package ad.sdk.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.ImageUtils;
import com.mdad.sdk.mduisdk.ScreenUtils;
import com.mdad.sdk.mduisdk.customview.AnimSwitch;
import com.mdad.sdk.mduisdk.customview.WaveView;

import ad.sdk.core.dialog.BaseDialog;

public class GuideDialog extends BaseDialog {

	/**
	 * Optional; every use is null-checked, and when it is null the button gets a plain label and
	 * its clicks do nothing.
	 */
	public DialogListener listener;
	public TextView downloadButton;
	/**
	 * Created on the constructing thread's Looper, so the dialog must be built on a thread that
	 * has one, normally the main thread; every animation step is posted here.
	 */
	public Handler handler;
	public ScrollView scrollView;
	public ImageView fingerIcon;
	public WaveView waveView;
	public TextView titleText;
	public RelativeLayout upLayout;
	public TextView nameText;
	public ImageView logoView;
	public ImageView finger2Icon;
	public ImageView logoView2;
	public TextView nameText2;
	public AnimSwitch switchView;
	public WaveView waveView2;
	public TextView appNameText;
	public RelativeLayout page2;
	public RelativeLayout page1;

	public GuideDialog(Activity activity, DialogListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.handler = new Handler();
		initViews();
	}

	@Override
	public void initViews() {
		super.initViews();
		// A missing or finishing activity leaves contentView and every view field unset.
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		this.contentView = this.activity.getLayoutInflater().inflate(LayoutIds.mdtec_ui_tip_dialog_ll_new, null);
		this.downloadButton = this.contentView.findViewById(R.id.tv_download);
		// Must come before setContentView.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(this.contentView);
		// showGuide later replaces this label with "去开启" before showing.
		if (listener == null) {
			setButtonText("知道啦");
		}

		this.downloadButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (GuideDialog.this.listener != null) {
					GuideDialog.this.listener.onButtonClick();
				}
			}
		});
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			public void onDismiss(DialogInterface dialog) {
				if (GuideDialog.this.listener != null) {
					GuideDialog.this.listener.onDialogDismiss();
				}

				// Clearing the handler drops every pending animation step, including the queued
				// restart.
				GuideDialog.this.handler.removeCallbacksAndMessages(null);
			}
		});
		this.waveView = this.contentView.findViewById(R.id.wave_view);
		this.waveView.setInitialRadius(10.0F);
		// Within each cycle this pulse is started at 2000 ms and stopped at 3000 ms; waveView2
		// runs from 5000 to 5800 ms.
		this.waveView.setDuration(3000L);
		this.waveView.setStyle(Paint.Style.FILL);
		this.waveView.setColor(Color.parseColor("#ffd044"));
		this.waveView.setInterpolator(new LinearOutSlowInInterpolator());
		this.scrollView = this.contentView.findViewById(R.id.scrollView);
		this.fingerIcon = this.contentView.findViewById(R.id.iv_finger);
		this.titleText = this.contentView.findViewById(R.id.tv_title);
		this.upLayout = this.contentView.findViewById(R.id.rl_up);
		this.nameText = this.contentView.findViewById(R.id.tv_name);
		this.logoView = this.contentView.findViewById(R.id.iv_logo);
		this.nameText.setText(AppUtils.getAppName(this.activity));
		this.logoView.setImageBitmap(ImageUtils.getAppIcon(this.activity));
		this.nameText2 = this.contentView.findViewById(R.id.tv_name2);
		this.logoView2 = this.contentView.findViewById(R.id.iv_logo2);
		this.nameText2.setText(AppUtils.getAppName(this.activity));
		this.logoView2.setImageBitmap(ImageUtils.getAppIcon(this.activity));
		this.waveView2 = this.contentView.findViewById(R.id.wave_view2);
		this.waveView2.setInitialRadius(10.0F);
		this.waveView2.setDuration(5000L);
		this.waveView2.setStyle(Paint.Style.FILL);
		this.waveView2.setColor(Color.parseColor("#ffd044"));
		this.waveView2.setInterpolator(new LinearOutSlowInInterpolator());
		this.finger2Icon = this.contentView.findViewById(R.id.iv_finger2);
		this.switchView = this.contentView.findViewById(R.id.switch_2);
		this.page1 = this.contentView.findViewById(R.id.rl_page1);
		this.page2 = this.contentView.findViewById(R.id.rl_page2);
		this.appNameText = this.contentView.findViewById(R.id.tv_appname2);
		this.appNameText.setText(AppUtils.getAppName(this.activity));
	}

	public void setButtonText(String txt) {
		if ((txt != null) && (this.downloadButton != null))
			this.downloadButton.setText(txt);
	}

	public void showGuide()
	{
		// A rapid repeat tap returns before anything is shown or reported.
		if (AppUtils.isFastClick()) {
			return;
		}
		// Rebuilds through initViews when no dialog exists yet.
		if (this.dialog == null) {
			initViews();
		}
		setButtonText("去开启");
		super.show();
		// The display is reported once per shown guide, before the first animation step.
		EventReporter.execute(new SubmitToServerRunnable(this.activity, AppConfigKeys.guideShownKey));
		startAnimationSequence();
	}

	// Plays the permission guide animation and restarts it when it ends.
	public final void startAnimationSequence()
	{
		// This step runs 1000 ms after the call and the steps inside are timed from it, so a full
		// cycle lasts 1000 + 5800 = 6800 ms.
		this.handler.postDelayed(new Runnable()
		{
			public void run() {
				// Jumps the list back up 3300 px, then 800 ms later flings it downward to mimic
				// searching for the app.
				GuideDialog.this.scrollView.scrollBy(0, -3300);
				GuideDialog.this.titleText.setText("1、找到列表中的本应用名字");
				// Reset unchecked so the click at 5000 ms reaches an unchecked switch in every
				// cycle.
				GuideDialog.this.switchView.setChecked(false);
				GuideDialog.this.upLayout.setVisibility(View.VISIBLE);
				// Moves the hint layer to translationY -100 while fading it out over one second.
				GuideDialog.this.upLayout.animate().setDuration(1000L).translationY(-100.0F).alpha(0.0F);

				GuideDialog.this.handler.postDelayed(new Runnable(){
					public void run() {
						GuideDialog.this.scrollView.fling(3300); }
				}
						, 800L);

				// A 1 → 0.8 → 1 scale on both axes over 1000 ms mimics a finger press; it starts
				// at 2000 ms together with the step-two title.
				final ObjectAnimator scaleX_2 = ObjectAnimator.ofFloat(GuideDialog.this.fingerIcon, "scaleX", new float[] { 1.0F, 0.8F, 1.0F });
				scaleX_2.setRepeatCount(0);
				ObjectAnimator scaleY_2 = ObjectAnimator.ofFloat(GuideDialog.this.fingerIcon, "scaleY", new float[] { 1.0F, 0.8F, 1.0F });
				scaleY_2.setRepeatCount(0);
				final AnimatorSet scale_2 = new AnimatorSet();
				scale_2.play(scaleX_2).with(scaleY_2);
				scale_2.setDuration(1000L);

				GuideDialog.this.handler.postDelayed(new Runnable(){
					public void run() {
						scale_2.start();
						GuideDialog.this.titleText.setText("2、点击右边开关开启权限"); }
				}
						, 2000L);

				GuideDialog.this.handler.postDelayed(new Runnable() {
					public void run() {
						GuideDialog.this.waveView.start(); }
				}
						, 2000L);

				GuideDialog.this.handler.postDelayed(new Runnable() {
					public void run() {
						GuideDialog.this.waveView.stop();
						// page1 slides left by a full screen width while fading, and page2 slides
						// in from the right 500 ms later.
						GuideDialog.this.page1.animate().setDuration(1000L).translationX(-ScreenUtils.getScreenWidth(GuideDialog.this.activity)).alpha(0.0F);
					}
				}
						, 3000L);

				GuideDialog.this.handler.postDelayed(new Runnable() {
					public void run() {
						Animation showAnim = AnimationUtils.makeInAnimation(GuideDialog.this.activity, false);
						GuideDialog.this.page2.startAnimation(showAnim);
						GuideDialog.this.page2.setVisibility(View.VISIBLE);
					}
				}
						, 3500L);

				GuideDialog.this.handler.postDelayed(new Runnable()
				{
					public void run() {
						ObjectAnimator scaleX_2 = ObjectAnimator.ofFloat(GuideDialog.this.finger2Icon, "scaleX", new float[] { 1.0F, 0.8F, 1.0F });
						scaleX_2.setRepeatCount(0);
						ObjectAnimator scaleY_2 = ObjectAnimator.ofFloat(GuideDialog.this.finger2Icon, "scaleY", new float[] { 1.0F, 0.8F, 1.0F });
						scaleY_2.setRepeatCount(0);
						AnimatorSet scale_2 = new AnimatorSet();
						scale_2.play(scaleX_2).with(scaleY_2);
						scale_2.setDuration(1000L);
						scale_2.start(); }
				}
						, 4500L);

				GuideDialog.this.handler.postDelayed(new Runnable() {
					public void run() {
						// The switch receives this click as the second pulse around it begins.
						GuideDialog.this.switchView.performClick();
						GuideDialog.this.waveView2.start(); }
				}
						, 5000L);

				GuideDialog.this.handler.postDelayed(new Runnable(){
					public void run() {
						GuideDialog.this.waveView2.stop();
						GuideDialog.this.upLayout.setVisibility(View.INVISIBLE);
						// Sets translationY to 100 and alpha to 1 in 1 ms, so the next cycle's
						// move to -100 starts from below and visible again.
						GuideDialog.this.upLayout.animate().setDuration(1L).translationY(100.0F).alpha(1.0F);

						// Posted just before the restart and with the same 1000 ms delay, so page1
						// is back in place and page2 gone when the next cycle's first step runs.
						GuideDialog.this.handler.postDelayed(new Runnable() {
							public void run() {
								GuideDialog.this.page1.animate().setDuration(1L).translationX(0.0F).alpha(1.0F);
								GuideDialog.this.page2.setVisibility(View.GONE);
							}
						}
								, 1000L);

						GuideDialog.this.startAnimationSequence(); }
				}
						, 5800L);
			}
		}
				, 1000L);
	}
}
