package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The gateway's parameter encoding: DES/ECB/PKCS5Padding, Base64 with line breaks. */
final class Des {
	private Des() {
	}

	static String decode(String data, String key) {
		if (data == null || data.isEmpty()) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("undecodable parameters", e);
		}
	}
}
