/*
 * All state is static and every method synchronized, so the reading threads and any consumer share
 * one queue; reset empties it.
 */
package phone.wobo.music.control;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Joins the bytes that the control link reads into the TV box's frames: a 4-byte big-endian
 * length, then the payload. A read may hold part of a frame or several frames, so feed keeps a
 * copy of what it is given and nextPacket hands out the payloads of the whole frames in order.
 * One buffer serves every TcpClient.
 */
class PacketBuffer {
	private static byte[] bytes = new byte[1024];
	private static int count;

	static synchronized void reset() {
		count = 0;
	}

	static synchronized void feed(byte[] buf, int len) {
		if (count + len > bytes.length) {
			// Grows to at least twice the size: 1024 bytes holding 1000 and fed 100 grow to 2048.
			bytes = Arrays.copyOf(bytes, Math.max(2 * bytes.length, count + len));
		}
		System.arraycopy(buf, 0, bytes, count, len);
		count += len;
	}

	/**
	 * The payload of the next whole frame, without its length, or null while none is complete. A
	 * negative length cannot be a frame: what is buffered is dropped.
	 */
	static synchronized byte[] nextPacket() {
		if (count < 4) {
			return null;
		}
		int length = ByteBuffer.wrap(bytes, 0, 4).getInt();
		if (length < 0) {
			count = 0;
			return null;
		}
		// A header of 10 with 12 bytes buffered leaves 8 bytes of payload, so it waits for more.
		if (count - 4 < length) {
			return null;
		}
		byte[] packet = Arrays.copyOfRange(bytes, 4, 4 + length);
		count -= 4 + length;
		// Moves the leftover bytes to the front so that the next header starts at index 0.
		System.arraycopy(bytes, 4 + length, bytes, 0, count);
		return packet;
	}
}
