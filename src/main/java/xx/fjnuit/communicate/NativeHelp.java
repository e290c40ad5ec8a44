/*
 * Wraps the "convertdata" native library: the static block loads it, and the four native methods
 * write their output into Vectors the caller passes in.
 */
package xx.fjnuit.communicate;

import android.content.Context;

import java.util.ArrayList;
import java.util.Vector;

public class NativeHelp {
	static {
		// Runs when the class is first initialised, so the library is bound before any native
		// method call; if it cannot be found, UnsatisfiedLinkError is thrown.
		System.loadLibrary("convertdata");
	}
	
	public native void initialize(Context context);  // init native

	public native void calcTime(Context context,int taskId,Vector<int[]> dataList);  //calculate time
	
	public native void Classification(Context context, int choose, Vector<int[]> dataList, Vector<ArrayList<int[]>> resultList);  //classification

	public native void byteToInt(Context context, int choose, Vector<byte[]> dataList, Vector<int[]> resultList);  //byteToInt
}
