package com.ralnoro.util;

import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;

import java.io.ByteArrayInputStream;
import java.util.Properties;

/**
   Use this class to encrypt and decrypt Strings.
 */

public class Encryption {

  private static final String cryType    = "SASPROPRIETARY";

  private static final String EMPTY_STRING = "";

  private static final String SAS_PASSWORD_PREFIX = "{sas";
  
  /**
   * Encodes the given string as a SAS password string, unless it already
   * contains the SAS password prefix.
   * @return the encoded string, the input unchanged if it is already encoded,
   *         or null if the input is null or encoding fails.
   */
  public static String encrypt (final String instr) {
    String ret = null ;

    // Only encrypt if the given is not an encrypted string.
    // In case the input string is already encrypted, no need to go through
    // the encryption method or it will get an error.
    if (instr != null){
      // The prefix found anywhere marks the input as already encoded, and it is returned
      // unchanged.
      if(instr.indexOf(SAS_PASSWORD_PREFIX) == -1){
        try{
          ret = SasPasswordString.encode(SasPasswordString.SAS002_ENCODING, instr);
        }catch(com.ralnoro.util.SasPasswordEncodingException e){
          // An encoding failure prints the trace and yields null.
          e.printStackTrace();
        }
      }
      else{
        // instr is already encoded, return the string as is.
        ret = instr;
      }
    }
    return ret;
  }

  /*
   * Takes the hex string generated previously from this decryption process, and decrypts the string.
   * Makes a call to a helper method for that. 
   */
  public static String decrypt(final String instr) {
    String ret = null;

    if(instr != null){
    // check to see if the string is in SAS PLAIN format.  The signature is
    // having "{sas" as the beginning of the string for those password encrypted
    // with the new mechanism.
      if( !instr.startsWith(SAS_PASSWORD_PREFIX) ){
        ret = safeDecrypt(instr);
      }
      else{
        try{
          ret = com.ralnoro.util.SasPasswordString.decode(instr);
        }catch(com.ralnoro.util.SasPasswordEncodingException e ){
          e.printStackTrace();
        }
      }

    }

    return ret;

  }

  /*
   * Safely decrypts the string given
   * 
   */
  private static String safeDecrypt(final String instr){
    if (instr == null) {
       return null;
    }

    // bytes decoded from the hex string
    final byte[] expandedBinary = Encryption.convertHexStringToByteArray(instr);

    // bytes to string
    String ret = "";
    for (int i = 0; i < expandedBinary.length; i++) {
         // Each byte becomes a char with sign extension, and decryptString casts it back, so every
         // byte survives: -1 becomes char 0xFFFF and then -1 again.
         ret = ret + (char)(expandedBinary[i]);
    }

    ret = Encryption.decryptString(ret);  //decrypt using these bytes

    return ret;
  }

  /*
   * Decrypts a string using a cipher
   */
  private static String decryptString(final String intext){

    String ret = null;

    try {
      final Properties props = new Properties();
      final Crypto crypto = Crypto.getCrypto(cryType, props);

      final CipherInterface cipher = crypto.openCipher();

      final byte[] inbytes = new byte[intext.length()];
      for (int i = 0; i < intext.length(); i++) {
        final char c = intext.charAt(i);
        inbytes[i] = (byte)c;
      }

      final ByteArrayInputStream instr = new ByteArrayInputStream(inbytes);
      // Sized by the cipher's own bound; only the first returnLength bytes become the string, in
      // the platform default charset.
      final byte[] result = new byte[cipher.getMaxPlainTextLength(inbytes.length)];
      final int returnLength = cipher.decrypt(instr, inbytes.length, result, 0);

      ret = new String(result, 0, returnLength);

    } catch (final Exception e) {
      e.printStackTrace();
      // Any exception gives null.
      ret = null;
    }

    return ret;
  }

  //Takes a character String representing HEX and converts this to a byte[],
  //two characters per byte.
   private static byte[] convertHexStringToByteArray(final String strValue) {
       // Two hex characters make one byte, so the input is expected to have even length.
       final byte[] byteArray = new byte[strValue.length() / 2];
       int byteIndex = 0;
       final int length = strValue.length();
       final byte[] charArray = strValue.getBytes();
       for (int index = 0; index < length; index = index + 2) {
           byteArray[byteIndex++] = convertHexCharsToByte(
               charArray[index], charArray[index + 1]);
       }
       return byteArray;
   }

   private static byte convertHexCharsToByte(final byte leftChar, final byte rightChar) {
       int result = 0;
       int digit;
       final boolean negative = false;

       // Letters count from 'A' as 10. Worked: "4F" gives -4, then -4*16 - 15 = -79, negated to 79
       // (0x4F); "FF" gives 255, which the cast makes -1.
       if (leftChar >= 'A') {
           digit = ((leftChar - 'A') + 10);
       } else {
           digit = (leftChar - '0');
       }
       result = -digit;
       if (rightChar >= 'A') {
           digit = ((rightChar - 'A') + 10);
       } else {
           digit = (rightChar - '0');
       }
       result *= 16;
       result -= digit;
       if (!negative) {
           result = -result;
       }
       return (byte) result;
   }
}
