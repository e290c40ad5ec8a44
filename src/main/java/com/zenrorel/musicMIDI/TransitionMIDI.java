/*
 * Turns bars of tone arrays into byte records. changeGuiArray first pads bars in place with filler
 * tones where a group has no pitched tone in the bar's first toneserial, or where one group runs
 * shorter than the bar. getByteList then walks the chosen bar range, following repeat ranges when
 * the whole list is played, and passes a scaled copy of each bar to getGuiByte, with getEndyte
 * closing the output. In each tone array, index 0 holds the pitch, index 1 a length in reciprocal
 * form that combines as 1/(1/a+1/b), index 4 a two-digit group code and index 7 a type. getGuiByte
 * emits records step by step and parks tones that outlast a step in saveList, so bars must reach
 * it in play order and getEndyte must run last to drain what is left.
 */
package com.zenrorel.musicMIDI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionMIDI {
    /**
     * Tones longer than their toneserial's step, stored as {pitch, remaining length, type}, with a
     * trailing 0 when the empty-saveList branch of getGuiByte adds them. getGuiByte shortens the
     * entries and emits each one whose remaining length ends inside a later step. getEndyte drains
     * the rest. The list survives across toneserials and bars.
     */
    private ArrayList<float[]> saveList=new ArrayList<float[]>();
    /**
     * Step length saved when a toneserial ends with closeFlag set. The next toneserial that finds
     * saveList non-empty uses it to time the record of its first qualifying tone.
     */
    private float openTime=0;
    /**
     * Set while the previous toneserial had no playable note at its longest length. Both branches
     * of getGuiByte recompute it for every toneserial.
     */
    private boolean closeFlag=true;
    /**
     * Group digit from baseData.getTrack(). When trackFlag is false, only tones whose tone[4]/10
     * equals it get the first or last effort value, and the others get getMinvigor.
     */
    private int track;
    /**
     * Only ever cleared, by a call that sees a non-zero track, so it stays false for later calls
     * on this instance. While it is true, every tone gets the effort value of its own group.
     */
    private boolean trackFlag=true;

    /**
     * 判斷autoGUI是否有效
     * @param guiArray
     * @param baseData
     * @return  修改過的guiArray
     * */
    public List<Map<String, Object>> changeGuiArray(List<Map<String, Object>> guiArray
            ,BaseData baseData){
        // Works in two phases per bar in range. Phase one checks only the bar's first toneserial
        // and appends at most one filler tone when group 1 or group 2 lacks a pitched tone. It
        // also sums the step lengths of all toneserials, for the whole bar and for each group.
        // When a group's sum is shorter than the bar's, phase two walks the toneserials again,
        // tracks how far one group runs past the other, and pads toneserials that lack a group.
        int guiArraySize=guiArray.size(),
                i,j,k,
                firstBar,lastBar, guiSize;
        List<Map<String, Object>> guiList;
        List<Map<String, Object>> list;
        float[] tone;
        // Assigned again in getByteList. trackFlag is never set back to true here.
        track=baseData.getTrack();
        if(track!=0){
            trackFlag=false;
        }
        //判斷上方或下方的autoGUI是否有效
        boolean flag,flag2,flag3,flag4,
                toneFlagFirst,toneFlagLast;

        // Bar indexes are inclusive at both ends. If either bound is -1, the whole list is used;
        // lastBar then equals the size, so the i>lastBar test never skips a bar.
        if(baseData.getFirstBar()!=-1&&baseData
                .getLastBar()!=-1){
            firstBar=baseData
                    .getFirstBar();
            lastBar=baseData
                    .getLastBar();
        }else{
            firstBar=0;
            lastBar=guiArraySize;
        }
        // Bars outside firstBar..lastBar are left untouched. A lastBar past the end does no harm,
        // because the loop stops at the list size.
        for(i=0; i<guiArraySize;i++) {
            if(i<firstBar||i>lastBar)
                continue;
            // A bar map without a "section" key yields null here, and the size call below throws
            // NullPointerException.
            guiList=(List<Map<String, Object>>)guiArray.get(i).get("section");
            // Cleared per bar. It marks that the first-toneserial padding check has run, and phase
            // two reuses it as a direction marker.
            flag=false;
            // playTime sums the step length of every toneserial in the bar. playTimeFirst and
            // playTimeLast sum only the steps of toneserials holding group-1 or group-2 tones.
            float shortNote, shortNoteFirst, shortNoteLast,
                    playTime=0,playTimeFirst=0,playTimeLast=0;
            int guiListSize=guiList.size();
            for(k=0; k<guiListSize;k++) {
                list = (List<Map<String, Object>>)guiList.get(k).get("toneserial");
                guiSize = list.size();
                // The largest tone[1] is the toneserial's shortest note, because a larger
                // reciprocal means a shorter length. shortNoteFirst and shortNoteLast do the same
                // for groups 1 and 2 and stay 0 when the group is absent.
                shortNote=0;
                shortNoteFirst=0;
                shortNoteLast=0;
                toneFlagFirst=true;
                toneFlagLast=true;
                for (j = 0; j < guiSize; j++) {
                    tone = (float[]) list.get(j).get("tone");
                    // Tones of type 11 are ignored throughout this method, both for lengths and
                    // for the pitched-tone checks.
                    if(tone[7]==11)
                        continue;
                    if(shortNote<tone[1]){
                        shortNote=tone[1];
                    }
                    // The cast binds before the division, so this is integer division: codes 10 to
                    // 19 give group 1 and codes 20 to 29 give group 2. For example, 21/10 is 2.
                    if(shortNoteFirst<tone[1]&&(int)tone[4]/10==1){
                        shortNoteFirst=tone[1];
                    }
                    if(shortNoteLast<tone[1]&&(int)tone[4]/10==2){
                        shortNoteLast=tone[1];
                    }
                    if(k==0&&!flag) {
                        // toneFlagFirst is cleared by a pitched tone (pitch not -1) whose code is
                        // exactly 11, and toneFlagLast by one whose code is exactly 21.
                        if((int)tone[0]!=-1&&(int)tone[4]==11&&toneFlagFirst){
                            toneFlagFirst=false;
                        }
                        if((int)tone[0]!=-1&&(int)tone[4]==21&&toneFlagLast){
                            toneFlagLast=false;
                        }
                    }
                }

                if(k==0&&!flag){
                    // Entered when a code-11 or code-21 pitched tone exists, or when either group
                    // has no length. The rescan below then decides which group, if any, gets a
                    // filler.
                    if(!toneFlagFirst||!toneFlagLast
                            ||(int)shortNoteFirst==0||(int)shortNoteLast==0){
                        flag=true;
                        flag2=false;
                        flag3=false;
                        // flag2 and flag3 record whether group 1 and group 2 each hold a tone with
                        // a pitch other than -1. The maxima are rebuilt in the same way as above.
                        for(j=0; j<guiSize;j++) {
                            tone = (float[]) list.get(j).get("tone");
                            if(tone[7]==11)
                                continue;
                            if(!flag2&&(int)tone[4]/10==1
                                    &&(int)tone[0]!=-1){
                                flag2=true;
                            }
                            if(!flag3&&(int)tone[4]/10==2
                                    &&(int)tone[0]!=-1){
                                flag3=true;
                            }
                            if(shortNoteFirst<tone[1]&&(int)tone[4]/10==1){
                                shortNoteFirst=tone[1];
                            }
                            if(shortNoteLast<tone[1]&&(int)tone[4]/10==2){
                                shortNoteLast=tone[1];
                            }
                        }
                        // At most one filler is added. Group 1 is padded first, and group 2 only
                        // when group 1 already has a pitched tone. The filler takes the group's
                        // shortest length, which is 0 when the group has no tone at all.
                        if(!(flag2&&flag3)){
                            if(!flag2){
                                tone=new float[8];
                                // Filler layout: pitch 200, the group's code (11 here, 21 below),
                                // type 100 and zeros elsewhere. getGuiByte turns such a tone into
                                // a rest-style timed record when it sits at its toneserial's
                                // shortest length.
                                tone[0]=200;
                                tone[1]=shortNoteFirst;
                                tone[2]=0;
                                tone[3]=0;
                                tone[4]=11;
                                tone[5]=0;
                                tone[6]=0;
                                tone[7]=100;
                                // The tone list is appended to directly. The toneserial and
                                // section maps, here and in the branch below, are replaced by new
                                // maps that hold only that one key, so any other keys of the old
                                // maps are lost.
                                Map<String, Object> temp=new HashMap<>();
                                temp.put("tone", tone);
                                list.add(temp);
                                temp=new HashMap<>();
                                temp.put("toneserial", list);
                                guiList.remove(k);
                                guiList.add(k, temp);
                                temp=new HashMap<>();
                                temp.put("section", guiList);
                                guiArray.remove(i);
                                guiArray.add(i, temp);
                            }else if(!flag3){
                                tone=new float[8];
                                tone[0]=200;
                                tone[1]=shortNoteLast;
                                tone[2]=0;
                                tone[3]=0;
                                tone[4]=21;
                                tone[5]=0;
                                tone[6]=0;
                                tone[7]=100;
                                Map<String, Object> temp=new HashMap<>();
                                temp.put("tone", tone);
                                list.add(temp);
                                temp=new HashMap<>();
                                temp.put("toneserial", list);
                                guiList.remove(k);
                                guiList.add(k, temp);
                                temp=new HashMap<>();
                                temp.put("section", guiList);
                                guiArray.remove(i);
                                guiArray.add(i, temp);
                            }
                        }
                    }
                }
                // Step lengths add as reciprocals. Four toneserials with shortest length 4 give 4,
                // then 1/(1/4+1/4)=2, then 1/(1/4+1/2)=1.33, then 1. The int cast treats any value
                // below 1 as zero, so a sum below 1 is replaced by the next step's length.
                if((int)playTime==0){
                    playTime=shortNote;
                }else{
                    playTime=1/(1/shortNote+1/playTime);
                }
                // A toneserial without the group, where shortNoteFirst is 0, is skipped, so
                // playTimeFirst sums only the steps that hold group-1 tones.
                if((int)playTimeFirst==0){
                    playTimeFirst=shortNoteFirst;
                }else if((int)shortNoteFirst!=0){
                    playTimeFirst=1/(1/shortNoteFirst+1/playTimeFirst);
                }
                if((int)playTimeLast==0){
                    playTimeLast=shortNoteLast;
                }else if((int)shortNoteLast!=0){
                    playTimeLast=1/(1/shortNoteLast+1/playTimeLast);
                }
            }
            // A larger value means a shorter total, so this holds when group 1 or group 2 covers
            // less of the bar than all toneserials together. For example, playTime 1 with
            // playTimeFirst 2 means group 1 covers half the bar.
            if(playTime< playTimeFirst|| playTime< playTimeLast) {
                float playSum=1/(1/playTime-1/playTimeFirst),
                        guiPlay=0;
                // In phase two, flag means group 1 was longer in the previous toneserial that held
                // both groups, and flag2 means group 2 was. Both are true after an equal step and
                // both are false after a toneserial missing a group.
                flag=false;
                flag2=false;
                for(k=0; k<guiListSize;k++) {
                    list = (List<Map<String, Object>>) guiList.get(k).get("toneserial");
                    shortNoteFirst=0;
                    shortNoteLast=0;
                    flag3=false;
                    flag4=false;
                    guiSize = list.size();
                    // The same maxima as in phase one, but flag3 and flag4 mark only that group 1
                    // or group 2 is present, pitched or not.
                    for (j = 0; j < guiSize; j++) {
                        tone=(float[])list.get(j).get("tone");
                        if(tone[7]==11)
                            continue;
                        if(!flag3&&(int)tone[4]/10==1){
                            flag3=true;
                        }
                        if(!flag4&&(int)tone[4]/10==2){
                            flag4=true;
                        }
                        if(shortNoteFirst<tone[1]&&(int)tone[4]/10==1){
                            shortNoteFirst=tone[1];
                        }
                        if(shortNoteLast<tone[1]&&(int)tone[4]/10==2){
                            shortNoteLast=tone[1];
                        }
                    }
                    if(flag3&&flag4){
                        // Group 2 holds the longer length here, and guiPlay takes its overhang:
                        // group 1 at 8 and group 2 at 4 give 1/(1/4-1/8)=8, an eighth. When the
                        // previous step had group 1 longer, the new overhang is subtracted from
                        // guiPlay; otherwise it is added. Both use plain arithmetic on the stored
                        // values.
                        if(shortNoteFirst>shortNoteLast){
                            if((int)guiPlay==0){
                                guiPlay=1/(1/shortNoteLast
                                        -1/shortNoteFirst);
                            }else if(flag&&!flag2){
                                guiPlay=guiPlay-1/(1/shortNoteLast
                                        -1/shortNoteFirst);
                            }else{
                                guiPlay=guiPlay+1/(1/shortNoteLast
                                        -1/shortNoteFirst);
                            }
                            flag=false;
                            flag2=true;
                        }else if(shortNoteLast>shortNoteFirst){
                            // Mirror case with group 1 longer. It subtracts when the previous step
                            // had group 2 longer.
                            if((int)guiPlay==0){
                                guiPlay=1/(1/shortNoteFirst-
                                        1/shortNoteLast);
                            }else if(!flag&&flag2){
                                guiPlay=guiPlay-1/(1/shortNoteFirst
                                        -1/shortNoteLast);
                            }else{
                                guiPlay=guiPlay+1/(1/shortNoteFirst
                                        -1/shortNoteLast);
                            }
                            flag=true;
                            flag2=false;
                        }else{
                            // Equal lengths leave guiPlay unchanged and set both flags, so either
                            // kind of overhang in the next step is added.
                            flag=true;flag2=true;
                        }
                    }else{
                        // A toneserial missing a group resets both flags. If an overhang is
                        // pending, the missing group is padded or the overhang is shortened.
                        float newShort;
                        flag=false;
                        flag2=false;
                        if(!flag3){
                            // With nothing pending, the toneserial is left as it is.
                            if((int)guiPlay==0)
                                continue;
                            // A guiPlay above playTimeLast means the pending gap is shorter than
                            // group 2's bar total. One group-1 filler of that length is then
                            // appended and guiPlay is cleared. Otherwise the gap is reduced by
                            // playTimeLast: guiPlay 2 with playTimeLast 4 gives 1/(1/2-1/4)=4.
                            if(guiPlay>playTimeLast){
                                tone=new float[8];
                                tone[0] =200;
                                tone[1]=guiPlay;
                                tone[2]=0;
                                tone[3]=0;
                                tone[4]=11;
                                tone[5]=0;
                                tone[6]=0;
                                // These fillers carry type 0, not 100, so getGuiByte does not
                                // build the rest-style record it makes for type-100 fillers. Their
                                // length still counts toward the toneserial's shortest length
                                // there.
                                tone[7]=0;
                                Map<String, Object> temp=new HashMap<>();
                                temp.put("tone", tone);
                                list.add(temp);
                                temp=new HashMap<>();
                                temp.put("toneserial", list);
                                guiList.remove(k);
                                guiList.add(k, temp);
                                temp=new HashMap<>();

                                temp.put("section", guiList);
                                guiArray.remove(i);
                                guiArray.add(i, temp);
                                playSum=1/(1/playSum-1/guiPlay);
                                guiPlay=0;
                            }else{
                                newShort=1/(1/guiPlay
                                        -1/playTimeLast);
                                guiPlay=newShort;
                            }
                        }else if(!flag4){
                            // Mirror case for a toneserial without group 2. It compares against
                            // playTimeFirst, and the filler gets code 21.
                            if((int)guiPlay==0)
                                continue;
                            if(guiPlay>playTimeFirst){
                                tone=new float[8];
                                tone[0] =200;
                                tone[1]=guiPlay;
                                tone[2]=0;
                                tone[3]=0;
                                tone[4]=21;
                                tone[5]=0;
                                tone[6]=0;
                                tone[7]=0;
                                Map<String, Object> temp=new HashMap<>();
                                temp.put("tone", tone);
                                list.add(temp);
                                temp=new HashMap<>();
                                temp.put("toneserial", list);
                                guiList.remove(k);
                                guiList.add(k, temp);
                                temp=new HashMap<>();

                                temp.put("section", guiList);
                                guiArray.remove(i);
                                guiArray.add(i, temp);
                                playSum=1/(1/playSum-1/guiPlay);
                                guiPlay=0;
                            }else{
                                newShort=1/(1/guiPlay
                                        -1/playTimeFirst);
                                guiPlay=newShort;
                            }
                        }
                    }
                }
            }
        }

        // The same list object comes back, so the caller's list has already been changed in place.
        return guiArray;
    }

    /**
     * Returns a list holding a single inner list. That inner list holds one entry for each bar
     * that getGuiByte turned into bytes, then the closing entry from getEndyte. integerList holds
     * repeat ranges as {start bar, end bar} pairs, used in list order.
     */
    public ArrayList<ArrayList<byte[]>> getByteList(List<Map<String, Object>> guiArray
        ,BaseData baseData,List<Integer[]> integerList){
        int repeatedlyCount=integerList.size();
        int repeatedlyNumber=0;
        ArrayList<ArrayList<byte[]>> byteListList=new ArrayList<ArrayList<byte[]>>();
        ArrayList<byte[]> byteList=new ArrayList<byte[]>();
        // Padding runs before any bytes are made and changes guiArray itself, so the caller sees
        // the padded bars afterwards.
        List<Map<String, Object>> list =changeGuiArray(guiArray,baseData);
        int i,k, l,
            guiArraySize=list.size(),
            firstBar,lastBar;
        track=baseData.getTrack();
        if(track!=0){
            trackFlag=false;
        }
        if(baseData.getFirstBar()!=-1&&baseData
                .getLastBar()!=-1){
            firstBar=baseData
                    .getFirstBar();
            lastBar=baseData
                    .getLastBar();
        }else{
            firstBar=0;
            lastBar=guiArraySize;
        }
        for(i=0; i<guiArraySize; i++){
            if(i<firstBar||i>lastBar)
                continue;
            // Repeat ranges are followed only when the range spans the whole list. When i passes
            // the current range's end, play jumps to the next range's start; past the last range's
            // end, the loop stops. With ranges {0,3} and {2,5} over 8 bars, the order is
            // 0,1,2,3,2,3,4,5. The first range's start is never used for a jump.
            if(firstBar==0&&lastBar==guiArraySize&&repeatedlyCount!=0){
                if(repeatedlyCount-1!=repeatedlyNumber){
                    if(integerList.get(repeatedlyNumber)[1]<i){
                        repeatedlyNumber++;
                        i=integerList.get(repeatedlyNumber)[0];
                    }
                }else{
                    if(repeatedlyCount-1==repeatedlyNumber
                            &&integerList.get(repeatedlyNumber)[1]<i){
                        break;
                    }
                }
            }

            List<Map<String, Object>> guiList=(List<Map<String, Object>>) list.get(i).get("section");
            int guiListSize=guiList.size();
            // The copy is shallow: maps are new HashMaps, and tone arrays outside the scaled types
            // are shared with the input.
            List<Map<String, Object>> scaledGuiList=new ArrayList<Map<String, Object>>();
            for(k=0; k<guiListSize; k++) {
                List<Map<String, Object>> list2=(List<Map<String, Object>>) guiList.get(k).get("toneserial");
                int guiSize=list2.size();
                List<Map<String, Object>> scaledList2=new ArrayList<Map<String, Object>>();
                for(l=0; l<guiSize; l++) {
                    float[] tone=(float[]) list2.get(l).get("tone");
                    // Multiplies tone[1] by 4 for tone[7] types 9, 11 and 12 on a copy passed to
                    // getGuiByte, so the shared arrays keep their values and bars visited twice
                    // through the repeat jumps are scaled once each time. For example, 4
                    // becomes 16, which is a quarter of the length under reciprocal lengths.
                    if(tone[7]==9||tone[7]==11||tone[7]==12){
                        tone=tone.clone();
                        tone[1]=tone[1] * 4;
                    }
                    Map<String, Object> scaledTone=new HashMap<>(list2.get(l));
                    scaledTone.put("tone", tone);
                    scaledList2.add(scaledTone);
                }
                Map<String, Object> scaledSerial=new HashMap<>(guiList.get(k));
                scaledSerial.put("toneserial", scaledList2);
                scaledGuiList.add(scaledSerial);
            }
            // Called in play order, repeats included, because getGuiByte carries saveList,
            // closeFlag and openTime from one bar to the next.
            byte[] data = getGuiByte(scaledGuiList,baseData);
            if(data!=null)
                byteList.add(data);
        }
        // Runs once after all bars to emit whatever remains in saveList, which leaves it empty.
        byteList.add(getEndyte(baseData));
        byteListList.add(byteList);
        return byteListList;
    }

    /**
     * Builds the records for one bar, treating its toneserials as consecutive steps. A toneserial
     * made only of pitch -1 or -2 tones and type-10 tones yields one timed record. Any other
     * toneserial takes one of two branches, chosen by whether saveList holds tones left from
     * earlier steps. The collected records are passed to mutilByte2aByte.
     */
    private byte[] getGuiByte(List<Map<String, Object>> guiList,BaseData baseData){
        ArrayList<byte[]> byteList=new ArrayList<byte[]>();
        int guiListSize=guiList.size(),
            j,k,l,m,n, listLength;
        List<Map<String, Object>> list;
        int t;
        for(k=0; k<guiListSize;k++) {
            list = (List<Map<String, Object>>) guiList.get(k).get("toneserial");
            listLength = list.size();
            float[] pitchX;
            float shortestNoteTime = 0f;
            // Scans from the front and stops at the first tone whose pitch is not -1 or -2 and
            // whose type is not 10. It tracks the largest length, which is the shortest note, on
            // the way.
            for (j = 0; j < listLength; j++) {
                pitchX = (float[]) list.get(j).get("tone");
                if ((int)pitchX[0] == -1 || (int)pitchX[0] == -2
                        || (int)pitchX[7] == 10) {
                    if (shortestNoteTime < pitchX[1]) {
                        shortestNoteTime = pitchX[1];
                    }
                } else {
                    break;
                }
            }
            //表示裡面都是LONG音
            if (j == listLength) {
                //轉成table陣列
                byte[] clsPoint=baseData.setNoteTime(shortestNoteTime);
                // Timed record layout: the setNoteTime bytes, then getPushdown, a pitch byte and
                // getMinvigor as the last three bytes. Here the pitch slot holds a fixed 60.
                byte[] pick = new byte[clsPoint.length + 3];
                //轉為一堆0的陣列，但長度與時間點配置一致

                //固定參數塞入
                pick[pick.length - 1] = (byte)baseData.getMinvigor();
                pick[pick.length - 2] = 60;
                pick[pick.length - 3] = (byte)baseData.getPushdown();
                //將參數塞入table中
                for (m = 0; m <= pick.length-4; m++) {
                    pick[m] = clsPoint[m];
                }
                byteList.add(pick);
            } else {
                float[] getNote;
                int count, tadListSize;
                boolean checkBox, getSound, setTime;
                // No leftovers are pending, so this toneserial starts fresh, and its own longer
                // tones become the new leftovers.
                if (saveList.isEmpty()) {
                    tadListSize = list.size();
                    getNote=new float[tadListSize];
                    count=0;
                    float shortestNote1=0f;
                    // Pass one emits one 4-byte record per distinct pitch, in list order, for
                    // tones that are not type 10 and not pitch -1, -2 or 200. The same loop finds
                    // shortestNote1, the largest length of any tone.
                    for (j = 0; j < tadListSize; j++) {
                        pitchX = (float[]) list.get(j).get("tone");
                        if (shortestNote1 < pitchX[1]) {
                            shortestNote1 = pitchX[1];
                        }
                        checkBox = false;
                        // getNote holds the distinct pitches seen so far. Only its first count
                        // slots are compared, so the zero-filled rest of the array plays no part.
                        // A repeated pitch is skipped even if its length or type differs.
                        for (m = 0; m < count; m++) {
                            if (pitchX[0] == getNote[m]) {
                                checkBox = true;
                                break;
                            }
                        }
                        if (!checkBox) {
                            getNote[count] = pitchX[0];
                            count++;
                            t = (int) (pitchX[4] / 10);
                            //將非SHORT音與DELAY音排除
                            if ((int)pitchX[7] != 10)
                                if((int)pitchX[0] != -1&&(int)pitchX[0] != -2&&(int)pitchX[0] != 200) {
                                    // Last byte: with no track set, group 1 gets getFirstEffort
                                    // and any other group gets getLastEffort. With a track set,
                                    // only tones whose group equals it get those values, and the
                                    // rest get getMinvigor. For example, track 2 gives a code-21
                                    // tone getLastEffort and a code-11 tone getMinvigor.
                                    byteList.add(new byte[]{
                                            (byte) baseData.getTickNum(),
                                            (byte) baseData.getPushdown(),
                                            (byte)((int)pitchX[0]),
                                            (byte) (trackFlag ?
                                                    (t == 1 ?
                                                            baseData.getFirstEffort() :
                                                            baseData.getLastEffort())
                                                    : this.track == t ?
                                                    (t == 1 ?
                                                            baseData.getFirstEffort() :
                                                            baseData.getLastEffort())
                                                    : baseData.getMinvigor())
                                    });
                                }
                        }
                    }
                    // getSound stays true only when every tone at the shortest-note length has
                    // pitch -1. A -1 rest may then get a timed record below.
                    getSound = true;
                    //確定shortestNote1是否開始就是音是否為LONG
                    for (m = 0; m < tadListSize; m++) {
                        if (getSound) {
                            pitchX = (float[]) list.get(m).get("tone");
                            if (shortestNote1 == pitchX[1]&&
                                    pitchX[0] != -1) {
                                getSound = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Pass two emits records only for tones at the shortest-note length, again
                    // once per distinct pitch.
                    getNote=new float[tadListSize];
                    setTime=true;
                    count = 0;
                    int counter = 0;
                    for (m = 0; m < tadListSize; m++){
                        pitchX = (float[]) list.get(m).get("tone");
                        if ((int)pitchX[7] != 10&&
                                (int)pitchX[0] != -1&&
                                (int)pitchX[0] != -2) {
                            // setTime is cleared when a tone that is not type 10 and not pitch -1
                            // or -2 is reached after anything has been emitted in this pass. Only
                            // a note emitted before any other record of the pass is timed; later
                            // notes get 4-byte records ending in getMinvigor.
                            if (setTime) {
                                if (counter > 0) {
                                    setTime = false;
                                }
                            }
                        }
                        checkBox = false;
                        for (n = 0; n < count; n++) {
                            if (pitchX[0] == getNote[n]) {
                                checkBox = true;
                                break;
                            }
                        }
                        if (!checkBox) {
                            getNote[count] = pitchX[0];
                            count++;
                            if (pitchX[1] == shortestNote1) {
                                if((int)pitchX[0] != 200){
                                    if((int)pitchX[7] != 10&&
                                            (int)pitchX[0] != -1&&
                                            (int)pitchX[0] != -2){
                                        if (setTime) {
                                            byte[] dt = baseData.setNoteTime(shortestNote1);
                                            byte[] pick = new byte[dt.length + 3];
                                            //轉為一堆0的陣列，但長度與時間點配置一致
                                            /*
                                             * pick.length
                                             * 用來表示最後一個索引數號
                                             * 如長度為3，最後索引為2
                                             */
                                            pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                            pick[pick.length - 2] = (byte)((int)pitchX[0]);

                                            //固定所有力道都為相同力道
                                            //將動作與力道設定塞入table中
                                            pick[pick.length - 3] = (byte)baseData.getPushdown();
                                            for (n = 0; n <= pick.length - 4; n++) {
                                                pick[n] = dt[n];
                                            }
                                            byteList.add(pick);
                                        }else{
                                            byteList.add(new byte[]{(byte)baseData.getTickNum()
                                                    ,(byte)baseData.getPushdown(),(byte)((int)pitchX[0])
                                                    , (byte)baseData.getMinvigor()});
                                        }
                                        counter++;
                                    }else if (getSound){
                                        // A -1 rest at the shortest length gets a timed record
                                        // with 60 in the pitch slot, but only when no tone with
                                        // another pitch shares that length.
                                        if((int)pitchX[0]==-1){
                                            byte[] dt = baseData.setNoteTime(pitchX[1]);
                                            byte[] pick = new byte[dt.length + 3];
                                            //轉為一堆0的陣列，但長度與時間點配置一致
                                            /*
                                             * pick.length
                                             * 用來表示最後一個索引數號
                                             * 如長度為3，最後索引為2
                                             */
                                            pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                            pick[pick.length - 2] = 60;

                                            //固定所有力道都為相同力道
                                            //將動作與力道設定塞入table中
                                            pick[pick.length - 3] = (byte)baseData.getPushdown();
                                            for (n = 0; n <= pick.length - 4; n++) {
                                                pick[n] = dt[n];
                                            }
                                            byteList.add(pick);
                                            counter++;
                                        }
                                    }
                                }else{
                                    // A phase-one filler (pitch 200, type 100) at the shortest
                                    // length gets the same rest-style record. A phase-two filler,
                                    // with type 0, gets none here.
                                    if((int)pitchX[0] == 200&& (int)pitchX[7] == 100){
                                        byte[] dt = baseData.setNoteTime(pitchX[1]);
                                        byte[] pick = new byte[dt.length + 3];

                                        //轉為一堆0的陣列，但長度與時間點配置一致
                                        /*
                                         * pick.length
                                         * 用來表示最後一個索引數號
                                         * 如長度為3，最後索引為2
                                         */

                                        pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                        pick[pick.length - 2] = 60;

                                        //固定所有力道都為相同力道
                                        //將動作與力道設定塞入table中
                                        pick[pick.length - 3] = (byte)baseData.getPushdown();
                                        for (n = 0; n <= pick.length - 4; n++) {
                                            pick[n] = dt[n];
                                        }
                                        byteList.add(pick);
                                        counter++;
                                    }
                                }
                            }
                        }
                    }
                    // Recomputed for every toneserial, as in the other branch: set only when
                    // nothing at the longest length was emitted (no timed note, rest or filler).
                    closeFlag = counter == 0;
                    // A tone at the shortest length that is not type 10 and not pitch -1 or -2
                    // clears closeFlag, even when its pitch was skipped above as a repeat. When
                    // closeFlag stays set, openTime keeps this step's length for the next
                    // toneserial.
                    for (j = 0; j < tadListSize; j++) {
                        pitchX = (float[]) list.get(j).get("tone");
                        if (pitchX[1] == shortestNote1 && (int)pitchX[7] != 10 &&
                                (int)pitchX[0] != -1 && (int)pitchX[0] != -2) {
                            closeFlag = false;
                            break;
                        }
                    }
                    if (closeFlag) {
                        openTime = shortestNote1;
                    }
                    // Longer tones are saved with what remains after this step: a half note (2) in
                    // a quarter step (4) leaves 1/(1/2-1/4)=4. Repeated pitches are all saved
                    // here, without the duplicate check.
                    for (m = 0; m < tadListSize; m++) {
                        pitchX = (float[]) list.get(m).get("tone");
                        if (pitchX[1] != shortestNote1 && (int)pitchX[7] != 10 &&
                                (int)pitchX[0] != -1 && (int)pitchX[0] != -2 &&
                                (int)pitchX[0]!=200) {
                            saveList.add(new float[]{pitchX[0], 1 / (1 / pitchX[1] - 1 / shortestNote1),
                                    pitchX[7], 0});
                        }
                    }
                }else{
                    //將所有inside list陣列丟入
                    tadListSize = list.size();
                    // With leftovers pending, pass one runs first. Then the leftovers ending
                    // within this step are emitted in order of ending, then this step's own notes.
                    // Finally the remaining leftovers are aged by one step.
                    getNote=new float[tadListSize];
                    count=0;
                    float shortestNote1 = 0f;
                    for (j = 0; j < tadListSize; j++) {
                        pitchX = (float[]) list.get(j).get("tone");
                        if (shortestNote1 < pitchX[1]) {
                            shortestNote1 = pitchX[1];
                        }
                    }
                    // Pass one works as in the other branch, except for the filter below and the
                    // closeFlag case.
                    for (m = 0; m < tadListSize; m++) {
                        pitchX = (float[]) list.get(m).get("tone");
                        checkBox = false;
                        for (n = 0; n < count; n++) {
                            if (pitchX[0] == getNote[n]) {
                                checkBox = true;
                                break;
                            }
                        }
                        if (!checkBox) {
                            getNote[count] = pitchX[0];
                            count++;
                            t = (int) (pitchX[4] / 10);
                            //將非SHORT音與DELAY音排除
                            if ((int)pitchX[7] != 10
                                    &&(int)pitchX[0] != -1&&
                                    (int)pitchX[0] != -2) {
                                //前面動作為LONG音時，以時間軸算法把前面的音拿來用
                                byte[] pick;
                                // Only the first qualifying tone after a step that ended with
                                // closeFlag set takes this path. It gets a record timed by
                                // openTime with its effort value last, and closeFlag is cleared
                                // right after, so later tones get 4-byte records.
                                if (closeFlag) {
                                    byte[] dt = baseData.setNoteTime(openTime);
                                    pick = new byte[dt.length + 3];
                                    pick[pick.length - 1] = (byte) (trackFlag ?
                                            (t == 1 ?
                                                    baseData.getFirstEffort() :
                                                    baseData.getLastEffort())
                                            : this.track == t ?
                                            (t == 1 ?
                                                    baseData.getFirstEffort() :
                                                    baseData.getLastEffort())
                                            : baseData.getMinvigor());
                                    pick[pick.length - 2] = (byte) ((int)pitchX[0]);
                                    //將動作與力道設定塞入table中
                                    pick[pick.length - 3] = (byte)baseData.getPushdown();
                                    for (n = 0; n <= pick.length - 4; n++) {
                                        pick[n] = dt[n];
                                    }
                                    closeFlag = false;
                                }else{
                                    byteList.add(new byte[]{(byte) baseData.getTickNum()
                                            , (byte) baseData.getPushdown(), (byte) ((int)pitchX[0])
                                            , (byte) (trackFlag ?
                                            (t == 1 ?
                                                    baseData.getFirstEffort() :
                                                    baseData.getLastEffort()
                                            )
                                            : this.track == t ?
                                            (t == 1 ?
                                                    baseData.getFirstEffort() :
                                                    baseData.getLastEffort()
                                            )
                                            : baseData.getMinvigor())});
                                    // Skips the add below, which is only for the timed record
                                    // built above.
                                    continue;
                                }
                                byteList.add(pick);
                            }
                        }
                    }
                    getSound = true;
                    //確定shortestNote1是否開始就是音是否為LONG
                    for (m = 0; m < tadListSize; m++) {
                        if (getSound) {
                            pitchX = (float[]) list.get(m).get("tone");
                            if (shortestNote1 == pitchX[1]&&
                                    pitchX[0] != -1) {
                                getSound = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Leftovers whose remaining length is no longer than this step end inside it,
                    // so they are pulled out of saveList. With a step of 4, an entry at 8 (an
                    // eighth) is pulled and an entry at 2 stays.
                    int tmpSaveListSize = saveList.size();
                    ArrayList<float[]> tmpSaveList = new ArrayList<float[]>();
                    for (j = 0; j < tmpSaveListSize; j++) {
                        pitchX = saveList.get(j);
                        if (pitchX[1] >= shortestNote1) {
                            tmpSaveList.add(pitchX);
                        }
                    }
                    tmpSaveListSize = tmpSaveList.size();
                    for (j = 0; j < tmpSaveListSize; j++) {
                        // ArrayList.remove(Object) matches by equals, which for arrays is
                        // identity, so exactly the pulled arrays are removed.
                        saveList.remove(tmpSaveList.get(j));
                    }
                    // shortestNote2 tracks the time left in this step after each group of
                    // leftovers ends.
                    float shortestNote2 = shortestNote1;
                    float[] q;
                    float closestNote;
                    // Each round emits the leftovers that end first, then shortens the rest and
                    // the step by that amount. With a step of 4 and leftovers at 8 and 16, round
                    // one emits the 16 entry timed 16 and turns the 8 into 16 and the step into
                    // 5.33. Round two emits it timed 16 and leaves 8 for the step's own notes.
                    while (tmpSaveList.isEmpty()==false) {
                        tmpSaveListSize = tmpSaveList.size();
                        // Starting from shortestNote2 keeps closestNote no later than the step's
                        // end, since the larger value is the earlier end.
                        closestNote = shortestNote2;
                        for (l = 0; l < tmpSaveListSize; l++) {
                            q = tmpSaveList.get(l);
                            if (q[1] >= closestNote) {
                                closestNote = q[1];
                            }
                        }
                        checkBox = true;
                        ArrayList<float[]> oldList = new ArrayList<float[]>();
                        for (l = 0; l < tmpSaveListSize; l++) {
                            q = tmpSaveList.get(l);
                            if (q[1] == closestNote) {
                                //將非SHORT音與DELAY音排除
                                if ((int)q[2] != 10&&
                                        (int)q[0] != -1&&
                                        (int)q[0] != -2) {
                                    // Only the first leftover of a round is timed. Others ending
                                    // at the same moment get 4-byte records.
                                    if (checkBox) {
                                        byte[] dt = baseData.setNoteTime(closestNote);
                                        byte[] pick = new byte[dt.length + 3];
                                        //轉為一堆0的陣列，但長度與時間點配置一致
                                        /*
                                         * pick.length
                                         * 用來表示最後一個索引數號
                                         * 如長度為3，最後索引為2
                                         */
                                        pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                        pick[pick.length - 2] = (byte)((int)q[0]);
                                        //固定所有力道都為相同力道
                                        //將動作與力道設定塞入table中
                                        pick[pick.length - 3] = (byte)baseData.getPushdown();
                                        for (n = 0; n <= pick.length - 4; n++) {
                                            pick[n] = dt[n];
                                        }
                                        byteList.add(pick);
                                        checkBox=false;
                                    }else{
                                        byteList.add(new byte[]{(byte)baseData.getTickNum()
                                                ,(byte)baseData.getPushdown()
                                                ,(byte)((int)q[0]), (byte)baseData.getMinvigor()});
                                    }
                                }
                                oldList.add(q);
                            } else {
                                // Entries that do not end this round are replaced by new 3-element
                                // arrays, with closestNote taken off their remaining length.
                                tmpSaveList.remove(l);
                                tmpSaveList.add(l, new float[]{
                                        q[0], 1 / (1 / q[1] - 1 / closestNote),
                                        q[2]});
                            }
                        }
                        shortestNote2 = 1 / (1 / shortestNote2 - 1 / closestNote);
                        tmpSaveListSize = oldList.size();
                        for (j = 0; j < tmpSaveListSize; j++) {
                            tmpSaveList.remove(oldList.get(j));
                        }
                    }

                    // Pass two works as in the other branch, except that the first note emitted is
                    // timed by shortestNote2, the time left after the leftovers. Rests and fillers
                    // do not count toward clearing setTime here.
                    getNote=new float[tadListSize];
                    setTime=true;
                    count = 0;
                    int counter = 0;
                    for (m = 0; m < tadListSize; m++){
                        pitchX = (float[]) list.get(m).get("tone");
                        if ((int)pitchX[7] != 10
                                &&(int)pitchX[0]!=-1
                                &&(int)pitchX[0] != -2) {
                            if (setTime) {
                                if (counter > 0) {
                                    setTime = false;
                                }
                            }
                        }
                        checkBox = false;
                        for (n = 0; n < count; n++) {
                            if (pitchX[0] == getNote[n]) {
                                checkBox = true;
                                break;
                            }
                        }
                        if (!checkBox) {
                            getNote[count] = pitchX[0];
                            count++;
                            if (pitchX[1] == shortestNote1) {
                                if((int)pitchX[0] != 200){
                                    if ((int)pitchX[7] != 10
                                            &&(int)pitchX[0]!=-1
                                            &&(int)pitchX[0] != -2) {
                                        if (setTime) {
                                            byte[] dt = baseData.setNoteTime(shortestNote2);
                                            byte[] pick = new byte[dt.length + 3];
                                            //轉為一堆0的陣列，但長度與時間點配置一致
                                            /*
                                             * pick.length
                                             * 用來表示最後一個索引數號
                                             * 如長度為3，最後索引為2
                                             */
                                            pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                            pick[pick.length - 2] = ((byte)((int)pitchX[0]));
                                            //固定所有力道都為相同力道
                                            //將動作與力道設定塞入table中
                                            pick[pick.length - 3] = (byte) baseData.getPushdown();
                                            for (n = 0; n <= pick.length - 4; n++) {
                                                pick[n] = dt[n];
                                            }
                                            byteList.add(pick);
                                            setTime = false;
                                            counter++;
                                        }else{
                                            byteList.add(new byte[]{(byte)baseData.getTickNum()
                                                    ,(byte)baseData.getPushdown(),(byte)((int)pitchX[0])
                                                    ,(byte)baseData.getMinvigor()});
                                        }
                                    }else if (getSound){
                                        if((int)pitchX[0]==-1){
                                            byte[] dt = baseData.setNoteTime(pitchX[1]);
                                            byte[] pick = new byte[dt.length + 3];
                                            //轉為一堆0的陣列，但長度與時間點配置一致
                                            /*
                                             * pick.length
                                             * 用來表示最後一個索引數號
                                             * 如長度為3，最後索引為2
                                             */
                                            pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                            pick[pick.length - 2] = 60;

                                            //固定所有力道都為相同力道
                                            //將動作與力道設定塞入table中
                                            pick[pick.length - 3] = (byte)baseData.getPushdown();
                                            for (n = 0; n <= pick.length - 4; n++) {
                                                pick[n] = dt[n];
                                            }
                                            byteList.add(pick);
                                        }
                                    }
                                }else{
                                    if((int)pitchX[0] == 200&& (int)pitchX[7] == 100){
                                        byte[] dt = baseData.setNoteTime(pitchX[1]);
                                        byte[] pick = new byte[dt.length + 3];

                                        //轉為一堆0的陣列，但長度與時間點配置一致
                                        /*
                                         * pick.length
                                         * 用來表示最後一個索引數號
                                         * 如長度為3，最後索引為2
                                         */

                                        pick[pick.length - 1] = (byte)baseData.getMinvigor();
                                        pick[pick.length - 2] = 60;

                                        //固定所有力道都為相同力道
                                        //將動作與力道設定塞入table中
                                        pick[pick.length - 3] = (byte)baseData.getPushdown();
                                        for (n = 0; n <= pick.length - 4; n++) {
                                            pick[n] = dt[n];
                                        }
                                        byteList.add(pick);
                                    }
                                }
                            }
                        }
                    }
                    // Recomputed for every toneserial in this branch, as in the first branch.
                    closeFlag=true;
                    for(j=0;j<tadListSize;j++){
                        pitchX=(float[]) list.get(j).get("tone");
                        if(pitchX[1]==shortestNote1 && (int)pitchX[7]!=10
                                &&(int)pitchX[0]!=-1&&(int)pitchX[0] != -2){
                            closeFlag=false;
                            break;
                        }
                    }
                    if(closeFlag){
                        openTime=shortestNote1;
                    }
                    // The remaining leftovers are aged by this step before new ones are added,
                    // because adding first would shorten the new entries twice. For example, an
                    // entry at 2 with a step of 4 becomes 4.
                    tmpSaveListSize = saveList.size();
                    for (m = 0; m < tmpSaveListSize; m++) {
                        q = saveList.get(m);
                        q = new float[] {
                                q[0], 1 / (1 / q[1] - 1 / shortestNote1),
                                q[2]};
                        saveList.remove(m);
                        saveList.add(m, q);
                    }
                    // New leftovers here are 3-element arrays, without the trailing 0 added in the
                    // other branch.
                    for (m = 0; m < tadListSize; m++) {
                        pitchX = (float[]) list.get(m).get("tone");
                        if (pitchX[1] != shortestNote1 && (int)pitchX[7] != 10
                                &&(int)pitchX[0]!=-1&&(int)pitchX[0] != -2&&
                                (int)pitchX[0]!=200) {
                            saveList.add(new float[]{pitchX[0], 1 / (1 / pitchX[1] - 1 / shortestNote1),
                                    pitchX[7]});
                        }
                    }
                }
            }
        }

        return baseData.mutilByte2aByte(byteList);
    }

    /**
     * Drains saveList after the last bar, emitting leftovers in order of ending. Each round picks
     * the entry with the largest remaining value, emits it and takes its length off every other
     * entry. With entries at 2 and 4, the 4 is emitted timed 4; the 2 then becomes 4 and is
     * emitted next.
     */
    private byte[] getEndyte(BaseData baseData){
        ArrayList<byte[]> byteList=new ArrayList<byte[]>();
        float shortestNoteTime,
              k[],
              q[];
        int mountCounts,m,n;
        byte[] finalPick;
        while(saveList.isEmpty()==false){
            // Finds the largest remaining value. The strict comparison keeps the earliest entry on
            // ties.
            q=saveList.get(0);
            shortestNoteTime=q[1];
            mountCounts=saveList.size();
            for(n=1;n<mountCounts;n++){
                k=saveList.get(n);
                if(shortestNoteTime<k[1]){
                    shortestNoteTime=k[1];
                    q=k;
                }
            }
            k=q;
            //將非SHORT音與DELAY音排除
            if ((int)k[2] != 10&&
                    (int)k[0] != -1&&
                    (int)k[0] != -2) {
                // After one timed chunk, shortestNoteTime is zeroed; the rescale loop below uses
                // the chosen entry's length instead. A remaining length of 0 gets a 4-byte record.
                if(shortestNoteTime!=0){
                    // Same timed layout as in getGuiByte, with the leftover's pitch and
                    // getMinvigor last.
                    byte[] dt= baseData.setNoteTime(shortestNoteTime);
                    finalPick= new byte[dt.length +3];
                    finalPick[finalPick.length -1]=(byte)baseData.getMinvigor();
                    finalPick[finalPick.length -2]=((byte)((int)k[0]));
                    finalPick[finalPick.length -3]=(byte)baseData.getPushdown();
                    for(m=0; m<=finalPick.length -4; m++){
                        finalPick[m]=dt[m];
                    }
                    byteList.add(finalPick);
                    shortestNoteTime=0;
                }else{
                    byteList.add(new byte[]
                    {(byte)baseData.getTickNum(),(byte)baseData.getPushdown(),
                            (byte)((int)k[0]),(byte)baseData.getMinvigor()});
                }
            }
            // Removal by identity takes out exactly the chosen array, and the rescale loop never
            // adds entries, so the outer loop runs once per entry.
            saveList.remove(k);
            n=saveList.size();
            for(m=0; m<n; m++){
                k=saveList.get(m);
                // The other entries are shortened by the chosen entry's length. Their arrays are
                // changed in place.
                if(k[1]<=q[1]){
                    k[1]=1/(1/k[1]-1/q[1]);
                    saveList.remove(m);
                    saveList.add(m,k);
                }
            }
        }

        return baseData.mutilByte2aByte(byteList);
    }

}
