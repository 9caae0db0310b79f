package com.renletro.util;

//		readInt(boolean swap, int start, int length, byte...b)
//		从数组b中读取指定的从start开始长度为length的byte转为整数
//		例如一个int型的数字91, 在4byte情况下, 其二制形式为 00000000 00000000 00000000 01011011
//		readInt函数把上面的二进制转为16进制的的数: 0x5B, 然后转为整数91
//		readInt(true, 4, 2, new byte[]{0, 0, 0, 0, 0, 0x5B});
//		可以把上面的5B强制变为整数
public class ByteUtil {

	// 把一个字节数组按指定长度组织为整数
	// 组织的时候要看情况高低字节互换
	// offset 为数组b的第offset个元素
	// length 要取的b的长度(从当前元素开始的N个元素), 0 < length <= 4
	public static int readInt(boolean swap, int offset, int length, byte...b) {
		// Bytes are packed into bc most significant first. Without swap b[offset] is the lowest
		// byte, so {0x34, 0x12} gives 0x1234 = 4660. With swap the order is big-endian.
		int ret = 0;
		byte[] bc = new byte[4];

		if(offset < 0 || offset >= b.length) offset = 0;
		// Length is clipped so the read never runs past the end of b.
		if(offset + length >= b.length) length = b.length - offset;
		if(length > 4) length = 4;
		
		for(int i = 3; i >= 0; i--) {
			if(swap) //需要交换，自动把高低来回交换
				bc[3 - i] = length > i ? b[offset + length - 1 - i] : 0;
			else	
				bc[3 - i] = length > i ? b[offset + i] : 0;
		}
		
		for(int i = 0; i < bc.length; i++) {
			ret = (ret << 8) | (bc[i] & 0xff);
		}
		return ret;
	}

	public static byte[] intToBytes(int n, boolean bigEndian) {
		byte[] b = new byte[4];
        int bitLen = 8, len = b.length;

        // bit goes -8, -16, -24, -32, and Java masks shift counts to five bits, so these shift by
        // 24, 16, 8 and 0. 0x12345678 big-endian gives 12 34 56 78.
        for(int i = 0, bit = 0; i < len; i++) {
            bit -= bitLen;
            if(bigEndian)
                b[i] = (byte)(n >>> bit);
            else
                b[len - 1 - i] = (byte)(n >>> bit);
        }
        return b;
	}
}
