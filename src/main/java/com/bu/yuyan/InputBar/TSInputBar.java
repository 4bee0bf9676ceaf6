/*
 * Builds a horizontal bar in code that holds a mode switch, a text field, a hold-to-record button
 * and a send button, plus a focus mask and a recording panel that setM_pActivity lays over the
 * page. The helper listeners receive the bar itself and reach back through its package-private
 * fields and methods. Results go to the delegate: onModeChanged with the text or the recording's
 * path, onBarReady when recording starts, onBarClosed on cancel. setM_pActivity must come before
 * recording ends, because the too-short dialog is built on that activity.
 */
package com.bu.yuyan.InputBar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bu.yuyan.Common.AudioRecorder;
import com.bu.yuyan.R;

import java.util.Timer;

/**
 * 输入栏：文字输入+发送，或按住录音（上滑取消，最长30秒），结果交给 InputBarListener
 */
public class TSInputBar extends LinearLayout {

	Context context;
	Activity activity;
	TSInputBarType barType = TSInputBarType.eText;
	EditText editText;
	View focusMask;
	TextView recordButton;
	View recordPanel;
	TextView sendButton;
	View switchButton;
	TextView recordTip;
	boolean textFocused;
	boolean willCancel;
	/**
	 * Read only in stopRecord, against one second.
	 */
	float recordTime;
	/**
	 * Read by handler message 11 to size the volume bar.
	 */
	double volume;
	int messageWhat;
	/**
	 * Cancelled by finishRecord whether or not a recording is running.
	 */
	Timer recordTimer;
	AudioRecorder recorder;
	/**
	 * Uses the looper of the thread that constructs the bar, so messages sent from other threads
	 * are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Scale is volume / 16000, clamped to 0.1–1.0: 8000 gives 0.5, 20000 gives 1.0, 500
			// gives 0.1.
			if (msg.what == 11) {
				// 音量指示条随录音振幅伸缩
				volumeView.setScaleX((float) Math.max(0.1, Math.min(1.0, volume / 16000)));
			} else if (msg.what == 10) {
				// Ends the recording as a release would, so a short take still gets the too-short
				// dialog.
				recordPanel.setVisibility(INVISIBLE);
				stopRecord();
			}
		}
	};

	/**
	 * May be null; every call to it is checked first.
	 */
	private InputBarListener delegate;
	private String fileName = "record";
	private String recordHint = "", textHint = "";
	/**
	 * Guards against stopping twice; only finishRecord clears it.
	 */
	private boolean recording;
	/**
	 * Assigned in the constructor before any handler message can scale it.
	 */
	private final View volumeView;

	public TSInputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(6);
		setPadding(pad, pad, pad, pad);
		// 输入栏自身可获得焦点，清除输入框焦点时焦点留在这里
		setFocusable(true);
		setFocusableInTouchMode(true);

		switchButton = new View(context);
		// The mask and the panel are built below but are not attached until setM_pActivity.
		addView(switchButton, new LayoutParams(dp(32), dp(32)));
		editText = new EditText(context);
		editText.setMaxLines(4);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		recordButton = new TextView(context);
		recordButton.setGravity(Gravity.CENTER);
		recordButton.setPadding(pad, pad * 2, pad, pad * 2);
		addView(recordButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		sendButton = new TextView(context);
		sendButton.setText("发送");
		sendButton.setPadding(pad * 2, pad, pad, pad);
		addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		focusMask = new View(context);
		focusMask.setVisibility(GONE);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setPadding(pad * 3, pad * 3, pad * 3, pad * 3);
		panel.setBackgroundColor(0xAA000000);
		volumeView = new View(context);
		volumeView.setBackgroundColor(Color.WHITE);
		panel.addView(volumeView, new LayoutParams(dp(120), dp(8)));
		recordTip = new TextView(context);
		recordTip.setPadding(0, pad * 2, 0, 0);
		panel.addView(recordTip);
		panel.setVisibility(INVISIBLE);
		recordPanel = panel;

		// Each listener holds this bar and acts through its package-private members.
		switchButton.setOnClickListener(new ModeToggleListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		editText.setOnEditorActionListener(new EditorActionListener(this));
		editText.setOnFocusChangeListener(new FocusChangeListener(this));
		editText.setOnKeyListener(new KeyLogListener(this));
		focusMask.setOnClickListener(new FocusedClickListener(this));
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: at density 1.5, dp(6) is 9.5, which truncates to 9, and
		// dp(32) gives 48.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setM_pDelegate(InputBarListener delegate) {
		this.delegate = delegate;
	}

	public void setM_pFileName(String fileName) {
		this.fileName = fileName;
	}

	/** 遮罩（输入时点空白处收起键盘）和录音面板盖在页面内容上 */
	public void setM_pActivity(Activity activity) {
		this.activity = activity;
		// The content view must be a FrameLayout. Calling this twice adds views that already have
		// a parent, which Android rejects with an exception.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		content.addView(focusMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		content.addView(recordPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setM_strRecordBarHintText(String hint) {
		// Kept so reset can restore it.
		recordHint = hint;
		recordButton.setText(hint);
	}

	public void setM_strTextEditHintText(String hint) {
		// Kept so reset and refreshTextInput can restore it.
		textHint = hint;
		editText.setHint(hint);
	}

	@Override
	protected void onSizeChanged(int w, final int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 遮罩不盖住输入栏本身（输入栏在页面底部）
		post(new Runnable() {
			@Override
			public void run() {
				// Before setM_pActivity the mask has no layout params, so this check skips it.
				if (focusMask.getLayoutParams() instanceof MarginLayoutParams) {
					((MarginLayoutParams) focusMask.getLayoutParams()).bottomMargin = h;
					focusMask.requestLayout();
				}
			}
		});
	}

	/** 回到文字模式，清空输入 */
	public void reset() {
		barType = TSInputBarType.eText;
		editText.setText("");
		editText.setHint(textHint);
		editText.setVisibility(VISIBLE);
		recordButton.setText(recordHint);
		recordButton.setVisibility(GONE);
		sendButton.setVisibility(VISIBLE);
		sendButton.setClickable(true);
		// In text mode the switch shows the record icon.
		switchButton.setBackgroundResource(R.drawable.input_type_record);
		recordPanel.setVisibility(INVISIBLE);
	}

	/**
	 * Hands over the current text without clearing it; reset empties the field.
	 */
	void sendText() {
		if (delegate != null) {
			delegate.onModeChanged(TSInputBarType.eText, editText.getText().toString());
		}
	}

	void refreshTextInput() {
		editText.setHint(textHint);
		editText.setSelection(editText.length());
	}

	void clearTextFocus() {
		textFocused = false;
		// Focus moves to the bar itself, which is why the constructor made it focusable.
		requestFocus();
		focusMask.setVisibility(GONE);
	}

	void hideKeyboard() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	void restoreLayout() {
		focusMask.setVisibility(GONE);
		requestLayout();
	}

	void startRecord() {
		// Each recording gets a new recorder writing under fileName.
		recorder = new AudioRecorder(context, fileName, "/");
		recorder.startRecording();
		recording = true;
		if (delegate != null) {
			// Reported only after startRecording returns and the flag is set.
			delegate.onBarReady(this);
		}
	}

	/**
	 * Returns false when no recording is running. A timeout (message 10) followed by the finger's
	 * release therefore stops and reports only once.
	 */
	private boolean finishRecord() {
		if (recordTimer != null) {
			recordTimer.cancel();
		}
		if (!recording) {
			return false;
		}
		recording = false;
		recorder.stopRecording();
		return true;
	}

	/** 松手：不足1秒提示太短并丢弃，否则把录音文件交出去 */
	void stopRecord() {
		if (!finishRecord()) {
			return;
		}
		// With 0.6 s the file is deleted and the dialog shown; with 1.0 s the path is passed on.
		if (recordTime < 1.0f) {
			recorder.audioFile.delete();
			new AlertDialog.Builder(activity).setMessage("录音时间太短")
					.setPositiveButton("确定", new DismissClickListener(this)).show();
		} else if (delegate != null) {
			delegate.onModeChanged(TSInputBarType.eRecord, recorder.audioFile.getAbsolutePath());
		}
	}

	void cancelRecord() {
		// Unlike stopRecord, a cancel always discards the file and shows no dialog.
		if (finishRecord()) {
			recorder.audioFile.delete();
			if (delegate != null) {
				delegate.onBarClosed(this);
			}
		}
	}
}
