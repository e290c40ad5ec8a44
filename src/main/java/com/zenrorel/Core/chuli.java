/*
 * Turns one to three tracks of decoded note arrays (float[]) into a measure-by-measure structure,
 * and keeps a text copy of beat rows. zuhe_shuju first groups each track's notes into measures
 * (key "section"). Each measure holds groups (key "toneserial"), and each group entry keeps its
 * array under "tone"; each group also gets a shortest-duration value under "shijian". Groups of
 * the first two tracks that hold type-5 notes are split by boyi_chuli. Then, for every measure up
 * to global_SL.zong_xiaojie, the tracks are merged in time by hecheng_guidao_list and regrouped by
 * qudiao_dunyin. Note arrays are shared by reference through all these lists, and several helpers
 * rewrite elements in place. beat_list must be filled by set_beat_list before lianyin_shichang
 * edits it.
 */
package com.zenrorel.Core;

import com.zenrorel.Global.global_SL;
import com.zenrorel.interfaces.interData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xx.fjnuit.Decryption.jiemi;

/**
 * The only per-instance state is beat_list. Every other method works on the lists passed to it,
 * many of them in place, so callers see the changes in their own structures.
 */
public class chuli implements interData
{
	private static String lujing_1="";
	private static String qupu_1="";
	
	//处理后的beat(sav)数据
	public String beat_list[];
	/**
	 * Decrypts the score at path through getstave, splits it into lines, then splits line index 9
	 * (the tenth line) on commas. It returns field 6 followed by field 5, joined as strings: a row
	 * "a,b,c,d,e,3,4" yields "43". A text with fewer than ten lines, or that row with fewer than
	 * seven fields, throws ArrayIndexOutOfBoundsException.
	 */
	public String get_paihao(String path)
	{
		String bts=getstave(path);  
		String bj[]=bts.split("\n");
		// Rows are indexed from 0, so this is the tenth line of the decrypted text.
		String str[]=bj[9].split(",");
		// String concatenation, not addition: the later field comes first in the result.
		String paihao=str[6]+str[5];
		return paihao;
	}
	//读取歌谱
	public String getstave(String path)
	{
		// A new jiemi is created on every call; the decrypted text is returned unchanged.
		jiemi jm=new jiemi();
		return jm.jiemi(path);
		
	}
	//添加音符到二级音列表guiArrayList1_yinzu
	
	public void add_tone(float num[],List<Map<String, Object>> guiArrayList1_yinzu)
	{
		// Wraps num in a new map under the key "tone" and appends it to the group list. The array
		// is stored, not copied, so later in-place edits to it (qudiao_dunyin, shichang_payin) are
		// visible through every list that holds it. Equal arrays are appended again rather than
		// merged.
		int sy=-1;
		for(int i=0;i<guiArrayList1_yinzu.size();i++)
		{
			float fs[]=(float[]) guiArrayList1_yinzu.get(i).get("tone");
		}
		if(sy==-1)
		{
			Map<String,Object> map3=new HashMap<String, Object>();
			// The list is mutated in place; the caller keeps using the same list object.
			map3.put("tone", num);
			guiArrayList1_yinzu.add(map3);
		}
	}
	
	/**
	 * Builds the merged per-measure structure for a play mode. The tracks are listArray_zong
	 * entries 0, 1 and 2; with two tracks, tanzou_moshi chooses which of them are used. The result
	 * has one map per measure index from 0 to global_SL.zong_xiaojie-1, each holding a "section"
	 * list that may be empty. Inputs with other than one, two or three tracks leave all three note
	 * lists empty, so every measure comes out empty.
	 */
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong, int tanzou_moshi)
	{
		
		// Output list; entry i describes measure i+1, whatever the tracks contain.
		List<Map<String, Object>> guiArray=new ArrayList<Map<String, Object>>();
		
		// Per-track level-one lists: guiArrayN holds measures, guiArrayListN the groups of the
		// measure being built, and guiArrayListN_yinzu the notes of the group being built.
		List<Map<String, Object>> guiArray1=new ArrayList<Map<String, Object>>();//一级乐谱列表  结构：guiArray1.get(0).get("section").get(0).get("toneserial").get(0).get("tone")[0]
		List<Map<String, Object>> guiArrayList1=new ArrayList<Map<String, Object>>();//二级乐句列表
		List<Map<String, Object>> guiArrayList1_yinzu=new ArrayList<Map<String, Object>>();//二级音列表
		
		List<Map<String, Object>> guiArray2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu=new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> guiArray3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu=new ArrayList<Map<String, Object>>();
		
		ArrayList<float[]> listArray1=new ArrayList<float[]>();
		ArrayList<float[]> listArray2=new ArrayList<float[]>();
		ArrayList<float[]> listArray3=new ArrayList<float[]>();
		// Only the note lists chosen here are grouped below; a track left as an empty list yields
		// no measures and so becomes null for every measure in the merge step.
		if(listArray_zong.size()==2)
		{
			// Mode 0 keeps only track 0 (listArray1).
			if(tanzou_moshi==0)//右手单轨--------------------------------
			{
				listArray1=listArray_zong.get(0);
			}
			else//左手单轨--------------------------------------------
				if(tanzou_moshi==1)
				{
					// Mode 1 keeps only track 1 in listArray2, so guiArray1 stays empty and each
					// measure comes from the second track alone.
					listArray2=listArray_zong.get(1);
				}
				else//双轨同时模式---------------------------------------------------------------------------listArray1:右手   listArray2:左手
				{
				// Any mode other than 0 or 1 uses both tracks of a two-track input.
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
				}
		}
		else
			if(listArray_zong.size()==3)//三轨 listArray1右  listArray2左  listArray3中
			{
				// A three-track input ignores tanzou_moshi and always uses all three tracks.
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
				listArray3=listArray_zong.get(2);
			}
			else
				if(listArray_zong.size()==1)//单轨
				{
				// A single track always goes into listArray1.
				listArray1=listArray_zong.get(0);
				}				
		//一级处理开始---------------------------------右手轨  ----  listArray1
		float bidui=-1;
		// Element 2 of a note array is its measure number and element 3 its beat value. section
		// and bidui keep the values of the previous note, and -1 is only a start value because the
		// first note is handled separately.
		float section=-1;
		// Consecutive notes are grouped by comparing each with the previous one. A new measure
		// closes both the group and the measure; a new element 3 in the same measure closes the
		// group only; an equal element 3 extends the group. Notes (measure, element 3) of
		// (1,0),(1,0),(1,2),(2,0) give measure 1 with groups [2 notes],[1 note] and measure 2 with
		// [1 note]. The input must already be in time order, since only neighbours are compared.
		for(int i=0;i<listArray1.size();i++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray1.get(i);
			
			//第一种情况
			if(i==0)
				add_tone(num, guiArrayList1_yinzu);
			else
			{
				//第二种情况
				if(i!=0&&num[2]!=section)
				{
					// Measure change: the current group is closed with its shortest duration, the
					// measure is stored, and fresh lists are started with this note. Reassigning
					// the variables (rather than clearing them) keeps the stored lists intact.
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList1_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
					guiArrayList1.add(map1);
					
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList1);
					guiArray1.add(map);
					// New list objects, not clear(), because the old ones are already referenced
					// from guiArray1.
					guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList1=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList1_yinzu);
				}
				else
				{
					//第三种情况
					if(i!=0&&num[2]==section&&num[3]!=bidui)
					{
						// Same measure, different element 3: only the group is closed, and the
						// measure keeps collecting groups.
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList1_yinzu);
						map.put("shijian", get_shichang1(guiArrayList1_yinzu));
						guiArrayList1.add(map);
						guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList1_yinzu);
					}
					else
					{
						//第四种情况
						if(i!=0&&num[2]==section&&num[3]==bidui)
						{
							// Same measure and same element 3: the note joins the open group, as
							// in a chord.
							add_tone(num, guiArrayList1_yinzu);
						}
					}
				}
			}
			// Stored after the branch, so the next note is compared with this one.
			section=num[2];
			bidui=num[3];
			// The last note flushes the open group and measure; without this the final measure
			// would be lost. An empty track never reaches here and yields no measures.
			if(i==listArray1.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		//一级处理结束
		
		//剔除布衣  作用于一级歌谱信息
		section=-1;
		// Resetting the comparison values before the next track; the j==0 branch below starts that
		// track afresh anyway.
		bidui=-1;
		// Splits groups of track 1 that hold type-5 notes before merging; the groups are changed
		// in place inside guiArray1.
		boyi_chuli(guiArray1);
		
		//一级处理开始--------------------------------------------左手轨  ----  listArray2
		for(int j=0;j<listArray2.size();j++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray2.get(j);
			
			//第一种情况
			if(j==0)
				add_tone(num, guiArrayList2_yinzu);
			else
			{
				//第二种情况
				if(num[2]!=section)
				{
					// Track 2 is grouped with exactly the same four cases as track 1.
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList2_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
					guiArrayList2.add(map1);
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList2);
					guiArray2.add(map);
					guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList2=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList2_yinzu);
				}
				else
				{
					//第三种情况
					if(num[2]==section&&num[3]!=bidui)
					{
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList2_yinzu);
						map.put("shijian", get_shichang1(guiArrayList2_yinzu));
						guiArrayList2.add(map);
						guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList2_yinzu);
					}
					else
					{
						//第四种情况
						if(num[2]==section&&num[3]==bidui)
						{
							add_tone(num, guiArrayList2_yinzu);
						}
					}
				}
			}
			section=num[2];
			bidui=num[3];
			if(j==listArray2.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				
				
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		//一级处理结束

		
		//剔除布衣  
		section=-1;
		bidui=-1;
		boyi_chuli(guiArray2);
		
		// Two-track merge. k1 and k2 point at the next unused measure of each track, and they
		// advance only when that measure matches the current index.
		if(listArray_zong.size()==2)
		{
			int k1=0,k2=0;
			// Runs global_SL.zong_xiaojie times, so the output length is set by that shared value,
			// not by the tracks. Measures beyond it are never emitted.
			for(int i=0;i<global_SL.zong_xiaojie;i++)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				List<Map<String, Object>> List1 = null,List2 = null;
				//取小节serial列表
				if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
				{
					// Unchecked cast: every "section" value built above is a List of group maps.
					List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
					// Reads the measure number from the first note of the first group. This
					// requires every stored measure to have at least one group with at least one
					// note, which the grouping above guarantees unless boyi_chuli has emptied it.
					float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
					// Measure numbers start at 1. If track 1 has measures 1 and 3, then i=0
					// matches (k1 becomes 1), i=1 sees 3≠2 and gives null with k1 unchanged, and
					// i=2 matches.
					if(tone[2]==(float )(i+1))
						k1++;
					else
						List1=null;
				}
				if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
				{
					List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
					float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
					if(tone[2]==(float )(i+1))
						k2++;
					else
						List2=null;
				}
				
					// Both tracks present: merged in time and regrouped. One track present: only
					// regrouped. Neither: an empty list, so the output still has an entry for the
					// measure.
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section",new ArrayList<Map<String,Object>>() );
				// Added even when empty, which keeps output index i aligned with measure i+1.
				guiArray.add(map1);
			}
		}
		else
			if(listArray_zong.size()==3)
			{
				//一级处理开始---------------------------------------中轨  listArray3
				for(int j=0;j<listArray3.size();j++)
				{
					//第一种情况，第一个
					//第二种情况，第一小节以后
					//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
					//第四种情况，第一小节以后，同组（小节）对队（拍头）
					float num[]=listArray3.get(j);
					
					//第一种情况
					if(j==0)
						add_tone(num, guiArrayList3_yinzu);
					else
					{
						//第二种情况
						if(num[2]!=section)
						{
							// Track 3 is grouped like the others but is not passed to boyi_chuli.
							// Its type-5 notes are instead kept apart by the rule below.
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", guiArrayList3_yinzu);
							map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
							guiArrayList3.add(map1);
							
							
							
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("section", guiArrayList3);
							guiArray3.add(map);
							guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
							guiArrayList3=new ArrayList<Map<String,Object>>();
							add_tone(num, guiArrayList3_yinzu);
						}
						else
						{
							//第三种情况
							if(num[2]==section&&(num[3]!=bidui||(num[3]==bidui&&num[7]==5)))
							{
								// Besides a change in element 3, a type-5 note (element 7 equals
								// 5) always starts a new group, even on the same element 3 as the
								// previous note.
								Map<String, Object> map=new HashMap<String, Object>();
								map.put("toneserial", guiArrayList3_yinzu);
								map.put("shijian", get_shichang1(guiArrayList3_yinzu));
								guiArrayList3.add(map);
								guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
								add_tone(num, guiArrayList3_yinzu);
							}
							else
							{
								//第四种情况
								if(num[2]==section&&num[3]==bidui)
								{
									add_tone(num, guiArrayList3_yinzu);
								}
							}
						}
					}
					section=num[2];
					bidui=num[3];
					if(j==listArray3.size()-1)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", guiArrayList3_yinzu);
						map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
						guiArrayList3.add(map1);
						
						
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("section", guiArrayList3);
						guiArray3.add(map);
					}
				}
				//一级处理结束
				
				int k1=0,k2=0,k3=0;
				// Three-track merge; k3 tracks the middle track the same way k1 and k2 do.
				for(int i=0;i<global_SL.zong_xiaojie;i++)
				{
					List<Map<String, Object>> List1=null,List2=null,List3=null;
					Map<String, Object> map1=new HashMap<String, Object>();
					
					//取小节serial列表
					if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
					{
						List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k1++;
						else List1=null;
					}
					if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
					{
						List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k2++;
						else List2=null;
					}
					if(guiArray3.size()>k3&&guiArray3.get(k3)!=null)
					{
						List3= (List<Map<String, Object>>) guiArray3.get(k3).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List3.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k3++;
						else List3=null;
					}
					{
					// When the middle track has no notes in this measure, the result is the same
					// as in the two-track case.
					if(List3==null)    //没有乐句
					{
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section", new ArrayList<Map<String,Object>>());
					}
					else 
						if(List1!=null&&List2!=null)
						{
						// All three tracks: tracks 1 and 2 are merged first, then the result is
						// merged with track 3.
						map1.put("section", hecheng_list(List1, List2,List3));
							}
						else
							if(List1!=null&&List2==null)
							{
								// Track 2 is absent, so track 1 is merged with the middle track.
								map1.put("section", hecheng_list(List1,List3));
								}
							else
								if(List1==null&&List2!=null)
								{
								// The middle track is passed first here, so when both sides are
								// aligned its notes come before track 2's notes in each combined
								// group.
								map1.put("section", hecheng_list(List3,List2));
								}
								else
									if(List1==null&&List2==null)
									{
									// Only the middle track: regrouped without merging.
									map1.put("section", qudiao_dunyin(List3));
									}
						}
					
				guiArray.add(map1);
				}
				// Returns straight away; the final return would give the same list.
				return guiArray;
			}
			else 
				if(listArray_zong.size()==1)
				{
					// A single-track input has an empty guiArray2, so List2 is always null here
					// and each measure is either the regrouped track-1 measure or an empty list.
					int k1=0,k2=0;
					for(int i=0;i<global_SL.zong_xiaojie;i++)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						List<Map<String, Object>> List1 = null,List2 = null;
						//取小节serial列表
						if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
						{
							List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
							float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
							if(tone[2]==(float )(i+1))
							{k1++;
							}
							else List1=null;
						}
						if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
						{
							List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
							float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
							if(tone[2]==(float )(i+1))
							{k2++;
							}
							else List2=null;
						}
						
						if(List1!=null&&List2!=null)
							map1.put("section", hecheng_list(List1, List2));
						else 
							if(List1!=null&&List2==null)
								map1.put("section",qudiao_dunyin(List1));
							else
								if(List1==null&&List2!=null)
									map1.put("section", qudiao_dunyin(List2));
								else
									if(List1==null&&List2==null)
										map1.put("section",new ArrayList<Map<String,Object>>() );
						
						
						guiArray.add(map1);
					}
				}
		return guiArray;
	}
	/**
	 * Same build as the play-mode overload, except that a two-track input always uses both tracks.
	 */
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong) {
		
		List<Map<String, Object>> guiArray=new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> guiArray1=new ArrayList<Map<String, Object>>();//一级乐谱列表  结构：guiArray1.get(0).get("section").get(0).get("toneserial").get(0).get("tone")[0]
		List<Map<String, Object>> guiArrayList1=new ArrayList<Map<String, Object>>();//二级乐句列表
		List<Map<String, Object>> guiArrayList1_yinzu=new ArrayList<Map<String, Object>>();//二级音列表
		
		List<Map<String, Object>> guiArray2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu=new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> guiArray3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu=new ArrayList<Map<String, Object>>();
		
		ArrayList<float[]> listArray1=new ArrayList<float[]>();
		ArrayList<float[]> listArray2=new ArrayList<float[]>();
		ArrayList<float[]> listArray3=new ArrayList<float[]>();
		if(listArray_zong.size()==2)
		{
				// Both tracks are taken without consulting any mode.
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
		}
		else
			if(listArray_zong.size()==3)//三轨 listArray1右  listArray2左  listArray3中
			{
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
				listArray3=listArray_zong.get(2);
			}
			else
				if(listArray_zong.size()==1)//单轨
				{
				listArray1=listArray_zong.get(0);
				}				
		//一级处理开始---------------------------------右手轨  ----  listArray1
		float bidui=-1;
		float section=-1;
		// Track 1 is grouped by the same four cases as in the first overload.
		for(int i=0;i<listArray1.size();i++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray1.get(i);
			
			//第一种情况
			if(i==0)
				add_tone(num, guiArrayList1_yinzu);
			else
			{
				//第二种情况
				if(i!=0&&num[2]!=section)
				{
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList1_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
					guiArrayList1.add(map1);
					
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList1);
					guiArray1.add(map);
					guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList1=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList1_yinzu);
				}
				else
				{
					//第三种情况
					if(i!=0&&num[2]==section&&num[3]!=bidui)
					{
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList1_yinzu);
						map.put("shijian", get_shichang1(guiArrayList1_yinzu));
						guiArrayList1.add(map);
						guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList1_yinzu);
					}
					else
					{
						//第四种情况
						if(i!=0&&num[2]==section&&num[3]==bidui)
						{
							add_tone(num, guiArrayList1_yinzu);
						}
					}
				}
			}
			section=num[2];
			bidui=num[3];
			if(i==listArray1.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		//一级处理结束
		
		//剔除布衣  作用于一级歌谱信息
		section=-1;
		bidui=-1;
		// Type-5 split of track 1, done before merging as in the first overload.
		boyi_chuli(guiArray1);
		
		//一级处理开始--------------------------------------------左手轨  ----  listArray2
		for(int j=0;j<listArray2.size();j++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray2.get(j);
			
			//第一种情况
			if(j==0)
				add_tone(num, guiArrayList2_yinzu);
			else
			{
				//第二种情况
				if(num[2]!=section)
				{
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList2_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
					guiArrayList2.add(map1);
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList2);
					guiArray2.add(map);
					guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList2=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList2_yinzu);
				}
				else
				{
					//第三种情况
					if(num[2]==section&&num[3]!=bidui)
					{
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList2_yinzu);
						map.put("shijian", get_shichang1(guiArrayList2_yinzu));
						guiArrayList2.add(map);
						guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList2_yinzu);
					}
					else
					{
						//第四种情况
						if(num[2]==section&&num[3]==bidui)
						{
							add_tone(num, guiArrayList2_yinzu);
						}
					}
				}
			}
			section=num[2];
			bidui=num[3];
			if(j==listArray2.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				
				
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		//一级处理结束

		
		//剔除布衣  
		section=-1;
		bidui=-1;
		boyi_chuli(guiArray2);
		
		// Merge step identical to the two-track merge of the first overload.
		if(listArray_zong.size()==2)
		{
			int k1=0,k2=0;
			for(int i=0;i<global_SL.zong_xiaojie;i++)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				List<Map<String, Object>> List1 = null,List2 = null;
				//取小节serial列表
				if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
				{
					List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
					float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
					if(tone[2]==(float )(i+1))
						k1++;
					else
						List1=null;
				}
				if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
				{
					List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
					float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
					if(tone[2]==(float )(i+1))
						k2++;
					else
						List2=null;
				}
				
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section",new ArrayList<Map<String,Object>>() );
				guiArray.add(map1);
			}
		}
		else
			if(listArray_zong.size()==3)
			{
				//一级处理开始---------------------------------------中轨  listArray3
				for(int j=0;j<listArray3.size();j++)
				{
					//第一种情况，第一个
					//第二种情况，第一小节以后
					//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
					//第四种情况，第一小节以后，同组（小节）对队（拍头）
					float num[]=listArray3.get(j);
					
					//第一种情况
					if(j==0)
						add_tone(num, guiArrayList3_yinzu);
					else
					{
						//第二种情况
						if(num[2]!=section)
						{
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", guiArrayList3_yinzu);
							map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
							guiArrayList3.add(map1);
							
							
							
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("section", guiArrayList3);
							guiArray3.add(map);
							guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
							guiArrayList3=new ArrayList<Map<String,Object>>();
							add_tone(num, guiArrayList3_yinzu);
						}
						else
						{
							//第三种情况
							if(num[2]==section&&(num[3]!=bidui||(num[3]==bidui&&num[7]==5)))
							{
								Map<String, Object> map=new HashMap<String, Object>();
								map.put("toneserial", guiArrayList3_yinzu);
								map.put("shijian", get_shichang1(guiArrayList3_yinzu));
								guiArrayList3.add(map);
								guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
								add_tone(num, guiArrayList3_yinzu);
							}
							else
							{
								//第四种情况
								if(num[2]==section&&num[3]==bidui)
								{
									add_tone(num, guiArrayList3_yinzu);
								}
							}
						}
					}
					section=num[2];
					bidui=num[3];
					if(j==listArray3.size()-1)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", guiArrayList3_yinzu);
						map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
						guiArrayList3.add(map1);
						
						
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("section", guiArrayList3);
						guiArray3.add(map);
					}
				}
				//一级处理结束
				
				int k1=0,k2=0,k3=0;
				for(int i=0;i<global_SL.zong_xiaojie;i++)
				{
					List<Map<String, Object>> List1=null,List2=null,List3=null;
					Map<String, Object> map1=new HashMap<String, Object>();
					
					//取小节serial列表
					if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
					{
						List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k1++;
						else List1=null;
					}
					if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
					{
						List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k2++;
						else List2=null;
					}
					if(guiArray3.size()>k3&&guiArray3.get(k3)!=null)
					{
						List3= (List<Map<String, Object>>) guiArray3.get(k3).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List3.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k3++;
						else List3=null;
					}
					{
					if(List3==null)    //没有乐句
					{
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section", new ArrayList<Map<String,Object>>());
					}
					else 
						if(List1!=null&&List2!=null)
						map1.put("section", hecheng_list(List1, List2,List3));
						else
							if(List1!=null&&List2==null)
								map1.put("section", hecheng_list(List1,List3));
							else
								if(List1==null&&List2!=null)
								map1.put("section", hecheng_list(List3,List2));
								else
									if(List1==null&&List2==null)
									map1.put("section", qudiao_dunyin(List3));
						}
				guiArray.add(map1);
				}
				return guiArray;
			}
			else 
				if(listArray_zong.size()==1)
				{
					int k1=0,k2=0;
					for(int i=0;i<global_SL.zong_xiaojie;i++)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						List<Map<String, Object>> List1 = null,List2 = null;
						//取小节serial列表
						if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
						{
							List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
							float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
							if(tone[2]==(float )(i+1))
							{k1++;
							}
							else List1=null;
						}
						if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
						{
							List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
							float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
							if(tone[2]==(float )(i+1))
							{k2++;
							}
							else List2=null;
						}
						
						if(List1!=null&&List2!=null)
							map1.put("section", hecheng_list(List1, List2));
						else 
							if(List1!=null&&List2==null)
								map1.put("section",qudiao_dunyin(List1));
							else
								if(List1==null&&List2!=null)
									map1.put("section", qudiao_dunyin(List2));
								else
									if(List1==null&&List2==null)
										map1.put("section",new ArrayList<Map<String,Object>>() );
						
						
						guiArray.add(map1);
					}
				}
		return guiArray;
	}
	/**
	 * Same build as the two-track overload, plus a pass through opern.lianyin_shichang on the
	 * first two tracks' level-one lists before merging. Its single-track branch differs in how the
	 * per-measure choice is made.
	 */
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong,opern_dispose_SL opern)
	{
		List<Map<String, Object>> guiArray=new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> guiArray1=new ArrayList<Map<String, Object>>();//一级乐谱列表  结构：guiArray1.get(0).get("section").get(0).get("toneserial").get(0).get("tone")[0]
		List<Map<String, Object>> guiArrayList1=new ArrayList<Map<String, Object>>();//二级乐句列表
		List<Map<String, Object>> guiArrayList1_yinzu=new ArrayList<Map<String, Object>>();//二级音列表
		
		List<Map<String, Object>> guiArray2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu=new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> guiArray3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3=new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu=new ArrayList<Map<String, Object>>();
		
		ArrayList<float[]> listArray1=new ArrayList<float[]>();
		ArrayList<float[]> listArray2=new ArrayList<float[]>();
		ArrayList<float[]> listArray3=new ArrayList<float[]>();
		if(listArray_zong.size()==2)
		{
				// As in the mode-free overload, two tracks are always both used.
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
		}
		else
			if(listArray_zong.size()==3)//三轨 listArray1右  listArray2左  listArray3中
			{
				listArray1=listArray_zong.get(0);
				listArray2=listArray_zong.get(1);
				listArray3=listArray_zong.get(2);
			}
			else
				if(listArray_zong.size()==1)//单轨
				{
				listArray1=listArray_zong.get(0);
				}				
		//一级处理开始---------------------------------右手轨  ----  listArray1
		float bidui=-1;
		float section=-1;
		for(int i=0;i<listArray1.size();i++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray1.get(i);
			
			//第一种情况
			if(i==0)
				add_tone(num, guiArrayList1_yinzu);
			else
			{
				//第二种情况
				if(i!=0&&num[2]!=section)
				{
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList1_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
					guiArrayList1.add(map1);
					
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList1);
					guiArray1.add(map);
					guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList1=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList1_yinzu);
				}
				else
				{
					//第三种情况
					if(i!=0&&num[2]==section&&num[3]!=bidui)
					{
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList1_yinzu);
						map.put("shijian", get_shichang1(guiArrayList1_yinzu));
						guiArrayList1.add(map);
						guiArrayList1_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList1_yinzu);
					}
					else
					{
						//第四种情况
						if(i!=0&&num[2]==section&&num[3]==bidui)
						{
							add_tone(num, guiArrayList1_yinzu);
						}
					}
				}
			}
			section=num[2];
			bidui=num[3];
			if(i==listArray1.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		//一级处理结束
		
		//剔除布衣  作用于一级歌谱信息
		section=-1;
		bidui=-1;
		// Type-5 split for track 1 before the opern pass.
		boyi_chuli(guiArray1);
		
		//一级处理开始--------------------------------------------左手轨  ----  listArray2
		for(int j=0;j<listArray2.size();j++)
		{
			//第一种情况，第一个
			//第二种情况，第一小节以后
			//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
			//第四种情况，第一小节以后，同组（小节）对队（拍头）
			float num[]=listArray2.get(j);
			
			//第一种情况
			if(j==0)
				add_tone(num, guiArrayList2_yinzu);
			else
			{
				//第二种情况
				if(num[2]!=section)
				{
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList2_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
					guiArrayList2.add(map1);
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("section", guiArrayList2);
					guiArray2.add(map);
					guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
					guiArrayList2=new ArrayList<Map<String,Object>>();
					add_tone(num, guiArrayList2_yinzu);
				}
				else
				{
					//第三种情况
					if(num[2]==section&&num[3]!=bidui)
					{
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("toneserial", guiArrayList2_yinzu);
						map.put("shijian", get_shichang1(guiArrayList2_yinzu));
						guiArrayList2.add(map);
						guiArrayList2_yinzu=new ArrayList<Map<String,Object>>();
						add_tone(num, guiArrayList2_yinzu);
					}
					else
					{
						//第四种情况
						if(num[2]==section&&num[3]==bidui)
						{
							add_tone(num, guiArrayList2_yinzu);
						}
					}
				}
			}
			section=num[2];
			bidui=num[3];
			if(j==listArray2.size()-1)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				
				
				
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		//一级处理结束

		
		//剔除布衣  
		section=-1;
		bidui=-1;
		// After the type-5 split, both level-one structures go to opern.lianyin_shichang, so
		// whatever that call changes in the groups is already in place when the tracks are merged.
		boyi_chuli(guiArray2);
		//连音延长唱时
		opern.lianyin_shichang(guiArray1);
		opern.lianyin_shichang(guiArray2);
		
		if(listArray_zong.size()==2)
		{
			int k1=0,k2=0;
			for(int i=0;i<global_SL.zong_xiaojie;i++)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				List<Map<String, Object>> List1 = null,List2 = null;
				//取小节serial列表
				if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
				{
					List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
					float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
					if(tone[2]==(float )(i+1))
						k1++;
					else
						List1=null;
				}
				if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
				{
					List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
					float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
					if(tone[2]==(float )(i+1))
						k2++;
					else
						List2=null;
				}
				
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section",new ArrayList<Map<String,Object>>() );
				guiArray.add(map1);
			}
		}
		else
			if(listArray_zong.size()==3)
			{
				//一级处理开始---------------------------------------中轨  listArray3
				for(int j=0;j<listArray3.size();j++)
				{
					//第一种情况，第一个
					//第二种情况，第一小节以后
					//第三种情况，第一小节以后，同组（小节）不对队（拍头），不拍头
					//第四种情况，第一小节以后，同组（小节）对队（拍头）
					float num[]=listArray3.get(j);
					
					//第一种情况
					if(j==0)
						add_tone(num, guiArrayList3_yinzu);
					else
					{
						//第二种情况
						if(num[2]!=section)
						{
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", guiArrayList3_yinzu);
							map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
							guiArrayList3.add(map1);
							
							
							
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("section", guiArrayList3);
							guiArray3.add(map);
							guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
							guiArrayList3=new ArrayList<Map<String,Object>>();
							add_tone(num, guiArrayList3_yinzu);
						}
						else
						{
							//第三种情况
							if(num[2]==section&&(num[3]!=bidui||(num[3]==bidui&&num[7]==5)))
							{
								Map<String, Object> map=new HashMap<String, Object>();
								map.put("toneserial", guiArrayList3_yinzu);
								map.put("shijian", get_shichang1(guiArrayList3_yinzu));
								guiArrayList3.add(map);
								guiArrayList3_yinzu=new ArrayList<Map<String,Object>>();
								add_tone(num, guiArrayList3_yinzu);
							}
							else
							{
								//第四种情况
								if(num[2]==section&&num[3]==bidui)
								{
									add_tone(num, guiArrayList3_yinzu);
								}
							}
						}
					}
					section=num[2];
					bidui=num[3];
					if(j==listArray3.size()-1)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", guiArrayList3_yinzu);
						map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
						guiArrayList3.add(map1);
						
						
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("section", guiArrayList3);
						guiArray3.add(map);
					}
				}
				//一级处理结束
				
				int k1=0,k2=0,k3=0;
				for(int i=0;i<global_SL.zong_xiaojie;i++)
				{
					List<Map<String, Object>> List1=null,List2=null,List3=null;
					Map<String, Object> map1=new HashMap<String, Object>();
					
					//取小节serial列表
					if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
					{
						List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k1++;
						else List1=null;
					}
					if(guiArray2.size()>k2&&guiArray2.get(k2)!=null)
					{
						List2= (List<Map<String, Object>>) guiArray2.get(k2).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List2.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k2++;
						else List2=null;
					}
					if(guiArray3.size()>k3&&guiArray3.get(k3)!=null)
					{
						List3= (List<Map<String, Object>>) guiArray3.get(k3).get("section"); 
						float tone[]=(float[]) ((List<Map<String, Object>>) List3.get(0).get("toneserial")).get(0).get("tone");
						if(tone[2]==(float )(i+1))
							k3++;
						else List3=null;
					}
					{
					if(List3==null)    //没有乐句
					{
					if(List1!=null&&List2!=null)
					map1.put("section", hecheng_list(List1, List2));
					else 
						if(List1!=null&&List2==null)
							map1.put("section",qudiao_dunyin(List1));
						else
							if(List1==null&&List2!=null)
								map1.put("section", qudiao_dunyin(List2));
							else
								if(List1==null&&List2==null)
									map1.put("section", new ArrayList<Map<String,Object>>());
					}
					else 
						if(List1!=null&&List2!=null)
						map1.put("section", hecheng_list(List1, List2,List3));
						else
							if(List1!=null&&List2==null)
								map1.put("section", hecheng_list(List1,List3));
							else
								if(List1==null&&List2!=null)
								map1.put("section", hecheng_list(List3,List2));
								else
									if(List1==null&&List2==null)
									map1.put("section", qudiao_dunyin(List3));
						}
				guiArray.add(map1);
				}
				return guiArray;
			}
			else 
				if(listArray_zong.size()==1)
				{
					// In this branch only track 1 is scanned; List2 stays null and k2 stays 0.
					int k1=0,k2=0;
					for(int i=0;i<global_SL.zong_xiaojie;i++)
					{
						Map<String, Object> map1=new HashMap<String, Object>();
						List<Map<String, Object>> List1 = null,List2 = null;
						//取小节serial列表
						if(guiArray1.size()>k1&&guiArray1.get(k1)!=null)
						{
							List1= (List<Map<String, Object>>) guiArray1.get(k1).get("section"); 
							float tone[]=(float[]) ((List<Map<String, Object>>) List1.get(0).get("toneserial")).get(0).get("tone");
							if(tone[2]==(float )(i+1))
							{k1++;
							}
							else List1=null;
						}
						
						// The choice tests k2 instead of List2. Because k2 is never advanced here,
						// a measure becomes qudiao_dunyin(List1) when track 1 has it, and
						// otherwise an empty list.
						if(List1!=null&&k2!=0)
							map1.put("section", hecheng_list(List1, List2));
						else 
							if(List1!=null&&k2==0)
								map1.put("section",qudiao_dunyin(List1));
							else
								if(List1==null&&k2!=0)
									map1.put("section", qudiao_dunyin(List2));
								else
									if(List1==null&&k2==0)
										map1.put("section",new ArrayList<Map<String,Object>>() );
						
						
						guiArray.add(map1);
					}
				}
		return guiArray;
	}
	/**
	 * Walks every group of every measure and, for any group with more than two notes that holds a
	 * type-5 note, replaces it with up to three new groups built by boyin_chuli. The measure lists
	 * are changed in place.
	 */
	public void boyi_chuli(List<Map<String, Object>> guiArray1) {
		
		for (int i = 0; i < guiArray1.size(); i++) {
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) guiArray1.get(i)
					.get("section");
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k)
						.get("toneserial");
				// Groups of one or two notes are never split.
				if(list2.size()>2)
				for (int l = 0; l < list2.size(); l++)
					if ((((float[])list2.get(l).get("tone"))[7]) == 5) {   //有布衣的情况下
						// Inserts the new groups at k, which pushes the original group down the
						// list.
						boyin_chuli(list2, bidui_List_xiaojie, k);
						// This removal targets k+3, where the original group sits when all three
						// new groups were inserted.
						bidui_List_xiaojie.remove(k + 3);
						// Only the first type-5 note matters; boyin_chuli already handled the
						// whole group.
						break;
			}
			}
		}
	}

	/**
	 * Splits one group into up to three groups. Non-type-5 notes, and each type-5 note whose
	 * element 4 is new there, go to list_jia; a repeat goes to list_yi, and a third repeat to
	 * list_bo.
	 */
	public void boyin_chuli(List<Map<String, Object>> list2,List<Map<String, Object>> bidui_List_xiaojie,int k)
	{
		int a=0;
		List<Map<String, Object>> list_jia=new ArrayList<Map<String,Object>>();
		List<Map<String, Object>> list_yi=new ArrayList<Map<String,Object>>();
		List<Map<String, Object>> list_bo=new ArrayList<Map<String,Object>>();
		// Notes are taken in order. For (type, element 4) = (0,1),(5,1),(5,2),(5,1): the first
		// goes to jia, the second finds 1 in jia and goes to yi, the third goes to jia, and the
		// fourth finds 1 in jia and in yi and goes to bo. The result is jia=2 notes, yi=1, bo=1.
		for (int i = 0; i < list2.size(); i++) {
			float num[]=(float[])list2.get(i).get("tone");
			if(num[7] != 5)
			{
				Map<String, Object> map1=new HashMap<String, Object>();
				// Cloned, so the new groups own separate arrays from the original group.
				map1.put("tone", num.clone());
				list_jia.add(map1);
			}
			else
			{
			// Each later list is tried only when the earlier one already has that element-4 value.
			// A type-5 note matching all three lists is dropped.
			a=boyin_chuli(list_jia,num);
						if(a==0)
						{
							a=boyin_chuli(list_yi,num);
							if(a==0)
							{
								a=boyin_chuli(list_bo,num);
							}

						}
			}
		}
		// Inserted in reverse at the same index k, so the final order is jia, yi, bo, followed by
		// the original group.
		if(list_bo.size()>0)
		{
			Map<String, Object> map1=new HashMap<String, Object>();
			map1.put("toneserial", list_bo);
			map1.put("shijian", get_shichang1(list_bo));
			// Each new group gets its own "shijian" computed from its notes.
			bidui_List_xiaojie.add(k, map1); 
		}
		if(list_yi.size()>0)
		{
			Map<String, Object> map1=new HashMap<String, Object>();
			map1.put("toneserial", list_yi);
			map1.put("shijian", get_shichang1(list_yi));
			bidui_List_xiaojie.add(k, map1); 
		}
		if(list_jia.size()>0)
		{
			Map<String, Object> map1=new HashMap<String, Object>();
			map1.put("toneserial", list_jia);
			map1.put("shijian", get_shichang1(list_jia));
			bidui_List_xiaojie.add(k, map1); 
		}
	}

	//列表中没有同内容(num[4])的音时加入副本，返回1；否则返回0
	public int boyin_chuli(List<Map<String, Object>> list_jia,float []num)
	{
		// The comparison is against every note already in the list, including copies of non-type-5
		// notes, so order of arrival decides which list a note lands in.
		int bingxing_a=1;
		for (int j = 0; j < list_jia.size(); j++)
		{
			float []num1=(float[])list_jia.get(j).get("tone");
		// Exact float equality on element 4.
		if (num[4] == num1[4])
		{
			bingxing_a=0;
			break;
		}
		}
		if(bingxing_a==1)   //相对应音调没有相同的
		{
		Map<String, Object> map1=new HashMap<String, Object>();
		map1.put("tone", num.clone());
		list_jia.add(map1);
		}
		return bingxing_a;
	}


	// 删除音高不大于53的音，删空的节奏点一并删除
	public void hexuan_chuli(List<Map<String, Object>> guiArray1) {
		// Changes the lists in place; the indices l and k advance only when nothing was removed,
		// so no element is skipped after a removal.
		for (int i = 0; i < guiArray1.size(); i++) {
			
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) guiArray1.get(i).get("section");
			for (int k = 0; k < bidui_List_xiaojie.size();) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k).get("toneserial");
				for (int l = 0; l < list2.size();) {
					float []num=(float[]) list2.get(l).get("tone");
					// The threshold is inclusive: a note whose element 0 is 53 is removed and 54
					// is kept.
					if (((float)num[0]) <= 53)
					{
						list2.remove(l);
					} else
						l++;

				}
				// A group left with no notes is removed from its measure; measures themselves are
				// kept even when they become empty.
				if (list2.size() == 0)
					bidui_List_xiaojie.remove(k);
				else
					k++;
			}

		}
	}

	/**
	 * Prints the whole structure to standard output: one header per measure, one line per group
	 * with its note count, and element 0, 1, 4 and 2 of each note.
	 */
	public void list_tostring(List<Map<String, Object>> guiArray1) {
		for (int i = 0; i < guiArray1.size(); i++) {
			
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) guiArray1.get(i).get("section");
			// Output only; nothing in the lists is changed.
			System.out.println("***************************\ufffd\ufffd"+i+"\u0421\ufffd\ufffd**********************************");
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k).get("toneserial");
				System.out.println("****\ufffd\ufffd"+k+"\ufffd\ufffd\ufffd\ufffd                                     "+list2.size()+"  \ufffd\ufffd\ufffd\ufffd*****");
				for (int l = 0; l < list2.size(); l++) {
					float []num=(float[]) list2.get(l).get("tone");
					System.out.print("\ufffd\ufffd" + num[0]+"  \u02b1\ufffd\ufffd"+num[1]+"  \ufffd\ufffd"+num[4] + "   \ufffd\u06a3\ufffd"+num[2]+ "   ");
				}
					System.out.println();
				}

		}
	}
	/**
	 * Returns the shortest duration in a group, taking 1/element 1 per note, or 1/element 6 for
	 * arrays longer than nine. Notes with element 1 of 4 and 8 give 0.25 and 0.125, so 0.125 is
	 * returned. An empty list returns the starting value 1000.
	 */
	public float get_shichang1(List<Map<String, Object>> List1)
	{
		// 1000 is a start value larger than any 1/n for n of at least 1.
		float a = 1000,shijian ;
		for (int j = 0; j < List1.size(); j++) {
			float[] num = (float[]) List1.get(j).get("tone");
			shijian =(float) (1.0/num[1]);
			// Longer arrays carry their duration denominator in element 6 instead of element 1.
			if(num.length>9)
				shijian =(float) (1.0/num[6]);
			// Keeps the minimum seen so far.
			a=a > shijian ? shijian: a;

		}
		return a;
	}
	/**
	 * Regroups one measure in place and returns the same list. First element 4 is normalised and
	 * notes repeating an element-0 value inside a group are removed. Then groups holding type-9 or
	 * type-12 notes are replaced by sequences of smaller groups ordered by element 5 and element
	 * 2. Groups created here carry no "shijian".
	 */
	public List<Map<String, Object>> qudiao_dunyin(List<Map<String,Object>> xiaojie_list1)
	{
	/*
	 * 取调盹音处理
	 */
		for(int k=0;k<xiaojie_list1.size();)//一个小节
		{
			// k advances only when the group is kept, so removing an empty group does not skip the
			// next one.
			List<Map<String, Object>> list2 = (List<Map<String, Object>>) xiaojie_list1.get(k).get("toneserial");
			float []num=null;
			for(int l=0;l<list2.size();l++)   //一个一个节奏点，内容
			{
				num=(float[]) list2.get(l).get("tone");
				// Element 4 is rewritten in the shared array: below 10 stays, 10–19 becomes 1,
				// 20–29 and 30–39 become 2, and 40 or more stays. So 15→1, 35→2, 45→45.
				if (num[4] < 10) {
				
				}
				else
					if(num[4]<20)
					{
						num[4]=1;
					}
					else
						if(num[4]<30)
						{
							num[4]=2;
						}
					else
						if(num[4]<40)
						{
							num[4]=2;
						}
			}
			// Keeps the first note of each element-0 value in the group: notes with element 0 of
			// 60, 64, 60 become 60, 64.
			for(int l=0;l<list2.size();l++)   //一个一个节奏点，内容
			{
				num=(float[]) list2.get(l).get("tone");
				int i=l+1;
				while(i<list2.size())
				{
					float []num1=(float[])list2.get(i).get("tone");
					// Exact float comparison; the following index is kept after a removal so the
					// shifted note is checked too.
					if(num[0]==num1[0])
					{
						list2.remove(i);
					}
					else
						i++;
				}
			}

			// A group emptied by the duplicate pass is dropped from the measure.
			if(list2.size()==0)
			{
				xiaojie_list1.remove(k);
			}
			else
				k++;
		}
		// Second pass over the cleaned groups. The loop bound is re-read each time, because groups
		// are removed and inserted at k while it runs.
		for(int k=0;k<xiaojie_list1.size();k++)//一个小节
		{
			List<Map<String, Object>> list_yi = (List<Map<String, Object>>) xiaojie_list1.get(k).get("toneserial");

			// pa_list1/pa_list2 hold type-9 notes whose element 4 starts with 1 or 2,
			// pa_list4/pa_list5 the same for type 12, and pa_list3 every note of any other type.
			List<Map<String, Object>> pa_list1=new ArrayList<Map<String,Object>>();
			
			List<Map<String, Object>> pa_list2=new ArrayList<Map<String,Object>>();
			List<Map<String, Object>> pa_list3=new ArrayList<Map<String,Object>>();
			
			List<Map<String, Object>> pa_list4=new ArrayList<Map<String,Object>>();
			List<Map<String, Object>> pa_list5=new ArrayList<Map<String,Object>>();
			for(int l=0;l<list_yi.size();l++)   //一个一个节奏点，内容
			{
				float[] pa=(float[]) list_yi.get(l).get("tone");
				
				// Element 7 is truncated to an int, so a value like 9.5 counts as 9.
				if((int)pa[7]==9)
				{
					// The first character of the float's text decides the list: 1.0 gives "1", 2.0
					// gives "2". Type-9 or type-12 notes starting with any other character join
					// none of the lists.
					if((pa[4]+"").substring(0,1).equals("1"))
					{
						add_payin(pa_list1, list_yi.get(l));
					}
					else
						if((pa[4]+"").substring(0,1).equals("2"))
						{
						add_payin(pa_list2, list_yi.get(l));
								}
				}
				else
					if((int)pa[7]==12)
					{
						if((pa[4]+"").substring(0,1).equals("1"))
						{
							add_payin(pa_list4, list_yi.get(l));
						}
						else
							if((pa[4]+"").substring(0,1).equals("2"))
							{
							add_payin(pa_list5, list_yi.get(l));
									}
					}
				else
					{
						pa_list3.add(list_yi.get(l));
					}
				
			}
			// Each list's element 1 is multiplied by its size before the interleave, so three
			// notes with element 1 of 4 end with 12.
			shichang_payin(pa_list1);
			shichang_payin(pa_list2);
			
			shichang_payin(pa_list4);
			shichang_payin(pa_list5);
			
			// Type-9 notes of both kinds: the group is removed and replaced by groups interleaving
			// the two lists, after which the type-12 lists are not used.
			if(pa_list1.size()>0&&pa_list2.size()>0)
			{
				// The original group is removed first; the new groups go in at k, k+1, … via k+k1.
				xiaojie_list1.remove(k);//删除小节
				if(pa_list3.size()>0)
				{
					int a=pa_list1.size();
					int b=pa_list2.size();
					int i=0;
					int j=0;
					int k1=0;
					float shichang1=0;
					float shichang2=0;
					// Merges two sequences by running totals: equal totals put both heads in one
					// group, otherwise the side with the smaller total goes alone. When one side
					// is used up, each remaining note of the other gets its own group.
					while(!(i==a&&j==b))
					{
						// pa_list1 exhausted: the rest of pa_list2 follows, one note per group.
						if(i==a)
						{
							for (int k_k = j; k_k < b; k_k++)
							{
								List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
								
								saitu.add(pa_list2.get(k_k));
								Map<String, Object> map1=new HashMap<String, Object>();
								map1.put("toneserial", saitu);
								xiaojie_list1.add(k+k1,map1);
								k1++;
							}
							break;
						}
						else
							if(j==b)
							{
								for (int k_k = i; k_k < a; k_k++)
								{
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(k_k));
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									xiaojie_list1.add(k+k1,map1);
									k1++;
								}
								break;
							}
							else
							{
								// Equal totals, as at the start when both are 0: the two heads
								// share one group.
								if(shichang1==shichang2)
								{
									float [] num=(float[])pa_list1.get(i).get("tone");
									float [] num1=(float[])pa_list2.get(j).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(i));
									saitu.add(pa_list2.get(j));
									// The non-type-9 notes of the original group are attached only
									// to a group made while both indexes sit on their last note.
									// With one note on each side of element 2 equal to 1, the
									// first group gets both notes plus all of pa_list3.
									if(i==a-1&&j==b-1)
									for (int k_k = 0; k_k < pa_list3.size(); k_k++) {
										saitu.add(pa_list3.get(k_k));
									}
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									
									
									xiaojie_list1.add(k+k1,map1); 
									
									
									k1++;
									// Totals grow by the reciprocal of element 2 of the arrays
									// read: element 2 of 2 adds 0.5.
									shichang1+=(float)(1.0/num[2]);
									shichang2+=(float)(1.0/num1[2]);
									i++;
									j++;
								}
								else
									if(shichang1<shichang2)
									{

									// pa_list1's total is behind, so its head is placed alone and
									// only its total grows.
									float [] num=(float[])pa_list1.get(i).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(i));
									if(i==a-1&&j==b-1)
									for (int k_k = 0; k_k < pa_list3.size(); k_k++) {
										saitu.add(pa_list3.get(k_k));
									}
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									xiaojie_list1.add(k+k1,map1);
									k1++;
									shichang1+=(float)(1.0/num[2]);
									i++;
									
									}
								else
								{
									// The else side places pa_list2's head alone; the total added
									// comes from the array read at the top of this branch.
									float [] num1=(float[])pa_list1.get(i).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list2.get(j));
									if(i==a-1&&j==b-1)
									for (int k_k = 0; k_k < pa_list3.size(); k_k++) {
										saitu.add(pa_list3.get(k_k));
									}
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									
									xiaojie_list1.add(k+k1,map1);
									k1++;
									shichang2+=(float)(1.0/num1[2]);
									j++;
								}
							}
					}
				}
				else
				{
					// Same interleave without pa_list3, so no group receives extra notes.
					int a=pa_list1.size();
					int b=pa_list2.size();
					int i=0;
					int j=0;
					int k1=0;
					float shichang1=0;
					float shichang2=0;
					while(!(i==a&&j==b))
					{
						if(i==a)
						{
							for (int k_k = j; k_k < b; k_k++)
							{
								List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
								saitu.add(pa_list2.get(k_k));
								Map<String, Object> map1=new HashMap<String, Object>();
								map1.put("toneserial", saitu);
								xiaojie_list1.add(k+k1,map1);
								k1++;
							}
							break;
						}
						else
							if(j==b)
							{
								for (int k_k = i; k_k < a; k_k++)
								{
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(k_k));
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									xiaojie_list1.add(k+k1,map1);
									k1++;
								}
								break;
							}
							else
							{
								if(shichang1==shichang2)
								{
									float [] num=(float[])pa_list1.get(i).get("tone");
									float [] num1=(float[])pa_list2.get(j).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(i));
									saitu.add(pa_list2.get(j));
									
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									
									
									
									xiaojie_list1.add(k+k1,map1); 
									
									
									k1++;
									shichang1+=(float)(1.0/num[2]);
									shichang2+=(float)(1.0/num1[2]);
									i++;
									j++;
								}
								else
									if(shichang1<shichang2)
									{

									float [] num=(float[])pa_list1.get(i).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list1.get(i));
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									xiaojie_list1.add(k+k1,map1);
									k1++;
									shichang1+=(float)(1.0/num[2]);
									i++;
									
									}
								else
								{
									float [] num1=(float[])pa_list1.get(i).get("tone");
									List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
									saitu.add(pa_list2.get(j));
									Map<String, Object> map1=new HashMap<String, Object>();
									map1.put("toneserial", saitu);
									
									xiaojie_list1.add(k+k1,map1);
									k1++;
									shichang2+=(float)(1.0/num1[2]);
									j++;
								}
							}
					}
				}
			}
			else if(pa_list1.size()>0)
			{
				// Only type-9 notes starting with 1: the group is replaced by one group per note,
				// keeping pa_list1's element-5 order.
				xiaojie_list1.remove(k);//删除小节
				if(pa_list3.size()>0)
				{
					int a=pa_list1.size();
					List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
					// With other notes present, the last type-9 note shares its group with all of
					// pa_list3.
					saitu.add(pa_list1.get(a-1));
					for(int i=0;i<pa_list3.size();i++)
					{
						saitu.add(pa_list3.get(i));
					}
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", saitu);
					xiaojie_list1.add(k,map1);
					// Earlier notes are inserted at k from last to first, so they end up in
					// ascending order ahead of the combined group. For a=3 the order is n0, n1,
					// [n2+pa_list3].
					for(int i=a-2;i>=0;i--)
					{
						List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
						saitu1.add(pa_list1.get(i));
						Map<String, Object> map2=new HashMap<String, Object>();
						map2.put("toneserial", saitu1);
						xiaojie_list1.add(k,map2);
					}
				}
				else
				{
					// Without other notes, each type-9 note becomes its own group, inserted in
					// reverse so the list ends in ascending order.
					for(int i=pa_list1.size()-1;i>=0;i--)
					{
						List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
						saitu1.add(pa_list1.get(i));
						Map<String, Object> map2=new HashMap<String, Object>();
						map2.put("toneserial", saitu1);
						xiaojie_list1.add(k,map2);
					}
				}
				
			}
			else if(pa_list2.size()>0)
			{
				// Same handling as pa_list1 for type-9 notes starting with 2.
				xiaojie_list1.remove(k);//删除小节
				if(pa_list3.size()>0)
				{
					int a=pa_list2.size();
					List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
					saitu.add(pa_list2.get(a-1));
					for(int i=0;i<pa_list3.size();i++)
					{
						saitu.add(pa_list3.get(i));
					}
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", saitu);
					xiaojie_list1.add(k,map1);
					for(int i=a-2;i>=0;i--)
					{
						List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
						saitu1.add(pa_list2.get(i));
						Map<String, Object> map2=new HashMap<String, Object>();
						map2.put("toneserial", saitu1);
						xiaojie_list1.add(k,map2);
					}
				}
				else
				{
					for(int i=pa_list2.size()-1;i>=0;i--)
					{
						List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
						saitu1.add(pa_list2.get(i));
						Map<String, Object> map2=new HashMap<String, Object>();
						map2.put("toneserial", saitu1);
						xiaojie_list1.add(k,map2);
					}
				}
				
			}
			else
			{
				if(pa_list4.size()>0&&pa_list5.size()>0)
				{
					// Type-12 notes of both kinds: unlike type 9, no time interleave is done. All
					// of pa_list5 comes first, then all of pa_list4.
					xiaojie_list1.remove(k);//删除小节
					if(pa_list3.size()>0)
					{
						int a=pa_list4.size();
						int b=pa_list5.size();
						int i=0;
						int j=0;
						int k1=0;
						
						// Each pa_list5 note becomes its own group in element-5 order.
						while(!(j==b)){
							List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
							saitu.add(pa_list5.get(j));
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", saitu);
							
							xiaojie_list1.add(k+k1,map1);
							k1++;
							j++;
						}
						// All pa_list4 notes except the last go in one per group; the last one is
						// kept for the combined group below.
						while(!(i==a-1))
						{
							List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
							saitu.add(pa_list4.get(i));
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", saitu);
							
							xiaojie_list1.add(k+k1,map1);
							k1++;
							i++;

						}
						
						// The last pa_list4 note carries all of pa_list3, so the other notes end
						// up after every type-12 note.
						List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
						saitu.add(pa_list4.get(i));
						for(int i1=0;i1<pa_list3.size();i1++)
						{
							saitu.add(pa_list3.get(i1));
						}
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", saitu);
						
						
						xiaojie_list1.add(k+k1,map1); 
					}
					else
					{
						// Without other notes, pa_list5 then pa_list4, each note in its own group.
						int a=pa_list4.size();
						int b=pa_list5.size();
						int i=0;
						int j=0;
						int k1=0;
						
						while(!(j==b)){
							List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
							saitu.add(pa_list5.get(j));
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", saitu);
							
							xiaojie_list1.add(k+k1,map1);
							k1++;
							j++;
						}
						while(!(i==a))
						{
							List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
							saitu.add(pa_list4.get(i));
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", saitu);
							
							xiaojie_list1.add(k+k1,map1);
							k1++;
							i++;

						}
						
					}

				}
				else
				if(pa_list4.size()>0)
				{
					// Only pa_list4 notes: the same layout as the type-9 single-list case, with
					// the last note sharing its group with pa_list3.
					xiaojie_list1.remove(k);//删除小节
					if(pa_list3.size()>0)
					{
						int a=pa_list4.size();
						List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
						saitu.add(pa_list4.get(a-1));
						for(int i=0;i<pa_list3.size();i++)
						{
							saitu.add(pa_list3.get(i));
						}
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", saitu);
						xiaojie_list1.add(k,map1);
						for(int i=a-2;i>=0;i--)
						{
							List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
							saitu1.add(pa_list4.get(i));
							Map<String, Object> map2=new HashMap<String, Object>();
							map2.put("toneserial", saitu1);
							xiaojie_list1.add(k,map2);
						}
					}
					else
					{
						for(int i=pa_list4.size()-1;i>=0;i--)
						{
							List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
							saitu1.add(pa_list4.get(i));
							Map<String, Object> map2=new HashMap<String, Object>();
							map2.put("toneserial", saitu1);
							xiaojie_list1.add(k,map2);
						}
					}

				}
				else
				{
					if(pa_list5.size()>0)
					{
						// Only pa_list5 notes: same layout as the pa_list4 case.
						xiaojie_list1.remove(k);//删除小节
						if(pa_list3.size()>0)
						{
							int a=pa_list5.size();
							List<Map<String, Object>> saitu=new ArrayList<Map<String,Object>>();
							saitu.add(pa_list5.get(a-1));
							for(int i=0;i<pa_list3.size();i++)
							{
								saitu.add(pa_list3.get(i));
							}
							Map<String, Object> map1=new HashMap<String, Object>();
							map1.put("toneserial", saitu);
							xiaojie_list1.add(k,map1);
							for(int i=a-2;i>=0;i--)
							{
								List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
								saitu1.add(pa_list5.get(i));
								Map<String, Object> map2=new HashMap<String, Object>();
								map2.put("toneserial", saitu1);
								xiaojie_list1.add(k,map2);
							}
						}
						else
						{
							for(int i=pa_list5.size()-1;i>=0;i--)
							{
								List<Map<String, Object>> saitu1=new ArrayList<Map<String,Object>>();
								saitu1.add(pa_list5.get(i));
								Map<String, Object> map2=new HashMap<String, Object>();
								map2.put("toneserial", saitu1);
								xiaojie_list1.add(k,map2);
							}
						}
					
				}
			}
		}
		}
		// The argument list itself is returned, so callers holding it already see the result.
		return xiaojie_list1;
	}
	
	
	/**
	 * Inserts pa keeping the list sorted by element 5 in ascending order. It goes before the first
	 * entry whose element 5 is strictly greater, so equal keys keep arrival order.
	 */
	public void add_payin(List<Map<String, Object>> pa_list,Map<String, Object> pa)
	{

		float [] p=(float[])pa.get("tone");
		int weizhi=-1;
		for(int i=0;i<pa_list.size();i++)
		{
			float []p_list=(float[])pa_list.get(i).get("tone");
			// Strictly less: for element-5 keys 1, 3, 3, a new 3 lands after both existing 3s.
			if(p[5]<p_list[5])
			{
				weizhi=i;
				break;
			}
				
		}
		 // No larger key was found, so pa goes at the end; this also covers the empty list.
		 if(weizhi==-1)
			 pa_list.add(pa);
		 else
			 pa_list.add(weizhi, pa);
		
	}
	
	/**
	 * Multiplies element 1 of every note by the list size, in place on the shared arrays. With
	 * element 1 as the duration denominator, two notes of 4 become 8, turning 1/4 into 1/8 each;
	 * an empty list changes nothing.
	 */
	public void shichang_payin(List<Map<String, Object>> pa_list)
	{
		int s=pa_list.size();
		for(int i=0;i<s;i++)
		{
			float p[]=(float[]) pa_list.get(i).get("tone");
			// Writes into the shared arrays, so these notes elsewhere in the structure change too.
			p[1]*=(float)(s);
		}
	}
	

	
	
	/**
	 * Time-merges two measures' groups, then regroups the result with qudiao_dunyin.
	 */
	public List<Map<String, Object>> hecheng_list(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2)
	{
	return qudiao_dunyin(hecheng_guidao_list(xiaojie_list1,xiaojie_list2));
}
	
	/**
	 * Merges two group sequences of one measure by elapsed time. i_dl and j_dl sum the "shijian"
	 * of the groups taken from each side; when they agree within 0.0001 the heads are combined,
	 * otherwise the lagging side's group is copied alone. Every group reached by a time-advancing
	 * branch must hold a Float "shijian", or the unboxing fails.
	 */
	public List<Map<String, Object>> hecheng_guidao_list(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2)
	{
		double a=xiaojie_list1.size();
		double b=xiaojie_list2.size();
		List<Map<String, Object>> bidui_List_xiaojie;
		bidui_List_xiaojie= new ArrayList<Map<String, Object>>();
		
		
		int						i=0;
		int						j=0;
		int						i1=xiaojie_list1.size()-1;
		int						j1=xiaojie_list2.size()-1;
		 float i_dl=0;
		 float j_dl=0;
		// Tolerance for comparing float sums, so 0.25+0.25 and 0.5 count as aligned despite
		// rounding.
		double xian=0.0001;
		// An empty side returns the other list object itself, not a copy.
		if(i1<0)
		{
			bidui_List_xiaojie=xiaojie_list2;
		}
		else
			if(j1<0)
			{
				bidui_List_xiaojie=xiaojie_list1;
			}
			else {
		int boyi1_pan;
		int boyi2_pan;
		int yi1_pan;
		int yi2_pan;
			
			// Each pass takes at least one group from one side, so the loop ends once both indexes
			// pass their last group.
			do{
				// Aligned totals: each head is checked for a type-11 note before deciding how to
				// combine.
				if((double)Math.abs(i_dl-j_dl)<=xian)
				{
					List<Map<String, Object>> list_dyn1=(List<Map<String, Object>>) xiaojie_list1.get(i).get("toneserial");
					List<Map<String, Object>> list_dyn2=(List<Map<String, Object>>) xiaojie_list2.get(j).get("toneserial");
					 // Reset for every pair, so a type-5 note only moves its counter to 2 and
					 // never sets yi1_pan.
					 boyi1_pan=0;
					 boyi2_pan=0;
					 if(boyi1_pan==2)
						 boyi1_pan=0;
					 if(boyi2_pan==2)
						 boyi2_pan=0;
					 yi1_pan=0;
					 yi2_pan=0;
					// The scan stops at the first note of type 11 or type 5. yi1_pan becomes 1
					// only when a type-11 note comes before any type-5 note in the group.
					for(int l=0;l<list_dyn1.size();l++)
					{
						float []num=(float[]) list_dyn1.get(l).get("tone");
						if (((int)num[7]) == 11) 
						{
							yi1_pan=1;
							break;
						}
						else
							if (((int)num[7]) == 5)
							{
								if(boyi1_pan==0)
								boyi1_pan++;
								else
								yi1_pan=1;
								boyi1_pan++;
							break;
							}
						else
							{
							continue;	
							}
					}
					for(int l=0;l<list_dyn2.size();l++)
					{
						float []num=(float[]) list_dyn2.get(l).get("tone");
						if (((int)num[7]) == 11) 
						{
							yi2_pan=1;
							break;
						}
						else
							if (((int)num[7]) == 5)
							{
								if(boyi2_pan==0)
								boyi2_pan++;
								else
								yi2_pan=1;
								boyi2_pan++;
							break;
							}
						else
							{
							continue;	
							}
					}
					// Both heads start with type 11: combined into one group with no "shijian",
					// and neither total advances.
					if (yi1_pan==1&&yi2_pan==1)
					{
						//乙乙模式
						//粗处理
						Map<String, Object> map1=new HashMap<String, Object>();
						map1.put("toneserial", list_add_list(list_dyn1, list_dyn2));
						bidui_List_xiaojie.add(map1);
						i++;
						j++;
					}
						else
							if (yi1_pan==1)
							{
								// Only track 1's head is type 11: it is copied alone and only i
								// advances, with no time added, so track 2's head is compared
								// again next pass.
								Map<String, Object> map1=new HashMap<String, Object>();
								map1.put("toneserial", list_dyn1);
								bidui_List_xiaojie.add(map1);
								i++;
							}
						else
							if (yi2_pan==1)
							{
								// Mirror case for track 2's head.
								Map<String, Object> map1=new HashMap<String, Object>();
								map1.put("toneserial", list_dyn2);
								bidui_List_xiaojie.add(map1);
								j++;
							}
							else
							{
								//甲甲模式
								
								//最工整对比
								Map<String, Object> map1=new HashMap<String, Object>();
								// Neither head is type 11: one combined group whose "shijian" is
								// the shortest duration of all its notes.
								List<Map<String, Object>> listaMaps=list_add_list(list_dyn1, list_dyn2);
								map1.put("toneserial", listaMaps);
								map1.put("shijian", get_shichang1(listaMaps));
								bidui_List_xiaojie.add(map1);
								
								// Each side advances by its own group's duration. Heads of 0.25
								// and 0.5 leave i_dl=0.25 and j_dl=0.5, so track 1 alone is taken
								// next.
								i_dl+=(Float) xiaojie_list1.get(i).get("shijian");
								j_dl+=(Float) xiaojie_list2.get(j).get("shijian");
								i++;
								j++;
								}
				}
				else if(i_dl>j_dl)
				{
					// Track 2 is behind: its group is copied with its own duration, and the same
					// toneserial list is reused.
					List<Map<String, Object>> list_dyn1=(List<Map<String, Object>>) xiaojie_list2.get(j).get("toneserial");
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", list_dyn1);
					map1.put("shijian", xiaojie_list2.get(j).get("shijian"));
					bidui_List_xiaojie.add(map1);
					int yi_p=0;
					for(int l=0;l<list_dyn1.size();l++)
					{
						float []num=(float[]) list_dyn1.get(l).get("tone");
						// Only prints a blank line when element 2 is 70; nothing else changes.
						if((int)num[2]==70)
						{
							System.out.println();
						}
						if (((int)num[7]) == 11) 
						{
							yi_p=1;
							break;
						}
						else
						{
						continue;	
						}
					}
					// A group holding a type-11 note adds no time, so the other side stays aligned
					// with what follows.
					if(yi_p==0)
					j_dl+=(Float) xiaojie_list2.get(j).get("shijian"); 

					j++;
				}
				else {
					// Track 1 is behind or equal beyond the tolerance: the same copying rule
					// applies to its head.
					List<Map<String, Object>> list_dyn1=(List<Map<String, Object>>) xiaojie_list1.get(i).get("toneserial");
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("toneserial", list_dyn1);
					map1.put("shijian", xiaojie_list1.get(i).get("shijian"));
					bidui_List_xiaojie.add(map1);
					int yi_p=0;
					for(int l=0;l<list_dyn1.size();l++)
					{
						if ((int)((float[]) list_dyn1.get(l).get("tone"))[7] == 11)
						{
							yi_p=1;
							break;
						}
					}
					// Time is added only when no type-11 note is in the group.
					if(yi_p==0)
						i_dl+=(Float) xiaojie_list1.get(i).get("shijian");

					i++;
				}
				
				// Both sides are used up. With track 1 durations 0.25, 0.25 and track 2 duration
				// 0.5, the result is [combined, track-1 second group].
				if(i>i1&&j>j1)
				{
					return bidui_List_xiaojie;
				}
				else
					if(i>i1)
					{
						// Track 1 is used up: the remaining track-2 group maps are appended as
						// they are, without time checks.
						List<Map<String, Object>> list_dyn1=xiaojie_list2.subList(j,j1+1);
						for(int l1 = 0; l1 < list_dyn1.size(); l1++)
						{
							bidui_List_xiaojie.add(list_dyn1.get(l1));
						}
						break;
					}
					else
						if(j>j1)
						{
							List<Map<String, Object>> list_dyn1=xiaojie_list1.subList(i,i1+1);
							for(int l1 = 0; l1 < list_dyn1.size(); l1++)
							{
								bidui_List_xiaojie.add(list_dyn1.get(l1));
							}
							break;
						}
			}while(true);

			
		}
		return bidui_List_xiaojie;
}

	/**
	 * Three-way merge: tracks 1 and 2 first, then that result with the third list, then one
	 * regroup at the end. Groups from type-11 branches have no "shijian" when they reach the
	 * second merge.
	 */
	public List<Map<String, Object>> hecheng_list(List<Map<String, Object>> xiaojie_list1,
			List<Map<String, Object>> xiaojie_list2, List<Map<String, Object>> xiaojie_list3) {
		return qudiao_dunyin(hecheng_guidao_list(hecheng_guidao_list(xiaojie_list1, xiaojie_list2),xiaojie_list3));
	}
	/**
	 * New list holding list1's maps then list2's; the maps themselves are shared, not copied.
	 */
	public List<Map<String, Object>> list_add_list(List<Map<String, Object>> list1, List<Map<String, Object>> list2) {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		for(int i=0;i<list1.size();i++)
		list.add(list1.get(i));
		for(int i=0;i<list2.size();i++)
		list.add(list2.get(i));
		return list;
	}
	/**
	 * Truncates toward zero to geshu decimals through BigDecimal.
	 */
	public float quyu(float zhi,int geshu){  
        // new BigDecimal(float) uses the exact binary value: 2.567f is slightly below 2.567, so
        // two decimals give 2.56. Negative values also move toward zero: -2.567 gives -2.56.
        return (float) new BigDecimal(zhi).setScale(geshu, RoundingMode.DOWN).doubleValue();  
    	} 
    /**
     * Estimates a representative duration from int[] notes. It splits the notes into runs wherever
     * neighbouring durations (element 9) differ by more than levelParam times, records each run's
     * average, and returns the average of the longest run. Ties go to the run with more changes in
     * element 3. An empty list throws, because result stays empty.
     */
    public double getStadTime(List<int[]> tone,double levelParam) {
        int toneSize=tone.size();
        double ratio[]=new double[toneSize];
        double time[]=new double[toneSize];
        double tonedesc[]=new double[toneSize];
        // time and tonedesc are copied in the list's original order before the sort below.
        for(int i=0;i<toneSize;i++){
            ratio[i]=-1;  // init
            time[i]=tone.get(i)[9];  // 当前节奏点的内容 : 时值长短
            tonedesc[i]=tone.get(i)[3];  // 音程
        }
        // Sorts the caller's list in place by element 3, then element 9. The arrays filled above
        // keep the pre-sort order, so the later steps read that order.
        Collections.sort(tone, new Comparator<int[]>() {  //排序  结合内容排序
            @Override
            public int compare(int[] f1, int[] f2) {
                return f1[3]-f2[3] > 0 ? 1 : f1[3]-f2[3] < 0 ? -1 : (int)f1[9]-(int)f2[9];
            }
        });
        double tmpratio;
        // Marks a break at k when the larger of two neighbouring durations divided by the smaller
        // exceeds levelParam. For durations 4 and 8 the ratio is 2, so a levelParam of 1.5 breaks
        // there. A duration of 0 gives an infinite or NaN ratio.
        for(int k=1;k<toneSize;k++){
            if(time[k]>time[k-1]) tmpratio=time[k]/time[k-1];  //大的除小的．　是合格不突变节点．
            else tmpratio=time[k-1]/time[k];
            // Unmarked positions keep -1 and join the current run.
            if(tmpratio>levelParam) ratio[k]=0;
        }
        List<double[]> result=new ArrayList<double[]>();
        double count=0, sum=0, tonecount=1, toneOne=0;
        double[] data;
        // Accumulates runs. sum and count give the run average, and tonecount counts changes of
        // element 3 within the run, starting at 1.
        for(int i=0;i<toneSize;i++){   //当前节奏点音程
            if(i==0){
                toneOne=tonedesc[i];
                sum+=time[i];
                count=1;
            }else{
                // The same run continues. tonecount rises each time element 3 differs from the
                // last value seen.
                if(ratio[i]==-1){
                    sum+=time[i];
                    count+=1;
                    if(toneOne!=tonedesc[i]){
                        tonecount+=1;
                        toneOne=tonedesc[i];
                    }
                }else if(ratio[i]==0){
                    // A break closes the run as {tonecount, average, count} and starts a new one
                    // with the current note.
                    data=new double[]{tonecount,sum/count,count};   //音程  平均时值  不突变的数量
                    result.add(data);
                    sum=time[i];
                    count=1;
                    tonecount=1;
                }
            }if(i==toneSize-1){
                data=new double[]{tonecount,sum/count,count};
                result.add(data);
            }   
        }
        // Ascending by run length, then by tonecount, so the last entry is the longest run.
        // Collections.sort is stable, so equal keys keep run order.
        Collections.sort(result, new Comparator<double[]>() { 					//排序 
            @Override
            public int compare(double[] f1, double[] f2) {
                return f1[2]-f2[2] > 0 ? 1 : f1[2]-f2[2] < 0 ? -1 : (int)(f1[0]-f2[0]);
            }
        });
        // In the 4, 4, 8, 4 example the longest run has two notes averaging 4, so 4.0 is returned.
        return result.get(result.size()-1)[1];
	}
    /**
     * Splits the text into rows on "\n" and replaces beat_list; lianyin_shichang needs this called
     * first.
     */
    public void set_beat_list(String txt) {
		beat_list=txt.split("\n");
	}
	/**
	 * Walks each measure's notes in group order with a counter that restarts for each measure. A
	 * type-11 note adds 1 when element 4 is 1 and subtracts 1 otherwise. Later non-type-11 notes
	 * with the opposite element 4 bring the counter back toward zero and are collected into
	 * yiyin_list.
	 */
	public void yiyingchuli(List<Map<String, Object>> list) {
		ArrayList<float[]> yiyin_list=new ArrayList<float[]>();
		for (int i = 0; i < list.size(); i++)
		{
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) list.get(i)
					.get("section");
			// 每个小节循环
			int geshu=0;
			// The counter spans all groups of a measure, so a type-11 note in one group is paired
			// with notes in later groups.
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k)
						.get("toneserial");
				// 组内循环
				for (int l = 0; l < list2.size(); l++)
				{
					float[] tone=(float[]) list2.get(l).get("tone");
					// Exact comparison; element 7 must be exactly 11.0.
					if (tone[7]==11)//乙类音
					{
						if(tone[4]==1)
							geshu++;
						else geshu--;
					}
					else if(geshu>0)
					{
						if(tone[4]==2)
							{
							// A positive count is balanced by a later note whose element 4 is 2.
							yiyin_list.add(tone);
							geshu--;
							}
					}
					else 
						if(geshu<0)
					{
						// A negative count is balanced by a later note whose element 4 is 1; the
						// "****" line is printed for every non-type-11 note while the count is
						// negative.
						if(tone[4]==1)
						{
							yiyin_list.add(tone);
						geshu++;
						}
						System.out.println("****");	
					}
						
				}
			}
		}
	}
	/**
	 * For each type-1 note, searches beat_list forward for a row matching the note and writes the
	 * note's element 1 into field 5 of that row. The search position j is shared across all notes
	 * and never moves back, so matching rows must appear in the same order as the notes.
	 */
	public void lianyin_shichang(List<Map<String, Object>> list) {
		String[] strings;
		// Rows 0–7 are never searched or changed.
		int j=8;//从beat_list下标8开始查找
		// beat_list must already be set by set_beat_list, or this line throws
		// NullPointerException.
		int size=beat_list.length;
		System.out.println(size);
		for (int i = 0; i < list.size(); i++)
		{
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) list.get(i)
					.get("section");
			// 每个小节循环
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k)
						.get("toneserial");
				// 组内循环
				for (int l = 0; l < list2.size(); l++)
				{
					float[] tone=(float[]) list2.get(l).get("tone");
					// Only notes whose element 7 is exactly 1 look for a row.
					if(tone[7]==1)
					{
						// Once j reaches the end, every later note skips the search, so a note
						// with no row stops all later updates.
						while(j<size)   //从上次标记开始
						{
							
							strings=beat_list[j].split(",");
							
							// Rows with 13 or fewer fields are skipped, since fields up to index 13
							// are read below.
							if(strings==null||strings.length<=13)
							{
								
							}
							else
							if(strings[2].trim().equals(new String((int)tone[2]+""))&&strings[1].trim().equals(new String((int)tone[4]+""))&&strings[0].equals("11")&&Float.valueOf(strings[3].trim()) == tone[3]&&Float.valueOf(strings[4].trim()) == tone[5])
							{
							System.out.println("1231232");
							// A match needs field 0 equal to "11", fields 1 and 2 equal to element
							// 4 and element 2 as ints, and fields 3 and 4 equal to element 3 and
							// element 5 as floats. The row is rebuilt from fields 0–13 with field
							// 5 replaced by element 1 in float text, such as "8.0"; any fields
							// after 13 are dropped.
							beat_list[j]=new String(strings[0]+","+strings[1]+","+strings[2]+","+strings[3]+","+strings[4]+","+tone[1]+","+
							strings[6]+","+strings[7]+","+strings[8]+","+strings[9]+","+strings[10]+","+strings[11]+","+strings[12]+","+strings[13])
							;
							System.out.println(beat_list[j]);
							// j is not advanced after a match, so the next note starts its search
							// on this same row.
							break;
							}
							// Non-matching and short rows are passed over for good.
							j++;

						}
					}
		        }
			}
		}
	}
}
