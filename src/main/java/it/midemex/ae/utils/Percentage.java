/*
 * Rolls 0–99 and passes below num, so num percent succeed; 100 always does.
 */
package it.midemex.ae.utils;

import java.util.Random;

public class Percentage {
	public static synchronized boolean ok(int num){
		int i = new Random().nextInt(100);
		if (i >= 0 && i < num){
			return true;
		}else{
			return false;
		}
	}
}
