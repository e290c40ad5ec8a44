package xx.fjsoft.Tool;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 验证文件 check.org: five fields, written and read in this order: [0] register number, [1] kept
 * as received, [2] MAC, [3] end time, [4] login time (each as the server encrypted it).
 */
public class XmlImpl {
	static final String[] FIELDS = { "registerNumber", "field1", "mac", "endTime", "loginTime" };

	public void createXml(String path, String registerNumber, String field1, String mac, String endTime, String loginTime) {
		String[] values = { registerNumber, field1, mac, endTime, loginTime };
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(writer);
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "register");
			for (int i = 0; i < FIELDS.length; i++) {
				xml.startTag(null, FIELDS[i]).text(values[i]).endTag(null, FIELDS[i]);
			}
			xml.endTag(null, "register");
			xml.endDocument();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The fields in file order; fewer if the file is short or unreadable. */
	public ArrayList<String> versionXml(String path) {
		ArrayList<String> result = new ArrayList<String>();
		try {
			FileInputStream in = new FileInputStream(path);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				result.add(parser.nextText());
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
