/*
 * Wraps a pattern's cell list so ObjectStore can save and load it.
 */
package com.green.banana.apps.lockscreenslider;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;

import java.util.List;

public class PatternHolder {
	public List<Cell> patterns;
	
	public PatternHolder(){
	}
}
