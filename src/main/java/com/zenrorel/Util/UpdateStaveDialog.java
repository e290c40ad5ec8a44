/*
 * Shows a non-cancelable dialog that fetches a remote config file, lists the resource packages
 * whose stored version differs, and lets the user download, pause, resume and unpack each one.
 * checkUpadte downloads the config into TARGET_PATH. initDownLoadList parses it into Model entries
 * in coll, which UpdateAdapter renders as list rows. A FileDownClick on each row starts or pauses
 * that Model's download. A finished download goes to unZip on a worker thread, which records the
 * new version in SharedPreferences and asks mHandler to refresh the list. dismiss cancels every
 * active download.
 */
package com.zenrorel.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UpdateStaveDialog extends Dialog {
	private Handler handler;
	/**
	 * Design-size fonts scaled by Constant.ratio_y, so text follows the screen's vertical scale;
	 * fs22 is applied to the tip and retry texts.
	 */
	private final float fs14=14*Constant.ratio_y;
	private final float fs16=16*Constant.ratio_y;
	private final float fs22=22*Constant.ratio_y;			//模型需要显示的字体大小
	private final String CONFIG_URL="http://updates.example/app/LatestVersion/shichanglianer";
	private final String CONFIG_FILE="stave_update.txt";
	private final String TARGET_PATH="/mnt/sdcard/shichanglianer";
	/**
	 * Base URL for package zips; it stays null until initDownLoadList reads the redirector_url
	 * line.
	 */
	private String DOWNLOAD_URL;
	/**
	 * Holds, per package key, the version value last unpacked; initDownLoadList compares against
	 * it and unZip writes it.
	 */
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;
	private ToastShow ts;
	
	private RelativeLayout rootLayout;
	private ImageButton closeButton;
	private TextView tipTextView;
	private TextView retryTextView;
	private ProgressBar loadBar;
	private ListView mListView;
	
	private AlertDialog	ad;
	private UpdateAdapter adapter;
	private ArrayList<Model> coll;
	private Context context;
	/**
	 * Row icons indexed by title prefix in getView: index 0 and 1 for the two matched prefixes,
	 * index 2 for everything else.
	 */
	private int [] iconResid={R.drawable.usd_seesing_icon,R.drawable.usd_rhythm_icon,R.drawable.usd_melody_icon};
	
	private final int STATE_INITIALIZ=-1;
	private final int STATE_DOWNING=0;				//文件下载状态
	private final int STATE_PAUSE=1;
	private final int STATE_COMPLETE=2;
	private final int STATE_START=3;
	private final int STATE_UNCOMPRESS=4;
	private final int STATE_TIMEOUT=5;
	/**
	 * Created on the thread that builds the dialog, so the unpack worker can refresh the adapter
	 * through it; only STATE_DOWNING messages are acted on.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==STATE_DOWNING){
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	/**一个下载文件的数据模型*/
	class Model{
		public HttpHandler<File> httpHandler;
		public Thread thread;
		
		public boolean cutThread=false;		//是否终止解压线程
		public String title;
		private String title_detail;
		public String file;
		public String url;
		public String path;
		public int progress;			//下载进度0-100
		public int state;				//下载状态:-1.初始化,0.下载中,1.暂停,2.完成下载,3.连接中,4.更新中,5.连接超时
		public String bind_key;			//绑定数据
		public String bind_value;
		
		/**
		 * The zip name serves as the file name, the URL suffix, the local file and the preferences
		 * key. DOWNLOAD_URL is read here, so the config's redirector_url line must come before any
		 * package lines. For example, zipname "abc" gives file "abc.zip" and path TARGET_PATH +
		 * "/abc.zip".
		 */
		public Model(String title,String title_detail,String zipname,String bind_value){
			this.title=title;
			this.title_detail=title_detail;
			file=zipname+".zip";
			url=DOWNLOAD_URL+"/"+file;
			path=TARGET_PATH+"/"+file;
			progress=0;
			this.bind_key=zipname;
			this.bind_value=bind_value;
			state=STATE_INITIALIZ;
		}
		
		/**
		 * Unpacks off the UI thread, and only touches the list through mHandler. When
		 * Tool.uncompressZIP returns true, the zip is deleted, the state becomes STATE_COMPLETE
		 * (2), and bind_value is committed under bind_key so later checks skip this package.
		 */
		public void unZip(){
			thread=new Thread(){
				@Override
				public void run() {
					if(Tool.uncompressZIP(file)){
						new File(path).delete();
						state=2;
						editor.putString(bind_key, bind_value);
						editor.commit();
					}
					// dismiss sets cutThread, so a closed dialog gets no delayed refresh; the
					// unpack itself still runs to the end.
					if(!cutThread){
						mHandler.sendEmptyMessageDelayed(STATE_DOWNING, 1000);
					}
				}
			};
			thread.start();
		}
		
		/**
		 * The two true flags ask xUtils to resume into an existing partial file and to rename by
		 * server name. The 3000 passed to HttpUtils is the connection timeout in milliseconds.
		 */
		public void download(){
			 HttpUtils http = new HttpUtils(3000);
			 httpHandler = http.download(url, path, true, true, new RequestCallBack<File>() {
			            @Override
			            public void onStart() {
			            	state=STATE_START;
			            	adapter.notifyDataSetChanged();
			            }
			            @Override
			            public void onLoading(long total, long current, boolean isUploading) {
			            	state=STATE_DOWNING;
			            	// Progress is computed in float to avoid integer division: 512 of 2048
			            	// bytes gives 0.25 × 100 = 25.
			            	progress=(int)(((float)current/total)*100);
			            	adapter.notifyDataSetChanged();
			            }
			            @Override
			            public void onSuccess(ResponseInfo<File> responseInfo) {
			            	state=STATE_UNCOMPRESS;
			            	adapter.notifyDataSetChanged();
			                unZip();
			            }
			            @Override
			            public void onFailure(HttpException error, String msg) {
			            	// The failed handle is cancelled before branching. Codes other than 0,
			            	// 416 and 404 leave state and UI unchanged.
			            	httpHandler.cancel();
			            	int code=error.getExceptionCode();
			            	// Exception code 0 is treated as no connection; the row shows a
			            	// timeout and a retry button, which calls download again through
			            	// FileDownClick.
			            	if(code==0){
			            		state=STATE_TIMEOUT;
			            		adapter.notifyDataSetChanged();
			            	}else if(code==416){
			            		state=STATE_UNCOMPRESS;
			            		adapter.notifyDataSetChanged();
			                	unZip();
			            	}else if(error.getExceptionCode()==404){
			            		ts.show("获取更新包失败");
			            		state=STATE_INITIALIZ;
			            		adapter.notifyDataSetChanged();
			            		httpHandler.cancel();
			            	}
			            }
			      });
		}
	}
	
	/**
	 * Caches the six row views on the recycled convertView, so getView avoids repeated
	 * findViewById calls.
	 */
	class Holder{
		public ImageView icon;
		public TextView title;
		public TextView titleDetail;
		public ImageButton state;
		public ProgressBar ratio;
		public TextView ratioText;
		public Holder(ImageView imageview,TextView titleTV,ImageButton button,
						ProgressBar pb,TextView ratioView,TextView titleDetail){
			this.icon=imageview;
			this.title=titleTV;
			this.state=button;
			this.ratio=pb;
			this.ratioText=ratioView;
			this.titleDetail=titleDetail;
		}
	}
	
	class UpdateAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return coll.size();
		}

		@Override
		public Object getItem(int position) {
			return coll.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView title;		
			TextView title_detail;	
			ProgressBar	ratio;		
			ImageButton state;			
			TextView	ratio_text;	
			ImageView icon;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.dialog_staveupdate_cell, null);
				title=(TextView)convertView.findViewById(R.id.textView1);
				title_detail=(TextView)convertView.findViewById(R.id.textView3);
				ratio=(ProgressBar)convertView.findViewById(R.id.progressBar1);
				state=(ImageButton)convertView.findViewById(R.id.imageButton1);
				ratio_text=(TextView)convertView.findViewById(R.id.textView2);
				icon=(ImageView)convertView.findViewById(R.id.imageView1);
				title.getPaint().setTextSize(fs16);
				title_detail.getPaint().setTextSize(fs14);
				ratio_text.getPaint().setTextSize(fs14);
				RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) ratio.getLayoutParams();
				// The progress bar is 5 design pixels high, scaled by ratio_y.
				lp.height=(int) (5*Constant.ratio_y);
				ratio.setLayoutParams(lp);
				Holder holder=new Holder(icon,title,state,ratio,ratio_text,title_detail);
				convertView.setTag(holder);
			}else{
				Holder holder=(Holder) convertView.getTag();
				icon=holder.icon;
				title=holder.title;
				title_detail=holder.titleDetail;
				ratio=holder.ratio;
				state=holder.state;
				ratio_text=holder.ratioText;
			}
			Model model=coll.get(position);
			if(model.title.startsWith("视唱")){
				icon.setImageResource(iconResid[0]);
			}else if(model.title.startsWith("节奏")){
				icon.setImageResource(iconResid[1]);
			}else{
				icon.setImageResource(iconResid[2]);
			}
			title.setText(model.title);
			title_detail.setText(model.title_detail);
			ratio.setProgress(model.progress);
			ratio_text.setText("");
			state.setEnabled(true);
    		// STATE_INITIALIZ and STATE_START keep the layout's button background. COMPLETE and
    		// UNCOMPRESS force the bar to 100 and disable the button.
    		switch (model.state) {
    		case STATE_INITIALIZ:
    			ratio_text.setText("");
				break;
			case STATE_DOWNING:		//下载中
				
				ratio_text.setText("下载中:"+model.progress+"%");
				state.setBackgroundResource(R.drawable.usd_pause_click);
				break;
			case STATE_PAUSE:		//暂停
				ratio_text.setText("已暂停:"+model.progress+"%");
				state.setBackgroundResource(R.drawable.usd_continue_click);
				break;
			case STATE_COMPLETE:		//完成
				ratio.setProgress(100);
				state.setBackgroundResource(R.drawable.usd_complete_nor);
				state.setEnabled(false);
				break;
			case STATE_START:
				ratio_text.setText("连接中...");
				break;
			case STATE_UNCOMPRESS:
				ratio_text.setText("更新中...");
				ratio.setProgress(100);
				state.setBackgroundResource(R.drawable.usd_pause_unenable);
				state.setEnabled(false);
				break;
			case STATE_TIMEOUT:
				ratio_text.setText("连接超时");
				state.setBackgroundResource(R.drawable.usd_update_click);
				break;
			}
			// Completed rows get no listener. A recycled view may still hold an earlier row's
			// listener, but its button is disabled in that state.
			if(model.state!=STATE_COMPLETE){
				state.setOnClickListener(new FileDownClick(model));
			}
			return convertView;
		}
	}

	/**
	 * All constructors keep the context, which is used for inflating rows, preferences, toasts and
	 * the warning dialog.
	 */
	public UpdateStaveDialog(Context context) {
		super(context);
		this.context=context;
	}

	public UpdateStaveDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public UpdateStaveDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_staveupdate_layout);
		// Colour 0 is fully transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		coll=new ArrayList<Model>();
		setCanceledOnTouchOutside(false);
		// Back and outside touches are blocked; the close button is the only way out, so running
		// transfers can be confirmed first.
		setCancelable(false);
		handler=new Handler();
		
		//获得单例的ToastShow
		ts=ToastShow.getInstance(context);
		// substring(12) drops the 12 characters "/mnt/sdcard/", so the preferences file is named
		// after the last path segment.
		spf=context.getSharedPreferences(TARGET_PATH.substring(12), Context.MODE_PRIVATE);
		editor=spf.edit();
		rootLayout=(RelativeLayout) findViewById(R.id.layout_root);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) rootLayout.getLayoutParams();
		// The dialog is laid out at a 630×360 design size, scaled per axis.
		lp.width=(int) (630*Constant.ratio_x);
		lp.height=(int) (360*Constant.ratio_y);
		rootLayout.setLayoutParams(lp);
		
		closeButton=(ImageButton) findViewById(R.id.imageButton1);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean b=false;
				// A confirmation is needed only while some package is downloading or unpacking;
				// paused, connecting or timed-out rows close without asking.
				for(Model ml:coll){
					if(ml.state==STATE_DOWNING||ml.state==STATE_UNCOMPRESS){
						b=true;
						break;
					}
				}
				if(!b){
					dismiss();
				}else{
					LayoutInflater inflater = LayoutInflater.from(context);   
					inflater.inflate(R.layout.usd_test_layout, null); 
					ad = new AlertDialog.Builder(context)   
				    .setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setTitle("警告")
				    .setMessage("更新还在继续,是否要退出?")   
				    .setPositiveButton("确定", new DialogInterface.OnClickListener() {   
				        @Override  
				        public void onClick(DialogInterface dialog, int which) {
				            ad.dismiss();   
				            dismiss();
				        }   
				    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {   
				        @Override  
				        public void onClick(DialogInterface dialog, int which) {   
				            ad.dismiss();
				        }   
				    }).create();
				    ad.show(); 
				}
			}
		});
		retryTextView=(TextView) findViewById(R.id.update_check_textview);
		retryTextView.setVisibility(View.INVISIBLE);
		// Acting on ACTION_DOWN and returning true consumes the whole gesture, so one touch starts
		// exactly one check. The retry text hides itself until the next timeout shows it again.
		retryTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					loadBar.setVisibility(View.VISIBLE);
					checkUpadte();
					retryTextView.setVisibility(View.INVISIBLE);
				}
				return true;
			}
		});
		loadBar=(ProgressBar) findViewById(R.id.update_check_loadbar);
		RelativeLayout.LayoutParams rParams=(RelativeLayout.LayoutParams) loadBar.getLayoutParams();
		rParams.width=rParams.height=(int) (57*Constant.ratio_x);
		loadBar.setLayoutParams(rParams);
		
		tipTextView=(TextView) findViewById(R.id.update_check_tips);
		tipTextView.setVisibility(View.INVISIBLE);
		// Font sizes for the tip and retry texts are applied 200 ms after creation instead of
		// immediately.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tipTextView.getPaint().setTextSize(fs22);
				retryTextView.getPaint().setTextSize(fs22);
			}
		}, 200);
		mListView=(ListView) findViewById(R.id.xlistview11);
		adapter=new UpdateAdapter();
		mListView.setAdapter(adapter);
		// The first check starts as soon as the views exist, with the spinner shown by the layout.
		checkUpadte();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		for(Model m:coll){
			if(m.httpHandler!=null){
				m.httpHandler.cancel();
				if(m.thread!=null&&m.thread.isAlive()){
					m.cutThread=true;
				}
			}
		}
	}
	/**检查资源文件更新*/
	public void checkUpadte(){
		RequestCallBack<File> callBack=new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				initDownLoadList(responseInfo.result.getAbsolutePath());
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				if(error.getExceptionCode()==0){
					// The toast appears only while the dialog is on screen; otherwise any showing
					// toast is closed.
					if(isShowing()){
						ts.show("连接超时,是否打开网路?");
					}else{
						ts.closed();
					}
					loadBar.setVisibility(View.INVISIBLE);
					retryTextView.setVisibility(View.VISIBLE);
				}else if(error.getExceptionCode()==416){
					initDownLoadList(TARGET_PATH+"/"+CONFIG_FILE);
				}
			}
		};
		HttpUtils utils=new HttpUtils(3000);
		utils.download(CONFIG_URL+"/"+CONFIG_FILE, TARGET_PATH+"/"+CONFIG_FILE, true, true, callBack);
	}
	
	/**
	 * Each call appends to coll without clearing it, so the list is built once per successful
	 * check.
	 */
	public void initDownLoadList(String path){
		FileInputStream fis;
		try {
			fis = new FileInputStream(path);
			InputStreamReader isr=new InputStreamReader(fis);
	        BufferedReader br=new BufferedReader(isr);
	        String line;
	        while((line=br.readLine())!=null){
	        	// Lines shorter than 4 characters or starting with "--" are treated as blank or
	        	// comment lines.
	        	if(line.length()<4||line.startsWith("--")){
	        		continue;
	        	}
	        	String[] arr=line.split("#");		//文件项目以title#title_detail#zipname(即spf的key值)#spf的value值
	        	if("redirector_url".equals(arr[0])){
	        		DOWNLOAD_URL=arr[1];
	        		continue;
	        	}
	        	// A package is listed only when its stored value differs from the config's, with
	        	// "-1" meaning never installed. For example, a stored "3" against a config "3" is
	        	// skipped, while a config "4" adds a row.
	        	if(!spf.getString(arr[2], "-1").equals(arr[3])){
	        		Model model=new Model(arr[0], arr[1], arr[2], arr[3]);
	        		coll.add(model);
	        	}
	        }
	        // The config is deleted after parsing, so the next check downloads a fresh copy rather
	        // than finding this one.
	        new File(path).delete();
	        fis.close();
	        isr.close();
	        br.close();
	        loadBar.setVisibility(View.INVISIBLE);
	        // An empty result shows the "no updates" tip; otherwise the list is made visible and
	        // refreshed.
	        if(coll.size()==0){
	        	tipTextView.setVisibility(View.VISIBLE);
	        }else{
	        	adapter.notifyDataSetChanged();
		        mListView.setVisibility(View.VISIBLE);
	        }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles one row: a running download is paused, and any other state starts a download, which
	 * resumes the partial file.
	 */
	class FileDownClick implements View.OnClickListener{
		Model model;
		public FileDownClick(Model model) {
			this.model=model;
		}
		@Override
		public void onClick(final View v) {
			// The button is disabled for one second so quick repeated taps cannot start or cancel
			// a transfer twice.
			v.setEnabled(false);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setEnabled(true);
				}
			}, 1000);
			if(model.state==STATE_DOWNING){
				// Cancelling with true interrupts the transfer; the partial file stays on disk for
				// a later resume.
				model.httpHandler.cancel(true);
				System.out.println("取消下载:"+model.httpHandler);
				model.state=STATE_PAUSE;
				adapter.notifyDataSetChanged();
			}else{
				model.download();
			}
		}
	}
}
