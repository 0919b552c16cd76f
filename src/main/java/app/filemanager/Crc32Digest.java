/*
 * Adapts java.util.zip.CRC32 to the MessageDigest API under the algorithm name "CRC", so a 32-bit
 * checksum can be used wherever a digest is expected. Every update goes straight into the CRC32
 * object. engineDigest returns four bytes and then resets the state, while getDigest reads the
 * running value and leaves it untouched.
 */
package app.filemanager;

import java.security.MessageDigest;
import java.util.zip.CRC32;

public final class Crc32Digest extends MessageDigest
{

    private CRC32 crc;

    public Crc32Digest()
    {
        super("CRC");
        crc = new CRC32();
    }

    protected final void engineReset()
    {
        crc.reset();
    }

    protected final void engineUpdate(byte input)
    {
        crc.update(input);
    }

    protected final void engineUpdate(byte input[], int offset, int len)
    {
    	crc.update(input, offset, len);
    }

    /**
     * Like every MessageDigest, the state is reset once the digest is taken.
     */
    protected final byte[] engineDigest()
    {
    	byte[] digest = getDigest();
    	crc.reset();
    	return digest;
    }

    public final byte[] getDigest()
    {
    	// getValue keeps the checksum in the low 32 bits of a long, so a value of 0x12345678
    	// becomes the bytes 12 34 56 78.
    	long value = crc.getValue();
        // the 32-bit CRC as four big-endian bytes
        return (new byte[]{
            (byte)(int)((~0xffffffL & value) >> 24), (byte)(int)((0xff0000L & value) >> 16), (byte)(int)((65280L & value) >> 8), (byte)(int)(255L & value)
        });
    }
}
