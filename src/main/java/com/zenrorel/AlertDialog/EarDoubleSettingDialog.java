/*
 * Shows a three-tab settings dialog for the EarDouble activity: interval degrees 1 to 8 as
 * checkboxes, a question count on a seek bar, and five black-key change buttons. The selection
 * lives in two byte lists, listMusicalInterval and listMusicalChange, along with the counters flag
 * and sign that keep each tab's select-all box in step with its items. onCreate builds all three
 * tabs before restoring saved settings, because importConfig reads the widgets and key listeners
 * the tab builders create. Confirm hands the lists and the count to the activity, starts the next
 * question and saves the settings to SharedPreferences. Saved settings are restored whenever the
 * activity's firstCreate flag is false.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarDouble;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;

import java.util.ArrayList;

public class EarDoubleSettingDialog extends AlertDialog {
	
	/**
	 * Hosting activity, cast in the constructor; its public fields and methods receive the chosen
	 * settings on confirm.
	 */
	private EarDouble context;
    /**
     * Preferences and editor are fetched once in the constructor and shared by importConfig and
     * exportConfig.
     */
    private SharedPreferences mPreferences;
    private  SharedPreferences.Editor mEditor;
    private View dialogView;
    private ImageButton ib_musical_interval; //音程选择按钮
    private ImageButton ib_number; 			//号码选择按钮
    private ImageButton ib_change; 			//变化选择按钮
    private ImageButton ib_confirm; 		//确定选择按钮
    private ImageButton ib_cancel; 			//取消选择按钮
    private LinearLayout layoutPanel; 		//当前显示的面板
    //pitch
	private View tabViewOne; 	//存放选项卡界面一
	private MyCheckBox cb_one;  //一度
	private MyCheckBox cb_two; 	//两度
	private MyCheckBox cb_three;//三度
	private MyCheckBox cb_four; //四度
	private MyCheckBox cb_five; //五度
	private MyCheckBox cb_six;  //六度
	private MyCheckBox cb_seven;//七度
	private MyCheckBox cb_eight;//八度
	private MyCheckBox cb_all; 	//全选
	private TextView tv_warning;//注释
	/**
	 * Running count of ticked degree boxes; when a single box change leaves it at 8, cb_all is
	 * ticked, and any other value unticks it.
	 */
	private int flag; 			//判断选择的数目：用来辅助全选框的选择

    private View tabViewTwo; 	//存放选项卡界面二
	private TextView tv_notice; //提示
	private ImageButton ib_addNum; 	// 数量增加
	private ImageButton ib_decNum ; // 数量减少
	private SeekBar sBar; 	//进度条
	/**
	 * Seek bar progress, 0-based; the number of questions is amount + 1.
	 */
	private int amount; 	//选择的数量：由此确定题目个数
	//change
	private View tabViewThree; //存放选项卡界面三
	/**
	 * Holds the most recently created key listener only; each key's own listener is stored in that
	 * button's tag.
	 */
	private MyListener lis;
	private ImageButton ib_key_one; //黑键中Ⅰ
	private MyCheckBox cb_key_all ; //全选
	private ImageButton ib_key_two; 
	private ImageButton ib_key_three;
	private ImageButton ib_key_four;
	private ImageButton ib_key_five;
	/**
	 * Number of selected black keys; reaching 5 ticks cb_key_all.
	 */
	private int sign; //点击的数量：由此确定点击的个数
	/**
	 * Change indices 0 to 4, one per selected black key.
	 */
	private ArrayList<Byte> listMusicalChange;
	/**
	 * Selected interval degrees 1 to 8.
	 */
	private ArrayList<Byte> listMusicalInterval; 
	private ToastShow ts;
	/**
	 * Created on the thread that builds the dialog and used to post the delayed padding
	 * adjustments.
	 */
	private Handler handler;
    
    
	/**
	 * The cast means the dialog can only be created from an EarDouble activity; any other Context
	 * throws ClassCastException here.
	 */
	public EarDoubleSettingDialog(Context context) {
		super(context);
		this.context =(EarDouble)context;
		mPreferences = context.getSharedPreferences("shichanglianer", 0);
        mEditor = mPreferences.edit();
        handler = new Handler();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initParam must run before the tabs are built, because the checkbox and key listeners
		// write into the lists and counters it creates.
		super.onCreate(savedInstanceState);
        ts=ToastShow.getInstance(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.eardouble_setting, null);
        initParam();
        ib_musical_interval = (ImageButton) dialogView.findViewById(R.id.ess_set_range);
        ib_number = (ImageButton) dialogView.findViewById(R.id.ess_set_number);
        ib_change = (ImageButton) dialogView.findViewById(R.id.ess_set_change);
        ib_confirm = (ImageButton) dialogView.findViewById(R.id.ess_set_confirm);
        ib_cancel = (ImageButton) dialogView.findViewById(R.id.ess_set_cancal);
        layoutPanel = (LinearLayout) dialogView.findViewById(R.id.ess_settingpanel);
		// Adding tabViewOne to layoutPanel inside tab_musicalInterval makes the interval tab the
		// one shown first.
		setContentView(dialogView);
		tab_musicalInterval();
		tab_musicalCount();
		tab_musicalChange();
		

		
		// Each tab button swaps layoutPanel's single child for its own tab view and sets the tab
		// drawables: the _2 image marks the selected tab and _1 the others.
		ib_musical_interval.setOnClickListener(new View.OnClickListener() {
    	   
    	   @Override
			public void onClick(View v) {
        	   layoutPanel.removeAllViews();
        	   layoutPanel.addView(tabViewOne);
               ib_musical_interval.setBackgroundResource(R.drawable.setting_dialog_general_tab4_2);
               ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
               ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_1);
           }
        });
		
		ib_number.setOnClickListener(new View.OnClickListener() {
    	   
    	   @Override
			public void onClick(View v) {
        	   layoutPanel.removeAllViews();
        	   layoutPanel.addView(tabViewTwo);
               ib_musical_interval.setBackgroundResource(R.drawable.setting_dialog_general_tab4_1);
               ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_2);
               ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_1);
           }
        });
		
		 ib_change.setOnClickListener(new View.OnClickListener() {
	    	   
	    	   @Override
				public void onClick(View v) {
	        	   layoutPanel.removeAllViews();
	        	   layoutPanel.addView(tabViewThree);
	               ib_musical_interval.setBackgroundResource(R.drawable.setting_dialog_general_tab4_1);
	               ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
	               ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_2);
	           }
	        });
		// Confirm first validates that at least one interval is chosen, then hands the settings to
		// the activity, resets its answer state and saves the settings.
		ib_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//将三度选择框的状态同步到列表中
                 if(cb_three.isChecked()) {
                     // Brings degree 3 in line with cb_three's state without adding a duplicate
                     // entry.
                     if(!listMusicalInterval.contains((byte)3)){
                         listMusicalInterval.add((byte)3);
                     }
                 }else{
                     if(listMusicalInterval.contains((byte)3)) {
                         listMusicalInterval.remove(Byte.valueOf((byte)3));
                     }
                 }
				//若未选择任何音程，则显示提示并切回面板一
				if(listMusicalInterval.size()==0) {
					tv_warning.setVisibility(View.VISIBLE);
					layoutPanel.removeAllViews();
		        	layoutPanel.addView(tabViewOne);
		            ib_musical_interval.setBackgroundResource(R.drawable.setting_dialog_general_tab4_2);
		            ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
		            ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_1);
				}else{
					context.dictation_intervel.clear();
					context.dictation_changes.clear();
					// Progress is 0-based, so a seek bar at 4 yields 5 questions.
					context.dictation_amount = amount+1;
					// Assigning the lists gives the activity references to the dialog's own list
					// objects, not copies.
					context.dictation_intervel = listMusicalInterval;
					context.dictation_changes = listMusicalChange;
					context.toNextQuestion_dictaion();
					context.getmView().showNextQuestionView(2);
					context.ib_clear.setVisibility(View.VISIBLE);
					context.ib_submit.setVisibility(View.VISIBLE);
					dismiss();
					context.isDialogOpen=false;
					context.isRespond = true;
					context.userAnswer.clear();
					context.count = 0;
					// Clearing firstCreate makes the next opening of the dialog restore the
					// settings saved just below.
					context.firstCreate = false;
					// Runs after dismiss; it reads only widget and listener state, which still
					// holds the values the user chose.
					exportConfig();
				}

			}
		});
		
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				context.isDialogOpen=false;
			}
		});
		
		// Restoring has to follow the three tab builders, since importConfig uses cb_*, sBar and
		// the key listeners stored in the button tags.
		if(context.firstCreate==false) {
			importConfig();
		}

	}
	
	
	/**
	 * flag starts at 1 and sign at 0; the lists start empty and the count at progress 0, that is
	 * one question.
	 */
	private void initParam() {
		flag = 1;
		sign = 0;
		listMusicalChange = new ArrayList<Byte>();
		listMusicalInterval = new ArrayList<Byte>();
		amount = 0;
	}
	
	/**
	 * @Title: tab_musicalInterval
	 * @Description: 设置标签1音程选择项
	 * @param @return return void
	 * @throws
	 */
	private void tab_musicalInterval() {
		 // Marks the interval tab as selected and places its view in the panel, so the dialog
		 // opens on this tab.
		 ib_musical_interval.setBackgroundResource(R.drawable.setting_dialog_general_tab4_2);
		 tabViewOne = LayoutInflater.from(context).inflate(R.layout.general_dialog_musicintervalset, null);
		 layoutPanel.addView(tabViewOne);
		 tv_warning = (TextView) tabViewOne.findViewById(R.id.musicintervalset_tv_notice);
		 
		 // Each call wires one degree box and stores it in its field; cb_one to cb_eight must all
		 // be set before setAllCheckBoxStatus, whose listener uses them.
		 setCheckBoxStatus(R.id.cb_one_degree);
		 setCheckBoxStatus(R.id.cb_two_degree);
		 setCheckBoxStatus(R.id.cb_three_degree);
		 setCheckBoxStatus(R.id.cb_four_degree);
		 setCheckBoxStatus(R.id.cb_five_degree);
		 setCheckBoxStatus(R.id.cb_six_degree);
		 setCheckBoxStatus(R.id.cb_seven_degree);
		 setCheckBoxStatus(R.id.cb_eight_degree);
		 //全选框的点击事件
		 setAllCheckBoxStatus();
	}

	/**
	 * Binds one degree checkbox: its degree is found once through linkRelationship and captured
	 * for the listener, and the box is kept in the matching field.
	 */
	public void setCheckBoxStatus(int id) {
		MyCheckBox cb = (MyCheckBox) tabViewOne.findViewById(id);
		final byte degree = linkRelationship(id);
		 cb.setOnStateChangeListener( new MyCheckBox.OnStateChangeListener(){
				
				@Override
				public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked) {
						if(tv_warning.isShown()) {
							tv_warning.setVisibility(View.INVISIBLE);
						}
						// Ticking appends the degree and raises flag; unticking drops one
						// occurrence and lowers flag.
						listMusicalInterval.add(degree);
						flag++;
					}else{
						// Byte.valueOf forces List.remove(Object), which removes the value; a bare
						// byte would widen to int and call remove(int), which removes by index.
						listMusicalInterval.remove(Byte.valueOf(degree));
						flag--;
					}
					System.out.println("勾选的性质:"+degree);
					// Keeps the select-all box in step: it is ticked only when the count reaches 8
					// and unticked otherwise.
					if(flag==8){
						cb_all.setChecked(true);
					}else{
						cb_all.setChecked(false);
					}
				}
				
			});
		 switch (id) {
		case R.id.cb_one_degree:
				 cb_one = cb;
			break;
		case R.id.cb_two_degree:
				cb_two = cb;
			break;
		 case R.id.cb_three_degree:
				cb_three = cb;
			break;
		case R.id.cb_four_degree:
				cb_four = cb;
			break;
		case R.id.cb_five_degree:
				cb_five = cb;
			break;
		case R.id.cb_six_degree:
				cb_six = cb;
			break;
		case R.id.cb_seven_degree:
				cb_seven = cb;
			break;
		case R.id.cb_eight_degree:
				cb_eight = cb;
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The select-all box acts only when its state disagrees with flag, so the sync calls made from
	 * the single-box listener do not trigger a mass change.
	 */
	public void setAllCheckBoxStatus() {
		 cb_all = (MyCheckBox) tabViewOne.findViewById(R.id.cb_allChoice);
		 cb_all.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener(){
				
				@Override
				public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
					 if(tv_warning.isShown()&&isChecked) {
						tv_warning.setVisibility(View.INVISIBLE);
					}
					
					if(isChecked){
						// When flag is already 8, the tick came from the eighth single box, so
						// nothing more is done.
						if(flag!=8){
							cb_one.setChecked(true);
							cb_two.setChecked(true);
							cb_three.setChecked(true);
							cb_four.setChecked(true);
							cb_five.setChecked(true);
							cb_six.setChecked(true);
							cb_seven.setChecked(true);
							cb_eight.setChecked(true);
							// Each degree from 1 to 8 is added only if absent, so degrees that
							// were already present are not listed twice.
							if(!listMusicalInterval.contains((byte)1)) {
                                listMusicalInterval.add((byte)1);
                            }
							if(!listMusicalInterval.contains((byte)2)) {
                                listMusicalInterval.add((byte)2);
                            }
							if(!listMusicalInterval.contains((byte)3)) {
                                listMusicalInterval.add((byte)3);
                            }
							if(!listMusicalInterval.contains((byte)4)) {
                                listMusicalInterval.add((byte)4);
                            }
							if(!listMusicalInterval.contains((byte)5)) {
                                listMusicalInterval.add((byte)5);
                            }
							if(!listMusicalInterval.contains((byte)6)) {
                                listMusicalInterval.add((byte)6);
                            }
							if(!listMusicalInterval.contains((byte)7)) {
                                listMusicalInterval.add((byte)7);
                            }
							if(!listMusicalInterval.contains((byte)8)) {
                                listMusicalInterval.add((byte)8);
                            }
							flag=8;
						}
					}else{
						// Unticking clears every box only when all eight were ticked. If one box
						// was unticked, flag is already below 8, so the sync call here leaves the
						// other seven alone.
						if(flag==8){
							cb_one.setChecked(false);
							cb_two.setChecked(false);
							cb_three.setChecked(false);
							cb_four.setChecked(false);
							cb_five.setChecked(false);
							cb_six.setChecked(false);
							cb_seven.setChecked(false);
							cb_eight.setChecked(false);
							flag=0;
							listMusicalInterval.clear();
						}
					}
				}
				
			});
		 
	}

	/**
	 * @Title: tab_musicalCount
	 * @Description: 设置标签2题目数量选择
	 * @param @return return void
	 * @throws
	 */
	private void tab_musicalCount() {
		// The count tab maps seek bar progress p to a count of p + 1, both in the notice text and
		// in what confirm sends.
		tabViewTwo=LayoutInflater.from(context).inflate(R.layout.general_dialog_numberset_double, null);
		tv_notice = (TextView) tabViewTwo.findViewById(R.id.eardouble_setting_notice);
		ib_addNum = (ImageButton) tabViewTwo.findViewById(R.id.imagebtn_add);
		ib_decNum = (ImageButton) tabViewTwo.findViewById(R.id.imagebtn_reduce);

		LinearLayout seekbarLayout = (LinearLayout) tabViewTwo.findViewById(R.id.seekbar_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) seekbarLayout.getLayoutParams();
		// The top margin is scaled by Constant.ratio_y so the spacing follows the screen scale
		// factor.
		lp.topMargin = (int) (2*Constant.ratio_y);
		seekbarLayout.setLayoutParams(lp);

		sBar = (SeekBar)tabViewTwo.findViewById(R.id.eardouble_setting_seekBar);
		sBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Keeps amount equal to the current progress, whether it was moved by drag, by the
				// plus and minus buttons or by importConfig.
				amount = progress;
				tv_notice.setText("" + (progress+1));
			}
		});
		
		ib_addNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reads the bar again rather than trusting amount, then steps within 0..max; at
				// max a press does nothing.
				amount = sBar.getProgress();
				if(amount<sBar.getMax()){
					amount++;
					sBar.setProgress(amount);
					tv_notice.setText("" + (amount+1));
				}
			}
		});
		
		ib_decNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				amount = sBar.getProgress();
				// Stops at progress 0, so the count never drops below 1.
				if(amount>0){
					amount--;
					sBar.setProgress(amount);
					tv_notice.setText(""+(amount+1));
				}
			}
		});

		// The padding is set 100 ms later through the handler, not immediately, and is scaled by
		// the ratio_x and ratio_y factors.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sBar.setPadding((int)(18*Constant.ratio_x),(int)(10*Constant.ratio_y),(int)(22*Constant.ratio_x),0);
			}
		},100);
	}

	/**
	 * @Title: tab_musicalChange
	 * @Description: 设置标签3音程变换选项
	 * @param @return return void
	 * @throws
	 */
	private void tab_musicalChange() {
		tabViewThree = LayoutInflater.from(context).inflate(R.layout.general_dialog_changeset, null);
		// Each call creates one key's listener and stores it as the button's tag; all five must
		// exist before setAllCheckBoxState and importConfig use the tags.
		setImageButtonStatus(R.id.imagebtn_blackkey_one);
		setImageButtonStatus(R.id.imagebtn_blackkey_two);
		setImageButtonStatus(R.id.imagebtn_blackkey_three);
		setImageButtonStatus(R.id.imagebtn_blackkey_four);
		setImageButtonStatus(R.id.imagebtn_blackkey_five);
		//全选框点击事件
		setAllCheckBoxState();

		final LinearLayout ll = (LinearLayout) tabViewThree.findViewById(R.id.linearLayout1);
		// The same delayed, scaled padding approach as the count tab, here after 200 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ll.setPadding(0,(int)(18*Constant.ratio_y),0,0);
			}
		},200);
	}
	
	/**
	 * Mirrors the degree select-all logic with sign and 5 keys, and also updates each key
	 * listener's isClick so the next tap on a key toggles from the right state.
	 */
	private void setAllCheckBoxState() {
		 cb_key_all = (MyCheckBox) tabViewThree.findViewById(R.id.cb_key_all);
		 cb_key_all.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener()
		{
			
			@Override
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// If sign is already 5, the tick came from the fifth key press, so nothing is
					// repeated.
					if(sign!=5){
						ib_key_one.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
						ib_key_two.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
						ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
						ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
						ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
						((MyListener)ib_key_one.getTag()).setClick(true);
						((MyListener)ib_key_two.getTag()).setClick(true);
						((MyListener)ib_key_three.getTag()).setClick(true);
						((MyListener)ib_key_four.getTag()).setClick(true);
						((MyListener)ib_key_five.getTag()).setClick(true);
						// Indices 0 to 4 are added only if absent, so keys already chosen are not
						// listed twice.
						if(!listMusicalChange.contains((byte)0)) {
                            listMusicalChange.add((byte)0);
                        }
						if(!listMusicalChange.contains((byte)1)) {
                            listMusicalChange.add((byte)1);
                        }
						if(!listMusicalChange.contains((byte)2)) {
                            listMusicalChange.add((byte)2);
                        }
						if(!listMusicalChange.contains((byte)3)) {
                            listMusicalChange.add((byte)3);
                        }
						if(!listMusicalChange.contains((byte)4)) {
                            listMusicalChange.add((byte)4);
                        }
						sign=5;
					}

					
				}else{
					// Clears all keys only when all five were selected, so a single key being
					// deselected, which drops sign to 4, does not clear the others.
					if(sign==5){
						ib_key_one.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
						ib_key_two.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
						ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
						ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
						ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
						((MyListener)ib_key_one.getTag()).setClick(false);
						((MyListener)ib_key_two.getTag()).setClick(false);
						((MyListener)ib_key_three.getTag()).setClick(false);
						((MyListener)ib_key_four.getTag()).setClick(false);
						((MyListener)ib_key_five.getTag()).setClick(false);
						listMusicalChange.clear();
						sign=0;

					}
					
				}
			}
			
		});
		 
	}

	/**
	 * Gives each key its own MyListener, which keeps that key's change index and selection state,
	 * and stores the listener in the button's tag for the select-all, import and export code.
	 */
	private void setImageButtonStatus(int id) {
		ImageButton ib = (ImageButton) tabViewThree.findViewById(id);
		byte keyFlag = linkRelationship2(id);
		lis = new MyListener(ib,keyFlag);
		ib.setOnClickListener(lis);
		switch (id) {
		case R.id.imagebtn_blackkey_one:
				ib_key_one = ib;
				ib_key_one.setTag(lis);
			break;
		case R.id.imagebtn_blackkey_two:
				ib_key_two = ib;
				ib_key_two.setTag(lis);
			break;
		case R.id.imagebtn_blackkey_three:
				ib_key_three = ib;
				ib_key_three.setTag(lis);
			break;
		case R.id.imagebtn_blackkey_four:
				ib_key_four = ib;
				ib_key_four.setTag(lis);
			break;
		case R.id.imagebtn_blackkey_five:
				ib_key_five = ib;
				ib_key_five.setTag(lis);
			break;
		default:
			break;
		}

	}
	
	/**
	 * @Title: linkRelationship
	 * @Description: 将CheckBox的id和设定的性质联系起来
	 * @param @param id
	 * @param @return return byte
	 * @throws
	 */
	public byte linkRelationship(int id) {
		int i = 0;
		switch (id) {
		case R.id.cb_one_degree:
				i=1;
			break;
		case R.id.cb_two_degree:
				i=2;
			break;
		 case R.id.cb_three_degree:
				i=3;
			break;
		case R.id.cb_four_degree:
				i=4;
			break;
		case R.id.cb_five_degree:
				i=5;
			break;
		case R.id.cb_six_degree:
				i=6;
			break;
		case R.id.cb_seven_degree:
				i=7;
			break;
		case R.id.cb_eight_degree:
				i=8;
			break;
		default:
			break;
		}
		return (byte) i;
		
		
	}
	
	/**
	 * @Title: linkRelationship2
	 * @Description: 将ImageButton的id和设定的变化联系起来
	 * @param @param id
	 * @param @return return byte
	 * @throws
	 */
	public byte linkRelationship2(int id) {
		int i = 0;
		switch (id) {
		case R.id.imagebtn_blackkey_one:
				i=0;
			break;
		case R.id.imagebtn_blackkey_two:
				i=1;
			break;
		 case R.id.imagebtn_blackkey_three:
				i=2;
			break;
		case R.id.imagebtn_blackkey_four:
				i=3;
			break;
		case R.id.imagebtn_blackkey_five:
				i=4;
			break;
		default:
			break;
		}
		return (byte) i;
	}


	/**
	 * Toggle handler for one black key; isClick is that key's selection state and the only record
	 * export reads for it.
	 */
	private class MyListener implements View.OnClickListener {
		private ImageButton ib;
		private byte keyFlag;
		private boolean isClick = false;
		public MyListener(ImageButton ib,byte keyFlag) {
			this.ib = ib;
			this.keyFlag = keyFlag;
		}
		public void setClick(boolean isClick){
			this.isClick=isClick;
		}
		public boolean isClick(){
			return isClick;
		}
		@Override
		public void onClick(View v) {
			 //隐藏提示
			if(tv_warning.isShown()) {
				tv_warning.setVisibility(View.INVISIBLE);
			}
			 // Selecting adds keyFlag once and raises sign; deselecting removes it through
			 // Byte.valueOf, so remove(Object) is called, and lowers sign.
			 if(isClick==false){
				 ib.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
				 if(!listMusicalChange.contains(keyFlag)) {
					 listMusicalChange.add(keyFlag);
				 }
				isClick = true;
				sign++;
			 }else{
				 if(listMusicalChange.contains(keyFlag)) {
					 listMusicalChange.remove(Byte.valueOf(keyFlag));
				 }
				ib.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
				isClick = false;
				sign--;
			 }
			 // Syncs cb_key_all: with 5 keys it is ticked, and its listener does nothing because
			 // sign is already 5. Otherwise it is unticked, and its listener does nothing because
			 // sign is not 5.
			 if(sign==5){
				 cb_key_all.setChecked(true);
			 }else{
				 cb_key_all.setChecked(false);
			 }
			
			
		}
	}
	
	
	/**
	   * @Title: importConfig
	   * @Description: 导入保存的设置信息，回显界面
	   * @param 
	   * @return void
	  */
	public void importConfig() {
		// The stored count is already 1-based, so it goes straight into the notice text; a missing
		// key gives -1.
		tv_notice.setText(""+mPreferences.getInt("eardouble_count", -1));
		// Ticking each box through setChecked, the same call the select-all box uses to drive the
		// single boxes.
		cb_one.setChecked(mPreferences.getBoolean("eardouble_one_degree", false));
		cb_two.setChecked(mPreferences.getBoolean("eardouble_two_degree", false));
		cb_three.setChecked(mPreferences.getBoolean("eardouble_three_degree", false));
		System.out.println("cb_three boolean:"+mPreferences.getBoolean("eardouble_three_degree", false));
		cb_four.setChecked(mPreferences.getBoolean("eardouble_four_degree", false));
		cb_five.setChecked(mPreferences.getBoolean("eardouble_five_degree", false));
		cb_six.setChecked(mPreferences.getBoolean("eardouble_six_degree", false));
		cb_seven.setChecked(mPreferences.getBoolean("eardouble_seven_degree", false));
		cb_eight.setChecked(mPreferences.getBoolean("eardouble_eight_degree", false));
		cb_all.setChecked(mPreferences.getBoolean("eardouble_all_degree", false));
		System.out.println("importConfig:flag="+flag);
		// Turns the stored count back into progress; for example, a stored 5 gives progress 4.
		sBar.setProgress(mPreferences.getInt("eardouble_count", -1)-1);
		MyListener l1 = ((MyListener)ib_key_one.getTag());
		MyListener l2 = ((MyListener)ib_key_two.getTag());
		MyListener l3 = ((MyListener)ib_key_three.getTag());
		MyListener l4 = ((MyListener)ib_key_four.getTag());
		MyListener l5 =((MyListener)ib_key_five.getTag());
		// setClick only sets the flag, so the lines below repeat what a press would do: they set
		// the drawable, add the index and raise sign.
		l1.setClick(mPreferences.getBoolean("eardouble_key_one", false));
		l2.setClick(mPreferences.getBoolean("eardouble_key_two", false));
		l3.setClick(mPreferences.getBoolean("eardouble_key_three", false));
		l4.setClick(mPreferences.getBoolean("eardouble_key_four", false));
		l5.setClick(mPreferences.getBoolean("eardouble_key_five", false));
		if(l1.isClick==true) {
			ib_key_one.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
			listMusicalChange.add((byte)0);
		}
		if(l2.isClick==true) {
			ib_key_two.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			listMusicalChange.add((byte)1);
			sign++;
		}
		if(l3.isClick==true) {
			sign++;
			ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			listMusicalChange.add((byte)2);
		}
		if(l4.isClick==true) {
			listMusicalChange.add((byte)3);
			ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		if(l5.isClick==true) {
			listMusicalChange.add((byte)4);
			ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		// Set last, after sign reflects the restored keys: with all five keys restored, sign is 5
		// and the select-all listener adds nothing.
		cb_key_all.setChecked(mPreferences.getBoolean("eardouble_key_all", false));


		
	}
	
	
	/**
	   * @Title: exportConfig
	   * @Description: 保存设置信息
	   * @param 
	   * @return void
	  */
	public void exportConfig() {
		// Written under the same keys importConfig reads.
		mEditor.putBoolean("eardouble_one_degree", cb_one.isChecked());
		mEditor.putBoolean("eardouble_two_degree", cb_two.isChecked());
		mEditor.putBoolean("eardouble_three_degree", cb_three.isChecked());
		mEditor.putBoolean("eardouble_four_degree", cb_four.isChecked());
		mEditor.putBoolean("eardouble_five_degree", cb_five.isChecked());
		mEditor.putBoolean("eardouble_six_degree", cb_six.isChecked());
		mEditor.putBoolean("eardouble_seven_degree", cb_seven.isChecked());
		mEditor.putBoolean("eardouble_eight_degree", cb_eight.isChecked());
		mEditor.putBoolean("eardouble_all_degree", cb_all.isChecked());
		// Stores the count 1-based, as progress + 1, which is what importConfig expects when it
		// subtracts 1.
		mEditor.putInt("eardouble_count", sBar.getProgress()+1);
		mEditor.putBoolean("eardouble_key_one", ((MyListener)ib_key_one.getTag()).isClick());
		mEditor.putBoolean("eardouble_key_two", ((MyListener)ib_key_two.getTag()).isClick());
		mEditor.putBoolean("eardouble_key_three", ((MyListener)ib_key_three.getTag()).isClick());
		mEditor.putBoolean("eardouble_key_four", ((MyListener)ib_key_four.getTag()).isClick());
		mEditor.putBoolean("eardouble_key_five", ((MyListener)ib_key_five.getTag()).isClick());
		mEditor.putBoolean("eardouble_key_all", cb_key_all.isChecked());
		// commit writes synchronously, so the values are on disk before the activity goes on.
		mEditor.commit();
	}
	@Override
	public void dismiss() {
		super.dismiss();
		context.isDialogOpen=false;
	}
	
	
	
}
