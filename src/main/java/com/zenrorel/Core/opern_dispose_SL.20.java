package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 五线谱处理类
 * 把五线谱处理成绘制系统能够读懂的信息
 *
 */
public class opern_dispose_SL {

    /**
     * Reference units per beat, with a default of 4. get_hang reassigns it from canzao_List_1 as
     * it walks the measures.
     */
    public float yinfu_canzao = 4; // 每拍单位

    /**
     * Width of each measure, indexed by measure number. get_hang sums these to decide where rows
     * wrap.
     */
    ArrayList<Float> max_List_1;
    /**
     * Per-measure values copied into yinfu_canzao by get_hang, indexed the same way as max_List_1.
     */
    ArrayList<Float> canzao_List_1;

    /**
     * The first entry carries the "guidao" track list, and the last carries the "quanju" header
     * array. Both are read by get_hang.
     */
    public List<Map<String, Object>> beat_Map_list; // 小节-音符列表

    /**
     * Passed as the size argument when the bitmap for symbol 15 is prepared.
     */
    public float kuahao;
    public float canvas_wide;
    public float left_frame_gap; //左边
    Paint paint_quanju = null;
    HashMap<String, Integer> map = null;

    //和弦等
    public Integer get_pt(String string_x) {

        // The table is built lazily on the first call and then kept for the life of this object.
        // Later calls only look it up. Keys are matched exactly and case-sensitively, with no
        // trimming.
        if (map == null) {
            map = new HashMap<String, Integer>();
            map.put("A", R.drawable.staff_pt_1_01);
            map.put("A4", R.drawable.staff_pt_1_02);
            map.put("A7", R.drawable.staff_pt_1_03);
            map.put("Am", R.drawable.staff_pt_1_04);
            map.put("Am6", R.drawable.staff_pt_1_05);
            map.put("Am7", R.drawable.staff_pt_1_06);
            map.put("AonA", R.drawable.staff_pt_1_07);
            map.put("AonB", R.drawable.staff_pt_1_08);
            map.put("AonC", R.drawable.staff_pt_1_09);
            map.put("AonD", R.drawable.staff_pt_1_10);
            map.put("AonE", R.drawable.staff_pt_1_11);
            map.put("AonF", R.drawable.staff_pt_1_12);
            map.put("AonG", R.drawable.staff_pt_1_13);
            map.put("AmonA", R.drawable.staff_pt_1_14);
            map.put("B", R.drawable.staff_pt_1_15);
            map.put("B4", R.drawable.staff_pt_1_16);
            map.put("B7", R.drawable.staff_pt_1_17);
            map.put("Bm", R.drawable.staff_pt_1_18);
            map.put("Bm6", R.drawable.staff_pt_1_19);
            map.put("Bm7", R.drawable.staff_pt_1_20);
            map.put("BonA", R.drawable.staff_pt_1_21);
            map.put("BonB", R.drawable.staff_pt_1_22);
            map.put("BonC", R.drawable.staff_pt_1_23);
            map.put("BonD", R.drawable.staff_pt_1_24);
            map.put("BonE", R.drawable.staff_pt_1_25);
            map.put("BonF", R.drawable.staff_pt_1_26);
            map.put("BonG", R.drawable.staff_pt_1_27);
            map.put("BmonA", R.drawable.staff_pt_1_28);
            map.put("C", R.drawable.staff_pt_1_29);
            map.put("C4", R.drawable.staff_pt_1_30);
            map.put("C7", R.drawable.staff_pt_1_31);
            map.put("Cm", R.drawable.staff_pt_1_32);
            map.put("Cm6", R.drawable.staff_pt_1_33);
            map.put("Cm7", R.drawable.staff_pt_1_34);
            map.put("ConA", R.drawable.staff_pt_1_35);
            map.put("ConB", R.drawable.staff_pt_1_36);
            map.put("ConC", R.drawable.staff_pt_1_37);
            map.put("ConD", R.drawable.staff_pt_1_38);
            map.put("ConE", R.drawable.staff_pt_1_39);
            map.put("ConF", R.drawable.staff_pt_1_40);
            map.put("ConG", R.drawable.staff_pt_1_41);
            map.put("CmonA", R.drawable.staff_pt_1_42);
            map.put("D", R.drawable.staff_pt_1_43);
            map.put("D4", R.drawable.staff_pt_1_44);
            map.put("D7", R.drawable.staff_pt_1_45);
            map.put("Dm", R.drawable.staff_pt_1_46);
            map.put("Dm6", R.drawable.staff_pt_1_47);
            map.put("Dm7", R.drawable.staff_pt_1_48);
            map.put("DonA", R.drawable.staff_pt_1_49);
            map.put("DonB", R.drawable.staff_pt_1_50);
            map.put("DonC", R.drawable.staff_pt_1_51);
            map.put("DonD", R.drawable.staff_pt_1_52);
            map.put("DonE", R.drawable.staff_pt_1_53);
            map.put("DonF", R.drawable.staff_pt_1_54);
            map.put("DonG", R.drawable.staff_pt_1_55);
            map.put("DmonA", R.drawable.staff_pt_1_56);
            map.put("E", R.drawable.staff_pt_1_57);
            map.put("E4", R.drawable.staff_pt_1_58);
            map.put("E7", R.drawable.staff_pt_1_59);
            map.put("Em", R.drawable.staff_pt_1_60);
            map.put("Em6", R.drawable.staff_pt_1_61);
            map.put("Em7", R.drawable.staff_pt_1_62);
            map.put("EonA", R.drawable.staff_pt_1_63);
            map.put("EonB", R.drawable.staff_pt_1_64);
            map.put("EonC", R.drawable.staff_pt_1_65);
            map.put("EonD", R.drawable.staff_pt_1_66);
            map.put("EonE", R.drawable.staff_pt_1_67);
            map.put("EonF", R.drawable.staff_pt_1_68);
            map.put("EonG", R.drawable.staff_pt_1_69);
            map.put("EmonA", R.drawable.staff_pt_1_70);
            map.put("F", R.drawable.staff_pt_1_71);
            map.put("F4", R.drawable.staff_pt_1_72);
            map.put("F7", R.drawable.staff_pt_1_73);
            map.put("Fm", R.drawable.staff_pt_1_74);
            map.put("Fm6", R.drawable.staff_pt_1_75);
            map.put("Fm7", R.drawable.staff_pt_1_76);
            map.put("FonA", R.drawable.staff_pt_1_77);
            map.put("FonB", R.drawable.staff_pt_1_78);
            map.put("FonC", R.drawable.staff_pt_1_79);
            map.put("FonD", R.drawable.staff_pt_1_80);
            map.put("FonE", R.drawable.staff_pt_1_81);
            map.put("FonF", R.drawable.staff_pt_1_82);
            map.put("FonG", R.drawable.staff_pt_1_83);
            map.put("FmonA", R.drawable.staff_pt_1_84);
            map.put("G", R.drawable.staff_pt_1_85);
            map.put("G4", R.drawable.staff_pt_1_86);
            map.put("G7", R.drawable.staff_pt_1_87);
            map.put("Gm", R.drawable.staff_pt_1_88);
            map.put("Gm6", R.drawable.staff_pt_1_89);
            map.put("Gm7", R.drawable.staff_pt_1_90);
            map.put("GonA", R.drawable.staff_pt_1_91);
            map.put("GonB", R.drawable.staff_pt_1_92);
            map.put("GonC", R.drawable.staff_pt_1_93);
            map.put("GonD", R.drawable.staff_pt_1_94);
            map.put("GonE", R.drawable.staff_pt_1_95);
            map.put("GonF", R.drawable.staff_pt_1_96);
            map.put("GonG", R.drawable.staff_pt_1_97);
            map.put("GmonA", R.drawable.staff_pt_1_98);
            map.put("AmonB", R.drawable.staff_pt_2_01);
            map.put("AmonC", R.drawable.staff_pt_2_02);
            map.put("AmonD", R.drawable.staff_pt_2_03);
            map.put("AmonE", R.drawable.staff_pt_2_04);
            map.put("AmonF", R.drawable.staff_pt_2_05);
            map.put("AmonG", R.drawable.staff_pt_2_06);
            map.put("Am-5", R.drawable.staff_pt_2_07);
            map.put("Am-57", R.drawable.staff_pt_2_08);
            map.put("Am-5-7", R.drawable.staff_pt_2_09);
            // A leading "#" marks a sharp root, and "on" introduces a bass note. For example,
            // "#Amon#C" is a sharp-A minor chord over a sharp C. Each spelling is a separate key,
            // so a name written any other way is not found.
            map.put("#A", R.drawable.staff_pt_2_10);
            map.put("#A7", R.drawable.staff_pt_2_11);
            map.put("#Am", R.drawable.staff_pt_2_12);
            map.put("Aon#F", R.drawable.staff_pt_2_13);
            map.put("#Amon#C", R.drawable.staff_pt_2_14);
            map.put("BmonB", R.drawable.staff_pt_2_15);
            map.put("BmonC", R.drawable.staff_pt_2_16);
            map.put("BmonD", R.drawable.staff_pt_2_17);
            map.put("BmonE", R.drawable.staff_pt_2_18);
            map.put("BmonF", R.drawable.staff_pt_2_19);
            map.put("BmonG", R.drawable.staff_pt_2_20);
            map.put("Bm-5", R.drawable.staff_pt_2_21);
            map.put("Bm-57", R.drawable.staff_pt_2_22);
            map.put("Bm-5-7", R.drawable.staff_pt_2_23);
            map.put("#B", R.drawable.staff_pt_2_24);
            map.put("#B7", R.drawable.staff_pt_2_25);
            map.put("#Bm", R.drawable.staff_pt_2_26);
            map.put("Bon#F", R.drawable.staff_pt_2_27);
            map.put("#Bmon#C", R.drawable.staff_pt_2_28);
            map.put("CmonB", R.drawable.staff_pt_2_29);
            map.put("CmonC", R.drawable.staff_pt_2_30);
            map.put("CmonD", R.drawable.staff_pt_2_31);
            map.put("CmonE", R.drawable.staff_pt_2_32);
            map.put("CmonF", R.drawable.staff_pt_2_33);
            map.put("CmonG", R.drawable.staff_pt_2_34);
            map.put("Cm-5", R.drawable.staff_pt_2_35);
            map.put("Cm-57", R.drawable.staff_pt_2_36);
            map.put("Cm-5-7", R.drawable.staff_pt_2_37);
            map.put("#C", R.drawable.staff_pt_2_38);
            map.put("#C7", R.drawable.staff_pt_2_39);
            map.put("#Cm", R.drawable.staff_pt_2_40);
            map.put("Con#F", R.drawable.staff_pt_2_41);
            map.put("#Cmon#C", R.drawable.staff_pt_2_42);
            map.put("DmonB", R.drawable.staff_pt_2_43);
            map.put("DmonC", R.drawable.staff_pt_2_44);
            map.put("DmonD", R.drawable.staff_pt_2_45);
            map.put("DmonE", R.drawable.staff_pt_2_46);
            map.put("DmonF", R.drawable.staff_pt_2_47);
            map.put("DmonG", R.drawable.staff_pt_2_48);
            map.put("Dm-5", R.drawable.staff_pt_2_49);
            map.put("Dm-57", R.drawable.staff_pt_2_50);
            map.put("Dm-5-7", R.drawable.staff_pt_2_51);
            map.put("#D", R.drawable.staff_pt_2_52);
            map.put("#D7", R.drawable.staff_pt_2_53);
            map.put("#Dm", R.drawable.staff_pt_2_54);
            map.put("Don#F", R.drawable.staff_pt_2_55);
            map.put("#Dmon#C", R.drawable.staff_pt_2_56);
            map.put("EmonB", R.drawable.staff_pt_2_57);
            map.put("EmonC", R.drawable.staff_pt_2_58);
            map.put("EmonD", R.drawable.staff_pt_2_59);
            map.put("EmonE", R.drawable.staff_pt_2_60);
            map.put("EmonF", R.drawable.staff_pt_2_61);
            map.put("EmonG", R.drawable.staff_pt_2_62);
            map.put("Em-5", R.drawable.staff_pt_2_63);
            map.put("Em-57", R.drawable.staff_pt_2_64);
            map.put("Em-5-7", R.drawable.staff_pt_2_65);
            map.put("#E", R.drawable.staff_pt_2_66);
            map.put("#E7", R.drawable.staff_pt_2_67);
            map.put("#Em", R.drawable.staff_pt_2_68);
            map.put("Eon#F", R.drawable.staff_pt_2_69);
            map.put("#Emon#C", R.drawable.staff_pt_2_70);
            map.put("FmonB", R.drawable.staff_pt_2_71);
            map.put("FmonC", R.drawable.staff_pt_2_72);
            map.put("FmonD", R.drawable.staff_pt_2_73);
            map.put("FmonE", R.drawable.staff_pt_2_74);
            map.put("FmonF", R.drawable.staff_pt_2_75);
            map.put("FmonG", R.drawable.staff_pt_2_76);
            map.put("Fm-5", R.drawable.staff_pt_2_77);
            map.put("Fm-57", R.drawable.staff_pt_2_78);
            map.put("Fm-5-7", R.drawable.staff_pt_2_79);
            map.put("#F", R.drawable.staff_pt_2_80);
            map.put("#F7", R.drawable.staff_pt_2_81);
            map.put("#Fm", R.drawable.staff_pt_2_82);
            map.put("Fon#F", R.drawable.staff_pt_2_83);
            map.put("#Fmon#C", R.drawable.staff_pt_2_84);
            map.put("GmonB", R.drawable.staff_pt_2_85);
            map.put("GmonC", R.drawable.staff_pt_2_86);
            map.put("GmonD", R.drawable.staff_pt_2_87);
            map.put("GmonE", R.drawable.staff_pt_2_88);
            map.put("GmonF", R.drawable.staff_pt_2_89);
            map.put("GmonG", R.drawable.staff_pt_2_90);
            map.put("Gm-5", R.drawable.staff_pt_2_91);
            map.put("Gm-57", R.drawable.staff_pt_2_92);
            map.put("Gm-5-7", R.drawable.staff_pt_2_93);
            map.put("#G", R.drawable.staff_pt_2_94);
            map.put("#G7", R.drawable.staff_pt_2_95);
            map.put("#Gm", R.drawable.staff_pt_2_96);
            map.put("Gon#F", R.drawable.staff_pt_2_97);
            map.put("#Gmon#C", R.drawable.staff_pt_2_98);
            map.put("#Amon#D", R.drawable.staff_pt_3_01);
            map.put("#Amon#F", R.drawable.staff_pt_3_02);
            map.put("#Amon#G", R.drawable.staff_pt_3_03);
            map.put("#Adim7", R.drawable.staff_pt_3_04);
            map.put("#Adim", R.drawable.staff_pt_3_05);
            map.put("Adim", R.drawable.staff_pt_3_06);
            // The "降" prefix marks a flat root and is part of the key, so these entries are not
            // reachable through any "b" spelling.
            map.put("降A", R.drawable.staff_pt_3_07);
            map.put("降A7", R.drawable.staff_pt_3_08);
            map.put("降Am", R.drawable.staff_pt_3_09);
            map.put("降Aon降A", R.drawable.staff_pt_3_10);
            map.put("降Aon降B", R.drawable.staff_pt_3_11);
            map.put("降Aon降F", R.drawable.staff_pt_3_12);
            map.put("降Amon降B", R.drawable.staff_pt_3_13);
            map.put("降Amon降D", R.drawable.staff_pt_3_14);
            map.put("#Bmon#D", R.drawable.staff_pt_3_15);
            map.put("Bmon#F", R.drawable.staff_pt_3_16);
            map.put("#Bmon#G", R.drawable.staff_pt_3_17);
            map.put("#Bdim7", R.drawable.staff_pt_3_18);
            map.put("#Bdim", R.drawable.staff_pt_3_19);
            map.put("Bdim", R.drawable.staff_pt_3_20);
            map.put("降B", R.drawable.staff_pt_3_21);
            map.put("降B7", R.drawable.staff_pt_3_22);
            map.put("降Bm", R.drawable.staff_pt_3_23);
            map.put("降Bon降A", R.drawable.staff_pt_3_24);
            map.put("降Bon降B", R.drawable.staff_pt_3_25);
            map.put("降BonF", R.drawable.staff_pt_3_26);
            map.put("降Bmon降B", R.drawable.staff_pt_3_27);
            map.put("降Bmon降D", R.drawable.staff_pt_3_28);
            map.put("#Cmon#D", R.drawable.staff_pt_3_29);
            map.put("#Cmon#F", R.drawable.staff_pt_3_30);
            map.put("#Cmon#G", R.drawable.staff_pt_3_31);
            map.put("#Cdim7", R.drawable.staff_pt_3_32);
            map.put("#Cdim", R.drawable.staff_pt_3_33);
            map.put("Cdim", R.drawable.staff_pt_3_34);
            map.put("降C", R.drawable.staff_pt_3_35);
            map.put("降C7", R.drawable.staff_pt_3_36);
            map.put("降Cm", R.drawable.staff_pt_3_37);
            map.put("降Con降A", R.drawable.staff_pt_3_38);
            map.put("降Con降B", R.drawable.staff_pt_3_39);
            map.put("降Con降F", R.drawable.staff_pt_3_40);
            map.put("降Cmon降B", R.drawable.staff_pt_3_41);
            map.put("降Cmon降D", R.drawable.staff_pt_3_42);
            map.put("#Dmon#D", R.drawable.staff_pt_3_43);
            map.put("#Dmon#F", R.drawable.staff_pt_3_44);
            map.put("#Dmon#G", R.drawable.staff_pt_3_45);
            map.put("#Ddim7", R.drawable.staff_pt_3_46);
            map.put("#Ddim", R.drawable.staff_pt_3_47);
            map.put("Ddim", R.drawable.staff_pt_3_48);
            map.put("降D", R.drawable.staff_pt_3_49);
            map.put("降D7", R.drawable.staff_pt_3_50);
            map.put("降Dm", R.drawable.staff_pt_3_51);
            map.put("降Don降A", R.drawable.staff_pt_3_52);
            map.put("降Don降B", R.drawable.staff_pt_3_53);
            map.put("降Don降F", R.drawable.staff_pt_3_54);
            map.put("降Dmon降B", R.drawable.staff_pt_3_55);
            map.put("降Dmon降D", R.drawable.staff_pt_3_56);
            map.put("#Emon#D", R.drawable.staff_pt_3_57);
            map.put("#Emon#F", R.drawable.staff_pt_3_58);
            map.put("#Emon#G", R.drawable.staff_pt_3_59);
            map.put("#Edim7", R.drawable.staff_pt_3_60);
            map.put("#Edim", R.drawable.staff_pt_3_61);
            map.put("Edim", R.drawable.staff_pt_3_62);
            map.put("降E", R.drawable.staff_pt_3_63);
            map.put("降E7", R.drawable.staff_pt_3_64);
            map.put("降Em", R.drawable.staff_pt_3_65);
            map.put("降Eon降A", R.drawable.staff_pt_3_66);
            map.put("降Eon降B", R.drawable.staff_pt_3_67);
            map.put("降Eon降F", R.drawable.staff_pt_3_68);
            map.put("降Emon降B", R.drawable.staff_pt_3_69);
            map.put("降Emon降D", R.drawable.staff_pt_3_70);
            map.put("#Fmon#D", R.drawable.staff_pt_3_71);
            map.put("#Fmon#F", R.drawable.staff_pt_3_72);
            map.put("#Fmon#G", R.drawable.staff_pt_3_73);
            map.put("#Fdim7", R.drawable.staff_pt_3_74);
            map.put("#Fdim", R.drawable.staff_pt_3_75);
            map.put("Fdim", R.drawable.staff_pt_3_76);
            map.put("降F", R.drawable.staff_pt_3_77);
            map.put("降F7", R.drawable.staff_pt_3_78);
            map.put("降Fm", R.drawable.staff_pt_3_79);
            map.put("降Fon降A", R.drawable.staff_pt_3_80);
            map.put("降Fon降B", R.drawable.staff_pt_3_81);
            map.put("降Fon降F", R.drawable.staff_pt_3_82);
            map.put("降Fmon降B", R.drawable.staff_pt_3_83);
            map.put("降Fmon降D", R.drawable.staff_pt_3_84);
            map.put("#Gmon#D", R.drawable.staff_pt_3_85);
            map.put("#Gmon#F", R.drawable.staff_pt_3_86);
            map.put("#Gmon#G", R.drawable.staff_pt_3_87);
            map.put("#Gdim7", R.drawable.staff_pt_3_88);
            map.put("#Gdim", R.drawable.staff_pt_3_89);
            map.put("Gdim", R.drawable.staff_pt_3_90);
            map.put("降G", R.drawable.staff_pt_3_91);
            map.put("降G7", R.drawable.staff_pt_3_92);
            map.put("降Gm", R.drawable.staff_pt_3_93);
            map.put("降Gon降A", R.drawable.staff_pt_3_94);
            map.put("降Gon降B", R.drawable.staff_pt_3_95);
            map.put("降Gon降F", R.drawable.staff_pt_3_96);
            map.put("降Gmon降B", R.drawable.staff_pt_3_97);
            map.put("降Gon降D", R.drawable.staff_pt_3_98);

            // This group is listed out of drawable order. Lookup is by key only, so the order of
            // put calls does not matter unless a key is repeated, in which case the later put
            // wins.
            map.put("降Gon降E", R.drawable.staff_pt_4_85);
            map.put("降GmonF", R.drawable.staff_pt_4_86);
            map.put("降Gaug", R.drawable.staff_pt_4_87);
            map.put("降Fon降E", R.drawable.staff_pt_4_71);
            map.put("降FmonF", R.drawable.staff_pt_4_72);
            map.put("降Faug", R.drawable.staff_pt_4_73);
            map.put("降Eon降E", R.drawable.staff_pt_4_57);
            map.put("降EmonF", R.drawable.staff_pt_4_58);
            map.put("降Eaug", R.drawable.staff_pt_4_59);
            map.put("降Don降E", R.drawable.staff_pt_4_43);
            map.put("降DmonF", R.drawable.staff_pt_4_44);
            map.put("降Daug", R.drawable.staff_pt_4_45);
            map.put("降Con降E", R.drawable.staff_pt_4_29);
            map.put("降CmonF", R.drawable.staff_pt_4_30);
            map.put("降Caug", R.drawable.staff_pt_4_31);
            map.put("降Bon降E", R.drawable.staff_pt_4_15);
            map.put("降BmonF", R.drawable.staff_pt_4_16);
            map.put("降Baug", R.drawable.staff_pt_4_17);
            map.put("降Aon降E", R.drawable.staff_pt_4_01);
            map.put("降AmonF", R.drawable.staff_pt_4_02);
            map.put("降Aaug", R.drawable.staff_pt_4_03);

            // From here on the entries are roman-numeral degrees and performance directions rather
            // than chords. They share this table, so a direction must not reuse a chord's spelling
            // as its key.
            map.put("V7", R.drawable.staff_pt_4_70);
            map.put("sfz", R.drawable.staff_pt_4_39);
            map.put("rubato.", R.drawable.staff_pt_4_38);
            // Several spellings, with and without a trailing period or in different case, point to
            // the same drawable, so text from the score matches either way. Adding a new spelling
            // means adding another key, not changing an existing one.
            map.put("rit.", R.drawable.staff_pt_4_09);
            map.put("rit", R.drawable.staff_pt_4_09);
            map.put("R.H.", R.drawable.staff_pt_4_22);
            map.put("R.H", R.drawable.staff_pt_4_22);
            map.put("poco", R.drawable.staff_pt_4_11);
            map.put("Legato", R.drawable.staff_pt_4_25);
            map.put("L.H.", R.drawable.staff_pt_4_37);
            map.put("L.H", R.drawable.staff_pt_4_37);
            map.put("IV", R.drawable.staff_pt_4_56);
            map.put("I6/4", R.drawable.staff_pt_4_84);
            map.put("I", R.drawable.staff_pt_4_42);
            map.put("Gsus4", R.drawable.staff_pt_4_89);
            map.put("gliss.", R.drawable.staff_pt_4_10);
            map.put("Gaug", R.drawable.staff_pt_4_88);
            map.put("Fill-in", R.drawable.staff_pt_4_23);
            map.put("FILL IN", R.drawable.staff_pt_5_102);
            map.put("Faug", R.drawable.staff_pt_4_74);
            map.put("Ending-in", R.drawable.staff_pt_4_13);
            map.put("Eaug", R.drawable.staff_pt_4_60);
            map.put("dolceeespress", R.drawable.staff_pt_4_27);
            map.put("dim", R.drawable.staff_pt_4_07);
            map.put("dim.", R.drawable.staff_pt_4_07);
            map.put("Daug", R.drawable.staff_pt_4_46);
            map.put("cresc.", R.drawable.staff_pt_4_36);
            map.put("Caug", R.drawable.staff_pt_4_32);
            map.put("Baug", R.drawable.staff_pt_4_18);
            map.put("Aaug", R.drawable.staff_pt_4_04);
            map.put("atempo.", R.drawable.staff_pt_4_40);
            map.put("#dim", R.drawable.staff_pt_4_08);
            map.put("molto", R.drawable.staff_pt_5_13);
            map.put("desiso", R.drawable.staff_pt_5_14);
            map.put("dolce", R.drawable.staff_pt_5_26);
            map.put("Fine.", R.drawable.staff_pt_5_27);
            map.put("Fine", R.drawable.staff_pt_5_27);
            map.put("cre", R.drawable.staff_pt_5_28);
            map.put("a tempo.", R.drawable.staff_pt_5_40);
            map.put("a tempo", R.drawable.staff_pt_5_40);
            map.put("sce", R.drawable.staff_pt_5_41);
            map.put("do", R.drawable.staff_pt_5_42);
            map.put("leggiere", R.drawable.staff_pt_5_53);
            map.put("marcato", R.drawable.staff_pt_5_54);
            map.put("staccato", R.drawable.staff_pt_5_55);
            map.put("Ending", R.drawable.staff_pt_5_12);
            map.put("ENDING", R.drawable.staff_pt_5_12);//重复
            map.put("grazioso", R.drawable.staff_pt_5_100);
            map.put("non legato", R.drawable.staff_pt_5_101);
            map.put("Rhythm start", R.drawable.staff_pt_4_114);
            map.put("poco rit.", R.drawable.staff_pt_6_02);
            map.put("fz", R.drawable.staff_pt_6_01);
            map.put("molto rit.", R.drawable.staff_pt_6_07);
            map.put("Sempro legato", R.drawable.staff_pt_6_08);
            map.put("G#dim", R.drawable.staff_pt_6_09);
            map.put("V", R.drawable.staff_pt_6_10);
        }
        // An unknown or null name yields 0 rather than null, so callers receive 0 as the "no
        // drawable" marker and must check for it before loading a resource.
        Integer x = 0;
        if (map.get(string_x) != null) {
            x = map.get(string_x);
        }
        return x;
    }

    //绘制图形
    public void drawnote_picture(Context context, Canvas c, float x, float y, int m) {
        Bitmap resizeBmp = null;
        switch (m) {
            case 15:
                resizeBmp = zoomBitmap1(context, R.drawable.staff_1002, kuahao);
                break;
            default:
                break;
        }
        c.drawBitmap(resizeBmp, x, y, paint_quanju);

    }

    //计算指定小节所在的行号，奇数行归到前一行
    public int get_hang(int full_len) {
        // The global score header is taken from the last entry of beat_Map_list, and the per-track
        // data from the first. The list must therefore be filled and non-empty before this is
        // called.
        String[] string_strings = (String[]) beat_Map_list.get(beat_Map_list.size() -
                1).get
                ("quanju");
        float qian_x = 0;
        int h = 0;

        List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get
                (0).get("guidao");

        // Element 6 of the "quanju" array of the last entry is read as the total measure count.
        // Surrounding spaces are trimmed, and a non-numeric value throws NumberFormatException.
        // max_List_1, canzao_List_1 and guidao_list must each hold at least that many entries, or
        // as many as the loop reaches before full_len. Otherwise get() throws
        // IndexOutOfBoundsException.
        int piao_num_all = Integer.valueOf(string_strings[6].trim());

        // The usable row width is the canvas minus the left margin counted twice, once for each
        // side. For example, canvas_wide 1000 and left_frame_gap 50 give 900.
        float xiaojie_length = canvas_wide - left_frame_gap * 2;//小节的总长
        for (int i1 = 0; i1 < piao_num_all; i1++) {
            guidao_list.get(i1).get("xiaojie");
            // This overwrites the public per-beat unit on every pass. After the call it holds the
            // value of the last measure visited, not the default of 4.
            yinfu_canzao = canzao_List_1.get(i1);
            float max_ = max_List_1.get(i1);
            // A measure that would pass the right edge starts a new row, and its own width is then
            // added from zero. For example, with a row width of 900 and measure widths 400, 400
            // and 400, measures 0 and 1 fill row 0 (800 wide). Measure 2 would reach 1200, so it
            // opens row 1. The comparison is inclusive, so a measure that ends exactly at 900
            // stays on the current row.
            if (!(xiaojie_length >= qian_x + max_)) {
                qian_x = 0;
                h++;
            }
            qian_x += max_;
            // The break comes after the measure's width is added, so h is the row that holds
            // measure full_len itself. If full_len is negative or not below piao_num_all, the loop
            // runs over every measure and h is the row of the last one.
            if (i1 == full_len) {
                break;
            }
        }
        // Rows are paired, and an odd row is folded onto the even row before it: 1 becomes 0 and 3
        // becomes 2. Callers therefore only ever receive even row numbers. In the example above,
        // measure 2 sits on row 1 but 0 is returned.
        if (h % 2 == 1) {
            h = h - 1;
        }
        return h;
    }

}
