package xx.fjnuit.wsl;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorel.activity.R;

/**
 * 序列号注册: the tab with the serial code field TextView_yanzhenma; MainActivity's Button_pay sends it.
 */
public class twopayment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yz_twopayment, container, false);
	}
}
