/*
 * Runs a rhythm ear-training exercise over a one-line score. The score is parsed into per-note
 * durations and x positions and drawn once into an off-screen bitmap. A background thread then
 * times the notes, posting one message per elapsed note. MyHandler advances beatIndex_standard on
 * each message, while next() scores each user tap against the cumulative start times and paints a
 * green, yellow or red marker into that same bitmap. onDraw only copies the bitmap and a countdown
 * number to the screen. initCompareData reads bidui_List_xiaojie, so it runs after shuju_chuli,
 * and with num 1 it replaces the timing thread.
 */
package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;
import com.zenrorel.activity.EarRhythm;
import com.zenrorel.activity.R;
import com.zenrorel.customview.Metronome;
import com.zenrorel.interfaces.interData;
import com.zenrorel.main.mainData;
import com.zenrorel.musicMIDI.CreateMIDI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class earRhythm_Panel extends General_Panel implements interData{
	
	Paint paint= new Paint();
	/**
	 * currtime2 is set to the playback start when MyThread runs, and currtime1 at each tap, so
	 * their difference is the tap time in milliseconds from the start.
	 */
	long currtime1, currtime2;
	int mWhere = 0;
	public int switchCode = 0;
	Context context;
	int RhythmSection = 0;
	int RhythmNote = 0;
	int RhythmNoteNext = 0;
	public opern_dispose_SL opern;
	public List<Map<String, Object>> bidui_List_xiaojie ;
	private float screensize;
	public List<Integer[]> List_fanfu_fangzi ;
	/**
	 * DRAW_OFFSET is the top y of markers placed by taps and by the final red pass; DRAW_OFFSET_1
	 * is the separate y of the green preview that the handler draws as the timeline advances.
	 */
	final int DRAW_OFFSET = (int) (160 * Constant.ratio_x);//绘制偏移量
	final int DRAW_OFFSET_1 = (int) (200 * Constant.ratio_x);//绘制偏移量
	
	/**
	 * Bound to bmp1 in the constructor, so markers drawn on it go straight into the cached score
	 * image.
	 */
	private Canvas tempCanvas = null; 
	Bitmap bmp1;
	
	//节奏练耳测试
	ArrayList<Float> listT = null;
	/**
	 * listT holds each note's duration in seconds, in score order, and is also MyThread's sleep
	 * list. listT2 holds cumulative start times: entry 0 is 0 and entry k is the sum of the first
	 * k durations, so it has one more entry than listT.
	 */
	ArrayList<Float> listT2 = null;
	/**
	 * x position of each note in bmp1, parallel to listT.
	 */
	ArrayList<Float> list_tone_loc =null;
	/**
	 * Gap in x between each note and the next, one entry fewer than list_tone_loc.
	 */
	ArrayList<Float> list1 = null;
	/**
	 * Per note, whether a tap has already been scored against it.
	 */
	SparseBooleanArray sba = null; 
	/**
	 * Count of note durations that have fully elapsed, advanced by MyHandler; it is the index of
	 * the note the timeline is currently in.
	 */
	int beatIndex_standard = 0;
	/**
	 * Number of taps taken through next().
	 */
	int beatIndex_user = 0;
	Paint numPaint;
	/**
	 * Created with the panel, so its messages run on the thread that constructs the view.
	 */
	MyHandler myHandler = new MyHandler();
	public MyThread myThread = null;
	Canvas myCanvas = new Canvas();
	Bitmap  RhyRed, RhyGreen,RhyYellow;
	/**
	 * -1 means no countdown; onDraw picks colour and label from the value.
	 */
	int countDownNum = -1;
	final float fs20 = 20 * Constant.ratio_y; 
	public static int tj_changdu =  0;
	float t35pOffset_before;
	float t25pOffset_before;
	float t25pOffset_after;
	float t35pOffset_after;
	/**
	 * x where next() draws the latest marker, set by compareRhythmAccracy; initCompareData leaves
	 * it at the last note's x.
	 */
	float RhyX0;
	float RhyX1 ;
	float RhyDistance;
	float RhyVelocity;
	private ToastShow ts; 
	private Metronome metronome;
	/** 构造 */
	public earRhythm_Panel(Context context,String xiaojie,Metronome metronome) {
		super(context);
		System.gc();
		ts = ToastShow.getInstance(context);
		this.metronome = metronome;
		this.context = context;
		global_SL.huizhi_hang = 0;
		screensize = resolution_ratio.getInstance().Percentage;
		// The score object is built first because the bitmap size below and the note positions
		// used in initCompareData are read from it.
		opern = new opern_dispose_SL(global_SL.resolution);
		opern.set_beat_list(xiaojie);
		opern.beat_Map_list = opern.data_processing(new ArrayList<Map<String, Object>>());
		opern.add_diaohao();
		shuju_chuli();
		
		// A single cached image holds the score and every marker; only Canvas_img clears it, so
		// markers stay until the score is redrawn.
		bmp1 = Bitmap.createBitmap((int)opern.canvas_wide, (int)opern.canvas_long,  
				Bitmap.Config.ARGB_8888);
		tempCanvas = new Canvas(bmp1);
		Canvas_img();
		
		//节奏练耳测试部分
		initCompareData(1);
		
		//实例对象
		RhyRed = BitmapFactory.decodeResource(getResources(), R.drawable.rhythm_wrong);	
		RhyGreen = BitmapFactory.decodeResource(getResources(), R.drawable.rhythm_right);
		RhyYellow =  BitmapFactory.decodeResource(getResources(), R.drawable.rhythm_before);
		
	}
	
    //将乐谱绘制到缓存位图
	public void Canvas_img() {
		Canvas canvas = new Canvas(bmp1); 	//将Canvas对象与bitmap对象相关联
		// Clearing to transparent wipes earlier markers, and the clip limits drawing to
		// global_SL.canvas_width by canvas_height.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);	
		canvas.clipRect(0, 0, global_SL.canvas_width, global_SL.canvas_height);
		opern.drawnote_note_danhang(context, canvas, 1);
	}
	
	/** 放大 */
    @Override
    public void fangda(){
    	
    	invalidate();
    	
    }
    
    /** 预处理节奏数据，按节 */
    public void shuju_chuli(){
		chuli chuli = new chuli();
		// Reads the score text from global_SL.lujing and parses it into bars of float arrays; any
		// exception leaves List_xiaojie null.
		String date = chuli.getstave(global_SL.lujing);
		mainData mainData = new mainData(date);
		ArrayList<ArrayList<float[]>> List_xiaojie = null;
		try {
			List_xiaojie = mainData.forbidden(2, 7, 8, 9, 10, 3, 6);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// A failed parse shows a toast and keeps a non-null list, so initCompareData still has
		// something to walk.
		if (List_xiaojie == null) {
			ts.show("谱文件错误，该曲无法正常弹奏！");
			List<float[]> List_yinfu=new ArrayList<float[]>();
			if (bidui_List_xiaojie == null) {
				bidui_List_xiaojie = new ArrayList<Map<String, Object>>();
			}
		}//正常
		else {
			if (bidui_List_xiaojie != null) {
				bidui_List_xiaojie.clear();
			}
			// Only a successful parse replaces the list. On failure the previous list stays as it
			// was, which is an empty list on the first call.
			bidui_List_xiaojie = chuli.zuhe_shuju(List_xiaojie,opern);
		}
	}
    /** 去掉文件名，返回所在目录 */
    public String get_lujing(String paths){
    	// Drops the last seven characters, the length of "qupu.en", without checking the suffix;
    	// for example "/a/b/qupu.en" gives "/a/b/", and a shorter string throws
    	// StringIndexOutOfBoundsException.
    	String path = paths.substring(0, paths.length()-"qupu.en".length());
    	return path;
    }
	
	/** 替换书谱. */
    public void tihuan(String xiaojie){
    	// Replaces the score in place: re-parse, rebuild the cached image, repaint, then rebuild
    	// the timing data, which resets both indexes and replaces the timing thread.
    	opern.set_resolution(global_SL.resolution);
    	opern.beat_list = null;
    	opern.set_beat_list(xiaojie);
    	shuju_chuli();	//数据预处理
    	opern.beat_Map_list = opern.data_processing(new ArrayList<Map<String, Object>>());
		opern.add_diaohao();
		Canvas_img();
		fangda();
		//节奏练耳测试部分
		initCompareData(1);
    }
    
    /** 更新节奏测试数据列表 */
    @SuppressWarnings("unchecked")
    public void initCompareData(int num) {
		System.out.println("initCompareData()更新一次数据");
		// The lists are cleared in place rather than replaced, so a MyThread built earlier over
		// listT sees the new contents.
		if (listT == null) {
			listT = new ArrayList<Float>();
		}else {
			listT.clear();
		}
		if (listT2 == null) {
			listT2 = new ArrayList<Float>();
		}else {
			listT2.clear();
		}
		if (list_tone_loc == null) {
			list_tone_loc = new ArrayList<Float>();
		}
		else {
			list_tone_loc.clear();
		}
		if (list1 == null) {
			list1 = new ArrayList<Float>();
		}
		else {
			list1.clear();
		}
		float timetotal = 0;
		// Seeding with 0 makes listT2 start at the first note's onset.
		listT2.add(timetotal);
		for (int i = 0; i < bidui_List_xiaojie.size(); i++) {
			List<Map<String, Object>> bidui_List_yinfu = (List<Map<String, Object>>) bidui_List_xiaojie.get(i).get("section");
			float[] tone;
			float time;
			for (int j = 0; j < bidui_List_yinfu.size(); j++) {
				List<Map<String, Object>>  bidui_List_yin = (List<Map<String, Object>>) bidui_List_yinfu.get(j).get("toneserial");
				tone = (float[]) bidui_List_yin.get(0).get("tone");
				// Seconds per note are the denominator over the note value, times seconds per
				// beat; for example denominator 4, tone[1] 8 and 120 bpm give (4/8)*(60/120) =
				// 0.25 s. Only the first entry of toneserial is read.
				time = ((float)PublicParameters.denominator/(float)tone[1])*
						(60.0f/(float)PublicParameters.metro_speed);
				listT.add(time);
				timetotal = timetotal + time;
				listT2.add(timetotal);
				
				// tone[3] is passed as the position within bar i to get the note's x in bmp1.
				RhyX0 = opern.get_x(i, (int)tone[3]);
				list_tone_loc.add(RhyX0);
			}
		}
		/**
		 * 相邻音符的位置间距
		 */
		for (int i = 0,j=1; j < list_tone_loc.size(); i++,j++) {
			list1.add(list_tone_loc.get(j) - list_tone_loc.get(i));
		}
		
		System.out.println(listT.size()+"==>listT"+listT);
		System.out.println(listT2.size()+"==>listT2"+listT2);
		System.out.println(list_tone_loc.size()+"==>list_tone_loc"+list_tone_loc);
		System.out.println(list1.size()+"==>list1"+list1);
		// One false entry per note, with keys 0 to n-1.
		sba = new SparseBooleanArray();
		//初始化存储击打时序数据结构
		for (int i = 0; i <listT.size(); i++) {
			sba.append(i, false);
		}
		if (num == 1) {
			System.out.println("重新答题");
			beatIndex_standard = 0;
			beatIndex_user = 0;
			// Interrupting an old run makes it post -1, which stops the metronome; the new thread
			// is only created here, not started.
			if (myThread != null && myThread.isAlive()) {
				myThread.interrupt();
			}
			myThread = new MyThread(listT);
		}
		
	}
    /** 生成MIDI文件并返回播放路径 */
    public String bofaqi(String paths){
    	String path = paths;
    	// Renders the MIDI file at the current metronome speed with both volume arguments at 100;
    	// the returned string is the MIDI directory joined with paths.
    	getmidi(PublicParameters.metro_speed,0,0,0,100,100);
    	String mid_path = global_SL.midilujing;
    	String mid_path2 = mid_path + path;
    	return mid_path2;
    }
    
	/** 生成当前曲谱的MIDI文件 */
	public void getmidi(int bpm,int tiaofu,int start_yinfu,int end_yinfu,int zuoshou_volume,int youshou_volume){
		// Passed to createCanMIDI as its speed value; for example bpm 120 gives 120 and bpm 90
		// gives 150, so it falls as bpm rises.
		int sudu_temp = 240-bpm ;
		chuli_midi chuli = new chuli_midi();
   		 String date = chuli.getstave(global_SL.lujing);
   		 String midi_path = global_SL.midilujing;
        mainData mainData = new mainData(date);
        ArrayList<ArrayList<float[]>> List_xiaojie = null;
        
        try {
			// Passes fewer arguments to forbidden than shuju_chuli does, and returns without
			// writing when parsing fails or yields no bars.
			List_xiaojie = mainData.forbidden(2,7,8,9,10);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        if(List_xiaojie==null||List_xiaojie.size()==0){
        	return;
        }
         
		// A local list; the field bidui_List_xiaojie is left unchanged.
		List<Map<String, Object>>  bidui_List_xiaojie = chuli.zuhe_shuju(List_xiaojie);
         
		CreateMIDI createMIDI = new CreateMIDI();
		// Writes qupu.mid into global_SL.midilujing, also passing the list from get_fanfu_fangzi.
		createMIDI.createCanMIDI(bidui_List_xiaojie, sudu_temp,midi_path+"qupu.mid", tiaofu,start_yinfu,end_yinfu,zuoshou_volume,youshou_volume,get_fanfu_fangzi());
	}
	 
	public List<Integer[]> get_fanfu_fangzi(){
		// Stores the list from opern in List_fanfu_fangzi as well as returning it.
		List_fanfu_fangzi =  opern.get_fanfu_fangzi(0);
		return List_fanfu_fangzi;
	}
	
	
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {	
			case 0:			//数据播放结束
				// Message 0 means every duration elapsed: each note never tapped gets a red marker
				// at DRAW_OFFSET, then the metronome stops and EarRhythm.instance.resetCount()
				// runs.
				for (int i = 0; i < sba.size(); i++) {
					if (sba.get(i) == false) {
						myCanvas.setBitmap(bmp1); 	//坐标系是以bmp1的左上角为零界开始绘制
						myCanvas.drawBitmap(RhyRed,  list_tone_loc.get(i), DRAW_OFFSET, null);
					}
				}
				invalidate();
				metronome.stop();
				EarRhythm.instance.resetCount();
				break;
			// Message 1 arrives once per elapsed note, so after k messages the timeline is at note
			// k.
			case 1:
				//beatIndex_standard：时间轴到达位置
				beatIndex_standard ++;
				System.out.println("==>时间轴已经到索引是第"+beatIndex_standard+"个音符");
				if (EarRhythm.instance.show) {
					// The green preview is drawn only when EarRhythm.instance.show is set and a
					// next note exists; after the last note the index equals listT.size() and
					// nothing is drawn.
					if (beatIndex_standard < listT.size()) {
						myCanvas.setBitmap(bmp1); 	//坐标系是以bmp1的左上角为零界开始绘制
						myCanvas.drawBitmap(RhyGreen,  list_tone_loc.get(beatIndex_standard), DRAW_OFFSET_1, null);
						invalidate();
					}
				}
				break;
			// -1 comes from an interrupted thread; only the metronome is stopped and no markers
			// are drawn.
			case -1:
				metronome.stop();
				break;
			}
		}
	}
	
	/** 自定义演奏线程 */
	public class MyThread extends Thread {
		ArrayList<Float> sleepTimeList;
		Message msg = null;
		public MyThread(ArrayList<Float> sleepTimeList) {
			this.sleepTimeList = sleepTimeList;
		}

		@Override
		public void run() {
			// Both times start here, so a tap made before the first sleep ends is measured from
			// this point.
			currtime2 = currtime1 = System.currentTimeMillis();
			int i = 0;
			for (i = 0; i < sleepTimeList.size(); i++) {
				try {
					// Sleeping each duration in turn makes message k arrive roughly listT2[k+1]
					// seconds after the start.
					Thread.sleep((long) (sleepTimeList.get(i) * 1000));
					msg = myHandler.obtainMessage(1);
					myHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					break;
				}
			}
			// Finishing the loop reports 0; breaking out on interrupt reports -1.
			if (i == sleepTimeList.size()) {
				msg = myHandler.obtainMessage(0);
			} else {
				msg = myHandler.obtainMessage(-1);
			}
			myHandler.sendMessage(msg);
		}
		
	}

	public void next(int testId) {
		// Once every note has had a tap and the taps have overtaken the timeline, a further tap
		// marks all unscored notes from index 1 in red and returns without scoring.
		if (beatIndex_user >= listT.size()) {
			if (beatIndex_standard < beatIndex_user) {
				System.out.println("随便乱弹奏");
				tempCanvas.setBitmap(bmp1);
				for (int i = 1; i < sba.size(); i++) {
					if (sba.get(i) == false) {
						tempCanvas.drawBitmap(RhyRed, list_tone_loc.get(i), DRAW_OFFSET, null);
					}
				}
				invalidate();
				return;
			}
		}

		// The tap is stamped here and later compared with currtime2, the thread start.
		currtime1 = System.currentTimeMillis();
		Bitmap rhy_acc_sign = null;
		beatIndex_user++;
		// When the timeline has passed the last note, the tap is still counted, but only a toast
		// is shown.
		if (beatIndex_standard >= listT.size()) {
			ts.show("节奏练习已经结束,请选择重新练习或再随机一题");
		}else{
			rhy_acc_sign = compareRhythmAccracy(beatIndex_standard);
		}

		if (rhy_acc_sign != null) {
			// Drawn at RhyX0, which compareRhythmAccracy has just set, straight into bmp1.
			tempCanvas.drawBitmap(rhy_acc_sign, RhyX0, DRAW_OFFSET, null);
			invalidate();
		}
	}
	
	/**
	 * 核心部分
	 * 根据时值轴和预设的误差率返回一个合适的bitmap图像
	 */
	public Bitmap compareRhythmAccracy(int beatIndex_standard){
		Bitmap rhy_acc_sign = null;//默认不返回
		// Seconds from thread start to this tap.
		float userTimeStamp = (currtime1 - currtime2) / 1000f;
		//标记索引
		int p = beatIndex_standard;
		
		//根据索引定位判断绿色还是黄色范围
		if (p == 0) {
			// For the first note listT2 gives 0, so both early bounds are 0 and the early yellow
			// range below is empty, which keeps p-1 from being read.
			t35pOffset_before = listT2.get(p)*0.8f;
			t25pOffset_before = listT2.get(p)*0.6f;
			t25pOffset_after = listT2.get(p) + listT2.get(1)*0.6f;
			t35pOffset_after = listT2.get(p) + listT2.get(1)*0.8f;
		} else {
			// Early bounds lie 80% and 60% of the previous note's duration before note p's onset;
			// late bounds lie 60% and 80% of note p's own duration after it. For example durations
			// 0.5, 0.5 and 1.0 give listT2 0, 0.5, 1.0, 2.0, and for p 1 the bounds 0.1, 0.2, 0.8
			// and 0.9.
			t35pOffset_before = listT2.get(p) - (listT2.get(p)-listT2.get(p-1))*0.8f;
			t25pOffset_before = listT2.get(p) - (listT2.get(p)-listT2.get(p-1))*0.6f;
			// listT2.get(p+1) exists for every p below listT.size(), since listT2 is one entry
			// longer.
			t25pOffset_after = listT2.get(p) + (listT2.get(p+1)-listT2.get(p))*0.6f;
			t35pOffset_after = listT2.get(p) + (listT2.get(p+1)-listT2.get(p))*0.8f;
		}
		//判断点击范围
		System.out.println("用户击打时间：" + userTimeStamp);
		System.out.println("时间轴处于 第" + p + "个音符的时长内");
		System.out.println("测定范围：" + t35pOffset_before + "--" + t25pOffset_before + "--" 
				+ listT2.get(this.beatIndex_standard)+"--"+t25pOffset_after + "--" + t35pOffset_after);
		float x_dot_next = 0;
		//判定绿色的范围
		if (userTimeStamp >= t25pOffset_before && userTimeStamp <= t25pOffset_after) {
			// Green: the tap falls within 60% either side of the onset and is marked at the note's
			// own x.
			System.out.println("绿色误差范围内");
			rhy_acc_sign = RhyGreen;
			RhyX0 = list_tone_loc.get(p);
		} 
		//判定黄色的范围
		else if (userTimeStamp >= t35pOffset_before && userTimeStamp < t25pOffset_before) {
			rhy_acc_sign = RhyYellow;
			// Early yellow places the marker between note p-1 and note p in proportion to time,
			// moving at gap over duration of note p-1. With the numbers above, a tap at 0.15 s
			// lands at loc[0] plus 0.15/0.5, which is 30% of the gap.
			float rhyX1 = list_tone_loc.get(p-1);
			//表示p-1附近的节拍距离
			float rhyDistance = list1.get(p - 1);
			//节拍时长
			float rhyTimeLong = listT.get(p - 1);
			//节拍距离/节拍时长
			float rhyVelocity = rhyDistance/rhyTimeLong;
			//求出偏移量
			x_dot_next += rhyVelocity*(userTimeStamp-listT2.get(p-1));
			//最后调整
			RhyX0 = rhyX1 + x_dot_next;
			System.out.println("(before)黄色误差范围内");
		} else if (userTimeStamp > t25pOffset_after && userTimeStamp <= t35pOffset_after) {
			rhy_acc_sign = RhyYellow;
			float rhyX1 = list_tone_loc.get(p);
			//表示p后面的节拍距离
			if (p == listT.size()-1) {
				// The last note has no next x to move toward, so the late marker sits a fixed 10
				// units, scaled by ratio_x, past it.
				x_dot_next = 10*Constant.ratio_x;
			}else {
				// Otherwise the marker moves from note p toward note p+1 in proportion to the time
				// past p's onset.
				float rhyDistance = list1.get(p);
				float rhyTimeLong = listT.get(p);
				float rhyVelocity = rhyDistance / rhyTimeLong;
				x_dot_next += rhyVelocity*(userTimeStamp - listT2.get(p));
			}
			//最后调整
			RhyX0 = rhyX1 + x_dot_next;
			System.out.println("(after)黄色误差范围内");
		}
		//红色范围
		else{
			// Anything outside the 80% bounds is red at the note's x.
			System.out.println("错误范围内");
				rhy_acc_sign = RhyRed;
				RhyX0 = list_tone_loc.get(p);
		}
		
		if (sba.get(p) == false) {
			// On the first tap against note p, the note is marked scored and the marker is kept. A
			// later tap in the same note takes the else branch, returns null and draws nothing,
			// though beatIndex_user has still advanced.
			System.out.println("手动击打完成"+"-->"+"索引:"+p);
			sba.put(p, true);
		}else{
			rhy_acc_sign = null;
			System.out.println("索引:"+p+"的音符已经击打过了,当前用户击打的是："+beatIndex_user);
		}
		return rhy_acc_sign;
	}

	public void countDown(int stage){
		// Stores the value for onDraw and requests a repaint; -1 draws the number white on the
		// white fill, and 0 is shown as the start text.
		countDownNum = stage ;
		invalidate();
	}
	
	public void  saveBitmap(Bitmap bitmap){
		String filename = bitmap.toString().trim()+".png";
		File fileFolder = new File(Environment.getExternalStorageDirectory()+"/seesingbitmap/");
		// mkdir creates only the last folder level under the external storage root.
		if(!fileFolder.exists()){
			fileFolder.mkdir();
		}
		File jpgFile = new File(fileFolder, filename);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(jpgFile);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally {
			// The stream is closed in finally whether or not writing failed; a failed open leaves
			// it null.
			if (outputStream != null) {
				try {
					outputStream.close();	
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 回调函数需要重写的方法 */
	@Override
	synchronized public void onDraw(Canvas canvas) {
		// White fill first, then the cached score with all its markers; apart from the countdown
		// text, nothing else is drawn per frame.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bmp1, 0,0, paint);
		
		// The text paint is made once, lazily, on the first draw.
		if (numPaint == null) {
			numPaint = new Paint();  
	    	numPaint.setTextSize(fs20);  
	    	numPaint.setAntiAlias(true);  
	    	numPaint.setStrokeWidth(2);  
    	}
		if (countDownNum == -1) {
 			numPaint.setColor(Color.WHITE);
		} else if (countDownNum<=3) {
			numPaint.setColor(Color.RED);
		} else {
			numPaint.setColor(Color.BLACK);
		}
		// With no entry in listT the text is drawn at x 0.
		float numX = listT.isEmpty() ? 0 : listT.get(0);
		if (countDownNum==0) {
			canvas.drawText("开始", numX, 50*Constant.ratio_y, numPaint); 
		} else {
			canvas.drawText(""+countDownNum, numX, 50*Constant.ratio_y, numPaint); 
		}
	}
}
