/*
 * Writes a standard MIDI file from per-track lists of already encoded event bytes. canMidi first
 * reserves 22 zero bytes for the header chunk and the first track's tag and length. For each later
 * track it writes the tag and a zero length. Every track then gets a fixed program-change prefix,
 * its event bytes and an end-of-track suffix, and its real length is patched back into its length
 * field. Finally the header and the first tag overwrite the start of the file. The assignment
 * helpers fill the fixed arrays and must run before any write.
 */
package com.zenrorel.musicMIDI;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 创建
 */
public class CreatePlayMIDI {
	private byte[] midi_start = new byte[14];
	private byte[] midi_out = new byte[4];
	//"MTrk"
	private byte[] midi_begin = new byte[3];
	//"\x00\xc0\x00"
	private byte[] midi_last = new byte[4];
	//"\x70\xff\x2f\x00"
	private byte[] midi_obligate = new byte[22];
	private byte[] midi_len = new byte[4];
	/**
	 * No code here assigns into this array, so it keeps four zero bytes and serves as the
	 * placeholder length for tracks after the first.
	 */
	private byte[] midi_obligate_two = new byte[4];
	
	public CreatePlayMIDI()
	{
	}
	
	/**
	 * 创建可以单独设置每个音轨的最大最小力度值和按钢琴键值
	 * @param dataBytes
	 * @param path
	 */
	public void canMidi(ArrayList<ArrayList<byte[]>> dataBytes, String path)
	{
		File filename = new File(path);
		long filelength = 0;
		// tempLen is the offset where the current track's data begins: 22 is 14 header bytes plus
		// a 4-byte tag and a 4-byte length for the first track.
		long tempLen = 22;
		int soundNum = dataBytes.size();  //声轨数
		// The header needs the track count; the other helpers fill fixed bytes.
		headAssignment(soundNum);  //文件头赋值
		beginAssignment();
		loadAssignment();
		obligateAssignment();
		outAssignment();
		
		try
		{
			//以可读可写的方式
			RandomAccessFile rndFile = new RandomAccessFile(filename, "rw");
			//清空已存在文件的旧内容
			rndFile.setLength(0);
			//文件
			rndFile.write(midi_obligate);
			//循环声轨数
			for(int i=0; i<soundNum; i++)
			{
				ArrayList<byte[]> dataByte = dataBytes.get(i);
				// Track 0's tag and length slot lie inside the 22 reserved bytes, so only later
				// tracks write their own tag and a zero length to be patched afterwards.
				if(i != 0)
				{
					//声轨
					rndFile.write(midi_out);
					//声轨长度
					rndFile.write(midi_obligate_two);
				}
				rndFile.write(midi_begin);
				for(int j=0; j < dataByte.size(); j++)
				{
					rndFile.write(dataByte.get(j));
				}
				// After the suffix, the track length is the file pointer minus tempLen, written
				// big-endian into the 4 bytes before tempLen, so a first track ending at 122 gets
				// 100. tempLen then moves 8 bytes past the end, skipping the next track's tag and
				// length.
				rndFile.write(midi_last);
				//得到文件声轨的长度
				filelength = rndFile.getFilePointer()-tempLen;
				//声轨长度赋值
				lenAssignment(filelength);
				//移动下一个声轨的标志
				rndFile.seek(tempLen-4);
				//声轨
				rndFile.write(midi_len);
				//移动到文件末尾
				rndFile.seek(rndFile.length());
				//得到新声轨的开始标志
				tempLen = rndFile.getFilePointer()+4+4;//8
			}
			//移动到开头
			rndFile.seek(0);
			//文件头
			rndFile.write(midi_start);
			//声道
			rndFile.write(midi_out);
			//关闭文件
			rndFile.close();
		}
		catch(IOException e)
		{
			
		}
	}

	/**
	 * 文件头赋值
	 */
	private void headAssignment(int soundNum)
	{
		//给midi_start赋值
		midi_start[0] = 0x4D;    //M
		midi_start[1] = 0x54;    //T
		midi_start[2] = 0x68;//h
		midi_start[3] = 0x64;//d
		midi_start[4] = 0x00;
		midi_start[5] = 0x00;
		midi_start[6] = 0x00;
		midi_start[7] = 0x06;
		midi_start[8] = 0x00;
		// Format 0 is used for one track and format 1 for two or more; a count of zero leaves byte
		// 9 unchanged.
		if(soundNum == 1)  //如果声轨数等于1；否则声轨数大于等于2
		{
			midi_start[9] = 0x00;
		}
		else if(soundNum >= 2)
		{
			midi_start[9] = 0x01;
		}
		midi_start[10] = 0x00;
		// Only the low byte of the count is stored, so counts above 255 wrap.
		midi_start[11] = (byte)soundNum;  //声轨的多少
		midi_start[12] = 0x00;
		midi_start[13] = 0x78;  //每个四分音符120个tick
	}
	
	/**
	 * 声道
	 */
	private void outAssignment()
	{
		midi_out[0] = 0x4D;   //M
		midi_out[1] = 0x54;   //T
		midi_out[2] = 0x72;//r
		midi_out[3] = 0x6b;//k
	}
	
	/**
	 * 声轨结束标志
	 */
	private void loadAssignment()
	{
		// 0x70 is a delta time placed before the FF 2F 00 end-of-track meta event.
		midi_last[0] = 0x70;
		midi_last[1] = (byte)0xFF;
		midi_last[2] = 0x2F;
		midi_last[3] = 0x00;
	}
	
	/**
	 * 第一声轨的开始部分
	 */
	private void beginAssignment()
	{
		midi_begin[0] = 0x00;
		// Delta time 0, then a program change on channel 0 selecting program 0.
		midi_begin[1] = (byte)0xC0;
		midi_begin[2] = 0x00;
	}
	
	/**
	 * 文件必备块
	 */
	private void obligateAssignment()
	{
		for(int i=0; i<22; i++)
		{
			midi_obligate[i] = 0x00;
		}
	}
	
	/**
	 * 声轨长度赋值
	 */
	private void lenAssignment(long len)
	{
		for(int i=3; i>=0; i--)
		{
			// Big-endian: index 0 takes the highest byte, so 300 gives 00 00 01 2C.
			midi_len[i] = (byte)(len>>((3-i)*8));
		}
	}
}
