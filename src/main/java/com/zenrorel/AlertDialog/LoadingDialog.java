/*
 * Shows a progress bar on a SurfaceView that fills the dialog, while a worker thread creates the
 * app's shared instances, then dismisses itself. When the surface is created, one thread calls the
 * four factory methods and a second thread posts 100 timed messages to a main-looper handler. The
 * handler redraws the bar for each of these messages and closes the dialog when the final message
 * arrives. The close is timed by the second thread's loop alone, about five seconds, not by the
 * first thread finishing.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;

/**
 * Dialog that shows a progress bar on a SurfaceView while a background thread builds the app's
 * singletons, then dismisses itself. onCreate makes the SurfaceView its content.
 */
public class LoadingDialog extends AlertDialog {
	private Context context;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MyHandler handler;
	private Thread loadingThread;
	private Thread changeThread;
	
	private Canvas canvas;
	private Paint paint;
	
	public Thread getLoadingThread(){
		return loadingThread;
	};
	
	public Thread getChangeThread(){
		return changeThread;
	};

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		
		// The bar starts translucent at alpha 55, and changeThread raises the alpha as the bar
		// grows.
		paint = new Paint();
        paint.setStrokeWidth(1 * Constant.ratio_x);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80ff00"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(55);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setCanceledOnTouchOutside(false);		
		surfaceView = new SurfaceView(context);
		setContentView(surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Rect rect = surfaceView.getHolder().getSurfaceFrame();
				System.out.println(rect.top + "," + rect.left + "," + rect.bottom + "," + rect.right);
				
				// The handler runs on the main looper, so paintLoadingBar and closeDialog execute
				// on the UI thread whichever thread sends the message. It must exist before
				// changeThread starts, since that thread uses it at once.
				handler = new MyHandler(context.getMainLooper());
				
				loadingThread = new Thread() {
			          public void run() {
			        	  System.out.println("*******1");
			        	  RandomQuestion.getInstance(context);
			        	  PianoKeySound.getManager(context);
			        	  VocalityManager.getInstance(context);
			        	  Constant.getInstance(context);
			        	  System.out.println("单例类初始化完毕");
			          }
			    };
			    loadingThread.start();
			    
			    changeThread = new Thread() {
			    	private Message msg = null;

			        public void run() {
			          try {
				          // Steps i = 0, 2, ..., 198 give 100 messages 50 ms apart, and each
				          // what-0 message carries i as the bar width in pixels. Alpha goes to 55
				          // + i, reaching 253 at i = 198, inside Paint's 0–255 range.
				          for (int i = 0; i < 200; i = i + 2) {
								
								msg = handler.obtainMessage(0,i);
								handler.sendMessage(msg);
							
								paint.setAlpha(55 + i);
								Thread.sleep(50);
						  }
			          } catch (InterruptedException e) {
			          }
			          // An interrupt ends the loop early but still reaches this point, so the
			          // dialog is closed either way.
			          System.out.println("加载完毕，关闭对话框");
			          msg = handler.obtainMessage(1);
			          handler.sendMessage(msg);
			        }
			    };
			    changeThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}
			
		});
	}
	
	/**
	 * Clears the surface to black and draws a bar x pixels wide and 100 high. lockCanvas returns
	 * null once the surface is gone, and then nothing is drawn.
	 */
	public void paintLoadingBar(int x) {
		   canvas = surfaceHolder.lockCanvas();
		   if (canvas == null)
			   return;
		   canvas.drawColor(Color.BLACK);
		   canvas.drawRect(0, 0, x, 100, paint);
		   surfaceHolder.unlockCanvasAndPost(canvas);
	}
	
	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what-0 message carries a boxed int width, and any other code, here 1, dismisses
			// the dialog.
			if(msg.what == 0){
				paintLoadingBar((Integer) msg.obj);
			}else{
				closeDialog();
			}	
		}
	}
	
	public void closeDialog(){
		this.dismiss();
	}

}
