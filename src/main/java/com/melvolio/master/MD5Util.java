/*
 * Hashes text with MD5 into a 32-character lowercase hex string; only this hash is stored and
 * compared for passwords.
 */
package com.melvolio.master;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，PasswordPreference用它保存和比较密码
 */
public class MD5Util {

	private MD5Util() {
	}

	/**
	 * 返回text的MD5摘要，小写的十六进制字符串
	 */
	public static String md5Encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x pads each byte to two digits and prints it as unsigned, so 5 gives "05" and
				// -1 gives "ff".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Every Java platform has MD5 and UTF-8, so these checked exceptions are rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
