/*
 * Turns per-track lists of float[] note records into bars of simultaneous note groups, and merges
 * up to three tracks into one bar sequence. zuhe_shuju cuts each track into bars by field 2 and
 * into groups by field 3. Each bar is a map whose "section" list holds group maps of "toneserial"
 * (tone maps) and "shijian" (the shortest 1 / field 1). boyi_chuli splits groups that hold field-7
 * value 5 records; each bar number is then matched across tracks and merged through
 * hecheng_guidao_list and qudiao_dunyin. set_beat_list fills the shared beat_list, which
 * lianyin_shichang rewrites, so set_beat_list must run first.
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
 * Holds no instance state besides beat_list; the other methods work on the nested list and map
 * structures passed to them, often changing them in place, including the float[] records those
 * structures share.
 */
public class chuli_midi implements interData {

	/**
	 * Lines of a comma-separated beat text. set_beat_list splits the text into it, and
	 * lianyin_shichang scans it from index 8 and replaces matching lines in place; it is null
	 * until set_beat_list runs.
	 */
	public String[] beat_list;


	/**
	 * Creates a fresh jiemi for each call and returns whatever its jiemi method produces for tone;
	 * nothing is cached here.
	 */
	public String getstave(final String tone) {
		jiemi jm = new jiemi();
		return jm.jiemi(tone);
	}

	/**
	 * Wraps num in a new map under the key "tone" and appends it to the group. sy is never changed
	 * inside the loop, so the loop only reads each record and every call appends, duplicates
	 * included. num itself is stored, not a copy, so later edits such as shichang_payin's reach
	 * the caller's arrays.
	 */
	public void add_tone(float[] num, List<Map<String, Object>> guiArrayList1_yinzu) {
		int sy = -1;
		for (int i = 0; i < guiArrayList1_yinzu.size(); i++) {
			float[] fs = (float[]) guiArrayList1_yinzu.get(i).get("tone");
		}
		if (sy == -1) {
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("tone", num);
			guiArrayList1_yinzu.add(map3);
		}
	}

	/**
	 * 小节 获得小节音组 各列表先转化为小节表示 再对小节队列进行混声，返回是一个混声的小节队列
	 */
	// 含不同类型的检测
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong, int tanzou_moshi) {

		// The result holds one entry per bar from 1 to global_SL.zong_xiaojie, each a map with a
		// "section" list of merged groups. tanzou_moshi matters only with exactly two tracks: 0
		// keeps track 0, 1 keeps track 1, and any other value keeps both. With no tracks or more
		// than three, every working list stays empty, no branch below matches, and an empty list
		// is returned.
		List<Map<String, Object>> guiArray = new ArrayList<Map<String, Object>>();

		// Each track is held in three levels: guiArray1 holds the finished bars, guiArrayList1 the
		// groups of the bar being built, and guiArrayList1_yinzu the tone maps of the group being
		// built. The same layout repeats for tracks 2 and 3.
		List<Map<String, Object>> guiArray1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
		// 按小节储存器
		List<Map<String, Object>> guiArray2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> guiArray3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();

		int i, j;
		float[] num;

		ArrayList<float[]> listArray1 = new ArrayList<float[]>();
		ArrayList<float[]> listArray2 = new ArrayList<float[]>();
		ArrayList<float[]> listArray3 = new ArrayList<float[]>();

		// Picks the input tracks. Slots that are not picked stay empty lists, so their build loops
		// below do nothing. In mode 1 track 0 is left out entirely and the second list carries the
		// only notes.
		if (listArray_zong.size() == 2) {
			if (tanzou_moshi == 0) {
				listArray1 = listArray_zong.get(0);
			} else if (tanzou_moshi == 1) {
				listArray2 = listArray_zong.get(1);
			} else {
				listArray1 = listArray_zong.get(0);
				listArray2 = listArray_zong.get(1);
			}
		} else if (listArray_zong.size() == 3) {
			listArray1 = listArray_zong.get(0);
			listArray2 = listArray_zong.get(1);
			listArray3 = listArray_zong.get(2);
		} else if (listArray_zong.size() == 1) {
			listArray1 = listArray_zong.get(0);
		}

		// section and bidui remember fields 2 and 3 of the previous record. -1 is only a start
		// value, because record 0 is handled by its own branch.
		float bidui = -1;
		float section = -1;
		// 小节列表
		for (i = 0; i < listArray1.size(); i++) {
			// 添加重复音符组
			num = listArray1.get(i);
			// Grouping rule, traced for records with (field 2, field 3) = (1,0),(1,0),(1,1),(2,0):
			// the first two share a group; the third opens a new group in bar 1; the fourth closes
			// that group and bar 1 and starts bar 2. Records must arrive sorted by bar and group,
			// because a value that comes back after a change starts a separate bar or group.
			if (i == 0) {
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);

				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList1 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList1_yinzu);
				map.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map);
				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList1_yinzu);
			}

			// Updated after the branches so that the next record is compared with this one.
			section = num[2];
			bidui = num[3];

			// The last record never sees a following change, so its open group and bar are flushed
			// here. With an empty track this never runs and guiArray1 stays empty.
			if (i == listArray1.size() - 1) {// 收尾
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		// Start values for track 2's pass; its j == 0 branch takes over from its first record
		// anyway.
		section = -1;
		bidui = -1;
		// boyi_chuli must run on completed bars before alignment, because it edits each bar's
		// group list in place.
		boyi_chuli(guiArray1);
		// 小节列表
		for (j = 0; j < listArray2.size(); j++) {
			// 添加重复音符组
			num = listArray2.get(j);
			// Track 2 repeats track 1's grouping. The explicit j != 0 tests are left out because
			// the first branch already catches j == 0.
			if (j == 0) {
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);

				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList2 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList2_yinzu);
				map.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map);
				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList2_yinzu);
			}

			section = num[2];
			bidui = num[3];

			if (j == listArray2.size() - 1) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		section = -1;
		bidui = -1;
		boyi_chuli(guiArray2);

		// Two tracks: the loop walks bar numbers 1 to global_SL.zong_xiaojie, while size1 and
		// size2 point at each track's next unused bar.
		if (listArray_zong.size() == 2) {

			int size1 = 0;
			int size2 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();

				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				// A track's pending bar is used only when the bar number of its first record
				// equals i + 1; otherwise it stays pending for a later i. Example: bars numbered 1
				// and 3 give content at i = 0 and i = 2 and nothing at i = 1. A bar numbered below
				// i + 1, or above zong_xiaojie, is never used, and the later bars of that track
				// are then skipped too.
				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				// If both tracks have this bar, they are merged by time and re-split. If only one
				// does, it goes through qudiao_dunyin alone. If neither does, an empty group list
				// keeps one output entry per bar.
				if (list1 != null && list2 != null) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && list2 == null) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && list2 != null) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && list2 == null) {
					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}
			return guiArray;

		} else if (listArray_zong.size() == 3) {

			// The third track is grouped like the others, except that a record whose field 7 is 5
			// always opens a new group even when field 3 is unchanged. Track 3 is not passed to
			// boyi_chuli.
			for (j = 0; j < listArray3.size(); j++) {
				// 添加重复音符组
				num = listArray3.get(j);

				if (j == 0) {
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] != section) {// 新小节

					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);

					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					guiArrayList3 = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);

				} else if (num[2] == section
						&& (num[3] != bidui || (num[3] == bidui && num[7] == 5))) {// 新音组
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("toneserial", guiArrayList3_yinzu);
					map.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map);
					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] == section && num[3] == bidui) {
					add_tone(num, guiArrayList3_yinzu);
				}

				section = num[2];
				bidui = num[3];

				if (j == listArray3.size() - 1) {
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);
				}
			}
			int size1 = 0;
			int size2 = 0;
			int size3 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;
				List<Map<String, Object>> list3 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");
					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (guiArray3.size() > size3 && guiArray3.get(size3) != null) {
					list3 = (List<Map<String, Object>>) guiArray3.get(size3).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list3.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size3++;
					} else {
						list3 = null;
					}
				}

				// When track 3 has this bar it is always merged. With both other tracks, tracks 1
				// and 2 are merged first and track 3 is then added. With one other track, track 3
				// goes first only when track 2 is the one present. Argument order decides which
				// side's records come first inside combined groups.
				if (list3 == null) {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2));

					} else if (list1 != null && list2 == null) {
						map1.put("section", qudiao_dunyin(list1));

					} else if (list1 == null && list2 != null) {
						map1.put("section", qudiao_dunyin(list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", new ArrayList<Map<String, Object>>());
					}
				} else {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2, list3));

					} else if (list1 != null && list2 == null) {
						map1.put("section", hecheng_list(list1, list3));

					} else if (list1 == null && list2 != null) {
						map1.put("section", hecheng_list(list3, list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", qudiao_dunyin(list3));
					}
				}
				guiArray.add(map1);
			}
			return guiArray;
		} else if (listArray_zong.size() == 1) {
			// guiArray2 is empty with a single track, so list2 stays null and each bar either goes
			// through qudiao_dunyin or becomes empty.
			int size1 = 0;
			int size2 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");
					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (list1 != null && list2 != null) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && list2 == null) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && list2 != null) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && list2 == null) {
					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}

		}
		// Reached with one track or with an unsupported track count; the two- and three-track
		// branches return earlier.
		return guiArray;
	}

	/**
	 * Same build, split and bar alignment as the tanzou_moshi overload, except that a two-track
	 * input always uses both tracks.
	 */
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong) {

		List<Map<String, Object>> guiArray = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> guiArray1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
		// 按小节储存器
		List<Map<String, Object>> guiArray2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> guiArray3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();

		int i, j;
		float[] num;

		ArrayList<float[]> listArray1 = new ArrayList<float[]>();
		ArrayList<float[]> listArray2 = new ArrayList<float[]>();
		ArrayList<float[]> listArray3 = new ArrayList<float[]>();

		// There is no mode choice here: two tracks always fill both working lists.
		if (listArray_zong.size() == 2) {
			listArray1 = listArray_zong.get(0);
			listArray2 = listArray_zong.get(1);
		} else if (listArray_zong.size() == 3) {
			listArray1 = listArray_zong.get(0);
			listArray2 = listArray_zong.get(1);
			listArray3 = listArray_zong.get(2);
		} else if (listArray_zong.size() == 1) {
			listArray1 = listArray_zong.get(0);
		}

		float bidui = -1;
		float section = -1;
		// 小节列表
		for (i = 0; i < listArray1.size(); i++) {
			// 添加重复音符组
			num = listArray1.get(i);
			if (i == 0) {
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);

				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList1 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList1_yinzu);
				map.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map);
				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList1_yinzu);
			}

			section = num[2];
			bidui = num[3];

			if (i == listArray1.size() - 1) {// 收尾
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		section = -1;
		bidui = -1;
		// Track 1's groups that hold field-7 value 5 records are split here, before track 2 is
		// built. The order is harmless because the two tracks share no lists.
		boyi_chuli(guiArray1);
		// 小节列表
		for (j = 0; j < listArray2.size(); j++) {
			// 添加重复音符组
			num = listArray2.get(j);
			if (j == 0) {
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);

				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList2 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList2_yinzu);
				map.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map);
				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList2_yinzu);
			}

			section = num[2];
			bidui = num[3];

			if (j == listArray2.size() - 1) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		section = -1;
		bidui = -1;
		boyi_chuli(guiArray2);

		if (listArray_zong.size() == 2) {

			int size1 = 0;
			int size2 = 0;

			// The bar count comes from global_SL.zong_xiaojie, not from the tracks, so bars past
			// that count are dropped and missing bars become empty entries.
			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();

				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (list1 != null && list2 != null) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && list2 == null) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && list2 != null) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && list2 == null) {
					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}
			return guiArray;

		} else if (listArray_zong.size() == 3) {

			// Track 3 is built only in this branch, after tracks 1 and 2 have already been split
			// by boyi_chuli.
			for (j = 0; j < listArray3.size(); j++) {
				// 添加重复音符组
				num = listArray3.get(j);

				if (j == 0) {
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] != section) {// 新小节

					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);

					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					guiArrayList3 = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);

				} else if (num[2] == section
						&& (num[3] != bidui || (num[3] == bidui && num[7] == 5))) {// 新音组
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("toneserial", guiArrayList3_yinzu);
					map.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map);
					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] == section && num[3] == bidui) {
					add_tone(num, guiArrayList3_yinzu);
				}

				section = num[2];
				bidui = num[3];

				if (j == listArray3.size() - 1) {
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);
				}
			}
			int size1 = 0;
			int size2 = 0;
			int size3 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {

				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;
				List<Map<String, Object>> list3 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");
					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (guiArray3.size() > size3 && guiArray3.get(size3) != null) {
					list3 = (List<Map<String, Object>>) guiArray3.get(size3).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list3.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size3++;
					} else {
						list3 = null;
					}
				}

				if (list3 == null) {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2));

					} else if (list1 != null && list2 == null) {
						map1.put("section", qudiao_dunyin(list1));

					} else if (list1 == null && list2 != null) {
						map1.put("section", qudiao_dunyin(list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", new ArrayList<Map<String, Object>>());
					}
				} else {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2, list3));

					} else if (list1 != null && list2 == null) {
						map1.put("section", hecheng_list(list1, list3));

					} else if (list1 == null && list2 != null) {
						map1.put("section", hecheng_list(list3, list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", qudiao_dunyin(list3));
					}
				}
				guiArray.add(map1);
			}
			return guiArray;
		} else if (listArray_zong.size() == 1) {
			// guiArray2 stays empty for one track, so each bar produces either qudiao_dunyin's
			// result or an empty entry.
			int size1 = 0;
			int size2 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");
					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (list1 != null && list2 != null) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && list2 == null) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && list2 != null) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && list2 == null) {

					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}
		}
		return guiArray;
	}

	/**
	 * Same as the two-argument overload, except that tracks 1 and 2, once built and split, are
	 * each passed to opern.lianyin_shichang before bar alignment. Track 3 is not passed.
	 */
	public List<Map<String, Object>> zuhe_shuju(ArrayList<ArrayList<float[]>> listArray_zong,
			opern_dispose_SL opern) {

		List<Map<String, Object>> guiArray = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> guiArray1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
		// 按小节储存器
		List<Map<String, Object>> guiArray2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> guiArray3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();

		int i, j;
		float[] num;

		ArrayList<float[]> listArray1 = new ArrayList<float[]>();
		ArrayList<float[]> listArray2 = new ArrayList<float[]>();
		ArrayList<float[]> listArray3 = new ArrayList<float[]>();

		if (listArray_zong.size() == 2) {
			listArray1 = listArray_zong.get(0);
			listArray2 = listArray_zong.get(1);
		} else if (listArray_zong.size() == 3) {
			listArray1 = listArray_zong.get(0);
			listArray2 = listArray_zong.get(1);
			listArray3 = listArray_zong.get(2);
		} else if (listArray_zong.size() == 1) {
			listArray1 = listArray_zong.get(0);
		}

		float bidui = -1;
		float section = -1;
		// 小节列表
		for (i = 0; i < listArray1.size(); i++) {
			// 添加重复音符组
			num = listArray1.get(i);
			if (i == 0) {
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);

				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList1 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList1_yinzu);
				map.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map);
				guiArrayList1_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList1_yinzu);

			} else if (i != 0 && num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList1_yinzu);
			}

			section = num[2];
			bidui = num[3];

			if (i == listArray1.size() - 1) {// 收尾
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList1_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList1_yinzu));
				guiArrayList1.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList1);
				guiArray1.add(map);
			}
		}
		section = -1;
		bidui = -1;
		boyi_chuli(guiArray1);
		// 小节列表
		for (j = 0; j < listArray2.size(); j++) {
			// 添加重复音符组
			num = listArray2.get(j);
			if (j == 0) {
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] != section) {// 新小节
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);

				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				guiArrayList2 = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] != bidui) {// 新音组
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("toneserial", guiArrayList2_yinzu);
				map.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map);
				guiArrayList2_yinzu = new ArrayList<Map<String, Object>>();
				add_tone(num, guiArrayList2_yinzu);

			} else if (num[2] == section && num[3] == bidui) {
				add_tone(num, guiArrayList2_yinzu);
			}

			section = num[2];
			bidui = num[3];

			if (j == listArray2.size() - 1) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("toneserial", guiArrayList2_yinzu);
				map1.put("shijian", get_shichang1(guiArrayList2_yinzu));
				guiArrayList2.add(map1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("section", guiArrayList2);
				guiArray2.add(map);
			}
		}
		section = -1;
		bidui = -1;
		boyi_chuli(guiArray2);
		// opern receives the already split groups. Any change it makes to their records is seen by
		// the merge below, because the same objects are used.
		opern.lianyin_shichang(guiArray1);
		opern.lianyin_shichang(guiArray2);
		if (listArray_zong.size() == 2) {

			int size1 = 0;
			int size2 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();

				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (list1 != null && list2 != null) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && list2 == null) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && list2 != null) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && list2 == null) {
					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}
			return guiArray;

		} else if (listArray_zong.size() == 3) {

			for (j = 0; j < listArray3.size(); j++) {
				// 添加重复音符组
				num = listArray3.get(j);

				if (j == 0) {
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] != section) {// 新小节

					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);

					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					guiArrayList3 = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);

				} else if (num[2] == section
						&& (num[3] != bidui || (num[3] == bidui && num[7] == 5))) {// 新音组
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("toneserial", guiArrayList3_yinzu);
					map.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map);
					guiArrayList3_yinzu = new ArrayList<Map<String, Object>>();
					add_tone(num, guiArrayList3_yinzu);
				} else if (num[2] == section && num[3] == bidui) {
					add_tone(num, guiArrayList3_yinzu);
				}

				section = num[2];
				bidui = num[3];

				if (j == listArray3.size() - 1) {
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", guiArrayList3_yinzu);
					map1.put("shijian", get_shichang1(guiArrayList3_yinzu));
					guiArrayList3.add(map1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("section", guiArrayList3);
					guiArray3.add(map);
				}
			}
			int size1 = 0;
			int size2 = 0;
			int size3 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;
				List<Map<String, Object>> list3 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");
					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (guiArray2.size() > size2 && guiArray2.get(size2) != null) {
					list2 = (List<Map<String, Object>>) guiArray2.get(size2).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list2.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size2++;
					} else {
						list2 = null;
					}
				}

				if (guiArray3.size() > size3 && guiArray3.get(size3) != null) {
					list3 = (List<Map<String, Object>>) guiArray3.get(size3).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list3.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size3++;
					} else {
						list3 = null;
					}
				}

				if (list3 == null) {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2));

					} else if (list1 != null && list2 == null) {
						map1.put("section", qudiao_dunyin(list1));

					} else if (list1 == null && list2 != null) {
						map1.put("section", qudiao_dunyin(list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", new ArrayList<Map<String, Object>>());
					}
				} else {
					if (list1 != null && list2 != null) {
						map1.put("section", hecheng_list(list1, list2, list3));

					} else if (list1 != null && list2 == null) {
						map1.put("section", hecheng_list(list1, list3));

					} else if (list1 == null && list2 != null) {
						map1.put("section", hecheng_list(list3, list2));
					} else if (list1 == null && list2 == null) {
						map1.put("section", qudiao_dunyin(list3));
					}
				}
				guiArray.add(map1);
			}
			return guiArray;
		} else if (listArray_zong.size() == 1) {
			// In this branch size2 is never incremented and list2 is never assigned. Only the two
			// branches testing size2 == 0 can run: qudiao_dunyin for a bar that is present, and an
			// empty list otherwise.
			int size1 = 0, size2 = 0;

			for (i = 0; i < global_SL.zong_xiaojie; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				List<Map<String, Object>> list1 = null;
				List<Map<String, Object>> list2 = null;

				if (guiArray1.size() > size1 && guiArray1.get(size1) != null) {
					list1 = (List<Map<String, Object>>) guiArray1.get(size1).get("section");

					if (((float[]) ((Map<String, Object>) ((List<Map<String, Object>>) list1.get(0)
							.get("toneserial")).get(0)).get("tone"))[2] == i + 1) {
						size1++;
					} else {
						list1 = null;
					}
				}

				if (list1 != null && size2 != 0) {
					map1.put("section", hecheng_list(list1, list2));

				} else if (list1 != null && size2 == 0) {
					map1.put("section", qudiao_dunyin(list1));

				} else if (list1 == null && size2 != 0) {
					map1.put("section", qudiao_dunyin(list2));
				} else if (list1 == null && size2 == 0) {

					map1.put("section", new ArrayList<Map<String, Object>>());
				}
				guiArray.add(map1);
			}

		}
		return guiArray;
	}

	/**
	 * Splits in place every group that has more than two records when one of them has field 7
	 * equal to 5. boyin_chuli inserts the new groups at index k ahead of the original; when it
	 * inserts three, the original lands at k + 3 and is removed there. The loop then continues at
	 * k + 1, over the newly inserted groups.
	 */
	public void boyi_chuli(List<Map<String, Object>> guiArray) {
		for (int i = 0; i < guiArray.size(); i++) {
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) guiArray.get(i).get("section");
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k)
						.get("toneserial");
				// Groups of two or fewer records are left as they are, even when they hold a
				// field-7 value 5 record.
				if (list2.size() > 2) {
					for (int l = 0; l < list2.size(); l++) {
						float[] tone = (float[]) list2.get(l).get("tone");
						if (tone[7] == 5) {
							boyin_chuli(list2, bidui_List_xiaojie, k);
							bidui_List_xiaojie.remove(k + 3);
							// One split per group is enough, because boyin_chuli already
							// distributes every record of the group.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Distributes a group's records into up to three copied groups. Records whose field 7 is not 5
	 * all go, cloned, to list. Each field-7 value 5 record goes to the first of list, list_dyin
	 * and list_qyin that has no record with the same field 4, and it is dropped when all three
	 * have one. Example: x(4=1), r(4=1), s(4=1), t(4=2), with r, s and t of type 5, gives list [x,
	 * t], list_dyin [r] and list_qyin [s].
	 */
	public void boyin_chuli(List<Map<String, Object>> list2, List<Map<String, Object>> bidui_List_xiaojie, int ss) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> list_dyin = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> list_qyin = new ArrayList<Map<String, Object>>();
		for (int l = 0; l < list2.size(); l++) {
			float[] tone = (float[]) list2.get(l).get("tone");
			if (tone[7] != 5) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("tone", tone.clone());
				list.add(map1);
			} else {
				// boyin_chuli returns 0 when a record with the same field 4 is already present, so
				// each 0 falls through to the next candidate list.
				int a = boyin_chuli(list, tone);
				if (a == 0) {
					a = boyin_chuli(list_dyin, tone);
					if (a == 0) {
						a = boyin_chuli(list_qyin, tone);

					}

				}
			}
		}

		// Each group is inserted at ss in reverse, so the final order is list, list_dyin,
		// list_qyin, followed by the original group. Empty lists are not inserted, which changes
		// how many entries come before the original.
		if (list_qyin.size() > 0) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("toneserial", list_qyin);
			map1.put("shijian", get_shichang1(list_qyin));
			bidui_List_xiaojie.add(ss, map1);
		}
		if (list_dyin.size() > 0) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("toneserial", list_dyin);
			map1.put("shijian", get_shichang1(list_dyin));
			bidui_List_xiaojie.add(ss, map1);
		}
		if (list.size() > 0) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("toneserial", list);
			map1.put("shijian", get_shichang1(list));
			bidui_List_xiaojie.add(ss, map1);
		}
	}

	/**
	 * Appends a clone of tone and returns 1, unless list_chuli already holds a record with the
	 * same field 4. In that case nothing is added and 0 is returned. The comparison is exact float
	 * equality.
	 */
	public int boyin_chuli(List<Map<String, Object>> list_chuli, float[] tone) {
		int a = 1;
		for (int l = 0; l < list_chuli.size(); l++) {
			float[] tone_list = (float[]) list_chuli.get(l).get("tone");
			if (tone[4] == tone_list[4]) {
				a = 0;
				break;
			}
		}
		if (a == 1) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("tone", tone.clone());
			list_chuli.add(map1);
		}
		return a;
	}

	/**
	 * Debug dump to standard output: a banner for each bar with its index, a header for each group
	 * with its index and record count, then each record's fields 0, 1, 4, 2, 3, 5, 6 and 7 in that
	 * order, with a group's records on one line.
	 */
	public void list_tostring(List<Map<String, Object>> guiArray) {
		for (int i = 0; i < guiArray.size(); i++) {
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) guiArray.get(i).get("section");
			System.out.println("***************************\ufffd\ufffd" + i
					+ "\u0421\ufffd\ufffd**********************************");
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k)
						.get("toneserial");
				System.out.println("****\ufffd\ufffd" + k
						+ "\ufffd\ufffd\ufffd\ufffd                                     " + list2.size()
						+ "  \ufffd\ufffd\ufffd\ufffd*****");
				for (int l = 0; l < list2.size(); l++) {
					float[] tone = (float[]) list2.get(l).get("tone");
					System.out.print("\ufffd\ufffd\ufffd\ufffd" + tone[0] + "  \u02b1\ufffd\ufffd" + tone[1]
							+ "  \ufffd\ufffd" + tone[4] + "   \ufffd\u06a3\ufffd" + tone[2] + "   +" + tone[3] + "+"
							+ tone[5] + "+" + tone[6] + "+" + tone[7]);

				}
				System.out.println();
			}
		}
	}

	/**
	 * Returns the smallest 1 / field 1 over the group, using 1 / field 6 instead for records
	 * longer than nine floats. Example: fields 1 of 4 and 8 give 0.25 and 0.125, so the result is
	 * 0.125. An empty group returns the start value 1000.
	 */
	public float get_shichang1(List<Map<String, Object>> list1) {
		float shichang1 = 1000;
		for (int j = 0; j < list1.size(); j++) {
			float[] tone1 = (float[]) list1.get(j).get("tone");
			float shijian = 1 / tone1[1];
			if (tone1.length > 9) {
				shijian = 1 / tone1[6];
			}
			if (shichang1 > shijian) {
				shichang1 = shijian;
			}
		}
		return shichang1;
	}

	/**
	 * Rewrites each group of a bar in place and returns the same list. Records with field 7 equal
	 * to 9 or 12 are sorted by field 5 into lists keyed on the first character of field 4's text
	 * ("1" or "2"), and their field 1 is multiplied by that list's size; all other records go to
	 * pa_list3. When any of the four lists is non-empty, the group is replaced by smaller groups
	 * that carry no "shijian"; otherwise the group stays as it is.
	 */
	public List<Map<String, Object>> qudiao_dunyin(List<Map<String, Object>> xiaojie_list1) {
		// The size is read on each pass, so groups inserted at i + 1 and after are visited by
		// later passes; the group placed at i is not.
		for (int i = 0; i < xiaojie_list1.size(); i++) {
			List<Map<String, Object>> list2 = (List<Map<String, Object>>) xiaojie_list1.get(i).get("toneserial");

			List<Map<String, Object>> pa_list1 = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> pa_list2 = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> pa_list3 = new ArrayList<Map<String, Object>>();

			List<Map<String, Object>> pa_list4 = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> pa_list5 = new ArrayList<Map<String, Object>>();

			for (int l = 0; l < list2.size(); l++) {
				float[] tone = (float[]) list2.get(l).get("tone");
				if ((int) tone[7] == 9) {

					// String.valueOf of a float gives text such as "1.0" or "12.0", and only the
					// leading character is tested, so 1, 10 and 12 all count as "1". Type 9 or 12
					// records whose text starts with another character land in no list and are not
					// carried into the replacement groups.
					if (String.valueOf(tone[4]).substring(0, 1).equals("1")) {
						add_payin(pa_list1, list2.get(l));
					} else if (String.valueOf(tone[4]).substring(0, 1).equals("2")) {
						add_payin(pa_list2, list2.get(l));
					}

				} else if ((int) tone[7] == 12) {
					if (String.valueOf(tone[4]).substring(0, 1).equals("1")) {
						add_payin(pa_list4, list2.get(l));
					} else if (String.valueOf(tone[4]).substring(0, 1).equals("2")) {
						add_payin(pa_list5, list2.get(l));
					}

				} else {
					pa_list3.add(list2.get(l));
				}
			}

			// shichang_payin changes field 1 in the shared float arrays, so the scaling is visible
			// wherever else these records are referenced.
			shichang_payin(pa_list1);
			shichang_payin(pa_list2);

			shichang_payin(pa_list4);
			shichang_payin(pa_list5);

			// When both type-9 lists are present, they are interleaved by running time. shichang1
			// and shichang2 grow by reciprocals of field 2. At equal clocks one record from each
			// side forms a group; otherwise the record from the side that is behind goes alone.
			// pa_list3 records join the group emitted while both sides are on their last record.
			if (pa_list1.size() > 0 && pa_list2.size() > 0) {
				xiaojie_list1.remove(i);
				if (pa_list3.size() > 0) {
					int size1 = pa_list1.size();
					int size2 = pa_list2.size();

					int z1 = 0;
					int z2 = 0;
					float shichang1 = 0, shichang2 = 0;
					int cishu = 0;
					// When one side runs out, the rest of the other side is emitted as
					// single-record groups and the loop ends.
					while (z1 != size1 || z2 != size2) {

						if (z1 == size1) {
							for (int f = z2; f < size2; f++) {
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list.add(pa_list2.get(f));
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("toneserial", list);
								xiaojie_list1.add(i + cishu, map1);
								cishu++;
							}
							break;
						}

						if (z2 == size2) {
							for (int f = z1; f < size1; f++) {
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list.add(pa_list1.get(f));
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("toneserial", list);
								xiaojie_list1.add(i + cishu, map1);
								cishu++;
							}
							break;
						}

						if (shichang1 == shichang2) {
							float[] tone1 = (float[]) pa_list1.get(z1).get("tone");
							float[] tone2 = (float[]) pa_list2.get(z2).get("tone");
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list1.get(z1));
							list.add(pa_list2.get(z2));

							if (z1 == size1 - 1 && z2 == size2 - 1) {
								for (int z = 0; z < pa_list3.size(); z++) {
									list.add(pa_list3.get(z));
								}
							}

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang1 += 1 / tone1[2];
							shichang2 += 1 / tone2[2];
							z1++;
							z2++;
						} else if (shichang1 < shichang2) {
							float[] tone1 = (float[]) pa_list1.get(z1).get("tone");

							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list1.get(z1));

							if (z1 == size1 - 1 && z2 == size2 - 1) {
								for (int z = 0; z < pa_list3.size(); z++) {
									list.add(pa_list3.get(z));
								}
							}

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang1 += 1 / tone1[2];
							z1++;
						} else {
							float[] tone2 = (float[]) pa_list1.get(z1).get("tone");

							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list2.get(z2));

							if (z1 == size1 - 1 && z2 == size2 - 1) {
								for (int z = 0; z < pa_list3.size(); z++) {
									list.add(pa_list3.get(z));
								}
							}

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang2 += 1 / tone2[2];
							z2++;
						}
					}
					continue;
				} else {
					// Same interleave, but without pa_list3. Example: pa_list1 = a1, a2 with field
					// 2 = 4 and pa_list2 = b1 with field 2 = 2. The equal clocks give [a1, b1] and
					// move the clocks to 0.25 and 0.5. pa_list2 is then used up, so [a2] follows
					// alone.
					int size1 = pa_list1.size();
					int size2 = pa_list2.size();

					int z1 = 0;
					int z2 = 0;
					float shichang1 = 0, shichang2 = 0;
					int cishu = 0;
					while (z1 != size1 || z2 != size2) {

						if (z1 == size1) {
							for (int f = z2; f < size2; f++) {
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list.add(pa_list2.get(f));
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("toneserial", list);
								xiaojie_list1.add(i + cishu, map1);
								cishu++;
							}
							break;
						}

						if (z2 == size2) {
							for (int f = z1; f < size1; f++) {
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list.add(pa_list1.get(f));
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("toneserial", list);
								xiaojie_list1.add(i + cishu, map1);
								cishu++;
							}
							break;
						}

						if (shichang1 == shichang2) {
							float[] tone1 = (float[]) pa_list1.get(z1).get("tone");
							float[] tone2 = (float[]) pa_list2.get(z2).get("tone");
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list1.get(z1));
							list.add(pa_list2.get(z2));

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang1 += 1 / tone1[2];
							shichang2 += 1 / tone2[2];
							z1++;
							z2++;
						} else if (shichang1 < shichang2) {
							float[] tone1 = (float[]) pa_list1.get(z1).get("tone");

							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list1.get(z1));

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang1 += 1 / tone1[2];
							z1++;
						} else {
							float[] tone2 = (float[]) pa_list1.get(z1).get("tone");

							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list2.get(z2));

							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
							shichang2 += 1 / tone2[2];
							z2++;
						}
					}
				}
			} else if (pa_list1.size() > 0) {
				// With only the "1" type-9 list, each record becomes its own group in field-5
				// order, and the last one also carries all pa_list3 records. Inserting at i from
				// the back keeps that order; for example a, b, c with the other record x give [a],
				// [b], [c, x].
				xiaojie_list1.remove(i);
				if (pa_list3.size() > 0) {
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					list.add(pa_list1.get(pa_list1.size() - 1));
					for (int j = 0; j < pa_list3.size(); j++) {
						list.add(pa_list3.get(j));
					}
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", list);
					xiaojie_list1.add(i, map1);
					for (int f = pa_list1.size() - 2; f >= 0; f--) {
						list = new ArrayList<Map<String, Object>>();
						list.add(pa_list1.get(f));
						map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
					}
					continue;
				} else {
					for (int f = pa_list1.size() - 1; f >= 0; f--) {
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.add(pa_list1.get(f));
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
					}
				}
			} else if (pa_list2.size() > 0) {
				// Same layout as the branch above, for the "2" type-9 list.
				xiaojie_list1.remove(i);
				if (pa_list3.size() > 0) {
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					list.add(pa_list2.get(pa_list2.size() - 1));
					for (int j = 0; j < pa_list3.size(); j++) {
						list.add(pa_list3.get(j));
					}
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", list);
					xiaojie_list1.add(i, map1);
					for (int f = pa_list2.size() - 2; f >= 0; f--) {
						list = new ArrayList<Map<String, Object>>();
						list.add(pa_list2.get(f));
						map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
					}
					continue;
				} else {
					for (int f = pa_list2.size() - 1; f >= 0; f--) {
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.add(pa_list2.get(f));
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
					}
				}

			} else {
				// With no type-9 records keyed "1" or "2", the type-12 lists are used. When both
				// exist, all "2" records come first as single groups, then the "1" records, and
				// the last "1" record takes pa_list3 along. There is no interleaving by time here.
				if (pa_list4.size() > 0 && pa_list5.size() > 0) {
					xiaojie_list1.remove(i);
					if (pa_list3.size() > 0) {
						int size1 = pa_list4.size();
						int size2 = pa_list5.size();

						int cishu = 0;
						for (int f = 0; f < size2; f++) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list5.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
						}
						for (int f = 0; f < size1 - 1; f++) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list4.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
						}
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.add(pa_list4.get(size1 - 1));
						for (int f = 0; f < pa_list3.size(); f++) {
							list.add(pa_list3.get(f));
						}
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i + cishu, map1);
						continue;
					} else {
						int size1 = pa_list4.size();
						int size2 = pa_list5.size();

						int cishu = 0;
						for (int f = 0; f < size2; f++) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list5.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
						}
						for (int f = 0; f < size1; f++) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list4.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i + cishu, map1);
							cishu++;
						}
					}

				} else if (pa_list4.size() > 0) {
					// With only the "1" type-12 list, the layout is the same as in the single
					// type-9 case.
					xiaojie_list1.remove(i);
					if (pa_list3.size() > 0) {
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.add(pa_list4.get(pa_list4.size() - 1));
						for (int j = 0; j < pa_list3.size(); j++) {
							list.add(pa_list3.get(j));
						}
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
						for (int f = pa_list4.size() - 2; f >= 0; f--) {
							list = new ArrayList<Map<String, Object>>();
							list.add(pa_list4.get(f));
							map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i, map1);
						}
						continue;
					} else {
						for (int f = pa_list4.size() - 1; f >= 0; f--) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list4.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i, map1);
						}
					}
				} else if (pa_list5.size() > 0) {
					xiaojie_list1.remove(i);
					if (pa_list3.size() > 0) {
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.add(pa_list5.get(pa_list5.size() - 1));
						for (int j = 0; j < pa_list3.size(); j++) {
							list.add(pa_list3.get(j));
						}
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list);
						xiaojie_list1.add(i, map1);
						for (int f = pa_list5.size() - 2; f >= 0; f--) {
							list = new ArrayList<Map<String, Object>>();
							list.add(pa_list5.get(f));
							map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i, map1);
						}
						continue;
					} else {
						for (int f = pa_list5.size() - 1; f >= 0; f--) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							list.add(pa_list5.get(f));
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("toneserial", list);
							xiaojie_list1.add(i, map1);
						}
					}
				}
			}
		}
		// Returns the argument itself, after its groups were replaced in place.
		return xiaojie_list1;
	}

	/**
	 * Inserts pa before the first entry with a larger field 5, so the list stays sorted ascending
	 * and equal values keep their arrival order. Example: a list with fields 5 of 2 and 5, plus a
	 * new 3, gives 2, 3, 5.
	 */
	public void add_payin(List<Map<String, Object>> pa_list, Map<String, Object> pa) {
		float[] tone = (float[]) pa.get("tone");
		int weizhi = -1;
		for (int i = 0; i < pa_list.size(); i++) {
			float[] tone1 = (float[]) pa_list.get(i).get("tone");
			if (tone[5] < tone1[5]) {
				weizhi = i;
				break;
			}
		}
		if (weizhi == -1) {
			pa_list.add(pa);
		} else {
			pa_list.add(weizhi, pa);
		}
	}

	/**
	 * Multiplies field 1 of every record by the list size, in the shared arrays themselves.
	 * Example: three records with field 1 = 4 become 12 each, so get_shichang1 would then give
	 * 1/12. An empty list is left untouched.
	 */
	public void shichang_payin(List<Map<String, Object>> pa_list) {
		int size = pa_list.size();
		for (int i = 0; i < size; i++) {
			float[] tone = (float[]) pa_list.get(i).get("tone");
			tone[1] = tone[1] * size;
		}
	}

	/**
	 * 两歌声部连音处理 单独计算小节时长
	 */

	public List<Map<String, Object>> hecheng_list(List<Map<String, Object>> xiaojie_list1,
			List<Map<String, Object>> xiaojie_list2) {
		// The two bars are first interleaved by hecheng_guidao_list, then passed to qudiao_dunyin,
		// whose changes land in the merged list.
		return qudiao_dunyin(hecheng_guidao_list(xiaojie_list1, xiaojie_list2));
	}

	/**
	 * Interleaves two bars' group lists by running time. shichang1 and shichang2 sum the "shijian"
	 * of the groups already taken from each side. When the sums are equal (within 0.0001), the
	 * next groups of both sides are combined; otherwise the side that is behind gives its next
	 * group alone. When one side is used up, the rest of the other is appended unchanged. If
	 * either input is empty, the other list object itself is returned.
	 */
	public List<Map<String, Object>> hecheng_guidao_list(List<Map<String, Object>> xiaojie_list1,
			List<Map<String, Object>> xiaojie_list2) {
		int size1 = xiaojie_list1.size();
		int size2 = xiaojie_list2.size();
		List<Map<String, Object>> bidui_List_xiaojie = new ArrayList<Map<String, Object>>();
		int a = 0, b = 0;
		int size11 = xiaojie_list1.size() - 1, size22 = xiaojie_list2.size() - 1;
		float shichang1 = 0, shichang2 = 0;
		if (size11 < 0) {
			bidui_List_xiaojie = xiaojie_list2;

		} else if (size22 < 0) {
			bidui_List_xiaojie = xiaojie_list1;
		} else {
			while (true) {
				// Equal-time case. Example: side 1 has groups with shijian 0.25 and 0.25, and side
				// 2 has one group of 0.5. The first step combines both first groups and brings the
				// sums to 0.25 and 0.5. Side 2 is then used up, so side 1's second group is
				// appended, giving two entries in all.
				if (Math.abs(shichang1 - shichang2) <= 0.0001) {
					List<Map<String, Object>> list1 = (List<Map<String, Object>>) xiaojie_list1.get(a).get("toneserial");
					List<Map<String, Object>> list2 = (List<Map<String, Object>>) xiaojie_list2.get(b).get("toneserial");

					// boyin1 and boyin2 start at 0 on every step, so a field-7 value 5 record only
					// ends the scan. yiyin becomes 1 only when a field-7 value 11 record comes
					// before any field-7 value 5 record.
					int boyin1 = 0;
					int boyin2 = 0;
					if (boyin1 == 2) {
						boyin1 = 0;
					}
					if (boyin2 == 2) {
						boyin2 = 0;
					}
					// 均没有休止符

					int b1 = 0;
					int yiyin1 = 0;
					for (b1 = 0; b1 < list1.size(); b1++) {
						float[] tone = (float[]) list1.get(b1).get("tone");
						if ((int)tone[7]==11) {
							// 遇到休止符就停止相加，并判断，读取的和，读取的是哪里
							yiyin1 = 1;
							break;
						}
						if ((int)tone[7]== 5) {// 当前为伪连音重复音
							if (boyin1 != 0) {
								yiyin1 = 1;
							}
							boyin1 += 1;
							break;
						}
					}
					int b2 = 0;
					int yiyin2 = 0;
					for (b2 = 0; b2 < list2.size(); b2++) {
						float[] tone = (float[]) list2.get(b2).get("tone");
						if ((int)tone[7]==11) {
							// 遇到休止符就停止相加，并判断，读取的和，读取的是哪里
							yiyin2 = 1;
							break;
						}

						if ((int)tone[7] == 5) {// 当前为伪连音重复音
							if (boyin2 != 0) {
								yiyin2 = 1;
							}
							boyin2 += 1;
							break;
						}
					}

					// A side whose group holds such a record advances its index without adding to
					// the time sums, and combined groups made here get no "shijian". Only the last
					// case, where neither side has such a record, combines the groups and moves
					// both clocks.
					if (yiyin1 == 1 && yiyin2 == 1) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list_add_list(list1, list2));
						bidui_List_xiaojie.add(map1);
						a++;
						b++;
					} else if (yiyin1 == 1) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list1);
						bidui_List_xiaojie.add(map1);
						a++;
					} else if (yiyin2 == 1) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("toneserial", list2);
						bidui_List_xiaojie.add(map1);
						b++;
					} else {
						Map<String, Object> map1 = new HashMap<String, Object>();
						List<Map<String, Object>> listaMaps = list_add_list(list1, list2);
						map1.put("toneserial", listaMaps);
						map1.put("shijian", get_shichang1(listaMaps));
						bidui_List_xiaojie.add(map1);
						// The cast to Float requires every group reached here to carry a Float
						// under "shijian", as the groups built by zuhe_shuju and boyin_chuli do.
						shichang1 += (Float) xiaojie_list1.get(a).get("shijian");
						shichang2 += (Float) xiaojie_list2.get(b).get("shijian");
						a++;
						b++;
					}
					if (a > size11 && b > size22) {
						break;
					}

				} else if (shichang1 > shichang2) {
					List<Map<String, Object>> list2 = (List<Map<String, Object>>) xiaojie_list2.get(b).get("toneserial");
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", list2);
					map1.put("shijian", xiaojie_list2.get(b).get("shijian"));
					bidui_List_xiaojie.add(map1);
					int yiyin2 = 0;
					for (int j = 0; j < list2.size(); j++) {
						float[] tone = (float[]) list2.get(j).get("tone");
						if ((int)tone[2] == 70) {
							System.out.println();
						}
						if ((int)tone[7] == 11) {
							yiyin2 = 1;
							break;
						}
					}
					if (yiyin2 == 0) {
						shichang2 += (Float) xiaojie_list2.get(b).get("shijian");
					}
					b++;
					if (a > size11 && b > size22) {
						break;
					}

				} else {
					List<Map<String, Object>> list1 = (List<Map<String, Object>>) xiaojie_list1.get(a).get("toneserial");
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("toneserial", list1);
					map1.put("shijian", xiaojie_list1.get(a).get("shijian"));
					bidui_List_xiaojie.add(map1);
					int yiyin1 = 0;
					for (int j = 0; j < list1.size(); j++) {
						float[] tone = (float[]) list1.get(j).get("tone");
						if ((int)tone[7] == 11) {
							yiyin1 = 1;
							break;
						}
					}
					if (yiyin1 == 0) {
						shichang1 += (Float) xiaojie_list1.get(a).get("shijian");
					}
					a++;
					if (a > size11 && b > size22) {
						break;
					}
				}

				// The remaining groups of the unfinished side are appended as the same map
				// objects, not copies.
				if (a > size11) {
					List<Map<String, Object>> list = xiaojie_list2.subList(b, size22 + 1);
					for (int q = 0; q < list.size(); q++) {
						bidui_List_xiaojie.add(list.get(q));
					}
					break;
				}

				if (b > size22) {
					List<Map<String, Object>> list = xiaojie_list1.subList(a, size11 + 1);
					for (int q = 0; q < list.size(); q++) {
						bidui_List_xiaojie.add(list.get(q));
					}
					break;
				}

			}
		}
		return bidui_List_xiaojie;
	}

	public List<Map<String, Object>> hecheng_list(List<Map<String, Object>> xiaojie_list1,
			List<Map<String, Object>> xiaojie_list2, List<Map<String, Object>> xiaojie_list3) {
		// Merges sides 1 and 2, then merges that result with side 3, so side 3 is aligned against
		// the combined timeline. qudiao_dunyin runs once, on the final list.
		List<Map<String, Object>> new_list = hecheng_guidao_list(xiaojie_list1, xiaojie_list2);
		new_list = hecheng_guidao_list(new_list, xiaojie_list3);

		return qudiao_dunyin(new_list);
	}

	/**
	 * Returns a new list holding list1's maps, then list2's. The maps themselves are shared with
	 * the inputs.
	 */
	public List<Map<String, Object>> list_add_list(List<Map<String, Object>> list1, List<Map<String, Object>> list2) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list1.size(); i++) {
			list.add(list1.get(i));
		}
		for (int i = 0; i < list2.size(); i++) {
			list.add(list2.get(i));
		}
		return list;
	}

	/**
	 * Cuts zhi to geshu decimals toward zero, using the exact binary value of the float. Example:
	 * 1.25f with geshu 1 gives 1.2, and -1.25f gives -1.2.
	 */
	public float quyu(float zhi, int geshu) {
		return (float) new BigDecimal(zhi).setScale(geshu, RoundingMode.DOWN).doubleValue();
	}

	/**
	 * Finds a typical time in a list of int records, where field 9 is the time and field 3 is the
	 * tone key. A neighbouring time whose larger-to-smaller ratio exceeds levelParam starts a new
	 * run. Each run records its tone-key change count, mean time and length; the mean of the
	 * longest run is returned, with ties going to more tone keys. At least one record is needed:
	 * an empty list leaves result empty and get(-1) throws.
	 */
	public double getStadTime(List<int[]> tone, double levelParam) {

		int toneSize = tone.size();
		double ratio[] = new double[toneSize];
		double time[] = new double[toneSize];
		double tonedesc[] = new double[toneSize];
		// time and tonedesc are copied in input order before the sort, so the scans below follow
		// that order. The sort only reorders the caller's list, by field 3 and then field 9.
		for (int i = 0; i < toneSize; i++) {
			ratio[i] = -1;
			time[i] = tone.get(i)[9];
			tonedesc[i] = tone.get(i)[3];
		}
		Collections.sort(tone, new Comparator<int[]>() {
			@Override
			public int compare(int[] f1, int[] f2) {
				return f1[3] - f2[3] > 0 ? 1 : f1[3] - f2[3] < 0 ? -1 : f1[9] - f2[9];
			}
		});

		for (int k = 1; k < toneSize; k++) {
			// Example with levelParam 2 and times 100, 110, 300, 310, 320: 110/100 = 1.1 keeps the
			// run going, 300/110 ≈ 2.7 marks index 2 as a break, and the rest stay in the new run.
			double tmpratio = time[k] > time[k - 1] ? time[k] / time[k - 1] : time[k - 1] / time[k];
			if (tmpratio > levelParam)
				ratio[k] = 0;
		}

		List<double[]> result = new ArrayList<>();
		double tonecount = 1, count = 0, sum = 0;
		double toneOne = 0;
		// Continuing the example, the runs are (mean 105, count 2) and (mean 310, count 3); the
		// second has the larger count, so 310 is returned. tonecount rises each time field 3
		// differs from the last tracked value.
		for (int i = 0; i < toneSize; i++) {
			if (i == 0) {
				toneOne = tonedesc[i];
				sum += time[i];
				count = 1;
			} else if (ratio[i] == -1) {
				sum += time[i];
				count++;
				if (toneOne != tonedesc[i]) {
					tonecount++;
					toneOne = tonedesc[i];
				}
			} else if (ratio[i] == 0) {
				double[] data = new double[] { tonecount, sum / count, count };
				result.add(data);
				sum = time[i];
				count = 1;
				tonecount = 1;
			}
			// The final run has no following break, so it is flushed at the last index.
			if (i == toneSize - 1) {
				double[] data = new double[] { tonecount, sum / count, count };
				result.add(data);
			}
		}
		Collections.sort(result, new Comparator<double[]>() {
			@Override
			public int compare(double[] f1, double[] f2) {
				return f1[2] - f2[2] > 0 ? 1 : f1[2] - f2[2] < 0 ? -1 : (int) (f1[0] - f2[0]);
			}
		});

		return result.get(result.size() - 1)[1];

	}

	/**
	 * Splits on "\n" only, so a "\r" before each newline stays in the lines. Must run before
	 * lianyin_shichang, which reads beat_list.
	 */
	public void set_beat_list(String strings) {
		beat_list = strings.split("\n");
	}

	/**
	 * For each bar, keeps a balance of field-7 value 11 records: one with field 4 = 1 adds one,
	 * and any other subtracts one. While the balance is positive, the next records with field 4 =
	 * 2 are collected into yiyin_list and bring it back down. While it is negative, records with
	 * field 4 = 1 are collected and bring it up, and "****" is printed for each non-11 record met.
	 * The balance restarts at 0 for every bar.
	 */
	public void yiyingchuli(List<Map<String, Object>> list) {
		ArrayList<float[]> yiyin_list = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) list.get(i).get("section");
			int geshu = 0;
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k).get("toneserial");
				for (int l = 0; l < list2.size(); l++) {
					float[] tone = (float[]) list2.get(l).get("tone");
					if (tone[7] == 11) {
						// 遇到休止符就停止相加，并判断，读取的和，读取的是哪里
						if (tone[4] == 1) {
							geshu++;
						} else {
							geshu--;
						}
					} else {

						if (geshu > 0) {
							if (tone[4] == 2) {
								yiyin_list.add(tone);
								geshu--;
							}
						} else if (geshu < 0) {
							if (tone[4] == 1) {
								yiyin_list.add(tone);
								geshu++;
							}
							System.out.println("****");
						}

					}
				}
			}
		}
	}

	/**
	 * 连音 音长处理
	 */
	public void lianyin_shichang(List<Map<String, Object>> list) {
		// For each record with field 7 = 1, finds the next beat line from the current position
		// that has more than 13 comma fields, field 0 equal to "11", fields 1 and 2 equal to the
		// record's fields 4 and 2 as integers, and fields 3 and 4 equal to its fields 3 and 5 as
		// floats. That line is rebuilt with field 5 replaced by the record's field 1, in float
		// text such as "8.0". set_beat_list must run first.
		int size = beat_list.length;
		System.out.println(size);
		// 节拍行的扫描位置，跨所有小节保持
		int j = 8;
		for (int i = 0; i < list.size(); i++) {
			List<Map<String, Object>> bidui_List_xiaojie = (List<Map<String, Object>>) list.get(i).get("section");
			for (int k = 0; k < bidui_List_xiaojie.size(); k++) {
				List<Map<String, Object>> list2 = (List<Map<String, Object>>) bidui_List_xiaojie.get(k).get("toneserial");
				for (int l = 0; l < list2.size(); l++) {
					float[] tone = (float[]) list2.get(l).get("tone");
					if (tone[7] == 1) {
						while (j < size) {
							String[] strings = beat_list[j].split(",");
							// Field 0 is compared untrimmed, while fields 1 and 2 are trimmed. The
							// float parses run only after those text tests pass, so other kinds of
							// line are never parsed. Fields past index 13 are not copied into the
							// rebuilt line.
							if (strings != null && strings.length > 13 &&
								strings[2].trim().equals(new StringBuilder().append((int)tone[2]).toString())  &&
								strings[1].trim().equals(new StringBuilder().append((int)tone[4]).toString())&&
												strings[0].equals("11")
												&&		Float.valueOf(strings[3].trim())==tone[3]&&
								Float.valueOf(strings[4].trim())==tone[5]) { // 对比小节号
								System.out.println("1231232");
								// 替换音长

								beat_list[j] = new StringBuilder().append(strings[0]).append(",").append
										(strings[1]).append(",").append(strings[2]).append(",").append(strings[3])
										.append(",").append(strings[4]).append(",").append(tone[1])
										.append(",").append(strings[6]).append(",").append(strings[7])
										.append(",").append(strings[8]).append(",").append(strings[9]).append(",").append
										(strings[10]).append(",").append(strings[11]).append(",").append(strings[12])
										.append(",").append(strings[13]).toString();
								System.out.println(beat_list[j]);
								// j is not advanced after a match, so the next record's search
								// starts on this same line.
								break;

							}
							j++;
						}
					}
				}
			}
		}
	}

}
