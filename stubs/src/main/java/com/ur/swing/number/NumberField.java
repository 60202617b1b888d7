package com.ur.swing.number;

import com.ur.swing.validation.ValidationStrategy;

import java.math.BigDecimal;

import javax.swing.JTextField;

/**
 * Stand-in for the host's library: a text field for numbers. A number given to setText shows as
 * a whole number, and the field fires its action only for text that its mode allows and its
 * strategy accepts.
 */
public class NumberField extends JTextField {

    private Mode mode = Mode.WholeNumbers;
    private ValidationStrategy validationStrategy = value -> true;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setErrorValidationStrategy(ValidationStrategy validationStrategy) {
        this.validationStrategy = validationStrategy;
    }

    @Override
    public void setText(String text) {
        try {
            // For example "1000.0" shows as "1000"; text that is no number shows as it is.
            super.setText(new BigDecimal(text).toBigInteger().toString());
        } catch (NumberFormatException e) {
            super.setText(text);
        }
    }

    @Override
    protected void fireActionPerformed() {
        String text = getText();
        if (mode.allows(text) && validationStrategy.isValid(Double.parseDouble(text))) {
            super.fireActionPerformed();
        }
    }
}
