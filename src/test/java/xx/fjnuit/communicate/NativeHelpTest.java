package xx.fjnuit.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zenrorel.Global.global_SL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.fjnuit.Global.fastens;

@RunWith(RobolectricTestRunner.class)
public class NativeHelpTest {

	/**
	 * LaunchActivity revokes the licence pass while photo_wide is 0, and the note images
	 * (100/resolution px) hold their heads 4.5 staff gaps + 4.3 px below their top, which needs a
	 * 10 px gap at the reference scale.
	 */
	@Test
	public void initializeFillsTheNotationSizes() {
		new NativeHelp().initialize(RuntimeEnvironment.getApplication());
		assertNotEquals(0f, fastens.photo_wide, 0f);
		// line_gap is in scaled px; dividing by resolution gives the gap at the reference scale,
		// which must be 10 within 0.01.
		assertEquals(10f, fastens.line_gap / global_SL.resolution, 0.01f);
	}
}
