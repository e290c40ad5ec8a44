/*
 * Builds the settings dialog of the rhythm dictation screen, where the user picks either one score
 * from a level's catalog or a random mix of levels. Score paths for each level are read from
 * folders on external storage, sorted, and kept in string lists whose last element is a counter of
 * how many paths have been turned into catalog rows. loadMore10data advances that counter ten rows
 * at a time, and updateCatalog rebinds the one shared catalogXListView to whichever level's rows
 * are shown. Tab clicks switch the ViewFlipper page, a row click records the choice in cacheMap,
 * and the confirm button hands the chosen score, or every path of the checked levels, to the
 * EarRhythm activity and saves the checkbox states to shared preferences.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Core.chuli;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarRhythm;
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
 * Acts both as the click handler for the tab buttons and advanced rows and as the pull-to-load
 * listener of the catalog list, so one instance drives all paging.
 */
public class EarRhythmDictationSettingDialog extends AlertDialog implements View.OnClickListener,
XListView.IXListViewListener {

	/**
	 * Text sizes scaled by the screen's vertical ratio, so an 18-unit size becomes 36 when ratio_y
	 * is 2.
	 */
	private final float fs18 = 18 * Constant.ratio_y;
	private final float fs24 = 24 * Constant.ratio_y;
	private int flag = 0;
	/**
	 * Edge length in pixels of the key-signature icons drawn by getResizeBitmap.
	 */
	private final int SIZE = (int) (35 * Constant.ratio_y);

	private SimpleAdapter catalogAdapter;
	private XListView catalogXListView;
	private XListView adXListView;
	private XListView ranXListView;
	private ViewFlipper mFlipper;
	private ImageButton ib_confirm, ib_cancel;
	/**
	 * Catalog rows per level, one map per loaded score, filled ten at a time by loadMore10data and
	 * bound by updateCatalog.
	 */
	private List<Map<String, Object>> easyMaps, primaryMaps, middleMaps,
			advancedMaps;
	private List<Map<String, Object>> advanced_temp_maps;
	private List<Map<String, Object>> advanced_1up_maps;
	private List<Map<String, Object>> advanced_2up_maps;
	private List<Map<String, Object>> advanced_3up_maps;
	private List<Map<String, Object>> advanced_1down_maps;
	private List<Map<String, Object>> advanced_2down_maps;
	private List<Map<String, Object>> advanced_3down_maps;

	private MyCheckBox cb_hard_easy, cb_hard_primary, cb_hard_middle,
			cb_hard_advanced;

	private EarRhythm context;
	private ImageButton tab_easy, tab_primary, tab_middle, tab_advanced,
			tab_random;
	private View tab_index;

	private chuli myChuli;
	private ToastShow ts;
	private Handler handler;

	/**
	 * The row map currently selected in the catalog; null means no single score is chosen, which
	 * the confirm button treats as a random pick.
	 */
	private Map<String, Object> cacheMap;
	/**
	 * Each list holds the sorted score paths of one level followed by one extra element, the
	 * decimal count of paths already loaded into rows, so a level with no files has size 1.
	 */
	private List<String> easyList;
	private List<String> primaryList;
	private List<String> middleList;
	private List<String> advancedList;
	private List<String> advanced_tempList;
	private List<String> advanced_1upList;
	private List<String> advanced_2upList;
	private List<String> advanced_3upList;
	private List<String> advanced_1downList;
	private List<String> advanced_2downList;
	private List<String> advanced_3downList;

	private TextView tv_selected;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	public EarRhythmDictationSettingDialog(EarRhythm context) {
		super(context);
		this.context = context;
		handler = new Handler(context.getMainLooper());
		ts = ToastShow.getInstance(context);

		easyMaps = new ArrayList<Map<String, Object>>();
		primaryMaps = new ArrayList<Map<String, Object>>();
		middleMaps = new ArrayList<Map<String, Object>>();
		advancedMaps = new ArrayList<Map<String, Object>>();

		// The "0" appended after each scan starts that level's load counter; code that needs only
		// the paths skips this last element.
		easyList = initStaveData(new File("/mnt/sdcard/shichanglianer/Rhythm/easy"));
		easyList.add("0");
		primaryList = initStaveData(new File("/mnt/sdcard/shichanglianer/Rhythm/primary"));
		primaryList.add("0");
		middleList = initStaveData(new File("/mnt/sdcard/shichanglianer/Rhythm/middle"));
		middleList.add("0");
		advancedList = initStaveData(new File("/mnt/sdcard/shichanglianer/Rhythm/advanced"));
		advancedList.add("0");
	}

	/**
	 * Walks dir depth first and appends the path of every plain file to list, recursing into each
	 * subfolder; a path that is not a directory adds nothing.
	 */
	public void preLoadData(ArrayList<String> list, File dir) {
		if (dir.isDirectory()) {
			File[] file = dir.listFiles();
			for (int i = 0; i < file.length; i++) {
				if (file[i].isFile()) {
					list.add(file[i].getPath());
				} else
					preLoadData(list, file[i]);
			}
		} else
			return;
	}

	/**
	 * Collects all files below dir and sorts them. Paths that differ in segment 6 (the folder one
	 * level below the level directory, given the /mnt/sdcard/shichanglianer/Rhythm/<level>/
	 * prefix) are ordered by plain string comparison of the whole path. Within one folder, segment
	 * 7 (the file name) is ordered first by length, then by text, so a name "9" sorts before "10"
	 * even though "10" is smaller as a string. The comparator reads indexes 6 and 7, so every file
	 * is expected to sit at least one folder below the level directory.
	 */
	public ArrayList<String> initStaveData(File dir) {
		ArrayList<String> list = new ArrayList<String>();
		preLoadData(list, dir);
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				String[] arr1 = lhs.split(File.separator);
				String[] arr2 = rhs.split(File.separator);
				if (!(arr1[6].equals(arr2[6])))
					return lhs.compareTo(rhs);
				else {
					if (arr1[7].length() < arr2[7].length())
						return -1;
					else if (arr1[7].length() > arr2[7].length())
						return 1;
					else {
						return arr1[7].compareTo(arr2[7]);
					}
				}
			}
		});
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same preference file that exportConfig writes and importConfig reads.
		mPreferences = context.getSharedPreferences("shichanglianer",
				Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		myChuli = new chuli();

		// The layout must be set before the init methods run, since each of them looks up its
		// views by id.
		setContentView(R.layout.earrhythm_setting);
		initComponment();
		initCatalog();
		initRandom();

		// Loads the first ten rows of each level. Each call that reaches the end of its level
		// turns pull-to-load off on the shared catalog list, which is why the flag is set again
		// afterwards from the easy level's result.
		final boolean bol = loadMore10data(easyMaps, easyList, 0);
		loadMore10data(primaryMaps, primaryList, 1);
		loadMore10data(middleMaps, middleList, 2);
		loadMore10data(advancedMaps, advancedList, 10);

		// Size 1 means only the counter is present; page 3 of the flipper is the empty-level page.
		if (easyList.size() == 1) {// 说明没有简单曲谱
			mFlipper.setDisplayedChild(3);
		} else {
			updateCatalog(easyMaps);
			// Pull-to-load follows the easy level alone, and is set after the other levels' loads.
			handler.post(new Runnable() {
				@Override
				public void run() {
					catalogXListView.setPullLoadEnable(!bol);
				}
			});
		}
		// On later openings the random-level checkboxes are restored from the saved preferences;
		// on the first opening the defaults from initRandom stay.
		if (!context.firstCreate) {// 说明用户不是第一次创建Dialog
			flag = 0;
			importConfig();
		} else {
			flag = 1;
		}
	}

	/**
	 * The tab currently shown is kept disabled; tab_index records which one it is, starting with
	 * the easy tab.
	 */
	private void initComponment() {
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
		tab_index = tab_easy;
		tab_index.setEnabled(false);

		ib_confirm = (ImageButton) findViewById(R.id.em_set_confirm);
		ib_cancel = (ImageButton) findViewById(R.id.em_set_cancal);
		mFlipper = (ViewFlipper) findViewById(R.id.em_settingpanelflipper);
		tv_selected = (TextView) findViewById(R.id.em_set_selected);

		// Padding and text size of the selection label are applied 200 ms after setup rather than
		// immediately.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int padding_left = (int) (20 * Constant.ratio_x);
				tv_selected.setPadding(padding_left, 0, 0, 0);
				tv_selected.getPaint().setTextSize(fs18);
			}
		}, 200);

		ib_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no single score chosen, the paths of every checked level are merged,
				// leaving out each list's trailing counter.
				if (cacheMap == null) {// 说明选择的是随机
					List<String> coll = new ArrayList<String>();
					if (cb_hard_easy.isChecked()) {
						copylist(easyList, coll);
					}
					if (cb_hard_primary.isChecked()) {
						copylist(primaryList, coll);
					}
					if (cb_hard_middle.isChecked()) {
						copylist(middleList, coll);
					}
					if (cb_hard_advanced.isChecked()) {
						copylist(advancedList, coll);
					}
					if (coll.size() == 0) {
						ts.show("请选择至少一种难度级别或一首节奏曲谱");
					} else {
						// -1 and "无" are passed in place of a score number and rank, as the random
						// choice has neither.
						context.updateQuestionList(coll, -1, "无");
						context.generateQuestion(1);
						context.firstCreate = false;
						exportConfig();
						dismiss();
					}
				} else {// 说明选择的是指定曲谱
					@SuppressWarnings("unchecked")
					List<String> list = (List<String>) cacheMap.get("list");
					// The list stored in the row map is the level's own path list, so this drops
					// its trailing counter in place before the list is passed on as pure paths.
					// The rank label and the row's index "no" are passed with it.
					list.remove(list.size() - 1);
					String rank = cacheMap.get("rank").toString();
					int no = Integer.parseInt(cacheMap.get("no").toString());
					context.updateQuestionList(list, no, rank);
					context.firstCreate = false;
					exportConfig();
					dismiss();
				}
			}
		});
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		LinearLayout layout_mid = (LinearLayout) findViewById(R.id.em_dialog_mid_layout_mid);
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) layout_mid.getLayoutParams();
		// At a density of 240 dpi the middle area gets a fixed height of 210 pixels; on any other
		// density 270 is scaled by ratio_y.
		if (Constant.dm.densityDpi == 240) {
			pa.height = 210;
		} else {
			pa.height = (int) (270 * Constant.ratio_y);
		}
		layout_mid.setLayoutParams(pa);
	}

	/**
	 * Appends every element of fromList except its last one, the load counter, so ["a", "b", "2"]
	 * adds "a" and "b". A null target only shows a toast and copies nothing.
	 */
	public void copylist(List<String> fromList, List<String> toList) {
		if (toList == null) {
			ts.show("拷贝list数据失败");
		} else {
			for (int i = 0; i < fromList.size() - 1; i++) {
				toList.add(fromList.get(i));
			}
		}
		return;
	}

	/**
	 * The catalog list only pages forward; refreshing from the top is off, and it starts empty
	 * until updateCatalog gives it an adapter.
	 */
	private void initCatalog() {
		catalogXListView = (XListView) findViewById(R.id.catalog_list);
		catalogXListView.setPullRefreshEnable(false);
		catalogXListView.setPullLoadEnable(true);
		catalogXListView.setXListViewListener(this, 0);
		catalogXListView.setAdapter(null);
	}

	/**
	 * Decodes the drawable resource and sets its bounds to a SIZE by SIZE square, the size
	 * ImageSpan uses to draw it inline.
	 */
	public Drawable getResizeBitmap(int resid) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resid);
		Drawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, SIZE, SIZE);
		return drawable;
	}

	/**
	 * Builds the header of the advanced catalog with seven rows, one per key-signature group. A
	 * row is shown and clickable only if its list holds more than the counter, that is at least
	 * one path; otherwise it is hidden.
	 */
	public void initAdvanced() {
		View headView = LayoutInflater.from(context).inflate(
				R.layout.melody_dialog_advanced_headview, null);

		// Characters 0–4 and 7–11 of this text are the two "what" words, which the spans below
		// replace with the major and minor key icons. The same SpannableString is given the spans
		// of every visible row.
		SpannableString ss = new SpannableString("what大调与what小调");

		LinearLayout layout1 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_temp);
		if (advanced_tempList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_temp),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_temp),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView1);
			tv.setText(ss);
			layout1.setOnClickListener(this);
		} else {
			layout1.setVisibility(View.GONE);
		}

		LinearLayout layout2 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_1up);
		if (advanced_1upList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_1up),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_1up),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView2);
			tv.setText(ss);
			layout2.setOnClickListener(this);
		} else {
			layout2.setVisibility(View.GONE);
		}

		LinearLayout layout3 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_2up);
		if (advanced_2upList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_2up),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_2up),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView3);
			tv.setText(ss);
			layout3.setOnClickListener(this);
		} else {
			layout3.setVisibility(View.GONE);
		}

		LinearLayout layout4 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_3up);
		if (advanced_3upList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_3up),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_3up),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView4);
			tv.setText(ss);
			layout4.setOnClickListener(this);
		} else {
			layout4.setVisibility(View.GONE);
		}

		LinearLayout layout5 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_1down);
		if (advanced_1downList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_1down),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_1down),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView5);
			tv.setText(ss);
			layout5.setOnClickListener(this);
		} else {
			layout5.setVisibility(View.GONE);
		}

		LinearLayout layout6 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_2down);
		if (advanced_2downList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_2down),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_2down),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView6);
			tv.setText(ss);
			layout6.setOnClickListener(this);
		} else {
			layout6.setVisibility(View.GONE);
		}

		LinearLayout layout7 = (LinearLayout) headView
				.findViewById(R.id.advancedstave_choice_3down);
		if (advanced_3downList.size() > 1) {
			ImageSpan span1 = new ImageSpan(
					getResizeBitmap(R.drawable.bigtonality_3down),
					ImageSpan.ALIGN_BOTTOM);
			ImageSpan span2 = new ImageSpan(
					getResizeBitmap(R.drawable.smalltonality_3down),
					ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) headView.findViewById(R.id.textView7);
			tv.setText(ss);
			layout7.setOnClickListener(this);
		} else {
			layout7.setVisibility(View.GONE);
		}

		final TextView tv1 = (TextView) headView.findViewById(R.id.textView1);
		final TextView tv2 = (TextView) headView.findViewById(R.id.textView2);
		final TextView tv3 = (TextView) headView.findViewById(R.id.textView3);
		final TextView tv4 = (TextView) headView.findViewById(R.id.textView4);
		final TextView tv5 = (TextView) headView.findViewById(R.id.textView5);
		final TextView tv6 = (TextView) headView.findViewById(R.id.textView6);
		final TextView tv7 = (TextView) headView.findViewById(R.id.textView7);
		// Text sizes of the seven rows are applied 300 ms later, after the header has been built.
		handler.postDelayed(new Runnable() {
			@Override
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
		// The header is added as a non-selectable item, so taps on it do not reach the list's item
		// listener.
		adXListView.addHeaderView(headView, null, false);
		adXListView.setAdapter(null);
	}

	/**
	 * Sets up the random page: a header with one checkbox per level. The easy box starts checked,
	 * and any level whose list has only the counter gets its box disabled.
	 */
	public void initRandom() {
		ranXListView = (XListView) findViewById(R.id.random_catalogue_list);
		ranXListView.setPullLoadEnable(false);
		ranXListView.setPullRefreshEnable(false);
		ranXListView.setAdapter(null);

		View headView = LayoutInflater.from(context).inflate(
				R.layout.rhythm_dialog_random_headview, null);
		ranXListView.addHeaderView(headView, null, false);

		cb_hard_easy = (MyCheckBox) headView.findViewById(R.id.cb_hard_easy);
		cb_hard_easy.setChecked(true);
		if (easyList.size() == 1)
			cb_hard_easy.setEnabled(false);

		cb_hard_primary = (MyCheckBox) headView
				.findViewById(R.id.cb_hard_primary);
		if (primaryList.size() == 1)
			cb_hard_primary.setEnabled(false);
		cb_hard_middle = (MyCheckBox) headView
				.findViewById(R.id.cb_hard_middle);
		if (middleList.size() == 1)
			cb_hard_middle.setEnabled(false);

		cb_hard_advanced = (MyCheckBox) headView
				.findViewById(R.id.cb_hard_advanced);
		if (advancedList.size() == 1) {
			cb_hard_advanced.setEnabled(false);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 100);
	}

	/**
	 * Appends rows for the next block of up to ten paths of a level to listmaps and returns true
	 * once the level has no more paths. The start index comes from the counter at the end of list;
	 * the label, name prefix and list stored in each row are chosen by which (0–2 easy, primary,
	 * middle; 3–9 advanced key groups; any other value the general advanced list).
	 */
	public boolean loadMore10data(List<Map<String, Object>> listmaps,
			List<String> list, int which) {
		boolean isLoadOver = false;
		int fromIndex = Integer.parseInt(list.get(list.size() - 1));
		// A level with no paths loads nothing; pull-to-load is turned off in a posted task and the
		// level counts as finished.
		if (list.size() == 1) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					catalogXListView.setPullLoadEnable(false);
				}
			});
			return true;
		}

		int endIndex;
		// With 23 paths the list has size 24: counter 0 gives rows 0–9, counter 10 gives 10–19,
		// and counter 20 fails the test (30 > 23) so the end becomes 23 and the level is finished.
		// With exactly 20 paths and counter 10, 20 <= 20 still passes, so isLoadOver stays false
		// and the next call adds no rows.
		if (fromIndex + 10 <= list.size() - 1) {
			endIndex = fromIndex + 10;
		} else {
			isLoadOver = true;
			endIndex = list.size() - 1;
			catalogXListView.setPullLoadEnable(false);
		}

		String rank;
		String name;
		List<String> staveList;
		if (which == 0) {
			rank = "浅易";
			name = "E";
			staveList = easyList;
		} else if (which == 1) {
			rank = "初级";
			name = "P";
			staveList = primaryList;
		} else if (which == 2) {
			rank = "中级";
			name = "M";
			staveList = middleList;
		} else if (which == 3) {
			name = "AT";
			rank = "高级(带临时变化音)";
			staveList = advanced_tempList;
		} else if (which == 4) {
			rank = "高级(带一个升号)";
			name = "A1U";
			staveList = advanced_1upList;
		} else if (which == 5) {
			rank = "高级(带二个升号)";
			name = "A2U";
			staveList = advanced_2upList;
		} else if (which == 6) {
			rank = "高级(带三个升号)";
			name = "A3U";
			staveList = advanced_3upList;
		} else if (which == 7) {
			name = "A1D";
			rank = "高级(带一个降号)";
			staveList = advanced_1downList;
		} else if (which == 8) {
			rank = "高级(带二个降号)";
			name = "A2D";
			staveList = advanced_2downList;
		} else if (which == 9) {
			name = "A3D";
			rank = "高级(带三个降号)";
			staveList = advanced_3downList;
		} else {
			name = "A";
			rank = "高级";
			staveList = advancedList;
		}

		// Each row keeps its index in the path list as "no", a display name such as "E-1(…拍)"
		// built from the prefix, the 1-based index and the meter chuli reads from that path, the
		// unchecked state "0", the rank label, and a reference to the whole path list.
		for (int i = fromIndex; i < endIndex; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("no", i);
			String meter = myChuli.get_paihao(list.get(i));
			map.put("name", name + "-" + (i + 1) + "(" + meter + "拍)");
			map.put("selected", "0");
			map.put("rank", rank);
			map.put("list", staveList);
			listmaps.add(map);
		}
		// Stores the new end index back as the counter, so the next call continues where this one
		// stopped.
		list.set(list.size() - 1, endIndex + "");
		return isLoadOver;
	}

	@Override
	public void onRefresh(int id) {

	}

	/**
	 * Loads ten more rows for whichever tab or advanced row tab_index points at and rebinds the
	 * catalog to that level; the id passed in is not used.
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
		case R.id.imageButton5:
			loadMore10data(advancedMaps, advancedList, 10);
			updateCatalog(advancedMaps);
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
		}
		// Loading ends with stopLoadMore posted to the main thread rather than called directly.
		catalogAdapter.notifyDataSetChanged();
		handler.post(new Runnable() {
			@Override
			public void run() {
				catalogXListView.stopLoadMore();
			}
		});
	}

	/**
	 * 刷新选曲列表动态效果
	 * 
	 * @param coll
	 */
	public void updateCatalog(final List<Map<String, Object>> coll) {
		// A new adapter is built on every call, binding each row's "selected" value to the
		// checkbox image and its "name" to the label.
		catalogAdapter = new SimpleAdapter(context, coll,
				R.layout.xlistview_item_layout, new String[] { "selected",
						"name" }, new int[] { R.id.imageView1, R.id.textView1 });

		SimpleAdapter.ViewBinder binder = new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean ret = true;
				if (view.getId() == R.id.imageView1) {
					ImageView iv = (ImageView) view;
					// "selected" holds the string "0" when a row is created and the integers 0 or
					// 1 after clicks, so it is compared through toString.
					if ("0".equals(data.toString())) {
						iv.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_2);
					} else {
						iv.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_1);
					}

				} else if (view.getId() == R.id.textView1) {
					TextView tv = (TextView) view;
					tv.getPaint().setTextSize(fs18);
					tv.setText(data.toString());
				} else {
					ret = false;
				}
				return ret;
			}
		};
		catalogAdapter.setViewBinder(binder);
		catalogXListView.setAdapter(catalogAdapter);

		catalogXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (cacheMap != null) {
					cacheMap.put("selected", 0);// 将上次选择的曲目的状态设置为未选择
				}
				// The click position is one higher than the index in coll, so position 1 is
				// coll.get(0). The previous row is unchecked first, so at most one row is marked
				// at a time.
				cacheMap = coll.get(position - 1);// 获取本次选择的曲目map变量
				cacheMap.put("selected", 1);// 将本次选择的曲目的状态设置为选择

				catalogAdapter.notifyDataSetChanged();
				tv_selected
						.setText("当前选择的曲谱:" + cacheMap.get("name").toString() + "---"
								+ cacheMap.get("rank").toString());
			}
		});

		// After 200 ms the list scrolls to the row ten from the end, which is the start of the
		// latest block; with 20 rows it jumps to row 10, and with ten or fewer it stays put.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (coll.size() - 10 > 0)
					catalogXListView.setSelection(coll.size() - 10);
			}
		}, 200);
	}

	/**
	 * Re-enables the previously active tab, shows the page for the clicked tab and then disables
	 * that tab. For a level tab with paths, pull-to-load stays on only while the counter is below
	 * the number of paths: for 23 paths the list size is 24, so counter 20 keeps it on and counter
	 * 23 turns it off.
	 */
	@Override
	public void onClick(View v) {
		// -2 为随机，-3 为该难度没有曲谱，-1 为高级目录，其它为曲目列表
		int page = -100;
		if (tab_index instanceof ImageView) {
			tab_index.setEnabled(true);
		}
		switch (v.getId()) {
		case R.id.imageButton2:
			if (easyList.size() == 1) {
				page = -3;
			} else {
				updateCatalog(easyMaps);
				int index = Integer.parseInt(easyList.get(easyList.size() - 1));
				if (index == easyList.size() - 1) {
					catalogXListView.setPullLoadEnable(false);
				} else {
					catalogXListView.setPullLoadEnable(true);
				}
				page = 0;
			}
			break;
		case R.id.imageButton3:
			if (primaryList.size() == 1) {
				page = -3;
			} else {
				updateCatalog(primaryMaps);
				int index = Integer.parseInt(primaryList.get(primaryList.size() - 1));
				if (index == primaryList.size() - 1) {
					catalogXListView.setPullLoadEnable(false);
				} else {
					catalogXListView.setPullLoadEnable(true);
				}
				page = 1;
			}
			break;
		case R.id.imageButton4:
			if (middleList.size() == 1) {
				page = -3;
			} else {
				updateCatalog(middleMaps);
				int index = Integer.parseInt(middleList.get(middleList.size() - 1));
				if (index == middleList.size() - 1) {
					catalogXListView.setPullLoadEnable(false);
				} else {
					catalogXListView.setPullLoadEnable(true);
				}
				page = 2;
			}
			break;
		case R.id.imageButton5:
			if (advancedList.size() == 1) {
				page = -3;
			} else {
				updateCatalog(advancedMaps);
				int index = Integer.parseInt(advancedList.get(advancedList.size() - 1));
				if (index == advancedList.size() - 1) {
					catalogXListView.setPullLoadEnable(false);
				} else {
					catalogXListView.setPullLoadEnable(true);
				}
				page = 10;
			}
			break;
		case R.id.imageButton6:// 随机
			page = -2;
			break;
		}
		// Any clicked view becomes tab_index, which onLoadMore uses to decide which list to page.
		tab_index = findViewById(v.getId());
		if (tab_index instanceof ImageView) {
			tab_index.setEnabled(false);
		}

		// Choosing random clears any single selected score so that confirm takes the random
		// branch.
		if (page == -2) {
			mFlipper.setDisplayedChild(1);
			if (cacheMap != null) {
				cacheMap.put("selected", 0);
				cacheMap = null;
				catalogAdapter.notifyDataSetChanged();
				tv_selected.setText("未选择");
			}
		} else {
			// Leaving the random page unchecks the level boxes that are enabled; a disabled box
			// keeps whatever state it had.
			if (cb_hard_easy.isEnabled()) {
				cb_hard_easy.setChecked(false);
			}
			if (cb_hard_primary.isEnabled()) {
				cb_hard_primary.setChecked(false);
			}
			if (cb_hard_middle.isEnabled()) {
				cb_hard_middle.setChecked(false);
			}
			if (cb_hard_advanced.isEnabled()) {
				cb_hard_advanced.setChecked(false);
			}

			// Flipper pages used here: 0 catalog, 1 random, 2 advanced catalog, 3 empty level. A
			// click whose id matched no case leaves page at -100 and shows the catalog.
			if (page == -1)// adXListView
				mFlipper.setDisplayedChild(2);
			else if (page == -3)// 该难度没有曲谱
				mFlipper.setDisplayedChild(3);
			else
				mFlipper.setDisplayedChild(0);
		}
	}

	/**
	 * Boxes of empty levels are skipped so they stay disabled with their initial state; a key
	 * never saved reads as false.
	 */
	private void importConfig() {
		if (cb_hard_easy.isEnabled())
			cb_hard_easy.setChecked(mPreferences.getBoolean("earrhythm_easy",
					false));
		if (cb_hard_primary.isEnabled())
			cb_hard_primary.setChecked(mPreferences.getBoolean(
					"earrhythm_primary", false));
		if (cb_hard_middle.isEnabled()) {
			cb_hard_middle.setChecked(mPreferences.getBoolean(
					"earrhythm_middle", false));
		}
		if (cb_hard_advanced.isEnabled()) {
			cb_hard_advanced.setChecked(mPreferences.getBoolean(
					"earrhythm_advanced", false));
		}
	}

	/**
	 * Saves the state of all four level boxes, disabled or not; commit writes synchronously before
	 * the dialog is dismissed.
	 */
	private void exportConfig() {
		mEditor.putBoolean("earrhythm_easy", cb_hard_easy.isChecked());
		mEditor.putBoolean("earrhythm_primary", cb_hard_primary.isChecked());
		mEditor.putBoolean("earrhythm_middle", cb_hard_middle.isChecked());
		mEditor.putBoolean("earrhythm_advanced", cb_hard_advanced.isChecked());
		mEditor.commit();
	}

	@Override
	public void dismiss() {
		context.isDialogOpen = false;
		super.dismiss();
	}

}
