/*
 * Stand-in for sun.misc.BASE64Encoder, which JDK 9 and later no longer ship.
 * Only the member the library calls; the work is done by java.util.Base64's basic encoder,
 * so the output is one line.
 */
package sunmisc;

import java.util.Base64;

public class BASE64Encoder {
	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
