/*
 * Callbacks for a play bar's comment, like and play/pause actions.
 */
package com.bu.yuyan.STCUtilities;

public interface BUPlayBarViewDelegate {

    public void comment();

    public void like();
    
    public void playOrPause();
}
