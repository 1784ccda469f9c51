/*
 * Decrypts hex-encoded text with the 16-byte key that setKey stores in the key field, so decrypt
 * needs setKey first. decrypt turns the hex into bytes and pads them to whole 8-byte blocks. For
 * every block it expands the key into 52 sub-keys, inverts them for decryption, and runs eight
 * rounds plus an output step. The helpers work on 16-bit words, using addition modulo 65536,
 * multiplication modulo 65537, and their inverses.
 */
package unnamed;

// IDEA-style block cipher: 16-bit words, 8 rounds, 52 sub-keys, applied block by block.
public final class BlockCipher {
    private byte[] key;

    /**
     * Forces the key to 16 characters: shorter strings get '0' characters appended and longer ones
     * are cut, so "abc" becomes "abc" plus thirteen '0's. getBytes uses the platform default
     * charset, so non-ASCII characters can make the array longer than 16.
     */
    public final byte[] setKey(String keyStr) {
        int len = keyStr.length();
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                keyStr = keyStr.concat("0");
            }
        } else {
            keyStr = keyStr.substring(0, 16);
        }
        key = keyStr.getBytes();
        return key;
    }

    public final String decrypt(String hex) {
        String result = "";
        // Any failure below, such as odd-length or non-hex input or a result under six characters,
        // lands in the catch and yields an empty string.
        try {
            byte[] decoded = hexToBytes(hex.getBytes());
            byte[] out = processBlocks(key, decoded, false);
            String text = new String(out);
            return text.substring(0, text.length() - 6);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Reads a big-endian 16-bit word. The masks stop signed bytes from sign-extending, so 0x12,
     * 0xF0 gives 0x12F0 rather than a negative value.
     */
    private static int readShort(byte[] data, int offset) {
        return (data[offset] << 8 & 0xFF00) + (data[offset + 1] & 0xFF);
    }

    /**
     * Only the low 16 bits survive the byte casts, which is why callers can pass sums without
     * masking them.
     */
    private static void writeShort(int value, byte[] data, int offset) {
        data[offset] = (byte) (value >>> 8);
        data[offset + 1] = (byte) value;
    }

    // multiplication modulo 65537, with 0 standing for 65536
    private static int mulMod(int a, int b) {
        int product;
        int value;
        // A zero operand stands for 65536, which is -1 modulo 65537, so the product is the other
        // operand negated; if both are zero, 65537 & 0xFFFF gives 1.
        if (a == 0) {
            value = 65537 - b;
        } else if (b == 0) {
            value = 65537 - a;
        } else {
            // Since 65536 is -1 modulo 65537, high*65536 + low reduces to low - high, plus 1 when
            // that goes negative, masked to 16 bits. For 256*256: low is 0 and high is 1, so the
            // value is 0, which stands for 65536. Products above 2^31 wrap to negative ints, but
            // the unsigned shift and the mask still read the right 32 bits.
            int low = (product = a * b) & 0xFFFF;
            int high = product >>> 16;
            value = low - high + (low < high ? 1 : 0);
        }
        return value & 0xFFFF;
    }

    private int[] selectKeys(boolean forEncrypt, byte[] rawKey) {
        if (forEncrypt) {
            return expandKey(rawKey);
        }
        int[] enc = expandKey(rawKey);
        return invertKeys(enc);
    }

    /**
     * Always adds between 1 and blockSize bytes, each holding the pad count: 5 bytes in blocks of
     * 8 get three bytes of 3, and 8 bytes get a whole extra block of 8s.
     */
    private static byte[] padBytes(byte[] data, int blockSize) {
        int outLen;
        int len = data.length;
        int pad = blockSize - len % blockSize;
        byte[] out = new byte[outLen = len + pad];
        System.arraycopy(data, 0, out, 0, len);
        for (int i = len; i < outLen; i++) {
            out[i] = (byte) pad;
        }
        return out;
    }

    private byte[] processBlocks(byte[] rawKey, byte[] data, boolean forEncrypt) {
        // Key padding yields at least 17 bytes, and only the first 16 are copied per block, so a
        // 16-byte key passes through unchanged.
        byte[] paddedKey = padBytes(rawKey, 16);
        int dataLen;
        // Decoded input is padded here too, so a length that is already a multiple of 8 still
        // gains one full block.
        int blockCount = (dataLen = (data = padBytes(data, 8)).length) / 8;
        byte[] out = new byte[dataLen];
        for (int b = 0; b < blockCount; b++) {
            byte[] kBlock = new byte[16];
            byte[] dBlock = new byte[8];
            System.arraycopy(paddedKey, 0, kBlock, 0, 16);
            System.arraycopy(data, b * 8, dBlock, 0, 8);
            System.arraycopy(cryptBlock(kBlock, dBlock, forEncrypt), 0, out, b * 8, 8);
        }
        return out;
    }

    private byte[] cryptBlock(byte[] rawKey, byte[] input, boolean forEncrypt) {
        byte[] out = new byte[8];
        // The sub-keys are expanded, and for decryption inverted, again for every block.
        int[] ks = selectKeys(forEncrypt, rawKey);
        runRounds(ks, input, out);
        return out;
    }

    /**
     * Gives the additive inverse modulo 65536: 1 gives 65535 and 0 stays 0.
     */
    private static int negate(int v) {
        return 0 - v & 0xFFFF;
    }

    // multiplicative inverse modulo 65537
    private static int modInverse(int value) {
        // 0, which stands for 65536 or -1, and 1 are their own inverses.
        if (value < 2) {
            return value;
        }
        // Runs extended Euclid on 65537 and value, keeping the coefficients modulo 65536. For 2,
        // t1 is 32768 and r is 1, so the loop is skipped and 1 - 32768 masked gives 32769; 2*32769
        // = 65538, which is 1 modulo 65537.
        int t0 = 1;
        int t1 = 65537 / value;
        int r = 65537 % value;
        while (r != 1) {
            int q = value / r;
            value %= r;
            t0 = t0 + t1 * q & 0xFFFF;
            if (value == 1) {
                return t0;
            }
            q = r / value;
            r %= value;
            t1 = t1 + t0 * q & 0xFFFF;
        }
        return 1 - t1 & 0xFFFF;
    }

    private void runRounds(int[] ks, byte[] in, byte[] out) {
        int k = 0;
        int w1 = readShort(in, 0);
        int w2 = readShort(in, 2);
        int w3 = readShort(in, 4);
        int w4 = readShort(in, 6);
        // Each round takes six sub-keys, so eight rounds use 48 and the output step uses the last
        // four, 52 in total.
        for (int round = 0; round < 8; round++) {
            int m1 = mulMod(w1, ks[k++]);
            int s2 = (w2 + ks[k++]) & 0xFFFF;
            int s3 = (w3 + ks[k++]) & 0xFFFF;
            int m4 = mulMod(w4, ks[k++]);
            int x1 = s3 ^ m1;
            int x2 = s2 ^ m4;
            int a1 = mulMod(x1, ks[k++]);
            int a2 = mulMod((x2 + a1) & 0xFFFF, ks[k++]);
            int a3 = (a1 + a2) & 0xFFFF;
            w1 = m1 ^ a2;
            w4 = m4 ^ a3;
            w2 = a2 ^ s3;
            w3 = a3 ^ s2;
        }
        writeShort(mulMod(w1, ks[k++]), out, 0);
        // Writing w3 before w2 undoes the swap of the middle words made in the last round.
        writeShort(w3 + ks[k++], out, 2);
        writeShort(w2 + ks[k++], out, 4);
        writeShort(mulMod(w4, ks[k]), out, 6);
    }

    private int[] expandKey(byte[] rawKey) {
        int[] ex = new int[52];
        // A short key is zero-filled on the left, but processBlocks always passes 16 bytes.
        if (rawKey.length < 16) {
            byte[] tmp = new byte[16];
            System.arraycopy(rawKey, 0, tmp, tmp.length - rawKey.length, rawKey.length);
            rawKey = tmp;
        }
        for (int i = 0; i < 8; i++) {
            ex[i] = readShort(rawKey, i * 2);
        }
        // Each group of eight sub-keys is the 128-bit key rotated left 25 bits further than the
        // group before. Each word joins the low 7 bits of one earlier word with the high 9 bits of
        // the next, and the index cases handle the wrap at group ends; for i = 8 that is ex[1]'s
        // low 7 bits followed by ex[2]'s top 9.
        for (int i = 8; i < 52; i++) {
            if ((i & 7) < 6) {
                ex[i] = ((ex[i - 7] & 127) << 9 | ex[i - 6] >> 7) & 0xFFFF;
            } else if ((i & 7) == 6) {
                ex[i] = ((ex[i - 7] & 127) << 9 | ex[i - 14] >> 7) & 0xFFFF;
            } else {
                ex[i] = ((ex[i - 15] & 127) << 9 | ex[i - 14] >> 7) & 0xFFFF;
            }
        }
        return ex;
    }

    // builds the decryption sub-keys from the encryption sub-keys, filled from the end
    private int[] invertKeys(int[] ek) {
        // Each encryption group lands in the mirrored group: multiplicative keys are inverted and
        // additive ones negated. The two multiply-add keys are copied unchanged just before it.
        int[] dk = new int[52];
        int di = 52;
        int ri = 0;
        int inv1 = modInverse(ek[ri++]);
        int neg2 = negate(ek[ri++]);
        int neg3 = negate(ek[ri++]);
        int inv4 = modInverse(ek[ri++]);
        dk[--di] = inv4;
        dk[--di] = neg3;
        dk[--di] = neg2;
        dk[--di] = inv1;
        for (int round = 1; round < 8; round++) {
            int k1 = ek[ri++];
            int k2 = ek[ri++];
            dk[--di] = k2;
            dk[--di] = k1;
            inv1 = modInverse(ek[ri++]);
            neg2 = negate(ek[ri++]);
            neg3 = negate(ek[ri++]);
            inv4 = modInverse(ek[ri++]);
            // the two additive sub-keys swap places in the inner rounds
            dk[--di] = inv4;
            dk[--di] = neg2;
            dk[--di] = neg3;
            dk[--di] = inv1;
        }
        // Like the first group, the last keeps its additive keys in their own positions.
        int k1 = ek[ri++];
        int k2 = ek[ri++];
        dk[--di] = k2;
        dk[--di] = k1;
        inv1 = modInverse(ek[ri++]);
        neg2 = negate(ek[ri++]);
        neg3 = negate(ek[ri++]);
        inv4 = modInverse(ek[ri]);
        dk[--di] = inv4;
        dk[--di] = neg3;
        dk[--di] = neg2;
        dk[--di] = inv1;
        return dk;
    }

    /**
     * Each pair of hex digits is parsed in base 16 and narrowed, so "ff" becomes the byte -1; a
     * non-hex pair throws NumberFormatException.
     */
    private static byte[] hexToBytes(byte[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("Length Not Double Num");
        }
        byte[] b = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            String pair = new String(hex, i, 2);
            b[i / 2] = (byte) Integer.parseInt(pair, 16);
        }
        return b;
    }
}
