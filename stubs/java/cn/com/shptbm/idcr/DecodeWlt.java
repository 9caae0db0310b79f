// Stand-in for the WLT photo decoder's native library: the WLT format can't be decoded here,
// so every call reports failure (-1) and writes no bitmap.
package cn.com.shptbm.idcr;

public class DecodeWlt {

	public int Wlt2Bmp(String wltPath, String bmpPath) {
		return -1;
	}
}
