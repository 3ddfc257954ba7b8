package com.belsatec.mobileCore;

/**
 * There is no store: getProducts is empty, and buyItem answers every purchase as unpaid.
 */
public class GamePurchase {

	public void getProducts(){
	}
	
	public void buyItem(String itemid,int itemindex){
		NativeFunction.onGamePurchaseBuyFailed(itemindex);
	}
}
