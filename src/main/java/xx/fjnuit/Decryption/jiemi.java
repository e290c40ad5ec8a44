package xx.fjnuit.Decryption;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a score file. The scores that this app ships are plain text, so nothing is decoded: the
 * whole file is read as GBK, keeping its line ends, as the getstave copies in the screens do. It
 * returns "" when the file is missing or reading fails.
 */
public class jiemi {

	public String jiemi(String path) {
		StringBuffer buf = new StringBuffer();
		try {
			Reader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "GBK"));
			int i;
			while ((i = in.read()) > -1) {
				buf.append((char) i);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return buf.toString();
	}
}
