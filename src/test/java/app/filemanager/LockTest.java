/*
 * Robolectric tests of the PIN lock that seed the "FILE_MANAGER_SETTING" preferences, build real
 * activities, and drive them with clicks and typed text. With next and open, one test can follow
 * each started intent into the next screen, so it walks a whole chain such as settings, PIN setup,
 * security question and email. The helper asked drains every start an activity's shadow recorded
 * and reports whether one was the PIN screen, so each check sees only the starts since the
 * previous look. stop and screenOff give the lock the two events the tests check it against: the
 * app process leaving or keeping the foreground during a stop, and the screen-off broadcast.
 */
package app.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelio.filemanager.free.FileManagerActivity;
import com.bridelio.filemanager.free.R;
import com.bridelio.filemanager.free.apppromoandadmin.DeviceAdminSample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The PIN lock's jobs, driven from SettingsActivity or the launcher by clicks and typed text, and
 * its rules: when it asks for the PIN and when it does not.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
	/**
	 * Indexed by digit value, so type turns a key such as '7' into DIGITS['7' - '0'] = DIGITS[7],
	 * the id of button_7.
	 */
	private static final int[] DIGITS = { R.id.button_0, R.id.button_1, R.id.button_2,
			R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7,
			R.id.button_8, R.id.button_9 };

	/**
	 * Runs before every test so each one starts as though no PIN screen were up, whatever screens
	 * an earlier test built and left alive.
	 */
	@Before
	public void noPinScreenUp() {
		// PinLockActivity marks itself up in this static until it is destroyed.
		PathEntry.showHidden = false;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; every test and helper reads and writes the lock settings
	 * through this one file.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FILE_MANAGER_SETTING", 0);
	}

	/** The settings that job 1 leaves behind, with the first start done. */
	private static void lockOn() {
		// commit writes synchronously, so the next activity built in the test already sees these
		// values; FIRST_TIME_INSTALL is false so a start is not treated as the first one.
		prefs().edit().putBoolean("ENABLE_PASSWORD", true).putString("NUMBER_PASSWORD", "1234")
				.putString("SECURITY_QUESTION", "Who is your best friend?")
				.putString("SECURITY_ANSWER", "Tom").putString("RECOVERY_EMAIL", "me@mail.com")
				.putBoolean("FIRST_TIME_INSTALL", false).commit();
	}

	/**
	 * Checks the intent's target before building, so a flow that reaches the wrong screen fails
	 * here rather than building type from another screen's intent; setup() runs the activity
	 * through create, start, resume and visible.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Builds the most recent screen that from started; the older starts are discarded by last.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return open(last(from).intent, type);
	}

	/** The last screen started, with its request code; the ones before it are dropped. */
	private static IntentForResult last(Activity any) {
		// Pops the most recent start; asked then empties both of the shadow's start queues and its
		// result is ignored, so the next look begins empty.
		IntentForResult last = shadowOf(any).getNextStartedActivityForResult();
		asked(any);
		return last;
	}

	/**
	 * Keys: '0' to '9' press that digit, 'x' presses delete and 'k' presses OK, so "12k" is 1, 2,
	 * OK; any other character indexes DIGITS out of range and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void type(PinLockActivity pin, String keys) {
		for (char key : keys.toCharArray())
			pin.findViewById(key == 'x' ? R.id.button_delete : key == 'k' ? R.id.button_ok
					: DIGITS[key - '0']).performClick();
	}

	/**
	 * The text is set before the click so the click handler reads the new value.
	 */
	private static void enter(Activity activity, int field, String text, int button) {
		((EditText) activity.findViewById(field)).setText(text);
		activity.findViewById(button).performClick();
	}

	/**
	 * Only the newest toast is visible, so each check must come straight after the action that
	 * should raise it.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the PIN screen was started since the previous look. */
	private static boolean asked(Activity any) {
		// Stays false when no start is queued; |= keeps one match anywhere in the queue while the
		// loop still drains the rest.
		boolean asked = false;
		IntentForResult started;
		// A start counts only when its component is this package's PinLockActivity; starts of any
		// other screen leave asked unchanged.
		while ((started = shadowOf(any).getNextStartedActivityForResult()) != null)
			asked |= new ComponentName(any, PinLockActivity.class).equals(started.intent.getComponent());
		// Plain starts are drained too, so none of them turns up in a later last or next.
		while (shadowOf(any).getNextStartedActivity() != null)
			;
		return asked;
	}

	/** Stops a screen with the app's process in front or not, and runs what the stop started. */
	private static void stop(ActivityController<?> screen, boolean appInFront) {
		// One fake process entry for this package and pid: IMPORTANCE_FOREGROUND when the app
		// stays in front, IMPORTANCE_CACHED when the user has left it; anything that queries
		// running processes during the stop sees this entry.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
		process.importance = appInFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		// Pause before stop, as the platform orders them.
		screen.pause().stop();
		Intent service;
		// Services started during the stop do not run on their own here, so each queued start
		// intent is fed to a new BackgroundService through create and onStartCommand with flags 0
		// and start id 1, and its work is done before the test looks.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
	}

	/**
	 * The screen turning off, delivered as the platform delivers it to a receiver that an activity
	 * registered: with the activity as the context.
	 */
	private static void screenOff(Activity home) {
		// Only receivers registered for ACTION_SCREEN_OFF get the broadcast; with none registered,
		// nothing happens.
		Intent off = new Intent(Intent.ACTION_SCREEN_OFF);
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(off))
			receiver.onReceive(home, off);
	}

	/**
	 * restart then resume is the return to a stopped screen, so the controller must have been
	 * stopped first.
	 */
	private static void back(ActivityController<?> screen) {
		screen.restart().resume();
	}

	@Test
	public void activateLockSetsPinQuestionAndEmail() {
		// A fresh install has no lock settings; the first click turns the switch image on and
		// starts the PIN setup screen.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.activate_lock).performClick();
		assertEquals(R.drawable.switch_on, shadowOf(((ImageView) settings
				.findViewById(R.id.activate_lock_imageview)).getDrawable()).getCreatedFromResId());

		PinLockActivity pin = next(settings, PinLockActivity.class);
		// Two digits and OK are refused; the next line relies on those digits still being entered.
		type(pin, "12k");
		assertEquals("Please enter 4 digit PIN.", toast());
		// "34" brings the entry to 1234 and OK takes it as the first PIN; "5678" and OK as the
		// confirmation does not match.
		type(pin, "34k5678k");
		assertEquals("PIN not matched.", toast());
		// Four deletes clear the confirmation digits, then 1234 and OK match the first entry, so
		// the PIN is saved and the screen finishes.
		type(pin, "xxxx1234k");
		assertEquals("PIN set successfully.", toast());
		assertTrue(pin.isFinishing());

		SecurityQuestionActivity question = next(pin, SecurityQuestionActivity.class);
		((Spinner) question.findViewById(R.id.spinner1)).setSelection(4);
		// The spinner's selection callback is posted, so the looper is idled before OK is pressed.
		ShadowLooper.idleMainLooper();
		// With item 4 chosen, the question field must be typed in, and both it and the answer are
		// checked for blank in that order.
		question.findViewById(R.id.ok_button).performClick();
		assertEquals("Question can't be blank.", toast());
		enter(question, R.id.question_edittext, "Street I grew up in?", R.id.ok_button);
		assertEquals("Answer can't be blank.", toast());
		enter(question, R.id.answer_edittext, "Elm", R.id.ok_button);
		assertTrue(question.isFinishing());

		EmailActivity email = next(question, EmailActivity.class);
		enter(email, R.id.email_edittext, "me@mail", R.id.ok_button);
		assertEquals("Enter valid email id.", toast());
		enter(email, R.id.email_edittext, "me@mail.com", R.id.ok_button);
		// A valid email leads straight to the device-admin request; last also clears every other
		// start.
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, last(email).intent.getAction());
		assertTrue(email.isFinishing());

		assertTrue(prefs().getBoolean("ENABLE_PASSWORD", false));
		// The backup keeps the order enabled, PIN, email, question, answer, all as strings.
		assertArrayEquals(new String[] { "true", "1234", "me@mail.com", "Street I grew up in?", "Elm" },
				PasswordStore.loadSettings());
		// The settings screen built again shows the lock on, and the lock does not ask at once.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(R.drawable.switch_on, shadowOf(((ImageView) again
				.findViewById(R.id.activate_lock_imageview)).getDrawable()).getCreatedFromResId());
		// A settings screen on its own does not start the PIN screen, even with the lock on.
		assertFalse(asked(again));
	}

	@Test
	public void pinScreenOnOpeningTakesOnlyTheRightPin() {
		// lockOn alone makes the home screen start the PIN screen as it is built.
		lockOn();
		FileManagerActivity home = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		PinLockActivity pin = next(home, PinLockActivity.class);
		// The fourth digit triggers the check without OK: 1243 is wrong, so the dots go back to
		// blank and the screen stays open.
		type(pin, "1243");
		assertEquals("PIN mismatch!", toast());
		assertEquals(R.drawable.pin_blank_image, shadowOf(((ImageView) pin
				.findViewById(R.id.pass1_imageview)).getDrawable()).getCreatedFromResId());
		assertFalse(pin.isFinishing());
		type(pin, "1234");
		assertTrue(pin.isFinishing());

		// A PIN screen opened on its own: back does not finish it but moves the whole task to the
		// back; the shadow keeps that flag in a field read by reflection.
		PinLockActivity other = Robolectric.buildActivity(PinLockActivity.class).setup().get();
		other.onBackPressed();
		assertTrue((Boolean) ReflectionHelpers.getField(shadowOf(other), "isTaskMovedToBack"));
		assertFalse(other.isFinishing());
	}

	@Test
	public void asksAfterLeavingOrScreenOffNotBetweenOwnScreensNorAfterSkip() {
		lockOn();
		// With AGAIN_PASSWORD false, building the home screen does not ask for the PIN, unlike the
		// previous test, so every later ask comes from leaving or the screen.
		prefs().edit().putBoolean("AGAIN_PASSWORD", false).commit();
		ActivityController<FileManagerActivity> homeScreen = Robolectric.buildActivity(
				FileManagerActivity.class).setup();
		FileManagerActivity home = homeScreen.get();
		assertFalse(asked(home));

		// To the settings screen and back: no PIN.
		home.findViewById(R.id.settings_rl).performClick();
		ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(
				SettingsActivity.class, last(home).intent).setup();
		// Settings is built on top of home and home stops with the app still in front; home then
		// comes back and settings stops, which is a move between the app's own screens.
		stop(homeScreen, true);
		back(homeScreen);
		stop(settingsScreen, true);
		assertFalse(asked(home) || asked(settingsScreen.get()));

		// Out of the app and back: PIN.
		stop(homeScreen, false);
		back(homeScreen);
		assertTrue(asked(home));

		// Out to the mail app or the store that the app opened: no PIN; out again later: PIN.
		for (int row : new int[] { R.id.feedback_rl, R.id.moreapps_rl }) {
			home.findViewById(row).performClick();
			IntentForResult left = last(home);
			// The row's outside screen is left and returned from with the app not in front; its
			// result comes back only after the return, yet no PIN is asked.
			stop(homeScreen, false);
			back(homeScreen);
			shadowOf(home).receiveResult(left.intent, Activity.RESULT_OK, null);
			assertFalse(asked(home));
			// The exemption covers one return only: leaving again asks.
			stop(homeScreen, false);
			back(homeScreen);
			assertTrue(asked(home));
		}

		// Out to a share target picked in the app's share screen: no PIN.
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = "com.example.mms";
		target.activityInfo.name = "com.example.mms.Send";
		target.activityInfo.applicationInfo = new ApplicationInfo();
		target.activityInfo.applicationInfo.packageName = "com.example.mms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
		home.findViewById(R.id.shareit_rl).performClick();
		ActivityController<ShareSingleAppActivity> shareScreen = Robolectric.buildActivity(
				ShareSingleAppActivity.class, last(home).intent).setup();
		GridView apps = (GridView) shareScreen.get().findViewById(R.id.gridview);
		// Picking the target and returning from it with the app not in front asks nothing.
		apps.performItemClick(null, 0, 0);
		stop(shareScreen, false);
		back(shareScreen);
		assertFalse(asked(shareScreen.get()));

		// Screen off: PIN.
		screenOff(home);
		assertTrue(asked(home));

		// Lock off: leaving and the screen ask nothing.
		prefs().edit().putBoolean("ENABLE_PASSWORD", false).commit();
		stop(homeScreen, false);
		back(homeScreen);
		screenOff(home);
		assertFalse(asked(home));
	}

	@Test
	public void forgetPinVerifiesAnswerOrRecoveryAccount() throws Exception {
		lockOn();
		// With no digits typed, the OK key reads "Forget PIN" and pressing it opens the security
		// check with the stored question.
		PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class).setup().get();
		assertEquals("Forget PIN", ((TextView) pin.findViewById(R.id.button_ok)).getText().toString());
		type(pin, "k");
		IntentForResult verifyStart = last(pin);
		VerifySecurityActivity verify = open(verifyStart.intent, VerifySecurityActivity.class);
		assertEquals("Who is your best friend?",
				((TextView) verify.findViewById(R.id.ques_textview)).getText().toString());
		enter(verify, R.id.editText1, "Bob", R.id.submit_button);
		assertEquals("Invalid Answer", toast());
		// "tOM" is accepted against the stored "Tom", so the answer check ignores case.
		enter(verify, R.id.editText1, "tOM", R.id.submit_button);
		assertTrue(verify.isFinishing());
		// The check's result is handed to the PIN screen by hand; it then blanks the stored PIN
		// and the key goes back to "Ok".
		shadowOf(pin).receiveResult(verifyStart.intent, shadowOf(verify).getResultCode(),
				shadowOf(verify).getResultIntent());
		assertEquals("Verified, you can now reset PIN", toast());
		assertEquals("", prefs().getString("NUMBER_PASSWORD", null));
		assertEquals("Ok", ((TextView) pin.findViewById(R.id.button_ok)).getText().toString());

		// The second button: the recovery account, confirmed or cancelled.
		for (boolean confirm : new boolean[] { true, false }) {
			VerifySecurityActivity accountVerify = open(verifyStart.intent, VerifySecurityActivity.class);
			accountVerify.findViewById(R.id.forget_button).performClick();
			IntentForResult choiceStart = last(accountVerify);
			ChoiceActivity choice = open(choiceStart.intent, ChoiceActivity.class);
			assertEquals("me@mail.com",
					((TextView) choice.findViewById(R.id.account_textview)).getText().toString());
			if (confirm) {
				// An authenticator is registered with the account manager's shadow so that the
				// account confirmation has one to work with.
				shadowOf(AccountManager.get(choice)).addAuthenticator("com.google");
				choice.findViewById(R.id.confirm_button).performClick();
				// Confirmation finishes asynchronously: up to 200 rounds of idling and a 10 ms
				// sleep, about 2 seconds, stopping as soon as the screen is finishing.
				for (int i = 0; i < 200 && !choice.isFinishing(); i++) {
					ShadowLooper.idleMainLooper();
					Thread.sleep(10);
				}
			} else {
				choice.findViewById(R.id.cancel_button).performClick();
			}
			assertTrue(choice.isFinishing());
			// Cancel leaves result code 0, which is Activity.RESULT_CANCELED.
			assertEquals(confirm ? Activity.RESULT_OK : 0, shadowOf(choice).getResultCode());
			shadowOf(accountVerify).receiveResult(choiceStart.intent, shadowOf(choice).getResultCode(), null);
			// The default is !confirm, so a missing extra fails the check in both rounds.
			assertEquals(confirm, shadowOf(accountVerify).getResultIntent().getBooleanExtra("key_boolean_result", !confirm));
		}
	}

	@Test
	public void changePinQuestionAndEmailAfterTheOldPin() {
		lockOn();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.change_pin).performClick();
		IntentForResult check = last(settings);
		// The change rows first check the old PIN with a PIN screen started for a result.
		PinLockActivity old = open(check.intent, PinLockActivity.class);
		assertEquals("Enter old PIN", ((TextView) old.findViewById(R.id.textView1)).getText().toString());
		type(old, "1234");
		// The right old PIN ends that screen with result code 100, which settings is then handed
		// to start the new-PIN screen.
		assertEquals(100, shadowOf(old).getResultCode());
		shadowOf(settings).receiveResult(check.intent, 100, null);
		// "5555k5555k" enters the new PIN and confirms it.
		type(next(settings, PinLockActivity.class), "5555k5555k");
		assertEquals("PIN set successfully.", toast());
		assertEquals("5555", prefs().getString("NUMBER_PASSWORD", null));

		settings.findViewById(R.id.change_security_ques).performClick();
		check = last(settings);
		// The question change asks with request code 20; result 100 is delivered by hand without
		// showing the old-PIN screen.
		assertEquals(20, check.requestCode);
		shadowOf(settings).receiveResult(check.intent, 100, null);
		SecurityQuestionActivity question = next(settings, SecurityQuestionActivity.class);
		// The question screen comes prefilled with the stored answer.
		assertEquals("Tom", ((EditText) question.findViewById(R.id.answer_edittext)).getText().toString());
		enter(question, R.id.answer_edittext, "Ann", R.id.ok_button);
		assertEquals("Question changed successfully.", toast());
		assertEquals("Ann", prefs().getString("SECURITY_ANSWER", null));

		settings.findViewById(R.id.change_email_id).performClick();
		check = last(settings);
		// The email change uses request code 30, with the same result-100 path.
		assertEquals(30, check.requestCode);
		shadowOf(settings).receiveResult(check.intent, 100, null);
		EmailActivity email = next(settings, EmailActivity.class);
		enter(email, R.id.email_edittext, "new@mail.com", R.id.ok_button);
		assertEquals("Email id changed successfully.", toast());
		assertEquals("new@mail.com", prefs().getString("RECOVERY_EMAIL", null));

		// With the lock off the change rows open nothing.
		settings.findViewById(R.id.activate_lock).performClick();
		settings.findViewById(R.id.change_pin).performClick();
		assertNull(last(settings));
	}

	@Test
	public void antiUninstallRequestsAdminOrOffersToDeactivate() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ComponentName admin = new ComponentName(settings, DeviceAdminSample.class);
		// Without an active admin, the row asks the platform to add this app's DeviceAdminSample
		// receiver as device admin.
		settings.findViewById(R.id.anti_uninstall).performClick();
		Intent request = last(settings).intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		DevicePolicyManager policy = (DevicePolicyManager) settings.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(policy).setActiveAdmin(admin);
		settings.findViewById(R.id.anti_uninstall).performClick();
		// With the admin active, the row opens a dialog instead; cancel removes dialog 25 and
		// leaves the admin active.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		assertNull(shadowOf(settings).getDialogById(25));
		assertTrue(policy.isAdminActive(admin));

		settings.findViewById(R.id.anti_uninstall).performClick();
		// Deactivate removes the admin, shows a toast and turns the switch image off.
		ShadowDialog.getLatestDialog().findViewById(R.id.deactivate_button).performClick();
		assertFalse(policy.isAdminActive(admin));
		assertEquals("Anti-Uninstall has deactivated.", toast());
		assertEquals(R.drawable.switch_off, shadowOf(((ImageView) settings
				.findViewById(R.id.anti_uninstall_imageview)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backupOutlivesClearedDataAndIsRestoredOnFirstStart() {
		// No backup exists before anything is saved.
		assertNull(PasswordStore.loadSettings());
		lockOn();
		// saveSettings is given a plain activity through the static field before it runs.
		PasswordStore.activity = Robolectric.buildActivity(Activity.class).get();
		new PasswordStore().saveSettings();
		// Clearing the preferences imitates cleared app data while the backup stays.
		prefs().edit().clear().commit();

		ActivityController<FileManagerActivity> homeScreen = Robolectric.buildActivity(
				FileManagerActivity.class).setup();
		FileManagerActivity home = homeScreen.get();
		// The first start offers the backup in dialog 21, and yes copies every setting back.
		assertEquals(Integer.valueOf(21), shadowOf(home).getLastShownDialogId());
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
		assertEquals("Data restore successfully.", toast());
		assertTrue(prefs().getBoolean("ENABLE_PASSWORD", false));
		assertEquals("1234", prefs().getString("NUMBER_PASSWORD", null));
		assertEquals("Who is your best friend?", prefs().getString("SECURITY_QUESTION", null));
		assertEquals("Tom", prefs().getString("SECURITY_ANSWER", null));
		assertEquals("me@mail.com", prefs().getString("RECOVERY_EMAIL", null));
		// The restored lock asks once: the right PIN lets the home screen back.
		PinLockActivity pin = next(home, PinLockActivity.class);
		// Home stops with the app in front, the PIN is typed, and home returns without a second
		// ask.
		stop(homeScreen, true);
		type(pin, "1234");
		back(homeScreen);
		assertFalse(asked(home));

		// The next start neither offers the backup again nor loses it.
		FileManagerActivity later = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		assertNull(shadowOf(later).getLastShownDialogId());
		assertEquals("1234", PasswordStore.loadSettings()[1]);
	}
}
