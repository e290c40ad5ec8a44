package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {
	public float canvas_wide;
	public float line_gap;
	public float photo_long;
	public float resolution;//分辨率
	public float left_frame_gap;//画横线的初始位置
	public List<Map<String, Object>> next_diaohao1;
	public List<Map<String, Object>> next_diaohao2;
	public List<Map<String, Object>> next_diaohao3;
	HashMap<String, Integer> map;

	public void chaifen_shengba(Canvas canvas, List<Map<String, Object>> list) {//对 生风 进行拆分成几组
		List<Map<String, Object>> shengba_list1 = new ArrayList<>();//生风上的 号码的集合
		List<Map<String, Object>> all_shengba_list = new ArrayList<>();//已经拆分了的 生风 号码集合
		List<Map<String, Object>> shengba_list2 = new ArrayList<>();//生风下的 号码的集合

		// Column 1 starting with "1" sends an item to the upper chain and anything else to the
		// lower chain. A "167" in column 0 closes the current chain, together with that item, as
		// one group. liehao must have at least two non-empty entries, or substring and indexing
		// throw.
		for(int i=0;i < list.size(); i++){
			String[] liehao_str = (String[]) list.get(i).get("liehao");
			if (liehao_str[1].trim().substring(0, 1).equals("1")) {
				if (liehao_str[0].trim().equals("167")) {

					Map<String, Object> shenbahao = new HashMap<>();
					shengba_list1.add(list.get(i));
					shenbahao.put("jihe", shengba_list1);
					all_shengba_list.add(shenbahao);
					shengba_list1 = new ArrayList<>();
				}
				else {
					shengba_list1.add(list.get(i));
				}
			}else {
				if (liehao_str[0].trim().equals("167")) {
					Map<String, Object> shenbahao = new HashMap<>();
					shengba_list2.add(list.get(i));
					shenbahao.put("jihe", shengba_list2);
					all_shengba_list.add(shenbahao);
					shengba_list2 = new ArrayList<>();
				}else {
					shengba_list2.add(list.get(i));
				}
			}
		}
		// Any chain left open at the end, one without a closing "167", still becomes its own
		// group. Because of this, groups are drawn in closing order first, with the leftover upper
		// and lower groups last.
		if (shengba_list1.size()>0) {
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengba_list1);
			all_shengba_list.add(shenbahao);
			shengba_list1=new ArrayList<>();

		}
		if (shengba_list2.size()>0) {
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengba_list2);
			all_shengba_list.add(shenbahao);
			shengba_list2=new ArrayList<>();

		}
		for (int i = 0; i < all_shengba_list.size(); i++) {
			this.huizhi_shengba(canvas, (List<Map<String, Object>>) all_shengba_list.get(i).get("jihe"));
		}

	}

	public void chazhao_zuhao(List<Map<String, Object>> group, String type, Map<String, Object> hao, int cantypt){//需要查找组号的组，查找种类，查找，查找因子
		boolean isHadInGroup = false;
		// An item goes into the first group whose first member matches type at column cantypt;
		// otherwise a new single-item group is opened. Every group therefore stays non-empty, so
		// get(0) is always valid.
		for (int k = 0; k < group.size(); k++) {
			List<Map<String, Object>> shenbahao = (List<Map<String, Object>>)group.get(k).get("jihe");
			String[] liehao_str = (String[])shenbahao.get(0).get("liehao");
			if (liehao_str[cantypt].trim().equals(type)) {
				shenbahao.add(hao);
				isHadInGroup=true;
				break;
			}
		}
		if (isHadInGroup==false) {
			List<Map<String, Object>> shengbahao_list = new ArrayList<>();
			shengbahao_list.add(hao);
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengbahao_list);
			group.add(shenbahao);
		}
	}


	//kggj=1 控制点在上方，其他值控制点在下方；偏移量随两点的水平距离变化
	public float get_y3(float startY,float startY2,int kggj, float startX, float startX2){
		 float final_y3;
		float  y_offset = 0.0F;
		// The offset depends only on the absolute horizontal distance, so the order of the two
		// points does not matter. For example, with xiangcha_wide = 930 the limits are 697.5, 310,
		// 40 and 60: a distance of 50 gets 15.4, 200 gets 50.4, and 400 gets 80.4. The two
		// "greater than" checks come first, so a wide gap never reaches the small offsets.
		float zuju = Math.abs(startX - startX2);//求出2个组的组距
		float xiangcha_wide = this.canvas_wide - this.left_frame_gap / 2.0F;//画布的长度减去左边留下的间距需要画的
		double kuandu_baifenbi = (float) xiangcha_wide / 23.25;
		double kuandu_baifenbi1 = (float) xiangcha_wide / 15.5;
		float kuandu_baifenbi3 = (float) xiangcha_wide / 4.0F;
		float kuandu_baifenbi2 = (float) xiangcha_wide / 3.0F;
		if (zuju > kuandu_baifenbi3 * 3.0F) {//距离大于 3/4
			y_offset = 130.4F;
		} else if (zuju > kuandu_baifenbi2) {//距离大于 1/3
			y_offset = 80.4F;
		} else if (zuju < kuandu_baifenbi) {//距离小于 1/23.25
			y_offset = 10.4F;
		} else if (zuju < kuandu_baifenbi1) {//距离小于 1/15.5
			y_offset = 15.4F;
		} else{
			y_offset = 50.4F ;
		}
		// The offset is measured from the higher point (smaller y) when the control point goes
		// above, and from the lower point (larger y) otherwise, so the curve always clears both
		// ends. It is divided by resolution, like the other fixed pixel sizes in this class.
		if (kggj == 1) {
			if (startY > startY2) {
				final_y3 = startY2 - y_offset / this.resolution;
			} else {
				final_y3 = startY - y_offset / this.resolution;
			}
		} else if (startY > startY2) {
			final_y3 = startY + y_offset / this.resolution;
		} else {
			final_y3 = startY2 + y_offset / this.resolution;
		}
		return final_y3;
	}

	public void huizhi_kua_xian(Canvas canvas, List<Map<String, Object>> list){
		String[] liehao_str1 = null; // 与最后一个号码对应的号码的列号字符串
		float startX1 = left_frame_gap; // 第一个号码的x坐标
		float startY1 = 0.0F; // 第一个号码的y坐标
		float startX2 = 0.0F; // 第二个号码的x坐标
		float startY2 = 0.0F; // 第二个号码的y坐标
		int shepai_str1 =0; // 第一个号码的 z 值
		int shepai_str2 =0; // 第二个号码的 z 值
		int jihao1 = 0; // 第一个号码在集合中的位置
		float endX = 0F; // 控制点x坐标
		float endY = 0F; // 控制点y坐标
		Paint lin_paint = new Paint(1);
		lin_paint.setColor(Color.BLACK);
		lin_paint.setStrokeWidth(1.7F/resolution);
		lin_paint.setStyle(Paint.Style.STROKE);
		int sum = list.size();
		String[] liehao_str = (String[]) list.get(sum - 1).get("liehao");  // 最后一个号码的列号字符串
		startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());
		startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
		startY1 = startY2;
		shepai_str2 = Integer.valueOf(list.get(sum - 1).get("z").toString()).intValue();
		// The partner is the first earlier item whose column 7 matches the last item's. If list
		// has more than one item, liehao_str1 is set on the first pass even when no match is
		// found, so the null branch below is only reached when list holds a single item.
		for (int j = 0; j < sum - 1; j++) {
			liehao_str1 = (String[]) list.get(j).get("liehao");
			if (liehao_str1[7].equals(liehao_str[7])) {

				startX1 = Float.valueOf(list.get(j).get("x").toString());

				startY1 = Float.valueOf(list.get(j).get("y").toString());

				shepai_str1 = Integer.valueOf(list.get(j).get("z").toString()).intValue();
				jihao1 = j;
				break;
			}
		}

		// With no partner, the curve starts at the left margin and ends just before the item. For
		// that reason startY1 is set equal to startY2, which gives a level curve bowed up or down
		// by 40.4/resolution.
		if (liehao_str1 == null) {
			if(liehao_str[5].trim().equals("1")){//组距
				startX1 = left_frame_gap;//组距上方 //起始点
				startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
				startX2 = startX2 - 28.5F / resolution;//终点大概方距离
				endX = (startX1 + startX2) / 2.0F;//中点x轴
				startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
				startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

				startY2 += photo_long - line_gap / 2F;//加上两个格子的大小
				startY1 = startY2;

				if (startY1 > startY2) {
					endY = startY2 - 40.4F / resolution;
				} else {
					endY = startY1 - 40.4F / resolution;
				}
			}else{

				startX1 = left_frame_gap;//起始点
				startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
				startX2 = startX2 - 28.5F / resolution;//终点大概方距离
				endX = (startX1 + startX2) / 2.0F;//中点x轴
				startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
				startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

				startY2 += photo_long;//加上两个格子的大小
				startY1 = startY2;

				if (startY1 > startY2) {
					endY = startY1 + 40.4F / resolution;
				} else {
					endY = startY2 + 40.4F / resolution;
				}
			}

			Path path = new Path();
			path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
			path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
			canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
		} else{

			startY1 = 8.0F * line_gap + startY1 - line_gap / 2.0F * Integer.valueOf(liehao_str1[4].trim()).intValue() - 46.0F / resolution;

			startY2 = 8.0F * line_gap + startY2 - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 46.0F / resolution;

			startX1 = startX1 + line_gap - 8.7F / resolution;
			startX2 = startX2 - 28.5F / resolution;
			endX = (startX1 + startX2) / 2.0F;

			if (liehao_str[5].trim().equals("1")) {
				startY1 += photo_long;
				startY1 -= line_gap / 2F;

				startY2 += photo_long;
				startY2 -= line_gap / 2F;

				if (startY1 > startY2) {
					endY = startY2 - 40.4F / resolution;
				} else {
					endY = startY1 - 40.4F / resolution;
				}
			} else{
				startY1 += photo_long;

				startY2 += photo_long;
				if (startY1 > startY2) {
					endY = startY1 + 40.4F / resolution;
				} else {
					endY = startY2 + 40.4F / resolution;
				}
			}
			if (sum == 1) {
				Path path = new Path();
				path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
				path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
				canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
			}
			else{

				// A positive z difference means the two items lie on different rows. One curve is
				// drawn per row crossed, each running to the right edge and moved down by 13 line
				// gaps after the first, and then a final curve runs from the left margin to the
				// end item. A zero or negative difference draws one direct curve.
				int CHAZHI_SHEPAI = shepai_str2 - shepai_str1;

				if (CHAZHI_SHEPAI != 0) {
					for (int j = 0; j < CHAZHI_SHEPAI; j++) {
						if (liehao_str[5].trim().equals("1")) {
							if (j == 0){
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;
								if (startY1 > startY2) {
									endY = startY2 - 40.4F / resolution;
								} else {
									endY = startY1 - 40.4F / resolution;
								}
							}
							else {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY1 += this.line_gap * 13.0F;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;

								if (startY1 > startY2) {
									endY = startY2 - 40.4F / resolution;
								} else {
									endY = startY1 - 40.4F / resolution;
								}
							}

							Path path = new Path();
							path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
							path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
							canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
						} else{
							if (j == 0) {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;
								if (startY1 > startY2) {
									endY = startY1 + 40.4F / resolution;
								} else {
									endY = startY2 + 40.4F / resolution;
								}
							} else {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY1 += this.line_gap * 13.0F;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;

								if (startY1 > startY2) {
									endY = startY1 + 40.4F / resolution;
								} else {
									endY = startY2 + 40.4F / resolution;
								}
							}

							Path path = new Path();
							path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
							path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
							canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
						}

					}

					if (liehao_str[5].trim().equals("1")) {//组距
						startX1 = left_frame_gap;//组距上方 //起始点
						startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
						startX2 = startX2 - 2.0F * line_gap - 3.4F / resolution;//终点大概方距离
						endX = (startX1 + startX2) / 2.0F;//中点x轴
						startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
						startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

						startY2 += photo_long - line_gap / 2F;//加上两个格子的大小
						startY1 = startY2;

						if (startY1 > startY2) {
							endY = startY2 - 40.4F / resolution;
						} else {
							endY = startY1 - 40.4F / resolution;
						}
					}else{

						startX1 = left_frame_gap;//起始点
						startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());
						startX2 = startX2 - 2.0F * line_gap - 3.4F / resolution;
						endX = (startX1 + startX2) / 2.0F;
						startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
						startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

						startY2 += photo_long;//加上两个格子的大小
						startY1 = startY2;

						if (startY1 > startY2) {
							endY = startY1 + 40.4F / resolution;
						} else {
							endY = startY2 + 40.4F / resolution;
						}
					}

					Path path = new Path();
					path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
					path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
					canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
				}
				else{
					Path path = new Path();
					path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
					path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
					canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
				}
			}
		}
		// The last item is always removed. The partner at jihao1 is removed next, but only after
		// that first removal, which is why jihao1 is still a valid index. When no partner was
		// found, jihao1 stays 0 and the first item is removed.
		list.remove(sum - 1);
		// This method reads x, y, z and liehao indices 4, 5 and 7 as integer strings, and throws
		// on an empty list.
		if ((list.size()>jihao1 - 1)&&(list.size() != 0)) {//删除已画过的两个号码
			list.remove(jihao1);
		}
	}
	public void huizhi_jianqiang(Canvas canvas,List<Map<String, Object>> list){
		int quality = list.size();
		float diaohao=0;//轨道调号
		float jianju = this.line_gap;
		String[] liehao_str1 = null; // 第一个号码的列号字符串
		float startX1 = 0.0F; // 第一个号码的x坐标
		float startY1 = 0.0F; // 第一个号码的y坐标
		float startX2 = 0.0F; // 第二个号码的x坐标
		float startY2 = 0.0F; // 第二个号码的y坐标
		int shepai_str1 = 0; // 第一个号码的 z 值
		int shepai_str2 = 0; // 第二个号码的 z 值
		int jihao1 = -1; // 第一个号码在集合中的位置，-1 表示没有

		Paint back_paint = new Paint();
		back_paint.setColor(Color.BLACK);
		back_paint.setStrokeWidth(1.8f/resolution);
		back_paint.setStyle(Paint.Style.STROKE);
		back_paint.setAntiAlias(true);


		String[] liehao_str = (String[]) list.get(quality - 1).get("liehao");  // 最后一个号码的列号字符串
		startX2 = Float.valueOf(list.get(quality - 1).get("x").toString());
		startY2 = Float.valueOf(list.get(quality - 1).get("y").toString());
		shepai_str2 = Integer.valueOf(list.get(quality - 1).get("z").toString()).intValue();
		int mushu = Integer.valueOf(list.get(quality - 1).get("shumu").toString()).intValue();
		// The loop always takes the first item and breaks, so jihao1 is -1 only when list holds a
		// single item.
		for (int j = 0; j < quality - 1; j++) {
			liehao_str1 = (String[]) list.get(j).get("liehao");

			startX1 = Float.valueOf(list.get(j).get("x").toString());

			startY1 = Float.valueOf(list.get(j).get("y").toString());

			shepai_str1 = Integer.valueOf(list.get(j).get("z").toString()).intValue();

			jihao1=j;
			break;


		}
		// Column 1 decides which next_diaohao list supplies the opening offset; the matching list
		// must be non-null. Any other value leaves diaohao at 0.
		String lujie = liehao_str[1].substring(0, 1);
		if(lujie.equals("1")){
			if(next_diaohao1.size()>0){
				Map<String, Object> pai = next_diaohao1.get(next_diaohao1.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}else if(lujie.equals("2")){
			if(next_diaohao2.size()>0){

				Map<String, Object> pai = next_diaohao2.get(next_diaohao2.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}else if(lujie.equals("3")){
			if(next_diaohao3.size()>0){

				Map<String, Object> pai = next_diaohao3.get(next_diaohao3.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}


		startX2+=30/resolution;
		startX1 = startX1+30/resolution;
		float xiangcha_x = this.canvas_wide - this.left_frame_gap;

		float x_kaikou=left_frame_gap+diaohao;

		if (jihao1 == -1) {
			startY2+=8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str[4].trim()).intValue();

			startY2 += 1/resolution;
			// 扣
			if(mushu % 2 ==1){

				if(liehao_str[0].trim().equals("32")){

					canvas.drawLine(xiangcha_x  , startY2+jianju/resolution/2, startX2, startY2 +jianju/resolution,back_paint);
					canvas.drawLine(xiangcha_x  , startY2-jianju/resolution/2, startX2, startY2 -jianju/resolution,back_paint);
				}else{
					canvas.drawLine(xiangcha_x  , startY2+jianju/resolution, startX2, startY2,back_paint);
					canvas.drawLine(xiangcha_x  , startY2-jianju/resolution, startX2, startY2,back_paint);
				}


			}else{
				if(liehao_str[0].trim().equals("32")){
					canvas.drawLine(x_kaikou  , startY2+jianju/resolution/2, startX2, startY2+jianju/resolution ,back_paint);
					canvas.drawLine(x_kaikou  , startY2-jianju/resolution/2, startX2, startY2-jianju/resolution,back_paint);
				}else{
					canvas.drawLine(x_kaikou  , startY2+jianju/resolution, startX2, startY2,back_paint);
					canvas.drawLine(x_kaikou  , startY2-jianju/resolution, startX2, startY2,back_paint);
				}
			}

		}else{
			startY1 += 8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str1[4].trim()).intValue() ;

			startY1 += 1/resolution;
			startY2+=8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str[4].trim()).intValue();

			startY2 += 1/resolution;
			// When z differs, the first row draws from the first item to the right edge, and each
			// further row is 13 line gaps lower and spans from x_kaikou to the edge. The last
			// segment then runs from x_kaikou to the second item. The "32" type swaps which end of
			// the wedge is open.
			if (shepai_str2 != shepai_str1) {
				for (int j = 0; j < shepai_str2 - shepai_str1; j++) {
					if (j == 0) {
						//扣
						if (liehao_str1[0].trim().equals("32")) {
							canvas.drawLine(startX1, startY1 + jianju / resolution, xiangcha_x ,startY1 ,back_paint);
							canvas.drawLine(startX1, startY1 - jianju / resolution, xiangcha_x ,startY1 ,back_paint);
						} else {
							canvas.drawLine(startX1, startY1, xiangcha_x ,startY1 + jianju / resolution,back_paint);
							canvas.drawLine(startX1, startY1, xiangcha_x ,startY1 - jianju / resolution,back_paint);
						}
					} else{
						float cha_x=13*j*line_gap;

						if (liehao_str1[0].trim().equals("32")) {
							canvas.drawLine(x_kaikou , startY1 +cha_x+ jianju / resolution, xiangcha_x ,startY1 + cha_x+jianju / resolution/2,back_paint);
							canvas.drawLine(x_kaikou , startY1 +cha_x- jianju / resolution, xiangcha_x ,startY1 + cha_x+jianju / resolution/2,back_paint);
						} else {
							canvas.drawLine(x_kaikou , startY1 + cha_x +jianju / resolution/2, xiangcha_x ,startY1 + cha_x +jianju / resolution,back_paint);
							canvas.drawLine(x_kaikou , startY1 + cha_x +jianju / resolution/2, xiangcha_x ,startY1 + cha_x -jianju / resolution,back_paint);

						}
					}
				}

				if (liehao_str1[0].trim().equals("32")) {
					canvas.drawLine(x_kaikou , startY2+jianju/resolution  , startX2, startY2 ,back_paint);
					canvas.drawLine(x_kaikou , startY2-jianju/resolution , startX2, startY2,back_paint);
				} else {
					canvas.drawLine(x_kaikou , startY2, startX2, startY2+jianju/resolution,back_paint);
					canvas.drawLine(x_kaikou , startY2, startX2, startY2-jianju/resolution,back_paint);
				}
			} else{


				if(liehao_str1[0].trim().equals("32")){

					canvas.drawLine(startX1 , startY1+jianju/resolution , startX2, startY1,back_paint);
					canvas.drawLine(startX1 , startY1-jianju/resolution , startX2, startY1,back_paint);
				}else{

					canvas.drawLine(startX1  , startY1, startX2, startY1+jianju/resolution,back_paint);
					canvas.drawLine(startX1  , startY1, startX2, startY1-jianju/resolution,back_paint);
				}
			}


		}
	}

	public void huizhi_guajian(Context ac, Canvas canvas,float startx,float starty,String[] liehao_str,int choose_mode){
	}
	//求出夹角，传参（x,y）轴更换，直接更换传的参数
	public float get_jiaodu(float mian,float dibian){
		float jisuan = 0F;
		// atan keeps the sign of mian/dibian, so the result lies between -pi/2 and pi/2. A zero
		// dibian gives plus or minus pi/2 for a nonzero mian, and NaN when both are zero.
		jisuan	=	(float)Math.atan(mian/dibian);

		return jisuan;
	}
	public Bitmap xuanzhuan(Bitmap bitmap, float x,float y,float angle){
		// 得到Bitmap的宽度、高度
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置Bitmap转换信息
		Matrix matrix = new Matrix();
		float width1 = (float)x/width;
		float height2 = (float)y/height;
		matrix.postScale(width1, height2);
		matrix.postRotate(45);
		// The matrix is built as postScale then postRotate, so the source is first scaled to x by
		// y and then rotated by a fixed 45 degrees; the angle argument is never applied.
		// createBitmap with a rotating matrix returns a bitmap sized to the rotated bounds, so the
		// result is larger than x by y. A zero width or height divides by zero and gives an
		// infinite scale.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);

		return newBitmap;


	}

	private double[] cal_Angle(double x1, double y1, double x2, double y2){

		double[] vector1 = {x2 - x1, y2 - y1};

		// The second vector keeps only the horizontal part of the first (its y component is y1 -
		// y1, always 0), so the result is the angle between the segment and the horizontal axis,
		// from 0 to 180 degrees. For (0,0) to (3,4) the cosine is 9/(5*3) = 0.6, giving about
		// 53.13 degrees.
		double[] vector2 = {x2 - x1, y1 - y1};

		double Angle1= 0.0;

		double Angle2 = 0.0;

		double r1 = vector1[0] * vector2[0] + vector1[1] * vector2[1];

		double r11 = Math.pow(vector1[0], 2) + Math.pow(vector1[1], 2);

		double r22 = Math.pow(vector2[0], 2) + Math.pow(vector2[1], 2);

		double r3 = Math.sqrt(r11) * Math.sqrt(r22);

		double r2 = 0.0;

		// When the two points share an x, r3 is 0 and r2 stays 0, so acos returns pi/2 and the
		// result is 90 degrees even if the points are identical.
		if (r3 != 0.0) {
			r2 = r1 / r3;
		}

		Angle1 =  (Math.acos(r2));

		Angle2  = (Angle1 * 180) / Math.PI;

		double[] result = new double[2];
		// Index 0 holds degrees and index 1 holds radians.
		result[0] = Angle2;
		result[1] = Angle1;
		return result;
	}






}
