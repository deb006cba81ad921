/*
 * A mutable int holder that can be passed around and updated in place. Its equals matches either
 * another holder or a boxed Integer with the same value.
 */
package com.android.ui.viewpager.header.util;

public final class IntegerVariable {

    private int value;

    public IntegerVariable() {
    }

    public IntegerVariable(int value) {

        this.value = value;
    }

    public final int getValue() {

        return value;
    }

    public final void setValue(int value) {

        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {

        return this == obj || (
                obj instanceof IntegerVariable ? this.value == ((IntegerVariable) obj).getValue() :
                        obj instanceof Integer ? this.value == (int) obj :
                                super.equals(obj));
    }

    @Override
    public String toString() {

        return String.valueOf(value);
    }
}
