/*
 * A settings dialog for the single-note ear-training screen that collects a question count and a
 * set of up to five chosen keys, then asks RandomQuestion to build a question from them. onCreate
 * builds the layout, wires the tab, confirm and cancel buttons, and builds the number and change
 * panels. When the host activity is past its first creation, onCreate also restores the last saved
 * choices from shared preferences. Confirm turns the widget state into count, listRange and
 * listChange, hands them to RandomQuestion, resets host state and saves the choices. The five key
 * booleans, the counter sign and the all-keys checkbox are shared state that every key handler
 * keeps in step.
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

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarSingle;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;

import java.util.ArrayList;

/**
 * Is only built from an EarSingle activity, because the constructor casts its Context and the
 * listeners later read and write that activity's fields.
 */
public class EarSingleSettingDialog extends AlertDialog
{
	/**
	 * The host screen, reached for its dialog-open, first-create and respond flags, its clear and
	 * submit buttons, its view and its answer list.
	 */
	private EarSingle context;
	private View diaoloView;								                       //设置View
	/**
	 * Always rebuilt as 1 to 8 by handlerData on confirm, so the values set in onCreate are
	 * replaced before they are used.
	 */
	private ArrayList<Byte> listRange;				                           //间隔取值范围
	/**
	 * Zero-based indices of the selected keys, filled by handlerData; for example, keys two and
	 * four give [1, 3].
	 */
	private ArrayList<Byte> listChange;				                           //琴键变换
	
	private LinearLayout layoutPanel;			                               //设置面板
	private ImageButton ib_number, ib_change, ib_confirm, ib_cancel;           //顶部按钮
	private TextView tv_notice,tv_warning;			                            //提示数字、范围
    private ImageButton ib_addNum, ib_decNum;
    private SeekBar sBar;
    private ImageButton ib_key_one,ib_key_two,ib_key_three,ib_key_four,ib_key_five;
    private MyCheckBox cb_key_all;
    
	private View rangeView,numberView,changeView;                              //三个设置界面
	private int flag = 1;
	
	/**
	 * The chosen question count, equal to seek bar progress plus one, so progress 0 means one
	 * question.
	 */
	private int count;
	/**
	 * Created in createDialog, so createDialog must run before initNumberPanel posts its delayed
	 * padding task.
	 */
	private Handler handler;
    private final float fs24 = 24* Constant.ratio_y;
    /**
     * Counts how many of the five key flags are true, so it stays in 0..5; the all-keys checkbox
     * is checked exactly when it reaches 5.
     */
    private int sign = 0;                                       //用来标记键盘选择数量
    private boolean isKeyOne = false;                           //是否选择第一个键
    private boolean isKeyTwo = false;                           //是否选择第二个键
    private boolean isKeyThree = false;                         //是否选择第三个键
    private boolean isKeyFour = false;                          //是否选择第四个键
    private boolean isKeyFive = false;                          //是否选择第五个键
    private RandomQuestion mQuestion;                       //题型设计
    private ToastShow ts;                                   //toast
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
	public EarSingleSettingDialog(Context context) 
	{
		super(context);
		// The cast throws ClassCastException if the dialog is opened from any other kind of
		// Context.
		this.context = (EarSingle) context;
	}
	
	//初始化界面信息
	private void createDialog() 
	{
		LayoutInflater layout = LayoutInflater.from(context);
		handler=new Handler();								//创建一个handle
		// The number tab is given its selected drawable up front, because initNumberPanel puts the
		// number panel in the content area first.
		diaoloView = layout.inflate(R.layout.earsingle_setting, null);
		ib_number = (ImageButton) diaoloView.findViewById(R.id.ess_set_number);
		ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_2);
		ib_change = (ImageButton) diaoloView.findViewById(R.id.ess_set_change);
		ib_confirm = (ImageButton) diaoloView.findViewById(R.id.ess_set_confirm);
		ib_cancel = (ImageButton) diaoloView.findViewById(R.id.ess_set_cancal);
		layoutPanel = (LinearLayout) diaoloView.findViewById(R.id.ess_settingpanel);
	    this.setContentView(diaoloView);
        // The same preferences are read by importConfig and written by exportConfig.
        mPreferences = context.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
	}

	//对话框关闭时重置打开标记
	@Override
	public void dismiss()
	{
		super.dismiss();
		// Runs on both confirm and cancel, so the host always learns the dialog has closed.
		context.isDialogOpen=false;
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void cancel() 
	{
		super.cancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		listRange = new ArrayList<Byte>();
		listRange.add((byte) 1);
		listRange.add((byte) 2);
		listRange.add((byte) 3);
		listRange.add((byte) 4);
		listRange.add((byte) 5);
		listRange.add((byte) 6);
		listRange.add((byte) 7);
		listRange.add((byte) 8);
		
		listChange = new ArrayList<Byte>();
		// Order matters: createDialog supplies layoutPanel, the tab buttons and the handler that
		// the later calls use, and both panels must exist before importConfig writes into
		// tv_notice, sBar and the key buttons.
		createDialog();
	    registerListener();
        initNumberPanel();
        initChangePanel();
        mQuestion = RandomQuestion.getInstance(context);
        // On the host's first creation the widgets keep their layout defaults; afterwards the
        // saved choices are reapplied.
        if (!context.firstCreate)
        {
        	importConfig();
		}
	}
	
	private void importConfig()
	{
		// The count is stored as the displayed value, so progress is that value minus one; for
		// example, a stored 3 shows "3" with progress 2.
		tv_notice.setText(mPreferences.getInt("earsingle_count", -1)+"");
		sBar.setProgress(mPreferences.getInt("earsingle_count", -1)-1);
		isKeyOne=mPreferences.getBoolean("earsingle_key_one", false);
		isKeyTwo=mPreferences.getBoolean("earsingle_key_two", false);
		isKeyThree=mPreferences.getBoolean("earsingle_key_three", false);
		isKeyFour=mPreferences.getBoolean("earsingle_key_four", false);
		isKeyFive=mPreferences.getBoolean("earsingle_key_five", false);
		// sign is recounted from the restored flags, so later toggles and the checkbox test start
		// from the right total. Only selected keys get the pressed drawable, so unselected keys
		// keep the layout's own drawable.
		sign=0;
		if (isKeyOne)
		{
			ib_key_one.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		if (isKeyTwo)
		{
			ib_key_two.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		if (isKeyThree)
		{
			ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		if (isKeyFour)
		{
			ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		if (isKeyFive)
		{
			ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
			sign++;
		}
		// Restored after sign is recounted, because the checkbox's state listener bases its action
		// on sign.
		cb_key_all.setChecked(mPreferences.getBoolean("earsingle_key_all", false));
	}
	
	private void exportConfig()
	{
		// Saves progress plus one, the same number the label shows, and commit writes
		// synchronously.
		mEditor.putInt("earsingle_count", sBar.getProgress()+1);
		mEditor.putBoolean("earsingle_key_one", isKeyOne);
		mEditor.putBoolean("earsingle_key_two", isKeyTwo);
		mEditor.putBoolean("earsingle_key_three", isKeyThree);
		mEditor.putBoolean("earsingle_key_four", isKeyFour);
		mEditor.putBoolean("earsingle_key_five", isKeyFive);
		mEditor.putBoolean("earsingle_key_all", cb_key_all.isChecked());
		mEditor.commit();
	}
	//注册监听事件
	private void registerListener()
	{
		ib_number.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tab swaps the one panel shown in layoutPanel and marks itself with the _2
				// drawable while the other tab falls back to its unselected one.
				layoutPanel.removeAllViews();
				layoutPanel.addView(numberView);
				ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_2);
				ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_1);
			}
		});
		
		ib_change.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)					//切换按钮
			{
				layoutPanel.removeAllViews();
				layoutPanel.addView(changeView);
				ib_number.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_change.setBackgroundResource(R.drawable.setting_dialog_general_tab3_2);
			}
		});
		
		ib_confirm.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// handlerData must run first so that updatParams receives fresh values, and the
				// question is designed only after the parameters are updated.
				handlerData();									//处理数据
				context.getIb_clear().setEnabled(true);
				context.getIb_submit().setEnabled(true);
				mQuestion.updatParams(count, listRange, listChange);
				mQuestion.designSingleProblem();			//生成题目
				context.getmView().showNextQuestionView(1);
				dismiss();
				context.isRespond=true;
				context.userAnswer.clear();
				// Clearing firstCreate makes the next opening of this dialog restore the choices
				// saved just below.
				context.firstCreate=false;
				exportConfig();
			}
		});
		
		ib_cancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dismiss();
			}
		});
	}
	
	//对所有设置信息转换成对应数值
	protected void handlerData() 
	{
		listRange.clear();
		for (int i=1;i<=8;i++)
			listRange.add((byte)i);
		
		count = sBar.getProgress() + 1;
		listChange.clear();
		// A checked all-keys box overrides the individual flags and yields 0..4. Otherwise only
		// the chosen keys are added in ascending order, and the list is left empty when none is
		// chosen.
		if (!cb_key_all.isChecked())
		{
			if (isKeyOne)
				listChange.add((byte) 0);
			if (isKeyTwo)
				listChange.add((byte) 1);
			if (isKeyThree)
				listChange.add((byte) 2);
			if (isKeyFour)
				listChange.add((byte) 3);
			if (isKeyFive)
				listChange.add((byte) 4);
		} 
		else
		{
			for (int i=0;i < 5; i++)
				listChange.add((byte) i);	
		}
	}

	//初始化范围设置
	private void initRangePanel() 
	{
		rangeView = LayoutInflater.from(context).inflate(R.layout.general_dialog_rangeset, null);
		layoutPanel.addView(rangeView);
		tv_warning = (TextView) rangeView.findViewById(R.id.rangeset_tv_notice);															
		
	}

	//初始化数量设置
	private void initNumberPanel() 
	{
		numberView = LayoutInflater.from(context).inflate(R.layout.general_dialog_numberset_single, null);
		// Added at once, so the number panel is the one shown when the dialog opens.
		layoutPanel.addView(numberView);		
		tv_notice = (TextView) numberView.findViewById(R.id.earsingle_setting_notice);		
		ib_addNum = (ImageButton) numberView.findViewById(R.id.imagebtn_add);
		ib_decNum = (ImageButton) numberView.findViewById(R.id.imagebtn_reduce);
		sBar = (SeekBar) numberView.findViewById(R.id.earsingle_setting_seekBar);
		sBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) 
			{
					// Only user drags update the label here; the plus and minus buttons and
					// importConfig set the text themselves after changing progress in code.
					if (fromUser)
					{
						tv_notice.setText((progress + 1) + "");
					}
			}
		});

		ib_addNum.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				int cur = sBar.getProgress();
				// Increments stop at the seek bar's max and decrements stop at 0, keeping the
				// label within 1 to max plus one.
				if (cur < sBar.getMax()) 
				{
					cur++;
					sBar.setProgress(cur);
					tv_notice.setText((cur + 1) + "");
				}
			}
		});
		
		ib_decNum.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				int cur = sBar.getProgress();
				if (cur >= 1) 
				{
					cur--;
					sBar.setProgress(cur);
					tv_notice.setText((cur + 1) + "");
				}
			}
		});	
        // Runs 100 ms later on the handler's thread and applies padding scaled by the screen
        // ratios in Constant.
        handler.postDelayed(new Runnable()
        {
			@Override
			public void run()
			{
				sBar.setPadding((int)(17f*Constant.ratio_x),(int)(10f*Constant.ratio_y),(int)(17f*Constant.ratio_x),0);
			}
		}, 100);
	}

	private void initChangePanel() 
	{
		// Not added to layoutPanel here; it is shown only when the change tab is clicked.
		changeView = LayoutInflater.from(context).inflate(R.layout.general_dialog_changeset, null);
		ib_key_one = (ImageButton) changeView.findViewById(R.id.imagebtn_blackkey_one);
		ib_key_two = (ImageButton) changeView.findViewById(R.id.imagebtn_blackkey_two);
		ib_key_three = (ImageButton) changeView.findViewById(R.id.imagebtn_blackkey_three);
		ib_key_four = (ImageButton) changeView.findViewById(R.id.imagebtn_blackkey_four);
		ib_key_five = (ImageButton) changeView.findViewById(R.id.imagebtn_blackkey_five);
		cb_key_all=(MyCheckBox)changeView.findViewById(R.id.cb_key_all);
		LinearLayout ll=(LinearLayout)changeView.findViewById(R.id.linearLayout1);
		ll.setPadding(0, (int)(18*Constant.ratio_y), 0, 0);
	    ib_key_one.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View v) 
			{
				// Each key toggles its flag, switches between the _2 selected and _1 unselected
				// drawables, and adjusts sign. The checkbox is then set from sign; for example,
				// picking the fifth key moves sign from 4 to 5 and checks it.
				if (!isKeyOne) {
					sign++;
					isKeyOne=true;
					ib_key_one.setBackgroundResource(
					R.drawable.setting_dialog_general_black_key_2);
				}
				else{
					isKeyOne=false;
					ib_key_one.setBackgroundResource(R.drawable.
					setting_dialog_general_black_key_1);
					sign--;
				}
				if (sign==5) 
					cb_key_all.setChecked(true);
				else
					cb_key_all.setChecked(false);
			}
		});

	    ib_key_two.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View v) 
			{
				if (!isKeyTwo) {
					sign++;
					isKeyTwo=true;
					ib_key_two.setBackgroundResource(
					R.drawable.setting_dialog_general_black_key_2);
				}
				else{
					isKeyTwo=false;
					ib_key_two.setBackgroundResource(
					R.drawable.setting_dialog_general_black_key_1);
					sign--;
				}
				if (sign==5) 
					cb_key_all.setChecked(true);
				else
					cb_key_all.setChecked(false);
			}
		});

	    ib_key_three.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View v) 
			{
				if (!isKeyThree) 
				{
					sign++;
					ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
					isKeyThree=true;
				}
				else
				{
					isKeyThree=false;
					ib_key_three.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
					sign--;
				}
				if (sign==5) 
					cb_key_all.setChecked(true);
				else
					cb_key_all.setChecked(false);
			}
		});

	    ib_key_four.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View v) 
			{
				if (!isKeyFour) 
				{
					sign++;
					ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
					isKeyFour=true;
				}
				else
				{
					isKeyFour=false;
					ib_key_four.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
					sign--;
				}
				if (sign==5) 
					cb_key_all.setChecked(true);
				else
					cb_key_all.setChecked(false);
			}
		});

	    ib_key_five.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View v) 
			{
				if (!isKeyFive)
				{
					sign++;
					ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_2);
					isKeyFive=true;
				}
				else
				{
					isKeyFive=false;
					ib_key_five.setBackgroundResource(R.drawable.setting_dialog_general_black_key_1);
					sign--;
				}
				if (sign==5) 
					cb_key_all.setChecked(true);
				else
					cb_key_all.setChecked(false);
			}
		});

	    cb_key_all.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener()
	    {
			@Override
			public void onStateChanged(CompoundButton buttonView,boolean isChecked)
			{
				// Checking with fewer than five keys selects all five and sets sign to 5. When a
				// key click has already made sign 5, nothing is changed.
				if (isChecked)                   					   //勾选所有复选框
				{
					if (sign!=5)
					{
						ib_key_one.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_2);
						ib_key_two.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_2);
						ib_key_three.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_2);
						ib_key_four.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_2);
						ib_key_five.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_2);
						isKeyOne=true;
						isKeyTwo=true;
						isKeyThree=true;
						isKeyFour=true;
						isKeyFive=true;
						sign=5;	
					}
				}
				else
				{
					// Clears the keys only when all five were selected, so an uncheck caused by
					// deselecting one key (sign now 4) leaves the other four selected.
					if (sign==5) 				                          //取消所有复选框
					{
						ib_key_one.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_1);
						ib_key_two.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_1);
						ib_key_three.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_1);
						ib_key_four.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_1);
						ib_key_five.setBackgroundResource(
						R.drawable.setting_dialog_general_black_key_1);
						isKeyOne=false;
						isKeyTwo=false;
						isKeyThree=false;
						isKeyFour=false;
						isKeyFive=false;
						sign=0;	
					}
				}
			}
		});
	}

}
