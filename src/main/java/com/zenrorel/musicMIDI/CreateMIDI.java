/*
 * Produces MIDI output from nested song data. createCanMIDI checks its arguments, packs the
 * settings into BaseData, has TransitionMIDI turn the data into per-track lists of byte arrays,
 * and hands those lists to CreatePlayMIDI, which writes the file. getTime walks the same map
 * structure: each entry holds a "section" list of phrases, and each phrase holds a "toneserial"
 * list of "tone" float arrays. It returns one float triple for each phrase.
 */
package com.zenrorel.musicMIDI;

import com.zenrorel.interfaces.interData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateMIDI implements interData{

	public CreateMIDI() {
	}
	
	/**
	 * 创建MIDI文件（可以单独设置每个音轨的最大最小力度值和按钢琴键值）
	 * @param guiArray 填词之后的数据
	 * @param TICK 几分音符（每个4分音符的TICK个数）
	 * @param outputWay 生成文件路径
	 * @param track 轨道
	 * @param firstBar 开始小节
	 * @param lastBar 结束小节
	 * @param firstEffort 第一作用力度
	 * @param lastEffort 最后作用力度
	 * @param controllParameter 控制参数
	 */
	public void createCanMIDI(List<Map<String,Object>> guiArray,int TICK,String outputWay, 
			int track, int firstBar, int lastBar, int firstEffort, int lastEffort, List<Integer[]> controllParameter) {
		//---------------最基本的判断----------------------
		if(guiArray.isEmpty())
			return;
		if(TICK <= 0)
			return;
		if(outputWay.isEmpty())
			return;
		// Only track values 0, 1 or 2 pass, and any failed check returns silently without writing
		// a file.
		if((track < 0) || (track > 2))
			return;
		if(firstBar < 0 || lastBar < 0)
			return;
		if(firstEffort < 0 || lastEffort < 0)
			return;
		//---------------------------------------
		
		
		BaseData baseData = new BaseData(TICK, track, firstBar, lastBar, firstEffort, lastEffort);
		TransitionMIDI midi = new TransitionMIDI();
		//----------得到字节数组---------------------------------------------
		ArrayList<ArrayList<byte[]>> dataByte = midi.getByteList(guiArray, baseData, controllParameter);
		//----------------创建MIDI文件----------------------------------------------
		CreatePlayMIDI m = new CreatePlayMIDI();
		m.canMidi(dataByte, outputWay);
	}

	public List<float[]> getTime(List<Map<String, Object>> guiArray) {
		List<float[]> listFloat = new ArrayList<float[]>();
		int guiArraySize = guiArray.size();
		for(int i=0;i<guiArraySize;i++){
			// The casts are unchecked: a value of another type throws ClassCastException, and a
			// missing key yields null, which fails at size().
			List<Map<String, Object>> guiList = (List<Map<String, Object>>) guiArray.get(i).get("section");
			//对每个段读取
			int guiListSize = guiList.size();
			for(int j=0;j<guiListSize;j++){	
				List<Map<String, Object>> list = (List<Map<String, Object>>) guiList.get(j).get("toneserial");
				float[] note = new float[3];
				float shortNote = 0;
				int guiSize = list.size();
				//找每句的最短音符
				for(int l=0;l<guiSize;l++){
					float[] tone = (float[]) list.get(l).get("tone");
					// Keeps the largest tone[1] in the phrase starting from 0, so values 4, 8 and
					// 2 give 8, and a phrase with no tones reports 0.
					if(shortNote<tone[1])
						shortNote=tone[1];
				}
				// Each triple is the entry index, the phrase index and that largest tone[1], all
				// stored as floats.
				note[0] = i;
				note[1] = j;
				note[2] = shortNote;
				listFloat.add(note);
			}
		}
		return listFloat;
	}
}
