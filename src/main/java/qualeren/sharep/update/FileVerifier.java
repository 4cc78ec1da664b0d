/*
 * Reports whether a file's MD5, as 32 zero-padded hex digits, matches the expected string ignoring
 * case; read or algorithm errors give false.
 */
package qualeren.sharep.update;

import java.io.*;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.*;

final class FileVerifier {

	static boolean verify(String md5, File file) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			return String.format("%032x", new BigInteger(1, digest)).equalsIgnoreCase(md5);
		} catch (IOException | NoSuchAlgorithmException e) {
			return false;
		}
	}
}
