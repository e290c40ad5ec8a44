/*
 * Drives audio for the ear-training screens: recording the microphone to a file, playing a
 * recorded file back, and running background threads that step through lists of PianoKeySound keys
 * with timed pauses before calling back into the activity that asked. Every sequence method stores
 * its new thread in trackThread, so stopTrack interrupts only the latest one; an interrupt during
 * a sleep makes that thread return without its completion callback. Recording runs startRecord
 * then stopRecord, and stopRecord releases and clears the recorder so the next start builds a new
 * one.
 */
package com.zenrorel.Control;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.zenrorel.activity.EarChord;
import com.zenrorel.activity.EarDouble;
import com.zenrorel.activity.EarMelody;
import com.zenrorel.activity.EarSingle;
import com.zenrorel.activity.SeeSinging;
import com.zenrorel.activity.SingingListeningExam;
import com.zenrorel.model.ChordModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件录制
 *
 */
public class VocalityManager {
	private static VocalityManager vm;
	private MediaPlayer mPlayer;
	private MediaRecorder mRecorder;
	/**
	 * Overwritten by each sequence method, so a sequence started earlier and still running can no
	 * longer be interrupted through this field.
	 */
	private Thread trackThread; //自动播放线程
	private PianoKeySound pks;

	public static final int MAX_DURATION_TIME = 10*60*1000;//录音最大时长(10分钟)
	private final int PAUSE_TIME = 5000; //停顿时间 5s
	
	/**
	 * The first Context wins; it is passed on to PianoKeySound, which also loads its sounds only
	 * once.
	 */
	public static VocalityManager getInstance(Context mContext){
		if (vm==null) {
			vm = new VocalityManager(mContext);
		}
		return vm;
	}
	
	private VocalityManager(Context mContext){
		pks = PianoKeySound.getManager(mContext);
	}

	/**
	 * 播放录音
	 */
	private void startPlay(String path, final Activity activity) {
		// A new player is made on each call; prepare blocks until the file is ready, and on
		// completion the listener stops and releases it, then tells the activity. Any activity
		// other than EarDouble, EarChord or EarSingle is cast to SingingListeningExam, so callers
		// must pass one of these four.
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
			
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					System.out.println("play Record error"+what+",code:"+extra);
					return true;
				}
			});
			
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {					
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();
					if (activity instanceof EarDouble) {
						((EarDouble)activity).changeStatus_playRecord();
					}else if (activity instanceof EarChord) {
						((EarChord)activity).changeStatus_playRecord();
					}else if (activity instanceof EarSingle) {
						((EarSingle)activity).changeStatus_playRecord();
					}else {
						((SingingListeningExam)activity).changeStatus_playRecordButton();
					}
					System.out.println("用户录音播放完毕");
				}
			});			
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("读出音频文件异常");
		}
	}
	
	public void stopPlay(){
		if (mPlayer!=null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/*开始录音*/
	public void startRecord(String path, final Activity activity){
		System.out.println("缓存录音:"+path);
		// The recorder survives a max-duration stop, which only stops and resets it, so it is
		// reused here; after stopRecord it is null and rebuilt.
		if (mRecorder == null){
			mRecorder = new MediaRecorder();
		}
		// MediaRecorder needs this order: audio source, then output format, then output file and
		// encoder, all before prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(path);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setMaxDuration(MAX_DURATION_TIME);
		mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// At the 10-minute limit the recorder is stopped and reset but kept, and only
				// SeeSinging and EarMelody are told; other activities get no notice.
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					mRecorder.stop();
					mRecorder.reset();
					if (activity instanceof SeeSinging) {
						((SeeSinging)activity).onRecordComplete();
					}else if (activity instanceof EarMelody) {
						((EarMelody)activity).onRecordComplete();
					}
				} 
			}
		});
		
		try {
			// If prepare throws, start is skipped and the error is only printed, so the caller
			// gets no signal that nothing is being recorded.
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	//停止录音
	public void stopRecord(){
		if (mRecorder!=null) {
			try {
				// Calling stop very soon after start, or on a recorder that was never started,
				// throws a RuntimeException; reset and release still run in the finally block.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}finally{
				System.out.println(" recorder reset");
				mRecorder.reset();
				mRecorder.release();
			}
			// Cleared so a later startRecord makes a fresh recorder instead of touching the
			// released one.
			mRecorder = null;
		}
	}
	
	//单音程
	public void playSingleTrack(final ArrayList<Byte> tracks,final Activity activity){
		// Each key is announced to EarSingle with a 1-based index, played, then followed by a
		// 5-second pause; three keys take about 15 seconds before changeStatus_playMixed.
		trackThread = new Thread(){
			@Override
			public void run() {
				super.run();
				for (int i = 0; i < tracks.size(); i++) {
					try {
						if (activity instanceof EarSingle) {
							((EarSingle)activity).giveTips(i+1);
						}						
						pks.playsound(tracks.get(i));
						Thread.sleep(PAUSE_TIME);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (activity instanceof EarSingle) {
					((EarSingle)activity).changeStatus_playMixed();
				}
			}
		};
		trackThread.start();
	}
	
	//双音程
	public void playDoubleTrack(final ArrayList<Byte> tracks, final Activity activity){
		trackThread = new Thread(){
			int num = 1;
			@Override
			public void run() {
				super.run();
				// Keys are taken in pairs that start together, so the list needs an even length;
				// for [60, 64, 62, 65] tips 1 and 2 are shown, each pair followed by 5 seconds.
				for (int i = 0; i < tracks.size(); i+=2) {
					try {
						if (activity instanceof EarDouble) {
							((EarDouble)activity).show_num_tips(num);
						}						
						pks.playsound(tracks.get(i));
						pks.playsound(tracks.get(i+1));
						sleep(PAUSE_TIME);
					} catch (InterruptedException e) {
						return;
					}
					num++;
				}
				if (activity instanceof EarDouble) {
					((EarDouble)activity).changeStatus_playMixed_dictation();
				}
			}
		};
		trackThread.start();
	}
	
	//和弦
	public void playChordTrack(final ArrayList<ChordModel> tracks, final Activity activity){
		trackThread = new Thread(){
			int num = 1;
			ArrayList<Byte> mList;
			@Override
			public void run() {
				super.run();
				for (int i = 0; i < tracks.size(); i++) {
					try {
						if (activity instanceof EarChord) {
							((EarChord)activity).giveTips(num);
						}
						// All keys of one chord are started back to back so they sound together,
						// then 3 seconds pass before the next chord.
						mList = tracks.get(i).getResults();
						for (int j = 0; j < mList.size(); j++) { 	
							pks.playsound(mList.get(j));
						}
						sleep(3000);
					} catch (InterruptedException e) {
						return;
					}
					num++;
				}
				System.out.println("和弦连接/和弦听写原声自然播放完毕");
				if (activity instanceof EarChord) {
					((EarChord)activity).changeStatus_playMixed();
				}
			}
		};
		trackThread.start();
	}
	
	/***
	 * 双音程连接和听写练习部分
	 */
	public void play_double_size(final int flag, final ArrayList<Byte> tracks,
			final EarDouble eDouble) {
		trackThread = new Thread() {
			public void run() {
				for (int i = 0; i < tracks.size();) {
					try {
						// With flag 0 keys play one by one, with 2 seconds after index 1 and 1
						// second after the rest, so four keys wait 1, 2, 1, 1 seconds; any other
						// flag plays pairs together with 2 seconds each.
						if (flag == 0) {
							pks.playsound(tracks.get(i));
							if (i==1) {
								Thread.sleep(2000);
							}else {
								Thread.sleep(1000);
							}							
							i++;
						} else {
							pks.playsound(tracks.get(i));
							pks.playsound(tracks.get(i+1));
							Thread.sleep(2000);
							i += 2;
						}
					} catch (InterruptedException e) {
						return;
					}
				}
				if (flag==0) {
					eDouble.changeStatus_playSpearted();
				}else {
					eDouble.changeStatus_playMixed_size();
				}				
			}
		};
		trackThread.start();
	}

	/***
	 * 双音程 和弦播放部分练习部分
	 */
	//双音程和弦
	public void playMixAndSpliteTrack(final int flag,
			final ArrayList<Byte> tracks, final Activity activity) {
		trackThread = new Thread() {
			public void run() {
				for (int i = 0; i < tracks.size();) {
					try {
						// With flag 0 keys are 1 second apart; otherwise every key starts with no
						// pause, so they sound as one chord and no callback follows.
						if (flag == 0) {
							// 分开播放
							pks.playsound(tracks.get(i));
							Thread.sleep(1000);
							i++;
						} else {
							// 合并播放
							pks.playsound(tracks.get(i));
							i++;
						}
					} catch (InterruptedException e) {
						return;
					}
				}
				if (activity instanceof EarDouble) {
					if (flag==0) {
						((EarDouble)activity).changeStatus_playSpearted();
					}
				}else if (activity instanceof EarChord){
					if (flag==0) {
						((EarChord)activity).changeStatus_playSpearted();
					}				
				}
			}
		};
		trackThread.start();
	}
	
	//中断自动播放线程
	public void stopTrack(){
		if (trackThread!=null) {
			// The interrupt only ends the loop at its next sleep; streams already started keep
			// sounding, since stopsound is not called.
			trackThread.interrupt();
		}
	}
	
	//播放测试题目
	public void playTestTracks(final int playType,final ArrayList<Byte> list_mono_intervel,final ArrayList<ChordModel> list_chord,final SingingListeningExam sle){
		trackThread = new Thread(){
			int num = 1;
			@Override
			public void run() {
				super.run();
				// Types 1 and 2 read keys from list_mono_intervel, one or two per question; any
				// other value plays list_chord.
				if (playType==1||playType==2) {//单音程/双音程
					for (int i = 0; i < list_mono_intervel.size();) {
						sle.giveNumTips(num);
						try {
							// Each question sounds three times with 2 seconds between and 3
							// seconds after, so one question takes about 7 seconds.
							for (int j = 0; j < 3; j++) {//每道题播放3次
								if (playType==1) {//单音程
									pks.playsound(list_mono_intervel.get(i));
								}else {//双音程
									pks.playsound(list_mono_intervel.get(i));
									pks.playsound(list_mono_intervel.get(i+1));
								}
								if (j!=2) { //不是最后一次才停顿一下
									Thread.sleep(2000);
								}
							}
							Thread.sleep(3000);
							if (playType==1) {
								i++;
							}else {
								i+=2;
							}
							num++;
						} catch (InterruptedException e) {
							return;
						}
					}
				}else { //和弦
					System.out.println("综合测试:和弦题目播放");
					for (int i = 0; i < list_chord.size(); i++) {
						ChordModel cm = list_chord.get(i);
						ArrayList<Byte> result = cm.getResults();
						sle.giveNumTips(i+1);
						try {
							for (int j = 0; j < 3; j++) {
								// Only the first getType() entries of the chord's results are
								// played, so that count must not exceed the list's size.
								for (int k = 0; k < cm.getType(); k++) {
									pks.playsound(result.get(k));
								}
								if (j != 2) { // 不是最后一次才停顿一下
									Thread.sleep(2000);
								}
							}
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				
				// Reached only if no sleep was interrupted, so a stopped test never resets the
				// play button from here.
				sle.changeStatus_playButton(playType);
			}
		};
		trackThread.start();
	}
}
