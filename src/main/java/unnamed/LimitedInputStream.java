/*
 * Wraps another stream and, only between mark and reset, caps how many bytes can be read or
 * skipped at the mark's readlimit. Outside that window every call passes straight through. Inside
 * it, reads are shortened to the bytes left and report end of stream once none remain.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that limits the number of bytes read from the input.
 */
public class LimitedInputStream extends FilterInputStream {
	/**
	 * Integer.MIN_VALUE means no limit; any other value is the count of bytes still allowed.
	 */
	private int remaining = Integer.MIN_VALUE;

	/**
	 * Create a new LimitedInputStream that will read from the specified
	 * InputStream.
	 *
	 * @param in      Source InputStream
	 */
	public LimitedInputStream(InputStream in)
	{
		super(in);
	}

	/**
	 * For example, with remaining 6 and a request for 8, this returns 6; with remaining 0 it
	 * returns -1.
	 */
	private long clampToLimit(long n) {
		if (remaining == 0) return -1;
		if (remaining == Integer.MIN_VALUE) return n;
		return n > remaining ? remaining : n;
	}

	private void consume(long n) {
		if (remaining == Integer.MIN_VALUE) return;
		// A -1 from the wrapped stream means end of stream and uses up nothing.
		if (n == -1) return;

		remaining -= n;
	}

	@Override
	public int available() throws IOException {
		if (remaining == Integer.MIN_VALUE)
			return super.available();
		else
			return Math.min(remaining, super.available());
	}

	@Override
	public synchronized void mark(int readlimit) {
		super.mark(readlimit);
		// For example, after mark(10) and four single-byte reads, remaining is 6, so read(b, 0, 8)
		// asks the wrapped stream for only 6 bytes.
		remaining = readlimit;
	}

	@Override
	public int read() throws IOException {
		long n = clampToLimit(1);
		if (n == -1) return -1;

		int r = super.read();
		consume(1);

		return r;
	}

	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		// reset removes the limit rather than restoring it.
		remaining = Integer.MIN_VALUE;
	}

	@Override
	public long skip(long n) throws IOException {
		n = clampToLimit(n);
		if (n == -1) return 0;

		long skipped = super.skip(n);
		consume(skipped);

		return skipped;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		len = (int) clampToLimit(len);
		if (len == -1) return -1;

		int bytesRead = super.read(b, off, len);
		consume(bytesRead);

		return bytesRead;
	}
}
