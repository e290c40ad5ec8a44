package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.util.List;
import java.util.Map;

/**
 * Holds three channel lists and a counter that type-0 rows and other row types update while a
 * bar's rows are walked.
 */
public class opern_dispose_SL{
	
	/**
	 * Only drawnote_note_diaohao1 increments this counter, and nothing in this class resets it, so
	 * it keeps growing across calls.
	 */
	public int jianqiang_geshu=0;
	Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
	public 	float lingshi_diaohao=0;
	public float photo_wide=0;
	/**
	 * Type-0 rows edit the last element of the channel list named in column 1. That list must be
	 * non-null and non-empty, or the lookup throws.
	 */
	public List<Map<String, Object>>next_diaohao1;
	public List<Map<String, Object>>next_diaohao2;
	public List<Map<String, Object>>next_diaohao3;
	
	
	
// Column 1 of a row picks the channel (1, 2 or 3); type-0 rows adjust the last entry of that channel's list.
public void drawnote_note_diaohao(Context context,Canvas canvas, List<Map<String, Object>>xiaojie_list,float chushi_x,float chushi_y,int guidao){
	// Rows are handled in list order because type-0 rows change whatever entry is last in a
	// channel at that moment.
	for (int i = 0; i<xiaojie_list.size(); i++) {	
		String[] temp1 = (String[]) xiaojie_list.get(i).get("liehao");
		int lei_bie=0;
		// Column 0 must be an integer after trimming, or this throws NumberFormatException. Codes
		// that have no case are skipped.
		lei_bie=Integer.valueOf(temp1[0].trim());
		switch (lei_bie) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			// Types 1 to 7 all take the same path.
			add_diaohao(temp1);		
			break;
		case 0:
			// Columns 5 and 6 are copied only as a pair, and only when both differ from "0". One
			// non-"0" value alone is ignored.
			if(temp1[5].trim().equals("0")==false&&temp1[6].trim().equals("0")==false){
				// Only the first character of column 1 picks the channel, so "12" goes to channel
				// 1. An empty column 1 throws, and any other leading character changes nothing.
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[6]=temp1[6].trim();
				}
			}
			// Column 3 moves column 4 of the channel's last entry toward zero by its value: 5 with
			// 2 gives 3, and -5 with 2 gives -3. A value of 0 stays 0. If column 3 is larger, the
			// sign flips: 2 with 5 gives -3.
			if(temp1[3].trim().equals("0")==false){
				int yinfu=Integer.valueOf(temp1[3].trim());
				// chushi_x is a local copy of the argument, so this shift never reaches the
				// caller.
				chushi_x=chushi_x+lingshi_diaohao;
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}
				
			}
			// This runs after the column 3 step, so a non-"0" column 4 overwrites that adjustment.
			// It stores the untrimmed text.
			if(temp1[4].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = temp1[4];
				}
			}
			break;
		default:
			break;
		}
	}

}

// Same as drawnote_note_diaohao, but also counts rows of type 31 and 32.
public void drawnote_note_diaohao1(Context context,Canvas canvas, List<Map<String, Object>>xiaojie_list,float chushi_x,float chushi_y,int guidao){

	for (int i = 0; i<xiaojie_list.size(); i++) {	
		String[] temp1 = (String[]) xiaojie_list.get(i).get("liehao");
		int lei_bie=0;
		lei_bie=Integer.valueOf(temp1[0].trim());
		switch (lei_bie) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			add_diaohao(temp1);		

			break;
			
		// Types 31 and 32 are counted alike. Neither one touches the channel lists.
		case 31:
			jianqiang_geshu++;
			break;
		case 32:
			jianqiang_geshu++;
			break;
			
		case 0:
			if(temp1[5].trim().equals("0")==false&&temp1[6].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[6]=temp1[6].trim();
				}
			}
			
			
			if(temp1[3].trim().equals("0")==false){
				int yinfu=Integer.valueOf(temp1[3].trim());
				chushi_x=chushi_x+lingshi_diaohao;
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}
				
			}
			if(temp1[4].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = temp1[4];
				}
			}
			break;

		default:

			break;
		}
	}

}

// Draws a red line under the note when its column 3 value is one of zq.
public void hua_zq(Canvas canvas,float chushi_x,float chushi_y,int [] zq,String[] temp1){

	// A null zq draws nothing.
	if (zq!= null) {
		for (int i = 0; i <zq.length; i++) {
			// Column 3 of temp1 is parsed again on each pass and must be an integer, or this
			// throws.
			if (zq[i]==Integer.valueOf(temp1[3].trim())) {
				Paint paint1=new Paint ();
				paint1.setColor(Color.RED);
				// The line starts at (chushi_x, chushi_y) and runs photo_wide to the right.
				canvas.drawLine(chushi_x, chushi_y, chushi_x+photo_wide ,chushi_y, paint1);
				// Stopping here draws at most one line, even if zq repeats a value.
				break;
			}
		}
	}
}

}
