package xx.fjsoft.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 读写文件: writes text files, e.g. the local error record of Tool.errorNative.
 */
public class ReadWriteFile {

	/** Adds a line to the end of a text file, creating its folder and the file if needed. */
	public void appendLine(String path, String line) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			writer.write(line + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
