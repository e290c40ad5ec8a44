package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenrorel.Global.global_SL;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {

	ArrayList<Float> max_List_1;
	ArrayList<Float> canzao_List_1;
	public List<String[]> list_zuobiao;
	public List<Map<String, Object>> beat_Map_list;
	public float line_gap,resolution,left_frame_gap,up_frame_gap;
	public float yinfu_canzao = 4f;//拍号
	
	//画反复-终止符
	public void drawnote47(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	// The vertical line offsets are in raw pixels, while the text offsets below are divided by
    	// resolution. A height of 17 line gaps spans the full system; the _1 variants use 4 gaps
    	// for a single staff.
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);	
    	p.setTextSize(16f);
    	// The text baseline sits one line gap below the lines' end plus 7.2/resolution.
    	canvas.drawText("FINE", x-36f/resolution,(y+line_gap*18)+7.2f/resolution, p);
	}
	//画反复-终止符-小节组内
	public void drawnote47_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);	
    	p.setTextSize(16f);
    	canvas.drawText("FINE", x-36f/resolution,(y+line_gap*5)+7.2f/resolution, p);
	}
	//画反复-D.C
	public void drawnote48(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);	
    	p.setTextSize(16f);
    	canvas.drawText("D.C.", x-14.4f/resolution,(y+line_gap*18)+7.2f/resolution, p);
	}
	//画反复-D.C-小节组内
	public void drawnote48_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);	
    	p.setTextSize(16f);
    	canvas.drawText("D.C.", x-14.4f/resolution,(y+line_gap*5)+7.2f/resolution, p);
	}
	//画反复-D.S
	public void drawnote49(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();	
		// The sign bitmap is 50/resolution square, centred on x and placed fully above y.
		drawnote(context,canvas,x-25f/resolution,y-50f/resolution,null,R.drawable.staff_49,50f/resolution,50f/resolution);	
	    p.setStrokeWidth(1);
    	canvas.drawLine(x, y, x, y+line_gap*17, p);	
    	canvas.drawLine(x+3, y, x+3, y+line_gap*17, p);		
	}
	//画反复-D.S-小节组内
	public void drawnote49_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();			
		drawnote(context,canvas,x-25f/resolution,y-50f/resolution,null,R.drawable.staff_49,50f/resolution,50f/resolution);	
	    p.setStrokeWidth(1);
    	canvas.drawLine(x, y, x, y+line_gap*4, p);	
    	canvas.drawLine(x+3, y, x+3, y+line_gap*4, p);		
	}
	//画反复-段落句号
	public void drawnote50(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(4);
    	// The thick line comes first, 4 px to the left of the thin one.
    	canvas.drawLine(x-1, y, x-1, y+line_gap*17, p);	
    	p.setStrokeWidth(1);
    	canvas.drawLine(x+3, y, x+3, y+line_gap*17, p);		
	}
	//画反复-段落句号-小节组内
	public void drawnote50_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(4);
    	canvas.drawLine(x-1, y, x-1, y+line_gap*4, p);	
    	p.setStrokeWidth(1);
    	canvas.drawLine(x+3, y, x+3, y+line_gap*4, p);		
	}
	//画反复-反复终止符
	public void drawnote51(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);		
	}
	//画反复-反复终止符-小节组内
	public void drawnote51_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);		
	}

	public void huizhi_kuangti(Canvas canvas, float dangqian_x, float dangqian_y, float max, int i) {}

	public void huizhi_sanjiaoxing(Canvas canvas, float dangqian_x, float dangqian_y) {}
		
	//建立各个音符指令在各自组中的位置信息
	public float get_x(int p,int k)
	{
		// Side effect: yinfu_canzao is overwritten with row p's value before anything is measured,
		// even if no entry matches.
		yinfu_canzao = canzao_List_1.get(p);
		String[] str = list_zuobiao.get(p);
		float f=new Float(str[0]);
		// The "guidao" list of the first entry of beat_Map_list is always used, whatever p is. p
		// indexes both that list and list_zuobiao and canzao_List_1, so all three must stay
		// aligned per row.
		List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");			
		List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(p).get("xiaojie");
		int i=0;
		float x;
		// 未找到对应音符时只返回偏移量
		if(p==0)
			x = -20;
		else
			x = 13;
		for(i=0;i<xiaojie_list.size();i++)
		{
			boolean flag = false;
			String[] str5 = (String[]) xiaojie_list.get(i).get("liehao");
			// Types "11" and "12" both count here. liehao[3] is compared as text against k, so
			// "07" would not match k=7.
			if((str5[0].trim().equals("11") || str5[0].trim().equals("12"))&& str5[3].trim().equals(""+k))
			{
				flag = true;
			}	
			if(flag)
			{
				// The measured sublist includes the matched entry itself (0..i). Example: base 100
				// on row 1 gives 100 + 13 + calculate_length2(first i+1 entries).
				x = f + x + calculate_length2(xiaojie_list.subList(0, i+1));
				break;
			}
		}
		return x;
	}

	//重回小节
		public void chonghui_xiaojie(Canvas canvas)
		{
			String[] str_canyin = list_zuobiao.get(0);
			String[] str_canyin_last = list_zuobiao.get(list_zuobiao.size()-1);
			// Both bounds are inclusive, so the first and the last visible bars can be
			// highlighted. Non-numeric [2] values throw NumberFormatException.
			if(Integer.valueOf(str_canyin[2]).intValue()<=global_SL.xiaojie_panduan &&     Integer.valueOf(str_canyin_last[2]).intValue()>=global_SL.xiaojie_panduan)
			{
				// list_zuobiao is indexed relative to the first visible bar number
				// (str_canyin[2]), but canzao_List_1 and max_List_1 use the absolute
				// global_SL.xiaojie_panduan. Example: first visible bar 5 and panduan 7 read
				// list_zuobiao[2] but canzao_List_1[7].
				String[] str = list_zuobiao.get(global_SL.xiaojie_panduan-Integer.valueOf(str_canyin[2]).intValue());				
		    	yinfu_canzao=canzao_List_1.get(global_SL.xiaojie_panduan);	    	    	
		    	//画框体
		    	huizhi_kuangti_2(canvas,Float.valueOf(str[0])-left_frame_gap,Float.valueOf(str[1])-up_frame_gap,max_List_1.get(global_SL.xiaojie_panduan),2,Color.RED);
		    	//画三角形
		    	huizhi_sanjiaoxing_2(canvas,Float.valueOf(str[0])-left_frame_gap,Float.valueOf(str[1])-up_frame_gap,Color.RED);
			}
		}
			
	//画框体
	public void huizhi_kuangti_2(Canvas canvas, float dangqian_x,float dangqian_y, float max, int flag,int xingzhi) {		
		// flag 3 draws a box 36 line gaps below the origin; any other flag draws 22. Both start 6
		// gaps above.
		if(flag==3){			
			Paint paint = new Paint();
			paint.setColor(xingzhi);
			paint.setStyle(Paint.Style.STROKE);
			// The left margin is divided by resolution but the right-hand 5 is not, so the box
			// widens unevenly when resolution differs from 1.
			canvas.drawRect(left_frame_gap+dangqian_x-5/resolution, up_frame_gap+dangqian_y-line_gap*6, left_frame_gap+dangqian_x + max + 5+line_gap, up_frame_gap+dangqian_y + line_gap * 36, paint);
		}
		else{
			Paint paint = new Paint();
			paint.setColor(xingzhi);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(left_frame_gap+dangqian_x-5/resolution, up_frame_gap+dangqian_y-line_gap*6, left_frame_gap+dangqian_x + max + 5+line_gap, up_frame_gap+dangqian_y + line_gap * 22, paint);
		}
	}

	public void huizhi_sanjiaoxing_2(Canvas canvas, float dangqian_x,float dangqian_y,int xingzhi) {}
	
	/**
	 * The liehao arrays inside beat_Map_list are changed in place. Every type "11" entry gets "3"
	 * in its last slot, so this acts as a reset before the marks below.
	 */
	public void bianli(	List<Map<String, Object>> guidao_list){
		for (int t = 0; t < guidao_list.size(); t++) {
			// 一个轨道一个轨道取出
			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(t).get("xiaojie");
			for(int j=0;j<xiaojie_list.size();j++)
			{
				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");					
				if(str5[0].trim().equals("11"))
				{
					((String[]) xiaojie_list.get(j).get("liehao"))[str5.length-1]="3";
				}
			}
		}
	}
	//应奥应段处理
	public void processing_yingao_zq(List<Map<String, Integer>> list_zq,List<Map<String, Object>> list2,List<float[]> list3)
	{
		List<Map<String, Object>> guidao_list1 = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");
		// beat_Map_list must hold at least two entries or get(1) throws. Only a null "guidao" in
		// the second entry is tolerated.
		List<Map<String, Object>> guidao_list2 = (List<Map<String, Object>>) beat_Map_list.get(1).get("guidao");
		
		// The reset must run first. The loops below then overwrite slot 13 of matched notes with
		// "1" or "2", and everything untouched keeps "3".
		bianli(guidao_list1);		
		if(guidao_list2 != null)
		{
			bianli(guidao_list2);
		}
		
	    for(int i = 0; i<list_zq.size(); i++){//遍历每对应奥应段
	    	Map<String, Integer> printMap = list_zq.get(i);
	    	int sectionIndex = ((Integer)printMap.get("section")).intValue();
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get(sectionIndex).get("section");
            int sectionStartIndex = ((Integer)printMap.get("sectionStart")).intValue();
            int sectionEndIndex = ((Integer)printMap.get("sectionEnd")).intValue();
	    	// sectionEnd is inclusive, hence +1. A start greater than end+1 throws.
	    	List<Map<String, Object>> section_1 = section1.subList(sectionStartIndex, sectionEndIndex+1);//每句数据		
	    	
	    	for(int s=0;s<section_1.size();s++)
	    	{//遍历每句
	    		List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section_1.get(s).get("toneserial");
	    		for(int k=0;k<toneserial.size();k++)
	    		{//遍历每个音
	    			float[] fClientVOname  = (float[])toneserial.get(k).get("tone");
	    			// tone[4] is a 1-based index into beat_Map_list and tone[2] a 1-based row
	    			// index. A value of 0 throws.
	    			List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
	    			for(int j=0;j<xiaojie_list.size();j++)
    				{
	    				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
    					
    					// A match needs type "11", position equal to tone[3], and liehao[4] equal
    					// to tone[5]. Only the first match is marked.
    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
    					{
    						((String[]) xiaojie_list.get(j).get("liehao"))[13]="1";
	    					break;	
    					}	    				
    				}
	    			
	    			// From index 8 the tone array holds (row, position) pairs. Each pair marks one
	    			// more note in the same track, matched with the same tone[5].
	    			for(int p =8;p<fClientVOname.length;p+=2)
    				{
	    				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
		    			for(int j=0;j<xiaojie_list1.size();j++)
	    				{
		    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
	    					
	    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
	    					{
	    						((String[]) xiaojie_list1.get(j).get("liehao"))[13]="1";
	    						break;	
	    					}	    				
	    				}
    				}
	    		}
		    	
	    	}
	    }
		// Entries of list3 run after the section marks, so they override them. Each entry points
		// to a tone through [3] section, [4] sentence and [8] tone index.
		for(int i=0;i<list3.size();i++)
		{
			float[] fClientVOname1  = (float[])list3.get(i);	    			
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get((int)fClientVOname1[3]).get("section");
	    	List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section1.get((int)fClientVOname1[4]).get("toneserial");
	    	float[] fClientVOname  = (float[])toneserial.get((int)fClientVOname1[8]).get("tone");
	    	List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    	List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
    		for(int j=0;j<xiaojie_list.size();j++)
			{
	    		String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
					
				if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
				{
					String test1="";
					// A zero in slot 7 marks "2"; any other value marks "1".
					if(fClientVOname1[7]==0)
					{
						test1="2";
					}
					else
					{
						test1="1";
					}
					((String[]) xiaojie_list.get(j).get("liehao"))[13]=test1;
					break;	
				}	    				
			}	    			
			for(int p =8;p<fClientVOname.length;p+=2)
			{
				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
    			for(int j=0;j<xiaojie_list1.size();j++)
				{
    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
					
					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
					{
						String test1="";
						if(fClientVOname1[7]==0)
						{
							test1="2";
						}
						else
						{
							test1="1";
						}
						((String[]) xiaojie_list1.get(j).get("liehao"))[13]=test1;
						break;	
					}	    				
				}
			}
		}
	}
	
	//应奥应段处理
	public void processing_yingao_zq(List<Map<String, Integer>> list_zq,List<Map<String, Object>> list2,List<float[]> list3,List<Map<String, Object>> beat_Map_list)
	{
		List<Map<String, Object>> guidao_list1 = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");
		List<Map<String, Object>> guidao_list2 = (List<Map<String, Object>>) beat_Map_list.get(1).get("guidao");
		
		bianli(guidao_list1);		
		if(guidao_list2 != null)
		{
			bianli(guidao_list2);
		}
		
	    for(int i = 0; i<list_zq.size(); i++){//遍历每对应奥应段
	    	Map<String, Integer> printMap = list_zq.get(i);
	    	int sectionIndex = ((Integer)printMap.get("section")).intValue();
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get(sectionIndex).get("section");
            int sectionStartIndex = ((Integer)printMap.get("sectionStart")).intValue();
            int sectionEndIndex = ((Integer)printMap.get("sectionEnd")).intValue();
	    	List<Map<String, Object>> section_1 = section1.subList(sectionStartIndex, sectionEndIndex+1);//每句数据		
	    	
	    	for(int s=0;s<section_1.size();s++)
	    	{//遍历每句
	    		List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section_1.get(s).get("toneserial");
	    		for(int k=0;k<toneserial.size();k++)
	    		{//遍历每个音
	    			float[] fClientVOname  = (float[])toneserial.get(k).get("tone");
	    			List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
	    			for(int j=0;j<xiaojie_list.size();j++)
    				{
	    				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
    					
    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
    					{
    						((String[]) xiaojie_list.get(j).get("liehao"))[13]="1";
	    					break;	
    					}	    				
    				}
	    			
	    			for(int p =8;p<fClientVOname.length;p+=2)
    				{
	    				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
		    			for(int j=0;j<xiaojie_list1.size();j++)
	    				{
		    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
	    					
	    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
	    					{
	    						((String[]) xiaojie_list1.get(j).get("liehao"))[13]="1";
	    						break;	
	    					}	    				
	    				}
    				}
	    		}
		    	
	    	}
	    }
		for(int i=0;i<list3.size();i++)
		{
			float[] fClientVOname1  = (float[])list3.get(i);	    			
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get((int)fClientVOname1[3]).get("section");
	    	List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section1.get((int)fClientVOname1[4]).get("toneserial");
	    	float[] fClientVOname  = (float[])toneserial.get((int)fClientVOname1[8]).get("tone");
	    	List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    	List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
    		for(int j=0;j<xiaojie_list.size();j++)
			{
	    		String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
					
				if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
				{
					String test1="";
					if(fClientVOname1[7]==0)
					{
						test1="2";
					}
					else
					{
						test1="1";
					}
					((String[]) xiaojie_list.get(j).get("liehao"))[13]=test1;
					break;	
				}	    				
			}	    			
			for(int p =8;p<fClientVOname.length;p+=2)
			{
				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
    			for(int j=0;j<xiaojie_list1.size();j++)
				{
    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
					
					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
					{
						String test1="";
						if(fClientVOname1[7]==0)
						{
							test1="2";
						}
						else
						{
							test1="1";
						}
						((String[]) xiaojie_list1.get(j).get("liehao"))[13]=test1;
						break;	
					}	    				
				}
			}
		}
	}
	
	//算出减字符 在屏幕上的位置
	public float get_weizhi(int guidao,int weizhi,int xiaojie)
	{
		// guidao is 1-based, while xiaojie is 0-based.
		List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(guidao-1).get("guidao");
		List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(xiaojie).get("xiaojie");
		int k=0;
		for(int i=0;i<xiaojie_list.size();i++)
		{
			String[] str5 = (String[]) xiaojie_list.get(i).get("liehao");
			// Integer.valueOf throws on non-numeric or padded text, unlike the trimmed string
			// compares above.
			if(Integer.valueOf(str5[0]) == 11 && Integer.valueOf(str5[3])==weizhi)
			{
				k=i;
				break;
			}	
		}
		// The matched entry is excluded (0..k-1), unlike get_x. If nothing matches, k stays 0 and
		// an empty list is measured.
		return this.calculate_length(xiaojie_list.subList(0, k));
	}	
	
}
