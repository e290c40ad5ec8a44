/*
 * Application-wide mutable state kept in public static fields: canvas sizes, file path and name,
 * resolution bounds, game screen positions, row and bar counters, task, music and user ids, and
 * the text of the last result. Fields are read and changed directly from anywhere, with no
 * accessors or locking. Most start at fixed defaults when the class loads, and several ids and
 * results use -1, "" or null until set. Only returnString formats a few fields for display.
 */
package xx.fjnuit.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class global 
{
    public static float 		canvas_long ;
	public static float 		canvas_wide ;
	public static float 		canvas_long_1 ;
	public static float 		canvas_wide_1 ;
	public static float 		canvas_long_2 ;
	public static float 		canvas_wide_2 ;
	/**
	 * Declared final and true, so it is a compile-time constant that cannot be switched at run
	 * time.
	 */
	public static final boolean sy_fabu = true ;
	public static final String  qupuname = "qupu.en";
	public static  String  wenben ="";
	

	public static int rukou = 0;
	
	/**
	 * Mutable, so the path can be replaced at run time.
	 */
	public static  String  lujing ="/sdcard/qupu.txt";
	public static final String  DBNAME = "musicbook_backup";

	/**
	 * The default resolution of 1.8 lies inside these bounds: 1.6 is the minimum and 2.8 the
	 * maximum.
	 */
	public static float         	resolution_max = (float) (2.8) ;
	public static float         	resolution_min = (float) (1.6);
	
	public static  int         	yingao_nandu = 0 ;
	
	public static  float         	resolution = (float) (1.8) ;       
	
	public static final int tanzou_jiepai = 60;
	
	public static String task_id = "-1";

	public static String task_real_id = "";
 
	public static String music_id = "0";

	public static int comeFromDay = -1;
	
	public static boolean isPrimary =  false;
 
	/**
	 * Evaluates to 935, since the factor of 1 changes nothing.
	 */
	public static int gamebeat_arrayList_where = (int)(935*1);
	public static int gamebeat_arrayList_valueY = 140;
	
	
    public static int yin_geshu  = 0;
    public static int yin_lianji  = 0;

	/**
	 * Evaluates to 87, and the next field evaluates to 155.
	 */
	public static int gamenote_defaultY = 123-36;
	public static int gamenote_defaultY2 = 153+2;
	public static int gamenote_width = 1024;
	
	public static int gamenote_1 = 231;
	
	public static int canvas_long_3 = 855;
	public static int canvas_wide_3 = 506;
	public static int canvas_long_4 = 792;
	public static int canvas_wide_4 = 261;

	public static int      Rect1 = 400;
	public static int      Rect3 = 1000;
	public static int      Rect4 = 700;


 
	/**
	 * Starts at 1, equal to huizhi_hang_min and below huizhi_hang_max of 2.
	 */
	public static   int 	       huizhi_hang = 1;
	public static   int         	   huizhi_hang_max = 2;
	public static   int         	   huizhi_hang_min = 1 ;
	public static   int               hang = 0;
	public static   int          zong_hang = 0;
	public static   int          xiaojie_panduan = 0;


	public static   int         tanzhou_top = 0;
	public static   int         tanzhou_end = 10;
	
	/**
	 * Created once when the class loads and shared by every user, so entries stay until someone
	 * removes them.
	 */
	public static  List<Map<String, Object>>  bidui_List_xiaojie = new ArrayList<Map<String, Object>>();
	
	public static int fanye = 0;
	
	public static int hs_ping = 0 ;
	
	public static int shuji_id = 0;
	
	
	/**
	 * A fixed array of nine values that can still be changed element by element.
	 */
	public static float[] jianting_weizhi = {58,44,144,144,244,374,474,474,574};
	
	public static int hangtou;
	
	
	
	
	public static int zong_xiaojie = 0;
	public static  int count = 0;
	
	
	
	public static String userid="1";
	
	public static String getyuepuname = "";
	
	public static  double    accuracy = 0.0;
	
	/**
	 * The maximum equals the chuji value of 2.4, and the levels fall from 2.4 to 1.9 to 1.5.
	 */
	public static float shichang_fanwei_max = (float) 2.4;
	public static float shichang_fanwei_chuji = (float) 2.4;
	public static float shichang_fanwei_zhongji = (float) 1.9;
	public static float shichang_fanwei_gaoji = (float) 1.5;
	public static float shichang_zhi = (float) 4000.0;
	public static float tige = (float) 4.667;
	public static int tanzou_leixing = 2;
	public static  long danji_sleep = 100;
	
	public static String guanwang = "http://www.vendor.example/";
	
	public static String wentifankui = "http://www.vendor.example/support/yijian.html";

public static int index = -1;
public static int index_count = 0;


public static int ispass = 0;


public static int level = -1;
/**
 * Stays null until assigned, so readers must check for null before use.
 */
public static ArrayList<Map<String, Object>> list = null;
public static int tenLevel = -1;
public static int ishome = -1;
public static String errorcount = "";
public static String maxcombo = "";
public static String score = "";
/**
 * Starts as "0.0", while the other result strings start empty.
 */
public static String zhunquelv = "0.0";


      /**
       * Covers only the first three canvas size pairs and the two resolution bounds, not
       * resolution itself. The first separator is " ," and the rest are "," or ", ".
       */
      public String  returnString()
         {
            return "canvas_long: "+canvas_long+" ,canvas_wide: "+canvas_wide+",canvas_long_1: "+canvas_long_1+",canvas_wide_1: "+canvas_wide_1+
             		", canvas_long_2: "+canvas_long_2+",canvas_wide_2: "+canvas_wide_2+",resolution_max: "+resolution_max+",resolution_min: "+resolution_min;
         
         }
   
}
