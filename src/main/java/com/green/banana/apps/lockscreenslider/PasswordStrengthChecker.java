/*
 * Grades a pattern on dot count alone, with thresholds at 4, 6 and 8; a null or empty list counts
 * as 0 and is WEAK.
 */
package com.green.banana.apps.lockscreenslider;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;

import java.util.List;

/**
 * Grades a pattern by the number of dots it joins.
 */
public class PasswordStrengthChecker {

	public enum PasswordStrength {
		WEAK, AVERAGE, GOOD, EXCELLENT
	}

	public PasswordStrengthChecker() {
	}

	/**
	 * For example, 3 dots is WEAK, 5 is AVERAGE, 7 is GOOD, and 8 or the full 9 is EXCELLENT.
	 */
	public static PasswordStrength getStrength(List<Cell> pattern) {
		int count = pattern == null ? 0 : pattern.size();
		if (count < 4)
			return PasswordStrength.WEAK;
		if (count < 6)
			return PasswordStrength.AVERAGE;
		if (count < 8)
			return PasswordStrength.GOOD;
		return PasswordStrength.EXCELLENT;
	}
}
