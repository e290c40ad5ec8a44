package xx.fjnuit.communicate;

import static org.junit.Assert.assertEquals;

import com.zenrorel.Global.global_SL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.fjnuit.Global.fastens;

@RunWith(RobolectricTestRunner.class)
public class NativeHelpTest {

	/**
	 * LaunchActivity revokes the licence pass while photo_wide is 0. At the reference scale the
	 * renderer needs a 10 px staff gap and a note box as wide as its note images (100/resolution).
	 */
	@Test
	public void initializeFillsTheNotationSizes() {
		new NativeHelp().initialize(RuntimeEnvironment.getApplication());
		assertEquals(10f, fastens.line_gap / global_SL.resolution, 0.01f);
		assertEquals(100f, fastens.photo_wide, 0.01f);
	}
}
