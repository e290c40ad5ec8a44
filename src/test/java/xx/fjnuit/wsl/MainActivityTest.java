/*
 * Drives the registration and purchase screen against a local Service1. setUp starts the service,
 * points the static WebServiceHelper.WSDL at it, sets the MAC and register flag the screen reads,
 * and builds MainActivity; tearDown undoes the statics. The screen's requests run on worker
 * threads, so each test uses Wait.until, which idles the main looper, to wait for the toast, view
 * or dialog that reports the outcome. The service's lastCall map then shows the parameters the
 * screen sent. The purchase tests share payFirstPlan, which loads the price list and opens the
 * discount dialog.
 */
package xx.fjnuit.wsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.zenrorel.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.Service1;

import xx.fjsoft.Tool.Tool;
import xx.fjsoft.Tool.myApplication;
import xx.fjsoft.Webservice.WebServiceHelper;

/** M1-M5: registration and purchase, against the refusing stand-in of the vendor's service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class MainActivityTest {
	Service1 service;
	/**
	 * WSDL is static and set in setUp, so its first value is kept here and put back in tearDown;
	 * without this, later tests would call a stopped server.
	 */
	String wsdl = WebServiceHelper.WSDL;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		service = Service1.start();
		WebServiceHelper.WSDL = service.url();
		// The MAC is read the same way the screen reads it, so the tests can compare it with what
		// the service received.
		myApplication.mac = Tool.getMac_Liunx(RuntimeEnvironment.getApplication());
		myApplication.isRegister = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		service.stop();
		WebServiceHelper.WSDL = wsdl;
		// Resets the static payment status that paidPurchaseIsSentAndRefused changes to "9000", so
		// that change does not leak into the next test.
		AliPay.status = "4000";
	}

	/**
	 * Waits until any toast has been shown and returns its text; if none appears within 10 s, it
	 * fails with an AssertionError.
	 */
	String toast() throws InterruptedException {
		return Wait.until(() -> ShadowToast.getTextOfLatestToast());
	}

	/**
	 * On the serial tab the pay button sends the typed code.
	 */
	String sendSerial(String code) throws InterruptedException {
		((EditText) main.findViewById(R.id.TextView_yanzhenma)).setText(code);
		main.findViewById(R.id.Button_pay).performClick();
		return toast();
	}

	@Test
	public void unknownSerialIsRefused() throws Exception {
		assertEquals("服务器没有该序列号", sendSerial("SCL-2014-0001"));
		// Parameter names are matched exactly as the service records them.
		assertEquals("SCL-2014-0001", service.lastCall.get("registerNumber"));
		assertEquals("true", service.lastCall.get("isRegister"));
		assertEquals(myApplication.mac, service.lastCall.get("moblieMac"));
		// A refused serial opens no next screen, and the latest dialog the screen opened is closed
		// again.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptySerialAsksForCode() throws Exception {
		assertEquals("没有二维码不能访问服务器", sendSerial(""));
		// An empty code is refused before any request is made, so the service records nothing.
		assertTrue(service.lastCall.isEmpty());
	}

	@Test
	public void serverDownSaysSo() throws Exception {
		// With the service stopped before the click, the request cannot connect.
		service.stop();
		assertEquals("连接不到服务器", sendSerial("SCL-2014-0001"));
	}

	@Test
	public void repairFindsNothing() throws Exception {
		main.findViewById(R.id.Button_repair).performClick();
		assertEquals("您从未购买,不存在维修！", toast());
		// Repair sends the MAC under its own key, Mobilemac.
		assertEquals(myApplication.mac, service.lastCall.get("Mobilemac"));
	}

	@Test
	public void tabsSwitchBetweenPurchaseAndSerial() throws Exception {
		// RadioButton_1 swaps in the purchase layout and asks for prices. With none set, the
		// screen toasts; the serial field exists only on the other tab.
		main.findViewById(R.id.RadioButton_1).performClick();
		assertEquals("服务器数据库没有值", toast());
		assertNotNull(main.findViewById(R.id.Spinner_price));
		assertNull(main.findViewById(R.id.TextView_yanzhenma));
		main.findViewById(R.id.RadioButton_2).performClick();
		// The serial layout is waited for because the swap comes through the looper.
		Wait.until(() -> main.findViewById(R.id.TextView_yanzhenma));
		assertNull(main.findViewById(R.id.Spinner_price));
	}

	/** M2 then M4 up to the discount dialog: the test's price list, the first plan, no discount. */
	Dialog payFirstPlan() throws InterruptedException {
		// Entries are separated by ':' and each is a label and a price joined by '&', so this
		// gives two plans, the first being 12个月 for 98.
		service.prices = "12个月&98:6个月&58";
		main.findViewById(R.id.RadioButton_1).performClick();
		Spinner plans = Wait.until(() -> (Spinner) main.findViewById(R.id.Spinner_price));
		Wait.until(() -> plans.getAdapter() != null);
		assertEquals(2, plans.getAdapter().getCount());
		assertEquals("6个月", plans.getAdapter().getItem(1));
		// The first plan's price is shown with a ￥ suffix.
		assertEquals("98￥", Wait.until(() -> ((TextView) main.findViewById(R.id.EditText_price_one)).getText().toString()).toString());
		main.findViewById(R.id.Button_pay).performClick();
		// Waits for a dialog whose layout has TextView_content, so an earlier dialog without it is
		// not taken by mistake.
		Dialog dialog = Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.TextView_content) == null ? null : ShadowDialog.getLatestDialog());
		// With no discount, the amount to pay equals the plan's price of 98.
		assertEquals("实付款98￥", ((TextView) dialog.findViewById(R.id.TextView_content)).getText().toString());
		return dialog;
	}

	@Test
	public void unpaidPurchaseFails() throws Exception {
		// With the status left at its reset value, submitting the dialog ends in an error toast
		// and opens no next screen.
		payFirstPlan().findViewById(R.id.Button_submit).performClick();
		assertEquals("支付宝付款出错！", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void paidPurchaseIsSentAndRefused() throws Exception {
		// The "9000" status takes the paid path, so the order reaches the service, which refuses
		// it.
		AliPay.status = "9000";
		payFirstPlan().findViewById(R.id.Button_submit).performClick();
		assertEquals("支付宝的信息有错！", toast());
		// The call names the first plan's month, and the order number the screen generated must be
		// the one it sent.
		assertEquals("insertInto_Register_updateReferes_zhifubao", service.lastCall.get("method"));
		assertEquals("12个月", service.lastCall.get("month"));
		assertFalse(myApplication.out_trade_no.isEmpty());
		assertEquals(myApplication.out_trade_no, service.lastCall.get("out_trade_no"));
	}

	@Test
	public void cancelClosesDiscountDialog() throws Exception {
		Dialog dialog = payFirstPlan();
		dialog.findViewById(R.id.Button_cancel).performClick();
		// Cancel closes the dialog through the looper; no toast appears at any point in the test.
		Wait.until(() -> !dialog.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
