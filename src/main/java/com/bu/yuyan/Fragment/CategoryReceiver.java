/*
 * A Receiver subclass that holds its CategoryFragment and adds no behaviour.
 */
package com.bu.yuyan.Fragment;

import com.bu.yuyan.Receiver.Receiver;

class CategoryReceiver extends Receiver{
	final CategoryFragment categoryFragment;
	
	CategoryReceiver(CategoryFragment f){
		categoryFragment=f;
	}
}
