/*
 * Converts note records (Integer arrays with fixed slots: [2] bar, [4] staff position, [5]
 * note-value denominator, [8] accidental code, [11] dot count) into float events for MIDI output.
 * In each event, slot 0 is a MIDI pitch, slot 1 a duration denominator, slots 2–6 carried-over
 * fields and slot 7 a kind tag; longer arrays append bar/beat pairs for merged notes. Pitch comes
 * from assNote (staff steps from MUSIC_HEIGHT, which is pitch 60), then changeNoteNum (explicit
 * accidentals, accidentals remembered earlier in the bar, key signature), then the octave shift
 * UP_DOWN_EIGHT. setMusicData and the octave setters must run before notes are converted. Every
 * pitch lookup can update the per-bar accidental memory in noteCease/lastIndex, so notes must be
 * fed in score order.
 */
package com.zenrorel.Music2Midi.transform;

import com.zenrorel.Music2Midi.util.IntList;

import java.util.ArrayList;
import java.util.List;

//使用这个类将musicxml返回的值转换为midi文件需要读到的数据

public class createMidiDocu {
	/**
	 * Staff position that assNote maps to pitch 60; chosen by setMusicData from publicData.MIDDLE.
	 */
	private int MUSIC_HEIGHT = 0;
	/**
	 * Number of key-signature accidentals; changeNote checks only the first UP_DOWN_NUM entries of
	 * UP_DOWN_NUM_ARRAY.
	 */
	private int UP_DOWN_NUM = 0;
	/**
	 * +1 for a sharp key, -1 for a flat key, 0 for none; changeNote adds it to a pitch, and
	 * changeNoteNum and getMordent branch on it.
	 */
	private int UP_DOWN_FLAG = 0;
	private int UP_DOWN_EIGHT = 0; // =高8度 0 或-低8度
	/**
	 * Degree table chosen by setMusicData, publicData.RISE for sharps or publicData.DROP for
	 * flats.
	 */
	private int[] UP_DOWN_NUM_ARRAY;
	/**
	 * Time signature kept only for getStopBar.
	 */
	private int RHYTHM_NUMERATOR;
	private int RHYTHM_DENOMINATOR;
	/**
	 * Scratch flags shared by both changeNoteNum overloads and reset at the start of each call.
	 */
	private boolean havechange = false;
	private boolean whether2change = false;
	/**
	 * When true, the next setMusicData call leaves key and time signature unchanged.
	 */
	private boolean ORIHINAL_FLAG = false;

	/**
	 * Holds accidental codes 1–5 from note25[8] for the current bar, at the same index as the
	 * matching pitch in lastIndex.
	 */
	private ArrayList<Integer> noteCease = new ArrayList<Integer>(); // 用来记录每个八度升降音符
	/**
	 * Bar of the last explicit accidental; -1 before any has been seen.
	 */
	private int lastBar = -1;
	/**
	 * Unaltered pitch of each recorded note; lookups match any pitch a multiple of 12 away, so one
	 * entry covers a pitch class.
	 */
	private ArrayList<Integer> lastIndex = new ArrayList<Integer>(); // 与上面的参数是一一对应的

	/**
	 * Sets the count only; the table and sign stay as setMusicData left them, and a nonzero count
	 * needs UP_DOWN_NUM_ARRAY set before changeNote runs.
	 */
	public void setUP_DOWN_NUM(int key_var) {
		UP_DOWN_NUM = key_var;
	}

	/**
	 * Maps the four octave codes to semitone shifts that getNoteNum adds to every pitch; any other
	 * code resets the shift to 0.
	 */
	public void setEight(int key_var) {
		if (key_var == 166)
			UP_DOWN_EIGHT = 12; // 高八度倍数为倍频
		else if (key_var == 168)
			UP_DOWN_EIGHT = -12; // 低八度
		else if (key_var == 170)
			UP_DOWN_EIGHT = 24; // 高两个八度
		else if (key_var == 172)
			UP_DOWN_EIGHT = -24; // 低两个八度
		else
			UP_DOWN_EIGHT = 0;
	}

	// 回声
	public ArrayList<float[]> getEchoNote(Integer[] data, Integer[] note25, int instructions) {
		// Builds a turn around one note with pitches main, upper (staff position +1), main, lower
		// (position -1), main, all tagged 3. The instructions argument picks the rhythm, and any
		// value other than 0, 1 or 2 returns an empty list.
		ArrayList<float[]> byteList = new ArrayList<float[]>();
		float noteNum[] = new float[5]; // 0、2、4:主音,1:上音,3:下音
		noteNum[0] = getNoteNum(note25);// 取得主音
		noteNum[2] = noteNum[0];
		noteNum[4] = noteNum[0];
		// Moves the caller's staff position up one step for the upper note, down two for the
		// lower, then back up one so note25[4] ends unchanged; each getNoteNum call also applies
		// this note's accidental code through the bar memory.
		note25[4]++;
		noteNum[1] = getNoteNum(note25); // 上音
		note25[4] -= 2;
		noteNum[3] = getNoteNum(note25); // 下音
		note25[4]++;

		// data[5] alters only the upper note: codes 1 and 3 raise it a semitone, 2 lowers it.
		if (data[5] == 1 || data[5] == 3)
			noteNum[1] += 1;
		else if (data[5] == 2)
			noteNum[1] -= 1;

		if (data[6] == 1)
			data[3]++;
		else if (data[6] == 2 || data[6] == 3)
			data[3]--;

		if (data[0] == 183) { // 低回声特殊改变下上高低
			int temp = data[1];
			data[1] = data[3];
			data[3] = temp;
		}

		// Five equal notes at five times the written denominator, so a quarter (4) becomes five
		// 1/20 notes filling the quarter.
		if (instructions == 0) {

			for (int i = 0; i < 5; i++) {
				float[] num = { noteNum[i], note25[5] * 5, note25[2],
						note25[3], note25[1], note25[4], note25[6], 3 };
				byteList.add(num);
			}

		} else if (instructions == 1) {
			// Main, upper, main, lower: the first at twice the denominator and the other three at
			// six times, e.g. a quarter gives 1/8 + 3 × 1/24 = 1/4.
			for (int i = 0; i < 4; i++) {
				float[] num = new float[8];
				num[0] = noteNum[i];
				if (i == 0)
					num[1] = note25[5] * 2;
				else
					num[1] = note25[5] * 6;

				num[2] = note25[2];
				num[3] = note25[3];
				num[4] = note25[1];
				num[5] = note25[4];
				num[6] = note25[6];
				num[7] = 3;
				byteList.add(num);
			}
		} else if (instructions == 2) {
			// All five pitches: the first at twice the denominator and four at eight times; for a
			// quarter, 1/8 + 4 × 1/32 = 1/4.
			for (int i = 0; i < 5; i++) {
				float[] num = new float[8];
				num[0] = noteNum[i];
				if (i == 0)
					num[1] = note25[5] * 2;
				else
					num[1] = note25[5] * 8;

				num[2] = note25[2];
				num[3] = note25[3];
				num[4] = note25[1];
				num[5] = note25[4];
				num[6] = note25[6];
				num[7] = 3;
				byteList.add(num);
			}
		}
		return byteList;
	}

	// 将传入的参数赋值给变量
	public void setMusicData(Integer[] Data) {
		// Data[0] values 1, 2 and 5 pick the reference position from publicData.MIDDLE; any other
		// value keeps the previous one.
		switch (Data[0]) {
		case 1:
			MUSIC_HEIGHT = publicData.MIDDLE[0];
			break;
		case 2:
			MUSIC_HEIGHT = publicData.MIDDLE[1];
			break;
		case 5:
			MUSIC_HEIGHT = publicData.MIDDLE[2];
			break;
		}
		// ORIHINAL_FLAG is read here before it is updated at the end, so Data[7] == 1 makes the
		// next call skip key and time changes, not this one. Data[3] is subtracted from the count,
		// while a nonzero Data[4] replaces the count with its magnitude and its sign picks the
		// table and flag; e.g. Data[4] = -3 gives UP_DOWN_NUM 3 with DROP and flag -1.
		if (!ORIHINAL_FLAG) {
			UP_DOWN_NUM -= Data[3];
			if (Data[4] != 0) {
				UP_DOWN_NUM = Math.abs(Data[4]);// 调号
			}
			if (Data[4] > 0) {
				UP_DOWN_NUM_ARRAY = publicData.RISE;
				UP_DOWN_FLAG = 1;
			} else if (Data[4] < 0) {
				UP_DOWN_NUM_ARRAY = publicData.DROP;
				UP_DOWN_FLAG = -1;
			}
			// A count of zero turns key handling off, whatever table is left from earlier.
			if (UP_DOWN_NUM == 0)
				UP_DOWN_FLAG = 0;
		}
		// The time signature is taken only when numerator and denominator are both nonzero, so a
		// record with zeros keeps the previous meter for getStopBar.
		if (Data[5] != 0 && Data[6] != 0 && !ORIHINAL_FLAG) {
			RHYTHM_NUMERATOR = Data[5]; // 拍号分子分母
			RHYTHM_DENOMINATOR = Data[6];
		}
		if (Data[7] == 1)
			ORIHINAL_FLAG = true;
		else
			ORIHINAL_FLAG = false;
	}

	/**
	 * Same result as getNote, including its effect on the bar's accidental memory.
	 */
	public float[] setSingleNote(Integer[] note25) {
		return getNote(note25);

	}

	/**
	 * Returns the 8-slot event used throughout: [0] pitch, [1] duration denominator, [2] note25[2]
	 * (the bar in changeNoteNum), [3] note25[3], [4] note25[1], [5] staff position, [6] note25[6],
	 * [7] tag 11 when note25[9] > 0, else 0.
	 */
	public float[] getNote(Integer[] note25) {
		float noteNum = getNoteNum(note25);
		float time = 1 / (float) note25[5];
		float addtime = time;
		// Dot k adds addtime/(2k), so one dot gives 1.5× and two give 1.75×; a dotted quarter is
		// 0.25 + 0.125 = 0.375, so res[1] = 1/0.375 ≈ 2.67.
		for (int count1 = 0; count1 < note25[11]; count1++) {
			time = time + addtime / (2 * (count1 + 1)); // 附点增加的时值
		}

		float[] res = new float[8];
		res[0] = noteNum;
		res[1] = 1 / time;
		res[2] = note25[2];
		res[3] = note25[3];
		res[4] = note25[1];
		res[5] = note25[4];
		res[6] = note25[6];
		if (note25[9] > 0)
			res[7] = 11;
		else
			res[7] = 0;
		return res;
	}

	// 筛选八度升降音符
	private void proNote(int index, int succ, int bar) {
		// Records an explicit accidental for the current bar, keeping lastIndex and noteCease at
		// the same indexes. In the same bar the entry of the same pitch class gets the new code,
		// or a new pair is appended when none matches; a different bar drops all entries and
		// starts with this one.
		if (bar == lastBar) {
			int size = lastIndex.size();
			int i;
			for (i = 0; i < size; i++) {
				if (Math.abs(index - lastIndex.get(i)) % 12 == 0) {
					if (succ - noteCease.get(i) != 0) {
						noteCease.set(i, succ); // 状态保存
					}
					break;
				} else {
					continue;
				}
			}
			// i reaches size only when the loop ended without a break, meaning no recorded pitch
			// shares this pitch class.
			if (i == size) {
				noteCease.add(succ);
				lastIndex.add(index);
			}
		} else { // 不同小节
			noteCease.clear();
			noteCease.add(succ);
			lastIndex.clear();
			lastIndex.add(index);
		}
	}

	/**
	 * Resolves the final semitone for a pitch without accidentals. note25[8] holds the code (1
	 * sharp +1, 2 flat -1, 3 double sharp +2, 4 double flat -2, 5 natural, anything else none) and
	 * note25[2] the bar. Explicit codes are applied and stored through proNote; a note without one
	 * takes the code recorded for its pitch class earlier in the bar, or else the key signature
	 * via changeNote.
	 */
	public float changeNoteNum(Integer[] note25, float noteNum) {
		int gtflag = note25[8];
		int bar = note25[2];
		// 200 is a sentinel meaning no earlier accidental was found; only the lookup in the
		// default case replaces it.
		int added_i = 200;

		// whether2change marks that an accidental, explicit or remembered, decided the pitch, and
		// havechange that this note carried its own; the apply step below reads both.
		whether2change = false;
		havechange = false;

		if (UP_DOWN_FLAG != 0) {

			// A new bar forgets the previous bar's accidentals; lastBar moves only when an
			// explicit accidental is recorded, so this clear can repeat for each note of a bar
			// without accidentals.
			if (lastBar != bar) {
				noteCease.clear();
				lastIndex.clear();
			}

			switch (gtflag) {
			case 1:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 1;
				havechange = true;
				break;
			case 2:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 1;
				havechange = true;
				break;
			case 3:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 2; // 重升
				havechange = true;
				break;
			case 4:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 2; // 重降
				havechange = true;
				break;
			case 5:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				havechange = true;
				break;
			// No accidental on this note, so the bar record is searched for its pitch class and
			// the stored code becomes an offset; e.g. a flat recorded on pitch 64 makes a later 64
			// or 76 in that bar one lower. A recorded natural (5) gives offset 0, which skips the
			// key signature below.
			default:
			/* 再次查找筛选有没有 */
				int size = noteCease.size();
				for (int i = 0; i < size; i++) {
					if (Math.abs(noteNum - lastIndex.get(i)) % 12 == 0) {
						int added_i1 = noteCease.get(i);
						switch (added_i1) {
						case 1:
							whether2change = true;
							havechange = false;
							added_i = 1;
							break;
						case 2:
							whether2change = true;
							havechange = false;
							added_i = -1;
							break;
						case 3:
							whether2change = true;
							havechange = false;
							added_i = 2;
							break;
						case 4:
							whether2change = true;
							havechange = false;
							added_i = -2;
							break;
						case 5:
							added_i = 0; // 还原，按原八度
							break;
						default:
							break;
						}
						break;
					} // 跳出这个条件

				} // 跳出for循环
				break;

			}

			// 应用本小节已记录的升降号或调号
			if (gtflag != 5) {
				// A remembered offset is added to the unaltered pitch rather than the
				// key-signature pitch, since an accidental earlier in the bar overrides the key.
				// With the sentinel 200, an explicit accidental already applied is kept and the
				// flags are cleared; otherwise the key signature is applied.
				switch (added_i) {
				case 1:
				case 2:
				case -1:
				case -2:
					if (whether2change && !havechange) {
						noteNum += added_i;
					} else {
						noteNum = changeNote((int) noteNum) + added_i;
					}
					break;
				case 0:
					break;
				default:
					if (havechange && whether2change) {
						havechange = false;
						whether2change = false;
					} else {
						noteNum = changeNote((int) noteNum);
					}
					break;
				}
			}
		} else {

			// Without a key signature the same steps run, except that a natural removes the entry
			// for its pitch class instead of storing code 5.
			if (lastBar != bar) {
				noteCease.clear();
				lastIndex.clear();
			}

			switch (gtflag) {
			case 1:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 1;
				havechange = true;
				break;
			case 2:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 1;
				havechange = true;
				break;
			case 3:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 2; // 重升
				havechange = true;
				break;
			case 4:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 2; // 重降
				havechange = true;
				break;
			case 5:
				whether2change = true;
				// The loop does not break, so the last matching entry is removed; both lists drop
				// the same index and stay paired.
				int size = lastIndex.size();
				int i = 0;
				int index = -1;
				for (; i < size; i++) {
					if (Math.abs(noteNum - lastIndex.get(i)) % 12 == 0) {
						index = i;
					}
				}
				if (index >= 0) {
					noteCease.remove(index);
					lastIndex.remove(index);
				}

				lastBar = bar;
				havechange = true;
				break;
			default:
			/* 再次查找筛选有没有 */
				int ssize = noteCease.size();
				// Unlike the keyed branch this scan does not stop at the first match, so the last
				// matching entry decides the offset.
				for (int i1 = 0; i1 < ssize; i1++) {
					if (Math.abs(noteNum - lastIndex.get(i1)) % 12 == 0) {

						int added_i1 = noteCease.get(i1);
						switch (added_i1) {
						case 1:
							whether2change = true;
							havechange = false;
							added_i = 1;
							break;
						case 2:
							whether2change = true;
							havechange = false;
							added_i = -1;
							break;
						case 3:
							whether2change = true;
							havechange = false;
							added_i = 2;
							break;
						case 4:
							whether2change = true;
							havechange = false;
							added_i = -2;
							break;
						case 5:
							added_i = 0; // 还原，按原八度
							break;
						default:
							break;
						}
					}

				} // 跳出for循环
				break;

			}

			// 应用本小节已记录的升降号或调号
			if (gtflag != 5) {
				// changeNote adds UP_DOWN_FLAG, which is 0 in this branch, so notes with no
				// remembered accidental keep their staff pitch.
				switch (added_i) {
				case 1:
				case 2:
				case -1:
				case -2:
					if (whether2change && !havechange)
						noteNum += added_i;
					else
						noteNum = changeNote((int) noteNum) + added_i;
					break;
				case 0:
					break;
				default:
					if (whether2change && havechange) {
						whether2change = false;
						havechange = false;
					} else {
						noteNum = changeNote((int) noteNum);
					}
					break;
				}
			}

		}
		return noteNum;
	}

	// 连音
	public ArrayList<float[]> setLiaison(IntList note_250, int count) {
		// Groups the records before timing. Each setMusicData record (type 0, 1, 2 or 5) becomes
		// its own one-entry group, and types 11, 12 and 14 that share bar [2] and beat [3] with
		// the next record form one chord group. count only selects the duration scaling in
		// handLiaison. An ornament record (114, 124, 179, 180), the last one if there are several,
		// is spliced into the output afterwards.
		ArrayList<float[]> res = new ArrayList<float[]>();
		int num_num = note_250.size();
		ArrayList<IntList> arrIntList = new ArrayList<IntList>();
		// 将每一个连音线都作是为单独的一根音
		IntList temp = new IntList();
		for (int i = 0; i < num_num; i++) {
			Integer[] num = note_250.get(i);
			if (num[0] == 0 || num[0] == 1 || num[0] == 2 || num[0] == 5) {
				IntList puHao = new IntList();
				puHao.add(num);
				arrIntList.add(puHao);
			}
			// A group stays open while the next record has the same [2] and [3]; the first record
			// at a different place, or the end of the list, closes it.
			if (num[0] == 11 || num[0] == 12 || num[0] == 14) {
				if (i < num_num - 1
						&& num[3].equals(note_250.get(i + 1)[3])
						&& num[2].equals(note_250.get(i + 1)[2])) {
					temp.add(num);

				} else { // 和后面一个音不在相同的位置
					temp.add(num);
					arrIntList.add(temp);
					temp = new IntList();
				}

			}
		}

		Integer[] haveMordent = null;
		for (Integer[] intarr : note_250) {
			if (intarr[0] == 114 || intarr[0] == 124 || intarr[0] == 179
					|| intarr[0] == 180) {
				haveMordent = intarr;
			}
		}

		// handLiaison may call setMusicData for a grouped key record, so key state can change
		// partway through the group.
		res = handLiaison(arrIntList, count);

		if (haveMordent != null) {
			res = handleMordentInLiaison(res, haveMordent, note_250);
		}

		return res;

	}

	/**
	 * Replaces the output event that carries the ornament with the ornament's notes. The main note
	 * is the last type-11 record at the ornament's bar and beat, and its duration comes from the
	 * last output event at that place; both must exist for this to run.
	 */
	private ArrayList<float[]> handleMordentInLiaison(
			ArrayList<float[]> dataList, Integer[] haveMordent,
			IntList arrIntList) {

		Integer[] data = null;
		float[] fdata = null;
		for (Integer[] f : arrIntList) {
			if (f[0].equals(11)) {
				if (f[2].equals(haveMordent[2])
						&& f[3].equals(haveMordent[3])) {
					data = f; // 找到前面的那一个
				}
			}
		}
		for (float[] arr : dataList) {
			if (arr[2] == haveMordent[2].intValue()
					&& arr[3] == haveMordent[3].intValue()) {
				fdata = arr;
			}
		}

		float time = fdata[1]; // 主音时值

		ArrayList<float[]> mordentData = getMordent(haveMordent, data, time);

		if (mordentData != null) {
			int add_index = 0;
			// add_index ends at the last matching position; inserting the ornament notes there in
			// reverse leaves them in their original order.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i)[4] == haveMordent[1]
						&& dataList.get(i)[2] == haveMordent[2]
						&& dataList.get(i)[3] == haveMordent[3]) {
					add_index = i;
					dataList.remove(i);
				}
			}
			for (int i = mordentData.size() - 1; i >= 0; i--) {
				dataList.add(add_index, mordentData.get(i));
			}
			return dataList;
		} else
			return dataList;
	}

	/* 得到装饰 */
	private ArrayList<float[]> getMordent(Integer[] haveMordent,
			Integer[] data, float time) {
		// Types 114 and 124 give three notes (main, neighbour, main), 179 and 180 give five (main,
		// neighbour, main, neighbour, main); 114 and 179 use the upper neighbour, the others the
		// lower. The neighbour starts from the staff pitch without accidentals, goes through the
		// bar's remembered accidentals or the key signature for the note's bar, then gets the
		// octave shift.
		ArrayList<float[]> res = new ArrayList<float[]>();
		int instructions;
		if (haveMordent[0] == 114 || haveMordent[0] == 124)// 逆波音，波音
			instructions = 3;
		else
			instructions = 5;
		int mainNote = (int) assNote(data[4]);
		int[] num = new int[instructions];
		num[0] = (int) getNoteNum(data); // 取得主音
		num[2] = num[0];
		if (instructions == 5)
			num[4] = num[0];
		// With 60 as middle C, pitch classes 0, 2, 5, 7 and 9 (C, D, F, G, A) have a whole step
		// above in the natural scale, while E and B have a half step; downward only C (0) and F
		// (5) have a half step below.
		int piand = mainNote % 12;
		if (haveMordent[0] == 114 || haveMordent[0] == 179) {
			if (piand == 0 || piand == 2 || piand == 5 || piand == 7
					|| piand == 9) {
				num[1] = mainNote + 2;
				num[1] = (int) changeNoteNum(data[2], 0, num[1]);
				num[1] += UP_DOWN_EIGHT;
			} else {
				num[1] = mainNote + 1;
				num[1] = (int) changeNoteNum(data[2], 0, num[1]);
				num[1] += UP_DOWN_EIGHT;
			}
		} else {
			if (piand == 5 || piand == 0) {
				num[1] = mainNote - 1;
				num[1] = (int) changeNoteNum(data[2], 0, num[1]);
				num[1] += UP_DOWN_EIGHT;
			} else {
				num[1] = mainNote - 2;
				num[1] = (int) changeNoteNum(data[2], 0, num[1]);
				num[1] += UP_DOWN_EIGHT;
			}
		}
		// The second neighbour copy is taken before haveMordent[5] is applied, so only num[1] gets
		// that semitone.
		if (instructions == 5)
			num[3] = num[1];

		if (haveMordent[5] == 1) {
			num[1] = num[1] + 1;
		} else if (haveMordent[5] == 2) {
			num[1] = num[1] - 1;
		}

		// Each note but the last lasts an eighth of the main note (time × 8). The last takes 3/4
		// for three notes (2 × 1/8 + 3/4 = 1) or 1/2 for five (4 × 1/8 + 1/2 = 1), so the ornament
		// fills the main note.
		for (int i = 0; i < instructions; i++) {
			float[] byteList = new float[8];
			byteList[0] = num[i];
			float time2 = time;
			if (i == instructions - 1) {
				if (instructions == 3) {
					time2 = time2 * 4
							/ (float) 3;
				} else
					time2 = time2 * 2;
			} else {
				time2 = time2 * 8;
			}
			byteList[1] = time2;
			byteList[2] = data[2];
			byteList[3] = data[3];
			byteList[4] = data[1];
			byteList[5] = data[4];
			byteList[6] = data[6];
			byteList[7] = 5;
			res.add(byteList);
		}

		return res;
	}

	// 按时值比例计算连音内每个音的时值
	private ArrayList<float[]> handLiaison(ArrayList<IntList> arrIntList,
			int count1) {
		// Gives each chord group a share of the total length. PuHao is the last setMusicData
		// record found, and size drops by one when any is present, so it counts note groups. A
		// group with one entry shorter than 12 slots is treated as such a record.
		Integer[] PuHao = null;
		boolean changePuHao = false;
		for (int i = 0; i < arrIntList.size(); i++) {
			IntList p = arrIntList.get(i);
			for (int j = 0; j < p.size(); j++) {
				if (p.get(j)[0] == 0 || p.get(j)[0] == 1 || p.get(j)[0] == 2
						|| p.get(j)[0] == 5) {
					PuHao = p.get(j);
					changePuHao = true;
				}
			}
		}

		ArrayList<float[]> res = new ArrayList<float[]>();
		int size = arrIntList.size();
		if (changePuHao)
			size--;
		// minNote ends up holding the largest denominator (shortest note) and maxNote the smallest
		// (longest) among the note groups.
		int minNote = arrIntList.get(0).get(0)[5]; // 获得最小的时值
		int maxNote = minNote;
		IntList temp = new IntList(); // 临时数据存放
		for (int i = 0; i < arrIntList.size(); i++) {
			int tempSize = arrIntList.get(i).size();
			if (tempSize != 1 || arrIntList.get(i).get(0).length >= 12) {
				temp = arrIntList.get(i);
				for (int j = 0; j < tempSize; j++) {
					int tempint = temp.get(j)[5];
					if (tempint > minNote) {
						minNote = tempint;
					}
					if (tempint < maxNote) { // 获得最大的时值
						maxNote = tempint;
					}
				}
			}
		}

		// total adds, per group, how many of the shortest notes fit into the group's longest note
		// (integer division). locMax is shifted down one index after a skipped key record, so it
		// lines up with the note-group counter ii used below.
		int total = 0; // 所有的该连音内的音机在时值上的比例
		int[] locMax = new int[size]; // 每一组中最大的时值
		boolean dec = false; // 之前是否出现过谱号
		for (int i = 0; i < arrIntList.size(); i++) {
			int tempSize = arrIntList.get(i).size();
			if (tempSize == 1 && arrIntList.get(i).get(0).length < 12) {
				dec = true;
				continue;
			} else {
				temp = arrIntList.get(i);
				int locMaxNote = arrIntList.get(i).get(0)[5]; // 设置最大音符
				for (int j = 0; j < tempSize; j++) {
					int tempint = temp.get(j)[5];
					if (tempint < locMaxNote) {
						locMaxNote = tempint;
					}
					if (j == tempSize - 1) {
						total += minNote / locMaxNote;
						if (dec) {
							locMax[i - 1] = locMaxNote;
						} else
							locMax[i] = locMaxNote;
					}
				}

			}
		}
		// A group's share is its weight over total; for a group of three eighths (minNote 8) each
		// weight is 1 and total is 3, so each share is 1/3.
		float[] LocbiLi = new float[size]; // 时值比例
		for (int i = 0; i < size; i++) {
			float t = minNote / (float) locMax[i];
			t = t / (float) total;
			LocbiLi[i] = t;
		}

		int ii = 0;
		for (int i = 0; i < arrIntList.size(); i++) {
			int tempSize = arrIntList.get(i).size();
			if (tempSize != 1 || arrIntList.get(i).get(0).length >= 12) {
				temp = arrIntList.get(i);
				for (int j = 0; j < tempSize; j++) {
					Integer[] tempArr = temp.get(j);
					float note[] = new float[8];
					float a = LocbiLi[ii];
					float b = 0;
					// b is the reciprocal of the span being divided: half the reference note for
					// counts 3 and 10, a quarter of it for 5 to 9. The reference is the longest
					// note when there are more groups than count, else the shortest. Three eighths
					// with count 3: b = 1/(8/2) = 0.25 and time = 1/(1/3 × 0.25) = 12, so three
					// 1/12 notes fill a quarter.
					if (count1 == 3 || count1 == 10) {
						if (size > count1) {
							b = 1 / (float) (maxNote / (float) 2);
						} else
							b = 1 / (float) (minNote / (float) 2);
					} else if (count1 >= 5 && count1 < 10) {
						if (size > count1) {
							b = 1 / (float) (maxNote / (float) 4);
						} else
							b = 1 / (float) (minNote / (float) 4);
					}
					float time = 1 / (a * b);
					// Type 11 gets its pitch, a rest (12) is marked -1, and type 14 keeps pitch 0
					// and gets tag 10 instead of tag 1.
					if (tempArr[0] == 11) {
						note[0] = getNoteNum(tempArr);
					} else if (tempArr[0] == 12)
						note[0] = -1;
					note[1] = time;
					note[2] = tempArr[2];
					note[3] = tempArr[3];
					note[4] = tempArr[1];
					note[5] = tempArr[4];
					note[6] = tempArr[6];
					note[7] = 1;
					if (tempArr[0] == 14) {
						note[7] = 10;
					}
					res.add(note);
				}

				ii++;

			} else {
				// A key record met in order is applied here, so the notes after it use the new
				// key.
				setMusicData(PuHao);
			}
		}

		return res;
	}

	/**
	 * Shared pitch path: staff position to unaltered pitch (assNote), then accidentals and key
	 * (changeNoteNum, which may update the bar memory), then the octave shift.
	 */
	public float getNoteNum(Integer[] data) {
		int position = data[4];
		/* 将输入的位置转换为音符值 */
		float NoteNum = assNote(position);

		/* 根据调号或升降号转换相应的音符，上下八度 */
		NoteNum = changeNoteNum(data, NoteNum);

		return NoteNum + UP_DOWN_EIGHT;
	}

	/**
	 * Same resolution as the public overload, but with bar and code passed in; getMordent calls it
	 * with code 0, so the neighbour picks up only remembered accidentals or the key. Here the bar
	 * reset happens only on the lookup path, not for explicit codes.
	 */
	private float changeNoteNum(int index, int succ, float index1) { // index1是最初转到音符的数字
		int gtflag = succ;
		int bar = index;
		float noteNum = index1;
		int added_i = 200;

		whether2change = false;
		havechange = false;

		if (UP_DOWN_FLAG != 0) {
			switch (gtflag) {
			case 1:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 1;
				havechange = true;
				break;
			case 2:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 1;
				havechange = true;
				break;
			case 3:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 2; // 重升
				havechange = true;
				break;
			case 4:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 2; // 重降
				break;
			case 5:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				havechange = true;
				break;
			default:
				/* 再次查找筛选有没有 */
				if (lastBar != bar) {
					noteCease.clear();
					lastIndex.clear();
				}
				int size = noteCease.size();
				for (int i = 0; i < size; i++) {
					if (Math.abs(noteNum - lastIndex.get(i)) % 12 == 0) {

						int added_i1 = noteCease.get(i);
						switch (added_i1) {
						case 1:
							whether2change = true;
							havechange = false;
							added_i = 1;
							break;
						case 2:
							whether2change = true;
							havechange = false;
							added_i = -1;
							break;
						case 3:
							whether2change = true;
							havechange = false;
							added_i = 2;
							break;
						case 4:
							whether2change = true;
							havechange = false;
							added_i = -2;
							break;
						case 5:
							added_i = 0; // 还原，按原八度
							break;
						default:
							break;
						}
						break;
					}

				} // 跳出for循环
				break;

			}

			// 应用本小节已记录的升降号或调号
			if (gtflag != 5) {
				switch (added_i) {
				case 1:
				case 2:
				case -1:
				case -2:
					if (whether2change && !havechange) {
						noteNum += added_i;
					} else
						noteNum = changeNote((int) noteNum) + added_i;
					break;
				case 0:
					break;
				default:
					if (havechange && whether2change) {
						havechange = false;
						whether2change = false;
					} else
						noteNum = changeNote((int) noteNum);
					break;
				}
			}

		} else {
			switch (gtflag) {
			case 1:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 1;
				havechange = true;
				break;
			case 2:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 1;
				havechange = true;
				break;
			case 3:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum + 2; // 重升
				havechange = true;
				break;
			case 4:
				whether2change = true;
				proNote((int) noteNum, gtflag, bar);
				lastBar = bar;
				noteNum = noteNum - 2; // 重降
				havechange = true;
				break;
			case 5:
				whether2change = true;
				// In this overload a natural matches the exact pitch rather than the pitch class;
				// a match at index 0, or no match, clears the whole bar record instead of removing
				// one entry.
				int size = lastIndex.size();
				int i = 0;
				int index2 = -1;
				for (; i < size; i++) {
					if (noteNum == lastIndex.get(i)) { // 到这里可以直接设为相等
						index2 = i;
					}
				}

				if (index2 > 0) {
					noteCease.remove(index2);
					lastIndex.remove(index2);
				} else {
					noteCease.clear();
					lastIndex.clear();
				}

				lastBar = bar;
				havechange = true;
				break;
			default:
				/* 再次查找筛选有没有 */
				if (lastBar != bar) {
					noteCease.clear();
					lastIndex.clear();
				}
				int size1 = noteCease.size();
				for (int i1 = 0; i1 < size1; i1++) {
					if (Math.abs(noteNum - lastIndex.get(i1)) % 12 == 0) {

						int added_i1 = noteCease.get(i1);
						switch (added_i1) {
						case 1:
							whether2change = true;
							havechange = false;
							added_i = 1;
							break;
						case 2:
							whether2change = true;
							havechange = false;
							added_i = -1;
							break;
						case 3:
							whether2change = true;
							havechange = false;
							added_i = 2;
							break;
						case 4:
							whether2change = true;
							havechange = false;
							added_i = -2;
							break;
						case 5:
							added_i = 0; // 还原，按原八度
							break;
						default:
							break;
						}
					}

				} // 跳出for循环
				break;

			}

			// 应用本小节已记录的升降号或调号
			if (gtflag != 5) {
				switch (added_i) {
				case 1:
				case 2:
				case -1:
				case -2:
					if (whether2change && !havechange)
						noteNum += added_i;
					else
						noteNum = changeNote((int) noteNum) + added_i;
					break;
				case 0:
					break;
				default:
					if (whether2change && havechange) {
						whether2change = false;
						havechange = false;
					} else
						noteNum = changeNote((int) noteNum);
					break;
				}
			}
		}
		return noteNum;

	}

	/* 将位置转换为音符, 以中央C(60)为基准 */
	private float assNote(int position) {
		// Each staff step away from MUSIC_HEIGHT is one scale degree. The step count minus one
		// splits into octaves (/7, 12 semitones each) and a degree index (%7) into
		// publicData.ADD_NOTE above or LES_NOTE below; e.g. 8 steps up gives count2 = 1 and count1
		// = 0, so 60 + ADD_NOTE[0] + 12.
		float NoteNum;
		if (position > MUSIC_HEIGHT) {
			int count2 = (position - MUSIC_HEIGHT - 1) / 7;
			int count1 = (position - MUSIC_HEIGHT - 1) % 7;
			float sub = publicData.ADD_NOTE[count1] + count2 * 12;
			NoteNum = 60 + sub;
		} else if (position < MUSIC_HEIGHT) {
			int count2 = (MUSIC_HEIGHT - position - 1) / 7;
			int count1 = (MUSIC_HEIGHT - position - 1) % 7;
			float sub = publicData.LES_NOTE[count1] + count2 * 12;
			NoteNum = 60 - sub;
		} else {
			NoteNum = 60;
		}
		return NoteNum;
	}

	/* 按调号将输入的音升一格或降一格 */
	private float changeNote(int NoteNum) {
		// Looks up the pitch class in publicData.YES_NOTE for a degree number 1..7 (0 if absent).
		// If that degree is among the first UP_DOWN_NUM entries of UP_DOWN_NUM_ARRAY, the pitch
		// moves by UP_DOWN_FLAG. With UP_DOWN_NUM 0 the loop does not run; otherwise the table
		// must be set and hold at least that many entries.
		float changeNote = UP_DOWN_NUM;
		int count2 = 0;
		int count1 = NoteNum % 12;
		for (int i = 0; i < 7; i++) {
			if (count1 == publicData.YES_NOTE[i]) {
				count2 = i + 1;
				break;
			}
		}// 寻找是否在升降列表中
		for (int i = 0; i < changeNote; i++) { // 如果不在则不进行变换
			if (count2 == UP_DOWN_NUM_ARRAY[i]) {
				NoteNum += UP_DOWN_FLAG;
				break;
			}
		}
		return NoteNum;
	}

	// 颤音函数
	public ArrayList<float[]> getTrillTwo(Integer[] grace,
			ArrayList<Integer[]> innnum, /* 颤音的主音 */
			ArrayList<Integer[]> exnum
	) {

		// Emits every innnum record count times at the fixed duration position, tagged 8, and
		// twice per round when the records lie on different beats [3]. innnum must be non-empty.
		int position = 0;
		boolean flag = false;
		int countFlag = innnum.get(0)[3];
		int countNumFlag = innnum.size();
		for (int i = 1; i < countNumFlag; i++) {
			if (countFlag != innnum.get(i)[3]) {
				flag = true;
				break;
			}
		}

		// grace[5] picks the trill note value: 1→8, 2→16, 3→32, 4→64; any other value leaves 0,
		// which makes count 0 and the result empty.
		switch (grace[5]) {
		case 1:
			position = 8;
			break;
		case 2:
			position = 16;
			break;
		case 3:
			position = 32;
			break;
		case 4:
			position = 64;
			break;
		default:
			break;
		}
		ArrayList<float[]> res = new ArrayList<float[]>();
		int num1 = innnum.get(0)[5];
		int num2 = (int) innnum.get(0)[11];
		// count is how many trill notes fill the main note with its dots, e.g. a 32nd trill over a
		// dotted quarter gives 32/4 + 32/8 = 12.
		int count = position / num1;
		for (int count1 = 0; count1 < num2; count1++) {
			count += position / (2 * (count1 + 1) * num1);
		}
		if (exnum != null) {
			int num_num = exnum.size();
			int num0 = exnum.get(0)[3];
			for (int i = 1; i < num_num; i++) {
				int num = exnum.get(i)[3];
				if (num0 != num) {
					num0 = num;
					num1 = innnum.get(0)[5];// 颤音的时值
					num2 = (int) innnum.get(0)[11]; // 附点
					count = position / num1;
					for (int count1 = 0; count1 < num2; count1++) {
						count += position / (2 * (count1 + 1) * num1);
					}
				}
			}
		}

		num1 = innnum.size();
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < num1; j++) {
				float[] resfloat = new float[8];
				Integer[] intMum = innnum.get(j);
				// getNoteNum runs again for every repetition, so each emitted note passes through
				// the accidental memory again.
				float num = getNoteNum(intMum);
				resfloat[0] = num;
				resfloat[1] = position;
				resfloat[2] = intMum[2];
				resfloat[3] = intMum[3];
				resfloat[4] = intMum[1];
				resfloat[5] = intMum[4];
				resfloat[6] = intMum[6];
				resfloat[7] = 8;// 表示的是颤音的主音
				res.add(resfloat);
			}
			if (flag) {
				for (int j = 0; j < num1; j++) {
					float[] resfloat = new float[8];
					Integer[] intMum = innnum.get(j);
					float num = getNoteNum(intMum);
					resfloat[0] = num;
					resfloat[1] = position;
					resfloat[2] = intMum[2];
					resfloat[3] = intMum[3];
					resfloat[4] = intMum[1];
					resfloat[5] = intMum[4];
					resfloat[6] = intMum[6];
					resfloat[7] = 8;// 表示的是颤音的主音
					res.add(resfloat);
				}
			}
		}
		return res;
	}

	/**
	 * Alternates the main note and the note above in 32nd notes, starting on the main note, all
	 * tagged 4; a quarter (num[5] = 4) yields 32/4 = 8 notes. The upper note is a half step up for
	 * pitch classes 4 and 11 (E and B with 60 as middle C), otherwise a whole step; num[5] above
	 * 32 gives an empty list.
	 */
	public ArrayList<float[]> getTrill(Integer[] grace, Integer[] num) {
		ArrayList<float[]> res = new ArrayList<float[]>();
		int[] count1 = new int[2];
		count1[0] = (int) getNoteNum(num);
		int count2 = count1[0] % 12;
		if (count2 == 4 || count2 == 11) {
			count1[1] = count1[0] + 1;
		} else {
			count1[1] = count1[0] + 2;
		}

		int count = 32 / num[5];
		for (int i = 0; i < count; i++) {
			float[] byteNum = new float[8];
			int tmp = count1[i % 2];

			// The accidental in grace[5] (1 up, 2 down) is applied at index 1, the first upper
			// note.
			if (i == 1) {
				if (grace[5] == 1)
					tmp++;
				else if (grace[5] == 2)
					tmp--;
			}
			byteNum[0] = tmp;
			byteNum[1] = 32;
			byteNum[2] = num[2];
			byteNum[3] = num[3];
			byteNum[4] = num[1];
			byteNum[5] = num[4];
			byteNum[6] = num[6];
			byteNum[7] = 4;

			res.add(byteNum);
		}
		return res;
	}

	/**
	 * Same note counts and neighbour choice as the version used for grouped notes, but the
	 * neighbour gets only the key signature (changeNote): no bar accidentals and no octave shift.
	 * The main note goes through getNoteNum.
	 */
	public ArrayList<float[]> getMordent(Integer[] grace, Integer[] num) {
		ArrayList<float[]> res = new ArrayList<float[]>();
		int instructions;
		if (grace[0] == 114 || grace[0] == 124)
			instructions = 3;
		else
			instructions = 5;

		int mainNote = (int) assNote(num[4]);

		int[] count1 = new int[instructions];
		count1[0] = (int) getNoteNum(num);
		count1[2] = count1[0];
		if (instructions == 5)
			count1[4] = count1[0];

		int count2 = mainNote % 12;
		if (grace[0] == 114 || grace[0] == 179) {
			if (count2 == 0 || count2 == 2 || count2 == 5 || count2 == 7
					|| count2 == 9) {
				count1[1] = mainNote + 2;
				count1[1] = (int) changeNote(count1[1]);
			} else {
				count1[1] = mainNote + 1;
				count1[1] = (int) changeNote(count1[1]);
			}
		} else {
			if (count2 == 5 || count2 == 0) {
				count1[1] = mainNote - 1;
				count1[1] = (int) changeNote(count1[1]);
			} else {
				count1[1] = mainNote - 2;
				count1[1] = (int) changeNote(count1[1]);
			}
		}
		if (instructions == 5)
			count1[3] = count1[1];

		// The accidental may be in grace[5] or grace[6]: 1 raises, 2 lowers, and 5 cancels the key
		// signature by moving against UP_DOWN_FLAG (up in a flat key, down in a sharp key).
		if (grace[5] == 1 || grace[6] == 1) {
			count1[1] = count1[1] + 1;
		} else if (grace[5] == 2 || grace[6] == 2) {
			count1[1] = count1[1] - 1;
		} else if ((grace[5] == 5 || grace[6] == 5)) {
			if (UP_DOWN_FLAG == -1)
				count1[1] = count1[1] + 1;
			else if (UP_DOWN_FLAG == 1)
				count1[1] = count1[1] - 1;
		}

		for (int i = 0; i < instructions; i++) {
			float[] byteList = new float[8];
			byteList[0] = count1[i];
			// time starts as the main note's denominator and becomes the dotted value, e.g. a
			// dotted quarter gives 1/(0.25 + 0.125) ≈ 2.67.
			float time = num[5];
			float one_of_two = 1 / time / 2.0f;
			if (num[11] == 1)
				time = 1 / (1 / time + one_of_two);
			else if (num[11] == 2) {
				float one_of_four = 1 / time / (float) 4;
				time = 1 / (1 / time + one_of_two + one_of_four); // 这个音符因为附点而产生的时值
			}

			// Notes before the last are 64ths. For three notes the last gets the rest: 1/t − 2/64
			// = (32 − t)/(32t), hence 32t/(32 − t), which is 128/28 ≈ 4.57 for a quarter. For five
			// notes the last is half the main value.
			if (i == instructions - 1) {
				if (instructions == 3)
					time = time * 32 / (32 - time);
				else
					time *= 2;
			} else {
				time = 64;
			}
			byteList[1] = time;
			byteList[2] = num[2];
			byteList[3] = num[3];
			byteList[4] = num[1];
			byteList[5] = num[4];
			byteList[6] = num[6];
			byteList[7] = 5;
			res.add(byteList);
		}

		return res;
	}

	// 顿音
	public ArrayList<float[]> getGuiro(int Instuctions, Integer[] note25) {
		// Builds a stepwise run between MUSIC_HEIGHT (pitch 60) and the note: note25[1]/10 == 1
		// runs on the upper side, otherwise on the lower side. If the note is not on that side of
		// MUSIC_HEIGHT the result is null. Code 193 takes one more step than other codes, starting
		// the degree counter at 0 instead of 1.
		ArrayList<float[]> byteList = new ArrayList<float[]>();
		int count = 0;
		int count2[];
		if (Instuctions == 193) {
			if (note25[1] / 10 == 1) { // 上顿音
				if (note25[4] > MUSIC_HEIGHT)
					count = note25[4] - MUSIC_HEIGHT + 1;
				else
					return null;
				count2 = new int[count];
				int iii = 0;
				// Degrees are filled from the end of the array backward, so index 0 holds the step
				// farthest from 60 and the last index the nearest; each full seven steps adds 12
				// to the YES_NOTE (above) or NO_NOTE (below) offset.
				for (int i = count - 1; i >= 0; i--) {
					count2[i] = iii / 7 * 12 + 60
							+ publicData.YES_NOTE[iii % 7];
					iii++;
				}
			} else {// 下顿音

				if (note25[4] < MUSIC_HEIGHT)
					count = MUSIC_HEIGHT - note25[4] + 1;
				else
					return null;
				count2 = new int[count];
				int iii = 0;
				for (int i = count - 1; i >= 0; i--) {
					count2[i] = 60 - iii / 7 * 12
							- publicData.NO_NOTE[iii % 7];
					iii++;
				}
			}
		} else {
			if (note25[1] / 10 == 1) { // 上顿音

				if (note25[4] > MUSIC_HEIGHT)
					count = note25[4] - MUSIC_HEIGHT;
				else
					return null;
				count2 = new int[count];
				int iii = 1;
				for (int i = count - 1; i >= 0; i--) {
					count2[i] = iii / 7 * 12 + 60
							+ publicData.YES_NOTE[iii % 7];
					iii++;
				}
			} else {// 下顿音
				if (note25[4] < MUSIC_HEIGHT)
					count = MUSIC_HEIGHT - note25[4];
				else
					return null;
				count2 = new int[count];
				int iii = 1;
				for (int i = count - 1; i >= 0; i--) {
					count2[i] = 60 - iii / 7 * 12
							- publicData.NO_NOTE[iii % 7];
					iii++;
				}
			}
		}
		// Each of the count notes gets count times the denominator, so together they fill the
		// written value; e.g. a quarter with 5 steps gives five 1/20 notes, tagged 6.
		for (int i = 0; i < count; i++) {
			float[] num = { count2[i], note25[5] * count, note25[2],
					note25[3], note25[1], note25[4], note25[6], 6 };
			byteList.add(num);
		}
		return byteList;
	}

	// 终止线
	public float[] getStopBar(Integer[] barNum) {
		// Marker event with pitch -2; slots 6 and 7 hold the current time signature instead of the
		// usual field and tag.
		float[] num = { -2, barNum[5], barNum[2], barNum[3], barNum[1],
				barNum[4], RHYTHM_NUMERATOR, RHYTHM_DENOMINATOR };
		return num;
	}

	// 处理延长记号
	public List<float[]> handleExtend(List<Integer[]> temp) {

		// Merges notes held across beats into single long events. A type 113 record, if present,
		// is taken out and only changes the tag. The rest of the list is consumed: it must hold a
		// record after that removal, and the call leaves it empty.
		Integer[] PaYin = null;
		boolean havePaYin = false;
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i)[0] == 113)
				PaYin = temp.remove(i);
		}
		if (PaYin != null)
			havePaYin = true;

		List<float[]> res = new ArrayList<float[]>();
		List<float[]> midnote = new ArrayList<float[]>(); // 存放中间按顺序排好的音
		Integer[] num = temp.remove(0);

		while (!temp.isEmpty()) {
			int index = 0;
			List<Integer[]> tttt = new ArrayList<Integer[]>();
			tttt.add(num);
			// A record joins when it has the same staff position [4] but a different bar/beat pair
			// [2],[3]; the scan restarts at 0 after each take because removal shifts the indexes.
			while (index < temp.size()) { // 寻找同一音高位置的延长记号放在一起
				if (num[2].equals(temp.get(index)[2])
						&& num[3].equals(temp.get(index)[3])
						|| !num[4].equals(temp.get(index)[4]))
					index++;
				else {
					tttt.add(temp.remove(index));
					index = 0;
				}
			}

			float totaltime = 0; // 时值总和
			float note = getNoteNum(tttt.get(0));
			// Durations are added as fractions with dots (1: +1/2, 2: +1/2 + 1/4); e.g. a quarter
			// plus a dotted eighth is 0.25 + 0.1875 = 0.4375, so slot 1 becomes 1/0.4375 ≈ 2.29.
			for (Integer[] i : tttt) {
				int d = i[11];
				float time = 1 / (float) i[5]; // 原时值

				if (d == 1) { // 附点音符
					time += time / 2;
				} else if (d == 2) {
					time += time / 2 + time / 4;
				}
				totaltime += time;
			}
			int noteNum = tttt.size();
			// Two extra slots per joined note hold its bar and beat, so a chain of three notes
			// gives a 12-slot array.
			int floatSize = 8 + 2 * (noteNum - 1);

			float[] lengthenList = new float[floatSize];
			lengthenList[0] = note;
			lengthenList[1] = 1 / totaltime;
			lengthenList[2] = tttt.get(0)[2]; // 小节号
			lengthenList[3] = tttt.get(0)[3];
			lengthenList[4] = tttt.get(0)[1];
			lengthenList[5] = tttt.get(0)[4];
			lengthenList[6] = tttt.get(0)[5]; // 原时值

			// Slot 6 keeps the first note's own dotted value; the three-argument handleExtend
			// reads it to avoid counting the joined notes twice.
			int dd = tttt.get(0)[11];
			if (dd == 1) // 附点音符
				lengthenList[6] = 1 / (1 / lengthenList[6] + 1
						/ (lengthenList[6] * 2));
			else if (dd == 2)
				lengthenList[6] = 1
						/ (1 / lengthenList[6] + 1 / (lengthenList[6] * 2)
								+ 1 / (lengthenList[6] * 4));

			// With a 113 record, its slot 6 picks tag 12 (value 1) or 9 (value 0), and any other
			// value leaves tag 0; without one the tag is 2.
			if (havePaYin) {
				if (PaYin[6] == 1)
					lengthenList[7] = 12;
				else if (PaYin[6] == 0) {
					lengthenList[7] = 9;
				}
			} else
				lengthenList[7] = 2;

			if (noteNum > 0) {
				for (int i = 1; i < noteNum; i++) {
					lengthenList[2 * (i - 1) + 8] = tttt.get(i)[2];
					lengthenList[2 * (i - 1) + 8 + 1] = tttt.get(i)[3];
					float[] midtemp = new float[8];
					float midtime = 1 / (float) tttt.get(i)[5]; // 原时值

					int dd1 = tttt.get(i)[11];
					if (dd1 == 1) { // 附点音符
						midtime += midtime / 2;
					} else if (dd1 == 2) {
						midtime += midtime / 2 + midtime / 4;
					}

					// Each joined note also becomes its own tag-10 event at the first note's pitch
					// and with its own duration, collected in midnote for the reordering below.
					midtemp[0] = note;
					midtemp[1] = 1 / midtime;
					midtemp[2] = tttt.get(i)[2];
					midtemp[3] = tttt.get(i)[3];
					midtemp[4] = tttt.get(i)[1];
					midtemp[5] = tttt.get(i)[4];
					midtemp[6] = tttt.get(i)[6];
					midtemp[7] = 10;
					midnote.add(midtemp);
				}
			}

			res.add(lengthenList);

			// The next record is taken before the loop test, so when it is the last one the loop
			// ends and it is converted as a single note below.
			num = null;
			if (!temp.isEmpty())
				num = temp.remove(0);
		}

		float[] lastNote = null;
		if (num != null)
			lastNote = setSingleNote(num); // 处理最后一个音

		// 统计合并了多个延长记号的音
		int size = 0;
		for (int i = 0; i < res.size(); i++) {
			if (res.get(i).length > 8)
				size++;
		}

		// midnote is regrouped by rank so all first continuations come before all second ones: two
		// merged notes with two continuations each, [a1, a2, b1, b2], give skip 2 and output a1,
		// b1, a2, b2. This relies on each merged note having the same number of continuations.
		int skip = size == 0 ? 0 : midnote.size() / size;

		ArrayList<ArrayList<float[]>> temp11 = new ArrayList<ArrayList<float[]>>();
		for (int i = 0; i < skip; i++) {
			temp11.add(new ArrayList<float[]>());
		}

		for (int i = 0; i < midnote.size(); i++) { // 按照id放入到相应的 数组列表里
			for (int j = 0; j < skip; j++) {
				if (i % skip == j) {
					temp11.get(j).add(midnote.get(i));
				}
			}
		}

		for (int i = 0; i < temp11.size(); i++) {
			for (int j = 0; j < temp11.get(i).size(); j++) {
				res.add(temp11.get(i).get(j));
			}
		}

		if (lastNote != null)
			res.add(lastNote);

		return res;

	}

	/**
	 * Same pitch and dotted duration as getNote, but always tagged 10.
	 */
	public float[] setVirNote(Integer[] num) {
		float noteNum = getNoteNum(num);
		float time = 1 / (float) num[5];
		float addtime = time;

		for (int count1 = 0; count1 < num[11]; count1++) {
			time = time + addtime / (2 * (count1 + 1)); // 附点增加的时值
		}

		float[] res = { noteNum, 1 / time, num[2], num[3], num[1], num[4],
				num[6], 10 };
		return res;
	}

	/**
	 * Sets the octave shift in semitones directly, where setEight maps codes instead.
	 */
	public void setupdowneight(int light) {
		UP_DOWN_EIGHT = light;
	}

	// 断音
	public ArrayList<float[]> getPaYin(ArrayList<Integer[]> note25, int instru) {
		// Converts each note like getNote; notes with [9] > 0 are tagged 11, the rest 9 for instru
		// 0 or 12 for instru 1, and any other instru leaves tag 0.
		int size = note25.size();
		ArrayList<float[]> res = new ArrayList<float[]>();
		for (int j = 0; j < size; j++) {
			Integer[] num = note25.get(j);
			float noteNum = getNoteNum(num);
			float time = 1 / (float) num[5];
			float addtime = time;

			for (int count1 = 0; count1 < num[11]; count1++) {
				time = time + addtime / (2 * (count1 + 1)); // 附点增加的时值
			}

			float[] res1 = new float[8];
			res1[0] = noteNum;
			res1[1] = 1 / time;
			res1[2] = num[2];
			res1[3] = num[3];
			res1[4] = num[1];
			res1[5] = num[4];
			res1[6] = num[6];
			if (num[9] > 0)
				res1[7] = 11;
			else {
				if (instru == 0)
					res1[7] = 9;
				else if (instru == 1)
					res1[7] = 12;
			}

			res.add(res1);

		}

		return res;

	}

	// 连音内的延长音处理
	public ArrayList<float[]> handleExtendInLianYin(
			ArrayList<Integer[]> note25, ArrayList<float[]> numCountNum4) {

		// Extends the last event of numCountNum4 by the held notes that follow it. note25 is
		// filtered in place to types 11, 12 and 14, and each kept record must share that event's
		// staff position or an IllegalArgumentException is thrown. numCountNum4 must be non-empty;
		// its last event is replaced by a merged tag-2 event with the held notes' bar/beat pairs,
		// followed by one tag-10 event per held note, and the same list is returned.
		ArrayList<Integer[]> temp = new ArrayList<Integer[]>(); // 把音符挑出来
		for (int i = 0; i < note25.size(); i++) {
			if (note25.get(i)[0].equals(11) || note25.get(i)[0].equals(12)
					|| note25.get(i)[0].equals(14)) {
				temp.add(note25.get(i));
			}
		}
		note25.clear();
		for (int i = 0; i < temp.size(); i++) {
			note25.add(temp.get(i));
		}

		int ExtendSize = note25.size();
		int size25 = numCountNum4.size();

		float[] note_f = new float[8 + 2 * ExtendSize];
		float[] lastnote = numCountNum4.remove(size25 - 1); // 取得连音里最后一个音符
		float position = lastnote[5];
		float f = lastnote[7];

		boolean isExtend = true; // 用于判断是否需要把主音延长 之后先给它true

		float durTime = 0;

		ArrayList<float[]> othernote = new ArrayList<float[]>(); // 其他的音符处理
		for (int j = 0; j < note25.size(); j++) {
			if (note25.get(j)[4] != position) {
				throw new IllegalArgumentException("");// 这段音符不在一个地方
			} else {
				// time is the held note's dotted denominator, e.g. a dotted quarter gives 1/(0.25
				// + 0.125) ≈ 2.67.
				float time = note25.get(j)[5];

				int dd = note25.get(j)[11];
				if (dd == 1) // 附点音符
					time = 1 / (1 / time + 1 / (2 * time));
				else if (dd == 2)
					time = 1 / (1 / time + 1 / (2 * time) + 1 / (4 * time));

				float[] tempdata = { lastnote[0], time, note25.get(j)[2],
						note25.get(j)[3], lastnote[4], lastnote[5],
						lastnote[1], 10 };
				othernote.add(tempdata);
				durTime += time;
			}
		}

		if (isExtend) {
			note_f[0] = lastnote[0];
			// Combined denominator 1/(1/a + 1/b): a 1/12 note held into a quarter (4) gives
			// 1/(1/12 + 1/4) = 3; slot 6 keeps the last event's own value.
			if (durTime != 0)
				note_f[1] = 1 / (1 / lastnote[1] + 1 / durTime); // 时值是原时值 附加用时时值
			else
				note_f[1] = lastnote[1];

			note_f[2] = lastnote[2];
			note_f[3] = lastnote[3];
			note_f[4] = lastnote[4];
			note_f[5] = lastnote[5];
			note_f[6] = lastnote[1];
			note_f[7] = 2;
			for (int i = 0; i < note25.size(); i++) {
				note_f[(i) * 2 + 8 + 0] = note25.get(i)[2];
				note_f[(i) * 2 + 8 + 1] = note25.get(i)[3];

			}
		}

		numCountNum4.add(note_f);
		for (int i = 0; i < othernote.size(); i++)
			numCountNum4.add(othernote.get(i));

		return numCountNum4;
	}

	/**
	 * Joins a chain of held notes to the first note of the group that follows. temp must be
	 * non-empty: more than one record goes through handleExtend, exactly one through
	 * setSingleNote. The group is converted by setLiaison with data[6] as its count. The first
	 * held event absorbs the first group note's duration and lists its bar and beat, and that note
	 * is tagged 10.
	 */
	public List<float[]> handleExtend(List<Integer[]> temp,
			IntList arrIntList, Integer[] data) {
		// temp-> 延长记号
		// arrIntList -> 连音线
		// data 取连音的参数
		int ExtentNoteCount = temp.size();

		List<float[]> result1 = null;

		if (ExtentNoteCount > 1) {
			result1 = handleExtend(temp);
		} else if (ExtentNoteCount == 1) {
			result1 = new ArrayList<float[]>();
			result1.add(setSingleNote(temp.get(0)));
		}

		// 处理连音线
		List<float[]> result2 = setLiaison(arrIntList, data[6]);

		List<float[]> result = new ArrayList<float[]>();
		int size = result1.size();

		// With one held event the durations merge as 1/(1/a + 1/b), e.g. a quarter (4) held into a
		// 1/12 note gives 3.
		if (size == 1) {
			float[] firstExtend = result1.get(0); // 第一个延长记号的音符
			float[] firstLianYin = result2.remove(0); // 第一个连音音符

			float[] extend = new float[10];
			extend[0] = firstExtend[0];
			extend[1] = 1 / (1 / firstExtend[1] + 1 / firstLianYin[1]);
			extend[2] = firstExtend[2];
			extend[3] = firstExtend[3];
			extend[4] = firstExtend[4];
			extend[5] = firstExtend[5];
			extend[6] = firstExtend[1];
			extend[7] = 2;

			extend[8] = firstLianYin[2];
			extend[9] = firstLianYin[3];

			firstLianYin[7] = 10;
			result.add(extend);
			result.add(firstLianYin);

			for (int i = 0; i < result2.size(); i++) {
				result.add(result2.get(i));
			}
			return result;
		} else if (size >1 ) {

			float[] firstExtend = result1.remove(0); // 第一个延长记号的音符
			float[] firstLianYin = result2.remove(0); // 第一个连音音符

			// size − 1 remaining held events plus the first group note give size bar/beat pairs
			// after the 8 base slots.
			int len = size * 2 + 8; // 数据长度

			float[] extend = new float[len];

			// Starts from slot 6, the first note's own value, because slot 1 of the merged event
			// already includes the continuations that are added one by one here.
			float tempTime = 1 / firstExtend[6];
			for (int i = 0; i < result1.size(); i++)
				tempTime += 1 / result1.get(i)[1];

			tempTime += 1 / firstLianYin[1];
			float durTime = 1 / tempTime;

			extend[0] = firstExtend[0];
			extend[1] = durTime;
			extend[2] = firstExtend[2];
			extend[3] = firstExtend[3];
			extend[4] = firstExtend[4];
			extend[5] = firstExtend[5];
			extend[6] = firstLianYin[1];
			extend[7] = 2;

			for (int i = 0; i < result1.size(); i++) {
				extend[i * 2 + 8] = result1.get(i)[2];
				extend[i * 2 + 8 + 1] = result1.get(i)[3];
			}
			extend[len - 2] = firstLianYin[2];
			extend[len - 1] = firstLianYin[3];

			for (int i = 0; i < result1.size(); i++)
				result1.get(i)[7] = 10;
			firstLianYin[7] = 10;
			result.add(extend);
			for (int i = 0; i < result1.size(); i++)
				result.add(result1.get(i));
			result.add(firstLianYin);

			for (int i = 0; i < result2.size(); i++) {
				result.add(result2.get(i));
			}
			return result;
		}
		return result;

	}
}
