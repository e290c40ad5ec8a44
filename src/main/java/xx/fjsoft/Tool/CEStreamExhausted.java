package xx.fjsoft.Tool;

import java.io.IOException;

/**
 * This class is instantiated and thrown to indicate that the requested 
 * encoding output stream is now exhausted and no further data may be sent.
 */
public class CEStreamExhausted extends IOException {
}
