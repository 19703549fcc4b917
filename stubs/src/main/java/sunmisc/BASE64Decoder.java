/*
 * Stand-in for sun.misc.BASE64Decoder, which JDK 9 and later no longer ship.
 * Only the member the library calls; the work is done by java.util.Base64's MIME coder.
 */
package sunmisc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
	public byte[] decodeBuffer(String str) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(str);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
