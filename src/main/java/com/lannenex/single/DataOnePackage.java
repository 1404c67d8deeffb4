/*
 * Eagerly created singleton with a private constructor, holding no state.
 */
package com.lannenex.single;

public class DataOnePackage {

	private DataOnePackage(){
		super();
	}
		
		private static DataOnePackage instance =	new DataOnePackage();
		
		public static DataOnePackage getInstance() {
			return instance;
		}
			
}
