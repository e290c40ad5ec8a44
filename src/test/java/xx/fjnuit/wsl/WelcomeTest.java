/*
 * Tests the licence check Welcome runs at start. setUp points the static
 * myApplication.checkFileDirPath at a config folder inside a JUnit temporary folder and clears
 * Welcome.sf_through; tearDown restores the path. With no licence file, the screen opens
 * MainActivity for registration. startRefused writes a licence file that fails to decrypt, takes
 * the network away, and waits for error.log. The later tests then send handler messages straight
 * to the screen with HandlerSendMsg and check the dialog or popup each one shows.
 */
package xx.fjnuit.wsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrorel.activity.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import xx.fjsoft.Tool.XmlImpl;
import xx.fjsoft.Tool.myApplication;

/** W1-W4: the licence check at start. The licence folder is a temporary one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class WelcomeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The original path, kept because the field is static and would otherwise point later tests at
	 * a deleted temporary folder.
	 */
	String checkDir;

	@Before
	public void setUp() {
		checkDir = myApplication.checkFileDirPath;
		myApplication.checkFileDirPath = folder.getRoot() + "/config/";
		// sf_through is static, so it is cleared here to let each test start from false.
		Welcome.sf_through = false;
	}

	@After
	public void tearDown() {
		myApplication.checkFileDirPath = checkDir;
	}

	@Test
	public void withoutLicenceFileOpensRegistration() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// The check runs off the main thread, so the started intent is waited for.
		assertEquals(MainActivity.class.getName(), Wait.until(() -> shadowOf(welcome).getNextStartedActivity()).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		assertTrue(myApplication.isRegister);
		assertFalse(Welcome.sf_through);
	}

	/** A licence file that the code cannot decrypt, offline: the check ends once the error is recorded. */
	Welcome startRefused() throws Exception {
		// Writes the licence XML at the path the screen reads, checkFileDirPath plus
		// checkFilePath, using five fixed values.
		new XmlImpl().createXml(myApplication.checkFileDirPath + myApplication.checkFilePath, "QUJD", "MQ==", "MDI6MDA=", "MjAxNA==", "MjAxNQ==");
		Context app = RuntimeEnvironment.getApplication();
		// A null active network puts the device offline, so the check cannot reach a server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// The appearance of error.log is the only sign waited for that the check has finished.
		Wait.until(() -> new File(myApplication.checkFileDirPath + "error.log").exists());
		return welcome;
	}

	@Test
	public void undecryptableLicenceIsRefusedAndRecordedLocally() throws Exception {
		Welcome welcome = startRefused();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
		assertFalse(Welcome.sf_through);
		// Unlike the no-file case, a refused licence leaves isRegister false.
		assertFalse(myApplication.isRegister);
		String log = new String(Files.readAllBytes(new File(myApplication.checkFileDirPath + "error.log").toPath()), "UTF-8");
		// The whole log is the failure message, so a mismatch shows what was recorded.
		assertTrue(log, log.contains("加密文件被人篡改,导致解密出错"));
	}

	@Test
	public void expiredLicenceOffersRenewal() throws Exception {
		Welcome welcome = startRefused();
		// The message is sent straight to the screen's handler, skipping the check that would send
		// it. Its dialog's submit then opens registration and finishes the screen.
		welcome.HandlerSendMsg(25);
		Dialog dialog = Wait.until(() -> ShadowDialog.getLatestDialog());
		dialog.findViewById(R.id.Button_submit).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void expiryReminderShowsDaysAndRenewOpensRegistration() throws Exception {
		Welcome welcome = startRefused();
		// The reminder reads day into its text, so 5 gives "视唱练耳评估期5天后结束".
		welcome.day = 5;
		welcome.HandlerSendMsg(26);
		// Popup windows are tracked by the application's shadow, not by ShadowDialog.
		PopupWindow popup = Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		View content = popup.getContentView();
		assertEquals("视唱练耳评估期5天后结束", ((TextView) content.findViewById(R.id.TextView_download_finish)).getText().toString());
		content.findViewById(R.id.Button_submit_tip).performClick();
		assertEquals(MainActivity.class.getName(), Wait.until(() -> shadowOf(welcome).getNextStartedActivity()).getComponent().getClassName());
		assertFalse(popup.isShowing());
	}

	@Test
	public void clockSetBackDialogOpensDateSettings() throws Exception {
		Welcome welcome = startRefused();
		welcome.HandlerSendMsg(23);
		Dialog dialog = Wait.until(() -> ShadowDialog.getLatestDialog());
		assertTrue(((TextView) dialog.findViewById(R.id.TextView_tip)).getText().toString().contains("系统时间被往后调整"));
		// On this dialog the jump button is hidden, leaving Button_tip, which opens the system
		// date settings and closes the dialog.
		assertEquals(View.GONE, dialog.findViewById(R.id.Button_tiaozhuan).getVisibility());
		dialog.findViewById(R.id.Button_tip).performClick();
		assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
	}
}
