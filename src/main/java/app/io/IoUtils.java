/*
 * Helpers for copying streams and closing them quietly, plus the platform line separator. copy and
 * copyLarge both hand off to copyWithBuffer, which reads until end of stream and counts the bytes
 * written, and copy then narrows that count to an int.
 */
package app.io;

import org.apache.commons.io.output.ByteArrayOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class IoUtils {

	public static final char fileSeparator = File.separatorChar;
	/**
	 * Computed once at class load by printing an empty line into a byte buffer, so it holds
	 * whatever ending println writes, such as \n or \r\n.
	 */
	public final static String lineSeparator;

	static {
		final ByteArrayOutputStream lineSeparatorArray = new ByteArrayOutputStream(4);
		final PrintWriter p = new PrintWriter(lineSeparatorArray);
		p.println();
		lineSeparator = lineSeparatorArray.toString();
		p.close();
	}

	// Returns -1 when more than Integer.MAX_VALUE bytes were copied
	public static int copy(InputStream input, OutputStream output)
			throws IOException {
		long count = copyLarge(input, output);
		// For example, 3,000,000,000 bytes is above 2,147,483,647, so -1 comes back even though
		// every byte was copied.
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyWithBuffer(InputStream input, OutputStream output,
			byte[] buffer) throws IOException{
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			// Only an IOException from close is swallowed; any other exception still propagates.
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static void closeQuietly(InputStream input) {
		closeQuietly((Closeable) input);
	}

	public static void closeQuietly(OutputStream output) {
		closeQuietly((Closeable) output);
	}

	public static long copyLarge(InputStream input, OutputStream output)
			throws IOException {
		return copyWithBuffer(input, output, new byte[4096]);
	}
}
