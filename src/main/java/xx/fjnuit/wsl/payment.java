/*
 * Fetches a price list from the web service, shows its item names in a spinner and stores the
 * chosen month and price in myApplication's static fields. onActivityCreated finds the views and
 * shows a loading dialog, then each onResume checks connectivity and posts a code to the handler.
 * Code 1 fetches and parses on a worker thread, 3 binds the spinner, 2 shows the toast text, and 0
 * dismisses the dialog.
 */
package xx.fjnuit.wsl;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrorel.activity.R;

import xx.fjnuit.Dialog.createDialogFactory;
import xx.fjsoft.Tool.Tool;
import xx.fjsoft.Tool.myApplication;
import xx.fjsoft.Webservice.WebServiceHelper;

public class payment extends Fragment {
	WebServiceHelper webServiceHelper;
	Tool tool;
	Dialog dialog = null;
	String toast;
	/**
	 * Item names from the last successful fetch, in server order; null until then.
	 */
	String[] monthNode = null; 
	EditText EditText_yanzhenma_one;
	TextView EditText_price_one;
	Spinner Spinner_price;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yz_onepayment, container, false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up through getActivity(), so Init needs the fragment's layout to
		// already be in the activity's view tree.
		Init();
		webServiceHelper=new WebServiceHelper();
		tool=new Tool();
		dialog = createDialogFactory.createDialog(getActivity(), "加载数据中...");
		dialog.show();
	}


	@Override
	public void onResume() {
		super.onResume();
		// tool is created in onActivityCreated, which runs before onResume; every resume starts a
		// new fetch.
		if(tool.netWorkConnect(getActivity())){
			Sendflg(1);
		}else{
			toast="没有网络,请连接!";
			Sendflg(2);
		}
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void Init(){
		EditText_yanzhenma_one=(EditText)getActivity().findViewById(R.id.EditText_yanzhenma_one);
		Spinner_price=(Spinner)getActivity().findViewById(R.id.Spinner_price);
		EditText_price_one=(TextView)getActivity().findViewById(R.id.EditText_price_one);
	}
	/**
	 * The no-argument constructor binds it to the constructing thread's looper; the worker thread
	 * reaches the views only by posting codes through Sendflg.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			case 1:
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							myApplication.map.clear();
							String result=webServiceHelper.shichanglianer_price_select();
							if (result.equals("NoValues")) {
								toast="服务器数据库没有值";
								Sendflg(2);
							} else if(!result.equals("Norequest")) {
								// Example: a reply of 1&30:3&80 gives monthNode [1, 3] and map
								// {1=30, 3=80}. An item without & throws
								// ArrayIndexOutOfBoundsException, which is only printed, so no
								// message is sent and the dialog stays up.
								String[] node = result.split(":");
								monthNode = new String[node.length];
								for (int i = 0; i < node.length; i++) {
									String[] childNode = node[i].split("&");
									monthNode[i] = childNode[0];
									myApplication.map.put(childNode[0], childNode[1]);
								}
								Sendflg(3);
							}else{
								toast="访问不到服务器,请检查网络！";
								Sendflg(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				break;
			case 2:
				Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
				Sendflg(0);
				break;
			case 3:
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getActivity(), R.layout.yz_spinner_item, monthNode); 
				adapter.setDropDownViewResource(R.layout.yz_spinner_item);
				Spinner_price.setAdapter(adapter); 
				Spinner_price
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// arg2 is the selected position, which matches monthNode's order
								// because the adapter was built from that array.
								EditText_price_one.setText(""
										+ myApplication.map
												.get(monthNode[arg2].toString())
												.toString() + "￥");
								myApplication.month = monthNode[arg2]
										.toString();
								myApplication.price = myApplication.map.get(
										monthNode[arg2].toString()).toString();
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
				Sendflg(0);
				break;
			}
		}
	};
	public void Sendflg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
}
