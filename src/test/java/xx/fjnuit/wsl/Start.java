/*
 * Launches the app the way a device would and reports the screen it settles on. The launcher
 * activity is built from the package's launch intent. Then, every 100 ms, the loop idles the main
 * looper, builds any activity the current screen started, and gathers the visible texts of the
 * screen and of any showing dialog. It stops once neither the screen nor those texts has changed
 * for 2 s, or after 30 s. The last screen's class and texts are printed, and its decor view is
 * drawn into target/start.png.
 */
package xx.fjnuit.wsl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.tempuri.Service1;

import xx.fjsoft.Webservice.WebServiceHelper;

/**
 * Starts the app in its host, Robolectric, from the launcher that the manifest declares, against
 * the stand-in of the vendor's service; follows the screens it opens until one settles, prints it
 * with its visible texts and saves target/start.png. README: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Service1 service = Service1.start();
		// Points the static WSDL at the local service, so the screens' requests reach it rather
		// than a remote host.
		WebServiceHelper.WSDL = service.url();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		String texts = "";
		// settled counts the ms since the last change and is reset on each new screen or new text,
		// so 20 unchanged passes of 100 ms end the loop.
		for (long end = System.currentTimeMillis() + 30000, settled = 0; System.currentTimeMillis() < end && settled < 2000; settled += 100) {
			if (intent != null && intent.getComponent() != null) {
				// Only intents naming a component are built, and the intent is passed in so the
				// new screen gets its extras.
				screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				settled = 0;
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			// The intent started by this screen, or null, decides whether the next pass builds a
			// new screen.
			intent = shadowOf(screen).getNextStartedActivity();
			Dialog dialog = ShadowDialog.getLatestDialog();
			String now = texts(screen.getWindow().getDecorView()) + (dialog != null && dialog.isShowing() ? "\ndialog:" + texts(dialog.getWindow().getDecorView()) : "");
			if (!now.equals(texts)) {
				texts = now;
				settled = 0;
			}
		}
		service.stop();
		System.out.println("Screen: " + screen.getClass().getName() + texts);
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size from the configured qualifiers; NATIVE
		// graphics mode makes draw put real pixels into it.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, the module root when run by Maven.
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	/** The texts of the visible TextViews (a field's hint when it is empty), one a line. */
	static String texts(View view) {
		// A hidden view adds nothing, and neither do its children, since the loop below is never
		// reached.
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field falls back to its hint in brackets; a missing hint prints as
			// "[null]".
			return "\n  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		}
		String all = "";
		// The instanceof check in the loop condition makes any other view that is neither a
		// TextView nor a group return "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}
}
