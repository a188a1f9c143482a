package com.velnevio.mydefaultpname.bmi;

/**
 * The BMI formula of a unit system: 0 metric (kilograms, centimetres: kg / m²), 1 standard
 * (pounds, inches: 703 × lb / in²).
 */
class UnitFactory {

    BmiFormula forUnitSystem(int unitSystem) {
        if (unitSystem == 0) {
            // E.g. 70 kg at 175 cm: 70 / 1.75² ≈ 22.9.
            return (kilograms, centimeters) -> kilograms / Math.pow(centimeters / 100d, 2);
        }
        // Every value other than 0 gets this formula. E.g. 154 lb at 69 in: 703 × 154 / 4761 ≈
        // 22.7.
        return (pounds, inches) -> 703d * pounds / (inches * inches);
    }
}
