/*
 * Shows a dialog for choosing what the sight-singing screen practises next: either one score from
 * a graded catalogue (single-item mode) or a set of checked grade categories (random mode). On
 * construction it copies the host activity's nine score-name lists and appends a trailing cursor
 * entry to each copy, and loadMore10data pages those copies into row maps ten at a time for a
 * shared XListView. A ViewFlipper switches between the catalogue list, the random-mode checkboxes,
 * the advanced sub-menu and a view shown for an empty category, driven by curPage and cancel_flag.
 * On confirm it hands the chosen lists back to the activity, closes through dismiss() and saves
 * the checkbox states to SharedPreferences, which onCreate restores on later openings.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Core.chuli;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.R;
import com.zenrorel.activity.SeeSinging;
import com.zenrorel.customview.MyCheckBox;
import com.zenrorel.customview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the six category tab buttons and as the load-more listener of the
 * catalogue list; the host context must be a SeeSinging activity or the constructor's cast fails.
 */
public class SeeSingingSettingDialog extends AlertDialog implements android.view.View.OnClickListener,XListView.IXListViewListener {
	private SeeSinging context;
	/**
	 * Text size applied to every label in the dialog, scaled by the vertical screen ratio so it
	 * tracks the device size.
	 */
	private final float fs18 = 18*Constant.ratio_y;
	/**
	 * ib_index holds the currently disabled tab button; onClick re-enables it before disabling the
	 * newly pressed one, so exactly one tab is inert at a time.
	 */
	private ImageButton ib_basic,ib_easy,ib_primary,ib_middle,ib_advanced,ib_random,ib_index;
	private ViewFlipper mFlipper;
	private XListView xlistView,adXListView,ranXListView;
	private TextView tv_selected,advanced;
	private ImageButton ib_comfirm,ib_cancel;
	
	private MyCheckBox base,easy,primary,middle,advanced_temp,advanced_1up,advanced_2up,advanced_1down,advanced_2down;
	
	/**
	 * 0 to 8 selects a catalogue category and matches loadMore10data's "which" argument; -1 is the
	 * random tab, -2 the advanced sub-menu, -3 a category with no entries.
	 */
	private int curPage;
	public PopupWindow popupWindow = null;
	/**
	 * Copies of the activity lists whose last element is not a score name but a cursor: the number
	 * of entries already turned into rows. A list with size 1 therefore holds no scores.
	 */
	private ArrayList<String> allBasicDatas,allEasyDatas,allPrimaryDatas,allMiddleDatas,
	allAD_tempDatas,allAD_1upDatas,allAD_2upDatas,allAD_1downDatas,allAD_2downDatas;
	/**
	 * Row maps per category, grown by loadMore10data; the adapter displays one of these lists
	 * directly, so appending to it and notifying shows the new rows.
	 */
	private List<Map<String, Object>> listMaps_basic,listMaps_easy,listMaps_primary,listMaps_middle,
	listMaps_ad_temp,listMaps_ad_1up,listMaps_ad_2up,listMaps_ad_1down,listMaps_ad_2down;
	
	private CatalogueAdapter adapter;
	/**
	 * The row map currently selected in the catalogue, or null; its presence decides single-item
	 * versus random mode on confirm.
	 */
	private Map<String, Object> tempMap = null;
	
	private ToastShow ts;
	private Handler mHandler;
	private chuli myChuli;
	
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	
	/**
	 * Builds the paged data only; views are looked up later in onCreate, so no view field may be
	 * used before show() triggers onCreate.
	 */
	public SeeSingingSettingDialog(Context context) {
		super(context);	
		this.context = (SeeSinging) context;
		mHandler = new Handler();
		myChuli = new chuli();
		
		ts = ToastShow.getInstance(context);
		// ArrayList.clone makes a shallow copy, so appending the cursor below leaves the
		// activity's own lists unchanged.
		allBasicDatas = (ArrayList<String>)this.context.basicList.clone();
		allEasyDatas = (ArrayList<String>)this.context.easyList.clone();
		allPrimaryDatas = (ArrayList<String>)this.context.primaryList.clone();
		allMiddleDatas = (ArrayList<String>)this.context.middleList.clone();
		allAD_tempDatas = (ArrayList<String>)this.context.advancedList_temp.clone();
		allAD_1upDatas = (ArrayList<String>)this.context.advancedList_1up.clone();
		allAD_2upDatas = (ArrayList<String>)this.context.advancedList_2up.clone();
		allAD_1downDatas = (ArrayList<String>)this.context.advancedList_1down.clone();
		allAD_2downDatas = (ArrayList<String>)this.context.advancedList_2down.clone();
		// Every copy starts with cursor "0", meaning no rows have been built yet for that
		// category.
		allBasicDatas.add("0");
		allEasyDatas.add("0");
		allPrimaryDatas.add("0");
		allMiddleDatas.add("0");
		allAD_tempDatas.add("0");
		allAD_1upDatas.add("0");
		allAD_2upDatas.add("0");
		allAD_1downDatas.add("0");
		allAD_2downDatas.add("0");
		
		listMaps_basic = new ArrayList<>();
		listMaps_easy = new ArrayList<>();
		listMaps_primary = new ArrayList<>();
		listMaps_middle = new ArrayList<>();
		listMaps_ad_temp = new ArrayList<>();
		listMaps_ad_1up = new ArrayList<>();
		listMaps_ad_2up = new ArrayList<>();
		listMaps_ad_1down = new ArrayList<>();
		listMaps_ad_2down = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_singing_setting);
		setCanceledOnTouchOutside(false);
		
		// The "earsing_" checkbox keys read in importConfig and written in exportConfig live in
		// this private preferences file.
		mPreferences = context.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);     
        mEditor = mPreferences.edit();
		
		ib_basic = (ImageButton) findViewById(R.id.imageButton1);
		ib_index = ib_basic;
		ib_basic.setOnClickListener(this);
		ib_easy = (ImageButton) findViewById(R.id.imageButton2);
		// The easy category is the one shown first: its button starts disabled and curPage 1
		// matches, so the basic assignment just above is overwritten.
		ib_index = ib_easy;
		curPage = 1;
		ib_easy.setEnabled(false);
		ib_easy.setOnClickListener(this);
		ib_primary = (ImageButton) findViewById(R.id.imageButton3);
		ib_primary.setOnClickListener(this);
		ib_middle = (ImageButton) findViewById(R.id.imageButton4);
		ib_middle.setOnClickListener(this);
		ib_advanced = (ImageButton) findViewById(R.id.imageButton5);
		ib_advanced.setOnClickListener(this);
		ib_random = (ImageButton) findViewById(R.id.imageButton6);
		ib_random.setOnClickListener(this);
		
		tv_selected = (TextView) findViewById(R.id.textView1);
		// Padding and text size are applied after a 100 ms delay rather than immediately; the
		// padding is scaled by the horizontal ratio.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				tv_selected.setPadding((int)(20*Constant.ratio_x), 0, 0, 0);
				tv_selected.getPaint().setTextSize(fs18);	
			}
		},100);
						
		ib_comfirm = (ImageButton) findViewById(R.id.singsing_set_confirm);
		ib_cancel = (ImageButton) findViewById(R.id.singsing_set_cancal);
		
		ib_comfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A label of four or more characters is taken to mean a score is selected; the
				// three-character label set by the random tab leaves tempPath empty and so forces
				// random mode.
				String tempPath = "";
				if(tv_selected.getText().toString().length() >= 4){
					tempPath = tempMap.get("filepath").toString();
				}
				
				// Collects the activity's original lists (not the cursor-bearing copies) for each
				// checked box whose view is not GONE.
				ArrayList<ArrayList<String>> data = new ArrayList<>();
				
				if(base.isChecked() && base.getVisibility() != View.GONE){
					data.add(context.basicList);
				}
				if(easy.isChecked() && easy.getVisibility() != View.GONE){
					data.add(context.easyList);
				}
				if(primary.isChecked() && primary.getVisibility() != View.GONE){
					data.add(context.primaryList);
				}
				if(middle.isChecked() && middle.getVisibility() != View.GONE){
					data.add(context.middleList);
				}
				// For the temporary-accidental box the visibility tested is that of the advanced
				// label, not of the checkbox itself.
				if(advanced_temp.isChecked() && advanced.getVisibility() != View.GONE){
					data.add(context.advancedList_temp);
				}
				if(advanced_1up.isChecked() && advanced_1up.getVisibility() != View.GONE){
					data.add(context.advancedList_1up);
				}
				if(advanced_2up.isChecked() && advanced_2up.getVisibility() != View.GONE){
					data.add(context.advancedList_2up);
				}
				if(advanced_1down.isChecked() && advanced_1down.getVisibility() != View.GONE){
					data.add(context.advancedList_1down);
				}
				if(advanced_2down.isChecked() && advanced_2down.getVisibility() != View.GONE){
					data.add(context.advancedList_2down);
				}
				
				// Random mode: at least one category must be checked, otherwise a toast is shown
				// and the dialog stays open.
				if("".equals(tempPath)){//随机模式
					if(data.size() == 0){
						ts.show("请选择至少选择一首曲子或一种出题模式!!!");
						return;
					}
					context.extracQuestion(data);
					ts.show("开启随机模式");
				}else{
					int index = Integer.parseInt(tempMap.get("no").toString());
					context.extracQuestion((ArrayList<String>)tempMap.get("list"), index-1, tempMap.get("rank").toString());
					ts.show("开启单项练习模式");
				}
				// Questions are extracted first, then the activity advances to its first item, and
				// only then is the dialog closed and the settings saved.
				context.toNextShiChangData(1);
				
				// Clearing firstCreate makes every later opening of the dialog call importConfig
				// and restore the saved checkboxes.
				context.firstCreate = false;
				dismiss();
				exportConfig();//保存设置
			}
		});
		
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// cancel_flag 0 means an advanced sub-list is open: cancel returns to the advanced
				// menu (child 2), resets the flag to 1 and restores the cancel icon; with flag 1
				// cancel closes the dialog.
				if(cancel_flag == 0){
					mFlipper.setDisplayedChild(2);
					cancel_flag = (cancel_flag == 1) ? 0 : 1;
					ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_cancal);
				}else {
					dismiss();
					return;
				}
				
				
			}
		});
		
		// The list must be found before the nine preload calls because loadMore10data toggles its
		// load-more state; each category gets its first page of up to ten rows here.
		xlistView = (XListView) findViewById(R.id.catalog_list);
		loadMore10data(listMaps_basic,allBasicDatas,0);
		loadMore10data(listMaps_easy,allEasyDatas,1);
		loadMore10data(listMaps_primary,allPrimaryDatas,2);
		loadMore10data(listMaps_middle,allMiddleDatas,3);
		loadMore10data(listMaps_ad_temp,allAD_tempDatas,4);
		loadMore10data(listMaps_ad_1up,allAD_1upDatas,5);
		loadMore10data(listMaps_ad_2up,allAD_2upDatas,6);
		loadMore10data(listMaps_ad_1down,allAD_1downDatas,7);
		loadMore10data(listMaps_ad_2down,allAD_2downDatas,8);
		
		// The easy cursor decides the initial load-more state: if it equals the number of names,
		// all rows exist. Posting runs after onCreate, so this overrides the settings made by the
		// preload calls and initTAB_catalogue_list.
		int index = Integer.parseInt(allEasyDatas.get(allEasyDatas.size()-1));
		if(index == allEasyDatas.size()-1){
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					xlistView.setPullLoadEnable(false);
				}
			});
		}else{
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					xlistView.setPullLoadEnable(true);
				}
			});
		}
		
		mFlipper = (ViewFlipper) findViewById(R.id.singsing_settingpanelflipper);
		
		// Size 1 means the easy category has no scores, so the empty-category view (child 3) is
		// shown instead of the list.
		if(allEasyDatas.size() == 1){
			mFlipper.setDisplayedChild(3);
		}
		
		initTAB_advance_list();
		initTAB_catalogue_list();
		initTAB_randomQuestion();
		
		// On the first opening nothing is restored, so all checkboxes keep their layout defaults.
		if(!context.firstCreate){
			importConfig();
		}
	}
	
	/**
	 * Builds the advanced sub-menu as a header on a list with no adapter; each of the five rows
	 * opens its category in the catalogue list, and rows for empty categories are hidden.
	 */
	public void initTAB_advance_list(){
		View headView = getLayoutInflater().inflate(R.layout.see_singing_dialog_advanced_headview, null);
		LinearLayout layout1 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_temp);
		if(allAD_tempDatas.size()>1){
			layout1.setOnClickListener(adOnClickListener);
		}else{
			layout1.setVisibility(View.GONE);
		}
		LinearLayout layout2 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_1up);
		if(allAD_1upDatas.size()>1){
			layout2.setOnClickListener(adOnClickListener);
		}else{
			layout2.setVisibility(View.GONE);
		}
		LinearLayout layout3 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_2up);
		if(allAD_2upDatas.size()>1){
			layout3.setOnClickListener(adOnClickListener);
		}else{
			layout3.setVisibility(View.GONE);
		}
		LinearLayout layout4 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_1down);
		if(allAD_1downDatas.size()>1){
			layout4.setOnClickListener(adOnClickListener);
		}else{
			layout4.setVisibility(View.GONE);
		}
		LinearLayout layout5 = (LinearLayout) headView.findViewById(R.id.advancedstave_choice_2down);
		if(allAD_2downDatas.size()>1){
			layout5.setOnClickListener(adOnClickListener);
		}else{
			layout5.setVisibility(View.GONE);
		}
		final TextView tv1 = (TextView) headView.findViewById(R.id.textView1);
		final TextView tv2 = (TextView) headView.findViewById(R.id.textView2);
		final TextView tv3 = (TextView) headView.findViewById(R.id.textView3);
		final TextView tv4 = (TextView) headView.findViewById(R.id.textView4);
		final TextView tv5 = (TextView) headView.findViewById(R.id.textView5);
		// The five labels get their scaled size after 300 ms, later than the selection label's 100
		// ms delay.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				tv1.getPaint().setTextSize(fs18);
				tv2.getPaint().setTextSize(fs18);
				tv3.getPaint().setTextSize(fs18);
				tv4.getPaint().setTextSize(fs18);
				tv5.getPaint().setTextSize(fs18);
			}
		}, 300);
		// Pulling is disabled in both directions because this list only carries the header menu
		// and no rows.
		adXListView = (XListView) findViewById(R.id.advanced_catalogue_list);
		adXListView.setPullLoadEnable(false);
		adXListView.setPullRefreshEnable(false);
		adXListView.addHeaderView(headView, null, false);
		adXListView.setAdapter(null);
	}
	
	/**
	 * 1 means cancel closes the dialog; set to 0 by adOnClickListener and back to 1 by the cancel
	 * button or any tab other than advanced.
	 */
	private int cancel_flag = 1;
	/**
	 * Opens an advanced category: swaps the adapter to its rows, sets curPage 4 to 8 so onLoadMore
	 * pages the right list, and turns the cancel button into a back button.
	 */
	private android.view.View.OnClickListener adOnClickListener = new View.OnClickListener() {
		
		int index;
		@Override
		public void onClick(View v) {
			cancel_flag = 0;
			ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_back);
			switch (v.getId()) {
			case R.id.advancedstave_choice_temp:
				adapter.updatListView(listMaps_ad_temp);
				curPage = 4;
				// Load-more stays enabled only while the cursor is below the name count; e.g. 23
				// names with cursor "20" still allow one more page.
				index = Integer.parseInt(allAD_tempDatas.get(allAD_tempDatas.size()-1));
				if(index == allAD_tempDatas.size()-1){
					xlistView.setPullLoadEnable(false);
				}else{
					xlistView.setPullLoadEnable(true);
				}
				break;
				
			case R.id.advancedstave_choice_1up:
				adapter.updatListView(listMaps_ad_1up);
				curPage = 5;
				index = Integer.parseInt(allAD_1upDatas.get(allAD_1upDatas.size()-1));
				if(index == allAD_1upDatas.size()-1){
					xlistView.setPullLoadEnable(false);
				}else{
					xlistView.setPullLoadEnable(true);
				}
				break;
				
			case R.id.advancedstave_choice_2up:
				adapter.updatListView(listMaps_ad_2up);
				curPage = 6;
				index = Integer.parseInt(allAD_2upDatas.get(allAD_2upDatas.size()-1));
				if(index == allAD_2upDatas.size()-1){
					xlistView.setPullLoadEnable(false);
				}else{
					xlistView.setPullLoadEnable(true);
				}
				break;
				
			case R.id.advancedstave_choice_1down:
				adapter.updatListView(listMaps_ad_1down);
				curPage = 7;
				index = Integer.parseInt(allAD_1downDatas.get(allAD_1downDatas.size()-1));
				if(index == allAD_1downDatas.size()-1){
					xlistView.setPullLoadEnable(false);
				}else{
					xlistView.setPullLoadEnable(true);
				}
				break;
				
			case R.id.advancedstave_choice_2down:
				adapter.updatListView(listMaps_ad_2down);
				curPage = 8;
				index = Integer.parseInt(allAD_2downDatas.get(allAD_2downDatas.size()-1));
				if(index == allAD_2downDatas.size()-1){
					xlistView.setPullLoadEnable(false);
				}else{
					xlistView.setPullLoadEnable(true);
				}
				break;

			default:
				break;
			}
			
			
			
			// Child 0 is the catalogue list, which now shows the chosen advanced category.
			mFlipper.setDisplayedChild(0);
		}
	};
	
	/**
	 * Builds the random-mode checkboxes as the header of a row-less list; a category with no
	 * scores gets a disabled box, and importConfig skips disabled boxes.
	 */
	public void initTAB_randomQuestion(){
		View headView = getLayoutInflater().inflate(R.layout.see_singing_dialog_random_headview, null);
		base = (MyCheckBox) headView.findViewById(R.id.rg_choice_basic);
		if(allBasicDatas.size()== 1){
			base.setEnabled(false);
		}
		easy = (MyCheckBox) headView.findViewById(R.id.rg_choice_easy);
		if(allEasyDatas.size()== 1){
			easy.setEnabled(false);
		}
		primary = (MyCheckBox) headView.findViewById(R.id.rg_choice_primary);
		if(allPrimaryDatas.size()== 1){
			primary.setEnabled(false);
		}
		middle = (MyCheckBox) headView.findViewById(R.id.rg_choice_middle);
		if(allMiddleDatas.size()== 1){
			middle.setEnabled(false);
		}
		advanced_temp = (MyCheckBox) headView.findViewById(R.id.rg_choice_advanced_temp);
		if(allAD_tempDatas.size()== 1){
			advanced_temp.setEnabled(false);
		}
		advanced_1up = (MyCheckBox) headView.findViewById(R.id.rg_choice_advanced_1up);
		if(allAD_1upDatas.size()== 1){
			advanced_1up.setEnabled(false);
		}
		advanced_2up = (MyCheckBox) headView.findViewById(R.id.rg_choice_advanced_2up);
		// The two-sharps and two-flats boxes are also hidden when empty, which also keeps them out
		// of the confirm handler's collection.
		if(allAD_2upDatas.size()== 1){
			advanced_2up.setEnabled(false);
			advanced_2up.setVisibility(View.GONE);
		}
		advanced_1down = (MyCheckBox) headView.findViewById(R.id.rg_choice_advanced_1down);
		if(allAD_1downDatas.size()== 1){
			advanced_1down.setEnabled(false);
		}
		advanced_2down = (MyCheckBox) headView.findViewById(R.id.rg_choice_advanced_2down);
		if(allAD_2downDatas.size()== 1){
			advanced_2down.setEnabled(false);
			advanced_2down.setVisibility(View.GONE);
		}
		
		advanced = (TextView) headView.findViewById(R.id.tv_choice_advanced);
		ranXListView = (XListView) findViewById(R.id.random_catalogue_list);
		ranXListView.setPullLoadEnable(false);
		ranXListView.setPullRefreshEnable(false);
		ranXListView.addHeaderView(headView, null, false);
		ranXListView.setAdapter(null);
		// The image is sized to three checkbox heights plus four top margins; with a height of 60
		// and margin 10 that gives 60*3 + 10*4 = 220.
		ImageView iv = (ImageView) headView.findViewById(R.id.imageView1);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		LinearLayout.LayoutParams box = (android.widget.LinearLayout.LayoutParams) easy.getLayoutParams();
		int count = 3;
		lp.height = easy.getYDimension()*count + box.topMargin*2*2;
		iv.setLayoutParams(lp);
	}
	
	/**
	 * Sets up the shared catalogue list used by every category; only this list registers the
	 * dialog for load-more callbacks.
	 */
	public void initTAB_catalogue_list(){
		xlistView = (XListView) findViewById(R.id.catalog_list);
		xlistView.setPullRefreshEnable(false);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this,1);
		
		adapter = new CatalogueAdapter();
		adapter.updatListView(listMaps_easy);
		xlistView.setAdapter(adapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Deselect the previous row before selecting the new one so at most one row shows
				// the checked image.
				if(tempMap != null){
					tempMap.put("click", 0);
				}
				// The position from the list is one above the adapter index, so one is subtracted
				// to get the row map.
				tempMap = adapter.coll.get(position-1);
				tempMap.put("click", "1");
				adapter.notifyDataSetChanged();
				tv_selected.setText("当前选择曲谱:"+tempMap.get("name")+"---"+tempMap.get("rank").toString());
				
				// Choosing a single score clears every random-mode checkbox, so the confirm
				// handler uses single-item mode and the saved settings become all unchecked.
				base.setChecked(false);
				easy.setChecked(false);
				primary.setChecked(false);
				middle.setChecked(false);
				advanced_temp.setChecked(false);
				advanced_1up.setChecked(false);
				advanced_2up.setChecked(false);
				advanced_1down.setChecked(false);
				advanced_2down.setChecked(false);
			}
		});
	}
	
	@Override
	public void dismiss() {
		context.isDialogOpen = false;
		super.dismiss();
	}
	
	@Override
	public void onRefresh(int id) {
		
	}
	
	@Override
	public void onLoadMore(int id) {
		if(curPage == 0){
			loadMore10data(listMaps_basic,allBasicDatas,curPage);
		}
		else if(curPage == 1){
			loadMore10data(listMaps_easy,allEasyDatas,curPage);
		}else if(curPage == 2){
			loadMore10data(listMaps_primary,allPrimaryDatas,curPage);
		}else if(curPage == 3){
			loadMore10data(listMaps_middle,allMiddleDatas,curPage);
		}else if(curPage == 4){
			loadMore10data(listMaps_ad_temp,allAD_tempDatas,curPage);
		}else if(curPage == 5){
			loadMore10data(listMaps_ad_1up,allAD_1upDatas,curPage);
		}else if(curPage == 6){
			loadMore10data(listMaps_ad_2up,allAD_2upDatas,curPage);
		}else if(curPage == 7){
			loadMore10data(listMaps_ad_1down,allAD_1downDatas,curPage);
		}else{
			loadMore10data(listMaps_ad_2down,allAD_2downDatas,curPage);
		}
		adapter.notifyDataSetChanged();
		// stopLoadMore is posted so the list finishes its load-more state after the current
		// callback returns.
		mHandler.post(new Runnable() {
			public void run() {
				xlistView.stopLoadMore();
			}
		});
	}
	
    /**
     * Turns the next up to ten names after the cursor into row maps for category "which" (0 to 8),
     * then stores the new cursor in the list's last slot.
     */
    public void loadMore10data(List<Map<String, Object>> listmaps,ArrayList<String> list,int which){
    	int endIndex =10,fromIndex = 0;
    	// The cursor is the index of the first name not yet turned into a row.
    	fromIndex = Integer.parseInt(list.get(list.size()-1));
    	if(list.size() != 1){
    		// With 23 names the list has size 24: calls give ranges 0-10, then 10-20, then 20-23,
    		// the last of which also disables load-more because 30 exceeds 23.
    		if(fromIndex + 10 <= list.size()-1){
    			endIndex = fromIndex + 10;
    		}else{
    			endIndex = list.size()-1;
    			xlistView.setPullLoadEnable(false);
    		}
    	}else{
    		// An empty category only disables load-more and returns, leaving its cursor at "0" and
    		// its row list empty.
    		new Handler().post(new Runnable() {
    			public void run() {
    				xlistView.setPullLoadEnable(false);
    			}
    		});
			return;
		}
    	String name;
    	String rank;
    	ArrayList<String> staveList;
    	// "which" picks the rank label, the name prefix and the activity list stored in each row,
    	// which the confirm handler later uses in single-item mode.
    	if(which == 0){
    		rank = "简单";
    		name = "B";
			staveList = context.basicList;
		}else if(which == 1){
			rank = "浅易";
			name = "E";
			staveList = context.easyList;
		}else if(which == 2){
			rank = "初级";
			name = "P";
			staveList = context.primaryList;
		}else if(which == 3){
			rank = "中级";
			name = "M";
			staveList = context.middleList;
		}else if(which == 4){
			name = "AT";
			rank = "高级(带临时变化音)";
			staveList = context.advancedList_temp;
		}else if(which == 5){
			rank = "高级(带一个升号)";
			name = "A1U";
			staveList = context.advancedList_1up;
		}else if(which == 6){
			rank = "高级(带二个升号)";
			name = "A2U";
			staveList = context.advancedList_2up;
		}else if(which == 7){
			name = "A1D";
			rank = "高级(带一个降号)";
			staveList = context.advancedList_1down;
		}else{
			name = "A2D";
			rank = "高级(带二个降号)";
			staveList = context.advancedList_2down;
		}
    	
    	for (int i = fromIndex; i < endIndex; i++) {
    		Map<String, Object> map = new HashMap<>();
    		// "no" is the zero-based index; "click" is "0" or "1" for the selection image; "self"
    		// points back at the map; "filepath" joins a fixed storage folder with the name.
    		map.put("no", i);
    		String meter = myChuli.get_paihao("/mnt/sdcard/shichanglianer/SeeSing/"+list.get(i));
			// The row title is prefix, one-based number and the value chuli.get_paihao returns for
			// that file, e.g. "E-3(...拍)".
			map.put("name", name+"-"+(i+1)+"("+meter+"拍)");
			map.put("click", "0");
			map.put("self", map);
			map.put("rank", rank);
			map.put("list", staveList);
			map.put("filepath", "/mnt/sdcard/shichanglianer/SeeSing/"+list.get(i));
			listmaps.add(map);
		}
    	// Saving endIndex as the cursor makes the next call continue where this one stopped, and
    	// lets callers compare it with size-1 to see whether all names are loaded.
    	list.set(list.size()-1, endIndex+"");
    }
    
    /**
     * Displays whichever row-map list updatListView last handed it, without copying it.
     */
    class CatalogueAdapter extends BaseAdapter{

    	public List<Map<String, Object>> coll; 
    	
    	/**
    	 * Holds the caller's list itself, so later appends to that list appear after
    	 * notifyDataSetChanged.
    	 */
    	public void updatListView(List<Map<String, Object>> list){
    		coll = list;
    		notifyDataSetChanged();
    	}
		@Override
		public int getCount() {
			return coll.size();
		}

		@Override
		public Object getItem(int position) {
			return coll.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView titleView;
			ImageView selectView;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(
					R.layout.xlistview_item_layout, null);
				titleView = (TextView) convertView.findViewById(R.id.textView1);
				selectView = (ImageView) convertView.findViewById(R.id.imageView1);
				ViewHoler vHoler = new ViewHoler(selectView,titleView);
				convertView.setTag(vHoler);
			}else{
				ViewHoler vHoler = (ViewHoler) convertView.getTag();
				titleView = vHoler.tv;
				selectView = vHoler.iv;
			}
			Map<String, Object> map = coll.get(position);
			titleView.setText(map.get("name").toString());
			titleView.getPaint().setTextSize(fs18);
			
			// Only the string "0" counts as unchecked; any other flag shows the checked image.
			String flag = map.get("click").toString();
			if("0".equals(flag)){
				selectView.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_2);
			}else{
				selectView.setBackgroundResource(R.drawable.setting_dialog_general_checkbox_1);
			}
			
			return convertView;
		}
		class ViewHoler{
			public ImageView iv;
			public TextView tv;
			public ViewHoler(ImageView iv,TextView tv) {
				this.iv = iv;
				this.tv = tv;
			}
		}
    }
    
    @Override
	public void onClick(View v) {
    	
    	// The previous tab is re-enabled and the pressed one disabled, so pressing the current tab
    	// again is impossible.
    	ib_index.setEnabled(true);
    	ib_index = (ImageButton) v;
    	ib_index.setEnabled(false);
		switch (v.getId()) {
		case R.id.imageButton1:
			adapter.updatListView(listMaps_basic);
			curPage = 0;
			int index = Integer.parseInt(allBasicDatas.get(allBasicDatas.size()-1));
			if(index == allBasicDatas.size()-1){
				xlistView.setPullLoadEnable(false);
			}else{
				xlistView.setPullLoadEnable(true);
			}
			// An empty basic category overrides curPage with -3 so the empty view is shown.
			if(allBasicDatas.size() == 1){
				curPage = -3;
			}
			
			break;
			
		case R.id.imageButton2:
			adapter.updatListView(listMaps_easy);
			curPage = 1;
			index = Integer.parseInt(allEasyDatas.get(allEasyDatas.size()-1));
			if(index == allEasyDatas.size()-1){
				xlistView.setPullLoadEnable(false);
			}else{
				xlistView.setPullLoadEnable(true);
			}
			if(allEasyDatas.size() == 1){
				curPage = -3;
			}
			break;
			
		case R.id.imageButton3:
			adapter.updatListView(listMaps_primary);
			curPage = 2;
			index = Integer.parseInt(allPrimaryDatas.get(allPrimaryDatas.size()-1));
			if(index == allPrimaryDatas.size()-1){
				xlistView.setPullLoadEnable(false);
			}else{
				xlistView.setPullLoadEnable(true);
			}
			if(allPrimaryDatas.size() == 1){
				curPage = -3;
			}
			break;
			
		case R.id.imageButton4:
			adapter.updatListView(listMaps_middle);
			curPage = 3;
			index = Integer.parseInt(allMiddleDatas.get(allMiddleDatas.size()-1));
			if(index == allMiddleDatas.size()-1){
				xlistView.setPullLoadEnable(false);
			}else{
				xlistView.setPullLoadEnable(true);
			}
			if(allMiddleDatas.size() == 1){
				curPage = -3;
			}
			break;
			
		// The advanced tab only opens the sub-menu; no list or curPage category is chosen until a
		// row there is clicked.
		case R.id.imageButton5:
			curPage = -2;
			break;
			
		// The random tab drops any single-score selection, so a later confirm uses random mode.
		case R.id.imageButton6:
			curPage = -1;
			tv_selected.setText("未选择");
			if(tempMap != null){
				tempMap.put("click", "0");
				tempMap = null;
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		// -3 shows the empty view (child 3), -2 the advanced menu (child 2), -1 the random panel
		// (child 1) and any category the list (child 0).
		if(curPage == -3){
			mFlipper.setDisplayedChild(3);
		}else{
			if(curPage != -1){
				if(curPage == -2){
					mFlipper.setDisplayedChild(2);
				}else {
					mFlipper.setDisplayedChild(0);
				}
			}else {
				mFlipper.setDisplayedChild(1);
			}
		}
		
		// Leaving the advanced menu for another tab restores cancel as a plain close button.
		if(curPage != -2){
			cancel_flag = 1;
			ib_cancel.setBackgroundResource(R.drawable.setting_dialog_general_cancal);
		}
	}
    
	/**
	 * Creates the popup once and reuses it, updating its image and text on each call; the fourth
	 * constructor argument makes it focusable.
	 */
	public void showPopupWindow(Bitmap src,String str){
		
		ImageView iv1 ;
		TextView tv;
		if(popupWindow == null){
			View contentView = getLayoutInflater().inflate(R.layout.xlistview_items_popupwindow, null);
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
			
			iv1 = (ImageView) contentView.findViewById(R.id.imageView1);
			tv = (TextView) contentView.findViewById(R.id.textView1);
			
			Button btn_back = (Button) contentView.findViewById(R.id.button1);
			btn_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					show();
				}
			});
			// Any touch on the popup content, like the back button, closes the popup and shows the
			// dialog again.
			contentView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(popupWindow != null && popupWindow.isShowing()){
						popupWindow.dismiss();
						show();
					}
					return false;
				}
			});
		}else{
			iv1 = (ImageView) popupWindow.getContentView().findViewById(R.id.imageView1);
			tv = (TextView) popupWindow.getContentView().findViewById(R.id.textView1);
		}
		
		tv.setText(str);
		iv1.setImageBitmap(src);
		
		// Shows the popup centred only when it is not already on screen, so repeated calls just
		// refresh its content.
		if(popupWindow != null && !(popupWindow.isShowing())){
			popupWindow.showAtLocation(rootlayout, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Row click handler bound to one row map and its image view: it shows the popup, marks the row
	 * selected and closes the dialog, leaving the popup's back action to reopen it.
	 */
	class Listview_ButtonClick implements View.OnClickListener{
		Map<String, Object> map;
		ImageView iv;
		public Listview_ButtonClick(Map<String, Object> map,ImageView iv) {
			this.map = map;
			this.iv = iv;
		}
		@Override
		public void onClick(View v) {
			showPopupWindow(null,map.get("name").toString());
			String click = map.get("click").toString();
			// Only an unselected row changes the selection; clicking the selected row keeps it and
			// still closes the dialog.
			if("0".equals(click)){
				if(tempMap != null){
					tempMap.put("click", "0");
				}
				iv.setVisibility(View.VISIBLE);
				map.put("click", "1");
				tempMap = (HashMap<String, Object>) map;
				tv_selected.setText("当前选择的是:"+map.get("name")+"("+map.get("rank")+")的视唱谱子");
			}
			adapter.notifyDataSetChanged();
			dismiss();
		}
		
	}
	private View rootlayout;

    /**
     * Restores checkbox states saved by exportConfig; disabled boxes, meaning empty categories,
     * are skipped so they always stay unchecked.
     */
    private void importConfig(){
    	if(base.isEnabled()){
    		base.setChecked(mPreferences.getBoolean("earsing_basic",false));
    	}
    	if(easy.isEnabled()){
    		easy.setChecked(mPreferences.getBoolean("earsing_easy",false));
    	}
    	if(primary.isEnabled()){
    		primary.setChecked(mPreferences.getBoolean("earsing_primary",false));
    	}
    	if(middle.isEnabled()){
    		middle.setChecked(mPreferences.getBoolean("earsing_middle",false));
    	}
    	if(advanced_temp.isEnabled()){
    		advanced_temp.setChecked(mPreferences.getBoolean("earsing_advanced_temp",false));
    	}
    	if(advanced_1up.isEnabled()){
    		advanced_1up.setChecked(mPreferences.getBoolean("earsing_advanced_1up",false));
    	}
    	if(advanced_2up.isEnabled()){
    		advanced_2up.setChecked(mPreferences.getBoolean("earsing_advanced_2up",false));
    	}
    	if(advanced_1down.isEnabled()){
    		advanced_1down.setChecked(mPreferences.getBoolean("earsing_advanced_1down",false));
    	}
    	if(advanced_2down.isEnabled()){
    		advanced_2down.setChecked(mPreferences.getBoolean("earsing_advanced_2down",false));
    	}
    	
    	
    }

	/**
	 * Saves all nine checkbox states, including disabled or hidden ones, with commit so they are
	 * written before the method returns.
	 */
	private void exportConfig() {
		mEditor.putBoolean("earsing_basic", base.isChecked());
		mEditor.putBoolean("earsing_easy", easy.isChecked());
		mEditor.putBoolean("earsing_primary", primary.isChecked());
		mEditor.putBoolean("earsing_middle", middle.isChecked());
		mEditor.putBoolean("earsing_advanced_temp", advanced_temp.isChecked());
		mEditor.putBoolean("earsing_advanced_1up", advanced_1up.isChecked());
		mEditor.putBoolean("earsing_advanced_2up", advanced_2up.isChecked());
		mEditor.putBoolean("earsing_advanced_1down", advanced_1down.isChecked());
		mEditor.putBoolean("earsing_advanced_2down", advanced_2down.isChecked());
		mEditor.commit();
	}
}
