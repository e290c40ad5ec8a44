/*
 * Shows a score on an Android view and builds comparison data and a MIDI file from score sources.
 * The constructor and tihuan both scan a path into opern, process the scan and add the key
 * signature; tihuan also runs shuju_chuli in between. shuju_chuli and getmidi read
 * global_SL.lujing rather than an argument, so that static must name the source before they run.
 */
package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.widget.Toast;

import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.interfaces.interData;
import com.zenrorel.main.mainData;
import com.zenrorel.musicMIDI.CreateMIDI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class seeSinging_Panel extends General_Panel implements interData
{
	public opern_dispose_SL opern;

	public List<Integer[]> List_fanfu_fangzi;

	public List<Map<String, Object>> bidui_List_xiaojie;// 比对数据
	Context context;

	public seeSinging_Panel(Context context, String lujing, Handler mHandler1) {
		super(context);
		System.gc();
		this.context = context;
		global_SL.huizhi_hang = 20;// 绘制行数
		opern = new opern_dispose_SL(global_SL.resolution);
		opern.set_beat_list(lujing);// 扫谱
		// data_processing gets a fresh empty list, and its result replaces beat_Map_list.
		opern.beat_Map_list = opern.data_processing(new ArrayList());// 处理数据
		opern.add_diaohao();// 加调号
	}

	/**
	 * 替换源与豆豆数据
	 * 
	 * @param lujing
	 */
	public void tihuan(String lujing)
	{
		// Re-reads global_SL.resolution, which may have changed since the constructor used it.
		opern.set_resolution(global_SL.resolution);
		opern.beat_list = null;// 清空
		opern.set_beat_list(lujing);
		// Runs after the new scan and before data_processing, so zuhe_shuju is handed opern at
		// that point.
		shuju_chuli();
		opern.beat_Map_list = opern.data_processing(new ArrayList());// 处理数据
		opern.add_diaohao();// 添加调号
	}

	/**
	 * 生成比对数据
	 */
	public void shuju_chuli()
	{
		chuli chuli = new chuli();
		mainData mData = new mainData(chuli.getstave(global_SL.lujing));
		ArrayList<ArrayList<float[]>> mData_List = null;
		try
		{
			mData_List = mData.forbidden(2, 7, 8, 9, 10, 3, 6);// 去结构性东西过程
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A thrown or null result shows a toast and leaves bidui_List_xiaojie as it was.
		if (mData_List == null)
		{
			Toast.makeText(context, "谱文件错误，该曲无法正常弹奏！", Toast.LENGTH_SHORT).show();
			mData_List = new ArrayList<ArrayList<float[]>>();
		}
		else
		{
			// The old list is cleared in place, so any other holder of it also sees it empty.
			if (bidui_List_xiaojie != null)
				bidui_List_xiaojie.clear();
			bidui_List_xiaojie = chuli.zuhe_shuju(mData_List, opern);
		}

	}

	public String bofaqi(String path)
	{
		// Writes the MIDI at the saved metronome speed, with 0 for type and bar range and 100 for
		// both velocity ratios.
		getmidi(PublicParameters.metro_speed, 0, 0, 0, 100, 100);
		return global_SL.midilujing + path;
	}

	/**
	 * MIDI文件生成
	 * 
	 * @param speed
	 *            调整速度
	 * @param gui
	 *            速度种类
	 * @param zuoli
	 *            左力度比例
	 * @param youli
	 *            右力度比例
	 */

	public void getmidi(int speed, int gui, int start_xiaojie, int end_xiaojie, int zuoli, int youli)
	{
		// The speed is inverted before use: a metronome speed of 60 becomes 180.
		speed = 240 - speed;
		chuli_midi findAllSourceList2 = new chuli_midi();

		String lujing = findAllSourceList2.getstave(global_SL.lujing);
		String lujj = global_SL.midilujing;
		mainData mData = new mainData(lujing);
		ArrayList<ArrayList<float[]>> mData_List = null;
		try
		{
			mData_List = mData.forbidden(2, 7, 8, 9, 10);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// With a failed or empty parse, no file is written.
		if (mData_List != null && mData_List.size() != 0)
		{
			List<Map<String, Object>> Map_list = findAllSourceList2.zuhe_shuju(mData_List);
			CreateMIDI cc = new CreateMIDI();
			cc.createCanMIDI(Map_list, speed, lujj + "qupu.mid", gui, start_xiaojie, end_xiaojie, zuoli, youli, get_fanfu_fangzi());
		}
	}

	public List<Integer[]> get_fanfu_fangzi()
	{
		List_fanfu_fangzi = opern.get_fanfu_fangzi(0);
		return List_fanfu_fangzi;
	}

	/**
	 * 获取去掉谱文件名后的路径
	 * 
	 */
	public String get_lujing(String str)
	{
		// Cuts off as many trailing characters as qupuname has, without checking the suffix:
		// "/a/b/qupu.en" gives "/a/b/", and a shorter string throws
		// StringIndexOutOfBoundsException.
		return str.substring(0, str.length() - global_SL.qupuname.length());
	}

	@Override
	public void fangda()
	{
		invalidate();
	}

	@Override
	public synchronized void onDraw(Canvas canvas)
	{
		canvas.clipRect(0, 0, global_SL.canvas_width, global_SL.canvas_height);
		opern.drawnote_note_danhang(context, canvas, 0);// 绘制
	}
}
