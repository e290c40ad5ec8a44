package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {
	public List<Map<String, Object>> beat_Map_list;//节间表
	public String[] beat_list; //节间原始数据表
	public int jiepai = 4;//节拍号
	public int ticks=120;
	public int jiepai_fenmu=4;//节拍号分母
	public float yinfu_canzao=4;//符旁宽度
	public float photo_long;//音符高度
	public float photo_wide;//音符宽度
	public float up_frame_gap;//五线上间隔余量
	int yinfushu1=0;
	int yinfushu2=0;
	HashMap<String, Integer> map;
	public float left_frame_gap;//左边间隔余量
	public float line_gap;//五线线距
	Paint paint_quanju=null;
	public Map<String, Bitmap> Bitmap_map=new HashMap<String, Bitmap>();
	/**
	 * 缩放图片*/
	public Bitmap zoomBitmap1(Context context,int tu,float w)
	{

		// Cache key joins resource id and target width, so the same image at a new width is
		// decoded and scaled again and kept alongside the old one.
		Bitmap newbmp=Bitmap_map.get(tu+""+w);
		if(newbmp==null)
			{
        
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), tu);
        
			int width = bitmap.getWidth();   
			int height = bitmap.getHeight();   
				
			Matrix matrix = new Matrix();   
			// Both axes use the width factor, so aspect ratio is kept; e.g. a 40 px wide image
			// with w=20 is halved in both directions.
			float scaleWidht=(float) (w/width);
			float scaleHeight=scaleWidht;
			matrix.postScale(scaleWidht, scaleHeight);  
				  
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				Bitmap_map.put(tu+""+w, newbmp);
			}
		return newbmp;
	}
	//画音符图片
	public void drawnote(Context context,Canvas canvas)
	{    
		
		context.getResources().getDrawable(R.drawable.staff_4);
    	Float x=left_frame_gap;
    	float y=up_frame_gap;
		Bitmap resizeBmp=zoomBitmap(context,R.drawable.staff_4,photo_wide,photo_long);
		canvas.drawBitmap(resizeBmp,x,y,paint_quanju);
		// The second copy starts half an image width to the right, so the two images overlap.
		canvas.drawBitmap(resizeBmp,photo_wide/2+x,y,paint_quanju);
		Paint Paint1=new Paint();
		Paint1.setStrokeWidth(5);
	    canvas.drawLine(x+8+photo_wide/2,y+6f,x+8+photo_wide,y+6f,Paint1);
	}
	public void addliehao(List<Map<String, Object>> beat_Map_list,String[] str)//向小结集合(List<Map<String, Object>>),添加列表元素
	{  int guidao=-1;
	   if(str[1].trim().substring(0, 1).equals("1"))
		   guidao=0;
	   else if(str[1].trim().substring(0, 1).equals("2"))
		   guidao=1;
	   else if(str[1].trim().substring(0, 1).equals("3"))
		   guidao=2;
	   // Track code '1','2','3' maps to index 0..2; any other first character leaves guidao at -1
	   // and get(-1) throws. str[2] is a 1-based measure number, so "1" selects measure slot 0.
	   List<Map<String,Object>> xiaojie_list= (List<Map<String,Object>>)(beat_Map_list.get(guidao)).get("guidao");//获得指定节间
	   List<Map<String,Object>> liehao_list=(List<Map<String,Object>>)(xiaojie_list.get(Integer.parseInt(str[2].trim())-1)).get("xiaojie");
       Map<String,Object> liehao_map=new HashMap<String, Object>();
       liehao_map.put("liehao", str);
       liehao_list.add(liehao_map);
	}
	/*添加小节*/
	public void add_xiaojie(List<Map<String, Object>> beat_Map_list,String str)
	{
		
		// The last two entries of beat_Map_list are the span map and the global-parameter map, not
		// tracks, so they are skipped; this only holds if both were already appended before this
		// call.
		for(int i=0;i<beat_Map_list.size()-2;i++)
		{
			List<Map<String,Object>> add_xiaojie_guidao=(List<Map<String,Object>>)(beat_Map_list.get(i)).get("guidao");
			// str is the measure count; every track gets that many empty measure maps, each
			// holding an empty "xiaojie" list that addliehao later fills.
			int k=Integer.parseInt(str.trim());
			for(int j=0;j<k;j++)
			{
				Map<String,Object> guidao_map=new HashMap<String, Object>();
				List<Map<String, Object>> xiaojie_list =new ArrayList<Map<String, Object>>();
				guidao_map.put("xiaojie", xiaojie_list);
				add_xiaojie_guidao.add(guidao_map);
			}
		}
	}
	/*返回节拍俗语表*/
	public List<Map<String, Object>> getList()
	{
		return beat_Map_list;
	}
	
	/*数据处理*/
	public List<Map<String, Object>> data_processing(List<Map<String, Object>> beat_Map_list)
	{   
		
		/*生成宽板引导符列表*/
		String[] str1=beat_list[4].split(",");
		List<Map<String, Object>> kuanban=new ArrayList<Map<String, Object>>();
		// Only stored when the guide line has more than one field, yet the loop below reads
		// str1[1] regardless, so a one-field line throws there.
		if(str1.length>1)
		{
		Map<String, Object> kuanban_map1=new HashMap<String, Object>();
		kuanban_map1.put("kuahao1",str1);
		kuanban.add(kuanban_map1);
		}
		/*生成宽板列表*/
		for(int i=0;i<Integer.parseInt(str1[1].trim());i++)
		{
			String[] str2=beat_list[i+5].split(",");	
			Map<String, Object> kuanban_map=new HashMap<String, Object>();
		    kuanban_map.put("kuahao", str2);
		    kuanban.add(kuanban_map);
		    Map<String, Object> guidao_map=new HashMap<String, Object>();
		    List<Map<String, Object>> guidao =new ArrayList<Map<String, Object>>();
		    guidao_map.put("guidao", guidao);
		    beat_Map_list.add(guidao_map);
		}
		Map<String, Object> kuanban_map2=new HashMap<String, Object>();
		kuanban_map2.put("kuahao", kuanban);
		beat_Map_list.add(kuanban_map2);//将宽板列表添加到主节拍俗语表中
		/*生成全局参数*/
		String[] str=beat_list[3].split(",");
		Map<String, Object> quanju_map=new HashMap<String, Object>();
		quanju_map.put("quanju", str);
		beat_Map_list.add(quanju_map);//将全局参数添加到主节拍俗语表中
		// Must run after the track maps and the two trailing maps exist, because add_xiaojie
		// relies on the trailing two being the last entries.
		add_xiaojie(beat_Map_list,str[6]);//将小节添加到引导符和宽板中
		/*添加列表到节拍俗语表*/
		int guidao_shu=Integer.valueOf(str1[1].trim());//获得引导符中的信息
		// Row data for one or two tracks starts at beat_list[8] and for three tracks at
		// beat_list[9]; any other track count adds no rows, and set_jiepai then fails reading the
		// first measure.
		if(guidao_shu==2)
		{
			for(int i=8;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		else if(guidao_shu==3)
		{
			for(int i=9;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		else if(guidao_shu==1)
		{
			for(int i=8;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		// The global-parameter map was the last entry added above, so it is read back from the end
		// of the list; anything appended after it would break this lookup.
		String[] quanju_list=(String[]) (beat_Map_list.get(beat_Map_list.size()-1)).get("quanju");
		List<Map<String, Object>> quan_guidao_list=(List<Map<String, Object>>)(beat_Map_list.get(0)).get("guidao");
		// Runs after the rows are added, because the time signature may come from the second row
		// of the first measure of track 1.
		set_jiepai(quanju_list, quan_guidao_list);//设置节拍号
		set_ticks();//设置节拍
		
		set_yiyin(beat_Map_list);
		//获得上间隔余量
		String[] str3=beat_list[3].split(",");
        // A value of "0" or a missing tenth field keeps the existing top margin; otherwise the
        // margin is that many staff line gaps.
        if(str3.length>9&&!str3[9].trim().equals("0"))
        {
        	set_up_frame_gap(Integer.valueOf(str3[9].trim()));
        }
        return beat_Map_list;
	}
	public void set_ticks()
	{
		String[] str=beat_list[3].split(",");
		this.ticks=Integer.valueOf(str[4].trim());
	}
	public void set_up_frame_gap(int geshu)
	{   
		// Top margin in line gaps, e.g. 3 with line_gap 12 gives 36.
		up_frame_gap=geshu*line_gap;
	}
	//设置节拍号
	public void set_jiepai(String[] str,List<Map<String, Object>> quan_guidao_list)
	{
		// Codes 33, 34 and 35 fix the signature at 4/4, 2/2 and 2/4. For code 0 or any other code
		// it is read from fields 5 and 6 of the second row in the first measure of track 1, so
		// that measure needs at least two rows; a denominator of 0 falls back to 4.
		if(str[5].trim().equals("33"))
		{
			this.jiepai=4;
			this.jiepai_fenmu=4;
		}
		else if(str[5].trim().equals("34"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=2;//节拍分母
		}
		else if(str[5].trim().equals("35"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=4;//节拍分母
		}
		else if(str[5].trim().equals("0"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=4;//节拍分母
			this.jiepai= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[5]);
			this.jiepai_fenmu= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[6]);
			if(this.jiepai_fenmu==0)
				this.jiepai_fenmu=4;
		}
		else
		{
			this.jiepai= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[5]);
			this.jiepai_fenmu= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[6]);
			if(this.jiepai_fenmu==0)
				this.jiepai_fenmu=4;
		}
	}
	/*标记引擎数据表已绑定音的连续序列集合*/
	public void data_processing(List<float[]> jieguo,List<Map<String, Object>> bidui_List_xiaojie)
	{
		  for(int i=0;i<jieguo.size();i++)
		  {  
			  float[] shuju= jieguo.get(i);
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)shuju[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)shuju[6])).get("toneserial");
			  //取出一堆中的第一个音
			  float[] yin=(float[])(toneserial.get((int)shuju[7])).get("tone");
			  //取出一堆对应的小节信息
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[2]-1)).get("xiaojie");
			  int j;
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)yin[3])&&str[4].trim().equals(""+(int)yin[5])){
				      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
				      break;
				  }
				  }
				  
			  }
			  // Tones bound to the first are stored from index 8 on as pairs of measure number and
			  // column, so each pair is matched the same way within the same track.
			  for(j=8;j<yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)yin[j+1])&&str[4].trim().equals(""+(int)yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
						  break;
						  }
					  }
				  }
			  }
		  }
		  
		
		
	}
	 /**
	  * Same marking as the method above, but against the given table instead of the field
	  * beat_Map_list.
	  */
	 public void data_processing(List<float[]> jieguo,List<Map<String, Object>> bidui_List_xiaojie,List<Map<String, Object>> beat_Map_list)
	{
		  for(int i=0;i<jieguo.size();i++)
		  {  
			  float[] shuju= jieguo.get(i);
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)shuju[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)shuju[6])).get("toneserial");
			  //取出一堆中的第一个音
			  float[] yin=(float[])(toneserial.get((int)shuju[7])).get("tone");
			  //取出一堆对应的小节信息
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[2]-1)).get("xiaojie");
			  int j;
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)yin[3])&&str[4].trim().equals(""+(int)yin[5])){
				      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
				      break;
				  }
				  }
				  
			  }
			  for(j=8;j<yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)yin[j+1])&&str[4].trim().equals(""+(int)yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
						  break;
						  }
					  }
				  }
			  }
		  }
		  
		
		
	}
	 /**
	  * Marks one tone; yin itself carries the section indexes in fields 5 to 7 and the value to
	  * write in field 4.
	  */
	 public void data_processing(float[] yin,List<Map<String, Object>> bidui_List_xiaojie,List<Map<String, Object>> beat_Map_list)
	{
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)yin[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)yin[6])).get("toneserial");
			  
			  //取出一堆中的第一个音及其对应的小节信息
			  float[] first_yin=(float[])(toneserial.get((int)yin[7])).get("tone");
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)first_yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)first_yin[2]-1)).get("xiaojie");
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)first_yin[3])&&str[4].trim().equals(""+(int)first_yin[5])){
					      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)yin[4];
					      break;
				  }
				  }
				  
			  }
			  int j;
			  for(j=8;j<first_yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)first_yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)first_yin[j+1])&&str[4].trim().equals(""+(int)first_yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)yin[4];
						  break;
						  }
					  }
				  }
			  }
		
		
	}
	 //计算音符是符头宽度数
	 public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2,int count)//传入参数一指定小节，参数二指定小节，看两段音符中哪段需要更长的符旁
	 {   
		 yinfu_canzao=0;
		 //参数取最大值
		 int yinfu_xiushi=0;
		 int i;
		 String[] str;
         int canzao;
         int yinfu1=0;
         int yinfu2=0;
         float biaozhun=-1;
         int sy_dh=0;//类型为1到7的记号个数
         int sy_zf=0;//第10项不为0的音的个数
         int yincha=0;//音的宽度值是否不同
         int yingao=-1;
		 for(i=0;i<xiaojie_list1.size();i++)
		 {
			 str=(String[])xiaojie_list1.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu1++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list2.size();i++)
		 {
			 str=(String[])xiaojie_list2.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
			     if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
			     if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
	                if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 // The per-measure note counts are kept in fields for later use by other methods.
		 yinfushu1=yinfu1;
		 yinfushu2=yinfu2;
         if(biaozhun==-1)
         {
	         if(yinfu_xiushi==0)
	         {
	        	 // count selects the threshold: with a nonzero count any type 1 to 7 mark triggers
	        	 // it, with zero count more than two marks are needed.
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<2&&yinfu1<2)
	        	 {
	        		 
	        		 yinfu_canzao/=0.4f;
	        	 }
	        	 else if(yinfu2>=2&&yinfu1>=2)
	        	 {
	        		 if(yincha==0)
	        		 {
	        			 yinfu_canzao/=1f; 
	        		 }
	        		 else//宽度值不同
	        			{
	        			 yinfu_canzao/=1.4f;
	        			 
	        			}
	        	 }
	        	 else
	        	 {
	        		 yinfu_canzao/=1.1f;
	        		 
	        	 }
	         }
	         else//音符使用修饰过
	         {
	        	 
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<=15&&yinfu1<=15)
	        	 {
	        	        if(sy_zf>0)
	        	        	yinfu_canzao/=1.1f;
	        	        else
	        	        	yinfu_canzao/=1.4f;
	        	 }
	        	 else if(yincha==0)
	        		 yinfu_canzao/=1.2f;
	        	 else
	        		 yinfu_canzao/=1.5f;
	        	
	         }
	         yinfu_canzao*=1.2f;
	         if(yinfu_canzao>32)//上限为32
	        	 yinfu_canzao=32;
         }
         else
         {   
        	 yinfu_canzao*=biaozhun;
         }
	 }
	 /**
	  * Same as the two-measure version, but the second and third measures share one note count,
	  * yinfu2.
	  */
	 public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2,List<Map<String, Object>> xiaojie_list3,int count)//传入参数一指定小节，参数二、三指定小节，看几段音符中哪段需要更长的符旁
	 {
		 yinfu_canzao=0;
		 //参数取最大值
		 int yinfu_xiushi=0;
		 int i;
		 String[] str;
         int canzao;
         int yinfu1=0;
         int yinfu2=0;
         float biaozhun=-1;
         int sy_dh=0;//类型为1到7的记号个数
         int sy_zf=0;//第10项不为0的音的个数
         int yincha=0;//音的宽度值是否不同
         int yingao=-1;
		 for(i=0;i<xiaojie_list1.size();i++)
		 {
			 str=(String[])xiaojie_list1.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu1++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list2.size();i++)
		 {
			 str=(String[])xiaojie_list2.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
			     if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
			     if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
	                if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list3.size();i++)
		 {
			 str=(String[])xiaojie_list3.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 yinfushu1=yinfu1;
		 yinfushu2=yinfu2;
         if(biaozhun==-1)
         {
	         if(yinfu_xiushi==0)
	         {
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<2&&yinfu1<2)
	        	 {
	        		 
	        		 yinfu_canzao/=0.4f;
	        	 }
	        	 else if(yinfu2>=2&&yinfu1>=2)
	        	 {
	        		 if(yincha==0)
	        		 {
	        			 yinfu_canzao/=1f; 
	        		 }
	        		 else//宽度值不同
	        			{
	        			 yinfu_canzao/=1.4f;
	        			 
	        			}
	        	 }
	        	 else
	        	 {
	        		 yinfu_canzao/=1.1f;
	        		 
	        	 }
	         }
	         else//音符使用修饰过
	         {
	        	 
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<=15&&yinfu1<=15)
	        	 {
	        	        if(sy_zf>0)
	        	        	yinfu_canzao/=1.1f;
	        	        else
	        	        	yinfu_canzao/=1.4f;
	        	 }
	        	 else if(yincha==0)
	        		 yinfu_canzao/=1.2f;
	        	 else
	        		 yinfu_canzao/=1.5f;
	        	
	         }
	       
	         yinfu_canzao*=1.2f;
	         if(yinfu_canzao>32)//上限为32
	        	 yinfu_canzao=32;
         }
         else
         {   
        	 yinfu_canzao*=biaozhun;
         }
	 }
	 // 类型为1到7时返回1，否则返回0
	 public int panduan_sy_dh(String str)
	 {
		 int a=0;
		 switch(Integer.valueOf(str.trim())){
			  case 1:
		      a=1;
		      break;
		      case 2:
		      a=1;
		      break;
			  case 3:
			  a=1;
			  break;
		      case 4:
		      a=1;
		      break;
			  case 5:
			  a=1;
			  break;
		      case 6:
			  a=1;
			  break;
	          case 7:
			  a=1;
			  break;
			  }
		 return a;
	 }

}
