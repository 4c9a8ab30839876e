// Stand-in for the decoder of the app's hidden package name. By the house rule on hidden strings it
// decodes nothing: it returns the bytes it is given, so SwipeDetector.isInvalid() reports true.
package cmm.codec;

import java.util.Arrays;

public final class ByteCodec {

	public static byte[] decode(byte[] input, int offset, int length, int flags) {
		return Arrays.copyOfRange(input, offset, offset + length);
	}
}
