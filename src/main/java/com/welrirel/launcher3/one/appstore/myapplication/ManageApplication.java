/*
 * Runs a screen of four panes (installed apps, updates, download list, settings). Moving focus
 * onto one of the four titles on the left loads that pane's fragment into app_framelayout, moves a
 * divider next to it and sets the menu hint texts. currentFragTitle records the view id of the
 * title whose pane is shown; both broadcast receivers and subTitleFocus read it to decide what to
 * do. onCreate must call init before registerReceiver and requestQueue, because the receivers
 * update views that init binds. A count of queued installs then comes back as a local broadcast
 * and is shown as the download badge.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.tools.ScreenParameter;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.widget.item.AppItem;

import java.util.ArrayList;

/**
 * Hosts the pane fragments and exposes changeButton, setItemNum, subTitleFocus and mUpdateApp as
 * public members.
 */
public class ManageApplication extends FragmentActivity {
	private final static String TAG = ManageApplication.class.getSimpleName();
	private Context mContext;
	TextView mmy_app;
	TextView mapp_update;
	TextView mdowload_list;
	TextView mapp_set;
	TextView mmenu_text;
	TextView press_text;
	TextView mupdate_num;
	TextView mdownload_num;
	Button mapp_button;
	ImageView mimg_divider;
	ImageView mdel_icon;
	ImageView mupdate_img;
	ImageView mdownload_img;
	/**
	 * Apps with a pending update: "update all" queues each one, and a package-added broadcast
	 * removes entries whose package name matches.
	 */
	public ArrayList<AppItem> mUpdateApp = new ArrayList<AppItem>();
	/**
	 * View id of the title whose pane is shown; -1 before the first pane and after onDestroy,
	 * which makes mReceiverDownload ignore broadcasts.
	 */
	int currentFragTitle = -1;
	/**
	 * Tracks whether a badge is in its two-digit style, so that setItemNum resizes and shifts the
	 * badge only when the count crosses 9.
	 */
	boolean downloadNum10 = false;
	boolean updateNum10 = false;
	/**
	 * Pane now shown; it is cast to AppFragment on focus changes and to AppSet on DPAD_RIGHT.
	 */
	Fragment fragment;
	boolean goToOtherPage = false;
	/**
	 * A non-null filter means its receiver is registered; onDestroy unregisters only then and
	 * resets it to null.
	 */
	IntentFilter mFilter01;
	IntentFilter filter;
	ScaleAnimation scaleAnimation;
	TranslateAnimation translateAnimation;
	TranslateAnimation buttonAni;
	public boolean init = false;
	/**
	 * Set true when the action button is shown or a pane that clears the menu area loads, and
	 * false when the button is hidden.
	 */
	boolean anyAppOnScreen;
	OnFocusChangeListener btnFocusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Zero enter and exit animation resources make the switch to this screen instant.
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_manage_app);
		init();
		// Registers before requestQueue so that the reply to the queue request has a receiver
		// waiting for it.
		registerReceiver();
		requestQueue();
	}

	@Override
	protected void onDestroy() {
		// Resetting the id makes mReceiverDownload ignore any broadcast that arrives while the
		// activity is being torn down.
		currentFragTitle = -1;
		// Each unregister sits in its own try, so a failure on the first receiver still lets the
		// second one be released.
		try {
			if (mFilter01 != null) {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiverDownload);
				mFilter01 = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (filter != null) {
				unregisterReceiver(mIntentReceiver);
				filter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		overridePendingTransition(0, 0);
		goToOtherPage = true;
		super.onPause();
	}

	/**
	 * Binds the views, gives the four titles the same focus and key listeners, and builds the
	 * reusable animations. The final requestFocus on my_app triggers mTextFocusListener, which
	 * loads MyApp as the first pane.
	 */
	public void init() {
		Log.v(TAG, "init");
		mmy_app = ((TextView) findViewById(R.id.my_app));
		mapp_update = ((TextView) findViewById(R.id.app_update));
		mdowload_list = ((TextView) findViewById(R.id.dowload_list));
		mapp_set = ((TextView) findViewById(R.id.app_set));
		mmenu_text = ((TextView) findViewById(R.id.menu_text));
		press_text = ((TextView) findViewById(R.id.press_menu));
		mupdate_num = ((TextView) findViewById(R.id.update_num));
		mdownload_num = ((TextView) findViewById(R.id.download_num));
		mapp_button = ((Button) findViewById(R.id.app_button));
		mimg_divider = ((ImageView) findViewById(R.id.img_divider));
		mdel_icon = ((ImageView) findViewById(R.id.del_icon));
		mupdate_img = ((ImageView) findViewById(R.id.update_img));
		mdownload_img = ((ImageView) findViewById(R.id.download_img));
		mmy_app.setOnFocusChangeListener(mTextFocusListener);
		mapp_update.setOnFocusChangeListener(mTextFocusListener);
		mdowload_list.setOnFocusChangeListener(mTextFocusListener);
		mapp_set.setOnFocusChangeListener(mTextFocusListener);
		mapp_button.setOnClickListener(onClickListener);
		mapp_button.setOnFocusChangeListener(btnFocusListener);
		mmy_app.setOnKeyListener(textKeyListener);
		mapp_update.setOnKeyListener(textKeyListener);
		mdowload_list.setOnKeyListener(textKeyListener);
		mapp_set.setOnKeyListener(textKeyListener);
		// Enlarges the focused title by 10% around its centre; fillAfter keeps it enlarged until
		// losing focus clears the animation.
		scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(100);
		// shifts update_num / download_num for two-digit counts
		translateAnimation = new TranslateAnimation(-3f, -3f, 5f, 5f);
		translateAnimation.setFillAfter(true);
		// A 1 ms duration with fillAfter gives an instant, lasting offset rather than visible
		// motion; the same holds for buttonAni.
		translateAnimation.setDuration(1);
		// shifts del icon and menu texts aside when the button is shown
		buttonAni = new TranslateAnimation(-281f, -281f, 0, 0);
		buttonAni.setFillAfter(true);
		buttonAni.setDuration(1);
		mmy_app.requestFocus();
	}

	/**
	 * The package broadcasts carry a "package:" URI, so the filter needs that data scheme or they
	 * would never match. The null checks make a repeated call harmless.
	 */
	private void registerReceiver() {
		if (mFilter01 == null) {
			mFilter01 = new IntentFilter();
			mFilter01.addAction("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiverDownload, mFilter01);
		}
		if (filter == null) {
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			registerReceiver(mIntentReceiver, filter);
		}
	}

	/**
	 * Returns focus to the title of the current pane; does nothing while currentFragTitle is -1.
	 */
	public void subTitleFocus() {
		switch (currentFragTitle) {
		case R.id.my_app:
			mmy_app.requestFocus();
			break;
		case R.id.app_update:
			mapp_update.requestFocus();
			break;
		case R.id.dowload_list:
			mdowload_list.requestFocus();
			break;
		case R.id.app_set:
			mapp_set.requestFocus();
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by all four titles. Gaining focus scales the title and, for a new title, swaps the
	 * pane; losing focus only removes the scale.
	 */
	OnFocusChangeListener mTextFocusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				int id = v.getId();
				v.startAnimation(scaleAnimation);
				// A pane is swapped only when a different title gains focus and the current pane
				// does not report itself detached. The cast needs the stored fragment to be an
				// AppFragment.
				if (currentFragTitle != id && (fragment == null || !((AppFragment) fragment).isFragmentDetached())) {
					// Cleared first, so that an unexpected id leaves it null and skips the
					// transaction while currentFragTitle is still updated.
					fragment = null;
					switch (id) {
					case R.id.my_app:
						fragment = new MyApp();
						moveDivider(0);
						menuFunction(0);
						Log.v(TAG, "my_app ");
						break;
					case R.id.app_update:
						fragment = new AppUpdate();
						moveDivider(1);
						menuFunction(1);
						Log.v(TAG, "app_update ");
						break;
					case R.id.dowload_list:
						fragment = new AppDownloadList();
						moveDivider(2);
						menuFunction(2);
						Log.v(TAG, "dowload_list ");
						break;
					case R.id.app_set:
						fragment = new AppSet();
						moveDivider(3);
						menuFunction(3);
						Log.v(TAG, "app_set");
						break;

					default:
						break;
					}
					if (fragment != null) {
						Log.v(TAG, "change fragment ");
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.app_framelayout, fragment);
						try {
							// Allowing state loss lets the swap go through even after the
							// activity's state is saved, for example when focus changes while
							// pausing; such a transaction can be lost on restore.
							fragmentTransaction.commitAllowingStateLoss();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
					currentFragTitle = id;
					Log.v(TAG, currentFragTitle + "selected");
					// Selection keeps the title highlighted after focus moves into the pane;
					// textKeyListener clears it when the user moves up or down.
					v.setSelected(true);
				}
			} else {
				v.clearAnimation();
			}

		}
	};

	/**
	 * Offsets the divider by calculationSize(position * 140); position 2 gives
	 * calculationSize(280). The from and to values are equal, so it jumps there. Offsets count
	 * from the layout position, so clearAnimation runs first.
	 */
	public void moveDivider(int position) {
		Log.v(TAG, "start Divider Animation");
		TranslateAnimation aniDivider = new TranslateAnimation(0, 0, ScreenParameter.calculationSize(position * 140),
				ScreenParameter.calculationSize(position * 140));
		aniDivider.setDuration(1);
		aniDivider.setFillAfter(true);
		mimg_divider.clearAnimation();
		mimg_divider.startAnimation(aniDivider);
	}

	/**
	 * Sets the menu hints for a pane index. Any value other than 0, 1 or 2 gets the settings
	 * layout: empty hints, hidden button and delete icon. Pages 1 and 2 leave the button's
	 * visibility as it was.
	 */
	public void menuFunction(int page) {
		if (page == 0) {
			mmenu_text.setText(getText(R.string.delete_and_info));
			mapp_button.setVisibility(View.GONE);
			mdel_icon.clearAnimation();
			mmenu_text.clearAnimation();
			press_text.clearAnimation();
			anyAppOnScreen = true;
		} else if (page == 1) {
			mmenu_text.setText(getText(R.string.delete_and_info));
			press_text.setText(R.string.press_text);
		} else if (page == 2) {
			mmenu_text.setText(getText(R.string.delete_and_info));
			press_text.setText(R.string.press_text);
			mdel_icon.setVisibility(View.VISIBLE);
		} else {
			mdel_icon.clearAnimation();
			mmenu_text.clearAnimation();
			mmenu_text.setText("");
			press_text.setText("");
			mapp_button.setVisibility(View.GONE);
			mdel_icon.setVisibility(View.INVISIBLE);
			anyAppOnScreen = true;
		}
	}

	/**
	 * Showing the button sets its label, which onClickListener later compares to choose an action,
	 * and shifts the delete icon and hints 281 px left. Hiding it removes that shift.
	 */
	public void changeButton(boolean hide, String txt) {
		if (hide) {
			anyAppOnScreen = false;
			mapp_button.setVisibility(View.GONE);
			mdel_icon.clearAnimation();
			mmenu_text.clearAnimation();
			press_text.clearAnimation();
		} else {
			anyAppOnScreen = true;
			mapp_button.setVisibility(View.VISIBLE);
			mapp_button.setText(txt);
			mdel_icon.startAnimation(buttonAni);
			mmenu_text.startAnimation(buttonAni);
			press_text.startAnimation(buttonAni);
		}
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The action is picked by comparing the label with string resources; a label matching
			// none of them does nothing.
			if (mapp_button.getText().equals(getString(R.string.delete_all))) {
				AppDeleteDialog appDeleteDialog = new AppDeleteDialog(ManageApplication.this, R.style.AppDialog,
						ManageApplication.this);
				appDeleteDialog.setOnDismissListener(DeleteDismissListener);
				appDeleteDialog.show();
			} else if (mapp_button.getText().equals(getString(R.string.update_all))) {
				for (int i = 0; i < mUpdateApp.size(); i++) {
					// Queues every pending update through DataModule with its id, url, md5,
					// package, name and version; the "Mamager" literal is passed as it stands.
					DataModule.AppInstallQueu(mContext, mUpdateApp.get(i).PID, mUpdateApp.get(i).url,
							mUpdateApp.get(i).md5, mUpdateApp.get(i).mPackageName, "Mamager", mUpdateApp.get(i).mName,
							mUpdateApp.get(i).versionName);
				}
			} else if (mapp_button.getText().equals(getString(R.string.pause_all))) {
				DataModule.AppPauseAll(mContext);
			}

		}
	};
	OnDismissListener DeleteDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// On a dismissal with isCancel set, clears the download badge, refocuses the current
			// title and asks for the queue again so the badge is rebuilt from the reply.
			if (((AppDeleteDialog) dialog).isCancel) {
				mdownload_img.setVisibility(View.GONE);
				mdownload_num.setText("");
				subTitleFocus();
				requestQueue();
			}
		}
	};

	/**
	 * page must be "update" or "downloadList"; any other string changes nothing. Example: 9 to 12
	 * switches to 18 px text and applies the shift, 12 to 15 changes neither, and 15 to 3 returns
	 * to 26 px and removes the shift. Zero hides the badge and refocuses the current title.
	 */
	public void setItemNum(String page, int num) {
		if (page.equals("update")) {
			if (num > 9) {
				if (!updateNum10) {
					mupdate_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					mupdate_num.startAnimation(translateAnimation);
				}
				updateNum10 = true;
			} else {
				if (updateNum10) {
					mupdate_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
				}
				updateNum10 = false;
				mupdate_num.clearAnimation();
			}
			if (num != 0) {
				mupdate_img.setVisibility(View.VISIBLE);
				mupdate_num.setText(String.valueOf(num));
			} else {
				mupdate_img.setVisibility(View.GONE);
				mupdate_num.setText("");
				subTitleFocus();
			}
		} else if (page.equals("downloadList")) {
			if (num > 9) {
				if (!downloadNum10) {
					mdownload_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					mdownload_num.startAnimation(translateAnimation);
				}
				downloadNum10 = true;
			} else {
				if (downloadNum10) {
					mdownload_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
				}
				downloadNum10 = false;
				mdownload_num.clearAnimation();
			}
			if (num != 0) {
				mdownload_img.setVisibility(View.VISIBLE);
				mdownload_num.setText(String.valueOf(num));
			} else {
				mdownload_img.setVisibility(View.GONE);
				mdownload_num.setText("");
				subTitleFocus();
			}
		}
	}

	OnKeyListener textKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes UP on the top title and DOWN on the bottom one, so focus cannot leave the
			// column. Other vertical moves deselect the title being left and return false, so
			// normal focus movement continues. RIGHT on app_set hands focus to the AppSet pane's
			// button, which needs that pane to be shown.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if ((getCurrentFocus() == mmy_app && keyCode == KeyEvent.KEYCODE_DPAD_UP)
							|| (getCurrentFocus() == mapp_set && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
						return true;
					} else {
						v.setSelected(false);
						Log.v(TAG,currentFragTitle + "v.setSelected(false)");
					}
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mapp_set.isFocused()) {
					((AppSet) fragment).buttonFocus();
				}
			}
			return false;
		}
	};

	/**
	 * mReceiverDownload listens for the RESPONSE_APP_INSTALL_QUEUE action that carries the queue
	 * contents.
	 */
	public void requestQueue() {
		DataModule.RequestAppInstallQueu(this);
	}

	/**
	 * Acts only while one of the four panes is shown.
	 */
	private BroadcastReceiver mReceiverDownload = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			if (currentFragTitle == R.id.my_app || currentFragTitle == R.id.dowload_list
					|| currentFragTitle == R.id.app_update || currentFragTitle == R.id.app_set) {

				if (intent.getAction().equals("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")) {
					Log.v(TAG, "receive FxcConstants.RESPONSE_APP_INSTALL_QUEUE");
					String[] PID = null;
					// PID is a comma-separated list and the badge shows its entry count:
					// "12,34,56" gives 3. An empty string leaves the badge as it is.
					if (!intent.getStringExtra("PID").equals("")) {
						PID = intent.getStringExtra("PID").split(",");
						setItemNum("downloadList", PID.length);
					}
				} else if (intent.getAction().equals("com.zentaria.msg.APP_CHECK_MD5_PASS")) {
				}
			}
		}
	};
	/**
	 * Only ACTION_PACKAGE_ADDED is acted on. It reloads the shown pane with a new instance so the
	 * pane reflects the installed package; the settings pane is left as it is.
	 */
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				if (currentFragTitle == R.id.my_app) {
					fragment = new MyApp();
					try {
						// The URI's scheme-specific part is the package name, which is compared
						// with each pending update.
						Uri data = intent.getData();
						// data has the form "package:<package name>"
						String pkgName = data.getEncodedSchemeSpecificPart();
						for (int i = 0; i < mUpdateApp.size(); i++) {
							if (mUpdateApp.get(i).mPackageName.equals(pkgName)) {
								mUpdateApp.remove(i);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (fragment != null) {
						Log.v(TAG, "change fragment ");
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.app_framelayout, fragment);
						try {
							fragmentTransaction.commitAllowingStateLoss();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				} else if (currentFragTitle == R.id.dowload_list) {
					fragment = new AppDownloadList();
					if (fragment != null) {
						Log.v(TAG, "change fragment ");
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.app_framelayout, fragment);
						try {
							fragmentTransaction.commitAllowingStateLoss();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				} else if (currentFragTitle == R.id.app_update) {
					fragment = new AppUpdate();
					if (fragment != null) {
						Log.v(TAG, "change fragment ");
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.app_framelayout, fragment);
						try {
							fragmentTransaction.commitAllowingStateLoss();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
	};
}
