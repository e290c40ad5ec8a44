/*
 * Generates ear-training questions: single-note sequences, two-note intervals with accidentals,
 * random chord selections and chord-connection questions, using chord and connection tables read
 * from raw resources when the instance is built. One shared instance from getInstance holds the
 * settings (interval degrees, accidental options, chord types, tonalities, count, conn, type),
 * which setters and init methods fill and design methods read directly, so settings must be in
 * place before a design call. Each design method clears and refills its output lists
 * (listTemp/listFlag/listResults, or lib_result and chordConnList), which callers then read
 * through getters. Interval generation draws random white keys, gives each an accidental via
 * modNoteChange, and keeps a note or pair only when compNoteRange_single or compNoteRange_double
 * accepts it. testHardConfig builds a mixed test and records per-section counts that
 * calcScoreRatio turns into scores and a total time.
 */
package com.zenrorel.Control;

import android.content.Context;

import com.zenrorel.activity.R;
import com.zenrorel.customview.TestStandardView;
import com.zenrorel.model.ChordModel;
import com.zenrorel.model.ConnModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RandomQuestion {

	private Context context;
	
	/**
	 * Created lazily by getInstance; the Context of the first call is the one kept for resource
	 * loading, and later arguments are ignored.
	 */
	private static RandomQuestion rq;
	/**
	 * Interval degrees (1 = unison through 8 = octave) that compNoteRange_single and
	 * compNoteRange_double accept.
	 */
	private ArrayList<Byte> listRange;//音程考试题目的范围
	/**
	 * After a design call, index i of listTemp is a white-key code, the same index of listFlag is
	 * its accidental offset (-1, 0 or 1), and listResults holds their sum.
	 */
	private ArrayList<Byte> listTemp,listFlag,listResults;//listTemp:音程题目的随机字符串,listFlag:音程变音题目，listResults:音程生成的题目
	/**
	 * Keys are exactly the 21 codes in WhitePianoFlag; any other code gives a null lookup, which
	 * fails when unboxed to byte, so only white-key codes may be looked up.
	 */
	private HashMap<Byte,Byte> fiveLine;//该Hashmap存储的是键盘码+音程位置（七个记号数字）的对应数
	/**
	 * lib_3chord and lib_7chord hold the file rows in file order, lib_mixchord holds both
	 * shuffled, and lib_result is the output of the chord design methods.
	 */
	private ArrayList<ChordModel> lib_mixchord,lib_result,lib_3chord,lib_7chord;//三七和弦题库,原始题库和弦
	private ArrayList<String> list3Type,list7Type,listMixType;//三七分别存储，三和七和弦的选择
	private ArrayList<String> lib_name;
	private ArrayList<ConnModel> lib_conn;
	private ArrayList<ConnModel> chordConnList;//三七和弦混合的连接题库
	private ArrayList<Integer> listTonality;//调性选择
	private ArrayList<String> listChange;//变音题目的范围
	/**
	 * nextFlag is written by modNoteChange and read right after by the caller; calcRange may
	 * overwrite it for unisons and octaves.
	 */
	private byte nextNoteID,nextFlag,firstNoteID,firstFlag;//nextFlag->升降变音;firstFlag音程的第一个变音的记号
	public String result_property;//生成的双音程性质
	public int result_size;//生成的双音程的大小
	
	/**
	 * type chooses the branch of designChord_conn: 0 for mixed connections, 3 for triad-only ones.
	 */
	private int count,type;//生产的题目个数
	/**
	 * Number of chords each chosen connection must contain, compared with ConnModel.getNum().
	 */
	private int conn;//生成的和弦连接数
	private Random ran;
	public float score_singleNote,score_doubleNote,score_3chord,score_7chord,score_total;//每项分值.
	public int totalTimes=0;//总作答时间
	/**
	 * Question counts recorded by testHardConfig: a for single notes (case 1), b for intervals
	 * (case 2), c and d for triads and sevenths (case 3); calcScoreRatio reads them.
	 */
	int a=0,b=0,c=0,d=0;
	/**
	 * Set true by designChordProblem when it returns; during its loops only an outside
	 * setGenerateFailure(true) ends a search that cannot reach count. Volatile: that call comes
	 * from the settings dialog's timer thread while the loop runs on the UI thread.
	 */
	private volatile boolean generateFailure=false;//和弦生成失败的标志

	//白键的键盘码
	private byte WhitePianoFlag[][]={{48,50,52,53,55,57,59},{60,62,64,65,67,69,71},
			{72,74,76,77,79,81,83}};
	
	/**
	 * Fills the code-to-staff map and loads all libraries, so the Context must already give access
	 * to the raw resources.
	 */
	private RandomQuestion(Context context) {
		this.context=context;
	    ran=new Random();
		listRange=new ArrayList<Byte>();//初始化listRange
	    listChange=new ArrayList<String>();//初始化listChange
	    listTemp=new ArrayList<Byte>();//初始化listTemp
	    lib_3chord=new ArrayList<ChordModel>();
	    lib_7chord=new ArrayList<ChordModel>();
	    lib_mixchord=new ArrayList<ChordModel>();
	    lib_conn=new ArrayList<ConnModel>();
	    lib_result=new ArrayList<ChordModel>();
	    lib_name=new ArrayList<String>();
	    list3Type=new ArrayList<String>();
	    list7Type=new ArrayList<String>();
	    listTonality=new ArrayList<Integer>();
	    listMixType=new ArrayList<String>();
	    
	    //键盘码到五线谱位置的映射
	    fiveLine=new HashMap<Byte,Byte>();
	    // Each row of seven white keys advances the staff position by 7: 48→0, 60→7, 72→14.
	    fiveLine.put((byte)48, (byte)0);
	    fiveLine.put((byte)50, (byte)1);
	    fiveLine.put((byte)52, (byte)2);
	    fiveLine.put((byte)53, (byte)3);
	    fiveLine.put((byte)55, (byte)4);
	    fiveLine.put((byte)57, (byte)5);
	    fiveLine.put((byte)59, (byte)6);
	    
	    fiveLine.put((byte)60, (byte)7);
	    fiveLine.put((byte)62, (byte)8);
	    fiveLine.put((byte)64, (byte)9);
	    fiveLine.put((byte)65, (byte)10);
	    fiveLine.put((byte)67, (byte)11);
	    fiveLine.put((byte)69, (byte)12);
	    fiveLine.put((byte)71, (byte)13);
	    
	    fiveLine.put((byte)72, (byte)14);
	    fiveLine.put((byte)74, (byte)15);
	    fiveLine.put((byte)76, (byte)16);
	    fiveLine.put((byte)77, (byte)17);
	    fiveLine.put((byte)79, (byte)18);
	    fiveLine.put((byte)81, (byte)19);
	    fiveLine.put((byte)83, (byte)20);
	    
	    listResults=new ArrayList<Byte>();
	    listFlag=new ArrayList<Byte>();
	    chordConnList=new ArrayList<ConnModel>();
	    
	    // getChorlib also shuffles lib_mixchord once, so its order differs from one construction
	    // to the next.
	    getChorlib();//静态码填充和弦题库
	    getConnlib();//从连接配置文件中读取数据

	}
	//Setter
	public void setType(int t){type=t;}
	/**
	 * These setters store the caller's list itself, not a copy, so later edits by the caller, or
	 * clear() calls here, affect both sides.
	 */
	public void setList3Type(ArrayList<String> list){ list3Type= list;}
	public void setList7Type(ArrayList<String> list){ list7Type=list; }
	public void setListTonality(ArrayList<Integer> list){ listTonality= list;}
	public void setListMixType(ArrayList<String> list){ listMixType= list;}
	/**
	 * Returns the live list, unlike the cloning getters below.
	 */
	public ArrayList<String> getListMixType(){ return listMixType;}
	public void setCount(int cout){ count=cout;}
	public ArrayList<ChordModel> getLib_result(){return lib_result;}
	public int getConn(){return conn;}//Getter,公有
	public void setConn(int c){conn=c;}//Setter,公有
	public int getCount(){return count;}
	/**
	 * These three getters return the live lists, which the next design call clears and refills.
	 */
	public ArrayList<Byte> getListTemp(){return listTemp;}//生成的音符键盘码列表
	public ArrayList<Byte> getListFlag(){return listFlag;}//生成的变音记号列表
	public ArrayList<Byte> getListResults(){return listResults;}
	
	/**
	 * @see 以下是单例模式，不是使用new创建
	 */
	public static RandomQuestion getInstance(Context context) {
		// Lazy creation: the libraries are read only once, on the first call.
		if (rq == null) {
			rq = new RandomQuestion(context);
		}
		return rq;
	}	
	
	public ArrayList<ChordModel> getLib_mixchord() {
		return lib_mixchord;
	}
	public ArrayList<ConnModel> getChordConnList() {
		return chordConnList;
	}
	/**
	 * clone() gives a shallow copy, so callers can change the returned list without changing the
	 * settings.
	 */
	public ArrayList<String> getList3Type(){return (ArrayList<String>) list3Type.clone();}
	public ArrayList<String> getList7Type(){return (ArrayList<String>) list7Type.clone();}
	public ArrayList<Integer> getListTonality() {return (ArrayList<Integer>) listTonality.clone();}

	/**
	 * @see 读取三和弦、七和弦文件，并生成混合和弦静态库，10进制整数+字符串格式
	 */
	public void getChorlib() {
		
		// Each data line is comma-separated: field 0 is the name, field 1 an int, fields 2–4 and
		// 5–7 two rows of three values, and field 8 the connection ID used by getOneChord.
		try {
			
			String strTemp="";
			//三和弦文件
			InputStream is=context.getResources().openRawResource(R.raw.text3utf8);
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			
			while((strTemp=br.readLine())!=null){
				// Empty or one-character lines and lines starting with '#' are skipped as
				// separators.
				if((strTemp.length()==1)||(strTemp.length()==0)||(strTemp.startsWith("#"))) continue;//分隔标识
				
				String stt[]=strTemp.split(",");//split中的参数是正则表达式的拆分
				ArrayList<Byte>listOne=new ArrayList<Byte>();
				ArrayList<Byte>listTwo=new ArrayList<Byte>();
				ArrayList<Byte>listThree=new ArrayList<Byte>();
				int num=0xff;
				
				for(int j=2;j<5;j++){
					listTwo.add(Byte.parseByte(stt[j]));
					listOne.add(Byte.parseByte(stt[j+3]));
					// Each listThree entry is the sum of the paired fields, masked to 0–255 and
					// cast to byte; for example 60 and -1 give 59, while a sum of 130 is stored as
					// -126.
					num=0xff & (Integer.parseInt(stt[j])+Integer.parseInt(stt[j+3]));
					listThree.add((byte)num);
				}
				
				ChordModel cm=new ChordModel(stt[0], Integer.parseInt(stt[1]), listOne, listTwo, listThree,Integer.parseInt(stt[8]));
				lib_3chord.add(cm);
				lib_mixchord.add(cm);//合并到混合和弦的列表中
			}
			
			//七和弦文件
			is=context.getResources().openRawResource(R.raw.text7utf8);
			InputStreamReader isr1=new InputStreamReader(is);
			BufferedReader br1=new BufferedReader(isr1);
			
			while((strTemp=br1.readLine())!=null){
				if((strTemp.length()==1)||(strTemp.length()==0)||(strTemp.startsWith("#"))) continue;//分隔标识
				
				String stt[]=strTemp.split(",");
				ArrayList<Byte>listOne=new ArrayList<Byte>();
				ArrayList<Byte>listTwo=new ArrayList<Byte>();
				ArrayList<Byte>listThree=new ArrayList<Byte>();
				int num=0xff;
				
				// Seventh rows carry four values per row, so the second row starts at offset j+4
				// and the connection ID sits in field 10.
				for(int j=2;j<6;j++){
					listTwo.add(Byte.parseByte(stt[j]));
					listOne.add(Byte.parseByte(stt[j+4]));
					num=0xff & (Integer.parseInt(stt[j])+Integer.parseInt(stt[j+4]));
					listThree.add((byte)num);
				}
				
				ChordModel cm=new ChordModel(stt[0], Integer.parseInt(stt[1]), listOne, listTwo, listThree,Integer.parseInt(stt[10]));
				lib_7chord.add(cm);
				lib_mixchord.add(cm);//合并到混合和弦的列表中
			}
			
			is.close();
			isr1.close();
			br1.close();
		
		} catch (IOException e) {
			// Only IOException is caught; a malformed number throws NumberFormatException, which
			// leaves the constructor.
			System.out.println("读取文件出错A");
		}

		//随机打乱一遍行记录的顺序
		ArrayList<ChordModel> temps=(ArrayList<ChordModel>) lib_mixchord.clone();
		lib_mixchord.clear();//清除数据
		
		int max=temps.size();
		
		for(int m=0,n=max;m<max;m++,n--){
			int x=ran.nextInt(n);
			ChordModel cm=temps.get(x);
			lib_mixchord.add(cm);
			temps.remove(cm);
		}
		
	}
	
	/**
	 * 标准连接的和弦题库，均为静态码：
	 * conn3:三和弦,conn37：三七和弦混合连接
	 * */
	private void getConnlib() {
		
		try {
			
			String strTemp="";
			
			//标准和弦连接题库文件
			InputStream is=context.getResources().openRawResource(R.raw.textconnutf8);
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			
			// "conn3" lines list triad connection IDs as bytes; "conn37" lines list tokens such as
			// "3c12" that designChord_conn splits on 'c' into chord kind and ID. In both cases the
			// count is the number of fields after the name.
			while((strTemp=br.readLine())!=null){
				if((strTemp.length()==1)||(strTemp.length()==0)||(strTemp.startsWith("#"))) continue;//分隔标识
				
				String stt[]=strTemp.split(",");//split中的参数是正则表达式的拆分
				ArrayList<Byte> listByte=new ArrayList<Byte>();
				ArrayList<String> listStr=new ArrayList<String>();

				if("conn3".equals(stt[0])){
					for(int i=1;i<stt.length;i++)
						listByte.add(Byte.parseByte(stt[i]));
					ConnModel cm=new ConnModel(stt[0], listByte,null, listByte.size());
					lib_conn.add(cm);
				}else if("conn37".equals(stt[0])){
					for(int i=1;i<stt.length;i++)
						listStr.add(stt[i]);
					ConnModel cm=new ConnModel(stt[0], null,listStr, listStr.size());
					lib_conn.add(cm);
				}else{
					System.out.println("取出行数据出现错误");
				}
			
			}
			
			is.close();
			isr.close();
			br.close();
		
		} catch (Exception e) {
			System.out.println("读取文件出错B");
			
		}
		
	}
	
	/**
	 * @see 以下是音程相关的所有参数初始化
	 */
	
	public void initParams_double(){
		// Defaults for interval questions: one question, thirds only, no accidentals.
		listRange.clear();
		listChange.clear();
		listRange.add((byte)3);
		count=1;
	}
	
	/**
	 * Defaults for single-note questions: one question, any degree 1–8, no accidentals.
	 */
	public void initParams_single(){
		count=1;
		
		listRange.clear();//初始化音程范围
		listRange.add((byte)1);
		listRange.add((byte)2);
		listRange.add((byte)3);
		listRange.add((byte)4);
		listRange.add((byte)5);
		listRange.add((byte)6);
		listRange.add((byte)7);
		listRange.add((byte)8);
		
		listChange.clear();//初始化变化音为空
	}
	
	/**
	 * @see 更新所有参数（获取的是控件中的所有值）
	 */
	public void updatParams(int num,ArrayList<Byte> a,ArrayList<Byte> b){
		// Sets the count, then replaces the degree range and rebuilds the accidental list from
		// group numbers.
		count=num;//更新考生作答的题目数量
		
		initRange(a);//更新音程范围
		initChange(b);//更新音程可选变化项
	}
	
	/**
	 * 单一的默认参数初始化
	 */
	public void InitParams_chord_dictation(){
		//和弦相关所有参数初始化
		count = 1;
		// When these lists were supplied through the setters, clear() also empties the caller's
		// lists.
		list3Type.clear();
		list7Type.clear();
		listTonality.clear();
		list3Type.add("大三和弦");
		// Tonality -1 is compared with ChordModel.getChangeDownID and getChangeUpID in
		// designChordProblem.
		listTonality.add(-1);
	}
	
	
	/**
	 * 更新音程的范围列表
	 * 将控件上勾选的选项对应到rq中
	 * @param a 是传过来的已经选中的音程
	 */
	public void initRange(ArrayList<Byte> a){
		
		// Copies the elements, so later changes to a do not reach listRange.
		listRange.clear();
		
		for(int i=0;i<a.size();i++){
			listRange.add(a.get(i));
		}
	
	}
	
	/**
	 * 初始化音程的变化范围相关内容
	 * 把用户选择的变化音换成string形式list列表
	 * @param listKey 选中的变化音组编号
	 */
	public void initChange(ArrayList<Byte> listKey) {
	
		// Each group number adds "#" or "b" plus a white-key code, the exact strings modNoteChange
		// builds; group 0, for example, lets 60 and 72 be raised and 62 and 74 lowered. Numbers
		// outside 0–4 add nothing.
		listChange.clear();
		
		for(int i=0;i<listKey.size();i++){
			switch (listKey.get(i)) {
			case 0:
				listChange.add("#60");
				listChange.add("b62");
				listChange.add("#72");
				listChange.add("b74");
				break;
			case 1:
				listChange.add("#62");
				listChange.add("b64");
				listChange.add("#74");
				listChange.add("b76");
				break;
			case 2:
				listChange.add("b55");
				listChange.add("#65");
				listChange.add("b67");
				listChange.add("#77");
				listChange.add("b79");
				break;
			case 3:
				listChange.add("#55");
				listChange.add("b57");
				listChange.add("#67");
				listChange.add("b69");
				listChange.add("#79");
				break;
			case 4:
				listChange.add("#57");
				listChange.add("b59");
				listChange.add("#69");
				listChange.add("b71");
				break;
				
			}
		}
		
	}
	
	/**
	 * @see 设计单音程问题，生成一组音程+变音的组合到 listTemp中.
	 */
	public void designSingleProblem(){
		
		listTemp.clear();
		listFlag.clear();
		listResults.clear();
		
		// The first note is always kept; only later notes are checked against the range.
		nextNoteID = getNoteID();
		modNoteChange(nextNoteID);//变音换算
		listFlag.add(nextFlag);//包含了0,+,-三个值
		
		listTemp.add(nextNoteID);
		
		if (count!=1) {
			
			firstNoteID = nextNoteID;
			
			// a only advances when a note is accepted, so listRange must hold a degree reachable
			// between codes 55 and 79 or the loop never ends.
			for (int a = 1; a < count; ) {
				
				nextNoteID = getNoteID();
				modNoteChange(nextNoteID);//变音换算
				
				boolean a_lessEight;
				a_lessEight=compNoteRange_single();//根据当前选择的音程整体范围，判断是否单音程的范围是否符合要求

				// A candidate is measured from the previously accepted note, which then becomes
				// the reference for the next one.
				if (true == a_lessEight){
					listFlag.add(nextFlag);//包含了0,+,-三个值
					listTemp.add(nextNoteID);
					firstNoteID = nextNoteID;//轮显第一个音
					a++;
				}
					
			}
			
		}
		
		System.out.println(listTemp);
		System.out.println(listFlag);
		
		// Example: code 62 with flag -1 gives listResults 61; flags shift the code by one step.
		for (int i = 0; i < listTemp.size(); i++) {
			byte m = listFlag.get(i);
			byte n = listTemp.get(i);
			listResults.add(i, (byte) (m + n));
		}
		
		showSingleResult();//根据最新的结果显示
	}
	
	public void designDoubleProblem() {
		
		listResults.clear();
		listFlag.clear();
		listTemp.clear();
		
		// Each accepted question appends two entries to each list, lower note first, so question k
		// sits at indices 2k and 2k+1.
		for (int a = 1; a <= count;) {
			
			nextNoteID = getNoteID();
			modNoteChange(nextNoteID);//变音换算
			
			firstNoteID=nextNoteID;//轮显第一个音
			firstFlag=nextFlag;
			
			nextNoteID=getNoteID();
			modNoteChange(nextNoteID);//变音换算
			
			// A note paired with itself under another accidental is redrawn rather than treated as
			// an interval.
			if(firstNoteID==nextNoteID && firstFlag!=nextFlag)//同一个音但变音不同时重新取音
				continue;
			
			// calcRange and the degree formula need the lower staff position first, so a
			// descending pair is swapped.
			if(firstNoteID!=nextNoteID && fiveLine.get(nextNoteID) - fiveLine.get(firstNoteID) <0){
				
				//前后音互换
				nextNoteID=(byte)(nextNoteID^firstNoteID);
				firstNoteID=(byte)(firstNoteID^nextNoteID);
				nextNoteID=(byte)(nextNoteID^firstNoteID);
				
				//前后变音符号互换
				nextFlag=(byte)(nextFlag^firstFlag);
				firstFlag=(byte)(firstFlag^nextFlag);
				nextFlag=(byte)(nextFlag^firstFlag);
			}
			
			// Called before the flags are stored, because calcRange may set nextFlag equal to
			// firstFlag for unisons and octaves.
			boolean a_lessEight=compNoteRange_double();
			
			if (true == a_lessEight){
			
				listFlag.add(firstFlag);
				listTemp.add(firstNoteID);
				listFlag.add(nextFlag);
				listTemp.add(nextNoteID);
				a++;
			}
							
		}
		
		for(int n=0;n<listTemp.size();n++){
			byte m=listFlag.get(n);
			byte p=listTemp.get(n);
			listResults.add(n, (byte)(m+p));
		}
		
		showDoubleResult();
		
	}
	
	/**
	 * 随机取出WhitePianoFlag中存储的数字Key,键盘码内容
	 */
	public byte getNoteID() {
		
		int x, y;
		byte fiveLineIndex = 0;
		
		// Draws a random row and column of WhitePianoFlag and repeats until the code lies in
		// 55–79, that is staff positions 4 to 18.
		do{
			x=(new Random()).nextInt(3);
			y=(new Random()).nextInt(WhitePianoFlag[x].length);
			fiveLineIndex = WhitePianoFlag[x][y];
		}while(!((fiveLineIndex>=55)&&(fiveLineIndex<=79)));//此时的fivelineIndex是随机KEY
		
		return fiveLineIndex;
	}


	public boolean compNoteRange_single() {
		
		//最小值为1度，最大值为8度
		byte fiveLineIndex=fiveLine.get(firstNoteID);
		byte fiveLineIndex_2=fiveLine.get(nextNoteID);
		
		// Degree is the staff distance plus one in either direction: 60 (position 7) to 67
		// (position 11) gives 5. Positions can be up to 14 apart, so values above 8 are possible
		// and are rejected.
		byte soundDegree=(byte)(Math.abs(fiveLineIndex-fiveLineIndex_2)+1);
		
		return soundDegree<=8 && listRange.contains(soundDegree);
	}
	
	/**
	 * 音程是否在指定范围听写内
	 */
	public boolean compNoteRange_double(){
		
		boolean yes=false;

		byte fiveLineIndex = fiveLine.get(firstNoteID);
		byte fiveLineIndex_2 = fiveLine.get(nextNoteID);
		
		//最小值为1度，最大值为8度,此刻是由音程范围决定的
		int soundDegree = fiveLineIndex_2-fiveLineIndex+1;
		
		// Returns false before calcRange, so nextFlag stays as drawn when the degree is out of
		// range.
		if(!listRange.contains((byte)soundDegree))
			return yes;
		
		//得到音程的实际距离
		float soundNum=calcRange(fiveLineIndex, fiveLineIndex_2,soundDegree);
		
		if(soundDegree==1 && soundNum==0.0f){

			if(listRange.contains((byte)1)){
				result_property="纯一度";
				yes=true;
			}
		
		}else if(soundDegree==2 && (soundNum==0.5 || soundNum==1.0f)){
			
			if(listRange.contains((byte)2)){//有此项
			
				if(soundNum==0.5){
					result_property="小二度";
				}
				
				if(soundNum==1.0f){
					result_property="大二度";
				}
				
				yes=true;
			}
			
		}else if(soundDegree ==3 && (soundNum==1.5 || soundNum== 2.0f)){
			
			if(listRange.contains((byte)3)){
				
				if(soundNum==1.5){
					result_property="小三度";
				}
				
				if(soundNum==2.0f){
					result_property="大三度";
				}
				
				yes=true;
			}
			
		}else if(soundDegree==4 && soundNum==2.5){
			
			if(listRange.contains((byte)4)){
				result_property="纯四度";
				yes=true;
			}
			
		}else if((soundDegree == 4 || soundDegree == 5 )&& soundNum==3.0f){
			
			if(listRange.contains((byte)4) || listRange.contains((byte)5)){
				
				//增四度 或 减五度
				if(soundDegree==4){
					result_property="增四度";
				}
				
				if(soundDegree==5){
					result_property="减五度";
				}
				
				yes=true;
			}
			
		}else if(soundDegree==5 && soundNum==3.5){
			
			if(listRange.contains((byte)5)){
				result_property="纯五度";
				yes=true;
			}
			
		}else if(soundDegree==6 && (soundNum==4.0f || soundNum ==4.5)){
			
			if(listRange.contains((byte)6)){
				
				if(soundNum ==4.0f){
					result_property="小六度";
				}
				
				if(soundNum ==4.5){
					result_property="大六度";
				}
				
				yes=true;
			}
			
		}else if(soundDegree==7 && (soundNum==5.0f || soundNum==5.5) ){
			
			if(listRange.contains((byte)7)){
				
				if(soundNum ==5.0){
					result_property="小七度";
				}
				
				if(soundNum ==5.5){
					result_property="大七度";
				}
				
				yes=true;
			}
			
		}else if(soundDegree==8 && soundNum==6.0f) {
			
			if(listRange.contains((byte)8)){
				result_property="纯八度";
				yes=true;
			}
			
		}
		
		return yes;
	}
		
	/**
	 * 计算两个音之间的实际距离（以全音为单位，包括变音）
	 * @param note1 第一个音的五线谱位置
	 * @param note2 第二个音的五线谱位置
	 * @param degree 度数
	 * @return 距离的绝对值
	 */
	public float calcRange(byte note1,byte note2,int degree) {
		
		// Starts from the number of staff steps, each counted as a whole tone; note1 must not
		// exceed note2, or listTones stays empty.
		float degree_2=(float)note2 -note1;
		ArrayList<Byte>listTones=new ArrayList<Byte>();
		
		for(int a=note1;a<=note2;a++)//此时note排序需要正确
			listTones.add((byte) a);
		
		//跨过B-C或E-F的半音时减去0.5
		if(listTones.contains((byte)6)&&listTones.contains((byte)7))
			degree_2=degree_2-0.5f;
		if(listTones.contains((byte)9)&&listTones.contains((byte)10))
			degree_2=degree_2-0.5f;
		if(listTones.contains((byte)13)&&listTones.contains((byte)14))
			degree_2=degree_2-0.5f;
		if(listTones.contains((byte)16)&&listTones.contains((byte)17))
			degree_2=degree_2-0.5f;
		
		//一度和八度时两音取相同变音
		if(degree==8&&listRange.contains((byte)8))
			nextFlag = firstFlag;
	
		if(degree==1&&listRange.contains((byte)1))
			nextFlag=firstFlag;		
	
		// The accidental pair then shifts the distance; for example firstFlag 0 and nextFlag -1
		// take off half a tone.
		if(firstFlag==-1){//firstFlag
			if(nextFlag==0)
				degree_2=degree_2+0.5f;
			else if(nextFlag==1)
				degree_2=degree_2+1.0f;
		}
		if(firstFlag==0){
			if(nextFlag==-1)
				degree_2=degree_2-0.5f;
			else if(nextFlag==1)
				degree_2=degree_2+0.5f;
		}
		if(firstFlag==1){
			if(nextFlag==-1)
				degree_2=degree_2+1.0f;
			else if(nextFlag==0)
				degree_2=degree_2-0.5f;
		}
		
		return Math.abs(degree_2);
		
	}

	
	/**
	 * 根据可选的变化音随机生成nextFlag
	 */
	public void modNoteChange(byte qNoteID) {
		
		// With both "#" and "b" entries for the code, -1, 0 and 1 each have one chance in three;
		// with one entry the choice is between that accidental and 0; with none the flag is 0.
		if(listChange.contains("#"+qNoteID) && listChange.contains("b"+qNoteID))
			nextFlag =(byte)(ran.nextInt(3)-1);//升、降或还原
		else if(listChange.contains("b"+qNoteID))
			nextFlag = (byte)(ran.nextInt(2)-1);//降或还原
		else if(listChange.contains("#"+qNoteID))
			nextFlag = (byte)ran.nextInt(2);//升或还原
		else
			nextFlag=0;
	
	}
	
	/**
	 * @see 按选择的三/七和弦类型和调性随机出题,结果放入lib_result
	 * */
	public void designChordProblem() {
		
		// With count 0 no draw is made and lib_result stays empty.
		boolean still_in_loop=count>0;
		// Cleared at the start so that only a setGenerateFailure(true) made during this call can
		// end a search early.
		generateFailure=false;
		lib_result.clear();
		
		// The branch follows the type lists: no triad types means sevenths only, no seventh types
		// means triads only, otherwise the mixed library.
		if(list3Type.size()==0){//只选择了七和弦
			//随机抽取七和弦
			ArrayList<ChordModel> cpChordModelList=(ArrayList<ChordModel>) lib_7chord.clone();
			ChordModel cm=null;
			int x;
			
			// Draws from a copy; an accepted entry is removed and n shrinks, so no chord repeats,
			// while a rejected draw simply repeats. count must not exceed the number of matching
			// entries, and nextInt(n) throws once every entry has been taken.
			for(int m=0,n=cpChordModelList.size();still_in_loop;){
				
				x=ran.nextInt(n);
				cm=cpChordModelList.get(x);
				
				// A seventh chord needs a selected name and a tonality matching either its down or
				// its up ID.
				if((list7Type.contains(cm.getName())) && (listTonality.contains(cm.getChangeDownID())||listTonality.contains(cm.getChangeUpID()))){
					lib_result.add(cm);
					cpChordModelList.remove(x);
					m++;
					still_in_loop=m<count;
					n--;
					System.out.println("获得一个七和弦A");
				}else{
					if(generateFailure){
						break;
					}
				}
			}
				
		}else if(list7Type.size()==0){//只选择了三和弦
				
			//随机抽取三和弦
			ArrayList<ChordModel> cpChordModelList=(ArrayList<ChordModel>) lib_3chord.clone();
			ChordModel cm=null;
			int x;
			
			for(int m=0,n=cpChordModelList.size();still_in_loop;){
			
				x=ran.nextInt(n);
				cm=cpChordModelList.get(x);
				
				if(list3Type.contains(cm.getName()) && (listTonality.contains(cm.getChangeDownID())||listTonality.contains(cm.getChangeUpID()))){
					
					lib_result.add(cm);
					cpChordModelList.remove(x);
					cpChordModelList.contains(cm);
					
					m++;
					still_in_loop=m<count;
					n--;
					
				}else if(generateFailure){
						break;
				}
		
			}
		
		}else{//三和弦和七和弦都选上了
			ArrayList<ChordModel> cpChordModelList=(ArrayList<ChordModel>) lib_mixchord.clone();
			ChordModel cm=null;
			int x;
			
			for(int m=0,n=cpChordModelList.size();still_in_loop;){
				x=ran.nextInt(n);
				cm=cpChordModelList.get(x);
				
				//三和弦按性质筛选，七和弦按性质+调性筛选
				if((list3Type.contains(cm.getName()))||
						(list7Type.contains(cm.getName())&&(
								listTonality.contains(cm.getChangeDownID())||
								listTonality.contains(cm.getChangeUpID())))){
					
					lib_result.add(cm);
					cpChordModelList.remove(x);
					
					m++;
					still_in_loop=m<count;
					n--;
					
				}else if(generateFailure){
						break;
				}
		
			}
			
		}
		// Set true on return, whether the loop ended by reaching count or by the external flag.
		generateFailure=true;
	}
	
	public void setGenerateFailure(boolean generateFailure) {
		this.generateFailure = generateFailure;
	}
	public boolean isGenerateFailure() {
		return generateFailure;
	}

	/**
	 * 和弦性质分配题,选出四个候选项
	 * */
	public void designChord_property(){
		
		boolean still=true;
		lib_result.clear();
		
		// Works on copies so that removing chosen entries and names leaves the library and
		// listMixType unchanged.
		ArrayList<ChordModel> cpChordModelList=(ArrayList<ChordModel>) lib_mixchord.clone();
		ArrayList<String> cpStringList=(ArrayList<String>) listMixType.clone();
		
		ChordModel cm=null;
		int x;
		for(int m=0,n=cpChordModelList.size();still;){
			
			x=ran.nextInt(n);
			cm=cpChordModelList.get(x);
			// Each chosen name is removed from the copy, so the four results have four different
			// names; listMixType must hold at least four names present in the library, or the loop
			// never ends.
			if(cpStringList.contains(cm.getName())){
				
				lib_result.add(cm);
				cpChordModelList.remove(x);
				cpStringList.remove(cm.getName());
				
				m++;
				still=m<4;
				n--;
				System.out.println("得到一个符合选项的和弦性质");
			
			}else{
				System.out.println("--------dead circle ABC!"); 
			}
				
		}
		System.out.println("----------------和弦性质听辨的四个候选项---------------");
		for(int i=0;i<lib_result.size();i++){
			System.out.println(lib_result.get(i));
		}
		
	}
	
	/**
	 * 连接和弦题目生成,
	 * 根据不同的分配类型,三七和弦分配有不同.
	 * 一个和弦连接无疑有若干个符合条件的选项.
	 * @return 正确答案的顺序位置
	 */
	public int designChord_conn() {
		
		lib_result.clear();
		chordConnList.clear();
		
		// Works on a copy so that chosen connections are removed only for this call; at least
		// count entries must match, or the loop never ends.
		ArrayList<ConnModel> copyList=(ArrayList<ConnModel>) lib_conn.clone();
		
		boolean still=count>0;
		int loopCount=copyList.size();
		int connModel_right_index=-1;
		ConnModel connModel=null;
		ChordModel cm=null;
		
		//和弦分配类型
		switch (type) {
		case 0://混合和弦
			System.out.println("三七和弦混合连接出题");
			// Mixed mode accepts any connection whose chord count equals conn, whether conn3 or
			// conn37.
			for (int m = 0, n = loopCount; still;) {

				int index = ran.nextInt(n);
				connModel = copyList.get(index);

				// 连接数与要求一致
				if (conn == connModel.getNum()) {
					chordConnList.add(connModel);
					n--;
					m++;
					copyList.remove(index);
				}
				
				still = m < count;

			}

			// count must be at least 1, since nextInt(0) throws; the returned index points into
			// chordConnList.
			connModel_right_index = ran.nextInt(count);// 随机选出正确答案的位置
			connModel = chordConnList.get(connModel_right_index);

			if ("conn3".equals(connModel.getName())) {
				System.out.println("连接和弦----三和弦A");
				for (int i = 0; i < connModel.getConn3Chord().size(); i++) {
					cm = getOneChord(3, connModel.getConn3Chord().get(i));// 获取
					lib_result.add(cm);
				}

			} else if ("conn37".equals(connModel.getName())) {

				for (int i = 0; i < connModel.getConn37Chord().size(); i++) {
					// 解析
					String[] str = connModel.getConn37Chord().get(i).split("c");
					System.out.println("连接和弦----str[]=" + str[0] + "," + str[1]);
					if (str[0].startsWith("3")) {
						System.out.println("连接和弦----三和弦B");
						cm = getOneChord(3, Integer.parseInt(str[1]));
					}

					else if (str[0].startsWith("7")) {
						System.out.println("连接和弦----七和弦");
						cm = getOneChord(7, Integer.parseInt(str[1]));
						System.out.println("cm=null?" + cm);
					}
					else
						System.out.println("字符窜解析错误");

					// When the prefix is neither 3 nor 7, cm still holds the previous chord (or
					// null) and that is what gets added.
					lib_result.add(cm);
				}

			} else {
				System.out.println("出现不能解析的和弦连接题目");

			}
			
			System.out.println("三七混合和弦连接题库生成完毕");
			System.out.println("-------->和弦连接的题库标识:<---------");
			System.out.println(connModel);
			System.out.println("---->和弦连接的具体数据<-------");
			for (int i = 0; i < lib_result.size(); i++) {
				System.out.println(lib_result.get(i));
			}
			

			break;
		
		case 3://三和弦分配出题,标准配置
			for (int m = 0, n = loopCount; still;) {
				
				int index = ran.nextInt(n);
				connModel = copyList.get(index);
				
				// 连接数与要求一致
				if (conn == connModel.getNum() && "conn3".equals(connModel.getName())) {
					chordConnList.add(connModel);
					m++;
					n--;
					copyList.remove(index);
				}

				still = m < count;
			
			}
			
			connModel_right_index = ran.nextInt(count);//随机选出正确答案的位置
			connModel = chordConnList.get(connModel_right_index);
			
			for (int i = 0; i < connModel.getConn3Chord().size(); i++) {
				cm = getOneChord(3, connModel.getConn3Chord().get(i));//获取
				lib_result.add(cm);
			}
			
			System.out.println("三和弦连接题库生成完毕");
			
			break;
		default:
			System.out.println("和弦连接题库生成失败");
			break;
		}
		

		// -1 for any type other than 0 or 3, and lib_result is then left empty.
		return connModel_right_index;
	}
	
	/**
	 * 取出三七和弦之一
	 * @param whichType 取出的和弦类型
	 * @param connID 具体连接顺序
	 * @return 返回的具体对象和弦
	 */
	public ChordModel getOneChord(int whichType,int connID){
		
		ChordModel cm=null;
		
		if(whichType==3){
			// Linear scan that stops at the first matching connID; with no match cm is the last
			// entry scanned, and it is null for an empty library or a type other than 3 or 7.
			for(int i=0;i<lib_3chord.size();i++){
				cm=lib_3chord.get(i);
				if(cm.getConnID()==connID){
					break;
				}//endif
			}//endfor
		}
		
		if(whichType==7){
			for(int i=0;i<lib_7chord.size();i++){
				cm=lib_7chord.get(i);
				if(cm.getConnID()==connID){
					break;
				}//endif
			}//endfor
		}
		
		return cm;
	}
	
	/**
	 * @see 根据最新的结果显示
	 * @see 用于音程分值计算的占位函数
	 */
	
	public void showSingleResult() {
	}
	
	public void showDoubleResult() {
	}
	
	/**
	 * 双音程大小比较题
	 * 生成两个双音程，比较其度数大小，结果放入result_size
	 **/
	public void designDouble_PropertyAndSize(){
		
		// Overwrites the shared settings: two questions, every degree, and all five accidental
		// groups.
		count=2;
		
		listRange.clear();
		listRange.add((byte)1);
		listRange.add((byte)2);
		listRange.add((byte)3);
		listRange.add((byte)4);
		listRange.add((byte)5);
		listRange.add((byte)6);
		listRange.add((byte)7);
		listRange.add((byte)8);
		
		ArrayList<Byte> temp=new ArrayList<Byte>();
		temp.add((byte)0);
		temp.add((byte)1);
		temp.add((byte)2);
		temp.add((byte)3);
		temp.add((byte)4);
		
		initChange(temp);
		//生成两个选择性质
		while(true){
			
			designDoubleProblem();
			//第一个音程的位置:0,1;第二个音程的位置:2,3
			int x_1=fiveLine.get(listTemp.get(1))-fiveLine.get(listTemp.get(0));
			int x_2=fiveLine.get(listTemp.get(3))-fiveLine.get(listTemp.get(2));
			
			if(x_2-x_1>0){//第二个音程较大
				result_size=1;
				break;
			}else if(x_2-x_1<0){
				result_size=-1;
				break;
			}else{
				//相等再生成
				designDoubleProblem();
			}
				
			
		}
		
		// result_property names the second interval, because compNoteRange_double set it last.
		System.out.println("取第二个音程的性质："+result_property);
		System.out.println(String.valueOf(listFlag.get(2))+","+String.valueOf(listFlag.get(3)));
		System.out.println(String.valueOf(listTemp.get(2))+","+String.valueOf(listTemp.get(3)));
	
	}
		
	/**
	 * index 1 builds num1 single notes, 2 builds num1 intervals, and 3 builds num1 triads plus
	 * num2 sevenths; each case fills tsv and records its counts for calcScoreRatio. Any other
	 * index only clears the range and accidental lists.
	 */
	public void testHardConfig(int index,int num1,int num2,TestStandardView tsv){
		
		listRange.clear();
		listChange.clear();
		
		ArrayList<Byte> temp=new ArrayList<Byte>();
		
		switch (index) {
		
		case 1:
			//1.单音程初始化配置
			temp.clear();
			a=0;
			
			// a is set to zero and then to num1, so it holds this run's count rather than a
			// running total.
			count=num1;
			a=num1;
			
			listRange.add((byte)1);//单音程分配音程范围
			listRange.add((byte)2);
			listRange.add((byte)3);
			listRange.add((byte)4);
			listRange.add((byte)5);
			listRange.add((byte)6);
			listRange.add((byte)7);
			listRange.add((byte)8);
			
			temp.add((byte)0);
			temp.add((byte)1);
			temp.add((byte)2);
			temp.add((byte)3);
			temp.add((byte)4);
			
			initChange(temp);
			
			designSingleProblem();
			
			tsv.getParamsFromAnswer(1,listTemp,listFlag,null);//填充控件，导出单音
			
			break;
		case 2:
			//2.音程题目初始化
			temp.clear();
			b=0;
			
			count=num1;
			b=num1;
			
			listRange.clear();
			listRange.add((byte)1);//双音程分配音程范围
			listRange.add((byte)2);
			listRange.add((byte)3);
			listRange.add((byte)4);
			listRange.add((byte)5);
			listRange.add((byte)6);
			listRange.add((byte)7);
			listRange.add((byte)8);
			
			temp.add((byte)0);
			temp.add((byte)1);
			temp.add((byte)2);
			temp.add((byte)3);
			temp.add((byte)4);
			
			initChange(temp);
			
			// Yields 2 × num1 entries in listTemp and listFlag, one pair per question.
			designDoubleProblem();
			
			tsv.getParamsFromAnswer(2,listTemp,listFlag,null);
			
			break;
		case 3:
			//3.综合和弦内容题（max=num1+num2）
			//三和弦与七和弦都有时打乱次序
			ArrayList<ChordModel>tempChord=new ArrayList<ChordModel>();
			
			c=num1;//更新用户的三和弦作答量
			d=num2;
			
			int i;
			// Every listed tonality is allowed, so only the chord names filter the draws.
			listTonality.clear();
			listTonality.add(-1);
			listTonality.add(1);
			listTonality.add(2);
			listTonality.add(3);
			listTonality.add(4);
			listTonality.add(5);
			listTonality.add(6);
	
			count=num1;
			
			list3Type.clear();
			list7Type.clear();
			list3Type.add("大三和弦");
			list3Type.add("大六和弦");
			list3Type.add("大四六和弦");
			list3Type.add("小三和弦");	
			list3Type.add("小六和弦");
			list3Type.add("小四六和弦");

			// list7Type is empty here, so designChordProblem takes its triad-only branch with
			// count = num1.
			designChordProblem();
			
			for(i=0;i<lib_result.size();i++)//移入
				tempChord.add(lib_result.get(i));
			
			count=num2;
			
			list3Type.clear();
			list7Type.clear();
			
			list7Type.add("大七和弦");	
			list7Type.add("大五六和弦");
			list7Type.add("大三四和弦");
			list7Type.add("大二和弦");
			list7Type.add("小七和弦");
			list7Type.add("小五六和弦");
			list7Type.add("小三四和弦");
			list7Type.add("小二和弦");
			
			// Now list3Type is empty, so the seventh-only branch runs with count = num2 and
			// replaces lib_result, which is why the triads were copied out first.
			designChordProblem();
			
			for(i=0;i<lib_result.size();i++)//移入
				tempChord.add(lib_result.get(i));
	
			count=num1+num2;//更新所有的题目数目
			
			// With one section empty the remaining chords keep their order; otherwise the loop
			// below shuffles them by drawing from the shrinking tempChord.
			if(num1==0||num2==0){
				
				lib_result.clear();
				for(i=0;i<tempChord.size();i++)
					lib_result.add(tempChord.get(i));
			
			}else{
				
				lib_result.clear();
				int day=tempChord.size();
				int total=tempChord.size();
			
				for(i=0;i<total;i++){
			
					int x=ran.nextInt(day);
					lib_result.add(tempChord.get(x));
					tempChord.remove(x);
					day--;
				}
			
			}//endif
			
			tsv.getParamsFromAnswer(3,null,null,lib_result);
			System.out.println("RandomQuestion类:综合测试后台生成的和弦数据:");
			for(i=0;i<lib_result.size();i++)
				System.out.println(lib_result.get(i));
			
			break;
		}
		
	}

	/**
	 * Per-question scores are fixed at 5, 10, 15 and 20; with a=2, b=3, c=1, d=1 the total is
	 * 10+30+15+20 = 75.
	 */
	public void calcScoreRatio(){
		
		DecimalFormat df=new DecimalFormat("#.00");
		df.format(score_singleNote);
		score_singleNote=5;
		score_doubleNote=10;
		score_3chord=15;
		score_7chord=20;
		
		System.out.println("testHardConfig()---a,b,c,d:"+a+","+b
				+","+c+","+d);
		score_total=a*5+b*10+c*15+d*20;
		
		// With those counts: 7×2 + 7×4 = 42, plus (1+2+0)×3 = 9, plus 300, giving 351; d is left
		// out of the middle term.
		totalTimes=(a+b+c+d)*2+(a+b+c+d)*2*2+(a-1+b-1+c-1)*3+300;
		
		System.out.println("单音每题的分数:"+score_singleNote+",共("+a+")题");
		System.out.println("音程每题的分数:"+score_doubleNote+",共("+b+")题");
		System.out.println("三和弦每题的分数:"+score_3chord+",共("+c+")题");
		System.out.println("七和弦每题的分数:"+score_7chord+",共("+d+")题");
		System.out.println("总分值:"+score_total);
		System.out.println("计算作答总时间:"+totalTimes);
	
	}

}
