package xx.fjsoft.Tool;

import java.io.IOException;

/**
 * This class is instantiated and thrown when invalid format or data is given to
 * the encoder or decoder.
 */
public class CEFormatException extends IOException {
	/**
	 * The text is kept as the IOException message.
	 */
	public CEFormatException(String s) {
		super(s);
	}
}
