package xx.fjnuit.wsl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Runs the main looper while the screens' worker threads run. */
final class Wait {
	/** What returns once it is non-null and not false, within 10 s. */
	static <T> T until(Supplier<T> what) throws InterruptedException {
		// Idles the main looper every 20 ms so results posted by worker threads arrive. A non-null
		// result ends the wait, except Boolean false, which keeps it going.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			T result = what.get();
			if (result != null && !Boolean.FALSE.equals(result)) {
				return result;
			}
		}
		// An AssertionError makes a timeout a test failure rather than an error.
		throw new AssertionError("timed out");
	}
}
