/*
 * Helpers for KSN strings. trimKsnHeader adds a space after each '+' and drops a trailing one, so
 * "A+B+" becomes "A+ B". getKSNForVideo cuts off the last five characters and throws
 * StringIndexOutOfBoundsException on shorter input.
 */
package com.bosch.scheibenwischer.it.helper;

public class StringHelper {

	public String trimKsnHeader(String ksn) {
		
		String trimmedKsn = "";
		
		for(int i=0; i<ksn.length(); i++) {
			if(ksn.charAt(i) == '+') {
				if(i != (ksn.length() - 1)) {
					trimmedKsn += ksn.charAt(i) + " ";
				}
			}
			else {
				trimmedKsn += ksn.charAt(i);
			}
		}
		
		return trimmedKsn;
			
	}
	
	public String getKSNForVideo(String ksnWithSet) {
		return ksnWithSet.substring(0, ksnWithSet.length()-5);
	}

}
