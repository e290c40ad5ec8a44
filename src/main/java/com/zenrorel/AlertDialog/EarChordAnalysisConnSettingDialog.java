/*
 * Settings dialog for the chord-connection exercise in EarChord. Three tab buttons swap one of
 * three panels (chord type, connection count, choice mode) into the shared tabPanel container.
 * Confirm checks the chord-type boxes, works out type, conn and count, and pushes them into the
 * RandomQuestion singleton and the activity's fields. It then dismisses the dialog and saves every
 * box state to SharedPreferences. onCreate must build all three panels before importConfig runs,
 * since that method reads and sets their checkboxes.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarChord;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;

 public class EarChordAnalysisConnSettingDialog extends AlertDialog 
 {
	 /**
	  * Kept as the concrete EarChord type because confirm, cancel and dismiss read and write its
	  * public fields and call its question and tab methods.
	  */
	 private EarChord context;
	 private View view;
	 private LinearLayout tabPanel;
	 private View chordView;
	 private View connView;
	 private View choiceView;
	 /**
	  * Text size 20 scaled by the vertical screen ratio; it is applied only to the chord-type
	  * notice.
	  */
	 private final float fs20 = 20 * Constant.ratio_y;
	 private Handler handler;
	 private ImageButton ib_comfirm;
	 private ImageButton ib_cancel;
	 private ImageButton ib_connType;
	 private ImageButton ib_connCount;
	 private ImageButton ib_choiceMode;
	
	 private RandomQuestion mQuestion;
	 private MyCheckBox cb_2choice1;
	 private MyCheckBox cb_3choice1;
	 private MyCheckBox cb_4choice1;
	 private MyCheckBox cb_conn3;
	 private MyCheckBox cb_conn4;
	 private MyCheckBox cb_conn5;
	 private MyCheckBox cbThree;
	 private MyCheckBox cbSeven;
	 private TextView tvChoiceNotice;
	 /**
	  * count, conn and type are rewritten by the listeners and again from the checked boxes on
	  * confirm; only the confirm values reach mQuestion.
	  */
	 private int count;
	 private int conn;
	 private int type;
	 
	 /**
	 * 存储配置文件接口 
	 */
    private SharedPreferences sp;
	
	/**
	 * 编辑器
	 */
	private SharedPreferences.Editor mEditor;
	
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, which is where the
	 * delayed runnables of the init methods run.
	 */
	public EarChordAnalysisConnSettingDialog(EarChord context) 
	 {
		super(context);
		this.context = context;
		handler = new Handler();
		mQuestion = RandomQuestion.getInstance(context);
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(context).inflate(R.layout.earchord_analysisconn_setting, null);
		tabPanel = (LinearLayout) view.findViewById(R.id.ess_settingpanel);
		setContentView(view);
		ib_comfirm = (ImageButton) view.findViewById(R.id.ess_set_confirm);
		ib_cancel = (ImageButton) view.findViewById(R.id.ess_set_cancal);
		ib_connType = (ImageButton) view.findViewById(R.id.ess_set_conntype);
		ib_connCount = (ImageButton) view.findViewById(R.id.ess_set_connnum);
		ib_choiceMode = (ImageButton) view.findViewById(R.id.ess_set_choicenum);
		ib_connType.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tab click clears the container before adding its own panel, so only one
				// panel is ever attached; the other two buttons get their unselected backgrounds.
				tabPanel.removeAllViews();
				tabPanel.addView(chordView);
				ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_2);
				ib_connCount.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_choiceMode.setBackgroundResource(R.drawable.setting_dialog_general_tab11_1);
			}
		});
		
		ib_connCount.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(connView);
				ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_1);
				ib_connCount.setBackgroundResource(R.drawable.setting_dialog_general_tab2_2);
				ib_choiceMode.setBackgroundResource(R.drawable.setting_dialog_general_tab11_1);
			}
		});
		ib_choiceMode.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(choiceView);
				ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_1);
				ib_connCount.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_choiceMode.setBackgroundResource(R.drawable.setting_dialog_general_tab11_2);
			}
		});
		
		ib_comfirm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// With neither chord box checked, the chord tab is forced back into view and the
				// notice is shown; nothing is saved and the dialog stays open.
				if(!cbThree.isChecked() && !cbSeven.isChecked()){
					ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_2);
					ib_connCount.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
					ib_choiceMode.setBackgroundResource(R.drawable.setting_dialog_general_tab11_1);
					tabPanel.removeAllViews();
					tabPanel.addView(chordView);
					tvChoiceNotice.setText("请选择至少一种和弦类型!");
					tvChoiceNotice.setVisibility(View.VISIBLE);
				}
				else if(cbSeven.isChecked() && !cbThree.isChecked()){
					ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_2);
					ib_connCount.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
					ib_choiceMode.setBackgroundResource(R.drawable.setting_dialog_general_tab11_1);
					tabPanel.removeAllViews();
					tabPanel.addView(chordView);
					cbThree.setChecked(true);
					tvChoiceNotice.setText("必须勾选三和弦!");
					tvChoiceNotice.setVisibility(View.VISIBLE);
				}
				else {
					// This branch is reached only when cbThree is checked, so type is always set:
					// 3 for three alone, 0 when seven is checked as well.
					if(cbThree.isChecked())
						type = 3;
					if(cbSeven.isChecked() && cbThree.isChecked())
						type = 0;
					
					// The first checked box wins, and no checked box falls through to 5; for
					// example, only cb_conn4 checked gives conn = 4. count uses the same order,
					// with 4 as the fallback.
					if(cb_conn3.isChecked())
						conn = 3;
					else if(cb_conn4.isChecked())
						conn = 4;
					else conn = 5;
					
					if(cb_2choice1.isChecked())
						count = 2;
					else if(cb_3choice1.isChecked()) 
						count = 3;
					else
						count = 4;
					
					mQuestion.setType(type);
					mQuestion.setCount(count);
					mQuestion.setConn(conn);
					
					// showTabView keeps the shown question when its tab is already the one shown
					if (context.cur_choiceMode == count)
						context.toNextQuestion_conn(count);
					// This must run after the comparison above, because that check needs the
					// choice mode from before this confirm.
					context.cur_choiceMode = count;
					context.showTabView(count);
					context.isDialogOpen_conn = false;
					// Clearing firstCreate_conn makes later openings restore the saved boxes
					// instead of the defaults.
					context.firstCreate_conn= false;
					dismiss();
        			// Runs after dismiss; it only reads checkbox state, which still exists once
        			// the dialog is closed.
        			exportConfig();
				}
			}
		});
		// Cancel pushes nothing to mQuestion and saves nothing, so box changes made in this
		// session are not persisted.
		ib_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
				context.isDialogOpen_conn = false;
			}
		});
		initTabChordType();
		initTabConnCount();
		initTabChoiceMode();
	    // The same preferences file is read by importConfig and written by exportConfig through
	    // mEditor.
	    sp = context.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
		mEditor = sp.edit();
		// On the first creation no saved state is trusted; only the three-chord box is
		// pre-checked, so the connection-count and choice-mode boxes start unchecked, and confirm
		// falls back to 5 and 4.
		if(!context.firstCreate_conn) {
		    importConfig();
        }
        else {
            cbThree.setChecked(true);
        }
	}

	/**
	 * The chord panel is the one attached at startup, and its tab button is shown as selected.
	 */
	private void initTabChordType() {
		ib_connType.setBackgroundResource(R.drawable.setting_dialog_general_tab7_2);
		chordView = getLayoutInflater().inflate(R.layout.general_dialog_chord_conn_chordset, null);
		tabPanel.addView(chordView);
		cbThree = (MyCheckBox) chordView.findViewById(R.id.cb_conn_choice3chord);
		cbSeven = (MyCheckBox) chordView.findViewById(R.id.cb_conn_choice7chord);
		tvChoiceNotice = (TextView) chordView.findViewById(R.id.tv_conn_choiceNotice);
		cbThree.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener(){
			@Override
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking either chord box hides a visible notice; unchecking leaves it as it is.
				if(isChecked){
					if(tvChoiceNotice.isShown())
						tvChoiceNotice.setVisibility(View.INVISIBLE);
				}
			}
		});
		cbSeven.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener(){
			@Override
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(tvChoiceNotice.isShown())
						tvChoiceNotice.setVisibility(View.INVISIBLE);
				}
			}
		});
		// After 100 ms the container is cleared and the chord panel is re-added with the scaled
		// notice size. This happens whichever tab is showing by then.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabPanel.removeAllViews();
                  tvChoiceNotice.getPaint().setTextSize(fs20);
        		tabPanel.addView(chordView);
            }
    	}, 100);
	}
	
	private void initTabConnCount() {
		connView = LayoutInflater.from(context).inflate(R.layout.general_dialog_numberset2, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
    	}, 100);
        
        cb_conn3 = (MyCheckBox) connView.findViewById(R.id.radio_conn3);
        cb_conn3.setExclusion(true);
        cb_conn4 = (MyCheckBox) connView.findViewById(R.id.radio_conn4);
        cb_conn4.setExclusion(true);
        cb_conn5 = (MyCheckBox) connView.findViewById(R.id.radio_conn5);
        cb_conn5.setExclusion(true);
        
        // One listener serves all three boxes and dispatches on view id. Any state change of a box
        // clears the other two and sets conn to that box's value; isChecked is not consulted.
        MyCheckBox.OnStateChangeListener onStateChangeListener = new MyCheckBox.OnStateChangeListener() {
			@Override
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				switch(buttonView.getId()) {
				case R.id.radio_conn3:
					cb_conn4.setChecked(false);
					cb_conn5.setChecked(false);
					conn = 3;
					break;
				case R.id.radio_conn4:
					cb_conn3.setChecked(false);
					cb_conn5.setChecked(false);
					conn = 4;
					break;
				case R.id.radio_conn5:
					cb_conn3.setChecked(false);
					cb_conn4.setChecked(false);
					conn = 5;
					break;
				}
			}
		};
		cb_conn3.setOnStateChangeListener(onStateChangeListener);
		cb_conn4.setOnStateChangeListener(onStateChangeListener);
		cb_conn5.setOnStateChangeListener(onStateChangeListener);
	}
	
	private void initTabChoiceMode() {
		choiceView = LayoutInflater.from(context).inflate(R.layout.general_dialog_choicemode, null);
		
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
    	}, 100);
        
        cb_2choice1 = (MyCheckBox) choiceView.findViewById(R.id.radio_2choice1);
        cb_2choice1.setExclusion(true);
        cb_2choice1.setTag("2x1");
        
        cb_3choice1 = (MyCheckBox) choiceView.findViewById(R.id.radio_3choice1);
        cb_3choice1.setExclusion(true);
        cb_3choice1.setTag("3x1");
        
        cb_4choice1 = (MyCheckBox) choiceView.findViewById(R.id.radio_4choice1);
        cb_4choice1.setExclusion(true);
        cb_4choice1.setTag("4x1");
        
        // Same pattern as the connection-count listener: the box that changes sets count to 2, 3
        // or 4 and unchecks the other two.
        MyCheckBox.OnStateChangeListener onStateChangeListener = new MyCheckBox.OnStateChangeListener() {
			@Override
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				switch(buttonView.getId()) {
				case R.id.radio_2choice1:
					count = 2;
					cb_3choice1.setChecked(false);
					cb_4choice1.setChecked(false);
					break;
				case R.id.radio_3choice1:
					count = 3;
					cb_2choice1.setChecked(false);
					cb_4choice1.setChecked(false);
					break;
				case R.id.radio_4choice1:
					count = 4;
					cb_2choice1.setChecked(false);
					cb_3choice1.setChecked(false);
					break;
				}
			}
		};
		cb_2choice1.setOnStateChangeListener(onStateChangeListener);
		cb_3choice1.setOnStateChangeListener(onStateChangeListener);
		cb_4choice1.setOnStateChangeListener(onStateChangeListener);
	}
	
	 /**
	  * Writes eight booleans, one per box, whose keys must match importConfig exactly. commit
	  * writes synchronously, so the saved values are in place once this returns.
	  */
	 public void exportConfig(){
	    	
	    	mEditor.putBoolean("earchord_conn_choice3chord", cbThree.isChecked());
	    	mEditor.putBoolean("earchord_conn_choice7chord", cbSeven.isChecked());
	    	mEditor.putBoolean("earchord_conn_3num", cb_conn3.isChecked());
	    	mEditor.putBoolean("earchord_conn_4num", cb_conn4.isChecked());
	    	mEditor.putBoolean("earchord_conn_5num", cb_conn5.isChecked());
	    	mEditor.putBoolean("earchord_conn_choicemode2", cb_2choice1.isChecked());
	    	mEditor.putBoolean("earchord_conn_choicemode3", cb_3choice1.isChecked());
	    	mEditor.putBoolean("earchord_conn_choicemode4", cb_4choice1.isChecked());

	    	mEditor.commit();
	    	
	    }
	    
	    /**
	     * Missing keys default to false, so a key absent from the file leaves its box unchecked.
	     * Call only after the three init methods have created the boxes.
	     */
	    public void importConfig(){
	    	cbThree.setChecked(sp.getBoolean("earchord_conn_choice3chord", false));
	    	cbSeven.setChecked(sp.getBoolean("earchord_conn_choice7chord", false));
	    	cb_conn3.setChecked(sp.getBoolean("earchord_conn_3num", false));
	    	cb_conn4.setChecked(sp.getBoolean("earchord_conn_4num", false));
	    	cb_conn5.setChecked(sp.getBoolean("earchord_conn_5num", false));
	    	cb_2choice1.setChecked(sp.getBoolean("earchord_conn_choicemode2", false));
	    	cb_3choice1.setChecked(sp.getBoolean("earchord_conn_choicemode3", false));
	    	cb_4choice1.setChecked(sp.getBoolean("earchord_conn_choicemode4", false));
	    }
	    
		/**
		 * Clears the open flag on every path that goes through dismiss(), not only the confirm and
		 * cancel buttons.
		 */
		@Override
		public void dismiss() {
			context.isDialogOpen_conn = false;
			super.dismiss();
		}
		
}
