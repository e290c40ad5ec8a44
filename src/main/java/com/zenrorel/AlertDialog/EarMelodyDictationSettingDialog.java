/*
 * Builds the settings dialog for melody dictation. The user either picks one stave file from a
 * paged catalog of ten difficulty and key folders, or ticks meter and difficulty boxes for a
 * random set. The constructor scans each folder into a sorted path list whose last element is a
 * paging cursor. onCreate wires the views and loads the first ten rows of every category; onClick
 * switches the ViewFlipper page and catalog, and onLoadMore appends further pages. cacheMap holds
 * the one tapped row across all catalogs, and confirm hands either that stave or the checkbox
 * conditions to the EarMelody activity, saves the boxes to SharedPreferences and dismisses.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Core.chuli;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarMelody;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;
import com.zenrorel.customview.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the tab buttons and advanced-menu rows, and as the load-more
 * listener of the catalog list; all ten categories share one catalog XListView and one adapter
 * field.
 */
public class EarMelodyDictationSettingDialog extends AlertDialog implements View.OnClickListener,XListView.IXListViewListener{
	
	//控件
	private TextView tv_selected;
	private ViewFlipper mFlipper;
	private XListView catalogXListView;
	private XListView adXListView;
	private XListView ranXListView;
	private ImageButton tab_easy,tab_primary,tab_middle,tab_advanced,tab_random,ib_confirm,ib_cancel;
	private View tab_index;
	private MyCheckBox cb_one,cb_two,cb_three,cb_four,cb_five,cb_all;  //拍号
	private MyCheckBox cb_hard_easy, cb_hard_primary, cb_hard_middle, cb_hard_advanced_1up, cb_hard_advanced_2up, cb_hard_advanced_3up, cb_hard_advanced_temp, cb_hard_advanced_1down, cb_hard_advanced_2down, cb_hard_advanced_3down;  //难度
	private TextView tv_hard_advanced;
	/**
	 * Text size in pixels scaled by the screen's vertical ratio; applied to text views after a
	 * delay and to every bound catalog row.
	 */
	private final float fs18 = 18*Constant.ratio_y;
	
	/**
	 * Count of checked meter boxes, kept by their listeners, which check cb_all when it reaches 5
	 * and uncheck it otherwise. It starts at 1 on a first open because cb_one is checked before
	 * its listener is attached.
	 */
	private int flag=0;  //标记选择了几个拍号， 默认选择了一个（单拍）
	/**
	 * 0 while an advanced sub-catalog is shown, so the cancel button goes back to the advanced
	 * menu; 1 means the button closes the dialog.
	 */
	private int cancel_flag = 1; //标记返回按钮, 初始化设置为判定题型界面， 即按钮转换为取消。
	/**
	 * Edge in pixels of the square key-signature icons that getResizeBitmap places into the
	 * advanced menu labels.
	 */
	private final int SIZE = (int) (35*Constant.ratio_y);
	
	
	//记录数据
	private List<String> easyList, primaryList, middleList, advanced_1upList, advanced_2upList, advanced_3upList, advanced_1downList, advanced_2downList, advanced_3downList, advanced_tempList;
	
	/**
	 * Rows already loaded into each category's catalog, one map per stave with keys no, name,
	 * selected, rank and list; they grow by up to ten per load and are what the SimpleAdapter
	 * shows.
	 */
	private List<Map<String, Object>> easyMaps, primaryMaps, middleMaps, advanced_1up_maps, advanced_2up_maps, advanced_3up_maps, advanced_temp_maps, advanced_1down_maps, advanced_2down_maps, advanced_3down_maps;
	/**
	 * The row last tapped in any catalog, or null in random mode; confirm checks it to choose
	 * between a single stave and random conditions.
	 */
	private Map<String, Object> cacheMap;
	/**
	 * Replaced on each updateCatalog call; onLoadMore and the item click notify whichever adapter
	 * is current.
	 */
	private SimpleAdapter catalogAdapter;
	
	/**
	 * Bound to the activity's main looper, so posted and delayed view work runs on the UI thread
	 * in the order it was posted.
	 */
	private Handler handler;
	private ToastShow ts;
	/**
	 * Typed as EarMelody so the dialog can read and write its firstCreate and isDialogOpen flags
	 * and hand it question lists.
	 */
	private EarMelody context;
	/**
	 * Opened in onCreate; importConfig and exportConfig use the same sixteen boolean keys.
	 */
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	private chuli myChuli;
	
	
	/**
	 * Scans every stave folder up front, so onCreate and initRandom can test each category for
	 * emptiness by list size. Each path list is sorted and then gets a trailing "0". That last
	 * element is the paging cursor that loadMore10data reads and rewrites, so a list of size 1
	 * means the folder held no files.
	 */
	public EarMelodyDictationSettingDialog(EarMelody context) {
		super(context);
		this.context = context;
		handler = new Handler(context.getMainLooper());
		ts = ToastShow.getInstance(context);
		
		easyMaps = new ArrayList<Map<String, Object>>();
		primaryMaps = new ArrayList<Map<String, Object>>();
		middleMaps = new ArrayList<Map<String, Object>>();
		
		advanced_1up_maps = new ArrayList<Map<String, Object>>();
		advanced_2up_maps = new ArrayList<Map<String, Object>>();
		advanced_3up_maps = new ArrayList<Map<String, Object>>();
		
		advanced_temp_maps = new ArrayList<Map<String, Object>>();		
		
		advanced_1down_maps = new ArrayList<Map<String, Object>>();
		advanced_2down_maps = new ArrayList<Map<String, Object>>();
		advanced_3down_maps = new ArrayList<Map<String, Object>>();

		easyList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/easy"));
		// For example, 23 files give a list of 24 whose cursor moves through 0, 10, 20 and 23
		// across successive loads.
		easyList.add("0");  //标记记载到最后一次的data的下标，每次记载10个，这样就知道了什么时候load over了
		primaryList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/primary"));
		primaryList.add("0");
		middleList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/middle"));
		middleList.add("0");
		
		advanced_1upList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/1up"));
		advanced_1upList.add("0");
		advanced_2upList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/2up"));
		advanced_2upList.add("0");
		advanced_3upList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/3up"));
		advanced_3upList.add("0");
		
		advanced_1downList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/1down"));
		advanced_1downList.add("0");
		advanced_2downList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/2down"));
		advanced_2downList.add("0");
		advanced_3downList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/3down"));
		advanced_3downList.add("0");
		
		advanced_tempList = initStaveData(new File("/mnt/sdcard/shichanglianer/Melody/advanced/temp"));
		advanced_tempList.add("0");
	}
	
	/*易、初、中、高级各种调的题库数据加到一个list中*/
	public void preLoadData(ArrayList<String> list,File f) {
		// Walks the folder depth-first, appending every plain file's path and recursing into
		// subfolders; a path that is not a directory, or does not exist, adds nothing.
		if (f.isDirectory()) { //判断传入的是不是一个目录
			// listFiles can return null for a folder that cannot be read; such a folder adds
			// nothing.
			File[] file = f.listFiles();
			if (file == null) {
				return;
			}
			for (int i = 0; i < file.length; i++) {
				if (file[i].isFile())
					list.add(file[i].getPath());
				else
					preLoadData(list,file[i]);
			}
		}
	}

	/*初始化申请存放乐谱数据*/
	public ArrayList<String> initStaveData(File path){
		// Collects every file under path and sorts the paths so that numbered names in one folder
		// come out in numeric order.
		ArrayList<String> data = new ArrayList<String>();
		preLoadData(data, path);
		// Part 6 of the separator-split path is the first name below /Melody/easy, /primary or
		// /middle, or the key folder such as 1up below /advanced; part 7 is the name after it.
		// Comparing two paths therefore needs at least eight parts.
		Collections.sort(data, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				String[] s1s = s1.split(File.separator);
				String[] s2s = s2.split(File.separator);
				// When part 6 differs, the whole paths compare as text; otherwise the shorter part
				// 7 sorts first, and equal lengths compare as text. E.g. names 5 and 12 in one
				// folder: lengths 1 and 2 put 5 first, where plain text order would put 12 first.
				return(!s1s[6].equals(s2s[6]))? s1.compareTo(s2):(s1s[7].length()<s2s[7].length())?-1:(s1s[7].length()>s2s[7].length())?1:s1s[7].compareTo(s2s[7]);
				}
		});
		return data;
	}
	
	
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Preferences must exist before importConfig runs at the end of onCreate.
		mPreferences = context.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		
		// loadMore10data reads each stave's meter through myChuli, so it is created before the
		// first loads.
		myChuli = new chuli();
		setContentView(R.layout.earmelody_setting);
		// Order matters: initCatalog must create catalogXListView before loadMore10data touches
		// its pull-load state, and initRandom must create the checkboxes before importConfig uses
		// them.
		initComponment();
		initCatalog();
		initAdvanced();
		initRandom();
		
		
		// Loads the first page of all ten categories; only the easy result is kept, because easy
		// is the tab shown first. Each call that reaches the end of its category disables
		// pull-load on the shared catalog list, and the easy branch below then sets the final
		// state.
		boolean bol = loadMore10data(easyMaps, easyList, 0);
		loadMore10data(primaryMaps, primaryList, 1);
		loadMore10data(middleMaps, middleList, 2);
		loadMore10data(advanced_temp_maps, advanced_tempList, 3);
		loadMore10data(advanced_1up_maps, advanced_1upList, 4);
		loadMore10data(advanced_2up_maps, advanced_2upList, 5);
		loadMore10data(advanced_3up_maps, advanced_3upList, 6);
		loadMore10data(advanced_1down_maps, advanced_1downList, 7);
		loadMore10data(advanced_2down_maps, advanced_2downList, 8);
		loadMore10data(advanced_3down_maps, advanced_3downList, 9);
		// An empty easy folder leaves only the cursor, so the empty page (flipper child 3) is
		// shown instead of a catalog.
		if (easyList.size()==1) {
			mFlipper.setDisplayedChild(3);
		}else {
			updateCatalog(easyMaps);
			if (bol) {
				catalogXListView.setPullLoadEnable(false);
			}else {
				// Posting puts the enable after any disable that loadMore10data posted for an
				// empty category, since both go through the main looper in order.
				handler.post(new Runnable() {
					public void run() {
						catalogXListView.setPullLoadEnable(true);
					}
				});
			}
		}
		// On a reopen the saved checkbox states are restored, with flag zeroed first so the meter
		// listeners can recount from the restored boxes. On the first open only cb_one is checked,
		// so the count is 1.
		if (!context.firstCreate) {
			flag = 0;
			importConfig();
		}else {
			flag=1;
		}
		
	}

	/**
	 * Binds the tab buttons, confirm and cancel. tab_index tracks the current tab or advanced row,
	 * and a disabled tab button marks which tab is active.
	 */
	private void initComponment(){
		tab_easy = (ImageButton) findViewById(R.id.imageButton2);
		tab_easy.setOnClickListener(this);
		tab_primary = (ImageButton) findViewById(R.id.imageButton3);
		tab_primary.setOnClickListener(this);
		tab_middle = (ImageButton) findViewById(R.id.imageButton4);
		tab_middle.setOnClickListener(this);
		tab_advanced = (ImageButton) findViewById(R.id.imageButton5);
		tab_advanced.setOnClickListener(this);
		tab_random = (ImageButton) findViewById(R.id.imageButton6);
		tab_random.setOnClickListener(this);
		//默认第一项为选择项目
		tab_index = tab_easy;
		tab_index.setEnabled(false);
		
		
		ib_confirm= (ImageButton) findViewById(R.id.em_set_confirm);
		ib_cancel= (ImageButton) findViewById(R.id.em_set_cancal);
		mFlipper = (ViewFlipper) findViewById(R.id.em_settingpanelflipper);
		tv_selected = (TextView) findViewById(R.id.em_set_selected);
		
		handler.postDelayed(new Runnable() {
			public void run() {
				// Left padding is 20 units scaled by the horizontal ratio, applied on the main
				// handler 200 ms after setup together with the shared text size.
				int left = (int) (20*Constant.ratio_x);
				tv_selected.setPadding(left, 0, 0, 0);
				tv_selected.getPaint().setTextSize(fs18);
			}
		}, 200);
		
		// Confirm has two modes chosen by cacheMap: a tapped catalog row plays that one stave;
		// otherwise the checked meter codes and difficulty folder names become random conditions.
		ib_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<String> condition_meter = new ArrayList<String>();
				List<String> condition_rank = new ArrayList<String>();
				
				//拍号 难度
				if (cb_one.isChecked()) {
					condition_meter.add("42");
				}
				if (cb_two.isChecked()) {
					condition_meter.add("43");
				}
				if (cb_three.isChecked()) {
					condition_meter.add("44");
				}
				if (cb_four.isChecked()) {
					condition_meter.add("83");
				}
				if (cb_five.isChecked()) {
					condition_meter.add("86");
				}
				
				if (cb_hard_easy.isChecked()) {
					condition_rank.add("easy");
				}
				if (cb_hard_primary.isChecked()) {
					condition_rank.add("primary");
				}
				if (cb_hard_middle.isChecked()) {
					condition_rank.add("middle");
				}
				if (cb_hard_advanced_1up.isChecked()) {
					condition_rank.add("advanced/1up");
				}
				if (cb_hard_advanced_2up.isChecked()) {
					condition_rank.add("advanced/2up");
				}
				if (cb_hard_advanced_3up.isChecked()) {
					condition_rank.add("advanced/3up");
				}
				if (cb_hard_advanced_1down.isChecked()) {
					condition_rank.add("advanced/1down");
				}
				if (cb_hard_advanced_2down.isChecked()) {
					condition_rank.add("advanced/2down");
				}
				if (cb_hard_advanced_3down.isChecked()) {
					condition_rank.add("advanced/3down");
				}
				if (cb_hard_advanced_temp.isChecked()) {
					condition_rank.add("advanced/temp");
				}				
				
				if (cacheMap == null) {//无指定题目范围，即随机设置
					// Both lists need an entry; if either is empty the prompt is shown and the
					// dialog stays open. If updateQuestionList returns false, the dialog also
					// stays open and nothing is saved.
					if (condition_rank.size()==0||condition_meter.size()==0) {
						ts.show("请选择至少一个拍号或一种难度级别");
					}else if (context.updateQuestionList(condition_meter, condition_rank)) {
						context.toNextMelodyStave(1);
						context.firstCreate = false;
						exportConfig();
						dismiss();
					}
				}else {
					// This is the category's own path list, shared by every row map, with the
					// paging cursor still at its end. The cursor is removed so only file paths
					// reach updateQuestionList, and no is the stave's index in that list.
					List<String> list = (List<String>) cacheMap.get("list");
					list.remove(list.size()-1);
					String rank = cacheMap.get("rank").toString();
					int no = Integer.parseInt(cacheMap.get("no").toString());
					context.updateQuestionList(list, rank, no);
					context.firstCreate = false;
					exportConfig();
					dismiss();
				}
			}
		});
		
		// In an advanced sub-catalog (cancel_flag 0) the button goes back to the advanced menu,
		// flips cancel_flag to 1 and restores the cancel icon; anywhere else it closes the dialog.
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cancel_flag == 0) {
					mFlipper.setDisplayedChild(2);
					cancel_flag^= 1;
					ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_cancal);
				}else {
					dismiss();	
				}				
			}
		});
		
	}
	
	/**
	 * Sets up the one catalog list shared by the easy, primary, middle and seven advanced
	 * categories: refresh is off, load-more is on, and the adapter stays empty until updateCatalog
	 * sets one.
	 */
	private void initCatalog() {
		catalogXListView = (XListView) findViewById(R.id.catalog_list);
		catalogXListView.setPullRefreshEnable(false);
		catalogXListView.setPullLoadEnable(true);
		catalogXListView.setXListViewListener(this,0);
		catalogXListView.setAdapter(null);
	}
	
	/**
	 * Decodes a drawable resource and bounds it to a SIZE square, so an ImageSpan draws it at that
	 * size inside a line of text.
	 */
	public Drawable getResizeBitmap(int i){
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), i);
		Drawable dra = new BitmapDrawable(bm);
		dra.setBounds(0, 0, SIZE, SIZE);
		return dra;
	}
	
	
	/**
	 * Builds the advanced menu as a header of adXListView, with one row per advanced category. A
	 * row whose folder is empty is hidden; a non-empty row gets its label icons and sends its
	 * clicks to onClick.
	 */
	public void initAdvanced() {
		
		View headView = LayoutInflater.from(context).inflate(R.layout.melody_dialog_advanced_headview, null);
		// The spans at 0–4 and 7–11 cover the two four-letter "what" runs, which each row replaces
		// with its major-key and minor-key icons.
		SpannableString ss = new SpannableString("what大调与what小调");
		
		LinearLayout layout1 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_temp);
		// size()>1 means the list holds at least one file besides the cursor.
		if (advanced_tempList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_temp), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_temp), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView1);
			tv.setText(ss);
			layout1.setOnClickListener(this);
		}else {
			layout1.setVisibility(View.GONE);
		}
		
		LinearLayout layout2 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_1up);
		if (advanced_1upList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_1up), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_1up), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView2);
			tv.setText(ss);
			layout2.setOnClickListener(this);
		}else {
			layout2.setVisibility(View.GONE);
		}
		
		LinearLayout layout3 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_2up);
		if (advanced_2upList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_2up), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_2up), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView3);
			tv.setText(ss);
			layout3.setOnClickListener(this);
		}else {
			layout3.setVisibility(View.GONE);
		}
		
		LinearLayout layout4 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_3up);
		if (advanced_3upList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_3up), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_3up), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView4);
			tv.setText(ss);
			layout4.setOnClickListener(this);
		}else {
			layout4.setVisibility(View.GONE);
		}
		
		LinearLayout layout5 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_1down);
		if (advanced_1downList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_1down), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_1down), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView5);
			tv.setText(ss);
			layout5.setOnClickListener(this);
		}else {
			layout5.setVisibility(View.GONE);
		}
		
		LinearLayout layout6 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_2down);
		if (advanced_2downList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_2down), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_2down), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView6);
			tv.setText(ss);
			layout6.setOnClickListener(this);
		}else {
			layout6.setVisibility(View.GONE);
		}
		
		LinearLayout layout7 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_3down);
		if (advanced_3downList.size()>1) {
			ImageSpan is,is2;
			is = new ImageSpan(getResizeBitmap(R.drawable.bigtonality_3down), ImageSpan.ALIGN_BOTTOM);
			is2 = new ImageSpan(getResizeBitmap(R.drawable.smalltonality_3down), ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(is2, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView7);
			tv.setText(ss);
			layout7.setOnClickListener(this);
		}else {
			layout7.setVisibility(View.GONE);
		}
		
		
		// Looked up again by id so the delayed runnable can resize every label, including those in
		// hidden rows.
		final TextView tv1 = (TextView) headView.findViewById(R.id.textView1);
		final TextView tv2 = (TextView) headView.findViewById(R.id.textView2);
		final TextView tv3 = (TextView) headView.findViewById(R.id.textView3);
		final TextView tv4 = (TextView) headView.findViewById(R.id.textView4);
		final TextView tv5 = (TextView) headView.findViewById(R.id.textView5);
		final TextView tv6 = (TextView) headView.findViewById(R.id.textView6);
		final TextView tv7 = (TextView) headView.findViewById(R.id.textView7);
		
		handler.postDelayed(new Runnable() {
			public void run() {
				tv1.getPaint().setTextSize(fs18);
				tv2.getPaint().setTextSize(fs18);
				tv3.getPaint().setTextSize(fs18);
				tv4.getPaint().setTextSize(fs18);
				tv5.getPaint().setTextSize(fs18);
				tv6.getPaint().setTextSize(fs18);
				tv7.getPaint().setTextSize(fs18);
			}
		}, 300);
		
		adXListView = (XListView) findViewById(R.id.advanced_catalogue_list);
		adXListView.setPullLoadEnable(false);
		adXListView.setPullRefreshEnable(false);
		// Added as a non-selectable header, so only the menu rows inside it take clicks; the list
		// itself has no adapter items.
		adXListView.addHeaderView(headView, null, false);
		adXListView.setAdapter(null);
		
	}
	
	
	/**
	 * Builds the random-mode header: five meter boxes tied together by the flag counter and a
	 * select-all box, plus one difficulty box per category that is disabled when the category is
	 * empty.
	 */
	public void initRandom() {
		ranXListView = (XListView) findViewById(R.id.random_catalogue_list);
		ranXListView.setPullLoadEnable(false);
		ranXListView.setPullRefreshEnable(false);
		ranXListView.setAdapter(null);
		
		View headView = LayoutInflater.from(context).inflate(R.layout.melody_dialog_random_headview, null);
		ranXListView.addHeaderView(headView, null, false);
		
		cb_one = (MyCheckBox) headView.findViewById(R.id.cb_tonality_up_single);
		// Checked before any listener is attached, so flag is not incremented here; this is why
		// onCreate sets flag to 1 on a first open.
		cb_one.setChecked(true);
		cb_two = (MyCheckBox) headView.findViewById(R.id.cb_tonality_up_double);
		cb_three = (MyCheckBox) headView.findViewById(R.id.cb_tonality_up_triple);
		cb_four = (MyCheckBox) headView.findViewById(R.id.cb_tonality_down_single);
		cb_five = (MyCheckBox) headView.findViewById(R.id.cb_tonality_down_double);
		cb_all = (MyCheckBox) headView.findViewById(R.id.cb_tonality_AllChoice);
		
		// Each meter listener adjusts flag and then syncs cb_all. E.g. with all five checked,
		// unchecking cb_three drops flag to 4 and unchecks cb_all.
		cb_one.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag++;
				}else {
					flag--;
				}
				if (flag!=5) {
					cb_all.setChecked(false);
				}else {
					cb_all.setChecked(true);
				}
			}
		});
		cb_two.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag++;
				}else {
					flag--;
				}
				if (flag!=5) {
					cb_all.setChecked(false);
				}else {
					cb_all.setChecked(true);
				}
			}
		});
		cb_three.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag++;
				}else {
					flag--;
				}
				if (flag!=5) {
					cb_all.setChecked(false);
				}else {
					cb_all.setChecked(true);
				}
			}
		});
		cb_four.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag++;
				}else {
					flag--;
				}
				if (flag!=5) {
					cb_all.setChecked(false);
				}else {
					cb_all.setChecked(true);
				}
			}
		});
		cb_five.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag++;
				}else {
					flag--;
				}
				if (flag!=5) {
					cb_all.setChecked(false);
				}else {
					cb_all.setChecked(true);
				}
			}
		});
		// Unchecking clears the five boxes only when flag is 5, so a single box's change does not
		// clear the rest: in the cb_three example flag is already 4 when cb_all unchecks, so
		// nothing else changes. Checking cb_all checks all five and then sets flag to 5, whatever
		// the box listeners counted.
		cb_all.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (flag == 5){	
					if (!isChecked) {
						cb_one.setChecked(false);
						cb_two.setChecked(false);
						cb_three.setChecked(false);
						cb_four.setChecked(false);
						cb_five.setChecked(false);
					}
				}else {
					if (isChecked) {
						cb_one.setChecked(true);
						cb_two.setChecked(true);
						cb_three.setChecked(true);
						cb_four.setChecked(true);
						cb_five.setChecked(true);
						flag=5;
					}
				}
			}
		});		
		
		cb_hard_easy = (MyCheckBox) headView.findViewById(R.id.cb_hard_easy);
		// A difficulty box is disabled when its list holds only the cursor; easy's default tick is
		// set before that check.
		cb_hard_easy.setChecked(true);
		if (easyList.size()==1) {
			cb_hard_easy.setEnabled(false);
		}
		cb_hard_primary = (MyCheckBox) headView.findViewById(R.id.cb_hard_primary);
		if (primaryList.size()==1) {
			cb_hard_primary.setEnabled(false);
		}
		cb_hard_middle = (MyCheckBox) headView.findViewById(R.id.cb_hard_middle);
		if (middleList.size()==1) {
			cb_hard_middle.setEnabled(false);
		}
		cb_hard_advanced_1up = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_1up);
		if (advanced_1upList.size()==1) {
			cb_hard_advanced_1up.setEnabled(false);
		}
		cb_hard_advanced_2up = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_2up);
		if (advanced_2upList.size()==1) {
			cb_hard_advanced_2up.setEnabled(false);
		}		
		cb_hard_advanced_3up = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_3up);
		if (advanced_3upList.size()==1) {
			cb_hard_advanced_3up.setEnabled(false);
		}
		cb_hard_advanced_temp = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_temp);
		if (advanced_tempList.size()==1) {
			cb_hard_advanced_temp.setEnabled(false);
		}
		cb_hard_advanced_1down = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_1down);
		if (advanced_1downList.size()==1) {
			cb_hard_advanced_1down.setEnabled(false);
		}
		cb_hard_advanced_2down = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_2down);
		if (advanced_2downList.size()==1) {
			cb_hard_advanced_2down.setEnabled(false);
		}
		cb_hard_advanced_3down = (MyCheckBox) headView.findViewById(R.id.cb_hard_advanced_3down);
		if (advanced_3downList.size()==1) {
			cb_hard_advanced_3down.setEnabled(false);
		}
		
		tv_hard_advanced = (TextView) headView.findViewById(R.id.tv_hard_advanced);
		
		ImageView iv = (ImageView) headView.findViewById(R.id.imageView1);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
		LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) cb_hard_advanced_temp.getLayoutParams();
		int count = 3;
		// The height is three checkbox heights plus four top margins; e.g. a getYDimension of 40
		// with a margin of 5 gives 140.
		lp.height =  cb_hard_advanced_temp.getYDimension()*count + box.topMargin*2*2;//按复选框高度和上边距计算的高度
		iv.setLayoutParams(lp);
		handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 200);
	}
	
	
	/**
	 * Appends the next page of up to ten rows from list to listmaps, starting at the cursor in
	 * list's last element, then moves the cursor to the end of the page. Returns true when the
	 * category is empty or has no rows left after this page. which picks the rank label, name
	 * prefix and path list stored in each row.
	 */
	public boolean loadMore10data(List<Map<String, Object>> listmaps, List<String> list, int which) {
		
		boolean isLoadOver = false;
		int fromIndex = 0,endIndex=0,start = Integer.parseInt(list.get(list.size()-1));
		// A list holding only the cursor has no files: pull-load is disabled through a post, and
		// true is returned without touching listmaps.
		if (list.size()==1) {  //数据为空（只有一个路径0，则直接停止加载）
			new Handler().post(new Runnable() {
				public void run() {
					catalogXListView.setPullLoadEnable(false);
				}
			});
			return true;
		}
		
		// list.size()-1 is the file count. With 23 files, cursor 0 loads rows 0–9 and cursor 10
		// loads rows 10–19; at cursor 20 the test 30<=23 fails, so rows 20–22 load and the end is
		// reported. With exactly 20 files, the call at cursor 10 loads rows 10–19 but returns
		// false; the next call adds nothing and returns true.
		if (start + 10 <= list.size()-1) {
			fromIndex = start;
			endIndex = start + 10;
		}else {
			isLoadOver = true;
			fromIndex = start;
			endIndex = list.size()-1;
			catalogXListView.setPullLoadEnable(false);
		}
		String rank = null;
		String name = null;
		List<String> staveList = null;
		// which follows the order used by onCreate and onLoadMore: 0 easy, 1 primary, 2 middle, 3
		// temp, 4–6 1up to 3up, 7–9 1down to 3down; any other value falls to 3down.
		if (which == 0) {
			rank = "浅易";
			name = "E";
			staveList = easyList;
		}else if (which == 1) { //初等
			rank = "初级";
			name = "P";
			staveList = primaryList;
		}
		else if (which == 2) { //中等
			rank = "中级";
			name = "M";
			staveList = middleList;
		}
		
		else if (which == 3) {
			name = "AT";
			rank = "高级(带临时变化音)";
			staveList = advanced_tempList;
		}
		else if (which == 4) {
			rank = "高级(带一个升号)";
			name = "A1U";
			staveList = advanced_1upList;
		}
		else if (which == 5) {
			rank = "高级(带二个升号)";
			name = "A2U";
			staveList = advanced_2upList;
		}
		else if (which == 6) {
			rank = "高级(带三个升号)";
			name = "A3U";
			staveList = advanced_3upList;
		}
		else if (which == 7) {
			name = "A1D";
			rank = "高级(带一个降号)";
			staveList = advanced_1downList;
		}
		else if (which == 8) {
			rank = "高级(带二个降号)";
			name = "A2D";
			staveList = advanced_2downList;
		}else{
			name = "A3D";
			rank = "高级(带三个降号)";
			staveList = advanced_3downList;
		}

		// no is the index into staveList, and the shown number is no+1. The name is the prefix,
		// that number and the meter text myChuli.get_paihao returns for the path. Each row keeps a
		// reference to the whole list so confirm can pass it on.
		for (int i = fromIndex; i < endIndex; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("no", i);
			String meter = myChuli.get_paihao(list.get(i));
			map.put("name", name+"-"+(i+1)+"("+meter+"拍)");
			map.put("selected", "0");
			map.put("rank", rank);
			map.put("list", staveList);
			listmaps.add(map);
		}
		//将新载入的list的下标起始位置写入list的最后一个元素，即文件路径的后一个元素  
		list.set(list.size()-1, new StringBuilder(String.valueOf(endIndex)).toString());
		return isLoadOver;
	}
	
	


	/**
	 * Pull-refresh is disabled on all three lists in this dialog, so this callback is left empty.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	/**
	 * Runs when the catalog's load-more fires. tab_index holds the last clicked tab or advanced
	 * row, which picks the category to extend. Each case rebuilds the adapter through
	 * updateCatalog, which also scrolls to the new page.
	 */
	@Override
	public void onLoadMore(int id) {
		switch (tab_index.getId()) {
		case R.id.imageButton2:
			loadMore10data(easyMaps, easyList, 0);
			updateCatalog(easyMaps);
			break;
		case R.id.imageButton3:
			loadMore10data(primaryMaps, primaryList, 1);
			updateCatalog(primaryMaps);
			break;
	    case R.id.imageButton4:
			loadMore10data(middleMaps, middleList, 2);
			updateCatalog(middleMaps);	    	
	        break;
	    case R.id.advancedstave_choice_temp:
			loadMore10data(advanced_temp_maps, advanced_tempList, 3);
			updateCatalog(advanced_temp_maps);	    	
	        break;
		case R.id.advancedstave_choice_1up:
			loadMore10data(advanced_1up_maps, advanced_1upList, 4);
			updateCatalog(advanced_1up_maps);	    	
	        break;
		case R.id.advancedstave_choice_2up:
			loadMore10data(advanced_2up_maps, advanced_2upList, 5);
			updateCatalog(advanced_2up_maps);	    	
	        break;
		case R.id.advancedstave_choice_3up:
			loadMore10data(advanced_3up_maps, advanced_3upList, 6);
			updateCatalog(advanced_3up_maps);	    	
	        break;
		case R.id.advancedstave_choice_1down:
			loadMore10data(advanced_1down_maps, advanced_1downList, 7);
			updateCatalog(advanced_1down_maps);	    	
	        break;
		case R.id.advancedstave_choice_2down:
			loadMore10data(advanced_2down_maps, advanced_2downList, 8);
			updateCatalog(advanced_2down_maps);	    	
	        break;
		case R.id.advancedstave_choice_3down:
			loadMore10data(advanced_3down_maps, advanced_3downList, 9);
			updateCatalog(advanced_3down_maps);	    	
	        break;
		default:
			break;
		}
		// catalogAdapter is the adapter updateCatalog just created; stopLoadMore is posted so the
		// footer resets after this callback returns.
		catalogAdapter.notifyDataSetChanged();
		handler.post(new Runnable() {
			public void run() {
				catalogXListView.stopLoadMore();
			}
		});
	}
	
	/**
	 * Makes coll the catalog's data by building a fresh SimpleAdapter over it, so later changes to
	 * coll appear after notifyDataSetChanged; the binder below draws the selected and name
	 * columns.
	 */
	public void updateCatalog(final List<Map<String, Object>> coll) {
		//对适配器设置了数据源后，还得对listview设置适配器才能实现数据的加载，而且这个在刷新、下拉等数据改变时会有脱离。
		catalogAdapter = new SimpleAdapter(context, 
				coll, 
				R.layout.xlistview_item_layout, 
				new String[]{"selected", "name"}, 
				new int[]{R.id.imageView1,R.id.textView1});
		//实现列表的显示，selected这一列   在取到数据中，0表示未被选中的，其他表示被选中的
		SimpleAdapter.ViewBinder binder = new SimpleAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean cb = false;
				if (view.getId() ==  R.id.imageView1){
					ImageView iv = (ImageView) view;
					// Item clicks store Integer 0 or 1, while loads store the string "0", so the
					// value is compared through toString.
					if ("0".equals(data.toString())) {
						iv.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_2);
					}else {
						iv.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_1);
					}
					cb = true;
				}else if(view.getId() ==  R.id.textView1){
					TextView tv = (TextView) view;
					tv.getPaint().setTextSize(fs18);
					tv.setText(data.toString());
					cb = true;
				}
				return cb;
			}
		};
		catalogAdapter.setViewBinder(binder);
		catalogXListView.setAdapter(catalogAdapter);
		/**为listview设置item事件监听的时候，一定要使用XListView而不用ListView，使用XListView才能把headview和footview区分开，不然
		 * 这2个head和foot也将被点击！
		 */
		catalogXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only one row is selected across all categories: the previous row is cleared even
				// if it belongs to another category's maps.
				if (cacheMap != null) {
					cacheMap.put("selected", 0);
				}
				// position counts the list's header row, so position-1 is the row's index in coll.
				cacheMap = coll.get(position-1);
				cacheMap.put("selected", 1);
				catalogAdapter.notifyDataSetChanged();
				tv_selected.setText("当前选择的曲谱:"+cacheMap.get("name").toString()+"---"+cacheMap.get("rank").toString());
			}
		});
		//滚动到新加载的数据处
		handler.postDelayed(new Runnable() {
			public void run() {
				// With more than ten rows this scrolls to row size-10; e.g. 20 rows show row 10,
				// the first row of the last full page.
				if (coll.size()-10>0) {
					catalogXListView.setSelection(coll.size()-10);
				}
			}
		}, 200);
	}
	
	/**
	 * Handles the five tabs and seven advanced rows. page records the target: 0–9 a category
	 * catalog, -1 the advanced menu, -2 random mode, -3 the empty page for a category with no
	 * files. page then drives the flipper child and the cancel button.
	 */
	public void onClick(View v) {
		
		int page = -100;
		
		// ImageButton is an ImageView, so tabs are re-enabled here; advanced rows are
		// LinearLayouts and are never disabled.
		if (tab_index instanceof ImageView) {
			tab_index.setEnabled(true);
		}
		
		switch (v.getId()) {
		case R.id.imageButton2:
			if (easyList.size() != 1) {
				updateCatalog(easyMaps);
				int index = Integer.parseInt(easyList.get(easyList.size()-1));
				// A cursor equal to the file count means every row is already loaded, so load-more
				// is turned off for this category.
				if (index == easyList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
				page = 0;
			}else {
				page = -3;
			}
			break;
		case R.id.imageButton3:
			if (primaryList.size() != 1) {
				updateCatalog(primaryMaps);
				int index = Integer.parseInt(primaryList.get(primaryList.size()-1));
				if (index == primaryList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
				page = 1;				
			}else {
				page = -3;
			}
			break;
	    case R.id.imageButton4:
			if (middleList.size() != 1) {
				updateCatalog(middleMaps);
				int index = Integer.parseInt(middleList.get(middleList.size()-1));
				if (index == middleList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
				page = 2;				
			}else {
				page = -3;
			}	    	
	        break;
	    case R.id.imageButton5:   //高级主界面
	    	page = -1;
	        break;
	    case R.id.imageButton6: //随机主界面
	    	page = -2;
	        break;
	    case R.id.advancedstave_choice_temp: //带临时变化音
			if (advanced_tempList.size() != 1) {
				updateCatalog(advanced_temp_maps);
				int index = Integer.parseInt(advanced_tempList.get(advanced_tempList.size()-1));
				if (index == advanced_tempList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
				page = 3;				
			}else {
				page = -3;
			}	    	
	        break;
	    case R.id.advancedstave_choice_1up:  //带1个升号
			if (advanced_1upList.size() != 1) {
				updateCatalog(advanced_1up_maps);
				int index = Integer.parseInt(advanced_1upList.get(advanced_1upList.size()-1));
				if (index == advanced_1upList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
				page = 4;
			}else {
				page = -3;
			}
	        break;
	    case R.id.advancedstave_choice_2up: //带2个升号
			if (advanced_2upList.size() != 1) {
				updateCatalog(advanced_2up_maps);
				int index = Integer.parseInt(advanced_2upList.get(advanced_2upList.size()-1));
				if (index == advanced_2upList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
		    	page = 5;
			}else {
				page = -3;
			}
        break;
	    case R.id.advancedstave_choice_3up: //带3个升号
			if (advanced_3upList.size() != 1) {
				updateCatalog(advanced_3up_maps);
				int index = Integer.parseInt(advanced_3upList.get(advanced_3upList.size()-1));
				if (index == advanced_3upList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
		    	page = 6;
			}else {
				page = -3;
			}
        break;
	    case R.id.advancedstave_choice_1down: //带1个降号
			if (advanced_1downList.size() != 1) {
				updateCatalog(advanced_1down_maps);
				int index = Integer.parseInt(advanced_1downList.get(advanced_1downList.size()-1));
				if (index == advanced_1downList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
		    	page = 7;
			}else {
				page = -3;
			}
        break;
	    case R.id.advancedstave_choice_2down: //带2个降号
			if (advanced_2downList.size() != 1) {
				updateCatalog(advanced_2down_maps);
				int index = Integer.parseInt(advanced_2downList.get(advanced_2downList.size()-1));
				if (index == advanced_2downList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
		    	page = 8;
			}else {
				page = -3;
			}
        break;
	    case R.id.advancedstave_choice_3down: //带3个降号
			if (advanced_3downList.size() != 1) {
				updateCatalog(advanced_3down_maps);
				int index = Integer.parseInt(advanced_3downList.get(advanced_3downList.size()-1));
				if (index == advanced_3downList.size()-1) {
					catalogXListView.setPullLoadEnable(false);
				}else{
					catalogXListView.setPullLoadEnable(true);
				}
		    	page = 9;
			}else {
				page = -3;
			}
        break;
		default:
			break;
		}
		//更改imageview的状态，button
		tab_index = findViewById(v.getId());
		if (tab_index instanceof ImageView) {
			tab_index.setEnabled(false);	
		}
		
		
		// Entering random mode drops any tapped stave, so confirm uses the checkbox conditions.
		if (page == -2) {  //点击随机
			mFlipper.setDisplayedChild(1);
			if (cacheMap!=null) {
				cacheMap.put("selected", 0);
				cacheMap = null;
				catalogAdapter.notifyDataSetChanged();
				tv_selected.setText("未选择");		
			}
		}else {
			// Leaving random mode unchecks every enabled meter and difficulty box; disabled boxes
			// keep their state.
			if (cb_one.isEnabled()) {
				cb_one.setChecked(false);
			}
			if (cb_two.isEnabled()) {
				cb_two.setChecked(false);
			}
			if (cb_three.isEnabled()) {
				cb_three.setChecked(false);
			}
			if (cb_four.isEnabled()) {
				cb_four.setChecked(false);
			}
			if (cb_five.isEnabled()) {
				cb_five.setChecked(false);
			}
			if (cb_all.isEnabled()) {
				cb_all.setChecked(false);
			}
			
			if (cb_hard_easy.isEnabled()) {
				cb_hard_easy.setChecked(false);
			}
			if (cb_hard_primary.isEnabled()) {
				cb_hard_primary.setChecked(false);
			}
			if (cb_hard_middle.isEnabled()) {
				cb_hard_middle.setChecked(false);
			}
			if (cb_hard_advanced_temp.isEnabled()) {
				cb_hard_advanced_temp.setChecked(false);
			}
			if (cb_hard_advanced_1up.isEnabled()) {
				cb_hard_advanced_1up.setChecked(false);
			}
			if (cb_hard_advanced_2up.isEnabled()) {
				cb_hard_advanced_2up.setChecked(false);
			}
			if (cb_hard_advanced_3up.isEnabled()) {
				cb_hard_advanced_3up.setChecked(false);
			}
			if (cb_hard_advanced_1down.isEnabled()) {
				cb_hard_advanced_1down.setChecked(false);
			}
			if (cb_hard_advanced_2down.isEnabled()) {
				cb_hard_advanced_2down.setChecked(false);
			}
			if (cb_hard_advanced_3down.isEnabled()) {
				cb_hard_advanced_3down.setChecked(false);
			}				

			// Flipper children: 0 catalog, 1 random, 2 advanced menu, 3 empty page.
			if (page == -1) {  //高级目录
				mFlipper.setDisplayedChild(2);
			}else if (page==-3) {
				mFlipper.setDisplayedChild(3);
			}else {
				mFlipper.setDisplayedChild(0);
			}
		}
		
		// Every target except the advanced menu resets cancel to closing the dialog; the advanced
		// sub-catalogs 3–9 then switch it to going back.
		if (page != -1) {
			cancel_flag=1;
			ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_cancal);
		}
		if (page == 3 || page == 4||page == 5||page == 6||page == 7||page == 8||page == 9) {
			cancel_flag = 0;
			ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_back);
		}
	}
	
	/**
	 * Restores the checkbox states saved by exportConfig; the defaults give cb_one checked and the
	 * rest unchecked. Difficulty boxes are restored only when enabled, so a disabled box keeps the
	 * state initRandom gave it.
	 */
	private void importConfig() {
		cb_one.setChecked(mPreferences.getBoolean("earmelody_one_check", true));
		cb_two.setChecked(mPreferences.getBoolean("earmelody_two_check", false));
		cb_three.setChecked(mPreferences.getBoolean("earmelody_three_check", false));
		cb_four.setChecked(mPreferences.getBoolean("earmelody_four_check", false));
		cb_five.setChecked(mPreferences.getBoolean("earmelody_five_check", false));
		cb_all.setChecked(mPreferences.getBoolean("earmelody_all_check", false));
		
		if (cb_hard_easy.isEnabled()) {
			cb_hard_easy.setChecked(mPreferences.getBoolean("earmelody_easy", false));
		}
		if (cb_hard_primary.isEnabled()) {
			cb_hard_primary.setChecked(mPreferences.getBoolean("earmelody_primary", false));
		}
		if (cb_hard_middle.isEnabled()) {
			cb_hard_middle.setChecked(mPreferences.getBoolean("earmelody_middle", false));
		}
		if (cb_hard_advanced_temp.isEnabled()) {
			cb_hard_advanced_temp.setChecked(mPreferences.getBoolean("earmelody_ad_temp", false));
		}
		if (cb_hard_advanced_1up.isEnabled()) {
			cb_hard_advanced_1up.setChecked(mPreferences.getBoolean("earmelody_ad_1up", false));
		}
		if (cb_hard_advanced_2up.isEnabled()) {
			cb_hard_advanced_2up.setChecked(mPreferences.getBoolean("earmelody_ad_2up", false));
		}
		if (cb_hard_advanced_3up.isEnabled()) {
			cb_hard_advanced_3up.setChecked(mPreferences.getBoolean("earmelody_ad_3up", false));
		}
		if (cb_hard_advanced_1down.isEnabled()) {
			cb_hard_advanced_1down.setChecked(mPreferences.getBoolean("earmelody_ad_1down", false));
		}
		if (cb_hard_advanced_2down.isEnabled()) {
			cb_hard_advanced_2down.setChecked(mPreferences.getBoolean("earmelody_ad_2down", false));
		}
		if (cb_hard_advanced_3down.isEnabled()) {
			cb_hard_advanced_3down.setChecked(mPreferences.getBoolean("earmelody_ad_3down", false));
		}
	}
	
	/**
	 * Saves all sixteen box states under the keys importConfig reads; commit writes them
	 * synchronously before confirm dismisses the dialog.
	 */
	private void exportConfig() {
		mEditor.putBoolean("earmelody_one_check",  cb_one.isChecked());
		mEditor.putBoolean("earmelody_two_check",  cb_two.isChecked());
		mEditor.putBoolean("earmelody_three_check",  cb_three.isChecked());
		mEditor.putBoolean("earmelody_four_check",  cb_four.isChecked());
		mEditor.putBoolean("earmelody_five_check",  cb_five.isChecked());
		mEditor.putBoolean("earmelody_all_check",  cb_all.isChecked());
		
		mEditor.putBoolean("earmelody_easy",  cb_hard_easy.isChecked());
		mEditor.putBoolean("earmelody_primary",  cb_hard_primary.isChecked());
		mEditor.putBoolean("earmelody_middle",  cb_hard_middle.isChecked());
		mEditor.putBoolean("earmelody_ad_temp",  cb_hard_advanced_temp.isChecked());
		mEditor.putBoolean("earmelody_ad_1up",  cb_hard_advanced_1up.isChecked());
		mEditor.putBoolean("earmelody_ad_2up",  cb_hard_advanced_2up.isChecked());
		mEditor.putBoolean("earmelody_ad_3up",  cb_hard_advanced_3up.isChecked());
		mEditor.putBoolean("earmelody_ad_1down",  cb_hard_advanced_1down.isChecked());
		mEditor.putBoolean("earmelody_ad_2down",  cb_hard_advanced_2down.isChecked());
		mEditor.putBoolean("earmelody_ad_3down",  cb_hard_advanced_3down.isChecked());
		
		mEditor.commit();
	}
	
	
	@Override
	public void dismiss() {
		// Every close, from confirm or cancel, goes through here and clears the activity's open
		// flag before the dialog is dismissed.
		context.isDialogOpen = false;
		super.dismiss();
	}
	
	
}
