package com.zenrorel.Core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenrorel.Global.global_SL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws slur/tie arcs, lyrics under them and line breaks for a score; each note entry is a map
 * with "x", "y", "z" (row index) and a String[] under "liehao" whose positions select the arc's
 * shape and colour.
 */
public class opern_dispose_SL{

	public float resolution;//分辨率
	public float line_gap;//行间距
	public float note;//一个数字需要占多少一个像素
	public float up_frame_gap;//画谱子上边离
	public float left_frame_gap;//左边离
	public float canvas_wide;//画布宽
	public List<Map<String,Object>> next_diaohao1=null;

	Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿

	/**
	 * 画线
	 * @param canvas 画布 
	 * @param opern_data_list 当前段整体歌曲信息集合
	 */
	public void huizhi_xian(Canvas canvas,List<Map<String, Object>> opern_data_list) {
		// All coordinates are shared across branches; each branch overwrites the ones it needs
		// before building a path, so the order of assignments below matters.
		float x1=0;	float y1=0;float x2=0;float y2=0;float x3=0;float y3=0;int z2=0;int z1=0;int i1=0;int j=0;
		int wucha=33;		String[] b;	boolean sf=false;String[] str1=null;	
		// Dividing by resolution keeps the stroke width constant on screen; a zero resolution
		// gives an infinite width.
		paint1.setStrokeWidth(1.8f/resolution);
		paint1.setStyle(Paint.Style.STROKE);//空心
		// The last entry of the list is always the arc's end note; an empty list throws here.
		int size= opern_data_list.size();
		String[] str2=(String[])opern_data_list.get(size-1).get("liehao");
		// An 11-field "liehao" takes the first branch, which uses field 10 for the lyric baseline;
		// any other length takes the second branch, which places the lyric at the arc's peak
		// instead.
		if(str2.length==11){
			x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
			y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
			z2=Integer.valueOf(opern_data_list.get(size-1).get("z").toString());
			// Field 4 is a vertical step counted from 17 in half line gaps: a value of 15 moves
			// the point down one full line_gap, and a value of 19 moves it up one.
			y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
			// Colour is chosen from field 0: "25"/"26" red, "23"/"24" blue, everything else black.
			if(str2[0].trim().equals("25") || str2[0].trim().equals("26")){
				paint1.setColor(Color.RED);
			}else if(str2[0].trim().equals("23") || str2[0].trim().equals("24")){
				paint1.setColor(Color.BLUE);	
			}else{
				paint1.setColor(Color.BLACK);
			}		
		
			 str1=null;
			 x1=left_frame_gap;
			 y1=y2;
			 z1=0;
			 j=0;
			 b=(String[])opern_data_list.get(size-1).get("liehao");
			  y3=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
			 y3=y3+(line_gap)/2*(17-Integer.valueOf(b[10].trim()));
			int i=0;
			// Only index 0 is ever taken as the start, so with two or more entries the arc runs
			// from the first to the last; with one entry sf stays false and the arc starts at a
			// frame edge.
			if(i<size-1){//只取第一个音作为弧的起点
				sf=true;		
				str1=(String[])opern_data_list.get(i).get("liehao");
				x1=Float.valueOf(opern_data_list.get(i).get("x").toString());
				y1=Float.valueOf(opern_data_list.get(i).get("y").toString());
				z1=Integer.valueOf(opern_data_list.get(i).get("z").toString());
				j=i;
				y1=y1+(line_gap)/2*(17-Integer.valueOf(str1[4].trim()));
			} 
			float youbian=0;
			// The width of the last key signature in next_diaohao1 moves the left edge of arcs
			// continued on a new row so they start after that signature.
			if(next_diaohao1!=null && next_diaohao1.size()>0){
				youbian=jisuan_diaohao(next_diaohao1.get(next_diaohao1.size()-1));
			}
			// A field-6 value of "0" means no lyric; otherwise the text is drawn above the arc
			// when field 5 is "1" and below it otherwise.
			if(!str2[6].trim().equals("0")){//如果歌词不为空
			     Paint p1 = new Paint();
			     p1.setTextSize(26/resolution);
			     if(str2[5].trim().equals("1")){
			   	   canvas.drawText(str2[6], x2-note*3, y3-line_gap,p1);
			     }else{
			   	   canvas.drawText(str2[6], x2-note*3, y3+line_gap*2,p1);
			     }		
			}
			// With no start note, the codes "21", "23" and "25" draw an arc from the right frame
			// edge into the end note; other codes draw one from the left edge (after the key
			// signature).
			if(sf==false){//sf=false就是起始音
				if(str2[0].trim().equals("21") || str2[0].trim().equals("23") || str2[0].trim().equals("25")){
					if(str2[5].trim().equals("1")){	y3=y2;x1=canvas_wide-left_frame_gap;	
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;
					  	y3=get_y3(y3,y2,1,x1,x2);
					    }else{
					    	y3=y2;x1=canvas_wide-left_frame_gap;
						    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
						    x2=x2+wucha/resolution;
						    x3=(x1+x2)/2;
						    y3=get_y3(y3,y2,2,x1,x2);
					    }
					// When the end note's row is not the last drawn row, a second arc is drawn 26
					// line gaps lower, the height of one row of staves.
					if(z2==(global_SL.hang+global_SL.huizhi_hang)){
						Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);			        
					}else{
		            	Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);
			            x1=left_frame_gap+youbian;
			            x2=canvas_wide-left_frame_gap;
			            x3=(x1+x2)/2;	           
			            // The continuation always uses shape 1 whatever field 5 says, unlike the
			            // branch that moves up a row.
			            y1=y1+26*line_gap;y2=y2+26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
			            path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);
	
					} 					
				}else{					
					if(str2[5].trim().equals("1")){
						x1=left_frame_gap+youbian;
						x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
						x2=x2+wucha/resolution;
						x3=(x1+x2)/2;
						y3=y2;
					  	y3=get_y3(y3,y2,1,x1,x2);
					}else{
						x1=left_frame_gap+youbian;
						x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;		
						y3=y2;
						y3=get_y3(y3,y2,2,x1,x2);
					}
					// An end note beyond global_SL.hang also gets a copy 26 line gaps higher,
					// using the shape that field 5 picks.
					if(z2>global_SL.hang){
						Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);			            
			            x1=left_frame_gap+youbian;
			            x2=canvas_wide-left_frame_gap;
			            x3=(x1+x2)/2;	           
			            if(str2[5].trim().equals("1")){
			               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
			            }else{
			               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,2,x1,x2);
			            }
			            path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
					}else{
		            	Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);
		            }
				}

			}else{
				  
				  // wucha (33 units scaled by resolution) moves both ends right so the arc sits
				  // over the note head rather than at its left corner.
				  x1=x1+wucha/resolution;
				  x2=x2+wucha/resolution;
				  x3=(x1+x2)/2;					  
				  // z2 - z1 is the number of row breaks the arc crosses: the first piece runs from
				  // the start note to the right edge, each middle row gets a full-width arc, and
				  // the last piece runs from the left edge to the end note.
				  if(z2-z1!=0){
					for(i1=0;i1<z2-z1;i1++){
		 				if(str2[5].trim().equals("1")){	
							if(i1==0){	x2=(canvas_wide-left_frame_gap);	y2=y1;	x3=(x1+x2)/2;	y3=get_y3(y1,y2,1,x1,x2);
							}else{				  
								 x2=(canvas_wide-left_frame_gap);		  	
								  // The first character of field 1 picks the staff within a row:
								  // "1" adds nothing, "2" adds 13 line gaps and "3" adds 26; with
								  // any other value y1 keeps its previous value.
								  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
								   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
								   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	  }
								 y2=y1;
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,1,x1,x2);
							}
		 						Path path=new Path();
		 		            	path.moveTo(x1, y1);
		 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
		 			            canvas.drawPath(path, paint1);
		 				}else{
							if(i1==0){	x2=(canvas_wide-left_frame_gap);	y2=y1;	x3=(x1+x2)/2;	y3=get_y3(y1,y2,2,x1,x2);
							}else{				  
								 x2=(canvas_wide-left_frame_gap);		  	
								  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
								   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
								   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	  }
								 y2=y1;
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,2,x1,x2);
							}
							  Path path=new Path();
		 		            	path.moveTo(x1, y1);
		 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
		 			            canvas.drawPath(path, paint1);							
		 				}		
					}//for
	  				// y2 was replaced by y1 inside the loop, so it is read again from the end note
	  				// before the last piece.
	  				y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
					y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
	   				if(str2[5].trim().equals("1")){
					   	x1=left_frame_gap+youbian;
					   	x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					   	x2=x2+wucha/resolution;
					   	x3=(x1+x2)/2;
					   	y1=y2;
					  	y3=get_y3(y1,y2,1,x1,x2);
	   				}else{
					   	x1=left_frame_gap+youbian;
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;		
					    y1=y2;
	   					y3=get_y3(y1,y2,2,x1,x2);
	   				}
    				Path path=new Path();
		            path.moveTo(x1, y1);
		            path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);

				}else{	 
					// On the same row, fields 9 of both notes move each end right by that many
					// line gaps; y3 here still holds the lyric baseline from above rather than a
					// get_y3 result.
					float x44=0;
	 				float x33=0;
					x44=x1;
	 				x33=x2;	
	 				float xxxx1=0;
	 				xxxx1=xxxx1+Integer.valueOf(str1[9].trim())*line_gap;
					float xxxx2=0;
					xxxx2=xxxx2+Integer.valueOf(str2[9].trim())*line_gap;
					x1=x44+xxxx1;x2=x33+xxxx2;x3=(x1+x2)/2;
                	Path path=new Path();
		            path.moveTo(x1, y1);
                	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);				        
				}	  
			}
			// The end note is removed first so that index j (always 0) still points at the start
			// note; this consumes both notes from the caller's list.
			opern_data_list.remove(size-1);
			// The size check stops a one-entry list, now empty, from throwing on the second
			// remove.
			if(opern_data_list.size()>-1 && opern_data_list.size()!=0){
				opern_data_list.remove(j);	
			}
		}else{

		x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
		y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
		z2=Integer.valueOf(opern_data_list.get(size-1).get("z").toString());
		y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
		if(str2[0].trim().equals("25") || str2[0].trim().equals("26")){
			paint1.setColor(Color.RED);
		}else if(str2[0].trim().equals("23") || str2[0].trim().equals("24")){
			paint1.setColor(Color.BLUE);	
		}else{
			paint1.setColor(Color.BLACK);
		}		
	
		 z1=0;
		 x1=left_frame_gap;
		 y1=y2;
		 z1=0;
		 j=0;
		int i=0;
		if(i<size-1){//只取第一个音作为弧的起点
			sf=true;		
			str1=(String[])opern_data_list.get(i).get("liehao");
			x1=Float.valueOf(opern_data_list.get(i).get("x").toString());
			y1=Float.valueOf(opern_data_list.get(i).get("y").toString());
			z1=Integer.valueOf(opern_data_list.get(i).get("z").toString());
			j=i;
			y1=y1+(line_gap)/2*(17-Integer.valueOf(str1[4].trim()));
		} 
		float youbian=0f;
		if(next_diaohao1!=null && next_diaohao1.size()>0){
			youbian=jisuan_diaohao(next_diaohao1.get(next_diaohao1.size()-1));
		}
		if(!str2[6].trim().equals("0")){//如果歌词不为空
		     Paint p1 = new Paint();
		     p1.setTextSize(26/resolution);
		     // The lyric is centred on the arc and offset one line gap to the right.
		     float dian=(x1+x2)/2+line_gap;
		     if(str2[5].trim().equals("1")){
				 y3=get_y3(y1,y2,1,x1,x2);
		   	     canvas.drawText(str2[6], dian, y3-line_gap,p1);
		     }else{
					 y3=get_y3(y1,y2,2,x1,x2);
		   	     canvas.drawText(str2[6], dian, y3+line_gap,p1);
		     }		
		}
		if(sf==false){//sf=false就是起始音
			if(str2[0].trim().equals("21") || str2[0].trim().equals("23") || str2[0].trim().equals("25")){
				if(str2[5].trim().equals("1")){	
					x1=canvas_wide-left_frame_gap;	
				    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;
				  	y3=get_y3(y1,y2,1,x1,x2);
				    }else{
				      	x1=canvas_wide-left_frame_gap;
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;
					    y3=get_y3(y1,y2,2,x1,x2);
				    }
				if(z2==(global_SL.hang+global_SL.huizhi_hang)){
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);			        
				}else{
	            	Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);
		            x1=left_frame_gap+youbian;
		            x2=canvas_wide-left_frame_gap;
		            x3=(x1+x2)/2;	           
		            y1=y1+26*line_gap;y2=y2+26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
		            path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);

				} 
			}else{					
				if(str2[5].trim().equals("1")){
					x1=left_frame_gap+youbian;
					x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					x2=x2+wucha/resolution;
					x3=(x1+x2)/2;
			  		y3=get_y3(y1,y2,1,x1,x2);
				}else{
					x1=left_frame_gap+youbian;
					x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;		
				    y3=get_y3(y1,y2,2,x1,x2);
				}
				if(z2>global_SL.hang){
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);			            
		            x1=left_frame_gap+youbian;
		            x2=canvas_wide-left_frame_gap;
		            x3=(x1+x2)/2;	           
		            if(str2[5].trim().equals("1")){
		               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
		            }else{
		               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,2,x1,x2);
		            }
		            path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);		            
				}else{
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);
	            }
			}

		}else{
			  
			  // Unlike the 11-field branch, the peak is worked out here before the row check, so
			  // the same-row arc below gets a get_y3 peak.
			  x1=x1+wucha/resolution;
			  x2=x2+wucha/resolution;
			  x3=(x1+x2)/2;					  
 				if(str2[5].trim().equals("1")){
 				  y3=get_y3(y1,y2,1,x1,x2);
				}else{
	   				y3=get_y3(y1,y2,2,x1,x2);
				}
			if(z2-z1!=0){
				for(i1=0;i1<z2-z1;i1++){
	 				if(str2[5].trim().equals("1")){	
						if(i1==0){	
							x2=(canvas_wide-left_frame_gap);	
							y2=y1;	
							x3=(x1+x2)/2;	
							y3=get_y3(y1,y2,1,x1,x2);						
						}else{				  
							 x2=(canvas_wide-left_frame_gap);		
							  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
							   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
							   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	}
								 y2=y1;			 
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,1,x1,x2);
						}
							Path path=new Path();
	 		            	path.moveTo(x1, y1);
	 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
	 			            canvas.drawPath(path, paint1);
	 				}else{
						if(i1==0){	
							x2=(canvas_wide-left_frame_gap);	
							y2=y1;	
							x3=(x1+x2)/2;	
							y3=get_y3(y1,y2,2,x1,x2);						
						}else{				  
							 x2=(canvas_wide-left_frame_gap);		
							  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
							   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
							   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	}
								 y2=y1;			 
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,2,x1,x2);
						}
						  Path path=new Path();
	 		            	path.moveTo(x1, y1);
	 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
	 			            canvas.drawPath(path, paint1);							
	 				}		
				}//for	 
				y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
				y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
 				if(str2[5].trim().equals("1")){
				   	x1=left_frame_gap+youbian;
				   	x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				   	x2=x2+wucha/resolution;
				   	x3=(x1+x2)/2;
				   	y1=y2;
				   	y3=get_y3(y1,y2,1,x1,x2);
 				}else{
				   	x1=left_frame_gap+youbian;
				    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;		
				    y1=y2;
				    y3=get_y3(y1,y2,2,x1,x2);
 				}
				Path path=new Path();
	            path.moveTo(x1, y1);
	            path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
			}else{	 
				Path path=new Path();
            	path.moveTo(x1, y1);
            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
			}	  
		}
		opern_data_list.remove(size-1);
		if(opern_data_list.size()>-1 && opern_data_list.size()!=0){
			opern_data_list.remove(j);	
		}	  

		}//else
	}
	
	/**
	 * 分割不同的相拼
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_xian(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Entries are grouped by field 7 of "liehao" through chazhao_zuhao, and each group's
		// "jihe" list is drawn as its own arc.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[7],opern_data_list.get(i),7);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_xian(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));		
		}

	}
	
	
	/**
	 * 分割列号
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_jianqiang(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Same grouping as chaifen_xian but by field 5, with each group passed to
		// huizhi_jianqiang.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[5],opern_data_list.get(i),5);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_jianqiang(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));
		}

	}

	/**
	 * 分割反字
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_fangzi(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Same grouping by field 6, with each group passed to huizhi_fanzi.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[6],opern_data_list.get(i),6);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_fanzi(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));
		}
	}
	
}
