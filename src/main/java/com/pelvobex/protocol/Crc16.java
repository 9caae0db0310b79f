/*
 * Computes a 16-bit CRC from a 16-entry table, taking each byte as its high nibble, then its low
 * nibble. The char type keeps every step within 16 bits.
 */
package com.pelvobex.protocol;

public final class Crc16 {
	private static char[] table;
	static{
		table = new char[]{0, 0x1021,
				 0x2042, 0x3063,
				 0x4084, 0x50a5,
				 0x60c6, 0x70e7,
				 0x8108, 0x9129,
				 0xa14a, 0xb16b,
				 0xc18c, 0xd1ad,
				 0xe1ce, 0xf1ef};
	}

	public static char crc16(byte[] array, int offset, int count) {
		// The start value is 0, so a zero count returns 0.
		char ret = 0;
		int index = offset;
		while(index < offset + count){
			ret =(char)( ret << 4 ^ table[ (array[index]>>4 & 0x0F)
					^ (ret >> 12 & 0x000F)]);
			ret =(char)(ret << 4 ^ table[(array[index] & 0x0F) 
					^ (ret >> 12 &0x000F) & 0x0F]);
			index += 1;
		}
		return ret;
	}
}
