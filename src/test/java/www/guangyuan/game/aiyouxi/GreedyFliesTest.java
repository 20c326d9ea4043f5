package www.guangyuan.game.aiyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

import libgame.ShadowGreedyFlies;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreedyFliesTest {
	private static final String SIM = "89860312345678901234";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = ShadowGreedyFlies.events;

	@Before
	public void setUp() {
		events.clear();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void launchSendsSimSerialAndWritesShareImages() {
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
		assertEquals(List.of(), events);
		assertShareImagesIn(app.getFilesDir());
	}

	private GreedyFlies launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(GreedyFlies.class, intent).setup().get();
	}

	private static void assertShareImagesIn(File dir) {
		for (int i = 0; i < 11; i++) {
			File image = new File(dir, "share_image_" + i + ".jpg");
			assertEquals(image.getAbsolutePath(), GreedyFlies.SHARE_IMAGE[i]);
			assertTrue(image.length() > 0);
		}
	}

}
