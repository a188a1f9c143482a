package com.velnevio.mydefaultpname.bmi;

/** Body mass index from a weight and a height in one unit system. */
interface BmiFormula {
    /**
     * A zero height gives Infinity, or NaN when the weight is also zero.
     */
    double calculate(double weight, double height);
}
