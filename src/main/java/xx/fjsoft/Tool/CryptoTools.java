package xx.fjsoft.Tool;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具: encodes a value for the web service, DES/CBC with myApplication.DESkey and DESIV,
 * then Base64.
 */
public class CryptoTools {

	public String encode(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(myApplication.DESkey.getBytes("UTF-8"))),
				new IvParameterSpec(myApplication.DESIV.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
