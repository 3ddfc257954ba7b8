package com.belsatec.mobileCore;

/**
 * Both methods are empty, so purchase calls from native code have no effect.
 */
public class GamePurchase {

	public void getProducts(){
	}
	
	public void buyItem(String itemid,int itemindex){
	}
}
