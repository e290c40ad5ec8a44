/*
 * Holds one app-wide static string, decode, which starts empty.
 */
package xx.fjnuit.wsl;

import android.app.Application;

public class myapplication  extends Application{
	public static String decode="";
}
