/*
 * Robolectric tests that launch GreedyFlies and check three things: the events it sends to native
 * code, the share images it writes at launch, and how it reacts to billing results.
 * ShadowGreedyFlies stands in for the native side and records each event in one static list, which
 * every test empties first. Events from the game are fed through the private static onEventMsg,
 * and the main looper is then drained before anything is asserted. Fees come back unpaid from the
 * SMS stub, or paid when the PaidSMS shadow is installed.
 */
package www.guangyuan.game.aiyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import libgame.ShadowGreedyFlies;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GreedyFliesTest {
	private static final String SIM = "89860312345678901234";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This list is static and shared with the shadow, so it outlives each test and keeps events
	 * from earlier launches.
	 */
	private final List<String> events = ShadowGreedyFlies.events;

	@Before
	public void setUp() {
		// Without this, an earlier test's PeSimEvent or GameExit would break the exact-list
		// assertions below.
		events.clear();
	}

	@Test
	public void launchSendsSimSerialAndWritesShareImages() {
		// The serial is set before launch, since the PeSimEvent carrying it is expected as soon as
		// setup() returns.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber(SIM);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		assertEquals(List.of("PeSimEvent " + SIM), events);
		assertShareImagesIn(Environment.getExternalStorageDirectory());
	}

	@Test
	public void noSimSendsNothingAndUnmountedStorageUsesFilesDir() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		launch();
		// No serial is set here, so launching must send no event at all.
		assertEquals(List.of(), events);
		assertShareImagesIn(app.getFilesDir());
	}

	@Test
	@Config(shadows = NoBitmap.class)
	public void failedImageLeavesNoFileBehind() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		launch();
		// There are 11 share images, numbered 0 to 10. When no bitmap decodes, every path stays
		// null and no file is left on disk, not even an empty one.
		for (int i = 0; i < 11; i++) {
			assertNull(GreedyFlies.SHARE_IMAGE[i]);
			assertFalse(new File(app.getFilesDir(), "share_image_" + i + ".jpg").exists());
		}
	}

	@Test
	public void unpaidFeeShowsWhyAndSendsNothing() throws Exception {
		launch();
		// The SMS stub reports every fee as failed with -1, so a toast explains the failure and
		// native code hears nothing.
		onEventMsg("PePayEvent_3", "30");
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), events);
	}

	@Test
	@Config(instrumentedPackages = "cn.game189.sms", shadows = PaidSMS.class)
	public void paidFeeAsksForItsOwnPointAndGoesBackToNativeCode() throws Exception {
		launch();
		for (int n = 1; n <= 9; n++) {
			// This is cleared on each pass, so only this pay point's event is compared.
			events.clear();
			onEventMsg("PePayEvent_" + n, "value" + n);
			assertEquals(List.of(string("feeName" + n), string("feeCode" + n), string("tip_" + n)),
					PaidSMS.asked);
			assertEquals(List.of("PePayEvent_" + n + " value" + n), events);
		}
	}

	@Test
	public void gameEndGoesBackToNativeCode() throws Exception {
		launch();
		onEventMsg("PeGameEnd", "over");
		assertEquals(List.of("PeGameEnd over"), events);
	}

	@Test
	public void backKeySendsGameExitAndIsConsumed() {
		GreedyFlies activity = launch();
		// Both the down and the up key event must be consumed, yet only one GameExit may be sent
		// for the pair.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(List.of("GameExit exit"), events);
	}

	@Test
	public void unknownEventDoesNothing() throws Exception {
		launch();
		onEventMsg("PeOtherEvent", "1");
		assertEquals(List.of(), events);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private GreedyFlies launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs the activity through create, start and resume, so launch-time work is done
		// when this returns.
		return Robolectric.buildActivity(GreedyFlies.class, intent).setup().get();
	}

	// Plays the native game's part: the event arrives, then the UI thread handles it.
	private static void onEventMsg(String eventType, String eventValue) throws Exception {
		// The method is private and static, so it is reached by reflection, with no activity
		// instance needed.
		Method method = GreedyFlies.class.getDeclaredMethod("onEventMsg", String.class, String.class);
		method.setAccessible(true);
		method.invoke(null, eventType, eventValue);
		// Work that onEventMsg posts to the UI thread runs only when the looper is idled, so
		// without this the assertions would run too early.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String string(String name) {
		// Resources are looked up by name, so the test checks the strings the app really uses.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	private static void assertShareImagesIn(File dir) {
		for (int i = 0; i < 11; i++) {
			File image = new File(dir, "share_image_" + i + ".jpg");
			assertEquals(image.getAbsolutePath(), GreedyFlies.SHARE_IMAGE[i]);
			// A non-empty file shows that the image was written, not merely named.
			assertTrue(image.length() > 0);
		}
	}

	// The billing SDK as it answers when the player pays.
	@Implements(SMS.class)
	public static class PaidSMS {
		/**
		 * This is overwritten by each checkFee call, so it holds only the last fee's name, code
		 * and tip.
		 */
		static List<String> asked;

		@Implementation
		protected static void checkFee(String feeName, Activity activity, SMSListener listener,
				String feeCode, String tip, String okInfo, boolean isRepeat) {
			asked = List.of(feeName, feeCode, tip);
			listener.smsOK(feeName);
		}
	}

	// A drawable that can't be decoded.
	@Implements(BitmapFactory.class)
	public static class NoBitmap extends ShadowBitmapFactory {
		@Implementation
		protected static Bitmap decodeResource(Resources res, int id) {
			// Returning null makes every drawable fail to decode.
			return null;
		}
	}
}
