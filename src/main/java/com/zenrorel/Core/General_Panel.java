/*
 * Base view for score panels: play does nothing, and fangda only asks for a redraw.
 */
package com.zenrorel.Core;

import android.content.Context;
import android.view.View;

public class General_Panel extends View{

    
	/** 构造  */
    public General_Panel(Context context) {
	   super(context);
    }
   
	public void play(int yinse ,int time,int leixing) {
		
	}
   
    /** 放大 */
    public void fangda(){
    	invalidate();
    }
   
    
   
}
