/*
 * Converts each track's command rows into lists of float[] records, then groups those lists by a
 * marker in element 4 of their first record. Each row is an Integer[] whose element 0 is a command
 * code. The constructor runs every track through createMidi. createMidi moves the shared cursor
 * curIndex through the rows and dispatches on the code: simple rows are turned into records by the
 * shared createMidiDocu helper, grouped spans are collected and handed over as batches, and repeat
 * and jump codes move the cursor using per-track state lists. After each track the constructor
 * resets that state, and getDataList then merges subordinate tracks into head tracks by bar and
 * column.
 */
package com.zenrorel.Music2Midi.transform;

import com.zenrorel.Music2Midi.util.IntList;
import com.zenrorel.Music2Midi.util.MyInteger;
import com.zenrorel.Music2Midi.util.QueueReferenceBased;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-track working state in fields that createMidi reads and changes; the constructor
 * resets most of them between tracks, so one instance converts one set of tracks.
 */
public class midiDocu {
	/**
	 * Track count, taken from allMtrk.size() and used as the constructor's loop bound.
	 */
	private int Mtrknum = 0;
	
	/**
	 * Toggled by each 44 and by 45 when it acts; its value is copied into state42 entries, whose
	 * flag decides what the next 44 or 45 does.
	 */
	boolean flag44 = false;
	/**
	 * Toggled by the first 47 or 48 of a track and stored in state48 entries.
	 */
	boolean flag48 = false;

	/**
	 * Indices of open 21 rows; each 21 of another element 7 met inside a span is queued too, and a
	 * 22 removes the head only when its element 7 matches the head row's.
	 */
	QueueReferenceBased queue = new QueueReferenceBased();
	/**
	 * Same role as queue, for 29 and 30 rows.
	 */
	QueueReferenceBased queue29 = new QueueReferenceBased();
	
	/**
	 * One helper shared by every track; its counters are zeroed after each track through
	 * setupdowneight and setUP_DOWN_NUM, so values set through them in one track do not carry into
	 * the next.
	 */
	private createMidiDocu midiDocu = new createMidiDocu();
	
	/**
	 * Output list for the track being converted; the constructor makes a new one per track and
	 * createMidi returns it.
	 */
	private ArrayList<float[]> byteListData;
	/**
	 * One record list per track, in track order; getDataList adds a placeholder to empty ones.
	 */
	private ArrayList<ArrayList<float[]>> byteList = new ArrayList<ArrayList<float[]>>();

	/**
	 * firstData, lastData and tempData form a buffer rotated at each 41: records made since the
	 * last 41 sit in tempData, and a 41 shifts them into lastData and the older lastData into
	 * firstData, so 133 can replay the two latest stretches.
	 */
	private ArrayList<float[]> firstData = new ArrayList<float[]>();
	private ArrayList<float[]> lastData = new ArrayList<float[]>();
	private ArrayList<float[]> tempData = new ArrayList<float[]>();
	
	private ArrayList<ArrayList<float[]>> dataList;
	
	/**
	 * Row being dispatched; ornament cases move it forward to the 11 they consume.
	 */
	private Integer[] intArrayNum;
	
	/**
	 * Cleared at each 41, so 187 replays only records made since the latest 41.
	 */
	private ArrayList<float[]> temporaryData = new ArrayList<float[]>();//临时存放音符数据
	
	/**
	 * Rows between a 21 and its 22, or a 29 and its 30; rebuilt for each group.
	 */
	IntList liaisonLine;
	
	float[] lengthenList;
	
	//44----45，44号与45号命令的状态list
	ArrayList<Object[]> state42 = new ArrayList<Object[]>();//Object: boolean flag44,int index,int state
	
	//48----47，反复变量的状态list
	ArrayList<Object[]> state48 = new ArrayList<Object[]>();//Object: boolean flag48,int
	
	//46----47,反复变量的状态list
	ArrayList<Object[]> state46 = new ArrayList<Object[]>();//Object: boolean flag46,int index,boolean flag49,boolean flag47_
	
	/**
	 * flag46, flag47_ and flag49 are toggled by their commands and copied into state46 entries.
	 */
	boolean flag46 = false;
	boolean flag47_ = false;
	boolean flag49 = false;
    
	//33----34跳房子
	ArrayList<Object[]> objump = new ArrayList<Object[]>();
	boolean flagJump = false;
	
	//52
	boolean flag52;
	/**
	 * Three slots: flag, recorded row index or -1, and a count of 0 or 1; the constructor sets
	 * [false, -1, 0] before each track, and each 52 moves it one step through a cycle.
	 */
	Object[] state52;//Object: boolean flag52,int index,int count
	
	/**
	 * Cursor into the current track's rows. The loop in createMidi adds one after every case, so
	 * each case must leave it on the last row it used; setting it to i - 1 resumes at row i, and
	 * setting it to 0 resumes at row 1.
	 */
	MyInteger curIndex;
		
	IntList huiYin;
	
	/**
	 * Converts tracks in order. state52, byteListData and curIndex are set before each createMidi
	 * call because it reads them; the other lists, flags and helper counters are cleared after, so
	 * the first track relies on their initial values.
	 */
	public midiDocu(ArrayList<IntList> allMtrk, IntList Mthd) {
		Mtrknum = allMtrk.size();

		state52 = new Object[3];
		
		for(int i = 0; i < Mtrknum; i++){
			//设置flag = false表示没有遇到过52命令，index = -1，count = 0
			flag52 = false;
			state52[0] = flag52;
			state52[1] = -1;
			state52[2] = 0;
			
			byteListData = new ArrayList<float[]>();
			curIndex = new MyInteger(0);
			
			//对每一个track进行createMidi转换，并存入到byteList中
			byteList.add(createMidi(allMtrk.get(i)));
			
			// Clearing repeat and jump entries here keeps one track's markers from moving the
			// cursor in the next.
			state42.clear();
			state46.clear();//46号命令与48号命令动态链表的清空
			state48.clear();
			objump.clear();//跳房子动态链表的清空
			
			flag44 = false;
			flag46 = false;
			flag47_ = false;
			flag48 = false;
			flag49 = false;

			flagJump = false;
			
			midiDocu.setupdowneight(0);
			midiDocu.setUP_DOWN_NUM(0);
			
			firstData.clear();
			lastData.clear();
			tempData.clear();
			temporaryData.clear();
		}
		// Grouping runs only after every track is converted, since subordinate tracks are merged
		// into the head tracks' lists.
		dataList = getDataList(byteList);
	}
	
	/**
	 * Works in two passes over the per-track lists: the first picks head lists into dataList, the
	 * second inserts each record of a subordinate track into a head list at the place its element
	 * 2 and element 3 call for.
	 */
	private ArrayList<ArrayList<float[]>> getDataList(ArrayList<ArrayList<float[]>> byteList) {
		
		ArrayList<ArrayList<float[]>> dataList = new ArrayList<ArrayList<float[]>>();
		
		int size = byteList.size();
		int i = 0;
		for(i = 0; i < size; i++){
			// An empty track gets one record of eight -1 values, so later get(0) reads succeed;
			// the -1 in element 4 matches no marker, so the placeholder track is neither a head
			// nor merged.
			if (byteList.get(i).size() == 0){
				float[] virF = new float[8];
				
				virF[0] = -1;
				virF[1] = -1;
				virF[2] = -1;
				virF[3] = -1;
				virF[4] = -1;
				virF[5] = -1;
				virF[6] = -1;
				virF[7] = -1;
				byteList.get(i).add(virF);
			}
			else{
				// Element 4 of the first record marks the track's role: 11, 21 or 31 make it a
				// head list, added to dataList as the same object, so later insertions into it
				// also show in byteList. Values of exactly 20 or 30 match no branch.
				float num = byteList.get(i).get(0)[4];
				if (num < 20) {
					if (num == 11) {
						ArrayList<float[]> Mark1 = byteList.get(i);
						dataList.add(Mark1);
					}
				} else if (num > 20 && num < 30) {
					if (num == 21) {
						ArrayList<float[]> Mark2 = byteList.get(i);
						dataList.add(Mark2);
					}
				} else if (num > 30) {
					if (num == 31) {
						ArrayList<float[]> Mark3 = byteList.get(i);
						dataList.add(Mark3);
					}
				}
			}
		}

		int count = dataList.size();
		
		// index11 and index21 remember the latest head track seen so far in track order, starting
		// at 0; the search runs over byteList.get(index11 or index21), while the insert goes into
		// dataList.get(0) or get(1), the first and second heads collected above.
		int index11 = 0;
		int index21 = 0;
		
		for(i = 0; i < size; i++){
			float num = byteList.get(i).get(0)[4];
			
			if (num == 11){
				index11 = i;
			}
			else if(num == 21){
				index21 = i;
			}
			else if(num == 31){
				
			}
			else if (num > 10 && num < 20){
				// Each record of this track is placed by comparing its element 2 and element 3
				// with the head list's records; a record whose element 2 never occurs there, or
				// that finds no slot, is not added anywhere.
				int count_temp = byteList.get(i).size();
				ArrayList<float[]> barData = byteList.get(i);
				
				for(int j = 0; j < count_temp; j++){
					float[] data = barData.get(j);
					float XiaoJieHao = data[2];
					float XiangDuiLieHao = data[3];
					
					for(int t = 0; t < byteList.get(index11).size(); t++){
						float[] a_data = byteList.get(index11).get(t);
						if (a_data[2] == XiaoJieHao){
							if (a_data[3] == XiangDuiLieHao){
								// Equal element 2 and 3: append when t is the head's last record;
								// when the next head record has the same pair, keep scanning so
								// the record lands after the whole run; otherwise insert right
								// after t. Example: head pairs (1,0),(1,0),(1,2) and record (1,0):
								// t=0 continues, t=1 sees (1,2) and inserts at index 2.
								if (t == (byteList.get(index11).size() - 1)){
									dataList.get(0).add(data);
									break;
								}
								else{
									if (t < byteList.get(index11).size() - 1){
										if (byteList.get(index11).get(t + 1)[2] == data[2] && byteList.get(index11).get(t + 1)[3] == data[3]){
											continue;
										}
										else{
											if (t < byteList.get(index11).size() - 1){
												if (byteList.get(index11).get(t + 1)[3] > data[3] || byteList.get(index11).get(t + 1)[2] > data[2]){
													dataList.get(0).add(t + 1, data);
													break;
												}
											}
										}
									}
								}
							}
							else{
								// Same element 2, different element 3: insert after t when t's
								// element 3 is at most the record's and the next one's is greater,
								// or when the next head record has element 2 one higher and
								// element 3 at most the record's. Example: head (3,0),(3,4) and
								// record (3,2): at t=0, 0 ≤ 2 < 4, so it goes in at index 1.
								if (t < byteList.get(index11).size() - 1){
									if (byteList.get(index11).get(t + 1)[2] == data[2] && byteList.get(index11).get(t)[3] <= data[3] && byteList.get(index11).get(t + 1)[3] > data[3]){
										dataList.get(0).add(t + 1, data);
										break;
									}
									else if (t < byteList.get(index11).size() - 1 && byteList.get(index11).get(t + 1)[2] == data[2] + 1 && byteList.get(index11).get(t + 1)[3] <= data[3]){
										dataList.get(0).add(t + 1, data);
										break;
									}
								}
							}
						}
					}
				}
			}
			else if (num > 20 && num < 30){
				// Same placement as the 11 branch, into dataList.get(1) against
				// byteList.get(index21); here the run checks compare with a_data, which shares
				// element 2 and 3 with the record in that branch.
				int count_temp = byteList.get(i).size();
				ArrayList<float[]> barData = byteList.get(i);
				
				for(int j = 0; j < count_temp; j++){
					float[] data = barData.get(j);
					float XiaoJieHao = data[2];
					float XiangDuiLieHao = data[3];
					
					for(int t = 0; t < byteList.get(index21).size(); t++){
						float[] a_data = byteList.get(index21).get(t);
						if (a_data[2] == XiaoJieHao){
							if (a_data[3] == XiangDuiLieHao){
								if (t == (byteList.get(index21).size() - 1)){
									dataList.get(1).add(data);
									break;
								}
								else{
									if (t < byteList.get(index21).size() - 1){
										if (byteList.get(index21).get(t + 1)[2] == a_data[2] && byteList.get(index21).get(t + 1)[3] == a_data[3]){
											continue;
										}
										else{
											if (t < byteList.get(index21).size() - 1){
												if (byteList.get(index21).get(t + 1)[3] > a_data[3] || byteList.get(index21).get(t + 1)[2] > a_data[2]){
													dataList.get(1).add(t + 1, data);
													break;
												}
											}
										}
									}
								}
							}
							else{
								if (t < byteList.get(index21).size() - 1){
									if (byteList.get(index21).get(t + 1)[2] == data[2] && byteList.get(index21).get(t)[3] <= data[3] && byteList.get(index21).get(t + 1)[3] > data[3]){
										dataList.get(1).add(t + 1, data);
										break;
									}
									else if (t < byteList.get(index21).size() - 1 && byteList.get(index21).get(t + 1)[2] == data[2] + 1 && byteList.get(index21).get(t + 1)[3] <= data[3]){
										dataList.get(1).add(t + 1, data);
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		return dataList;
	}

	/**
	 * Returns the field built by the constructor directly, so callers share its lists.
	 */
	public ArrayList<ArrayList<float[]>> getList(){
		return dataList;
	}
	
	/**
	 * Runs until curIndex reaches the row count and returns byteListData. Each record a case makes
	 * goes into byteListData, and most cases also add it to temporaryData and tempData so 187, 41
	 * and 133 can replay it; cases 133 and 225 add to byteListData only.
	 */
	public ArrayList<float[]> createMidi(IntList intArray) {

		int len = intArray.size();
		while (this.curIndex.index < len) {
			intArrayNum = intArray.get(this.curIndex.index);

			// Codes without a case produce nothing and are stepped over.
			switch (intArrayNum[0]) {
			case 0:
			case 1:
			case 2:
			case 5:
				// These codes only change helper state and make no record.
				midiDocu.setMusicData(intArrayNum);
				break;

			case 11: {
				float[] temporary1 = midiDocu.setSingleNote(intArrayNum);
				
				byteListData.add(temporary1);
				
				temporaryData.add(temporary1);
				tempData.add(temporary1);
				break;
			}
			case 12: { //休止符
				float[] dataNum = new float[8];
				// Duration starts at 1 / element 5 and, for each count in element 11, grows by the
				// base value divided by 2, 4, 6 and so on. Example: element 5 = 4 and element 11 =
				// 2 give 0.25 + 0.125 + 0.0625 = 0.4375, stored as its reciprocal, about 2.2857.
				float time1 = 1.0F / intArrayNum[5];
				{
					float addtime1 = time1;
					for(int i = 0; i < intArrayNum[11]; i++){
						time1 = time1 + addtime1 / ((i + 1) * 2);
					}
				}
				// Record layout: -1 in slot 0, the reciprocal duration in slot 1, row elements 2
				// and 3 in slots 2 and 3, element 1 in slot 4 (the slot getDataList groups by),
				// element 4 in slot 5, element 6 in slot 6 and the constant 7 in slot 7.
				dataNum[0] = -1;
				dataNum[1] = 1.0F / time1;
				dataNum[2] = intArrayNum[2];
				dataNum[3] = intArrayNum[3];
				dataNum[4] = intArrayNum[1];
				dataNum[5] = intArrayNum[4];
				dataNum[6] = intArrayNum[6];
				dataNum[7] = 7;
				
				byteListData.add(dataNum);
				
				temporaryData.add(dataNum);
				tempData.add(dataNum);
				break;
			}
			case 13: { //终止条
				float[] temporary13 = midiDocu.getStopBar(intArrayNum);
				
				byteListData.add(temporary13);
				
				temporaryData.add(temporary13);
				tempData.add(temporary13);
				break;
			}
			case 14: {//添加虚拟音符处理	
				float[] Virnote = midiDocu.setVirNote(intArrayNum);
				byteListData.add(Virnote);
				
				temporaryData.add(Virnote);
				tempData.add(Virnote);
				break;
			}
			case 21: {
				// Collects rows after this 21 into liaisonLine until the 22 with the same element
				// 7. If a 25 opened inside is still open at that 22, collecting continues into
				// note25_, starting with the 22 itself, until a 26 with the 25's element 7; a 26
				// of another element 7 does not end it.
				Integer pos21 = this.curIndex.index;
				int idx21 = pos21;
				int countNum = intArray.get(pos21)[6];
				queue.enqueue(pos21);
				liaisonLine = new IntList();
				Integer[] arr25_ = null;
				ArrayList<Integer[]> note25_ = new ArrayList<Integer[]>();
				boolean flag25_ = false;
				while (true) {
					pos21++;
					
					try {
						if (intArray.getCurIndex(pos21)[0] == 22) {
							Integer L1 = (Integer) queue.peek();
							if (intArray.getCurIndex(pos21)[7]
									.equals(intArray.getCurIndex(L1)[7])) {
								queue.dequeue();
								if (arr25_ == null){
									break;
								}
								else {
									flag25_ = true;
								}
							}
						}
					} catch (IndexOutOfBoundsException e) {
						System.out.println(" : " + (intArray.getCurIndex(idx21))[0]
								+ " : " + (intArray.getCurIndex(idx21))[1] + " : "
								+ (intArray.getCurIndex(idx21))[2]);
						e.printStackTrace();
					}
					// 21-22之间出现其他声部的21号命令时入队
					if (intArray.getCurIndex(pos21)[0] == 21) {
						Integer L2 = (Integer) queue.peek();
						if (!intArray.getCurIndex(pos21)[7]
								.equals(intArray.getCurIndex(L2)[7])) {
							queue.enqueue(pos21);
						}
					}
					
					if (intArray.getCurIndex(pos21)[0] == 25){
						arr25_ = intArray.getCurIndex(pos21);
					}
					// A 26 with no open 25 in this group is kept as an ordinary command.
					if (intArray.getCurIndex(pos21)[0] == 26 && arr25_ != null){
						if (arr25_[7].equals(intArray.getCurIndex(pos21)[7])){
							arr25_ = null;
						}
						if (arr25_ == null){
							break;
						}
					}
					
					if (flag25_){
						note25_.add(intArray.get(pos21));
					}
					else{
						liaisonLine.add(intArray.get(pos21));
					}
				}
				// When an inner 21 of another element 7 is still queued, the cursor goes to just
				// before it so the main loop handles that span next, reading again rows already
				// collected here; otherwise it stays on the closing 22 or 26.
				if (!queue.isEmpty()){
					this.curIndex.setIndex(((Integer) queue.peek()) - 1);
				}
				else{
					this.curIndex.setIndex(pos21);
				}
				ArrayList<float[]> numCountNum4 = null;
				try {
					// setLiaison gets the collected rows and element 6 of the opening 21.
					numCountNum4 = midiDocu.setLiaison(liaisonLine, countNum);
				} catch (IndexOutOfBoundsException e) {
					System.out.println(" $$$$$ : "
							+ intArray.get(pos21)[0] + "  "
							+ intArray.get(pos21)[1] + "    "
							+ intArray.get(pos21)[2]);
					e.printStackTrace();
				}
				// Rows gathered after the closing 22 are merged into the result by
				// handleExtendInLianYin.
				if(!(note25_.isEmpty())){
					numCountNum4 = midiDocu.handleExtendInLianYin(note25_, numCountNum4);
				}
				int size25 = numCountNum4.size();
				for (int i = 0; i < size25; i++) {
					byteListData.add(numCountNum4.get(i));
					
					temporaryData.add(numCountNum4.get(i));
					tempData.add(numCountNum4.get(i));
				}
				break;
			}
			case 25: {
				// 匹配一次25,26,不管是连音不是连音，不管有多少装饰音，一次获取所有的11号命令
				boolean changeMelody = false;
				Integer[] Melody = null;
				int pos25 = this.curIndex.index;

				// 25 命令中需要处理的内容
				List<Integer[]> arr25 = new ArrayList<Integer[]>();
				Integer[] tempArray25 = intArray.getCurIndex(pos25);
				
				// 期望匹配的26命令的声部号
				int oldCode25 = tempArray25[7];
				 
				// 期望匹配的小节号
				int oldBarNum25 = tempArray25[1];
				// 出现小节跳转时记录指针，处理结束之后回到这里
				int jumpBackCurpos = -1;
				boolean flag21 = false;
				Integer[] LianYin = null;
				boolean flag25Lianyin = false;
				IntList arr21 = new IntList();
				
				try {
					// 当所有的11号命令都匹配完毕以后结束
					while (flag25Lianyin || !(intArray.getCurIndex(pos25)[0] == 26 && intArray.getCurIndex(pos25)[7] == oldCode25)) {
						// 如果出现了跳转命令，那么现场保留
						if (intArray.get(pos25)[0] == 33) {
							if (objump.isEmpty()){
								int c = intArray.get(pos25)[5];
								
								Object[] temp = new Object[5];
								temp[0] = 1;
								temp[1] = 0;
								temp[2] = true;
								temp[3] = c;
								temp[4] = 0;
								
								objump.add(temp);
							}
							else{
								int last = objump.size() - 1;
								Object[] temp = objump.get(last);
								
								int content = (int) temp[3];
								int ind = (int) temp[4];
								
								if (intArray.get(pos25)[5] != content){
									pos25 = ind;
								}
							}
						}
						
						// A 25 of another element 7 in the same bar becomes the new expected 26
						// code, so nested groups end at the last one's 26.
						if (intArray.get(pos25)[0] == 25 && oldCode25 != intArray.get(pos25)[7] && oldBarNum25 == intArray.get(pos25)[1]){
							oldCode25 = intArray.get(pos25)[7];
						}
						
						// The first 11 of another bar is remembered; the cursor is set to it
						// afterwards, and the main loop's increment resumes one row after it.
						if (intArray.getCurIndex(pos25)[0] == 11 && oldBarNum25 != intArray.get(pos25)[1] && jumpBackCurpos == -1) {
							jumpBackCurpos = pos25;
						}

						if (intArray.getCurIndex(pos25)[0] == 11 && oldBarNum25 == intArray.get(pos25)[1]) {
							if (!(flag21)) {
								arr25.add(intArray.getCurIndex(pos25));
							} else {
								arr21.add(intArray.getCurIndex(pos25));
							}
						}
						
						if (intArray.getCurIndex(pos25)[0] == 113) {
							arr25.add(intArray.getCurIndex(pos25));
						}
						
						if (intArray.getCurIndex(pos25)[0] == 0 || intArray.getCurIndex(pos25)[0] == 1|| intArray.getCurIndex(pos25)[0] == 5) {
							changeMelody = true;
							Melody = intArray.getCurIndex(pos25);
						}

						if (intArray.getCurIndex(pos25)[0] == 21) {
							flag21 = true;
							flag25Lianyin = true;
							LianYin = intArray.getCurIndex(pos25);
						}

						// A 22 ends the span only when a 21 has been seen inside it.
						if (intArray.getCurIndex(pos25)[0] == 22 && LianYin != null
								&& intArray.getCurIndex(pos25)[7].equals(LianYin[7])) {
							break;
						}

						pos25++;
					}
				} catch (IndexOutOfBoundsException e) {
					System.out.println("$$$$$ "
							+ (intArray.getCurIndex(pos25)[0]) + ","
							+ (intArray.getCurIndex(pos25)[1]) + ","
							+ (intArray.getCurIndex(pos25)[2]));
					e.printStackTrace();
				}
				List<float[]> result = null;
				try {
					// Without a 21 only arr25 is converted; with one, arr21 and the 21 row go too.
					if (!flag25Lianyin) {
						result = midiDocu.handleExtend(arr25);
					} else {
						result = midiDocu.handleExtend(arr25, arr21, LianYin);
					}
				} catch (ArithmeticException e) {
					System.out.println("$$$$$$$$$$$$$$"
							+ (intArray.getCurIndex(pos25)[0]) + "^^^^^^^^"
							+ (intArray.getCurIndex(pos25)[1]) + " "
							+ (intArray.getCurIndex(pos25)[2]));
					e.printStackTrace();
				} catch (IndexOutOfBoundsException e) {
					System.out.println("$$$$$$$$$$$$$$"
							+ (intArray.getCurIndex(pos25)[0]) + "^^^^^^^^"
							+ (intArray.getCurIndex(pos25)[1]) + " "
							+ (intArray.getCurIndex(pos25)[2]));
					e.printStackTrace();
				}
				
				// 记住25数据
				for (int i = 0; i < result.size(); i++) {
					byteListData.add(result.get(i));
					
					temporaryData.add(result.get(i));
					tempData.add(result.get(i));
				}

				// 小节跳转设置指针
				if (jumpBackCurpos != -1) {
					this.curIndex.setIndex(jumpBackCurpos);
				}
				else{
					// Without a bar change the cursor stays on the row that ended the scan, the 26
					// or the 22.
					this.curIndex.setIndex(pos25);
				}

				// A 0, 1 or 5 row found in the span is applied to the helper only after
				// handleExtend has run, and only the last one found counts.
				if (changeMelody && (Melody != null)) {
					midiDocu.setMusicData(Melody);
				}

				break;
			}
			// 29 to 30 works like 21 to 22 but uses its own queue. Notes collected after an open
			// 25 are merged with the group's notes as in 21 to 22.
			case 29: {
				Integer pos29 = this.curIndex.index;
				int idx29_ = pos29;
				int countNum_ = intArray.get(pos29)[6];
				queue29.enqueue(pos29);
				liaisonLine = new IntList();
				Integer[] arr25__ = null;
				ArrayList<Integer[]> note25__ = new ArrayList<Integer[]>();
				boolean flag25__ = false;
				while (true) {
					pos29++;
					try {
						if (intArray.getCurIndex(pos29)[0] == 30) {
							Integer L1 = (Integer) queue29.peek();
							if (intArray.getCurIndex(pos29)[7]
									.equals(intArray.getCurIndex(L1)[7])) {
								queue29.dequeue();
								if (arr25__ == null){
									break;
								}
								else {
									flag25__ = true;
								}
							}
						}
					} catch (IndexOutOfBoundsException e) {
						System.out.println(" : " + (intArray.getCurIndex(idx29_))[0]
								+ " : " + (intArray.getCurIndex(idx29_))[1] + " : "
								+ (intArray.getCurIndex(idx29_))[2]);
						e.printStackTrace();
					}
					// 29-30之间出现其他声部的29号命令时入队
					if (intArray.getCurIndex(pos29)[0] == 29) {
						Integer L2 = (Integer) queue29.peek();
						if (!intArray.getCurIndex(pos29)[7]
								.equals(intArray.getCurIndex(L2)[7])) {
							queue29.enqueue(pos29);
						}
					}
					
					if (intArray.getCurIndex(pos29)[0] == 25){
						arr25__ = intArray.getCurIndex(pos29);
					}
					// A 26 with no open 25 in this group is kept as an ordinary command.
					if (intArray.getCurIndex(pos29)[0] == 26 && arr25__ != null){
						try{
							if (arr25__[7] == intArray.getCurIndex(pos29)[7]){
								arr25__ = null;
							}
						}catch(NullPointerException e){
							System.out.println(" : " + (intArray.getCurIndex(idx29_))[0]
									+ " : " + (intArray.getCurIndex(idx29_))[1] + " : "
									+ (intArray.getCurIndex(idx29_))[2]);
							e.printStackTrace();
						}
						if (arr25__ == null){
							break;
						}
					}
					if (flag25__){
						note25__.add(intArray.get(pos29));
					}
					else{
						liaisonLine.add(intArray.get(pos29));
					}
				}
				// As in case 21, a still-queued inner 29 sends the cursor to just before it so
				// that span is handled next.
				if (!queue29.isEmpty()){
					this.curIndex.setIndex(((Integer) queue29.peek()) - 1);
				}
				else{
					this.curIndex.setIndex(pos29);
				}
				ArrayList<float[]> numCountNum4_ = null;
				try {
					numCountNum4_ = midiDocu
							.setLiaison(liaisonLine, countNum_);
				} catch (IndexOutOfBoundsException e) {
					System.out.println(" $$$$$ : "
							+ pos29 + "  "
							+ intArray.get(pos29)[1] + "    "
							+ intArray.get(pos29)[2]);
					e.printStackTrace();
				}
				if(!(note25__.isEmpty())){
					numCountNum4_ = midiDocu.handleExtendInLianYin(note25__, numCountNum4_);
				}
				{
					int size4 = numCountNum4_.size();
					for (int i = 0; i < size4; i++) {
						byteListData.add(numCountNum4_.get(i));
						
						temporaryData.add(numCountNum4_.get(i));
						tempData.add(numCountNum4_.get(i));
					}
				}
				break;
			}

			case 33://跳房子
				// objump entries hold five slots: 1; 0, or 1 once a 34 has found a 33; true; an
				// element 5 value; and a jump index. A first 33 records its own element 5 with
				// slot 1 at 0.
				if (objump.isEmpty()){
					int j = this.curIndex.index;
					int c = intArray.get(j)[5];
					
					Object[] temp = new Object[5];
					temp[0] = 1;
					temp[1] = 0;
					temp[2] = true;
					temp[3] = c;
					temp[4] = 0;
					
					objump.add(temp);
				}
				else{
					// A later 33 jumps only when the latest entry was set by a 34 (slot 1 is 1 and
					// the index is at least 4) and this row's element 5 differs from the stored
					// one; the loop then resumes one row after the stored index.
					int last = objump.size() - 1;
					Object[] temp = objump.get(last);
					
					int ind = (int) temp[4];
					
					if (temp[0].equals(1) && temp[1].equals(1) && ind >= 4){
						if (!temp[3].equals(intArray.get(this.curIndex.index)[5])){
							this.curIndex.setIndex(ind);
						}
					}
				}
				break;

			case 34://跳房子设置，在之后的4个命令内查找33号命令
				// A first 34 looks at most four rows ahead for a 33. If one is found, its index is
				// stored with slot 1 at 1 and the track restarts from row 1; otherwise nothing is
				// recorded. Example: a 34 at row 10 and a 33 at row 12 store 12.
				if (objump.isEmpty()){
					int j = this.curIndex.index;
					int c = intArray.get(j)[5];
					
					Object[] temp = new Object[5];
					temp[0] = 1;
					temp[1] = 0;
					temp[2] = true;
					temp[3] = c;
					temp[4] = 0;
					
					int ind = j + 4;
					boolean found = false;
					while (ind < len && j < ind){
						j++;
						int o = intArray.get(j)[0];
						if (o == 33){
							if (j >= len){
								break;
							}
							
							ind = j;
							found = true;
							break;
						}
						else if (j >= len){
							break;
						}
					}
					if (found){
						temp[0] = 1;
						temp[1] = 1;
						temp[4] = ind;
						objump.add(temp);
						this.curIndex.setIndex(0);
					}
				}
				else{
					if (!objump.isEmpty()){
						// A later 34 whose element 5 matches the stored value searches the same
						// window, stores the new 33's index and element 5, and restarts the track
						// from row 1.
						int j = this.curIndex.index;
						int ind = j + 4;
						int jumplast = objump.size() - 1;
						Object[] jumptemp = objump.get(jumplast);
						
						int firstIndex = (int) jumptemp[3];
						if (firstIndex == intArray.get(j)[5]){
							boolean found = false;
							while (ind < len && j < ind){
								j++;
								if (j >= len){
									break;
								}
								
								int k = intArray.get(j)[0];
								if (k == 33){
									ind = j;
									found = true;
									break;
								}
							}
							if (found){
								jumptemp[1] = 1;
								jumptemp[4] = ind;
								jumptemp[3] = intArray.get(j)[5];
								objump.set(jumplast, jumptemp);
								this.curIndex.setIndex(0);
							}
						}
					}
				}
				break;
				
			case 41://记录41号命令之间的数据
				// The first 41 moves tempData into lastData; the second moves lastData into
				// firstData and tempData into lastData; later ones drop the old firstData first,
				// so firstData and lastData hold the two latest stretches between 41s.
				temporaryData.clear();
				
				if (firstData.isEmpty()){
					if (lastData.isEmpty()){
						int count = tempData.size();
						for (int i = 0; i < count; i++){
							lastData.add(tempData.get(i));
						}
						tempData.clear();
					}
					else{
						int count = lastData.size();
						for (int i = 0; i < count; i++){
							firstData.add(lastData.get(i));
						}
						lastData.clear();
						
						count = tempData.size();
						for (int i = 0; i < count; i++){
							lastData.add(tempData.get(i));
						}
						tempData.clear();
					}
				}
				else{
					firstData.clear();
					
					int count = lastData.size();
					for (int i = 0; i < count; i++){
						firstData.add(lastData.get(i));
					}
					lastData.clear();
					
					count = tempData.size();
					for (int i = 0; i < count; i++){
						lastData.add(tempData.get(i));
					}
					tempData.clear();
				}
				
				break;
				
			case 44:
				//如果state42是空的，那么只要设置0号位的flag44状态，在index中存储当前命令的index
				if (state42.isEmpty()){
					flag44 = !flag44;
					
					Object[] temp = new Object[3];
					temp[0] = flag44;
					temp[1] = this.curIndex.index;
					temp[2] = 0;
					
					state42.add(temp);
				}
				else{
					int last = state42.size() - 1;
					if (state42.get(last)[2].equals(1) && state42.get(last)[0].equals(false)){
						flag44 = !flag44;
						
						Object[] temp = new Object[3];
						temp[0] = flag44;
						temp[1] = this.curIndex.index;
						temp[2] = -1;
						
						state42.add(temp);
					}
					else if (state42.get(last)[2].equals(-1) && state42.get(last)[0].equals(true)){
						Object[] temp = state42.get(last);
						temp[1] = this.curIndex.index;
						temp[2] = 0;
						
						state42.set(last, temp);
					}
				}
				break;

			case 45:
				// A 45 with no 44 before it restarts from row 1 with entry [true, 0, -1], so on
				// the second pass it passes and rows 1 up to it play twice.
				if (state42.isEmpty()){//开始就遇到45
					this.curIndex.setIndex(0);
					
					flag44 = !flag44;
					
					Object[] temp = new Object[3];
					temp[0] = flag44;
					temp[1] = 0;
					temp[2] = -1;
					
					state42.add(temp);
				}
				else{
					int last = state42.size() - 1;
					
					Object[] temp = state42.get(last);
					if (temp[0].equals(true) && temp[2].equals(-1)){
						break;
					}
					
					flag44 = !flag44;
					
					temp[0] = flag44;
					temp[2] = 1;
					
					int index = (int) temp[1];
					this.curIndex.setIndex(index - 1);
				}
				break;
				
			case 46:
				// state46 entries are [flag46, index, flag49, flag47_]. A first 46 with no entry
				// records index 0 and restarts the track from row 1.
				if (state46.isEmpty()){
					flag46 = !flag46;
					
					Object[] temp = new Object[4];
					temp[0] = flag46;
					temp[1] = 0;
					temp[2] = flag49;
					temp[3] = flag47_;
					
					state46.add(temp);
					this.curIndex.setIndex(0);
				}
				else{
					int last = state46.size() - 1;
					Object[] temp = state46.get(last);
					
					// A later 46 jumps back only when the latest entry's flag46 was false,
					// resuming at its stored row. Example: a 49 at row j before any 46 stores
					// [false, j, true, false]; the 46 toggles flag46 and returns to row j; the 49
					// there adds [true, j, ...]; the next 46 does nothing, so rows from j play
					// twice.
					if (temp[0].equals(false)){
						flag46 = !flag46;
						
						int index = (int) temp[1];
						this.curIndex.setIndex(index - 1);
					}
				}
				break;
				
				
			case 47:
				// The first 47 records [true, 0] in state48; any 47 after that, including one
				// reached after a 48 restart, moves the cursor to the last row so the track ends
				// after this step.
				if (state48.isEmpty()){
					flag48 = !flag48;
					
					Object[] temp = new Object[2];
					temp[0] = flag48;
					temp[1] = 0;
					state48.add(temp);
				}
				else if (!state48.isEmpty()){
					this.curIndex.setIndex(len - 1);//已经遇到过48就结束了
				}
				else{
					if (state46.isEmpty()){
						int index = -1;
						
						flag47_ = !flag47_;
						
						Object[] temp = new Object[4];
						temp[0] = flag46;
						temp[1] = index;
						temp[2] = flag49;
						temp[3] = flag46;
						
						state46.add(temp);
					}
					else if (!state46.isEmpty()){
						int last = state46.size() - 1;
						Object[] temp = state46.get(last);
						if (temp[0].equals(true) && temp[2].equals(true)){
							this.curIndex.setIndex(len - 1);
						}
					}
				}
				break;
			case 48:
				// The first 48 records [true, 1] and restarts from row 1; a later 48 restarts
				// again only when the entry came from a 47, whose slot 1 is 0.
				if (state48.isEmpty()){
					flag48 = !flag48;
					
					Object[] temp = new Object[2];
					temp[0] = flag48;
					temp[1] = 1;
                    
					state48.add(temp);
					
					this.curIndex.setIndex(0);
				}
				else{
					int last = state48.size() - 1;
					Object[] temp = state48.get(last);
					if (temp[0].equals(true) && temp[1].equals(1)){
						
					}
					else if (temp[0].equals(true) && temp[1].equals(0)){
						this.curIndex.setIndex(0);
					}
				}
				break;
				
			case 49: {
				// Toggles flag49 and appends an entry holding this row's index, which a later 46
				// can jump back to.
				int index = this.curIndex.index;
				
				flag49 = !flag49;
				
				Object[] temp = new Object[4];
				temp[0] = flag46;
				temp[1] = index;
				temp[2] = flag49;
				temp[3] = flag47_;
				
				state46.add(temp);
				break;
			}
				
			case 52:
				// state52 cycles: the first 52 sets the flag; the second stores its row and count
				// 1; the third clears flag and index and sends the cursor back to the stored row,
				// whose 52 then resets the count to 0. Rows between the second and third 52 thus
				// play twice, and the next 52 starts the cycle again.
				if (state52[0].equals(false) && state52[1].equals(-1) && state52[2].equals(0)){
					flag52 = !flag52;
					state52[0] = flag52;
				}
				else if (state52[0].equals(true) && state52[1].equals(-1) && state52[2].equals(0)){
					state52[1] = this.curIndex.index;
					state52[2] = 1;
				}
				else if (state52[0].equals(true) && !state52[1].equals(-1) && state52[2].equals(1)){
					int jump52 = (int) state52[1];
					
					flag52 = !flag52;
					state52[0] = flag52;
					state52[1] = -1;
					
					this.curIndex.setIndex(jump52 - 1);
				}
				else if (state52[0].equals(false) && state52[1].equals(-1) && state52[2].equals(1)){
					state52[2] = 0;
					
				}
				break;
			case 113: {
				// Type comes from element 6 of the 113; the scan skips to the first 11 after it,
				// then gathers the run of 11 rows sharing that row's elements 2 and 3. Example: a
				// 113 at row 5 with matching 11 rows at 6 and 7 and a different row 8 gathers rows
				// 6 and 7 and leaves the cursor on 7.
				int type = intArray.get(this.curIndex.index)[6];
				int pos113 = this.curIndex.index + 1;
				try {
					while (!intArray.get(pos113)[0].equals(11)) {
						pos113++;
					}
				} catch (IndexOutOfBoundsException e) {
					System.out.println("%%%%%%%%"
							+ intArray.get(this.curIndex.index)[0] + " "
							+ intArray.get(this.curIndex.index)[1] + " "
							+ intArray.get(this.curIndex.index)[2]);
					System.out.println();
					e.printStackTrace();
				}
				int pos = intArray.get(pos113)[3];
				int barNum = intArray.get(pos113)[2];
				ArrayList<Integer[]> arr113 = new ArrayList<Integer[]>();
				while (intArray.get(pos113)[0].equals(11)
						&& intArray.get(pos113)[2].equals(barNum)
						&& intArray.get(pos113)[3].equals(pos)) {
					arr113.add(intArray.get(pos113));
					pos113++;
				}
				ArrayList<float[]> paYin = null;
				paYin = midiDocu.getPaYin(arr113, type);
				for (int i = 0; i < paYin.size(); i++) {
					byteListData.add(paYin.get(i));
					temporaryData.add(paYin.get(i));
					tempData.add(paYin.get(i));
				}
				this.curIndex.setIndex(pos113 - 1);
				break;
			}

			case 114://类类------波音
			case 124://类类------花舌音---
			case 179://类类------连打颤音---
			case 180: {//类类------连续颤音---小颤音
				// 获取主要音符和装饰音，返回Mordent数据
				Integer[] mainNote = intArrayNum;
				do {
					this.curIndex.setIndex(this.curIndex.index + 1);
					intArrayNum = intArray.get(this.curIndex.index);
				} while (!intArrayNum[0].equals(11));
				Integer[] decoNote = intArrayNum;
				ArrayList<float[]> numCountNum2 = midiDocu.getMordent(mainNote, decoNote);
				int size2 = numCountNum2.size();
				for (int i = 0; i < size2; i++) {
					byteListData.add(numCountNum2.get(i));
					
					temporaryData.add(numCountNum2.get(i));
					tempData.add(numCountNum2.get(i));
				}
				break;
			}

			case 125://类类------回音---
			case 183: {//类类------连打颤音---小颤音
				// 获取主要音符和装饰音，返回Echo数据
				Integer[] mainNote_2 = intArrayNum;
				int count_temp = 0;
				do {
					this.curIndex.setIndex(this.curIndex.index + 1);
					intArrayNum = intArray.get(this.curIndex.index);
				} while (!intArrayNum[0].equals(11));
				Integer[] decoNote_2 = intArrayNum;
				
				// When the first 11's element 3 differs from the ornament row's, the next 11 is
				// found and its element 4 compared: equal gives 1, different gives 2; equal
				// element 3 gives 0. The cursor then steps back by count_temp to the first 11.
				// Example: first 11 at row 10, next at 12: count_temp is 2 and the cursor returns
				// to 10.
				int countNum_2 = 0;
				if (intArrayNum[3].equals(mainNote_2[3])) {
					countNum_2 = 0;
				} else {
					do {
						count_temp++;
						this.curIndex.setIndex(this.curIndex.index + 1);
						intArrayNum = intArray.get(this.curIndex.index);
					} while (!intArrayNum[0].equals(11));
					if (intArrayNum[4].equals(decoNote_2[4])) {
						countNum_2 = 1;
					} else {
						countNum_2 = 2;
					}
					this.curIndex.setIndex(this.curIndex.index - count_temp);
				}
				ArrayList<float[]> intData = midiDocu.getEchoNote(mainNote_2, decoNote_2, countNum_2);
				
				int size = intData.size();
				for (int i = 0; i < size; i++) {
					byteListData.add(intData.get(i));
					
					temporaryData.add(intData.get(i));
					tempData.add(intData.get(i));
				}
				break;
			}

			case 133: {
				// Walks back from the 133 counting 41 rows, stopping at two or at an 11 row. One
				// 41 replays lastData, two replay firstData then lastData, and either clears all
				// three buffers; an 11 before any 41 replays nothing. Example: 41 rows at 7 and 9
				// and the 133 at 10 stop with count133 = 3, replay both, and restore the cursor to
				// 10.
				int count133 = 0;
				int tempNum = 0;
				do{
					count133++;
					this.curIndex.setIndex(this.curIndex.index - 1);
					Integer[] numTemp = intArray.get(this.curIndex.index);
					if (numTemp[0].equals(41)){
						tempNum++;
					}
					else if (numTemp[0].equals(11)){
						break;
					}
				}while(tempNum != 2);
				
				if (tempNum == 1){
					int countNumTemp = lastData.size();
					for (int i = 0; i < countNumTemp; i++){
						byteListData.add(lastData.get(i));
					}
					firstData.clear();
					lastData.clear();
					tempData.clear();
				}
				else if (tempNum == 2){
					int countNumTemp = firstData.size();
					for (int i = 0; i < countNumTemp; i++){
						byteListData.add(firstData.get(i));
					}
					
					countNumTemp = lastData.size();
					for (int i = 0; i < countNumTemp; i++){
						byteListData.add(lastData.get(i));
					}
					firstData.clear();
					lastData.clear();
					tempData.clear();
				}
				
				//指针回到133号命令的位置
				this.curIndex.setIndex(this.curIndex.index + count133);
				break;
			}
				
			case 166:// <
				// Each of these codes passes itself to setEight and makes no record.
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 167:// >
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 168:// a
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 169:// a1
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 170:// b
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 171:// b1
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 172:// c
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 173:// c1
				midiDocu.setEight(intArrayNum[0]);
				break;
			case 187: {//把之前收集到的temporaryData中的音符再添加一次
				// Adds to byteListData and tempData but not to temporaryData, so a second 187
				// replays the same set rather than a doubled one.
				int count = temporaryData.size();
				for (int i = 0; i < count; i++){
					byteListData.add(temporaryData.get(i));
					tempData.add(temporaryData.get(i));
				}
				break;
			}
				
			case 193://敲击乐演奏方法
			case 194: {
				// 取击乐演奏方法 单个处理
				int noteType = intArrayNum[0];
				// 向后看找到第一个11命令
				do {
					this.curIndex.setIndex(this.curIndex.index + 1);
					intArrayNum = intArray.get(this.curIndex.index);
				} while (!intArrayNum[0].equals(11));
				// getGuiro gets this row's code and the next 11; a null result adds nothing, and
				// the cursor stays on that 11.
				ArrayList<float[]> numCountNum3 = midiDocu.getGuiro(noteType, intArrayNum);
				if(numCountNum3!=null) {
					int size3 = numCountNum3.size();
					for (int i = 0; i < size3; i++) {
						byteListData.add(numCountNum3.get(i));
						temporaryData.add(numCountNum3.get(i));
						tempData.add(numCountNum3.get(i));
					}
				}
				break;
			}
				
			case 225: {
				// Two row layouts are handled; any other leaves the cursor on the 225 and makes
				// nothing. Records from getTrillTwo go into byteListData only.
				int index = this.curIndex.index;
				int k = 1;
				//向后看是否有186
				if (intArray.getCurIndex(index + 1)[0].intValue() == 186) {
					// 只处理 186 11 且 186 与 11 是同一声部的情况
					if (intArray.getCurIndex(index + 1 + 1)[0].intValue() == 11 && intArray.getCurIndex(index + 1)[3].equals(intArray.getCurIndex(index+1+1)[3])) {
						// Layout 186 then 11 with equal element 3: that 11 is the inner row, every
						// 11 up to the next 26 of any element 7 is an outer row, and the cursor
						// ends on that 26.
						ArrayList<Integer[]> outsideList = new ArrayList<Integer[]>();
						ArrayList<Integer[]> insideList = new ArrayList<Integer[]>();
						insideList.add(intArray.getCurIndex(index + 1 + 1));
						// 循环 直到碰到26
						while(!(intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 26)) {
							if (intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 11) {
								outsideList.add(intArray.getCurIndex(index + 1 + 1 + k));
							}
							k++;
						}
						this.curIndex.setIndex(index + 1 + 1 + k);
						ArrayList<float[]> list = midiDocu.getTrillTwo(intArray.getCurIndex(index + 1), insideList, outsideList);
						int count1 = list.size();
						for(int i = 0;i<count1;i++) {
							byteListData.add(list.get(i));
						}
					}
				} else if (intArray.getCurIndex(index + 1)[0].intValue() == 11
						&& intArray.getCurIndex(index + 1+1)[0].intValue() == 186
						&& !intArray.getCurIndex(index + 1)[3].equals(intArray.getCurIndex(index + 1+1)[3])) {
					// Layout 11 then 186 with different element 3: the inner rows are that 11 and
					// the first 11 after the 186; the outer rows are the 11s up to the 26 whose
					// element 7 matches the 225's, and the cursor ends on that 26.
					ArrayList<Integer[]> outsideList = new ArrayList<Integer[]>();
					ArrayList<Integer[]> insideList = new ArrayList<Integer[]>();
					// 先查找186之后的11，加入内循环里
					while(!(intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 11)) {
						k++;
					}
					insideList.add(intArray.getCurIndex(index + 1));
					insideList.add(intArray.getCurIndex(index + 1 + 1 + k));
					k = 1;
					// The outer scan restarts just after the 186, so it passes the second inner
					// row again; a 25 directly followed by an 11 skips both rows.
					while (!(intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 26)||!(intArray.getCurIndex(index + 1 + 1 + k)[7].equals(intArray.getCurIndex(index)[7]))) {
						// 排除_11_25_11_这种情况
						if (intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 25 && intArray.getCurIndex(index + 1 + 1 + k+1)[0].intValue() == 11) {
							k++;
							k++;
						}
						 else if (intArray.getCurIndex(index + 1 + 1 + k)[0].intValue() == 11) {
							outsideList.add(intArray.getCurIndex(index + 1 + 1 + k));
							k++;
						} else {
							k++;
						}
					}
					ArrayList<float[]> list = midiDocu.getTrillTwo(intArray.getCurIndex(index + 1), insideList, outsideList);
					int count1 = list.size();
					for(int i = 0;i<count1;i++) {
						byteListData.add(list.get(i));
					}
					this.curIndex.setIndex(index + 1 + 1 + k);
				}
				break;
			}
			}
			// Steps past the row each case left the cursor on.
			this.curIndex.setIndex(this.curIndex.index + 1);
		}
		// The constructor stores this same list object into byteList.
		return byteListData;
		
	}
}
