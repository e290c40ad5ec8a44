/*
 * Parses a line-based score text into integer rows and sorts them into one list per voice, then
 * passes the per-voice lists and the header rows to a midiDocu, whose getList() result both
 * readFile methods return. Each readFile overload first fills arrStr with one token array per line
 * and then calls init. init runs three passes that share the cursor curIndex: it converts the rows
 * after the three header lines into Integer arrays in intlist, copies the 1000 to 1004 rows found
 * among the first ten into intInfoList, and routes rows to allMtrk by the code in element 0 and
 * the voice number in element 1. The voice counts read from the 1000 row decide how many per-voice
 * lists exist and where each voice number lands. Boolean flags chosen at construction switch some
 * row groups on or off during routing.
 */
package com.zenrorel.Music2Midi;

import com.zenrorel.Music2Midi.transform.midiDocu;
import com.zenrorel.Music2Midi.util.IntList;
import com.zenrorel.Music2Midi.util.MyArrlryList;
import com.zenrorel.Music2Midi.util.MyInteger;
import com.zenrorel.Music2Midi.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * All parse state lives in instance fields that are filled once and never cleared, so use one
 * instance per score; a second readFile call would append to the same lists and re-parse the
 * earlier rows as well.
 */
public class ReadMusic {
	/**
	 * Created at the end of each readFile from references to allMtrk and intInfoList; only its
	 * getList() result leaves this class.
	 */
	private midiDocu mididocu;
	/**
	 * Each element is the token array Str2Arr produced for one input line, in input order; rows 0
	 * to 2 are the header, and init expects the first token of row 0 to be the star marker.
	 */
	private MyArrlryList arrStr = new MyArrlryList("All");//按行存放所有谱子信息
	/**
	 * Routing edits this list in place: a 25/26 row may get its code changed to 225, and a 34 row
	 * may set a nearby 45 row's code to -1.
	 */
	private IntList intlist = new IntList("allInt");//含有除了文件头和标志信息以外的所有信息，其中矩形均为字符数字化之后的
	/**
	 * Filled only from the first ten intlist rows, keeping those whose code is 1000 to 1004; a
	 * header row beyond the tenth position is not copied.
	 */
	private IntList intInfoList = new IntList("allInfo");//仅含有矩形之前有关弦数，速度等信息的list
	/**
	 * Index layout is high voices first, then low, then other: with 2 high and 3 low voices, high
	 * voice 12 is at index 1 and low voice 22 is at index 2 + 2 - 1 = 3.
	 */
	private ArrayList<IntList> allMtrk = new ArrayList<IntList>();//将要存放各个channel的list
	/**
	 * Row count of arrStr, set after reading and used as the bound of the first pass in init.
	 */
	private int arrSize = 0;
	/**
	 * Size of intlist after the first pass; the routing loop and the 34 look-ahead stop at it.
	 */
	private int intlistSize = 0;
	/**
	 * One mutable cursor shared by all three passes of init and handed to the list getters; each
	 * pass sets it before starting, and init leaves it at 0.
	 */
	private MyInteger curIndex = new MyInteger(0);
	private StringUtil strUtil = new StringUtil();
	/**
	 * Read from token 7 of the 1000 row and 0 until that row is seen; voice numbers 11, 12, ...
	 * map to these tracks.
	 */
	private int height_num = 0;//预定义各声部数目
	/**
	 * Read from token 8 of the 1000 row; voice numbers 21 to 29 map to these tracks.
	 */
	private int low_num = 0;
	/**
	 * Read from token 9 only when the 1000 row has more than nine tokens; while it stays 0, rows
	 * with voice number 20 or 30 and up reach no track.
	 */
	private int other_num = 0;
	/**
	 * Sum of the voice group counts read from the 1000 row.
	 */
	private int MtrkCount = 0;
	/**
	 * Group switches tested during routing: index 1 for codes 33/34, 2 for 193/194, 3 for 125 and
	 * 183, 4 for 114/124/179/180, 6 for 44/45, 7 for 46/47, 8 for 48/49 and 9 for 52.
	 */
	private boolean[] flag = new boolean[10];
	/**
	 * Keeps every group switched on.
	 */
	public ReadMusic(){
		for(int i=0;i<10;i++)
			flag[i]=true;
	}
	/**
	 * Switches off the one group at flag index count-1, so count is 1-based: count 7 clears
	 * flag[6] and drops 44/45 rows, while a count outside 1 to 10 changes nothing.
	 */
	public ReadMusic(int count){
		for(int i=0;i<10;i++){
			if(i == count-1)
				flag[i]=false;
			else
				flag[i]=true;
		}
	}
	/**
	 * Switches off every group whose 1-based number appears in count, so {2, 9} clears flag[1] and
	 * flag[8]. The inner loop writes true on each miss until a match writes false and breaks, so
	 * the last write is false exactly when some entry matches. An empty array runs no inner loop,
	 * leaving all ten flags at Java's default false.
	 */
	public ReadMusic(int[] count){
		for(int i=0;i<10;i++){
			int size = count.length;
			for(int j=0;j<size;j++){
				if(i == count[j]-1){
					flag[i]=false;
					break;
				}
				else
					flag[i]=true;
			}
		}
	}
	/**
	 * Reads the whole file with FileReader, which uses the platform default charset, tokenises
	 * each line, then runs the same parse and hand-off as the String overload.
	 */
	public ArrayList<ArrayList<float[]>> readFile(File file)
			throws IOException {
		// A missing file surfaces as FileNotFoundException, a subclass of the declared
		// IOException.
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		String tempStr;
		String[] tempArr = null;
		// readLine gives null only at end of input, which ends the loop; it accepts \n, \r or \r\n
		// as line ends.
		while (true) {
			tempStr = br.readLine();
			if (tempStr == null) {
				break;
			}
			// init later reads these tokens by position, such as tokens 4, 5, 7 and 8 of the 1000
			// row and token 5 of 33/34 rows.
			tempArr = strUtil.Str2Arr(tempStr);
			arrStr.add(tempArr);
		}
		arrSize = arrStr.size();

		fr.close();
		br.close();
		// arrSize must be set before init, because the first pass uses it as its loop bound.
		init();
		this.mididocu = new midiDocu(allMtrk, intInfoList);
		return mididocu.getList();
	}

	/**
	 * Same as the file version, but lines are split on "\r\n" or on a bare "\n".
	 */
	public ArrayList<ArrayList<float[]>> readFile(String data) {
		// Unlike BufferedReader.readLine, this split keeps a lone \r inside a line, and
		// String.split drops trailing empty strings, so blank lines at the end of data give no
		// rows.
		String[] arr = data.split("\r?\n");
		for (int i = 0; i < arr.length; i++) {
			String tempStr = arr[i];
			String[] tempArr = strUtil.Str2Arr(tempStr);
			arrStr.add(tempArr);
		}
		arrSize = arrStr.size();
		// Same order as the file overload: arrSize first, then init, then the midiDocu hand-off.
		init();
		this.mididocu = new midiDocu(allMtrk, intInfoList);
		return mididocu.getList();
	}

	/**
	 * The voice counts set in the first pass decide how many track lists are created between the
	 * second and third passes, so the 1000 row must be parsed before routing can place any row.
	 * Rows are routed in intlist order, and each track keeps that order.
	 */
	private void init() {
		Integer[] temp = null;
		// A missing star marker only prints a warning; parsing continues from row 3 regardless.
		if (!arrStr.getCurIndex(curIndex)[0].equals("********************")) {
			System.out.println("不是标准谱文件");
		}
		// Rows 0 to 2 are skipped unconditionally as the header and version lines.
		curIndex.setIndex(3);// 除去文件头和版本定义
		while (curIndex.index < arrSize) {
			// The 1000 row carries tempo and voice counts; token 6 is not copied and elements 1 to
			// 3 of the stored row are fixed at 0. A 1000 row with fewer than nine tokens matches
			// neither branch and falls through to the generic conversion at the end of the chain.
			if (arrStr.getCurIndex(curIndex)[0].equals("1000")) {
				// Exactly nine tokens means two voice groups and an 8-element row [1000, 0, 0, 0,
				// speed, num, high, low]; for example 2 and 3 in tokens 7 and 8 give MtrkCount 5.
				if (arrStr.getCurIndex(curIndex).length == 9) {
					// new Integer(String) throws NumberFormatException for a non-numeric token;
					// nothing here catches it, so it ends readFile.
					Integer speed = new Integer(
							arrStr.getCurIndex(curIndex)[4]);
					Integer num = new Integer(arrStr.getCurIndex(curIndex)[5]);
					height_num = new Integer(arrStr.getCurIndex(curIndex)[7]);
					low_num = new Integer(arrStr.getCurIndex(curIndex)[8]);
					MtrkCount = height_num + low_num;
					Integer[] tem = new Integer[8];
					tem[0] = 1000;
					tem[1] = 0;
					tem[2] = 0;
					tem[3] = 0;
					tem[4] = speed;
					tem[5] = num;
					tem[6] = height_num;
					tem[7] = low_num;
					intlist.add(tem);
					// Advancing and continuing keeps the row from also reaching the later branches
					// and the generic conversion.
					this.curIndex.setIndex(curIndex.index + 1);
					continue;
				} else if (arrStr.getCurIndex(curIndex).length > 9) {
					Integer speed = new Integer(
							arrStr.getCurIndex(curIndex)[4]);
					Integer num = new Integer(arrStr.getCurIndex(curIndex)[5]);
					height_num = new Integer(arrStr.getCurIndex(curIndex)[7]);
					low_num = new Integer(arrStr.getCurIndex(curIndex)[8]);
					other_num = new Integer(arrStr.getCurIndex(curIndex)[9]);
					MtrkCount = height_num + low_num + other_num;
					Integer[] tem = new Integer[9];
					tem[0] = 1000;
					tem[1] = 0;
					tem[2] = 0;
					tem[3] = 0;
					tem[4] = speed;
					tem[5] = num;
					tem[6] = height_num;
					tem[7] = low_num;
					tem[8] = other_num;
					intlist.add(tem);
					this.curIndex.setIndex(curIndex.index + 1);
					continue;
				}
			}
			// Codes 184/185 and 2001/2002, an empty first token and codes 172/173 are dropped
			// before conversion, so they never enter intlist.
			if (arrStr.getCurIndex(curIndex)[0].equals("184")
					|| arrStr.getCurIndex(curIndex)[0].equals("185")) {
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else if (arrStr.getCurIndex(curIndex)[0].equals("2001")
					|| arrStr.getCurIndex(curIndex)[0].equals("2002")) {
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else if (arrStr.getCurIndex(curIndex)[0].equals("")) {
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else if (arrStr.getCurIndex(curIndex)[0].equals("33")) {
				// The track stays 0 when token 5 yields neither a single digit nor one of the
				// Roman numeral characters for one to four.
				Integer track = 0;
				// extractStr pulls the track mark out of token 5; matches needs the whole string
				// to be one ASCII digit, so "3" gives 3 while "12" leaves the track at 0.
				String subStr = StringUtil.extractStr(arrStr.getCurIndex(curIndex)[5]);
				if(subStr.matches("\\d"))
					track = Integer.parseInt(subStr);
				else if(subStr.equals("Ⅰ"))
					track = 1;
				else if(subStr.equals("Ⅱ"))
					track = 2;
				else if(subStr.equals("Ⅲ"))
					track = 3;
				else if(subStr.equals("Ⅳ"))
					track = 4;
				// Builds an 8-element row: tokens 0 to 4 as integers, the track number in place of
				// token 5, then tokens 6 and 7. Tokens past 7 are dropped, and a row with fewer
				// than 8 tokens throws ArrayIndexOutOfBoundsException here, outside the try below.
				Integer[] event = { Integer.valueOf(arrStr.getCurIndex(curIndex)[0]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[1]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[2]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[3]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[4]), track,
						Integer.valueOf(arrStr.getCurIndex(curIndex)[6]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[7]) };
				// The stored row keeps code 33 in element 0 and the voice number from token 1 in
				// element 1, which routing reads later.
				intlist.add(event);
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else if (arrStr.getCurIndex(curIndex)[0].equals("34")) {
				// Same conversion as code 33; the two branches differ only in the code they test.
				Integer track = 0;
				String subStr = StringUtil.extractStr(arrStr.getCurIndex(curIndex)[5]);
				if(subStr.matches("\\d"))
					track = Integer.parseInt(subStr);
				else if(subStr.equals("Ⅰ"))
					track = 1;
				else if(subStr.equals("Ⅱ"))
					track = 2;
				else if(subStr.equals("Ⅲ"))
					track = 3;
				else if(subStr.equals("Ⅳ"))
					track = 4;
				Integer[] event = { Integer.valueOf(arrStr.getCurIndex(curIndex)[0]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[1]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[2]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[3]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[4]), track,
						Integer.valueOf(arrStr.getCurIndex(curIndex)[6]),
						Integer.valueOf(arrStr.getCurIndex(curIndex)[7]) };
				intlist.add(event);
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else if (arrStr.getCurIndex(curIndex)[0].equals("172")
					|| arrStr.getCurIndex(curIndex)[0].equals("173")) {
				this.curIndex.setIndex(this.curIndex.index + 1);
				continue;
			} else {
				// Every other row is converted as a whole by StrArr2intArr. An
				// ArrayIndexOutOfBoundsException from it is printed with the row's first two
				// tokens and a stack trace, and parsing then goes on.
				try {
					temp = strUtil.StrArr2intArr(arrStr.getCurIndex(curIndex));
				} catch (java.lang.ArrayIndexOutOfBoundsException e) {
					System.out.println("&&&&& "+arrStr.getCurIndex(curIndex)[0]+" "+arrStr.getCurIndex(curIndex)[1]);
					e.printStackTrace();
				}
				intlist.add(temp);
				this.curIndex.setIndex(this.curIndex.index + 1);
			}
		}
		// Routing adds nothing to intlist, so this stays the size of the list the routing loop
		// walks.
		intlistSize = intlist.size();

		// Scans only positions 0 to 9, so the 1000 to 1004 rows reach intInfoList only when they
		// lie among the first ten converted rows.
		curIndex.setIndex(0);
		while (curIndex.index < 10) {
			// The five tests are separate ifs, but a row has one code, so each row is added at
			// most once.
			if (intlist.getCurIndex(curIndex)[0].equals(1000))
				intInfoList.add(intlist.getCurIndex(curIndex));
			if (intlist.getCurIndex(curIndex)[0].equals(1001))
				intInfoList.add(intlist.getCurIndex(curIndex));
			if (intlist.getCurIndex(curIndex)[0].equals(1002))
				intInfoList.add(intlist.getCurIndex(curIndex));
			if (intlist.getCurIndex(curIndex)[0].equals(1003))
				intInfoList.add(intlist.getCurIndex(curIndex));
			if (intlist.getCurIndex(curIndex)[0].equals(1004))
				intInfoList.add(intlist.getCurIndex(curIndex));
			this.curIndex.setIndex(this.curIndex.index + 1);
		}
		// Track lists are created in the order the routing indexes them, high then low then other.
		// A name joins the group digit and the voice number, so high voice 2 gives Mtrk_12.
		int i;
		for (i = 1; i <= height_num; i++) {
			allMtrk.add(new IntList("Mtrk_1" + i));
		}
		for (i = 1; i <= low_num; i++) {
			allMtrk.add(new IntList("Mtrk_2" + i));
		}
		if (other_num > 0) {
			for (i = 1; i <= other_num; i++) {
				allMtrk.add(new IntList("Mtrk_3" + i));
			}
		}
		// 下面这段是将曲子中的各个声部分开来（至此，开始分channel）
		this.curIndex.setIndex(0);
		// Any IndexOutOfBoundsException, including ArrayIndexOutOfBoundsException from copying a
		// row into too small an array, ends routing for all remaining rows. The tracks keep what
		// was added so far, and init still returns normally.
		try{
			// Element 1 chooses the group: below 20 is high, 21 to 29 is low, and anything else,
			// including exactly 20 and 30 upward, goes to the other group. The codes tested by the
			// blocks below do not overlap, so each row is handled by at most one block. Rows with
			// any other code, such as 1000 to 1004, -1 or 225, reach no track.
			while (curIndex.index < intlistSize) {
				// 弦位
				if (intlist.getCurIndex(curIndex)[0] == 1
						|| intlist.getCurIndex(curIndex)[0] == 5
						|| intlist.getCurIndex(curIndex)[0] == 0) {
					// String-position rows (codes 0, 1, 5) are broadcast: each voice of the row's
					// group gets its own 9-element copy with element 1 set to that voice. A row
					// with voice 12 and height_num 3 yields copies for voices 11, 12 and 13.
					if (intlist.getCurIndex(curIndex)[1] < 20) {// 高声部
						for (i = 1; i <= height_num; i++) {
							Integer[] music_num = new Integer[9];
							// The copy needs a source row of at most 9 elements; unfilled trailing
							// slots stay null.
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = i + 10;
							// High voice i is stored at allMtrk index i-1.
							allMtrk.get(i - 1).add(music_num);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {// 低声部
						for (int j = 1; j <= low_num; j++) {
							Integer[] music_num = new Integer[9];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = j + 20;
							// Low voice j comes after all high tracks, at index height_num + j -
							// 1.
							allMtrk.get(height_num + j - 1).add(music_num);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] music_num = new Integer[9];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = j + 30;
							// Other voice j comes after both earlier groups, at index height_num +
							// low_num + j - 1.
							allMtrk.get(height_num + low_num + j - 1).add(
									music_num);
						}
					}
				}
	
				// 音符
				if (intlist.getCurIndex(curIndex)[0] == 2
						|| intlist.getCurIndex(curIndex)[0] == 3
						|| intlist.getCurIndex(curIndex)[0] == 4) {
					// Note rows (codes 2, 3, 4) are broadcast to the whole group with the same
					// 9-element copying as string positions.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] music_num = new Integer[9];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = i + 10;
							allMtrk.get(i - 1).add(music_num);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							Integer[] music_num = new Integer[9];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = j + 20;
							allMtrk.get(height_num + j - 1).add(music_num);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] music_num = new Integer[9];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								music_num[k] = intlist.getCurIndex(curIndex)[k];
							music_num[1] = j + 30;
							allMtrk.get(height_num + low_num + j - 1).add(
									music_num);
						}
					}
				}
	
				// 长音
				if (intlist.getCurIndex(curIndex)[0] == 11
						|| intlist.getCurIndex(curIndex)[0] == 12
						|| intlist.getCurIndex(curIndex)[0] == 13
						|| intlist.getCurIndex(curIndex)[0] == 14) {
					// Long-note rows go only to the track whose voice equals element 1, and the
					// row object itself is added, not a copy. A voice beyond the group's count,
					// say 15 with height_num 3, matches no i and reaches no track.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
										.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// Codes 21, 22, 29 and 30 use the same single-voice routing as long notes.
				if (intlist.getCurIndex(curIndex)[0] == 21
						|| intlist.getCurIndex(curIndex)[0] == 22
						|| intlist.getCurIndex(curIndex)[0] == 29
						|| intlist.getCurIndex(curIndex)[0] == 30) {
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
										.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 跨越两个碟
				if (intlist.getCurIndex(curIndex)[0] == 25
						|| intlist.getCurIndex(curIndex)[0] == 26) {
					// locIndex is a plain int copy of the cursor, so the look-ahead can scan
					// forward without moving curIndex; k starts at the next row.
					int locIndex = curIndex.index, k = 1;
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								// Skips any run of code-11 rows right after the 25/26 row; rows
								// 25, 11, 11, 186 stop with k = 3 on the 186 row.
								while (intlist.getCurIndex(locIndex + k)[0] == 11) {
									k++;
								}
								// When the first row after that run has code 186, the 25/26 row's
								// code becomes 225. _25 is the intlist row itself, so intlist
								// changes too, and the later blocks in this iteration see 225.
								if (intlist
									.getCurIndex(locIndex + k)[0] == 186) {
									Integer[] _25 = intlist
											.getCurIndex(locIndex);
									_25[0] = 225;
									allMtrk.get(i - 1).add(_25);
								} else {
									// With no 186 after the code-11 run, the row is stored
									// unchanged.
									allMtrk.get(i - 1).add(
											intlist.getCurIndex(curIndex));
								}
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Same look-ahead and 225 rewrite for the low group.
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								while (intlist.getCurIndex(locIndex + k)[0] == 11) {
									k++;
								}
								if (intlist.getCurIndex(locIndex + k)[0] == 186) {
									Integer[] _25 = intlist
											.getCurIndex(locIndex);
									_25[0] = 225;
									allMtrk.get(height_num + j - 1).add(_25);
								} else {
									allMtrk.get(height_num + j - 1).add(
											intlist.getCurIndex(curIndex));
								}
							}
						}
					} else {
						// Same look-ahead and 225 rewrite for the other group.
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								while (intlist.getCurIndex(locIndex + k)[0] == 11) {
									k++;
								}
								if (intlist.getCurIndex(locIndex + k)[0] == 186) {
									Integer[] _25 = intlist
											.getCurIndex(locIndex);
									_25[0] = 225;
									allMtrk.get(
											height_num + low_num + j - 1).add(
													_25);
								} else {
									allMtrk.get(height_num + low_num + j - 1)
											.add(intlist.getCurIndex(curIndex));
								}
							}
						}
					}
				}
	
				// 触压区（触压区大）
				if ((intlist.getCurIndex(curIndex)[0] == 33 || intlist
						.getCurIndex(curIndex)[0] == 34)) {
					// With flag[1] cleared (constructor count 2), 33/34 rows are not stored at
					// all. A 34 row instead sets the code of one nearby 45 row to -1, so that row
					// matches no later block and is not stored either.
					if (!flag[1]) {
						{// 拆解二合一触压区为大小各一触压区
							// With z starting at 1 and maxindex 3, the search covers only the next
							// two rows: a 45 two rows after the 34 row is found at z = 2, while
							// one three rows after is left alone.
							int z = 1, size = intlist.getCurIndex(curIndex)[0], code = intlist
									.getCurIndex(curIndex)[5], maxindex = 3;// 测试之间有几个行数之差
							do {
								// A 33 row leaves the loop at once, so only 34 rows search.
								if (size != 34)
									break;
								// The size check stops the search at the end of intlist, and the
								// break after the first hit means only the first 45 found is
								// changed.
								if (curIndex.index + z < intlistSize
										&& intlist
											.getCurIndex(curIndex.index + z)[0] == 45) {
									intlist.getCurIndex(curIndex.index + z)[0] = -1;
									break;
								}
								z++;
							} while (z < maxindex);
						}
					} else {
						// With flag[1] set, the 33/34 row object is added unchanged to every track
						// of its group. Those tracks share one array, and all of them see the
						// original voice number in element 1.
						if (intlist.getCurIndex(curIndex)[1] < 20) {
							for (i = 1; i <= height_num; i++) {
								allMtrk.get(i - 1).add(
										intlist.getCurIndex(curIndex));
							}
						} else if (intlist.getCurIndex(curIndex)[1] > 20
								&& intlist.getCurIndex(curIndex)[1] < 30) {
							for (int j = 1; j <= low_num; j++) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						} else {
							for (int j = 1; j <= other_num; j++) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 触压区（触压区小）
				if (intlist.getCurIndex(curIndex)[0] == 41
						|| intlist.getCurIndex(curIndex)[0] == 42) {
					// Small pressure-region rows (41/42) are copied per voice into a 4-element
					// array with element 1 set to that voice; the source row must have at most 4
					// elements.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							// A separator [-1, voice, bar, 0] goes in first when the track's last
							// entry has code 41 to 50 or a code below 10. The test code/5 <= 1
							// holds for 9 but not 10, and for -1 since -1/5 is 0. For example, a
							// last entry [2, 11, 7, ...] adds [-1, 11, 7, 0] before the 41 row.
							// The null test skips the separator when getLast() gives null.
							if (allMtrk.get(i - 1).getLast() != null) {
								if (allMtrk.get(i - 1).getLast()[0] == 41
										|| allMtrk.get(i - 1).getLast()[0] == 42
										|| allMtrk.get(i - 1).getLast()[0] == 43
										|| allMtrk.get(i - 1).getLast()[0] == 44
										|| allMtrk.get(i - 1).getLast()[0] == 45
										|| allMtrk.get(i - 1).getLast()[0] == 46
										|| allMtrk.get(i - 1).getLast()[0] == 47
										|| allMtrk.get(i - 1).getLast()[0] == 48
										|| allMtrk.get(i - 1).getLast()[0] == 49
										|| allMtrk.get(i - 1).getLast()[0] == 50
										|| (allMtrk.get(i - 1).getLast()[0] / 5) <= 1) {
									// bar_num copies element 2 of the previous entry into the
									// separator's element 2.
									int bar_num = allMtrk.get(i - 1)
											.getLast()[2];
									Integer[] temp_data = new Integer[4];
									temp_data[0] = -1;
									temp_data[1] = i + 10;
									temp_data[2] = bar_num;
									temp_data[3] = 0;
									allMtrk.get(i - 1).add(temp_data);
								}
							}
							// The copied row is added after any separator, so a separator directly
							// precedes the row it was made for.
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Same copy-and-separator rule for low voices, numbered from 21.
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							if (allMtrk.get(height_num + j - 1).getLast() != null) {
								if (allMtrk.get(height_num + j - 1)
										.getLast()[0] == 41
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 42
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 43
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 44
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 45
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 46
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 47
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 48
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 49
										|| allMtrk.get(height_num + j - 1)
										.getLast()[0] == 50
										|| (allMtrk.get(height_num + j - 1)
												.getLast()[0] / 5) <= 1) {
									int bar_num = allMtrk.get(height_num + j - 1)
											.getLast()[2];
									Integer[] temp_data = new Integer[4];
									temp_data[0] = -1;
									temp_data[1] = j + 20;
									temp_data[2] = bar_num;
									temp_data[3] = 0;
									allMtrk.get(height_num + j - 1).add(
											temp_data);
								}
							}
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						// Same copy-and-separator rule for other voices, numbered from 31.
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							if (allMtrk.get(height_num + low_num + j - 1)
									.getLast() != null) {
								if (allMtrk.get(height_num + low_num + j - 1)
										.getLast()[0] == 41
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 42
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 43
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 44
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 45
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 46
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 47
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 48
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 49
										|| allMtrk.get(
												height_num + low_num + j - 1)
										.getLast()[0] == 50
										|| (allMtrk.get(
												height_num + low_num + j - 1)
												.getLast()[0] / 5) <= 1) {
									int bar_num = allMtrk.get(height_num + low_num + j - 1)
											.getLast()[2];
									Integer[] temp_data = new Integer[4];
									temp_data[0] = -1;
									temp_data[1] = j + 30;
									temp_data[2] = bar_num;
									temp_data[3] = 0;
									allMtrk.get(height_num + low_num + j - 1)
									.add(temp_data);
								}
							}
							allMtrk.get(height_num + low_num + j - 1).add(
									temp_list);
						}
					}
				}
	
				// 范围表情符号
				if ((intlist.getCurIndex(curIndex)[0] == 44
						|| intlist.getCurIndex(curIndex)[0] == 45) && flag[6]) {
					// 44/45 rows, only when flag[6] is set, follow the 41/42 rule. Here getLast()
					// is read without the null test, so the voice's track must already hold an
					// entry.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							if ((allMtrk.get(i - 1).getLast()[0] == 41)
									|| (allMtrk.get(i - 1).getLast()[0] == 42)
									|| (allMtrk.get(i - 1).getLast()[0] == 43)
									|| (allMtrk.get(i - 1).getLast()[0] == 44)
									|| (allMtrk.get(i - 1).getLast()[0] == 45)
									|| (allMtrk.get(i - 1).getLast()[0] == 46)
									|| (allMtrk.get(i - 1).getLast()[0] == 47)
									|| (allMtrk.get(i - 1).getLast()[0] == 48)
									|| (allMtrk.get(i - 1).getLast()[0] == 49)
									|| (allMtrk.get(i - 1).getLast()[0] == 50)
									|| (allMtrk.get(i - 1).getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(i - 1).getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = i + 10;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(i - 1).add(temp_data);
							}
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Low-voice version of the 44/45 rule, with the separator written before
						// the copy.
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							if (allMtrk.get(height_num + j - 1).getLast()[0] == 41
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(height_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 20;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + j - 1).add(temp_data);
							}
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							if (allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 41
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + low_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk
										.get(height_num + low_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 30;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + low_num + j - 1).add(
										temp_data);
							}
							allMtrk.get(height_num + low_num + j - 1).add(
									temp_list);
						}
					}
				}
	
				// 分段揉弦和渐慢
				if ((intlist.getCurIndex(curIndex)[0] == 46
						|| intlist.getCurIndex(curIndex)[0] == 47) && flag[7]) {
					// 46/47 rows, gated by flag[7], use the same copy and separator rule as 44/45,
					// again without the null test.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							if ((allMtrk.get(i - 1).getLast()[0] == 41)
									|| (allMtrk.get(i - 1).getLast()[0] == 42)
									|| (allMtrk.get(i - 1).getLast()[0] == 43)
									|| (allMtrk.get(i - 1).getLast()[0] == 44)
									|| (allMtrk.get(i - 1).getLast()[0] == 45)
									|| (allMtrk.get(i - 1).getLast()[0] == 46)
									|| (allMtrk.get(i - 1).getLast()[0] == 47)
									|| (allMtrk.get(i - 1).getLast()[0] == 48)
									|| (allMtrk.get(i - 1).getLast()[0] == 49)
									|| (allMtrk.get(i - 1).getLast()[0] == 50)
									|| (allMtrk.get(i - 1).getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(i - 1).getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = i + 10;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(i - 1).add(temp_data);
							}
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Low-voice version of the 46/47 rule.
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							if (allMtrk.get(height_num + j - 1).getLast()[0] == 41
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + j - 1).getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(height_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 20;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + j - 1).add(temp_data);
							}
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							if ((allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 41)
									|| (allMtrk.get(
											height_num + low_num + j - 1)
											.getLast()[0] == 42)
											|| (allMtrk.get(
													height_num + low_num + j - 1)
													.getLast()[0] == 43)
													|| (allMtrk.get(
															height_num + low_num + j - 1)
															.getLast()[0] == 44)
															|| (allMtrk.get(
																	height_num + low_num + j - 1)
																	.getLast()[0] == 45)
																	|| (allMtrk.get(
																			height_num + low_num + j - 1)
																			.getLast()[0] == 46)
																			|| (allMtrk.get(
																					height_num + low_num + j - 1)
																					.getLast()[0] == 47)
																					|| (allMtrk.get(
																							height_num + low_num + j - 1)
																							.getLast()[0] == 48)
																							|| (allMtrk.get(
																									height_num + low_num + j - 1)
																									.getLast()[0] == 49)
																									|| (allMtrk.get(
																											height_num + low_num + j - 1)
																											.getLast()[0] == 50)
																											|| (allMtrk
																													.get(height_num + low_num + j - 1)
																													.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk
										.get(height_num + low_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 30;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + low_num + j - 1).add(
										temp_data);
							}
							allMtrk.get(height_num + low_num + j - 1).add(
									temp_list);
						}
					}
				}
	
				// 分段颤音和渐快
				if ((intlist.getCurIndex(curIndex)[0] == 48
						|| intlist.getCurIndex(curIndex)[0] == 49) && flag[8]) {
					// 48/49 rows, gated by flag[8], use the same copy and separator rule.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							if (allMtrk.get(i - 1).getLast()[0] == 41
									|| allMtrk.get(i - 1).getLast()[0] == 42
									|| allMtrk.get(i - 1).getLast()[0] == 43
									|| allMtrk.get(i - 1).getLast()[0] == 44
									|| allMtrk.get(i - 1).getLast()[0] == 45
									|| allMtrk.get(i - 1).getLast()[0] == 46
									|| allMtrk.get(i - 1).getLast()[0] == 47
									|| allMtrk.get(i - 1).getLast()[0] == 48
									|| allMtrk.get(i - 1).getLast()[0] == 49
									|| allMtrk.get(i - 1).getLast()[0] == 50
									|| (allMtrk.get(i - 1).getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(i - 1).getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = i + 10;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(i - 1).add(temp_data);
							}
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Low-voice version of the 48/49 rule.
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							if (allMtrk.get(height_num + j - 1).getLast()[0] == 41
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(height_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 20;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + j - 1).add(temp_data);
							}
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							if (allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 41
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + low_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk
										.get(height_num + low_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 30;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + low_num + j - 1).add(
										temp_data);
							}
							allMtrk.get(height_num + low_num + j - 1).add(
									temp_list);
						}
					}
				}
	
				// 分段滑音和（突强）
				if (intlist.getCurIndex(curIndex)[0] == 51) {
					// Code 51 follows the same copy and separator rule with no flag gate.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							if (allMtrk.get(i - 1).getLast()[0] == 41
									|| allMtrk.get(i - 1).getLast()[0] == 42
									|| allMtrk.get(i - 1).getLast()[0] == 43
									|| allMtrk.get(i - 1).getLast()[0] == 44
									|| allMtrk.get(i - 1).getLast()[0] == 45
									|| allMtrk.get(i - 1).getLast()[0] == 46
									|| allMtrk.get(i - 1).getLast()[0] == 47
									|| allMtrk.get(i - 1).getLast()[0] == 48
									|| allMtrk.get(i - 1).getLast()[0] == 49
									|| allMtrk.get(i - 1).getLast()[0] == 50
									|| (allMtrk.get(i - 1).getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(i - 1).getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = i + 10;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(i - 1).add(temp_data);
							}
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						// Low-voice version of the code-51 rule.
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							if (allMtrk.get(height_num + j - 1).getLast()[0] == 41
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk.get(height_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 20;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + j - 1).add(temp_data);
							}
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[4];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							if (allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 41
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 42
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 43
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 44
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 45
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 46
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 47
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 48
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 49
									|| allMtrk.get(height_num + low_num + j - 1)
									.getLast()[0] == 50
									|| (allMtrk.get(height_num + low_num + j - 1)
											.getLast()[0] / 5) <= 1) {
								int bar_num = allMtrk
										.get(height_num + low_num + j - 1)
										.getLast()[2];
								Integer[] temp_data = new Integer[4];
								temp_data[0] = -1;
								temp_data[1] = j + 30;
								temp_data[2] = bar_num;
								temp_data[3] = 0;
								allMtrk.get(height_num + low_num + j - 1).add(
										temp_data);
							}
							allMtrk.get(height_num + low_num + j - 1).add(
									temp_list);
						}
					}
				}
	
				// 声效
				if (intlist.getCurIndex(curIndex)[0] == 135
						|| intlist.getCurIndex(curIndex)[0] == 164) {
					// Sound-effect codes 135 and 164 go only to the matching voice's track, as the
					// original row object.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 状态转移符
				if (intlist.getCurIndex(curIndex)[0] == 166
						|| intlist.getCurIndex(curIndex)[0] == 167
						|| intlist.getCurIndex(curIndex)[0] == 168
						|| intlist.getCurIndex(curIndex)[0] == 169
						|| intlist.getCurIndex(curIndex)[0] == 170
						|| intlist.getCurIndex(curIndex)[0] == 171
						|| intlist.getCurIndex(curIndex)[0] == 172
						|| intlist.getCurIndex(curIndex)[0] == 173) {
					// State-transfer codes 166 to 173 use single-voice routing.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 拍子定义
				if (intlist.getCurIndex(curIndex)[0] == 52 && flag[9]) {
					// Beat rows (52), when flag[9] is set, are broadcast to the whole group as
					// 6-element copies with element 1 rewritten. A source row longer than 6
					// elements ends routing through the IndexOutOfBoundsException handler.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							Integer[] temp_list = new Integer[6];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = i + 10;
							allMtrk.get(i - 1).add(temp_list);
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							Integer[] temp_list = new Integer[6];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 20;
							allMtrk.get(height_num + j - 1).add(temp_list);
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							Integer[] temp_list = new Integer[6];
							int len = intlist.getCurIndex(curIndex).length, k = 0;
							for (k = 0; k < len; k++)
								temp_list[k] = intlist.getCurIndex(curIndex)[k];
							temp_list[1] = j + 30;
							allMtrk.get(height_num + low_num + j - 1)
							.add(temp_list);
						}
					}
				}
	
				// 击弦
				if (intlist.getCurIndex(curIndex)[0] == 125 && flag[3]) {
					// 125 rows, gated by flag[3], go to the matching voice only.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 击碟
				if (intlist.getCurIndex(curIndex)[0] == 183 && flag[3]) {
					// 183 rows share flag[3] with 125, so clearing it drops both groups.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 换气及移动翘指
				if ((intlist.getCurIndex(curIndex)[0] == 114
						|| intlist.getCurIndex(curIndex)[0] == 124
						|| intlist.getCurIndex(curIndex)[0] == 179
						|| intlist.getCurIndex(curIndex)[0] == 180) && flag[4]) {
					// Codes 114, 124, 179 and 180 need flag[4] and use single-voice routing.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 演奏技巧符号
				if ((intlist.getCurIndex(curIndex)[0] == 193
						|| intlist.getCurIndex(curIndex)[0] == 194) && flag[2]) {
					// 193/194 rows need flag[2] and use single-voice routing.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 谱注解符号
				if (intlist.getCurIndex(curIndex)[0] == 111
						|| intlist.getCurIndex(curIndex)[0] == 177
						|| intlist.getCurIndex(curIndex)[0] == 186) {
					// Annotation codes 111, 177 and 186 go to the matching voice. A 186 row is
					// routed here as its own row even when the 25/26 look-ahead has used it to
					// rewrite an earlier row.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
	
				// 音乐文字或上下文词句
				if (intlist.getCurIndex(curIndex)[0] == 113) {
					// Code 113 rows go to the matching voice's track.
					if (intlist.getCurIndex(curIndex)[1] < 20) {
						for (i = 1; i <= height_num; i++) {
							if (intlist.getCurIndex(curIndex)[1] - 10 == i) {
								allMtrk.get(i - 1)
								.add(intlist.getCurIndex(curIndex));
							}
						}
					} else if (intlist.getCurIndex(curIndex)[1] > 20
							&& intlist.getCurIndex(curIndex)[1] < 30) {
						for (int j = 1; j <= low_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 20 == j) {
								allMtrk.get(height_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					} else {
						for (int j = 1; j <= other_num; j++) {
							if (intlist.getCurIndex(curIndex)[1] - 30 == j) {
								allMtrk.get(height_num + low_num + j - 1).add(
										intlist.getCurIndex(curIndex));
							}
						}
					}
				}
				// The cursor advances only here, after all blocks, so every block reads the same
				// row; the 25/26 look-ahead uses locIndex instead of moving it.
				this.curIndex.setIndex(this.curIndex.index + 1);
			}
		}catch(java.lang.IndexOutOfBoundsException e){
			// Prints the first four elements of the row being routed when the exception occurred,
			// then routing stops.
			System.out.println("### "+intlist.getCurIndex(curIndex)[0]+" "+
					intlist.getCurIndex(curIndex)[1]+" "+intlist.getCurIndex(curIndex)[2]+" "+
					intlist.getCurIndex(curIndex)[3]);
			e.printStackTrace();
		}
		// Leaves the cursor at 0 after init.
		curIndex.setIndex(0);
	}

}
