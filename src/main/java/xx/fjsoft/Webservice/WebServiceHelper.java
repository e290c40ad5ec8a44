/*
 * Wraps calls to SOAP 1.1 operations of one .NET web service through ksoap2. Every method follows
 * the same steps: build a SoapObject named after the operation, add its arguments as properties,
 * wrap it in an envelope with dotNet set, call the endpoint with the namespace plus operation name
 * as SOAPAction, and return the reply primitive as a string. Three methods go further: unless the
 * reply is one of their known status strings, they split it on "--" into five fields, write those
 * to the check file via XmlImpl and return "succeed". IOException and XmlPullParserException are
 * caught and mapped to a default reply; other exceptions reach the caller.
 */
package xx.fjsoft.Webservice;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import xx.fjsoft.Tool.CryptoTools;
import xx.fjsoft.Tool.XmlImpl;
import xx.fjsoft.Tool.myApplication;

public class WebServiceHelper {
	// 命名空间
	public static String targetNameSpace = "http://tempuri.org/";
	// WSDL文档中的URL
	public static String WSDL = "http://service.example/Service1.asmx";
	/**
	 * Each field holds an operation name, used both as the SoapObject name and as the SOAPAction
	 * suffix; changing one targets a different remote operation.
	 */
	String WerserviceTest = "WerserviceTest";
	String insertInto_Register_updateReferes = "insertInto_Register_updateReferes";
	String update_Register_updateReferes = "update_Register_updateReferes";
	String shichanglianer_referes_select = "shichanglianer_referes_select";
	String shichanglianer_price_select = "shichanglianer_price_select";
	String insertInto_Register_updateReferes_zhifubao = "insertInto_Register_updateReferes_zhifubao";
	String shichanglianer_register_repair="shichanglianer_register_repair";

	/**
	 * 传递一个参数给WEB服务，values代表传递的参数
	 * 
	 * @param values
	 * @return
	 * @throws Exception
	 */
	public String WerserviceTest(String values) throws Exception {
		SoapObject rpc = new SoapObject(targetNameSpace, WerserviceTest); // 定义soap对象
		rpc.addProperty("values", values);// 设置需要的WEB服务方法的参数

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WEB服务方法的soap请求信息。同时指定了soap的版本
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);// 将soap对象添加到soap请求信息中
		// 创建HttpTransportSE对象。传递WEB服务的WSDL文件的地址给HttpTransportSE对象
		HttpTransportSE ht = new HttpTransportSE(WSDL);
		ht.debug = true;
		// 使用call方法调用.net开发的web服务
		String counts = "0";
		try {
			ht.call(targetNameSpace + WerserviceTest, envelope);
			SoapPrimitive so = (SoapPrimitive) envelope.getResponse(); // 获取返回值
			counts = so.toString();
			System.out.println("返回值：" + counts);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return counts;

	}
	
	/**
	 * Sends the registration request and returns the server's raw reply, "succeed" after a record
	 * is saved, or "Norequest" on transport or parse failure.
	 */
	public String insertInto_Register_updateReferes(
			String registerNumber, Boolean isRegister, String moblieMac,
			String version) {
		SoapObject rpc = new SoapObject(targetNameSpace, insertInto_Register_updateReferes);// 指定WebService的命名空间和调用方法

		rpc.addProperty("isRegister", isRegister);

		rpc.addProperty("registerNumber", registerNumber);

		rpc.addProperty("moblieMac", moblieMac);
		rpc.addProperty("version", version);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		String count = "Norequest";
		try {
			HttpTransportSE ht = new HttpTransportSE(WSDL);// 实例化一个HttpTransportSE对象，参数WebService类的WSDL文档的url[必须包含]
			ht.debug = true;
			ht.call(targetNameSpace + insertInto_Register_updateReferes,
					envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP Action
			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();// 利用envelope
			// 中的getResponse()方法得到WebService方法返回的SoapPrimitive对象
			count = soapObject1.toString();
			System.out.println("count:" + count);
			// 如果注册创建xml对象
			if (isRegister) {// 激活注册流程
				// Any reply other than these six status strings is taken as a record: for example
				// "a--b--c--d--e" splits into five fields passed in order to createXml, written to
				// checkFileDirPath + checkFilePath, and fields beyond five are ignored. Fewer than
				// five fields throws ArrayIndexOutOfBoundsException, which is not caught here.
				if (!count.equals("noregister_UpdateError")&&!count.equals("registered")&&!count.equals("Norequest")&&!count.equals("1001")&&!count.equals("QrError")&&!count.equals("Novalue")) {
					String[] result = count.split("--");
					XmlImpl createxml = new XmlImpl();
					createxml.createXml(myApplication.checkFileDirPath
							+ myApplication.checkFilePath,

					result[0], result[1], result[2], result[3], result[4]);
					count = "succeed";
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Reset because count may already hold the server's reply when the exception arises.
			count = "Norequest";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			count = "Norequest";
		}
		return count;
	}
	
	/**
	 * Returns the raw reply, or "0" when the call fails with IOException or
	 * XmlPullParserException.
	 */
	public String update_Register_updateReferes(String registerNumber,
			String moblieMac, String deleteReason) throws Exception {
		SoapObject rpc = new SoapObject(targetNameSpace, update_Register_updateReferes);// 指定WebService的命名空间和调用方法

		rpc.addProperty("registerNumber", registerNumber);
		rpc.addProperty("moblieMac", moblieMac);
		rpc.addProperty("deleteReason", deleteReason);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		HttpTransportSE ht = new HttpTransportSE(WSDL);// 实例化一个HttpTransportSE对象，参数WebService类的WSDL文档的url[必须包含]
		ht.debug = true;
		String count = "0";
		try {
			ht.call(targetNameSpace + update_Register_updateReferes, envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP
																				// Action
			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();// 利用envelope
			// 中的getResponse()方法得到WebService方法返回的SoapPrimitive对象
			count = soapObject1.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Sends discountNumber and returns the raw reply, or "Norequest" on transport or parse
	 * failure.
	 */
	public String shichanglianer_referes_select(String discountNumber)
			throws Exception {
		SoapObject rpc = new SoapObject(targetNameSpace,
				shichanglianer_referes_select);// 指定WebService的命名空间和调用方法

		rpc.addProperty("discountNumber", discountNumber);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		HttpTransportSE ht = new HttpTransportSE(WSDL);// 实例化一个HttpTransportSE对象，参数WebService类的WSDL文档的url[必须包含]
		ht.debug = true;
		String count = "Norequest";
		try {
			ht.call(targetNameSpace + shichanglianer_referes_select, envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP
																				// Action

			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();
			// 利用envelope 中的getResponse()方法得到WebService方法返回的SoapPrimitive对象
			count = soapObject1.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Takes no arguments; the payment fragment expects NoValues, Norequest, or items of name&price
	 * separated by colons.
	 */
	public String shichanglianer_price_select() throws Exception {
		SoapObject rpc = new SoapObject(targetNameSpace,
				shichanglianer_price_select);// 指定WebService的命名空间和调用方法


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		// Unlike the other methods, this transport gets a 5000 millisecond timeout, so a slow
		// server ends in a caught IOException and the "Norequest" default.
		HttpTransportSE ht = new HttpTransportSE(WSDL, 5000);// 实例化一个HttpTransportSE对象，参数WebService类的WSDL文档的url[必须包含]
		ht.debug = true;
		String count = "Norequest";
		try {
			ht.call(targetNameSpace + shichanglianer_price_select, envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP Action

			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();
			// 利用envelope 中的getResponse()方法得到WebService方法返回的SoapPrimitive对象
			count = soapObject1.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return count;
	}

	public String insertInto_Register_updateReferes_zhifubao(
			String mobileMac, String month, String discountNumber,
			String purchasePrice, String discount,String out_trade_no) throws Exception {
		CryptoTools cryprotools=new CryptoTools();
		SoapObject rpc = new SoapObject(targetNameSpace,
				insertInto_Register_updateReferes_zhifubao);// 指定WebService的命名空间和调用方法

		rpc.addProperty("mobileMac", mobileMac);
		rpc.addProperty("month", month);
		rpc.addProperty("discountNumber", discountNumber);
		// myApplication.kouling is passed through CryptoTools.encode before it is sent; trade_no
		// always goes out empty.
		rpc.addProperty("kouling", cryprotools.encode(myApplication.kouling));
		rpc.addProperty("out_trade_no", out_trade_no);
		rpc.addProperty("trade_no","");
		System.out.println("mobileMac:"+mobileMac+"  month:"+month+" discountNumber:"+discountNumber);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		HttpTransportSE ht = new HttpTransportSE(WSDL);
		ht.debug = true;
		String count = "Norequest";
		try {
			ht.call(targetNameSpace + insertInto_Register_updateReferes_zhifubao,
					envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP Action
			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();
			// 利用envelope 中的getResponse()方法得到WebService方法返回的SoapPrimitive对象
			count = soapObject1.toString();
			// Any reply other than these four status strings is split on "--" and its first five
			// fields are saved to the check file, then "succeed" is returned; a reply with fewer
			// than five fields throws ArrayIndexOutOfBoundsException to the caller.
			if(!count.equals("NoService")&&!count.equals("Norequest")&&!count.equals("fuck")&&!count.equals("alipayerror")){
				String[] result = count.split("--");
				XmlImpl createxml = new XmlImpl();
				createxml.createXml(myApplication.checkFileDirPath
						+myApplication.checkFilePath,
				result[0], result[1], result[2], result[3], result[4]);
				count="succeed";
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Reset for the same reason as in insertInto_Register_updateReferes.
			count = "Norequest";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			count = "Norequest";
		}
		return count;
	}
	public String shichanglianer_register_repair(String Mobilemac)
			throws Exception {
		SoapObject rpc = new SoapObject(targetNameSpace,
				shichanglianer_register_repair);// 指定WebService的命名空间和调用方法

		rpc.addProperty("Mobilemac", Mobilemac);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		envelope.dotNet = true;// .net开发的WebService必须手动设置此属性

		envelope.setOutputSoapObject(rpc);// 将调用WebService方法需要的参数添加到envelope之中

		HttpTransportSE ht = new HttpTransportSE(WSDL);
		ht.debug = true;
		String count = "Norequest";
		try {
			ht.call(targetNameSpace + shichanglianer_register_repair,
					envelope);// 使用HttpTransportSE中的call()方法来调用WebService方法,第一个参数:SOAP Action
			// The cast assumes a primitive reply; a complex SOAP object would throw
			// ClassCastException to the caller.
			SoapPrimitive soapObject1 = (SoapPrimitive) envelope.getResponse();
			
			count = soapObject1.toString();
			// Unless the reply is NoService, Norequest or NoRegister, its five "--" fields are
			// saved to the check file and "succeed" is returned.
			if(!count.equals("NoService")&&!count.equals("Norequest")&&!count.equals("NoRegister")){
				String[] result = count.split("--");
				XmlImpl createxml = new XmlImpl();
				createxml.createXml(myApplication.checkFileDirPath
						+myApplication.checkFilePath,
				result[0], result[1], result[2], result[3], result[4]);
				count="succeed";
			}
		} catch (IOException e) {
			e.printStackTrace();
			count = "Norequest";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			count = "Norequest";
		}
		return count;
	}
}
