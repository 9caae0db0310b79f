// Stand-in for the Senter encryptjni native RSA library; the reader code only creates it.
package com.senter.encryptjni;

public class RSAUtils {
}
