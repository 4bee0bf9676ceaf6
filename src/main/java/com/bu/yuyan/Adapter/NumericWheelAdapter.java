package com.bu.yuyan.Adapter;

/**
 * Implements interface {@link WheelAdapter} for display number items
 */
public class NumericWheelAdapter implements WheelAdapter {
	
	// Values
    private int minValue;
    private int maxValue;
    private String format;
    
    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        this(0, 9);
    }
    
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }
    
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

	@Override
	public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue, so range 5..12 with index 3 gives 8.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        // Out-of-range indexes yield null instead of a label.
        return null;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 0..9 gives 10 items.
		return maxValue - minValue + 1;
	}
	
	// Longest label length, counting the minus sign for negative ranges
	@Override
	public int getMaximumLength(){
		// For -12..5 the largest magnitude is 12, which is two digits, and the sign makes it 3.
		int length = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
		return minValue < 0 ? length + 1 : length;
	}
}
