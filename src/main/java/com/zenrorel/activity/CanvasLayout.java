/*
 * Practice screen that shows one generated single-note question at a time on a MusicScoreView
 * inside a ViewFlipper. RandomQuestion is first set up for single notes. toNextQuestion then
 * builds a question, redraws the score, clears the user's answers and stores the expected answer
 * list. The nextQuestion and showQuestion click handlers step to a new question or reveal the
 * result.
 */
package com.zenrorel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ViewFlipper;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Global.Constant;
import com.zenrorel.customview.MusicScoreView;

import java.util.ArrayList;

public class CanvasLayout extends BaseActivity{
	
	private Handler handler ;
	private MusicScoreView mView;
	private ViewFlipper flipper;
	private Constant caonimaConstant;
	private RandomQuestion mQuestion;
	private ArrayList<Byte>resultAnswer;
	private ArrayList<Byte>userAnswer;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler();
		caonimaConstant = Constant.getInstance(this);
		setContentView(R.layout.canvas_layout);
		
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// Moves the flipper from its first child to the next one.
		flipper.showNext();

		new Thread(){
			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
					}
					
				});
			}
		}.start();
		
		
		
		System.out.println("woca1");
		mView = (MusicScoreView) findViewById(R.id.canvasView);
		System.out.println("woca2");
		
		userAnswer = new ArrayList<Byte>();
		
		mQuestion = RandomQuestion.getInstance(this);
		mQuestion.initParams_single();
		toNextQuestion();
	}
	
	/**
	 * 跳到下一题
	 */
	public void toNextQuestion() {

		mQuestion.designSingleProblem();
		// Runs after designSingleProblem so the view reflects the question just built.
		mView.showNextQuestionView(1);// 将新上的音符显示
		userAnswer.clear();
		// Read after designSingleProblem so it holds the answers of the current question.
		resultAnswer = mQuestion.getListResults();
	}
	
	
	public void nextQuestion(View v){
		toNextQuestion();
	}
	
	public void showQuestion(View v){
		mView.showResult();
	}
	

	/**
	 * 界面销毁时释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		caonimaConstant = null;
	}
}
