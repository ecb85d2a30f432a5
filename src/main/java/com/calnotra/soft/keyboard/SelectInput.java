/*
 * Guides the user through enabling and then selecting the app's keyboard, switching between a
 * setup panel and a congratulation panel. onCreate builds the layout, reads the configured input
 * method names into static fields and wires the buttons. onResume and the setup callbacks call
 * refreshState, which reads the system's enabled and default input methods to set panel visibility
 * and button states. The Enable button opens system input settings and starts the logger's timer,
 * whose ticks poll isInputMethodEnabled; once the method is enabled, ads are turned off and the
 * screen refreshes. The Select button shows a progress bar and the system picker, and
 * showSelectWarning hides the bar again.
 */
package com.calnotra.soft.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import com.calnotra.android.kurdishkeyboard.R;
import com.calnotra.soft.keyboard.test.BaseAdActivity;
import com.calnotra.soft.keyboard.test.TestActivity;
import com.calnotra.soft.keyboard.y.InputChangeListener;
import com.calnotra.soft.keyboard.y.SetupCallbacks;
import com.calnotra.soft.keyboard.z.ActionLogger;
import com.calnotra.soft.keyboard.z.CountdownListener;
import com.google.android.gms.ads.AdView;

public class SelectInput extends BaseAdActivity implements
		InputChangeListener, SetupCallbacks,
		CountdownListener {
	View shareButton;
	Button testKeyboardButton;
	View selectButton;
	View enableButton;
	/**
	 * These static names are written only by initViews and read by refreshState and
	 * isInputMethodEnabled, so they stay null until onCreate has run.
	 */
	static String imeClassName;
	static String imeComponentName;
	static String playStoreLink;
	ProgressBar progressBar;

	private ActionLogger actionLogger;
	Button doneButton;

	/**
	 * Two different checks are used here: InputMethodUtil.isDefault decides between the setup
	 * panel and the congratulation panel, while isInputMethodEnabled decides which setup step is
	 * active. Enable is clickable only until the method is enabled, and Select only after it.
	 */
	private void refreshState() {
		final boolean isDefault = InputMethodUtil.isDefault(this, imeComponentName);
		setSetupProcessVisible(!isDefault);
		setCongratVisible(isDefault);
		if (!isDefault) {
			boolean isEnabled = isInputMethodEnabled(imeComponentName);
			updateEnableButton(!isEnabled);
			updateSelectButton(isEnabled);
			// selectButton is the same btnSelect view that updateSelectButton already looked up,
			// so this repeats its enabled state.
			selectButton.setEnabled(isEnabled);
		}
	}

	/**
	 * With enable true the step shows the enable text and is clickable; with false it shows the
	 * done text and is disabled, so an enabled method reads as a finished step.
	 */
	private void updateEnableButton(boolean enable) {
		String text = getString(enable ? R.string.enable : R.string.done);
		Button b = findViewById(R.id.btnEnable);
		b.setText(text);
		b.setEnabled(enable);
	}

	private void updateSelectButton(boolean enable) {
		String text = getString(R.string.select);
		Button b = findViewById(R.id.btnSelect);
		b.setText(text);
		b.setEnabled(enable);
	}

	private void setCongratVisible(boolean visible) {
		int mode = visible ? View.VISIBLE : View.GONE;
		findViewById(R.id.congrat_layout).setVisibility(mode);
		testKeyboardButton.setVisibility(mode);
		// The done button is made visible in both states, so the user can leave at any step.
		doneButton.setVisibility(View.VISIBLE);
	}

	private void setSetupProcessVisible(boolean visible) {
		int mode = visible ? View.VISIBLE : View.GONE;
		ViewGroup ll = findViewById(R.id.setup_process_layout);
		ll.setVisibility(mode);
	}

	@Override
	protected boolean shouldShowAds() {
		return true;
	}

	@Override
	protected boolean shouldShowBanner() {
		return true;
	}

	@Override
	protected AdView getAdView() {
		return findViewById(R.id.adView);
	}

	@Override
	protected String getHeaderText() {
		// The header is the setup icon string put in front of the activity title.
		return getString(R.string.aws_setup_icon) + getTitle();
	}

	void setupListeners() {
		// The logger exists only after this runs, which is why onDestroy checks it for null.
		actionLogger = new ActionLogger(this);
		initInterstitial(this);
		initBanner(this);
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		enableButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the logger's timer before leaving for system settings; onTimerTick, as
				// the CountdownListener, polls whether the method has become enabled.
				actionLogger.startTimer(0);
				try {
					startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0x500);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SelectInput.this,
							"Unable to find Input setting on your device",
							Toast.LENGTH_SHORT).show();
					Log.e("ActivityNotFound", "Unable to find Input setting on your device");
				}
			}
		});
		selectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The bar is not hidden by refreshState; only showSelectWarning sets it back to
				// GONE.
				progressBar.setVisibility(View.VISIBLE);
				actionLogger.startTimer(1);
				showInputMethodPicker(SelectInput.this);
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, playStoreLink);

                    // Any exception from building or starting the chooser is swallowed, so a
                    // failed share does nothing visible.
                    startActivity(Intent.createChooser(sendIntent, "Share with..."));
                } catch (Exception e) {
                }
			}
		});
		testKeyboardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SelectInput.this, TestActivity.class));
				overridePendingTransition(R.anim.slide_right_to_left, 0);
				// Finishing here means Back from the test screen does not return to setup.
				finish();
			}
		});
	}

	@Override
	public void onSettingsChanged() {
		refreshState();
	}

	void initViews() {
		// These must be read before the first refreshState, which onResume runs after onCreate.
		imeClassName = getResources().getString(R.string.ime_class_name);
		imeComponentName = getResources().getString(R.string.ime_component_name);
		playStoreLink = getResources().getString(R.string.app_playstore);
		setupToolbar();

		progressBar = findViewById(R.id.progress);
		doneButton = findViewById(R.id.btnDone);
		enableButton = findViewById(R.id.btnEnable);
		selectButton = findViewById(R.id.btnSelect);
		
                shareButton = findViewById(R.id.btn_share);
		testKeyboardButton = findViewById(R.id.btnTestKeyboard);
	}

	/**
	 * For each enabled method the id is its package name, a slash and the configured class name,
	 * so a package "p" with class ".K" gives "p/.K". An exception on one entry skips it; an empty
	 * list returns false.
	 */
	boolean isInputMethodEnabled(String imeId) {
		final InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		final List<InputMethodInfo> inputMethods = imm
				.getEnabledInputMethodList();
		for (InputMethodInfo imi : inputMethods) {
			try {
				final String id = imi.getServiceInfo().packageName + "/"
						+ imeClassName;
				if (imeId.equals(id)) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	@Override
	public void onTimerTick(long timeMillis) {
		// Once enabled, the timer is cancelled so the refresh and disableAds do not repeat on
		// later ticks.
		if (isInputMethodEnabled(imeComponentName)) {
			onInputMethodEnabled();
			actionLogger.cancel();
		}
	}

	@Override
	public void onTimerUpdate(long timeMillis) {

	}
	
	public void onInputMethodEnabled() {
		disableAds();
		refreshState();
	}

	@Override
	public void showEnableWarning() {
		String warning = getString(R.string.warning_msg_enable_input,
				getString(R.string.english_ime_name));
		showWarning(warning);
	}

	void showInputMethodPicker(Context context) {
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(INPUT_METHOD_SERVICE);
		// A null manager gives a generic error toast instead of the picker.
		if (imm != null) {
			imm.showInputMethodPicker();
		} else {
			Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onEnableCheck() {
		// When the method is already the default, the screen is left as it is.
		if (!InputMethodUtil.isDefault(this, imeComponentName)) {
			refreshState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before listeners are set, because setupListeners dereferences the
		// button fields.
		setContentView(LayoutFactory.createLayout());
		initViews();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// actionLogger is null if onCreate never reached setupListeners.
		if (actionLogger != null)
			actionLogger.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up changes the user made in system settings or the
		// picker.
		refreshState();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SessionTracker.start();
	}

	@Override
	public void showSelectWarning() {
		progressBar.setVisibility(View.GONE);
		String warning = getString(R.string.warning_msg_select_input,
				getString(R.string.english_ime_name));
		showWarning(warning);
	}

}
